package com.talrorix.dfvtaii.irwfsvk.fragment.second.video

import com.filter.nicevideoplayer.NiceVideoPlayer
import com.filter.nicevideoplayer.NoneVideoPlayerController
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity

import dqdhue.com.huawo.R

import io.microshow.rxffmpeg.RxFFmpegSubscriber

import java.io.File

/**
 * Base for the RxFFmpeg screens that get their video in the "Video" extra: it plays the video in
 * video_player, adds back and save to the top bar (save starts [runProcessing]) and turns the
 * ffmpeg result into [onProcessSuccess] or [showFailureDialog].
 */
abstract class BaseFunctionActivity : BaseActivity() {

    private var videoPath = ""

    fun getVideoPath(): String = videoPath

    /** Builds and runs the ffmpeg command; the save button calls it. */
    abstract fun runProcessing()

    protected abstract fun showFailureDialog(msg: String?)

    protected abstract fun onProcessSuccess(savePath: String)

    /** Called once the player knows the video's size. */
    protected open fun adjustStickerSize() {
    }

    override fun init() {
        videoPath = intent.getStringExtra("Video") ?: ""
        // The layouts name their top bar top_bar or topbar.
        val topBar = findViewById<QMUITopBarLayout?>(R.id.top_bar) ?: findViewById(R.id.topbar)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image)
            .setOnClickListener { runProcessing() }
        val player = findViewById<NiceVideoPlayer>(R.id.video_player)
        player.setController(object : NoneVideoPlayerController(this) {
            override fun onPlayStateChanged(state: Int) {
                // 8: the video's width and height are known.
                if (state == 8) adjustStickerSize()
            }
        })
        player.setUpStart(videoPath)
    }

    /**
     * Hides the loading dialog, then reports success with savePath, or deletes the partial output
     * and shows the error.
     */
    protected fun createSubscriber(savePath: String): RxFFmpegSubscriber {
        return object : RxFFmpegSubscriber() {
            override fun onFinish() {
                dismissProgressDialog()
                onProcessSuccess(savePath)
            }

            override fun onProgress(progress: Int, progressTime: Long) {
            }

            override fun onCancel() {
                dismissProgressDialog()
                File(savePath).delete()
            }

            override fun onError(message: String?) {
                dismissProgressDialog()
                File(savePath).delete()
                showFailureDialog(message)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<NiceVideoPlayer>(R.id.video_player).pause()
    }
}
