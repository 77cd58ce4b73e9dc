/*
 * Settings page with a single switch image for personalized ads, backed by AdSettings. init shows
 * the open or close icon for the stored value. Each click on that image reads the stored value,
 * shows the opposite icon and writes the opposite value back.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talrorix.dfvtaii.irwfsvk.base.AdSettings;
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity;

import dqdhue.com.huawo.R;

/**
 * 个性化广告设置页面
 *
 */
public class SetPersonalizedActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.qib_personalized_ad)
    ImageView qibPersonalizedAd;

    private void onBackClick(View view){
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_personalized;
    }

    @Override
    protected void init() {
        topBar.setTitle("设置").setTextColor(Color.BLACK);
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));

        if (AdSettings.isPersonalizedAdEnabled()) {
            qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_close);
        }
    }

    /**
     * No ids are given here; the binding class attaches this method to qib_personalized_ad only.
     * Example: a stored true shows the close icon and stores false.
     */
    @OnClick
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_personalized_ad:
                boolean open;
                if (AdSettings.isPersonalizedAdEnabled()) {
                    qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_close);
                    open = false;
                } else {
                    qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_open);
                    open = true;
                }
                AdSettings.setPersonalizedAdEnabled(open);
                break;
        }
    }
}
