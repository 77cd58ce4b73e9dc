/*
 * Splits a video at one chosen point into two new files. init plays the video, reads its length in
 * milliseconds with MediaMetadataRetriever and uses that length as the SeekBar's range. While the
 * thumb moves, a label shows the split point against the full length, and the player seeks when
 * the drag ends. Saving chains two EpEditor runs: the part before the point, then, from that run's
 * success callback, the part after it. Each part goes into its own time-stamped mp4 in the movies
 * folder.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import android.content.Context
import android.media.MediaMetadataRetriever
import android.text.format.DateUtils
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import com.talrorix.dfvtaii.irwfsvk.App
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils
import dqdhue.com.huawo.R
import org.jetbrains.anko.startActivity

/**
 * 描述：视频分割，在选中的时间把视频分成前后两个文件
 */
class DivisionActivity : BaseFunActivity() {

    override fun getLayoutId(): Int = R.layout.activity_division

    override fun init() {
        setupTopBar(findViewById(R.id.top_bar), "视频分割")
        readVideoPath()
        playVideo(findViewById(R.id.video_view), videoPath)
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(videoPath)
        // A missing duration gives 0, which leaves a bar with no range and a split point at 0.
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: 0
        retriever.release()
        val seekBar = findViewById<SeekBar>(R.id.sb_division)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.tv_division_time).text = "分割点 " +
                        DateUtils.formatElapsedTime(progress / 1000L) + " / " + DateUtils.formatElapsedTime(seekBar.max / 1000L)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeking only when the drag ends keeps the player from seeking on every progress
                // step.
                findViewById<VideoView>(R.id.video_view).seekTo(seekBar.progress)
            }
        })
        // Progress is in milliseconds; the split starts in the middle.
        seekBar.max = duration
        seekBar.progress = duration / 2
    }

    override fun startProcessing() {
        val seekBar = findViewById<SeekBar>(R.id.sb_division)
        // The conversion to seconds keeps the fraction: progress 45500 gives a split at 45.5 s.
        val at = seekBar.progress / 1000f
        val firstPath = App.getInstance().moviesPath + "/video_" + FileUtils.getTimeStamp() + ".mp4"
        val secondPath = App.getInstance().moviesPath + "/video_" + FileUtils.getTimeStamp() + ".mp4"
        showProcessing()
        // The part after the split is made once the first part is saved; only its success closes
        // the screen.
        EpEditor.exec(EpVideo(videoPath).clip(0f, at), EpEditor.OutputOption(firstPath),
            createSaveCallback(firstPath, false, object : FunCallback {
                override fun success() {
                    showProcessing()
                    // The length is the bar's max minus the split point: with max 90000 and a
                    // split at 45.5 s, this clip lasts 44.5 s.
                    EpEditor.exec(EpVideo(videoPath).clip(at, seekBar.max / 1000f - at), EpEditor.OutputOption(secondPath),
                        createSaveCallback(secondPath, true))
                }

                override fun onFailure() {}
            }))
    }

    companion object {
        fun start(context: Context?, path: String) {
            context?.startActivity<DivisionActivity>("videoPath" to path)
        }
    }
}
