/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the integer passed
 * to start. init sets up the WebView and its page-finished hook, then one of two loaders posts a
 * form request to api/getPolicyInfo. A reply with code 200 gives a page path that is loaded from
 * the remote site; any other code or a failed request loads the matching bundled HTML asset
 * instead. After each page loads, page scripts receive the company and app names.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity;
import com.talrorix.dfvtaii.irwfsvk.entity.ChannelIdConfig;
import com.talrorix.dfvtaii.irwfsvk.entity.PolicyInfoModel;

import dqdhue.com.huawo.R;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * 隐私政策
 */

public class PrivacyActivity extends BaseActivity {

    @BindView(dqdhue.com.huawo.R.id.webView)
    WebView webView;
    @BindView(dqdhue.com.huawo.R.id.topBar)
    QMUITopBarLayout topBar;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        // A missing extra defaults to 0, which selects the privacy policy; any other value selects
        // the user agreement.
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be on for the evaluateJavascript calls in onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished load, remote or bundled, and calls the page functions
                // setCompany and textModify with names from string resources. The script results
                // are ignored.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        });

        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }

        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
    }

    private void loadPrivacyPolicy() {
        showProgress("加载中...");

        // Both loaders post to the same endpoint and differ only in the umengid value and the
        // fallback asset.
        String url = "api/getPolicyInfo";
        RxHttpFormParam request = RxHttp.postForm(url);
        //app包名
        request.add("umengid", "dqdhue.com.huawo");

        request.add("channelId", ChannelIdConfig.getValue());


        // RxLife.asOnMain delivers results on the main thread and ties the subscription to this
        // activity, so the callbacks can touch the WebView and the progress dialog.
        request.asClass(PolicyInfoModel.class).to(RxLife.asOnMain(this))
                .subscribe(new io.reactivex.rxjava3.observers.DefaultObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel appInfoModel) {
                        System.out.println("onNext: " + appInfoModel);
                        dismissProgressDialog();
                        // Only code 200 counts as success; getObj().getPageUrl() is appended to
                        // the fixed base address to form the page to load.
                        if (appInfoModel.getCode() == 200) {
                            webView.loadUrl("https://pages.example/m/" + appInfoModel.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        // The progress dialog is dismissed in both onNext and onComplete; for a
                        // single reply, both run in that order.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        System.out.println("onError: " + e.getMessage());
                        // A failed request, such as one with no network, falls back to the bundled
                        // privacy asset.
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }
                });
    }

    private void loadUserAgreement() {
        showProgress("加载中...");
        String url = "api/getPolicyInfo";
        RxHttpFormParam request = RxHttp.postForm(url);
        //app包名
        request.add("umengid", "dqdhue.com.huawo.UserRule");
        request.add("channelId", ChannelIdConfig.getValue());
        request.asClass(PolicyInfoModel.class).to(RxLife.asOnMain(this))
                .subscribe(new io.reactivex.rxjava3.observers.DefaultObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel appInfoModel) {
                        System.out.println("onNext: " + appInfoModel);
                        dismissProgressDialog();
                        // Uses the same success rule as the policy loader, falling back to the
                        // bundled user agreement asset.
                        if (appInfoModel.getCode() == 200) {
                            webView.loadUrl("https://pages.example/m/" + appInfoModel.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }
                });

    }

    private void onBackClick(View v) {
        finish();
    }
}
