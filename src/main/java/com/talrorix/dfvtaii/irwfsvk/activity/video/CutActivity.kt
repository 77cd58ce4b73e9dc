/*
 * Trims a video to the span between the two handles of a VideoCropSeekBar. init reads the path,
 * starts playback and gives the seek bar the file. On every handle move it seeks the player to the
 * moved position and refreshes the start and end labels. Saving clips that span with EpEditor into
 * a time-stamped mp4 in the app's movies folder and hands the callback built for that path the
 * result.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import android.content.Context
import android.net.Uri
import android.text.format.DateUtils
import android.widget.TextView
import android.widget.VideoView
import com.talrorix.dfvtaii.irwfsvk.App
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils
import com.talrorix.dfvtaii.irwfsvk.view.VideoCropSeekBar
import dqdhue.com.huawo.R
import org.jetbrains.anko.startActivity
import java.io.File

/**
 * 描述：视频剪辑，保留两个滑块之间的片段
 */
class CutActivity : BaseFunActivity() {

    override fun getLayoutId(): Int = R.layout.activity_cut

    override fun init() {
        setupTopBar(findViewById(R.id.top_bar), "视频剪辑")
        readVideoPath()
        playVideo(findViewById(R.id.video_view), videoPath)
        val videoCrop = findViewById<VideoCropSeekBar>(R.id.video_crop)
        videoCrop.setVideoUri(Uri.fromFile(File(videoPath)))
        videoCrop.setOnSectionChange { position, _ ->
            findViewById<VideoView>(R.id.video_view).seekTo(position.toInt())
            showSection()
        }
        showSection()
    }

    private fun showSection() {
        val videoCrop = findViewById<VideoCropSeekBar>(R.id.video_crop)
        // Integer division drops the fraction, so a handle at 65400 shows as 01:05.
        findViewById<TextView>(R.id.tv_start_time).text =
            DateUtils.formatElapsedTime(videoCrop.leftSlideSecond / 1000)
        findViewById<TextView>(R.id.tv_end_time).text =
            DateUtils.formatElapsedTime(videoCrop.rightSlideSecond / 1000)
    }

    override fun startProcessing() {
        val videoCrop = findViewById<VideoCropSeekBar>(R.id.video_crop)
        showProcessing()
        // The slider gives milliseconds; clip takes the start and the length in seconds.
        val start = videoCrop.leftSlideSecond / 1000f
        // Example: handles at 2500 and 10000 give a clip that starts at 2.5 s and lasts 7.5 s.
        val cut = EpVideo(videoPath).clip(start, videoCrop.rightSlideSecond / 1000f - start)
        val savePath = App.getInstance().moviesPath + "/video_" + FileUtils.getTimeStamp() + ".mp4"
        EpEditor.exec(cut, EpEditor.OutputOption(savePath), createProcessCallback(savePath))
    }

    companion object {
        fun start(context: Context?, path: String) {
            context?.startActivity<CutActivity>("videoPath" to path)
        }

        fun launch(context: Context?, path: String) {
            start(context, path)
        }
    }
}
