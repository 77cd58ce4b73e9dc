/*
 * Flips a video left to right or top to bottom, as a radio button chooses, and saves it. start
 * puts the path in the paramsPath1 extra, and launch only forwards to start. init stops when
 * checkVideoFile fails; otherwise it wires the top bar's back and check buttons and loops the
 * preview. processVideo reads the radio choice at save time, adds one flip filter to the EpVideo
 * and writes a time-stamped mp4 into the movies folder.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.base.VideoProcessActivity;
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils;

import dqdhue.com.huawo.R;

/**
 * 视频镜像：水平或垂直翻转画面
 */
public class MirrorActivity extends VideoProcessActivity {

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, MirrorActivity.class);
        intent.putExtra("paramsPath1", path);
        // The context must not be null here: unlike the Kotlin launchers with context?., this one
        // has no null check.
        context.startActivity(intent);
    }

    public static void launch(Context context, String path) {
        start(context, path);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mirror;
    }

    @Override
    protected void init() {
        if (!checkVideoFile()) return;
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        topBar.setTitle("视频镜像");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image)
                .setOnClickListener(v -> requestStoragePermission());
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(videoPath);
        videoView.setOnCompletionListener(mp -> videoView.start());
        videoView.start();
    }

    @Override
    protected void processVideo() {
        showProgress("处理中...");
        // Only the horizontal button is read, so any other state, including no button checked,
        // gives a vertical flip.
        RadioButton horizontal = findViewById(R.id.rb_mirror_horizontal);
        // hflip swaps left and right, vflip top and bottom.
        EpVideo video = new EpVideo(videoPath).addFilter(horizontal.isChecked() ? "hflip" : "vflip");
        String savePath = App.getInstance().getMoviesPath() + "/video_" + FileUtils.getTimeStamp() + ".mp4";
        EpEditor.exec(video, new EpEditor.OutputOption(savePath), createProcessCallback(savePath));
    }
}
