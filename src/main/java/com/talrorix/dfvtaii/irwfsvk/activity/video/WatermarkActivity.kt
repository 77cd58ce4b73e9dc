/*
 * Lets the user lay image or text stickers over a video preview and burns them into a copy of the
 * video. init reads the launch type to pick the starting panel, then wires the sticker view,
 * typeface list, color grid and image grid. Typeface, color and opacity choices are pushed onto
 * the selected text sticker by applyStickerProperties, and read back into the controls when a text
 * sticker is checked. runProcessing flattens the sticker view into one bitmap scaled to the video
 * size, saves it to the temp path and runs an FFmpeg overlay of that image onto the video. The
 * sticker view stays locked from export start until the failure dialog is confirmed; on success
 * the result is added to the gallery and the activity closes.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.View
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.marvhong.videoeffect.stickers.StickerUtils
import com.marvhong.videoeffect.stickers.TypefaceItem
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.talrorix.dfvtaii.irwfsvk.App
import com.talrorix.dfvtaii.irwfsvk.adapter.WatermarkAdapter
import com.talrorix.dfvtaii.irwfsvk.adapter.WatermarkColorAdapter
import com.talrorix.dfvtaii.irwfsvk.adapter.WatermarkTypefaceAdapter
import com.talrorix.dfvtaii.irwfsvk.decoration.GridSpacingItemDecoration
import com.talrorix.dfvtaii.irwfsvk.fragment.second.video.BaseFunctionActivity
import com.talrorix.dfvtaii.irwfsvk.util.BitmapUtils
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils
import com.talrorix.dfvtaii.irwfsvk.util.GalleryUtils
import com.zero.magicshow.stickers.TextInputDialog
import com.zero.magicshow.stickers.TextSticker

import dqdhue.com.huawo.R

import com.qmuiteam.qmui.util.QMUIDisplayHelper

import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke

import kotlinx.android.synthetic.main.activity_fun_watermark.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

import java.io.File

import kotlin.concurrent.thread

class WatermarkActivity : BaseFunctionActivity() {

    /**
     * Launch mode read from the "type" extra: 0 opens on the image sticker grid, 1 on the text
     * panel; any other value leaves the layout's own visibility.
     */
    private var watermarkType = 0

    /**
     * Set up in init; listeners that read these must not fire before init has run.
     */
    private lateinit var mWatermarkAdapter: WatermarkAdapter
    private lateinit var mColorAdapter: WatermarkColorAdapter
    private lateinit var mTypefaceAdapter: WatermarkTypefaceAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_watermark
    }

    override fun init() {
        super.init()

        showBanner(container, stickerContainer)

        // The same "type" key is written by launch in the companion object.
        watermarkType = intent.getIntExtra("type", 0)
        when (watermarkType) {
            0 -> {
                topbar.setTitle("视频贴纸")
                recycler_watermark.visibility = View.VISIBLE
                cl_watermark_text.visibility = View.GONE
            }
            1 -> {
                topbar.setTitle("视频文字")
                recycler_watermark.visibility = View.GONE
                cl_watermark_text.visibility = View.VISIBLE
            }
        }

        initListeners()
        initTypefaceRecycler()
        initColorRecycler()
        initWatermarkRecycler()
    }

    private fun initListeners() {
        sticker_view.setOnCheckStickerListener { sticker ->
            if (sticker is TextSticker) {
                // Syncs the controls to the checked text sticker, so a later edit restyles it from
                // its own values instead of from the last selection.
                mTypefaceAdapter.setSelectedPosition(mTypefaceAdapter.data.indexOfFirst { it.typeface == sticker.typeface })
                mColorAdapter.setSelectedPosition(mColorAdapter.getItemPosition(sticker.textColor))
                // Reverses the progress + 55 mapping used when writing alpha, so a sticker with
                // alpha 55 puts the bar at 0.
                sb_opacity.progress = sticker.textAlpha - 55
            }
        }

        rgWatermark.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_watermark_text -> {
                    rootLayout.setBackgroundColor(Color.TRANSPARENT)
                    cl_watermark_text.visibility = View.VISIBLE
                    recycler_watermark.visibility = View.GONE
                }
                R.id.rb_watermark_icon -> {
                    rootLayout.setBackgroundColor(Color.TRANSPARENT)
                    cl_watermark_text.visibility = View.GONE
                    recycler_watermark.visibility = View.VISIBLE
                }
            }
        }

        sb_opacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // Applied only when the drag ends, so the sticker is restyled once per gesture, not on
            // each progress tick.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                applyStickerProperties()
            }
        })

        ibAdd.setOnClickListener {
            val dialog = TextInputDialog(context)
            dialog.setOnConfirmListener(object : TextInputDialog.OnConfirmListener() {
                override fun onConfirm(dialog: TextInputDialog) {
                    val text = dialog.inputText
                    // super.onConfirm is reached only for non-empty text, so an empty entry only
                    // shows a toast.
                    if (text.isEmpty()) {
                        this@WatermarkActivity.toast("请输入文字！")
                    } else {
                        super.onConfirm(dialog)
                        // A new text sticker takes the current color, typeface and opacity, so it
                        // matches the controls before any edit.
                        StickerUtils.addTextSticker(
                            sticker_view,
                            text,
                            mColorAdapter.getSelectedItem(),
                            mTypefaceAdapter.getSelectedItem(),
                            sb_opacity.progress + 55
                        )
                    }
                }
            })
            dialog.show()
        }
    }

    /**
     * Fits the sticker view to the video's aspect ratio inside its current bounds. Example: a
     * 1920x1080 video (ratio about 1.78) in a 1080x1500 view (ratio 0.72) takes the first branch,
     * giving 1080x607, so stickers are placed over the real frame area.
     */
    override fun adjustStickerSize() {
        val params = sticker_view.layoutParams
        val aspectRatio = video_player.videoWidth.toFloat() / video_player.videoHeight
        if (aspectRatio > sticker_view.width.toFloat() / sticker_view.height) {
            params.width = sticker_view.width
            params.height = (sticker_view.width / aspectRatio).toInt()
        } else {
            params.width = (aspectRatio * sticker_view.height).toInt()
            params.height = sticker_view.height
        }
        sticker_view.layoutParams = params
    }

    private fun initTypefaceRecycler() {
        mTypefaceAdapter = WatermarkTypefaceAdapter()
        // applyStickerProperties runs only when setSelectedPosition returns true.
        mTypefaceAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            if (mTypefaceAdapter.setSelectedPosition(i)) {
                applyStickerProperties()
            }
        }
        recycler_typeface.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        (recycler_typeface.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_typeface.adapter = mTypefaceAdapter
        loadTypefaces()
    }

    private fun initColorRecycler() {
        mColorAdapter = WatermarkColorAdapter()
        mColorAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            if (mColorAdapter.setSelectedPosition(i)) {
                applyStickerProperties()
            }
        }
        // Seven columns with 10dp spacing; the 21 colors from createColorList fill three full
        // rows.
        recycler_color.layoutManager = GridLayoutManager(context, 7)
        recycler_color.addItemDecoration(
            GridSpacingItemDecoration(
                7,
                QMUIDisplayHelper.dp2px(activity, 10),
                QMUIDisplayHelper.dp2px(activity, 10)
            )
        )
        (recycler_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_color.adapter = mColorAdapter
        mColorAdapter.setNewInstance(createColorList())
    }

    private fun initWatermarkRecycler() {
        // Registered during init because the Activity Result API only accepts registration before
        // the activity is started; registering inside the click listener would throw.
        val mediaPicker = registerForActivityResult(MediaPickerContract()) { result: MediaPickerResult ->
            if (result.isPicker) {
                // The bitmap is decoded off the UI thread; the non-cancelable progress keeps the
                // user from acting until the sticker is added.
                showNonCancelableProgress("")
                thread {
                    val bitmap = BitmapUtils.loadBitmap(result.firstPath)
                    val drawable = BitmapDrawable(resources, bitmap)
                    runOnUiThread {
                        dismissProgressDialog()
                        StickerUtils.addImageSticker(sticker_view, drawable)
                    }
                }
            }
        }
        mWatermarkAdapter = WatermarkAdapter()
        mWatermarkAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            if (i == 0) {
                val parameter = MediaPickerParameter()
                    .statusThemeDark()
                    .pageColor(Color.parseColor("#232323"))
                mediaPicker.launch(parameter)
            } else {
                val drawable = ContextCompat.getDrawable(activity, mWatermarkAdapter.getItem(i))
                StickerUtils.addImageSticker(sticker_view, drawable)
            }
        }
        recycler_watermark.layoutManager = GridLayoutManager(context, 4)
        (recycler_watermark.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_watermark.adapter = mWatermarkAdapter
    }

    /**
     * Only text stickers are restyled; with an image sticker or nothing selected this does
     * nothing. resizeText runs after the typeface change so the sticker's bounds fit the new glyph
     * widths before the redraw.
     */
    private fun applyStickerProperties() {
        val sticker = sticker_view.currentSticker
        if (sticker is TextSticker) {
            sticker.typeface = mTypefaceAdapter.getSelectedItem().typeface
            sticker.textColor = mColorAdapter.getSelectedItem()
            sticker.textAlpha = sb_opacity.progress + 55
            sticker.resizeText()
            sticker_view.invalidate()
        }
    }

    /**
     * White and black come first, followed by the parsed palette, 21 entries in all, in the order
     * shown in the grid.
     */
    private fun createColorList(): ArrayList<Int> {
        val list = ArrayList<Int>()
        list.add(Color.WHITE)
        list.add(Color.BLACK)
        val colors = arrayOf(
            "#f44336", "#e91e63", "#9c27b0", "#673ab7", "#3f51b5", "#2196f3", "#03a9f4", "#00bcd4",
            "#009688", "#4caf50", "#8bc34a", "#cddc39", "#ffeb3b", "#ffc107", "#ff9800", "#ff5722",
            "#795548", "#9e9e9e", "#607d8b"
        )
        for (i in colors.indices) {
            list.add(Color.parseColor(colors[i]))
        }
        return list
    }

    /**
     * The four built-in entries are collected first, and the adapter receives the list only after
     * the asset fonts have been appended on the background thread, so the list is never shown
     * half-built or touched from two threads.
     */
    private fun loadTypefaces() {
        val typefaces = ArrayList<TypefaceItem>()
        // 默认字体
        typefaces.add(StickerUtils.defaultTypeface())
        // 自带字体
        typefaces.add(TypefaceItem("Serif", Typeface.SERIF))
        typefaces.add(TypefaceItem("Sans-Serif", Typeface.SANS_SERIF))
        typefaces.add(TypefaceItem("Monospace", Typeface.MONOSPACE))
        //加载assets目录下的字体
        thread {
            val files = assets.list("typeface")
            if (files != null) {
                for (file in files) {
                    // The display name drops ".ttf" from the file name, e.g. "Abc.ttf" becomes
                    // "Abc"; other extensions stay in the name.
                    typefaces.add(
                        TypefaceItem(
                            file.replace(".ttf", ""),
                            Typeface.createFromAsset(
                                assets,
                                "typeface/$file"
                            )
                        )
                    )
                }
            }
            runOnUiThread { mTypefaceAdapter.setList(typefaces) }
        }
    }

    override fun runProcessing() {
        // With no stickers there is nothing to overlay, so no FFmpeg run starts.
        if (sticker_view.isNoneSticker()) {
            showFailureTip(topbar, "未添加水印，无需导出")
            return
        }
        // Locking freezes sticker edits while the export runs; only the failure dialog unlocks it,
        // since success closes the activity.
        sticker_view.isLocked = true
        showProgress("正在导出")
        thread {
            // The bitmap has the sticker view's size; because adjustStickerSize matched that to
            // the video's aspect ratio, the x and y factors below stay nearly equal, e.g. 1080x607
            // to 1920x1080 gives about 1.778 and 1.779.
            val watermarkBit = sticker_view.createBitmap()
            val matrix = Matrix()
            val scale = video_player.videoWidth * 1f / watermarkBit.width

            matrix.postScale(scale, video_player.videoHeight * 1f / watermarkBit.height)
            val scaleBit = Bitmap.createBitmap(watermarkBit, 0, 0, watermarkBit.width, watermarkBit.height, matrix, true)
            // The scaled image has the video's exact size, so the overlay at FFmpeg's default
            // position 0:0 lines up with the full frame.
            val tmpPath = BitmapUtils.saveBitmap(context, scaleBit, App.getInstance().tempPath)
            Log.i("8989", "doExport: $tmpPath")
            runOnUiThread {
                // The output keeps the input file's extension: "/x/a.mp4" gives ".mp4". A name
                // without one, as in "/x.y/a", gives ".mp4".
                val savePath = String.format(
                    "%s/VID_%s.%s",
                    App.getInstance().moviesPath,
                    FileUtils.getTimeStamp(),
                    File(getVideoPath()).extension.ifEmpty { "mp4" }
                )
                Log.i("8989", "doExport: $savePath")

                // Builds "-i video -i image -filter_complex overlay output"; the first input is
                // the base layer and the second is drawn over it.
                val command = RxFFmpegCommandList().apply {
                    append("-i").append(getVideoPath())
                    append("-i").append(tmpPath)
                    append("-filter_complex").append("overlay")
                    append(savePath)
                }.build()

                // The subscriber is built with savePath so the completion path knows which file
                // was written.
                RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(command)
                    .subscribe(createSubscriber(savePath))
            }
        }
    }

    override fun onProcessSuccess(savePath: String) {
        GalleryUtils.saveToGallery(context, savePath)
        toast("导出成功~")
        // Finishes only after the result has been added to the gallery and the toast shown.
        finish()
    }

    override fun showFailureDialog(msg: String?) {
        QMUIDialog.MessageDialogBuilder(context)
            .setMessage(msg?.takeIf { it.isNotEmpty() } ?: "添加水印失败，视频有误或格式不支持！")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .addAction(
                "确定"
            ) { dialog, _ ->
                sticker_view.isLocked = false
                dialog.dismiss()
            }
            .show()
    }

    companion object {
        /**
         * 视频水印
         */
        fun launch(context: Context?, media: String, type: Int) {
            // Does nothing when context is null; the "type" extra selects the panel shown in init.
            context?.startActivity<WatermarkActivity>(
                "Video" to media,
                "type" to type
            )
        }
    }
}
