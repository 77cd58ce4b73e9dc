/*
 * Main screen with five tabs over a pager that cannot be swiped, one fragment per tab, plus a
 * banner container and a panel that slides up from the bottom. init builds the tabs before the
 * pager, so setupWithViewPager can attach the tabs that already exist. Tab order in initTabs must
 * match fragment order in initViewPager, because tab n selects page n. showDeleteAlbum and
 * hideDeleteAlbum are public for callers outside the activity, and each checks the panel's
 * visibility before animating.
 */
package com.talrorix.dfvtaii.irwfsvk;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.talrorix.dfvtaii.irwfsvk.common.AdManager;
import com.talrorix.dfvtaii.irwfsvk.common.AppConfig;
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity;
import com.talrorix.dfvtaii.irwfsvk.base.BaseFragment;
import com.talrorix.dfvtaii.irwfsvk.fragment.AddPlayerFragment;
import com.talrorix.dfvtaii.irwfsvk.fragment.GuessFragment;
import com.talrorix.dfvtaii.irwfsvk.fragment.MineFragment;
import com.talrorix.dfvtaii.irwfsvk.fragment.VideoEditFragment;
import com.talrorix.dfvtaii.irwfsvk.fragment.Zd2Fragment;

import dqdhue.com.huawo.R;

import com.qmuiteam.qmui.util.QMUIViewHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.fl_delete_album)
    FrameLayout flDeleteAlbum;
    @BindView(R.id.iv_delete_album)
    ImageView ivDeleteAlbum;
    /**
     * Filled in initViewPager. The adapter keeps a reference to this same list, so its size is the
     * page count.
     */
    private ArrayList<BaseFragment> fragments;

    /**
     * Hands out the prebuilt fragment instances by position. FragmentPagerAdapter only calls
     * getItem for a page whose fragment is not already in the FragmentManager, so after the
     * activity is recreated a restored fragment can be shown instead of the list entry.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public FragmentAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // Applies fade-in and fade-out animations to the transition into this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initViewPager();
        initBanner();
    }
    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new AddPlayerFragment());
        fragments.add(new GuessFragment());
        fragments.add(new VideoEditFragment());
        fragments.add(new Zd2Fragment());
        fragments.add(new MineFragment());

        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        //禁止左右滑动
        viewPager.setSwipeable(false);
        // Passing false stops the segment from building tabs out of adapter page titles, so the
        // five tabs from initTabs stay and are matched to pages by position: tab 0 selects
        // fragments.get(0), and tab 4 selects fragments.get(4).
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void initTabs() {
        // One builder makes all five tabs. Its settings carry over between build calls, so each
        // tab resets its drawables and text before building, and the bold typeface and text size
        // set once apply to all five.
        com.qmuiteam.qmui.widget.tab.QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);

        // A scale of 1 keeps the selected icon the same size as the unselected one.
        builder.setSelectedIconScale(1f);

        // Uses 12sp for both normal and selected text, converted to pixels for this screen's
        // density.
        builder.setTextSize(com.qmuiteam.qmui.util.QMUIDisplayHelper.sp2px(this, 12), com.qmuiteam.qmui.util.QMUIDisplayHelper.sp2px(this, 12));
        builder.setDynamicChangeIconColor(false);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.setText("首页");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab1 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        builder.setText("猜剧");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab2 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.setText("剪辑");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab3 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel));
        builder.setText("排行");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab4 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel));
        builder.setText("个人");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab5 = builder.build(this);

        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);
        tabSegment.addTab(tab5);

        // Makes the segment refresh its views from the tabs just added.
        tabSegment.notifyDataChanged();
    }



    /**
     * Does nothing when AppConfig.adClosed is true. With adStyle 2, the AdManager singleton is
     * bound to this activity with auto-show off before showBanner receives the banner container.
     */
    private void initBanner() {
        if (AppConfig.adClosed) {
            return;
        }
        if (AppConfig.adStyle == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.setAutoShow(false);
        }
        showBanner(bannerView);
    }

    public void showDeleteAlbum() {
        // Returns early when the panel is already visible, so a second call does not replay the
        // 200 ms slide-in.
        if (flDeleteAlbum.getVisibility() == View.VISIBLE) {
            return;
        }
        QMUIViewHelper.slideIn(flDeleteAlbum, 200, null, true, com.qmuiteam.qmui.util.QMUIDirection.BOTTOM_TO_TOP);
    }

    public void hideDeleteAlbum() {
        // Slides the panel out over 200 ms, top to bottom, only if it is visible, so a hidden
        // panel is left as it is.
        if (flDeleteAlbum.getVisibility() == View.VISIBLE) {
            QMUIViewHelper.slideOut(flDeleteAlbum, 200, null, true, com.qmuiteam.qmui.util.QMUIDirection.TOP_TO_BOTTOM);
        }
    }
}
