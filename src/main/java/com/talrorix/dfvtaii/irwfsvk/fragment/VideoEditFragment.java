/*
 * Offers video tools as a three-column icon grid plus a start button. Each choice sets a request
 * code, a video picker is launched with that code, and the picked file is sent to the tool screen
 * for it. A tap stores the code in pendingRequestCode and calls startPendingAction, and onVisible
 * posts launchPicker, which launches the picker for a pending code and resets it. The picker's
 * result returns through the launcher registered in onAttach to handlePickerResult, which switches
 * on the code.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.talrorix.dfvtaii.irwfsvk.activity.video.CcActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.ChangeCoverActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.CompressActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.CutActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.DivisionActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.FilterActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.MirrorActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.SpeedActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.WatermarkActivity;
import com.talrorix.dfvtaii.irwfsvk.adapter.FunEditAdapter;
import com.talrorix.dfvtaii.irwfsvk.base.BaseFragment;
import com.talrorix.dfvtaii.irwfsvk.decoration.GridSpacingItemDecoration;

import dqdhue.com.huawo.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.Arrays;

public class VideoEditFragment extends BaseFragment {
    @BindView(R.id.funList)
    RecyclerView funList;
    private FunEditAdapter functionAdapter;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;


    @BindView(R.id.qib_start)
    QMUIAlphaImageButton qibStart;

    // -1 means no pick is pending
    private int pendingRequestCode = -1;
    /**
     * Registered in onAttach, so it exists before any click can set a pending code.
     */
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;

    /**
     * Launches at most once per stored code, because the reset to -1 runs whether or not a launch
     * happened.
     */
    private void launchPicker() {
        if (pendingRequestCode != -1) {
            pickerLauncher.launch(new MediaPickerParameter()
                    .video()
                    .requestCode(pendingRequestCode));
        }
        pendingRequestCode = -1;
    }

    private void onFunctionClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // request code 0 belongs to the start button, the function list starts at 1
        pendingRequestCode = position + 1;
        startPendingAction();
    }

    private void onStartClick(View view) {
        pendingRequestCode = 0;
        startPendingAction();
    }

    private void handlePickerResult(MediaPickerResult result) {
        // When isPicker() is false, no screen opens. Otherwise the first picked path goes to the
        // screen chosen by the request code that was set before the launch.
        if (result.isPicker()) {
            switch (result.getRequestCode()) {
                case 0:
                    CcActivity.Companion.start(context, result.getFirstPath());
                    break;
                case 1: //剪辑
                    CutActivity.Companion.start(context, result.getFirstPath());
                    break;
                case 2://变速
                    SpeedActivity.Companion.start(context, result.getFirstPath());
                    break;

                case 3:
                    DivisionActivity.Companion.start(context, result.getFirstPath());
                    break;
                case 4://滤镜
                    FilterActivity.start(context, result.getFirstPath());
                    break;
                case 5://封面
                    ChangeCoverActivity.start(context, result.getFirstPath());
                    break;
                case 6://镜像
                    MirrorActivity.start(context, result.getFirstPath());
                    break;
                case 7://压缩
                    CompressActivity.companion.start(activity, result.getFirstPath());
                    break;
                // Codes 8 and 9 open the same screen and differ only in the last argument, 0 or 1.
                case 8:
                    WatermarkActivity.Companion.launch(context, result.getFirstPath(), 0);
                    break;
                case 9:
                    WatermarkActivity.Companion.launch(context, result.getFirstPath(), 1);
                    break;
            }

        }
    }


    /**
     * One entry per grid cell; the order here sets each cell's position and so its request code.
     */
    private Integer[] iconIds = new Integer[]{
            R.mipmap.zd1_2,
            R.mipmap.zd1_3,
            R.mipmap.zd1_4,
            R.mipmap.zd1_5,
            R.mipmap.zd1_6,
            R.mipmap.zd1_7
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_edit;
    }

    @Override
    protected void initViews() {
        showFeed(flFeed);
        funList.setLayoutManager(new GridLayoutManager(activity, 3));
        // The decoration's span count of 3 must match the grid's, and the two spacings are
        // converted from dp to pixels for this screen.
        funList.addItemDecoration(new GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 12), QMUIDisplayHelper.dp2px(activity, 13)));
        functionAdapter = new FunEditAdapter(Arrays.asList(iconIds));
        funList.setAdapter(functionAdapter);
        functionAdapter.setOnItemClickListener((adapter, view, position) -> {
            onFunctionClick(adapter, view, position);
        });

        qibStart.setOnClickListener(view -> {
            onStartClick(view);
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        flFeed.post(() -> {
            launchPicker();

        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration happens in onAttach because the Activity Result API requires launchers to
        // be registered before the fragment is created.
        pickerLauncher = registerForActivityResult(
                new MediaPickerContract(),
                result -> handlePickerResult(result)
        );
    }
}
