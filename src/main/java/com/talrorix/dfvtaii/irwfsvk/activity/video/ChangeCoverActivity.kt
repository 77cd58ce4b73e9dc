/*
 * Lets the user pick one frame of a video as its cover and writes a new copy of the video with
 * that frame attached. The video plays in video_filter_player, and a strip of thumbnails in
 * scroll_view follows the playback through a main-thread handler loop. When the user stops
 * scrolling, the strip's offset becomes a seek time and coverIndex. startProcessing saves
 * thumbnails[coverIndex] as an image and runs ffmpeg in a coroutine, and the callback posts the
 * result back to the UI thread. The other shared state is canUpdate, which links the scroll
 * listener and the handler loop, and savedVolume, which links the two volume buttons.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.coder.ffmpeg.call.CommonCallBack
import com.coder.ffmpeg.jni.FFmpegCommand
import com.filter.nicevideoplayer.NiceUtil
import com.filter.nicevideoplayer.NoneVideoPlayerController
import com.quexin.pickmedialib.MediaUtils
import com.talrorix.dfvtaii.irwfsvk.App
import com.talrorix.dfvtaii.irwfsvk.util.BitmapUtils
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils
import com.talrorix.dfvtaii.irwfsvk.util.FrameExtractor
import com.talrorix.dfvtaii.irwfsvk.view.MyHorizontalScrollView
import dqdhue.com.huawo.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.activity_fun_cover.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

/**
 * 描述：修改视频封面
 */
class ChangeCoverActivity : BaseFunActivity() {
    /**
     * 保存之前设置的音量.
     */
    private var savedVolume = 0

    /**
     * 当前封面索引
     */
    private var coverIndex = 0

    /**
     * 所有缩略图
     */
    private val thumbnails = ArrayList<Bitmap>()

    /**
     * 是否随播放进度滚动缩略图条
     */
    private var canUpdate = true

    /**
     * 宽高是否准备好
     */
    private var sizeReady = false

    /**
     * videoWidth, videoHeight and sizeReady are set together when onPlayStateChanged receives
     * state 8.
     */
    private var videoWidth = 0

    private var videoHeight = 0

    override fun getLayoutId(): Int = R.layout.activity_fun_cover

    /**
     * readVideoPath runs before videoPath is handed to the player and to frame extraction in
     * initFrameScroll.
     */
    override fun init() {
        setupTopBar(top_bar, "视频封面")
        readVideoPath()
        video_filter_player.setController(createPlayerController())
        // 播放
        video_filter_player.setUpStart(videoPath)

        // Playing and buffering both count as playing, so a tap pauses them. The icon itself
        // changes only through the state callbacks in createPlayerController.
        iv_player_start.setOnClickListener {
            if (video_filter_player.isPlaying || video_filter_player.isBufferingPlaying()) {
                video_filter_player.pause()
            } else {
                video_filter_player.restart()
            }
        }
        // 初始化音量按钮
        initVolumeButtons()
        // 初始化缩略图条
        initFrameScroll()
    }

    /**
     * 创建视频播放控制
     */
    private fun createPlayerController(): NoneVideoPlayerController {
        // The controller updates the time label and the play icon, and starts or stops the
        // progressHandler scroll loop on each state change.
        return object : NoneVideoPlayerController(this@ChangeCoverActivity) {
            override fun updateProgress() {
                tv_time.text =
                    NiceUtil.formatTime(mNiceVideoPlayer.currentPosition) + "/" + NiceUtil.formatTime(
                        mNiceVideoPlayer.duration
                    )
            }

            override fun onPlayStateChanged(state: Int) {
                when (state) {
                    -1, 7 -> {
                        iv_player_start.setImageResource(R.mipmap.player_play)
                        // 停止更新进度
                        progressHandler.removeMessages(0)
                        cancelUpdateProgressTimer()
                    }
                    // State 2 only starts the controller's timer. The strip loop is started by
                    // states 3 and 5.
                    2 -> startUpdateProgressTimer()
                    // Clearing queued messages before requestProgress leaves at most one pending
                    // message, so repeated 3 or 5 states cannot start parallel loops.
                    3, 5 -> {
                        iv_player_start.setImageResource(R.mipmap.player_pause)
                        // 开始更新进度
                        progressHandler.removeMessages(0)
                        progressHandler.requestProgress()
                    }
                    4, 6 -> {
                        iv_player_start.setImageResource(R.mipmap.player_play)
                        // 停止更新进度
                        progressHandler.removeMessages(0)
                    }
                    8 -> {
                        val layoutParams = fl_beautify.layoutParams
                        // The frame is fitted inside fl_beautify. For example, with a 1080x600
                        // container (1.8) and a 1920x1080 video (about 1.778), the video is
                        // relatively taller, so the height stays 600 and the width becomes 1066.
                        val aspectRatio = (video_filter_player.videoWidth / video_filter_player.videoHeight.toFloat())
                        videoWidth = video_filter_player.videoWidth
                        videoHeight = video_filter_player.videoHeight
                        sizeReady = true
                        if (aspectRatio > fl_beautify.width / fl_beautify.height.toFloat()) {
                            layoutParams.width = fl_beautify.width
                            layoutParams.height = (fl_beautify.width / aspectRatio).toInt()
                        } else {
                            layoutParams.width = (aspectRatio * fl_beautify.height).toInt()
                            layoutParams.height = fl_beautify.height
                        }
                        fl_beautify.layoutParams = layoutParams
                    }
                }
            }
        }
    }

