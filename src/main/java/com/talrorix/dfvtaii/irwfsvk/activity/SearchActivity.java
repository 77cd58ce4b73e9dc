/*
 * Shows search results for a keyword passed in the "title" extra, which launch puts into the
 * intent. init sets up the list, then scheduleLoad posts loadSearchResults to the top bar so the
 * search runs after init returns. The results reach the adapter a further 500 ms later through
 * setAdapterData. Tapping a row opens VideoPlayer with that row's title and content type.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talrorix.dfvtaii.irwfsvk.adapter.ArticleListAdapter;
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity;
import com.talrorix.dfvtaii.irwfsvk.util.DataRepository;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;

import dqdhue.com.huawo.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  搜索结果
 */
public class SearchActivity extends BaseActivity {

    private ArticleListAdapter searchAdapter;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private List<DataModel> results = new ArrayList<>();


    private String keyword;// 关键字

    private void onBackClick(View view){
        finish();
    }

    /**
     * Reads the row from the adapter rather than from results, so it uses whatever list the
     * adapter currently holds at that position.
     */
    private void onResultItemClick(BaseQuickAdapter adapter, View view, int position){
        DataModel result = searchAdapter.getItem(position);
        VideoPlayer.companion.start(activity, result.title, result.movieContentType);
    }

    private void setAdapterData() {
        searchAdapter.setNewInstance( results);
    }

    private void loadSearchResults() {
        // The search runs on the UI thread, because it is reached through View.post.
        results = DataRepository.search(keyword);
        topBar.postDelayed(() -> setAdapterData(), 500);
    }

    private void scheduleLoad() {
        topBar.post(() -> loadSearchResults());
    }

    public static void launch(Context context, String title) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // A missing extra leaves keyword null, and the title then reads "null" followed by the
        // suffix.
        keyword = getIntent().getStringExtra("title");
        getIntent().getIntExtra("type", -1);
        topBar.setTitle(keyword + "搜索结果");

        searchAdapter = new ArticleListAdapter();
        rv.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((adapter, view, position) -> onResultItemClick(adapter, view, position));
        searchAdapter.setEmptyView(R.layout.empty_view);
        scheduleLoad();
    }
}
