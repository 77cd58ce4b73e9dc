/*
 * Shows no screen of its own. It reads the length of the video in the videoPath extra with
 * MediaMetadataRetriever and wraps the path, the formatted length and the milliseconds in a
 * MediaModel. It then starts EditActivity with that model and closes itself. start and launch both
 * open it with the path in that extra.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video

import android.app.Activity
import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.format.DateUtils
import com.talrorix.dfvtaii.irwfsvk.entity.MediaModel
import org.jetbrains.anko.startActivity

/**
 * 描述：开始创作，把选中的视频交给编辑页（剪辑、文字、贴纸、裁剪）
 */
class CcActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra("videoPath") ?: ""
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(path)
        // The duration metadata is in milliseconds; a missing value gives 0, which formats as
        // 00:00.
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
        retriever.release()
        // FLAG 0 opens the editor with no panel chosen.
        startActivity<EditActivity>(
            "MediaModel" to MediaModel(path, DateUtils.formatElapsedTime(duration / 1000), duration),
            "FLAG" to 0
        )
        finish()
    }

    companion object {
        fun start(context: Context?, path: String) {
            context?.startActivity<CcActivity>("videoPath" to path)
        }

        fun launch(context: Context?, path: String) {
            start(context, path)
        }
    }
}