    /**
     * The handler is bound to the main looper, so handleMessage can touch scroll_view and the
     * player directly.
     */
    private val progressHandler: ProgressHandler =ProgressHandler()

    inner class ProgressHandler :
        Handler(Looper.getMainLooper()) {
        // Each message scrolls the strip once and then re-posts itself with no delay while
        // playback runs, so the loop stops by itself after a pause. With 50dp at 150px, 2500 ms
        // scrolls to 375px.
        override fun handleMessage(msg: Message) {
            // canUpdate is false while the user drags, so the loop does not fight a manual scroll.
            // The listener sets it back to true only when scrolling goes idle.
            if (canUpdate) {
                // pos为当前播放位置对应的滚动距离
                val pos: Double =
                    video_filter_player.currentPosition / 1000.0 * QMUIDisplayHelper.dp2px(
                        activity,
                        50
                    )
                scroll_view.smoothScrollTo(pos.toInt(), 0)
            }
            // 循环更新
            if (video_filter_player.isPlaying || video_filter_player.isBufferingPlaying()) {
                requestProgress()
            }
        }

        fun requestProgress() {
            sendEmptyMessage(0)
        }

    }

    /**
     * thumbnails[coverIndex] needs the strip to already hold a frame at that index. The bitmap is
     * saved on the UI thread, and only the ffmpeg run moves into the coroutine.
     */
    override fun startProcessing() {
        if (video_filter_player.isPlaying || video_filter_player.isBufferingPlaying()) {
            video_filter_player.pause()
        }
        showProgress("")
        // 保存选中的封面图片
        val coverFile = BitmapUtils.saveBitmap(activity, thumbnails[coverIndex])
        // The timestamp gives each export its own file name in the app's movies directory.
        val savePath = App.getInstance().moviesPath + "/video_" + FileUtils.getTimeStamp() + ".mp4"
        GlobalScope.launch {
            // -map 1 -map 0 puts the cover image first as stream 0, and -disposition:0
            // attached_pic marks it as the cover. -c copy keeps every stream without re-encoding,
            // and -y overwrites savePath. Each path is one argument, spaces and all.
            val cmdArray = listOf(
                "ffmpeg", "-i", videoPath, "-i", coverFile, "-map", "1", "-map", "0", "-c", "copy",
                "-disposition:0", "attached_pic", "-y", savePath
            )
            FFmpegCommand.runCmd(
                cmdArray.toTypedArray(),
                buildSaveCallback("视频封面", savePath)
            )
        }
    }

    /**
     * The callbacks post UI work with runOnUiThread, so the dialog, the toast and finish run on
     * the main thread.
     */
    private fun buildSaveCallback(tag: String?, savePath: String?): CommonCallBack {
        return object : CommonCallBack() {
            /**
             * Progress is ignored, so the dialog opened with empty text stays unchanged until
             * completion or error.
             */
            override fun onProgress(progress: Int, pts: Long) {}
            override fun onCancel() {
                Log.d("FFmpegCmd", "Cancel")
            }

            /**
             * On error, the activity stays open and the user can choose another frame and try
             * again.
             */
            override fun onError(errorCode: Int, errorMsg: String?) {
                runOnUiThread(ErrorTask())
                Log.d("FFmpegCmd", "onError")
            }

            override fun onStart() {
                Log.d("FFmpegCmd", "onStart")
            }

            override fun onComplete() {
                Log.d("FFmpegCmd", "onComplete")
                runOnUiThread(CompleteTask())
            }

            private inner class CompleteTask :
                Runnable {
                override fun run() {
                    // The dialog is always dismissed. The gallery scan, the toast and finish run only when
                    // savePath is non-null.
                    dismissProgress()
                    if (savePath != null) {
                        MediaUtils.scanFile(
                            activity,
                            savePath
                        )
                        showToast("封面修改完成")
                        finish()
                    }
                }
            }

            private inner class ErrorTask :
                Runnable {
                override fun run() {
                    showToast("格式不支持或该视频已经是所转格式")
                    dismissProgress()
                }
            }
        }
    }

