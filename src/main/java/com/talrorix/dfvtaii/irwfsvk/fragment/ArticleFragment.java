/*
 * Lists articles from DataRepository for a category chosen on a six-column tab grid. Clicking a
 * tab maps its position to a category string and reloads. Loading shows a progress dialog; a
 * worker thread then fetches 40 items of that category and hands them back on the UI thread. An
 * article click stores pendingArticle and calls triggerPendingAction, and openPendingArticle,
 * posted from onResumed, opens DetailActivity for it and clears it.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrorix.dfvtaii.irwfsvk.activity.DetailActivity;
import com.talrorix.dfvtaii.irwfsvk.adapter.ArticleListAdapter;
import com.talrorix.dfvtaii.irwfsvk.adapter.CheckAdapter;
import com.talrorix.dfvtaii.irwfsvk.base.BaseFragment;
import com.talrorix.dfvtaii.irwfsvk.util.DataRepository;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;

import dqdhue.com.huawo.R;

import java.util.Arrays;
import java.util.List;

public class ArticleFragment extends BaseFragment {

    @BindView(R.id.funList)
    RecyclerView funList;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    private ArticleListAdapter listAdapter;
    /**
     * Starts as the value tab 0 maps to, so the first load matches the first tab.
     */
    private String category = "犯罪";
    private List<DataModel> articles;
    private DataModel pendingArticle;
    /**
     * These are display labels only; onTabClick maps each position to the category string actually
     * queried.
     */
    private String[] categories = new String[]{"精选", "动漫", "动作", "爱情", "惊悚", "其他"};
    private CheckAdapter tabAdapter;

    private void onTabClick(BaseQuickAdapter baseAdapter, View view, int position) {
        tabAdapter.setSelectedPosition(position);
        // Positions outside 0 to 5 keep the current category but still reload.
        switch (position) {
            case 0:
                category = "犯罪";
                break;
            case 1:
                category = "动画";
                break;
            case 2:
                category = "动作";
                break;
            case 3:
                category = "爱情";
                break;
            case 4:
                category = "悬疑";
                break;
            case 5:
                category = "历史";
                break;

        }
        loadArticles();
    }

    private void onArticleClick(BaseQuickAdapter baseAdapter, View view, int position) {
        pendingArticle = listAdapter.getItem(position);
        triggerPendingAction();
    }

    private void loadArticles() {
        showProgress("正在加载...");
        // Starts the load thread from the view's queue, after showProgress.
        flFeed.post(() -> startLoad());
    }

    /**
     * Runs on the UI thread and reads the articles that fetchArticles just stored.
     */
    private void onArticlesLoaded() {
        listAdapter.setNewInstance(articles);
        dismissProgressDialog();
    }

    private void fetchArticles() {
        // subList(1, 41) skips the first item and takes the next 40. A category needs at least 41
        // entries, or this throws on the worker thread and the progress dialog is never dismissed.
        articles = DataRepository.getDataByCategory(category).subList(1, 41);
        // articles is written on the worker thread and then read by onArticlesLoaded on the UI
        // thread.
        activity.runOnUiThread(() -> onArticlesLoaded());

    }

    private void startLoad() {
        new Thread(() -> fetchArticles()).start();
    }

    private void openPendingArticle() {
        // Null when nothing was clicked since the last resume. The field is cleared either way.
        if (pendingArticle != null){
            DetailActivity.start(context, pendingArticle);
        }
        pendingArticle = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initViews() {
        showFeed(flFeed);
        funList.setLayoutManager(new GridLayoutManager(context,6));
        tabAdapter = new CheckAdapter(Arrays.asList(categories));
        funList.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener((baseAdapter, view, position) -> onTabClick(baseAdapter, view, position));
        rv.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new ArticleListAdapter();
        rv.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener((baseAdapter, view, position) -> onArticleClick(baseAdapter, view, position));
        loadArticles();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Posted to flFeed's queue so the article opens after onResumed has returned.
        flFeed.post(() -> openPendingArticle());
    }
}
