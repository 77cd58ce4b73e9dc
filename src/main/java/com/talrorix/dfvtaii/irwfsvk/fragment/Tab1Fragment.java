/*
 * Home tab that offers tutorial videos in a horizontal list, a four-icon grid of editing tools and
 * a quick tool button. Clicks only record a request code or the chosen video and call
 * performAction. launchPending, posted from afterInit, opens a screen for the code, usually
 * through the video picker, plays any chosen video and clears both fields. The picker's result
 * comes back to onMediaPicked, which passes the first picked path to the editing screen that
 * matches the request code.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.talrorix.dfvtaii.irwfsvk.activity.GuessActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.ScreenActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.VideoPlayer;
import com.talrorix.dfvtaii.irwfsvk.activity.video.CcActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.CompressActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.CutActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.InvertedActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.MirrorActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.SpeedActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.SplicingVideoActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.WatermarkActivity;
import com.talrorix.dfvtaii.irwfsvk.adapter.FunEditAdapter;
import com.talrorix.dfvtaii.irwfsvk.adapter.VideoAdapter;
import com.talrorix.dfvtaii.irwfsvk.base.BaseFragment;
import com.talrorix.dfvtaii.irwfsvk.decoration.GridSpacingItemDecoration;
import com.talrorix.dfvtaii.irwfsvk.entity.VideoModel;

import dqdhue.com.huawo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Tab1Fragment extends BaseFragment {
    @BindView(R.id.funList)
    RecyclerView funList;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.qib1)
    ImageView qib1;
    @BindView(R.id.rv)
    RecyclerView rv;

    private VideoAdapter videoAdapter;
    private FunEditAdapter funAdapter;
    private List<VideoModel> videos = new ArrayList<>();
    private VideoModel selectedVideo;
    /**
     * Passed to GuessActivity when the pending code is 7.
     */
    private String guessTitle = "猜影视名字";
    /**
     * One icon per tool; grid position p maps to request code p + 1, so these four icons give
     * codes 1 to 4.
     */
    private Integer[] funIcons = {R.mipmap.dz1_3, R.mipmap.dz1_4, R.mipmap.dz1_5, R.mipmap.dz1_6};
    /**
     * -1 means nothing is pending. Any other value is a picker request code, except 0 and 7, which
     * launchPending opens directly.
     */
    private int pendingRequestCode = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab1;
    }

    @Override
    protected void initViews() {
        showFeed(flFeed);
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        videos = VideoModel.getVideo(context, "json/剪辑教学技巧.json");
        // The JSON asset must hold at least 80 entries, because subList(10, 80) throws otherwise;
        // the list shows the 70 entries at indexes 10 to 79.
        videoAdapter = new VideoAdapter(videos.subList(10, 80));
        rv.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> onVideoItemClick(adapter, view, position));
        funList.setLayoutManager(new GridLayoutManager(activity,4));
        // Four columns, with spacing values of 0 dp and 35 dp converted to pixels.
        funList.addItemDecoration(new GridSpacingItemDecoration(4, QMUIDisplayHelper.dp2px(activity, 0), QMUIDisplayHelper.dp2px(activity, 35)));
        funAdapter = new FunEditAdapter(Arrays.asList(funIcons));
        funList.setAdapter(funAdapter);
        funAdapter.setOnItemClickListener((adapter, view, position) -> onFunItemClick(adapter, view, position));
        qib1.setOnClickListener(v -> onQuickTipClick(v));
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        flFeed.post(() -> launchPending());
    }

    private void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedVideo = videoAdapter.getItem(position);
        performAction();
    }

    private void onFunItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Example: tapping the third icon (position 2) sets code 3; the picker returns that code
        // to onMediaPicked, which opens InvertedActivity.
        pendingRequestCode = position + 1;
        performAction();
    }

    private void onQuickTipClick(View v) {
        // Code 6 goes through the picker and ends in CcActivity.
        pendingRequestCode = 6;
        performAction();
    }

    /**
     * Registered in onAttach because AndroidX requires result launchers to be registered before
     * the fragment is created; launchPending only launches it.
     */
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), result -> onMediaPicked(result));
    }

    /**
     * Does nothing when isPicker is false or when the returned code is not listed below.
     */
    private void onMediaPicked(MediaPickerResult result) {
        if (result.isPicker()) {
            switch (result.getRequestCode()) {
                case 1:
                    CutActivity.Companion.launch(context, result.getFirstPath());
                    break;
                case 2:
                    SplicingVideoActivity.Companion.launch(context, result.getFirstPath());
                    break;
                case 3:
                    InvertedActivity.Companion.launch(context, result.getFirstPath());
                    break;
                case 4:
                    SpeedActivity.Companion.launch(context, result.getFirstPath());
                    break;
                case 5:
                    // Codes 5 and 7 both open WatermarkActivity and differ only in the last
                    // argument, 0 or 1.
                    WatermarkActivity.Companion.launch(context, result.getFirstPath(), 0);
                    break;
                case 6:
                    CcActivity.Companion.launch(context, result.getFirstPath());
                    break;
                case 7:
                    WatermarkActivity.Companion.launch(context, result.getFirstPath(), 1);
                    break;
                case 8:
                    CompressActivity.companion.start(activity, result.getFirstPath());
                    break;
                case 9:
                    MirrorActivity.launch(context, result.getFirstPath());
                    break;
            }
        }
    }

    /**
     * Codes 0 and 7 open screens directly, and any other code asks the picker for a video tagged
     * with that code. Both fields are then reset, so the next afterInit does nothing unless there
     * is another click.
     */
    private void launchPending() {
        if (pendingRequestCode != -1) {
            switch (pendingRequestCode) {
                case 0:
                    startActivity(new Intent(context, ScreenActivity.class));
                    break;
                case 7:
                    GuessActivity.Companion.start(context, guessTitle, 2);
                    break;
                default:
                    pickerLauncher.launch(new MediaPickerParameter()
                            .video()
                            .requestCode(pendingRequestCode));
            }
        }
        // This check is separate from the code check, so a pending code and a chosen video can
        // both act in one call.
        if (selectedVideo != null) {
            VideoPlayer.companion.start(context, selectedVideo.title, selectedVideo.url);
        }
        selectedVideo = null;
        pendingRequestCode = -1;
    }
}
