/*
 * Shows three featured entries, each an image with a title, above a list of articles, all taken
 * from one data set that is loaded off the main thread. initViews builds the list and the click
 * listeners, then postLoad queues a load on flFeed. The load fetches DataRepository.getAllData()
 * on a new thread and hands the list back to the UI thread for bindTopItems. Taps on an image or a
 * list row store the chosen item in selectedItem and call startPendingAction. onVisible later
 * posts openSelectedDetail, which opens DetailActivity for that item and then clears it.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.talrorix.dfvtaii.irwfsvk.activity.DetailActivity;
import com.talrorix.dfvtaii.irwfsvk.adapter.ArticleAdapter;
import com.talrorix.dfvtaii.irwfsvk.base.BaseFragment;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;
import com.talrorix.dfvtaii.irwfsvk.util.DataRepository;

import dqdhue.com.huawo.R;

import java.util.List;

public class Tab3Fragment extends BaseFragment {


    @BindView(R.id.img)
    QMUIRadiusImageView2 img;
    @BindView(R.id.img1)
    QMUIRadiusImageView2 img1;
    @BindView(R.id.img2)
    QMUIRadiusImageView2 img2;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Null until the first background load ends; it is written on the load thread and read on the
     * UI thread.
     */
    private List<DataModel> dataList;
    private ArticleAdapter feedAdapter;

    /**
     * Needs at least 307 items: entries 303, 304 and 306 fill the three featured slots, and
     * subList(170, 270) hands the adapter the 100 items at positions 170 to 269.
     */
    private void bindTopItems() {
        dismissProgressDialog();
        Glide.with(context)
                .load(dataList.get(303).getImg())
                .placeholder(R.mipmap.ic_empty)
                .into(img);
        title.setText(dataList.get(303).getTitle());

        Glide.with(context)
                .load(dataList.get(304).getImg())
                .placeholder(R.mipmap.ic_empty)
                .into(img1);
        title1.setText(dataList.get(304).getTitle());

        Glide.with(context)
                .load(dataList.get(306).getImg())
                .placeholder(R.mipmap.ic_empty)
                .into(img2);
        title2.setText(dataList.get(306).getTitle());

        feedAdapter.setNewInstance(dataList.subList(170, 270));
    }

    private void loadData() {
        dataList = DataRepository.getAllData();
        // Views may only be touched on the UI thread, so binding is handed back there after the
        // fetch.
        activity.runOnUiThread(() -> {
            bindTopItems();
        });
    }

    private void loadDataAsync() {
        new Thread(() -> {
            loadData();
        }).start();
    }

    private void postLoad() {
        flFeed.post(() -> {
            loadDataAsync();

        });

    }

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    private DataModel selectedItem;

    private void openSelectedDetail() {
        if (selectedItem != null) {
            DetailActivity.start(context, selectedItem);
        }
        // Cleared even when null, so one selection opens at most one detail screen across later
        // onVisible calls.
        selectedItem = null;
    }

    private void onFeedItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes the adapter's current list, which is the 100-item slice set in
        // bindTopItems.
        selectedItem = feedAdapter.getItem(position);
        startPendingAction();
    }

    private void onImg1Click(View view) {
        // A tap before the first load has ended opens nothing. These indices must match
        // bindTopItems, so each image opens the item it shows.
        if (dataList == null) {
            return;
        }
        selectedItem = dataList.get(303);
        startPendingAction();
    }

    private void onImg2Click(View view) {
        if (dataList == null) {
            return;
        }
        // 304 matches img1 and title1 in bindTopItems.
        selectedItem = dataList.get(304);
        startPendingAction();
    }

    private void onImg3Click(View view) {
        if (dataList == null) {
            return;
        }
        selectedItem = dataList.get(306);
        startPendingAction();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initViews() {
        showFeed(flFeed);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter must exist before postLoad runs, because bindTopItems calls setNewInstance
        // on it.
        feedAdapter = new ArticleAdapter();
        rv.setAdapter(feedAdapter);
        feedAdapter.setOnItemClickListener((adapter, view, position) -> {
            onFeedItemClick(adapter, view, position);
        });

        img.setOnClickListener(view -> {
            onImg1Click(view);
        });

        postLoad();
        img1.setOnClickListener(view -> {
            onImg2Click(view);
        });

        postLoad();
        img2.setOnClickListener(view -> {
            onImg3Click(view);
        });

        // initViews calls postLoad three times, so three loads start and each one rebinds the
        // views when it ends.
        postLoad();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        flFeed.post(() -> {
            openSelectedDetail();

        });
    }


}
