/*
 * Lists one slice of movie data, chosen by the integer type argument, and reports taps to a
 * TypeSelectListener. newInstance stores the type in the arguments bundle and keeps the listener
 * in a field. initViews reads the type, builds the list and posts a load. The load fetches the
 * slice on a new thread and hands it to applyData on the UI thread.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrorix.dfvtaii.irwfsvk.adapter.MovieAdapter;
import com.talrorix.dfvtaii.irwfsvk.base.BaseFragment;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;
import com.talrorix.dfvtaii.irwfsvk.util.DataRepository;
import com.talrorix.dfvtaii.irwfsvk.util.TypeSelectListener;

import dqdhue.com.huawo.R;

import java.util.List;

public class TypeChildFragment extends BaseFragment {

    public static TypeChildFragment newInstance(int type, TypeSelectListener listener) {
        TypeChildFragment fragment = new TypeChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * When no listener is set, the tap only updates selectedItem.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        DataModel movie = listAdapter.getItem(position);
        selectedItem = movie;
        if (listener != null) {
            listener.onTypeSelected(movie);
        }
    }


    @BindView(R.id.list1)
    RecyclerView list1;
    private int type;
    private MovieAdapter listAdapter;
    private TypeSelectListener listener;
    private List<DataModel> dataList;
    private DataModel selectedItem;

    private void applyData() {
        listAdapter.setNewInstance(dataList);
    }

    /**
     * Type 0 gives the 100 items at positions 100 to 199 of all data. Type 1 gives the first 10
     * results of queryData("9."), which needs at least 10 results. Any other type leaves dataList
     * as it was, which is null on the first load.
     */
    private void loadData() {
        switch (type) {
            case 0:
                dataList = DataRepository.getAllData().subList(100, 200);
                break;
            case 1:
                dataList = DataRepository.queryData("9.").subList(0, 10);
                break;
        }
        activity.runOnUiThread(() -> {
            applyData();
        });

    }

    private void loadDataAsync() {
        new Thread(() -> {
            loadData();
        }).start();
    }

    private void postLoad() {
        list1.post(() -> {
            loadDataAsync();

        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_child_type;
    }

    @Override
    protected void initViews() {
        // Reads the type stored by newInstance; a fragment created without that bundle has no
        // arguments to read.
        type = getArguments().getInt("type");
        list1.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new MovieAdapter();
        list1.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        postLoad();
    }

    public void setListener(TypeSelectListener listener) {
        this.listener = listener;
    }
}
