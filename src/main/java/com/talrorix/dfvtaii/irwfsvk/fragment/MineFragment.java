/*
 * Settings screen with a personalized-ad toggle, links to the two agreements and the ICP page, and
 * a slide-in feedback panel. initViews sets the title and picks the toggle icon from AdSettings;
 * each bound click lands in viewClick, which switches on the view id. The feedback panel slides up
 * over 500 ms, and closing it or a successful submit clears the text field and slides it down over
 * 200 ms. A blank submission only shows a prompt dialog and leaves the panel open with its text.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDirection;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.talrorix.dfvtaii.irwfsvk.activity.IcpActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.PrivacyActivity;
import com.talrorix.dfvtaii.irwfsvk.base.AdSettings;
import com.talrorix.dfvtaii.irwfsvk.base.BaseFragment;

import dqdhue.com.huawo.R;

public class MineFragment extends BaseFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.cl_advice)
    ConstraintLayout clAdvice;
    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        // The black colour is applied through the object that setTitle returns.
        topBar.setTitle("我的").setTextColor(Color.BLACK);
        // The icon mirrors the stored setting, so it is correct each time the views are rebuilt.
        if (AdSettings.isPersonalizedAdEnabled()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
    }

    @OnClick
    public void viewClick(View view) {
        switch (view.getId()) {
            // The current value picks the branch, and the icon, stored value and toast all take
            // the opposite state, so two taps return to the starting state.
            case R.id.qib_user_notice:
                if (AdSettings.isPersonalizedAdEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSettings.setPersonalizedAdEnabled(false);
                    Toast.makeText(activity, "个性化广告已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSettings.setPersonalizedAdEnabled(true);
                    Toast.makeText(activity, "个性化广告已开启", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.qib_advice:
                //意见反馈
                showAdvicePanel(clAdvice);
                break;
            // The text is cleared before the slide-out, so the panel is empty the next time it
            // opens.
            case R.id.qib_close:
                etDes.setText("");
                hideAdvicePanel(clAdvice);
                break;
            case R.id.qib_private:
                //隐私协议
                PrivacyActivity.start(activity, 0);
                break;
            case R.id.qib_user:
                //用户协议
                PrivacyActivity.start(activity, 1);
                break;
            case R.id.tv_icp:
                startActivity(new Intent(context, IcpActivity.class));
                break;
            case R.id.qib_submit:
                // Only blank input counts: "   " trims to "" and is rejected, while a single
                // character passes.
                boolean tooShort = etDes.getText().toString().trim().isEmpty();
                new QMUIDialog.MessageDialogBuilder(activity)
                        .setMessage(tooShort ? "请多写几个字呗~" : "您的反馈已经提交，我们会尽快查看，谢谢您的反馈！")
                        .addAction("确定", (dialog, index) -> {
                            if (tooShort) {
                                dialog.dismiss();
                            } else {
                                finishFeedback(dialog, index);
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Closes the panel, empties the field and dismisses the dialog; index comes from the confirm
     * action and is not used.
     */
    private void finishFeedback(QMUIDialog dialog, int index) {
        hideAdvicePanel(clAdvice);
        etDes.setText("");
        dialog.dismiss();
    }

    /**
     * Slides the given view out toward the bottom over 200 ms; the listener has no work to do.
     */
    private void hideAdvicePanel(View view) {
        QMUIViewHelper.slideOut(view, 200,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                }, true, QMUIDirection.TOP_TO_BOTTOM
        );
    }

    /**
     * Slides the panel in from the bottom over 500 ms and marks it visible once the animation
     * ends.
     */
    private void showAdvicePanel(View view) {
        QMUIViewHelper.slideIn(view, 500, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }, true, QMUIDirection.BOTTOM_TO_TOP);

    }
}
