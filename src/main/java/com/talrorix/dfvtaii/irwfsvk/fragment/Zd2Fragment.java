/*
 * Lists the entries of one fixed category from DataRepository in a vertical list and opens a
 * detail screen for the tapped entry. Loading is posted on flFeed, then run on a new thread, and
 * the result is handed back to updateMovieList on the UI thread. A tap stores the entry and calls
 * requestAction; openPendingDetail, which onActionReady posts, opens it and clears it.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrorix.dfvtaii.irwfsvk.activity.DetailActivity;
import com.talrorix.dfvtaii.irwfsvk.adapter.ArticleDetailAdapter;
import com.talrorix.dfvtaii.irwfsvk.base.BaseFragment;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;
import com.talrorix.dfvtaii.irwfsvk.util.DataRepository;

import dqdhue.com.huawo.R;

import java.util.List;

public class Zd2Fragment extends BaseFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv)
    RecyclerView rv;

    private DataModel selectedMovie;
    private List<DataModel> movieList;
    private ArticleDetailAdapter movieAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zd2;
    }

    @Override
    protected void initViews() {
        showFeed(flFeed);
        rv.setLayoutManager(new LinearLayoutManager(context));
        movieAdapter = new ArticleDetailAdapter();
        rv.setAdapter(movieAdapter);
        movieAdapter.setOnItemClickListener((adapter, view, position) -> onMovieClick(adapter, view, position));
        scheduleLoad();
    }

    @Override
    protected void onActionReady() {
        super.onActionReady();
        flFeed.post(this::openPendingDetail);
    }

    private void scheduleLoad() {
        // Posting defers the load until flFeed's queue runs, after initViews returns.
        flFeed.post(this::loadMoviesAsync);
    }

    private void openPendingDetail() {
        if (selectedMovie != null) {
            DetailActivity.start(context, selectedMovie);
        }
        // Cleared even when nothing was opened, so a later onActionReady without a new tap opens
        // nothing.
        selectedMovie = null;
    }

    private void onMovieClick(BaseQuickAdapter adapter, View view, int position) {
        selectedMovie = movieAdapter.getItem(position);
        requestAction();
    }

    private void updateMovieList() {
        dismissProgressDialog();
        movieAdapter.setNewInstance(movieList);
    }

    private void loadMovies() {
        // Runs on the worker thread. movieList is written here and read in updateMovieList only
        // after the hop to the UI thread.
        movieList = DataRepository.getDataByCategory("犯罪");
        activity.runOnUiThread(this::updateMovieList);
    }

    private void loadMoviesAsync() {
        new Thread(this::loadMovies).start();
    }
}
