/*
 * Shows an about screen with a black title, a back button that closes it, and a fixed version
 * label. Taps on four bound views go to the privacy screen in mode 1 or 0, or to the ICP screen.
 * The view fields and the click routing are set up by AboutActivity_ViewBinding.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity;

import dqdhue.com.huawo.R;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.tv)
    TextView tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        topBar.setTitle("关于我们").setTextColor(Color.BLACK);
        // The back button is registered under the top_bar_right_image id even though it sits on
        // the left; tapping it only finishes the activity.
        topBar.addLeftImageButton(R.mipmap.feed_black_back, R.id.top_bar_right_image).setOnClickListener(this::onBackClick);
        version.setText("V5.4");
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Each id needs a case below to do anything. Both tv and tv_icp fall through to the same
     * branch, so either one opens IcpActivity, while qib_user passes 1 and qib_private passes 0 to
     * PrivacyActivity.start.
     */
    @OnClick({R.id.tv, R.id.qib_user, R.id.qib_private,R.id.tv_icp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qib_user:
                PrivacyActivity.start(activity,1);
                break;
            case R.id.qib_private:
                PrivacyActivity.start(activity,0);
                break;
            case R.id.tv_icp:
            case R.id.tv:
                startActivity(new Intent(context,IcpActivity.class));
                break;
        }
    }
}
