/*
 * Lets the user trim a video's time range, add image and text stickers and optionally crop the
 * frame, then exports the result to the gallery. Export is a chain of EpEditor jobs started from
 * callbacks: exportVideo clips the range, exportWithStickers overlays a PNG of the sticker layer
 * when stickers exist, and exportCrop either crops or saves directly. Each success deletes the
 * previous intermediate file unless it is the source. Three tab checkboxes share cropCheckBox so
 * one panel is open at a time, and ProgressHandler polls playback for the time label.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video

import VideoHandle.EpDraw
import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.cropper.CropImageView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.talrorix.dfvtaii.irwfsvk.App
import com.talrorix.dfvtaii.irwfsvk.adapter.StickerAdapter
import com.talrorix.dfvtaii.irwfsvk.entity.MediaModel
import com.talrorix.dfvtaii.irwfsvk.util.BitmapUtils
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils
import com.talrorix.dfvtaii.irwfsvk.util.GalleryUtils
import com.talrorix.dfvtaii.irwfsvk.util.GuessUtils
import com.talrorix.dfvtaii.irwfsvk.util.KeyboardUtils
import com.talrorix.dfvtaii.irwfsvk.view.TouchView
import com.talrorix.dfvtaii.irwfsvk.view.VideoCropSeekBar

import com.qmuiteam.qmui.util.QMUIDisplayHelper

import dqdhue.com.huawo.R

import java.io.File
import java.io.FileOutputStream

import kotlin.concurrent.thread

class EditActivity : BaseFunActivity() {

    /**
     * Source video passed in the intent. Its width and height are overwritten with the decoded
     * size in onPrepared, and the sticker scale and crop mapping read those values, so export
     * depends on the player having prepared.
     */
    protected lateinit var mMediaModel: MediaModel

    /**
     * Tab to open on start, read from the FLAG extra: 3 opens text, 4 opens stickers and 7 opens
     * crop; any other value opens none.
     */
    private var editTab = 0

    /**
     * Bound to the main looper at construction, so its polling messages run on the UI thread.
     */
    private val progressHandler: ProgressHandler

    /**
     * Playback position in milliseconds. It is saved in onPause, reapplied in onResume and also
     * refreshed by each progress poll.
     */
    private var playPosition: Int = 0

    /**
     * Crop rectangle in video pixels, computed in exportCrop from the crop window's edges.
     */
    private var cropX = 0f
    private var cropY = 0f
    private var cropWidth = 0f
    private var cropHeight = 0f

    /**
     * Side length in pixels of image stickers. setupEditor replaces it with the dp_100 dimension,
     * and half of it trims the bottom drag limit of every sticker.
     */
    private var stickerSize = 100
    private var screenWidth = 0
    private var screenHeight = 0

    /**
     * Whichever of the three tab checkboxes is currently checked, or null when none is. The tab
     * listeners keep it up to date so that checking one tab first unchecks the previous one.
     */
    private var cropCheckBox: CheckBox? = null
    /**
     * Created lazily by showProcessing and reused for every export.
     */
    private var loadingDialog: AlertDialog? = null


    init {
        progressHandler = ProgressHandler()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_edit
    }

    /**
     * Drag-back is refused here, and init also disables any SwipeBackLayout at the content root,
     * so a swipe cannot leave the screen mid-edit.
     */
    override fun canDragBack(): Boolean {
        return false
    }

    override fun init() {

        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("贴纸")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener({ finish() })
        findViewById<QMUITopBarLayout>(R.id.topbar).addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image).setOnClickListener { exportVideo() }
        findViewById<QMUITopBarLayout>(R.id.topbar).setBackgroundAlpha(0)
        //滑动返回
        val contentView = findViewById<View>(android.R.id.content) as? ViewGroup
        // If the content root is a SwipeBackLayout, its swipe gesture is disabled as well.
        if (contentView?.getChildAt(0) is SwipeBackLayout) {
            (contentView?.getChildAt(0) as SwipeBackLayout).setEnableSwipeBack(false)
        }


        // Without a MediaModel extra there is nothing to edit, so the screen shows an error toast
        // and closes.
        val mediaModel = intent.getParcelableExtra<MediaModel>("MediaModel")

        if (mediaModel != null) {
            this.mMediaModel = mediaModel
            // When the FLAG extra is absent, editTab keeps its default of 0.
            editTab = intent.getIntExtra("FLAG", editTab)
            // durationV is in milliseconds. Clips over one minute only get a warning dialog, and
            // editing continues.
            if (this.mMediaModel.durationV > 60 * 1000) {
                val builder = QMUIDialog.MessageDialogBuilder(this)
                builder.setMessage("视频时长大于一分钟处理时间会有点久哦，建议裁剪时长或者选择小于1分钟的视频！")
                builder.addAction("知道了", DismissDialogListener)
                builder.show()
            }
            setupEditor()

        } else {
            Toast.makeText(this, "视频有误！", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun startProcessing() {
        exportVideo()
    }

    override fun onPause() {
        // Saves the position before pausing so onResume can seek back to it. Pausing also ends the
        // progress loop, because its handler returns once isPlaying is false.
        playPosition = findViewById<VideoView>(R.id.video_view).currentPosition
        if (findViewById<VideoView>(R.id.video_view).isPlaying) {
            findViewById<VideoView>(R.id.video_view).pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Seeks back, restarts playback and restarts the polling loop that onPause let lapse.
        findViewById<VideoView>(R.id.video_view).seekTo(playPosition)
        findViewById<VideoView>(R.id.video_view).start()
        progressHandler.poll()
    }

    /**
     * Back closes the open tab panel by unchecking its checkbox, whose listener hides the panel
     * and clears cropCheckBox. Back leaves the screen only when no tab is open.
     */
    override fun doOnBackPressed() {
        if (cropCheckBox != null) {
            if (cropCheckBox != null) {
                cropCheckBox!!.isChecked = false
            }
        } else {
            super.doOnBackPressed()
        }
    }

    /**
     * Second step of export, run on the UI thread after the clip succeeds. Any child view in
     * rl_sticker means there is an overlay to burn in first.
     */
    private fun exportWithStickers(videoPath: String) {
        if (findViewById<RelativeLayout>(R.id.rl_sticker).childCount > 0) {
            // 含有贴纸,需要先合成贴纸层
            mergeStickers(videoPath)
        } else {
            exportCrop(videoPath)
        }
    }

    /**
     * Flattens rl_sticker on a worker thread, scales the bitmap to the video's pixel size and
     * writes it as a PNG, then returns to the UI thread to start the overlay job. Example: a
     * 540x960 sticker layer over a 1080x1920 video scales by 2.0 on both axes, so each sticker
     * lands at the same relative spot in the frame.
     */
    private fun mergeStickers(videoPath: String) {
        thread {
            var bitmap = BitmapUtils.viewToBitmap(findViewById<RelativeLayout>(R.id.rl_sticker))
            val matrix = Matrix()
            matrix.postScale(mMediaModel.width * 1.0f / bitmap.width, mMediaModel.height * 1.0f / bitmap.height)
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            println("${bitmap.width}x${bitmap.height}")
            // The file name is the current time in milliseconds under the app's image path. use
            // closes the stream even if compress throws.
            val imagePath = App.getInstance().getImagePath() + System.currentTimeMillis() + ".png"
            FileOutputStream(File(imagePath)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println(imagePath)
            // The overlay job is started from the UI thread.
            runOnUiThread(MergeStartRunnable(videoPath, imagePath))
        }
    }


    /**
     * Last step of export. When the crop view is showing, the crop window's edges, measured in
     * crop-view pixels, are mapped to video pixels. Otherwise the input is already the final file
     * and is saved to the gallery as is.
     */
    private fun exportCrop(inPath: String) {
        val cropView = findViewById<CropImageView>(R.id.crop_view)
        if (cropView.visibility == View.VISIBLE) {
            // Worked example: with a crop view 540 wide, a video 1080 wide, LEFT at 100 and RIGHT
            // at 400, cropX is 200 and cropWidth is 800 minus 200, so 600. The vertical pair works
            // the same way using height.
            cropX = com.edmodo.cropper.cropwindow.edge.Edge.LEFT.getCoordinate() * mMediaModel.width / cropView.width
            cropY = com.edmodo.cropper.cropwindow.edge.Edge.TOP.getCoordinate() * mMediaModel.height / cropView.height
            cropWidth = com.edmodo.cropper.cropwindow.edge.Edge.RIGHT.getCoordinate() * mMediaModel.width / cropView.width - cropX
            cropHeight = com.edmodo.cropper.cropwindow.edge.Edge.BOTTOM.getCoordinate() * mMediaModel.height / cropView.height - cropY

            val crop = EpVideo(inPath)
            crop.crop(cropWidth, cropHeight, cropX, cropY)

            val outputPath = App.getInstance().getMoviesPath() + "/video_" + FileUtils.getTimeStamp() + ".mp4"

            println("doCrop_path=" + inPath)
            println("doCrop_outputPath=" + outputPath)

            // exportCrop already runs on the UI thread, so runOnUiThread runs CropTask at once and
            // the crop job starts within this call.
            runOnUiThread(CropTask(crop, outputPath, inPath))
        } else {
            dismissLoadingDialog()
            GalleryUtils.saveToGallery(this, inPath)
            Toast.makeText(this, "导出成功~", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Any exception from dismiss is printed and swallowed, so the export callbacks can still show
     * their toast and finish.
     */
    fun dismissLoadingDialog() {
        try {
            loadingDialog?.dismiss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Stateless single listener that only closes the dialog; the long-video warning uses it.
     */
    private object DismissDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialogInterface: QMUIDialog, index: Int) {
            dialogInterface.dismiss()
        }
    }

    /**
     * Runs on the UI thread once the sticker PNG exists. It starts an EpEditor job that draws the
     * PNG over the input at origin 0,0, using the video's full width and height.
     */
    private inner class MergeStartRunnable internal constructor(private val inputPath: String, private val overlayPath: String) : Runnable {

        /**
         * 合成图片层
         */
        override fun run() {
            val merge = EpVideo(inputPath)
            val drawOne = EpDraw(overlayPath, 0, 0, mMediaModel.width, mMediaModel.height, false)
            merge.addDraw(drawOne)

            val outputPath = App.getInstance().getMoviesPath() + "/video_" + FileUtils.getTimeStamp() + ".mp4"
            EpEditor.exec(merge, EpEditor.OutputOption(outputPath), MergeCallback(outputPath))
        }

        /**
         * Reports the overlay job. Success deletes the input when it is an intermediate rather
         * than the source and moves on to exportCrop with the merged file. Failure deletes the
         * partial output and ends the export with a toast.
         */
        private inner class MergeCallback internal constructor(private val outputPath: String) : OnEditorListener {

            override fun onSuccess() {
                println("mergeImage---onSuccess()")
                if (inputPath != mMediaModel.path) FileUtils.deleteFile(inputPath)
                runOnUiThread(MergeSuccessRunnable())
            }

            override fun onFailure() {
                println("mergeImage---onFailed()")
                FileUtils.deleteFile(outputPath)
                runOnUiThread(MergeFailureRunnable())
            }

            override fun onProgress(progress: Float) {
                println("mergeImage---progress(): $progress")
            }

            private inner class MergeSuccessRunnable internal constructor() : Runnable {

                override fun run() {
                    exportCrop(outputPath)
                }
            }

            private inner class MergeFailureRunnable internal constructor() : Runnable {

                override fun run() {
                    dismissLoadingDialog()
                    Toast.makeText(this@EditActivity, "视频导出失败！", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Runs the crop job into outputPath. Its input is always a cut or merged intermediate, because
     * exportCrop is only reached from the clip and overlay success paths.
     */
    private inner class CropTask internal constructor(private val crop: EpVideo, private val outputPath: String, private val inputPath: String) : Runnable {

        override fun run() {
            EpEditor.exec(crop, EpEditor.OutputOption(outputPath), CropCallback())
        }

        private inner class CropCallback internal constructor() : OnEditorListener {

            /**
             * Success deletes the intermediate input, then saves the output to the gallery on the
             * UI thread and closes the screen.
             */
            override fun onSuccess() {
                println("doCrop---onSuccess()")
                if (inputPath != mMediaModel.path) FileUtils.deleteFile(inputPath)
                runOnUiThread(CropSuccessRunnable())
            }

            /**
             * On failure, both the partial output and the intermediate input are removed before
             * the toast.
             */
            override fun onFailure() {
                println("doCrop---onFailed()")
                FileUtils.deleteFile(outputPath)
                FileUtils.deleteFile(inputPath)
                runOnUiThread(CropFailureRunnable())
            }

            override fun onProgress(progress: Float) {
                println("doCrop---progress(): $progress")
            }

            private inner class CropSuccessRunnable internal constructor() : Runnable {

                override fun run() {
                    dismissLoadingDialog()
                    GalleryUtils.saveToGallery(this@EditActivity, outputPath)
                    Toast.makeText(this@EditActivity, "导出成功~", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }

            private inner class CropFailureRunnable internal constructor() : Runnable {

                override fun run() {
                    dismissLoadingDialog()
                    Toast.makeText(this@EditActivity, "视频导出失败！", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Reports the clip job started by exportVideo. Success continues on the UI thread with
     * exportWithStickers using the clip. Failure deletes the partial clip and ends the export with
     * a toast; the source file is not deleted here.
     */
    private inner class CutCallback internal constructor(private val outputPath: String) : OnEditorListener {

        override fun onSuccess() {
            println("cutTime---onSuccess()")
            runOnUiThread(CutSuccessRunnable())
        }

        override fun onFailure() {
            println("cutTime---onFailed()")
            FileUtils.deleteFile(outputPath)
            runOnUiThread(CutFailureRunnable())
        }

        override fun onProgress(progress: Float) {
            println("cutTime---progress(): $progress")
        }

        private inner class CutSuccessRunnable internal constructor() : Runnable {

            override fun run() {
                exportWithStickers(outputPath)
            }
        }

        private inner class CutFailureRunnable internal constructor() : Runnable {

            override fun run() {
                dismissLoadingDialog()
                Toast.makeText(this@EditActivity, "视频导出失败！", Toast.LENGTH_SHORT).show()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupEditor() {

        // getDimension returns pixels, which are truncated here to an int.
        stickerSize = resources.getDimension(R.dimen.dp_100).toInt()

        screenHeight = QMUIDisplayHelper.getScreenHeight(this)
        screenWidth = QMUIDisplayHelper.getScreenWidth(this)

        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(mMediaModel.path)
        // A video without a rotation tag counts as unrotated.
        val rotation = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) ?: "0")
        mediaMetadataRetriever.release()

        setupVideoPlayer()


        findViewById<TextView>(R.id.tv_total_time).setText(" / " + mMediaModel.duration)

        findViewById<VideoCropSeekBar>(R.id.video_crop).setVideoUri(Uri.parse(mMediaModel.path))
        // The selectable range may span the whole clip.
        findViewById<VideoCropSeekBar>(R.id.video_crop).setCropMaxInterval(mMediaModel.durationV.toLong())
        // Both slider values are in milliseconds. The labels change only while start is before the
        // clip's end and end lies in (0, durationV], so out-of-range values leave the previous
        // labels in place.
        findViewById<VideoCropSeekBar>(R.id.video_crop).setOnSectionChange { currentPosition, progressType ->
            val start = findViewById<VideoCropSeekBar>(R.id.video_crop).getLeftSlideSecond()
            val end = findViewById<VideoCropSeekBar>(R.id.video_crop).getRightSlideSecond()
            if (start < mMediaModel.durationV && end > 0 && end <= mMediaModel.durationV) {
                findViewById<TextView>(R.id.tv_start_time).setText(GuessUtils.formatTime(start))
                findViewById<TextView>(R.id.tv_end_time).setText(GuessUtils.formatTime(end))
            }
        }

        val stickerAdapter = StickerAdapter(GuessUtils.stickers())
        // Tapping a sticker adds it to the overlay and unchecks the sticker tab, whose listener
        // slides the panel away.
        stickerAdapter.setOnItemClickListener { _, _, position ->
            addSticker(stickerAdapter.getItem(position))
            findViewById<CheckBox>(R.id.cb_edit_tab5).isChecked = false
        }
        // Stickers are laid out four per row.
        findViewById<RecyclerView>(R.id.recycler_edit_sticker).setLayoutManager(GridLayoutManager(this, 4))
        findViewById<RecyclerView>(R.id.recycler_edit_sticker).setAdapter(stickerAdapter)

        setupListeners()
        restoreCheckedTab()
    }

    /**
     * Loads the source into the VideoView. On first prepare it records the decoded size and fits
     * the container to the video's aspect ratio inside fl_video.
     */
    private fun setupVideoPlayer() {
        try {
            var hasPrepared: Boolean = false
            findViewById<VideoView>(R.id.video_view).setVideoPath(mMediaModel.path)
            findViewById<VideoView>(R.id.video_view).setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(mediaPlayer: MediaPlayer) {
                    // The listener captures hasPrepared, so a later onPrepared call leaves the
                    // layout, crop bitmap and model size as they were set the first time.
                    if (hasPrepared) return
                    mMediaModel.width = mediaPlayer.getVideoWidth()
                    mMediaModel.height = mediaPlayer.getVideoHeight()
                    val videoLayoutParams = findViewById<FrameLayout>(R.id.fl_video_container).getLayoutParams()
                    // Example: a 1920x1080 video has a ratio of 1.78. In a 1080x1500 frame (ratio
                    // 0.72) the width is kept, giving a 1080x607 container. A 720x1280 video
                    // (ratio 0.56) in the same frame keeps the height of 1500 and gets a width of
                    // 843.
                    val ratio = mediaPlayer.getVideoWidth().toFloat() / mediaPlayer.getVideoHeight().toFloat()
                    if (ratio > findViewById<FrameLayout>(R.id.fl_video).getWidth().toFloat() / findViewById<FrameLayout>(R.id.fl_video).getHeight()) {
                        // 视频宽高比 > 显示框宽高比,hold width, mod height
                        videoLayoutParams.width = findViewById<FrameLayout>(R.id.fl_video).getWidth()
                        videoLayoutParams.height = (findViewById<FrameLayout>(R.id.fl_video).getWidth() / ratio).toInt()
                    } else {
                        // 反之, hold height, mod width
                        videoLayoutParams.width = (findViewById<FrameLayout>(R.id.fl_video).getHeight() * ratio).toInt()
                        videoLayoutParams.height = findViewById<FrameLayout>(R.id.fl_video).getHeight()
                    }
                    findViewById<FrameLayout>(R.id.fl_video_container).setLayoutParams(videoLayoutParams)


                    // A transparent bitmap the size of the container gives the crop view an image
                    // matching the visible video, so its crop edges are measured over that area.
                    val bitmap = Bitmap.createBitmap(videoLayoutParams.width, videoLayoutParams.height, Bitmap.Config.ARGB_8888)
                    findViewById<CropImageView>(R.id.crop_view).setImageBitmap(bitmap)
                    findViewById<VideoView>(R.id.video_view).start()
                    // Starts the progress loop now that playback has begun.
                    progressHandler.poll()
                    hasPrepared = true
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * The three tab listeners share one pattern. On check, the listener unchecks the previously
     * open tab, whose listener clears cropCheckBox, then shows this panel and records this box. On
     * uncheck, it hides the panel and clears cropCheckBox. The recording must come after the old
     * tab is unchecked, or the old listener would null it.
     */
    private fun setupListeners() {
        findViewById<CheckBox>(R.id.cb_edit_tab1).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    if (cropCheckBox != null)
                        cropCheckBox!!.isChecked = false
                    findViewById<CropImageView>(R.id.crop_view).visibility = View.VISIBLE
                    cropCheckBox = findViewById<CheckBox>(R.id.cb_edit_tab1)
                } else {
                    findViewById<CropImageView>(R.id.crop_view).visibility = View.GONE
                    cropCheckBox = null
                }
            }
        })

        findViewById<CheckBox>(R.id.cb_edit_tab4).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    if (cropCheckBox != null)
                        cropCheckBox!!.isChecked = false
                    // The text panel starts just below the screen and slides up to Y 0.
                    findViewById<RelativeLayout>(R.id.rl_text).setY(screenHeight.toFloat())
                    findViewById<RelativeLayout>(R.id.rl_text).visibility = View.VISIBLE
                    findViewById<CropImageView>(R.id.crop_view).visibility = View.GONE
                    animateY(findViewById<RelativeLayout>(R.id.rl_text).getY(), 0f, null)
                    cropCheckBox = findViewById<CheckBox>(R.id.cb_edit_tab4)
                } else {
                    // The keyboard is hidden before the panel slides down, and the panel is set
                    // GONE only once the slide ends.
                    KeyboardUtils.hideKeyboard(this@EditActivity)
                    animateY(0f, screenHeight.toFloat(), object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            findViewById<RelativeLayout>(R.id.rl_text).visibility = View.GONE
                        }
                    })
                    cropCheckBox = null
                }
            }
        })

        findViewById<CheckBox>(R.id.cb_edit_tab5).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    if (cropCheckBox != null)
                        cropCheckBox!!.isChecked = false
                    findViewById<LinearLayout>(R.id.ll_sticker).startAnimation(AnimationUtils.loadAnimation(this@EditActivity, R.anim.down_in))
                    findViewById<LinearLayout>(R.id.ll_sticker).visibility = View.VISIBLE
                    findViewById<CropImageView>(R.id.crop_view).visibility = View.GONE
                    cropCheckBox = findViewById<CheckBox>(R.id.cb_edit_tab5)
                } else {
                    // hideView plays the exit animation and hides the panel after 150 ms.
                    hideView(findViewById<LinearLayout>(R.id.ll_sticker))
                    cropCheckBox = null
                }
            }
        })

        findViewById<QMUIAlphaImageButton>(R.id.button_finish).setOnClickListener { findViewById<CheckBox>(R.id.cb_edit_tab4).setChecked(false) }

        // Closes the text tab, then adds the mirrored text as a sticker; empty text adds nothing.
        findViewById<QMUIAlphaImageButton>(R.id.button_draw).setOnClickListener {
            findViewById<CheckBox>(R.id.cb_edit_tab4).setChecked(false)
            //图片文字
            if (findViewById<TextView>(R.id.tv_tag_text).getText().length > 0) {
                addTagTextSticker()
            }
        }
        // Each edit is mirrored into tv_tag_text, the view that is later rendered into a text
        // sticker.
        findViewById<EditText>(R.id.et_edit_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                findViewById<TextView>(R.id.tv_tag_text).setText(findViewById<EditText>(R.id.et_edit_text).getText())
            }
        })

        findViewById<QMUIAlphaImageButton>(R.id.button_finish_s).setOnClickListener { findViewById<CheckBox>(R.id.cb_edit_tab5).setChecked(false) }

        findViewById<QMUIAlphaImageButton>(R.id.button_hide).setOnClickListener { findViewById<CheckBox>(R.id.cb_edit_tab5).setChecked(false) }
    }

    /**
     * Runs after the listeners exist, so checking a box here opens its panel through the listener,
     * just as a tap would.
     */
    private fun restoreCheckedTab() {
        if (editTab == 3) {
            findViewById<CheckBox>(R.id.cb_edit_tab4).setChecked(true)
        } else if (editTab == 4) {
            findViewById<CheckBox>(R.id.cb_edit_tab5).setChecked(true)
        } else if (editTab == 7) {
            findViewById<CheckBox>(R.id.cb_edit_tab1).setChecked(true)
        }
    }

    private inner class HideViewRunnable internal constructor(private val view: View) : Runnable {

        override fun run() {
            view.clearAnimation()
            view.visibility = View.GONE
        }
    }

    /**
     * Does nothing for a view that is not visible. Any running animation is cleared and down_out
     * starts, then HideViewRunnable sets the view GONE after 150 ms.
     */
    private fun hideView(view: View) {
        if (view.visibility != View.VISIBLE) return
        view.clearAnimation()
        val out = AnimationUtils.loadAnimation(this, R.anim.down_out)
        view.startAnimation(out)
        view.postDelayed(HideViewRunnable(view), 150)
    }

    /**
     * Animates rl_text's Y between the two values over 200 ms. The optional listener lets the
     * caller act when the slide ends.
     */
    private fun animateY(Yfrom: Float, Yto: Float, listenerAdapter: AnimatorListenerAdapter?) {
        val va = ValueAnimator.ofFloat(Yfrom, Yto).setDuration(200)
        va.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                val animatedValue = valueAnimator.getAnimatedValue() as Float
                findViewById<RelativeLayout>(R.id.rl_text).setY(animatedValue)

            }
        })
        if (listenerAdapter != null) {
            va.addListener(listenerAdapter)
        }
        va.start()
    }


    /**
     * 播放时轮询当前进度并刷新播放时间
     */
    private inner class ProgressHandler internal constructor() : Handler(Looper.getMainLooper()) {

        /**
         * One instance is kept so that each poll reposts the same runnable.
         */
        private val pollRunnable = Runnable { poll() }

        /**
         * A call starts the loop. handleMessage reschedules itself every 50 ms while the video
         * plays and stops at the first check that finds it paused, so each start or resume must
         * call poll again.
         */
        fun poll() {
            sendEmptyMessage(0)
        }

        override fun handleMessage(msg: Message) {
            if (!findViewById<VideoView>(R.id.video_view).isPlaying) return
            playPosition = findViewById<VideoView>(R.id.video_view).currentPosition
            findViewById<TextView>(R.id.tv_play_time).setText(GuessUtils.formatTime(playPosition.toLong()))
            postDelayed(pollRunnable, 50)
        }
    }


    /**
     * Shows a non-cancelable dialog so the user cannot dismiss it while export runs. It is built
     * once and shown again on later exports.
     */
    override fun showProcessing() {
        if (loadingDialog == null) {
            val builder = AlertDialog.Builder(this)
            builder.setCancelable(false)
            builder.setView(View.inflate(this, R.layout.dialog_edit_video, null))
            loadingDialog = builder.create()
        }
        loadingDialog?.show()
    }

    /**
     * Entry point of export, called from the top-bar button or startProcessing. The slider values
     * are in milliseconds, so 2500 and 9000 give a clip that starts at 2.5 s and lasts 6.5 s. The
     * clip is made even when the full range is selected, and its output feeds CutCallback.
     */
    fun exportVideo() {
        showProcessing()
        val inputPath = mMediaModel.path
        val cut = EpVideo(inputPath)
        val start = findViewById<VideoCropSeekBar>(R.id.video_crop).getLeftSlideSecond() / 1000.0f
        val duration = findViewById<VideoCropSeekBar>(R.id.video_crop).getRightSlideSecond() / 1000.0f - start
        cut.clip(start, duration)

        // Output goes to the app's movies path under a timestamped name.
        val outputPath = App.getInstance().getMoviesPath() + "/video_" + FileUtils.getTimeStamp() + ".mp4"
        println("save: $outputPath")
        EpEditor.exec(cut, EpEditor.OutputOption(outputPath), CutCallback(outputPath))
    }

    /**
     * Renders tv_tag_text at its current size into a bitmap and uses it as the background of a
     * draggable TouchView centred in rl_sticker. The edit text is cleared only after drawing, and
     * through the watcher this also clears tv_tag_text.
     */
    private fun addTagTextSticker() {
        val sticker = TouchView(applicationContext)
        val params = RelativeLayout.LayoutParams(findViewById<TextView>(R.id.tv_tag_text).width,
                findViewById<TextView>(R.id.tv_tag_text).height)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        sticker.setLayoutParams(params)

        val bitmap = Bitmap.createBitmap(findViewById<TextView>(R.id.tv_tag_text).width, findViewById<TextView>(R.id.tv_tag_text).height, Bitmap.Config.ARGB_8888)
        //初始化一个画布绑定处理的bitmap对象
        val canvas = Canvas(bitmap)
        findViewById<TextView>(R.id.tv_tag_text).draw(canvas)
        sticker.setBackground(BitmapDrawable(bitmap))
        // Dragging beyond these limits turns the delete label red, and releasing there removes the
        // sticker. The bottom limit is reduced by half a sticker size.
        sticker.setLimitsX(0, screenWidth)
        sticker.setLimitsY(0, screenHeight - stickerSize / 2)
        sticker.setOnLimitsListener(object : TouchView.OnLimitsListener {
            override fun OnInnerLimits(left: Float, top: Float) {
                findViewById<TextView>(R.id.tv_delete).setTextColor(Color.WHITE)
            }

            override fun OnOutLimits(left: Float, top: Float) {
                findViewById<TextView>(R.id.tv_delete).setTextColor(Color.RED)
            }
        })
        sticker.setOnTouchListener(object : TouchView.OnTouchListener {
            override fun onDown(v: TouchView, event: MotionEvent) {
                findViewById<TextView>(R.id.tv_delete).setVisibility(View.VISIBLE)
            }

            override fun onMove(v: TouchView, event: MotionEvent) {

            }

            override fun onUp(v: TouchView, event: MotionEvent) {
                findViewById<TextView>(R.id.tv_delete).setVisibility(View.GONE)
                if (v.isOutLimits) {
                    findViewById<RelativeLayout>(R.id.rl_sticker).removeView(v)
                }
            }
        })
        findViewById<RelativeLayout>(R.id.rl_sticker).addView(sticker)
        findViewById<EditText>(R.id.et_edit_text).setText("")
    }

    /**
     * Adds a square, centred TouchView showing the chosen sticker drawable. It has the same drag
     * limits and drag-to-delete behaviour as text stickers.
     */
    private fun addSticker(resId: Int) {
        val sticker = TouchView(this)
        sticker.setBackgroundResource(resId)
        val params = RelativeLayout.LayoutParams(stickerSize, stickerSize)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        sticker.setLayoutParams(params)
        sticker.setLimitsX(0, QMUIDisplayHelper.getScreenWidth(this))
        sticker.setLimitsY(0, screenHeight - stickerSize / 2)
        sticker.setOnLimitsListener(object : TouchView.OnLimitsListener {
            override fun OnInnerLimits(left: Float, top: Float) {
                findViewById<TextView>(R.id.tv_delete).setTextColor(Color.WHITE)
            }

            override fun OnOutLimits(left: Float, top: Float) {
                findViewById<TextView>(R.id.tv_delete).setTextColor(Color.RED)
            }
        })
        sticker.setOnTouchListener(object : TouchView.OnTouchListener {
            override fun onDown(v: TouchView, event: MotionEvent) {
                findViewById<TextView>(R.id.tv_delete).setVisibility(View.VISIBLE)
            }

            override fun onMove(v: TouchView, event: MotionEvent) {

            }

            override fun onUp(v: TouchView, event: MotionEvent) {
                findViewById<TextView>(R.id.tv_delete).setVisibility(View.GONE)
                if (v.isOutLimits) {
                    findViewById<RelativeLayout>(R.id.rl_sticker).removeView(v)
                }
            }
        })
        findViewById<RelativeLayout>(R.id.rl_sticker).addView(sticker)
    }
}
