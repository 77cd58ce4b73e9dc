/*
 * Joins several videos end to end, in the order they were added. The video from the intent is the
 * first entry. Each pick from the media picker appends one more path to videos and redraws the
 * numbered list of file names. Saving needs at least two entries and then merges them with
 * EpEditor into a time-stamped mp4 in the movies folder.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import android.content.Context
import android.widget.TextView
import android.widget.Toast
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.talrorix.dfvtaii.irwfsvk.App
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils
import dqdhue.com.huawo.R
import org.jetbrains.anko.startActivity
import java.io.File

/**
 * 描述：视频拼接，把选中的视频按顺序接在一起
 */
class SplicingVideoActivity : BaseFunActivity() {

    /**
     * The order here is the order of the output, and the same path may be added more than once.
     */
    private val videos = ArrayList<String>()

    override fun getLayoutId(): Int = R.layout.activity_splicing

    override fun init() {
        setupTopBar(findViewById(R.id.top_bar), "视频拼接")
        readVideoPath()
        playVideo(findViewById(R.id.video_view), videoPath)
        addVideo(videoPath)
        // Only a result with isPicker set adds a path, and it adds that result's firstPath.
        val picker = registerForActivityResult(MediaPickerContract()) { result: MediaPickerResult ->
            if (result.isPicker) addVideo(result.firstPath)
        }
        findViewById<TextView>(R.id.btn_add_video).setOnClickListener {
            picker.launch(MediaPickerParameter().video())
        }
    }

    private fun addVideo(path: String) {
        videos.add(path)
        // Example: two files give the lines "1. a.mp4" and "2. b.mp4", built from file names only.
        findViewById<TextView>(R.id.tv_videos).text =
            videos.mapIndexed { i, video -> "${i + 1}. " + File(video).name }.joinToString("\n")
    }

    override fun startProcessing() {
        if (videos.size < 2) {
            Toast.makeText(this, "请再添加至少一个视频", Toast.LENGTH_SHORT).show()
            return
        }
        showProcessing()
        val savePath = App.getInstance().moviesPath + "/video_" + FileUtils.getTimeStamp() + ".mp4"
        EpEditor.merge(videos.map { EpVideo(it) }, EpEditor.OutputOption(savePath), createProcessCallback(savePath))
    }

    companion object {
        fun launch(context: Context?, path: String) {
            context?.startActivity<SplicingVideoActivity>("videoPath" to path)
        }
    }
}
