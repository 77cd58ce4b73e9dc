/*
 * Hosts two TypeChildFragment pages in a pager that cannot be swiped, switched by a two-column
 * grid of title buttons, and acts as the listener for both pages. A tap in a page reaches
 * onTypeSelected, which stores the item and calls startPendingAction. onVisible later posts
 * openSelectedDetail, which opens DetailActivity for the stored item and then clears it.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.talrorix.dfvtaii.irwfsvk.activity.DetailActivity;
import com.talrorix.dfvtaii.irwfsvk.adapter.ChoiceAdapter;
import com.talrorix.dfvtaii.irwfsvk.base.BaseFragment;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;
import com.talrorix.dfvtaii.irwfsvk.util.TypeSelectListener;

import dqdhue.com.huawo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TypeFragment extends BaseFragment implements TypeSelectListener {
    /**
     * tab
     */
    @BindView(R.id.pager)
    QMUIViewPager pager;
    /**
     * 分类
     */
    @BindView(R.id.btnList)
    RecyclerView btnList;
    private ChoiceAdapter buttonAdapter;
    /**
     * Button position i switches to page i, so these titles must stay in the same order as the
     * pages added in initPager.
     */
    private String[] tabTitles = {"精选影视", "人气影视"};
    private ArrayList<BaseFragment> fragments;


    private void initPager() {
        fragments = new ArrayList<>();
        fragments.add(TypeChildFragment.newInstance(0, this));
        fragments.add(TypeChildFragment.newInstance(1, this));
        // The child fragment manager is used because the pages are nested inside this fragment.
        pager.setAdapter(new TypePagerAdapter(getChildFragmentManager(), fragments));
        // With swiping off, only the buttons change the page, so the button selection and the
        // shown page stay in step.
        pager.setSwipeable(false);
    }

    private class TypePagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragmentList;

        public TypePagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_type;
    }

    @Override
    protected void initViews() {
        initPager();
        buttonAdapter = new ChoiceAdapter(Arrays.asList(tabTitles));
        // Two columns place both title buttons on one row.
        btnList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        btnList.setAdapter(buttonAdapter);
        buttonAdapter.setOnItemClickListener((adapter, view, position) -> {
            onTabButtonClick(adapter, view, position);
        });

    }

    private void onTabButtonClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        buttonAdapter.setSelectedPosition(position);
        // Passing false jumps straight to the page without the scroll animation.
        pager.setCurrentItem(position, false);
    }


    private DataModel selectedItem;

    @Override
    public void onTypeSelected(DataModel movie) {
        selectedItem = movie;
        startPendingAction();
    }

    private void openSelectedDetail() {
        if (selectedItem != null) {
            DetailActivity.start(context, selectedItem);
        }
        // Clearing after each run means a later onVisible does not open the same item again.
        selectedItem = null;
    }

    @Override
    protected void onVisible() {
        btnList.post(() -> {
            openSelectedDetail();

        });

    }
}
