/*
 * Shows the web page whose address comes from the icp_url string resource in a WebView under a top
 * bar. topBar and webView are set by IcpActivity_ViewBinding, then init sets the title, configures
 * the WebView's settings and loads the page. doOnBackPressed, which the top-bar back button also
 * calls, steps back through the WebView's history before closing the screen.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity;
import com.talrorix.dfvtaii.irwfsvk.view.ProgressWebView;

import dqdhue.com.huawo.R;

public class IcpActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    ProgressWebView webView;
    /**
     * Assigned in init before configureWebSettings uses it.
     */
    private WebSettings settings;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icp;
    }

    @Override
    protected void init() {
        topBar.addLeftImageButton(R.mipmap.feed_black_back, R.id.top_bar_right_image).setOnClickListener(view -> onTopBarBack(view));
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, makes WebViews draw the whole document instead of only the
            // visible part, at some cost in memory and speed.
            WebView.enableSlowWholeDocumentDraw();
        }
        topBar.setTitle("ICP/IP地址/域名信息备案管理系统").setTextColor(Color.BLACK);

        settings = webView.getSettings();
        configureWebSettings();

        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(App.getInstance().getString(R.string.icp_url));
    }

    @Override
    protected void doOnBackPressed() {
        // Goes back one page while the WebView has history, and closes the screen only from its
        // first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void configureWebSettings() {
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUserAgentString("User-Agent:Android");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
    }

    private void onTopBarBack(View view) {
        doOnBackPressed();
    }
}
