/*
 * Speeds a video up or slows it down. init sets up the top bar and plays the video. Saving reads
 * the factor from the tag of the checked radio button and builds a setpts filter for the picture.
 * When the file has sound it adds an atempo filter for the audio, then writes a time-stamped mp4
 * into the movies folder.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import android.content.Context
import android.view.View
import android.widget.RadioGroup
import com.talrorix.dfvtaii.irwfsvk.App
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils
import dqdhue.com.huawo.R
import org.jetbrains.anko.startActivity

/**
 * 描述：视频变速，画面和声音一起变快或变慢
 */
class SpeedActivity : BaseFunActivity() {

    override fun getLayoutId(): Int = R.layout.activity_speed

    override fun init() {
        setupTopBar(findViewById(R.id.top_bar), "视频变速")
        readVideoPath()
        playVideo(findViewById(R.id.video_view), videoPath)
    }

    override fun startProcessing() {
        val checked = findViewById<RadioGroup>(R.id.rg_speed).checkedRadioButtonId
        // Each choice carries its factor in its tag, e.g. "2.0" plays twice as fast.
        val speed = findViewById<View>(checked).tag.toString().toFloat()
        showProcessing()
        // A video without sound has no audio stream to speed up.
        val audio = if (FileUtils.hasAudio(videoPath)) ";[0:a]atempo=$speed" else ""
        // setpts scales each frame's timestamp by 1/speed: at 2.0 the picture uses 0.5*PTS and
        // lasts half as long, while atempo=2.0 plays the sound at twice the tempo.
        val video = EpVideo(videoPath).addFilter("[0:v]setpts=${1 / speed}*PTS$audio")
        val savePath = App.getInstance().moviesPath + "/video_" + FileUtils.getTimeStamp() + ".mp4"
        EpEditor.exec(video, EpEditor.OutputOption(savePath), createProcessCallback(savePath))
    }

    companion object {
        fun start(context: Context?, path: String) {
            context?.startActivity<SpeedActivity>("videoPath" to path)
        }

        fun launch(context: Context?, path: String) {
            start(context, path)
        }
    }
}
