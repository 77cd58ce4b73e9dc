/*
 * Reverses both picture and sound of a video and saves the result. init stops early when
 * checkVideoFile fails. Otherwise it titles the top bar, points back at finish and the check
 * button at requestStoragePermission, and loops the video passed in the paramsPath1 extra.
 * processVideo shows a progress text, builds the reverse filter graph and writes a time-stamped
 * mp4 into the movies folder.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import android.content.Context
import android.widget.VideoView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.talrorix.dfvtaii.irwfsvk.App
import com.talrorix.dfvtaii.irwfsvk.base.VideoProcessActivity
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils
import dqdhue.com.huawo.R
import org.jetbrains.anko.startActivity

/**
 * 描述：视频倒放，画面和声音都从尾到头
 */
class InvertedActivity : VideoProcessActivity() {

    override fun getLayoutId(): Int = R.layout.activity_inverted

    override fun init() {
        if (!checkVideoFile()) return
        val topBar = findViewById<QMUITopBarLayout>(R.id.top_bar)
        topBar.setTitle("视频倒放")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image)
            .setOnClickListener { requestStoragePermission() }
        val videoView = findViewById<VideoView>(R.id.video_view)
        videoView.setVideoPath(videoPath)
        // Restarting on completion makes the preview loop.
        videoView.setOnCompletionListener { videoView.start() }
        videoView.start()
    }

    override fun processVideo() {
        showProgress("处理中...")
        // reverse keeps the whole clip in memory, so long videos take a while.
        // A video without sound has no audio stream to reverse.
        val video = EpVideo(videoPath).addFilter(if (FileUtils.hasAudio(videoPath)) "[0:v]reverse;[0:a]areverse" else "[0:v]reverse")
        val savePath = App.getInstance().moviesPath + "/video_" + FileUtils.getTimeStamp() + ".mp4"
        EpEditor.exec(video, EpEditor.OutputOption(savePath), createProcessCallback(savePath))
    }

    companion object {
        fun launch(context: Context?, path: String) {
            context?.startActivity<InvertedActivity>("paramsPath1" to path)
        }
    }
}
