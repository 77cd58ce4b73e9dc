/*
 * Shows an article whose HTML is read from the filePath of the ArticleModel passed under "model".
 * The file is read on the calling thread, then parsed with Jsoup on a new background thread. That
 * step makes images full width, strips link targets and removes reply-read blocks. The result goes
 * back through topBar.post, where the progress dialog closes and the HTML loads into the web view,
 * or a failure tip is shown instead.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity;
import com.talrorix.dfvtaii.irwfsvk.entity.ArticleModel;
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils;
import com.talrorix.dfvtaii.irwfsvk.view.ProgressWebView;

import dqdhue.com.huawo.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailArtActivity extends BaseActivity {

    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        ArticleModel model = (ArticleModel) getIntent().getSerializableExtra("model");

        topBar.setTitle(model.title);

        String originContent = FileUtils.readText(model.filePath);
        loadArticleHtml(originContent);
    }

    private void loadArticleHtml(String originContent) {
        showProgress("加载中...");
        // Parsing runs off the main thread. Views are touched only inside the posted runnables,
        // because the web view and the dialogs must be used on the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Document document = Jsoup.parse(originContent);
                    // Let images fit the page width and drop links and reply blocks
                    Elements elements = document.getElementsByTag("img");
                    for (Element element : elements) {
                        // The inline style is removed first so that a fixed CSS width or height
                        // cannot override the 100% width attribute set next.
                        element.removeAttr("style");
                        element.attr("width", "100%").attr("height", "auto");
                    }
                    Elements elementsA = document.getElementsByTag("a");
                    for (Element element : elementsA) {
                        element.removeAttr("href");
                    }
                    Elements eles = document.getElementsByClass("reply-read");
                    // If no element has the class, the list is empty and remove does nothing.
                    if (eles != null) {
                        eles.remove();
                    }
                    String htmlContent = document.html();
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // With a null base URL, relative links and image paths in the HTML
                            // have no base to resolve against.
                            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    // Any exception during parsing ends in this failure tip, and the web view is
                    // left unloaded.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            showFailureTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }

        }.start();
    }

    private void onBackClick(View view) {
        finish();
    }
}