    /**
     * 初始化视频帧滚动条
     */
    private fun initFrameScroll() {
        // Any scroll change pauses playback. Every scroll type other than IDLE sets canUpdate to
        // false.
        scroll_view.setScrollViewListener(object :
            MyHorizontalScrollView.ScrollViewListener{
            override fun onScrollChanged(
                scrollType: MyHorizontalScrollView.ScrollType?,
                scrollX: Int
            ) {
                if (video_filter_player.isPlaying || video_filter_player.isBufferingPlaying()) {
                    // 暂停播放
                    video_filter_player.pause()
                }
                canUpdate = when (scrollType) {
                    MyHorizontalScrollView.ScrollType.IDLE -> {
                        // Scroll distance divided by QMUIDisplayHelper.dp2px(this, 50) gives seconds, and coverIndex
                        // is the whole second. If that value is 150, scrollX = 450 gives 3000 ms and
                        // coverIndex 3.
                        val timeMs: Long = (scrollX * 1.0 / QMUIDisplayHelper.dp2px(this@ChangeCoverActivity, 50) * 1000).toLong()
                        // Truncating to whole seconds maps 2999 ms to index 2, the third thumbnail
                        // added.
                        coverIndex = (timeMs / 1000).toInt()
                        // 跳转到指定时间
                        video_filter_player.seekTo(timeMs)
                        tv_time.text =
                            NiceUtil.formatTime(timeMs) + "/" + NiceUtil.formatTime(
                                video_filter_player.duration
                            )
                        true
                    }
                    else -> false
                }
            }

        })
        // 滚动条最右边添加一块空白
        ll_beautify_frame.setPadding(0, 0, QMUIDisplayHelper.getScreenWidth(this) / 2, 0)
        // 提取缩略图
        FrameExtractor.extractFrame(videoPath) { bitmap: Bitmap ->
            ll_beautify_frame.post {
                addThumbnailView(
                    bitmap
                )
            }
        }
    }

    /**
     * The view and the bitmap are appended together, so a thumbnail's child position equals its
     * index in thumbnails. Its label is (position + 1) seconds: the third frame, at position 2,
     * reads as 3000 ms.
     */
    private fun addThumbnailView(bitmap: Bitmap) {
        val frameView = LayoutInflater.from(this)
            .inflate(R.layout.item_baeutify, ll_beautify_frame, false)
        val ivFrame = frameView.findViewById<ImageView>(R.id.iv_frame)
        ivFrame.setImageBitmap(bitmap)
        val position = ll_beautify_frame.childCount
        val time = (position + 1) * 1000L
        val tvItem = frameView.findViewById<TextView>(R.id.tv_item)
        tvItem.text = MediaUtils.formatTime(time)
        ll_beautify_frame.addView(frameView)
        thumbnails.add(bitmap)
    }

    /**
     * savedVolume holds the level the voice button restores. If the player starts silent, half the
     * maximum is used, so a maximum of 15 gives 7. The first tint marks which button is active.
     */
    private fun initVolumeButtons() {
        val color: Int = ContextCompat.getColor(this, R.color.colorPrimary)
        savedVolume = video_filter_player.volume
        // 如果当前播放器的音量为0，则取其最大音量的一半。
        if (savedVolume == 0) {
            savedVolume = video_filter_player.maxVolume / 2
            setIconTint(qtv_mute, R.mipmap.voice_mute_close, color)
        } else {
            setIconTint(qtv_voice, R.mipmap.voice_mute_open, color)
        }
        // Muting acts only when sound is on. It stores the current level first, so the voice
        // button can restore it.
        qtv_mute.setOnClickListener {
            val volume = video_filter_player.volume
            // 如果当前音量不为0，操作之后变为0
            if (volume != 0) {
                savedVolume = volume
                video_filter_player.setVolume(0)
                setIconTint(qtv_mute, R.mipmap.voice_mute_close, color)
                setIconTint(qtv_voice, R.mipmap.voice_mute_open, Color.WHITE)
            }
        }
        // Restoring acts only when the current volume differs from savedVolume.
        qtv_voice.setOnClickListener {
            val volume = video_filter_player.volume
            // 如果当前音量不为之前记录的音量值，操作之后变为之前记录的音量值
            if (volume != savedVolume) {
                video_filter_player.setVolume(savedVolume)
                // White marks the inactive button.
                setIconTint(qtv_mute, R.mipmap.voice_mute_close, Color.WHITE)
                setIconTint(qtv_voice, R.mipmap.voice_mute_open, color)
            }
        }
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so setBounds is needed for the icon to
     * appear. The icon is placed above the text, and the text gets the same color.
     */
    private fun setIconTint(textView: TextView, resId: Int, color: Int) {
        val drawable: Drawable? = ContextCompat.getDrawable(this, resId)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        drawable?.setTint(color)
        textView.setCompoundDrawables(null, drawable, null, null)
        textView.setTextColor(color)
    }

    /**
     * Playback is only paused here. It resumes only when the user taps the play button.
     */
    override fun onPause() {
        super.onPause()
        video_filter_player.pause()
    }

    /**
     * A null context does nothing. Otherwise the path is passed as the "videoPath" extra.
     */
    companion object {
        @JvmStatic
        fun start(context: Context?, path: String) {
            if (context != null) {
                context.startActivity<ChangeCoverActivity>("videoPath" to path)
            }
        }
    }
}
