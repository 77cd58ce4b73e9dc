/*
 * Drives a single-image editing screen: a bitmap loaded from a path becomes the committed base
 * image, shown zoomable, and two overlay tools, a freehand paint layer and a movable text sticker,
 * open in sliding panels above it. Committing a tool copies the base bitmap on a worker thread and
 * maps the overlay from view coordinates into bitmap pixels through the inverted display matrix.
 * The result goes back on the UI thread to setEditedBitmap, which records it with
 * RedoUndoController and makes it the new base. modeIndex is the shared state that tells back
 * handling which panel is open (0 none, 1 paint, 2 text). saveImageToGallery writes the current
 * base and closes the screen, and picking another image reloads the base from a new path.
 */
package com.talrorix.dfvtaii.irwfsvk.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.xinlan.imageeditlibrary.editimage.view.PaintView
import com.xinlan.imageeditlibrary.editimage.view.TextStickerView
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase
import com.talrorix.dfvtaii.irwfsvk.ResourceIds
import com.talrorix.dfvtaii.irwfsvk.adapter.ColorAdapter
import com.talrorix.dfvtaii.irwfsvk.adapter.EditImageTabAdapter
import com.talrorix.dfvtaii.irwfsvk.adapter.GraffitiColorAdapter
import com.talrorix.dfvtaii.irwfsvk.adapter.TypefaceAdapter
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity
import com.talrorix.dfvtaii.irwfsvk.util.BitmapUtils
import com.talrorix.dfvtaii.irwfsvk.utils.RedoUndoController

import lib.image.edit.util.matrix.Matrix3x3
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper

import java.util.ArrayList
import kotlin.concurrent.thread

@SuppressLint("InflateParams")
class DrawImageActivity : BaseActivity(), RedoUndoController.EditHost {
    /**
     * The committed image: hideToolPanel redisplays it, composeOnBitmap copies it and
     * saveImageToGallery writes it. It stays unset until the first Glide load completes.
     */
    private lateinit var baseBitmap: Bitmap
    private lateinit var redoUndoController: RedoUndoController
    /**
     * 0 means no tool panel is open, 1 the paint panel and 2 the text panel. doOnBackPressed
     * branches on it, and restoreImageMode resets it to 0.
     */
    private var modeIndex = 0
    /**
     * Glide source for the base image. It starts as the file_path extra and is replaced by the
     * path chosen in the media picker.
     */
    private var filePath = ""
    /**
     * Null until init registers it, which is why switchToolPanel checks it before launching.
     */
    private var imagePickerLauncher: ActivityResultLauncher<PickerMediaParameter>? = null
    /**
     * Hand-off slot: the worker thread in each commit method stores the composed bitmap here, and
     * the UI-thread runnable reads it.
     */
    private var resultBitmap: Bitmap? = null

    /**
     * Leaves any tool panel: resets modeIndex, turns zoom and the redo/undo bar back on after
     * hideToolPanel turned them off, and slides the given panel out downward over 200 ms. Callers
     * hide their own overlay view themselves.
     */
    private fun restoreImageMode(menuCover: View) {
        modeIndex = 0
        val imageView = findViewById<ImageViewTouch>(ResourceIds.image_edit)
        imageView.setVisibility(View.VISIBLE)
        imageView.setScaleEnabled(true)
        redoUndoController.setVisible(true)
        QMUIViewHelper.slideOut(menuCover, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    /**
     * Builds the two-item tool tab grid, wires both tool panels, then opens the panel named by the
     * mode_index extra.
     */
    private fun setupTabRecycler() {
        val adapter = EditImageTabAdapter(mutableListOf(
            dqdhue.com.huawo.R.mipmap.draw_edit_image_graffiti,
            dqdhue.com.huawo.R.mipmap.draw_edit_image_text
        ))
            adapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Tab positions are 0-based while modes start at 1, so tapping the second tab
                    // (position 1) opens mode 2, the text panel.
                    modeIndex = position + 1
                    switchToolPanel(modeIndex)
                }
            })
        val tabRecycler = findViewById<RecyclerView>(ResourceIds.recycler_edit_image_tab)
        tabRecycler.setLayoutManager(GridLayoutManager(this, 2))
        tabRecycler.setAdapter(adapter)
        setupPanels()
        // Defaults to 0 when the extra is absent. switchToolPanel has no branch for 0, so the
        // screen then opens with no panel.
        modeIndex = intent.getIntExtra("mode_index", 0)
        val imageView = findViewById<ImageViewTouch>(ResourceIds.image_edit)
        // Deferred with post, so the panel opens from the view's message queue rather than during
        // this setup pass.
        imageView.post(object : Runnable {
            override fun run() {
                switchToolPanel(modeIndex)
            }
        })
        findViewById<QMUIAlphaImageButton>(ResourceIds.qib_pick_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Mode 3 is the image picker. modeIndex is left unchanged because no panel opens.
                switchToolPanel(3)
            }
        })
    }

    /**
     * Wires the paint panel: brush width slider, colour strip, pen/eraser toggle, and the close
     * and done buttons.
     */
    private fun setupGraffitiPanel() {
        findViewById<SeekBar>(ResourceIds.seekbar_graffiti).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Width is applied only when the drag ends, and only to whichever tool is active. The
            // slider is offset by 10, so progress 0 gives width 10 and progress 25 gives width 35.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val paintView = findViewById<PaintView>(ResourceIds.paint_panel)
                if (paintView.isEraser()) paintView.setEraserWidth((findViewById<View>(ResourceIds.seekbar_graffiti) as SeekBar).progress + 10f) else paintView.setPaintWidth(
                    (findViewById<View>(ResourceIds.seekbar_graffiti) as SeekBar).progress + 10f
                )
            }
        })
        val adapter = GraffitiColorAdapter()
            adapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The colour is pushed to the paint view only when setSelectedPosition reports
                    // true.
                    val result = adapter.setSelectedPosition(position)
                    if (result) {
                        val paintView = findViewById<PaintView>(ResourceIds.paint_panel)
                        val color = adapter.getItem(position)
                        paintView.setColor(color)
                    }
                }
            })
        val colorRecyclerView = findViewById<RecyclerView>(ResourceIds.recycler_graffiti_color)
        colorRecyclerView.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        colorRecyclerView.setAdapter(adapter)
        (colorRecyclerView.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)

        //画笔
        val graffitiPView = findViewById<QMUIAlphaImageButton>(ResourceIds.qib_graffiti_p)
        // The pen starts selected, so tapping it does nothing until the eraser has been chosen.
        graffitiPView.setSelected(true)
        graffitiPView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Tapping the active tool does nothing. Otherwise both buttons swap selected state
                // and icon, so exactly one looks active.
                if (!graffitiPView.isSelected) {
                    graffitiPView.setSelected(true)
                    graffitiPView.setImageResource(dqdhue.com.huawo.R.mipmap.draw_graffiti_p_s)
                    val graffitiEView = findViewById<QMUIAlphaImageButton>(ResourceIds.qib_graffiti_e)
                    graffitiEView.setSelected(false)
                    graffitiEView.setImageResource(dqdhue.com.huawo.R.mipmap.draw_graffiti_e)
                    val paintView = findViewById<PaintView>(ResourceIds.paint_panel)
                    paintView.setEraser(false)
                    val seekBar = findViewById<SeekBar>(ResourceIds.seekbar_graffiti)
                    // Reverses the +10 offset used when a drag ends. A pen width of 30 puts the
                    // slider at progress 20, so the slider shows the width of the tool that is now
                    // active.
                    seekBar.setProgress(paintView.getPaintWidth().toInt() - 10)
                }
            }
        })
        //橡皮擦
        val graffitiEView = findViewById<QMUIAlphaImageButton>(ResourceIds.qib_graffiti_e)
        graffitiEView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!graffitiEView.isSelected) {
                    graffitiPView.setSelected(false)
                    graffitiPView.setImageResource(dqdhue.com.huawo.R.mipmap.draw_graffiti_p)
                    graffitiEView.setSelected(true)
                    graffitiEView.setImageResource(dqdhue.com.huawo.R.mipmap.draw_graffiti_e_s)
                    val paintView = findViewById<PaintView>(ResourceIds.paint_panel)
                    paintView.setEraser(true)
                    val seekBar = findViewById<SeekBar>(ResourceIds.seekbar_graffiti)
                    // The eraser width uses the same mapping, so switching tools moves the slider
                    // to that tool's stored width.
                    seekBar.setProgress(paintView.getEraserWidth().toInt() - 10)
                }
            }
        })
        //关闭
        val menuCover = findViewById<View>(ResourceIds.cl_graffiti)
        findViewById<QMUIAlphaImageButton>(ResourceIds.qib_graffiti_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Closing hides the paint layer without merging it, so strokes drawn since opening
                // are not applied; the next opening clears them.
                findViewById<View>(ResourceIds.paint_panel).setVisibility(View.GONE)
                restoreImageMode(menuCover)
            }
        })
        //完成
        findViewById<QMUIAlphaImageButton>(ResourceIds.qib_graffiti_done).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Merges the paint layer into a new base image on a worker thread; see
                // saveImageWithPaint.
                saveImageWithPaint()
            }
        })
    }

    private fun setupPanels() {
        setupGraffitiPanel()
        setupTextPanel()
    }

    /**
     * Wires the text panel: font list from assets, colour grid, the tab pair that switches between
     * them, cancel and done, and the EditText that feeds the sticker's text.
     */
    private fun setupTextPanel() {
        val fontNames = ArrayList<String>()
        // Entry 0 is the built-in default and asset fonts follow it, so adapter positions line up
        // with this list.
        fontNames.add("默认字体")
        // assets.list can return null; the list then holds only the default entry.
        val children = assets.list("typeface")
        if (children != null) for (file in children) {
            fontNames.add("typeface/$file")
        }

        val adapter = TypefaceAdapter(fontNames)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The typeface changes only when setSelectedPosition reports true.
                if (adapter.setSelectedPosition(position)) {
                    val textSticker = findViewById<TextStickerView>(ResourceIds.text_sticker_panel)
                    textSticker.setTypeface(adapter.getTypeface(position))
                }
            }
        })
        val typefaceRecyclerView = findViewById<RecyclerView>(ResourceIds.recycler_text_typeface)
        typefaceRecyclerView.setLayoutManager(LinearLayoutManager(this))
        typefaceRecyclerView.setAdapter(adapter)
        (typefaceRecyclerView.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)

        val colorAdapter = ColorAdapter()
        colorAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (colorAdapter.setSelectedPosition(position)) {
                    val textSticker = findViewById<TextStickerView>(ResourceIds.text_sticker_panel)
                    textSticker.setTextColor(colorAdapter.getItem(position))
                }
            }
        })
        val colorRecyclerView = findViewById<RecyclerView>(ResourceIds.recycler_text_color)
        // Colour swatches are laid out eight per row.
        colorRecyclerView.setLayoutManager(GridLayoutManager(this, 8))
        colorRecyclerView.setAdapter(colorAdapter)
        (colorRecyclerView.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)

        val tvFont = findViewById<QMUIAlphaTextView>(ResourceIds.qtv_text_typeface)
        // The font tab starts selected, and its gradient is painted straight away so it looks
        // active.
        tvFont.setSelected(true)
        updateTextViewGradient(findViewById(ResourceIds.qtv_text_typeface))
        tvFont.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each tab tap flips both selected flags, repaints both labels through
                // updateTextViewGradient and shows only its own list. The other list becomes
                // INVISIBLE, so it keeps its space in the layout.
                if (!tvFont.isSelected) {
                    tvFont.setSelected(true)
                    val tvColor = findViewById<QMUIAlphaTextView>(ResourceIds.qtv_text_color)
                    tvColor.setSelected(false)
                    updateTextViewGradient(findViewById(ResourceIds.qtv_text_typeface))
                    updateTextViewGradient(findViewById(ResourceIds.qtv_text_color))
                    (findViewById<View>(ResourceIds.recycler_text_typeface) as RecyclerView).visibility = View.VISIBLE
                    (findViewById<View>(ResourceIds.recycler_text_color) as RecyclerView).visibility = View.INVISIBLE
                }
            }
        })
        val tvColor = findViewById<QMUIAlphaTextView>(ResourceIds.qtv_text_color)
        tvColor.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!tvColor.isSelected) {
                    tvFont.setSelected(false)
                    tvColor.setSelected(true)
                    updateTextViewGradient(findViewById(ResourceIds.qtv_text_typeface))
                    updateTextViewGradient(findViewById(ResourceIds.qtv_text_color))
                    (findViewById<View>(ResourceIds.recycler_text_typeface) as RecyclerView).visibility = View.INVISIBLE
                    (findViewById<View>(ResourceIds.recycler_text_color) as RecyclerView).visibility = View.VISIBLE
                }
            }
        })
        // 取消
        findViewById<QMUIAlphaImageButton>(ResourceIds.qib_text_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Cancel discards the sticker and redisplays the unchanged base image.
                resetTextSticker()
                findViewById<ImageViewTouch>(ResourceIds.image_edit).setImageBitmap(baseBitmap)
            }
        })
        // 完成
        findViewById<QMUIAlphaImageButton>(ResourceIds.qib_text_done).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Draws the sticker into a new base image on a worker thread; see
                // saveImageWithText.
                saveImageWithText()
            }
        })
        // 输入框内容监听
        findViewById<EditText>(ResourceIds.et_content)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Copies the whole EditText content into the sticker on every edit, including the
                // reset that resetTextSticker makes in code.
                override fun afterTextChanged(editable: Editable) {
                    findViewById<TextStickerView>(ResourceIds.text_sticker_panel).setText(
                        (findViewById<View>(ResourceIds.et_content) as EditText).text.toString()
                    )
                }
            })
        val textSticker = findViewById<TextStickerView>(ResourceIds.text_sticker_panel)
        // Placeholder text shown until the user types; resetTextSticker restores the same text.
        textSticker.setText("输入文字")
        textSticker.setEditText(findViewById<View>(ResourceIds.et_content) as EditText)
    }

    /**
     * Sets up the top bar: the back arrow goes through onBackPressed, and the right button saves
     * once storage access is granted.
     */
    private fun setupTopBar() {
        val topBar = findViewById<QMUITopBarLayout>(ResourceIds.topbar)
            topBar.setTitle("绘画")
            topBar.addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onBackPressed()
                }
            })
            val btn = topBar.addRightImageButton(dqdhue.com.huawo.R.mipmap.draw_complete, dqdhue.com.huawo.R.id.top_bar_right_image)
            btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            btn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Saving goes ahead if either MANAGE_EXTERNAL_STORAGE or
                    // WRITE_EXTERNAL_STORAGE is granted. The explanation dialog appears only when
                    // both are missing.
                    if (!XXPermissions.isGranted(
                            context,
                            "android.permission.MANAGE_EXTERNAL_STORAGE"
                        ) && !XXPermissions.isGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                    ) {
                        val dialog = QMUIDialog.MessageDialogBuilder(activity)
                        dialog.setTitle("使用该功能需要以下权限：")
                        dialog.setMessage("存储权限/照片权限说明:用于在保存绘画作品场景中读取和写入相册和文件内容")
                        dialog.addAction("取消", SaveCancelDismiss)
                        // The grant action opens the system permission screen for
                        // MANAGE_EXTERNAL_STORAGE and dismisses the dialog. Nothing here resumes
                        // the save, so the user taps save again.
                        dialog.addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE) { d, _ ->
                            XXPermissions.startPermissionActivity(
                                context,
                                "android.permission.MANAGE_EXTERNAL_STORAGE"
                            )
                            d.dismiss()
                        }
                            dialog.show()
                    } else {
                        startSave()
                    }
                }
            })
    }

    // Maps the edit canvas back onto the bitmap using the inverse of the view's display matrix.
    private fun composeOnBitmap(callback: (Canvas, Matrix, Bitmap) -> Unit) {
        // Builds a mutable copy of the base bitmap and a Matrix from screen to bitmap coordinates,
        // then passes the canvas, matrix and copy to the callback on the caller's thread.
        val imageView = findViewById<ImageViewTouch>(ResourceIds.image_edit)
        val imageViewMatrix = imageView.getImageViewMatrix()
        // A Canvas needs a mutable bitmap, hence the ARGB_8888 copy; baseBitmap itself is not
        // drawn on.
        val dstbmp = Bitmap.createBitmap(baseBitmap).copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(dstbmp)

        // Matrix.getValues fills the array row by row: entries 0 and 4 are the x and y scale, and
        // 2 and 5 are the x and y translation.
        val matrixValues = FloatArray(9)
        imageViewMatrix.getValues(matrixValues)
        val inverseMatrix = Matrix3x3(matrixValues).inverse()
        val matrix = Matrix()
        matrix.setValues(inverseMatrix.getValues())
        callback(canvas, matrix, dstbmp)
    }

    /**
     * Loads filePath asynchronously. When Glide delivers the bitmap, it becomes the base image and
     * is also recorded as a history step.
     */
    private fun loadImageFromPath() {
        Glide.with(this)
            .asBitmap().load(filePath)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    setBaseBitmap(resource)
                    // Must follow setBaseBitmap, which assigns baseBitmap.
                    redoUndoController.addBitmap(baseBitmap)
                }
            })
    }

    /**
     * Closes the text panel and returns the sticker to its starting state.
     */
    private fun resetTextSticker() {
        val menuCover = findViewById<View>(ResourceIds.cl_text)
        restoreImageMode(menuCover)
        val textSticker = findViewById<TextStickerView>(ResourceIds.text_sticker_panel)
        textSticker.clearTextContent()
        textSticker.resetView()
        // Setting the placeholder fires the TextWatcher, so after clearTextContent the sticker
        // holds the placeholder text again, ready for the next opening.
        findViewById<EditText>(ResourceIds.et_content).setText("输入文字")
        findViewById<TextStickerView>(ResourceIds.text_sticker_panel).setVisibility(View.GONE)
    }

    private fun setBaseBitmap(bitmap: Bitmap) {
        baseBitmap = Bitmap.createBitmap(bitmap)
        findViewById<ImageViewTouchBase>(ResourceIds.image_edit).setImageBitmap(baseBitmap)
        // Every new base is shown FIT_TO_SCREEN, so it appears whole whatever the previous zoom
        // was.
        findViewById<ImageViewTouchBase>(ResourceIds.image_edit).setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
    }

    /**
     * Paints a label's text through a vertical shader spanning the view's height at call time. A
     * selected label gets a two-colour gradient; an unselected one gets a white-to-white shader,
     * which is plain white. The shader on the paint replaces the text colour.
     */
    private fun updateTextViewGradient(textView: TextView) {
        val mGradient: LinearGradient
        if (textView.isSelected) {
            mGradient = LinearGradient(
                0f, 0f, 0f, textView.getHeight().toFloat(), intArrayOf(
                    Color.parseColor("#6330EA"),
                    Color.parseColor("#DA44B9")
                ), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
            )
        } else {
            mGradient = LinearGradient(
                0f, 0f, 0f, textView.getHeight().toFloat(), intArrayOf(
                    Color.WHITE,
                    Color.WHITE
                ), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
            )
        }
        textView.getPaint().setShader(mGradient)
    }

    // 1: graffiti panel, 2: text panel, 3: pick another local image
    private fun switchToolPanel(index: Int) {
        var menuCover: View?
        when (index) {
            1 -> {
                val view = findViewById<PaintView>(ResourceIds.paint_panel)
                // Each opening starts on a clean layer, so closed, merged or undone strokes don't
                // come back.
                view.getPaintBit()?.eraseColor(Color.TRANSPARENT)
                // hideToolPanel then redisplays the base bitmap, freezes zoom and hides redo/undo
                // while the panel slides in.
                view.setVisibility(View.VISIBLE)
                menuCover = findViewById(ResourceIds.cl_graffiti)
                hideToolPanel(menuCover)
            }

            2 -> {
                val textSticker = findViewById<TextStickerView>(ResourceIds.text_sticker_panel)
                textSticker.setVisibility(View.VISIBLE)
                menuCover = findViewById(ResourceIds.cl_text)
                hideToolPanel(menuCover)
            }

            // Same either-permission rule as the save button.
            3 -> if (!XXPermissions.isGranted(
                    context,
                    "android.permission.MANAGE_EXTERNAL_STORAGE"
                ) && !XXPermissions.isGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")
            ) {
                val dialog = QMUIDialog.MessageDialogBuilder(activity)
                dialog.setTitle("使用该功能需要以下权限：")
                dialog.setMessage("存储权限/照片权限说明:用于在选取本地图片作画场景中读取和写入相册和文件内容")
                dialog.addAction("取消", PermissionCancelDismiss)
                dialog.addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE) { d, _ ->
                    XXPermissions.startPermissionActivity(
                        activity,
                        "android.permission.MANAGE_EXTERNAL_STORAGE"
                    )
                    d.dismiss()
                }
                dialog.show()
            } else {
                if (imagePickerLauncher != null) {
                    val option = PickerMediaParameter()
                        // Request code 1 is what the result callback in init checks before
                        // reloading.
                        option.picture()
                        option.requestCode(1)
                        imagePickerLauncher!!.launch(option)
                }
            }
        }
    }

    /**
     * Entering a tool redisplays the base bitmap, disables zooming and hides redo/undo, then
     * slides the panel up over 200 ms. composeOnBitmap later reads this image view's matrix, so
     * overlays are mapped against the image's current on-screen placement.
     */
    private fun hideToolPanel(menuCover: View) {
        val imageView = findViewById<ImageViewTouch>(ResourceIds.image_edit)
        imageView.setImageBitmap(baseBitmap)
        imageView.setScaleEnabled(false)
        redoUndoController.setVisible(false)
        QMUIViewHelper.slideIn(menuCover, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    /**
     * Commits the text sticker. On a worker thread, composeOnBitmap supplies the canvas and the
     * sticker is drawn with its own position, scale and rotation under the screen-to-bitmap
     * transform. The UI thread then resets the panel and installs the result.
     */
    private fun saveImageWithText() {
        showProgress("")
        thread {
            composeOnBitmap { canvas, matrix, dstbmp ->
                val values = FloatArray(9)
                matrix.getValues(values)
                // Only the scale and translation entries are used, and the offsets are truncated
                // to whole pixels, so -200.7 becomes -200.
                val offsetX = values[2].toInt()
                val offsetY = values[5].toInt()
                val scaleX = values[0]
                val scaleY = values[4]

                canvas.save()
                // Example: if the image is displayed at scale 0.5 with offset (100, 40), the
                // inverse gives scale 2 and translation (-200, -80). A point at view (150, 90)
                // then lands on bitmap pixel (-200 + 2·150, -80 + 2·90) = (100, 100).
                canvas.translate(offsetX.toFloat(), offsetY.toFloat())
                canvas.scale(scaleX, scaleY)
                val textSticker = findViewById<TextStickerView>(ResourceIds.text_sticker_panel)
                textSticker.drawText(
                    canvas, textSticker.layout_x, textSticker.layout_y,
                    textSticker.mScale, textSticker.mRotateAngle
                )
                canvas.restore()
                resultBitmap = dstbmp
                runOnUiThread(object : Runnable {
                    override fun run() {
                        dismissProgressDialog()
                        // Reset runs first, so the sticker is cleared and hidden before the new
                        // base is displayed.
                        resetTextSticker()
                        // Passing true records the composed bitmap as a new history step before it
                        // becomes the base.
                        setEditedBitmap(resultBitmap, true)
                    }
                })
            }
        }
    }

    /**
     * Commits the paint layer the same way: its bitmap, in view coordinates, is drawn onto the
     * base copy under the screen-to-bitmap transform. The UI thread then installs the result,
     * closes the panel and resets the mode.
     */
    private fun saveImageWithPaint() {
        showProgress("正在创作...")
        thread {
            composeOnBitmap { canvas, matrix, dstbmp ->
                val values = FloatArray(9)
                matrix.getValues(values)
                val offsetX = values[2].toInt()
                val offsetY = values[5].toInt()
                val scaleX = values[0]
                val scaleY = values[4]

                canvas.save()
                // Same mapping as the text commit, so a stroke at a screen point lands on the
                // image pixel displayed under it.
                canvas.translate(offsetX.toFloat(), offsetY.toFloat())
                canvas.scale(scaleX, scaleY)

                val paintView = findViewById<PaintView>(ResourceIds.paint_panel)
                // With no paint layer bitmap, the copy is committed unchanged.
                if (paintView.getPaintBit() != null)
                    canvas.drawBitmap(paintView.getPaintBit(), 0f, 0f, null)
                canvas.restore()
                resultBitmap = dstbmp
                runOnUiThread(object : Runnable {
                    override fun run() {
                        dismissProgressDialog()
                        setEditedBitmap(resultBitmap, true)
                        // Unlike close, done merges the strokes before hiding the layer; the next
                        // opening erases the layer either way.
                        findViewById<PaintView>(ResourceIds.paint_panel).setVisibility(View.GONE)
                        restoreImageMode(findViewById(ResourceIds.cl_graffiti))
                    }
                })
            }
        }
    }

    override fun getLayoutId(): Int {
        return dqdhue.com.huawo.R.layout.activity_draw_image
    }

    /**
     * Runs the base class's work first. Then, posted to the top bar, it writes the current
     * baseBitmap to the gallery on a worker thread; back on the UI thread it dismisses progress,
     * shows a toast and finishes the activity.
     */
    override fun saveImageToGallery() {
        super.saveImageToGallery()
        val topBar = findViewById<QMUITopBarLayout>(ResourceIds.topbar)
        topBar.post(object : Runnable {
            override fun run() {
                showProgress("正在保存...")
                thread {
                    BitmapUtils.saveToGallery(this@DrawImageActivity, baseBitmap)
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            dismissProgressDialog()
                            showToast("保存成功！可在系统相册查看~")
                            finish()
                        }
                    })
                }
            }
        })
    }

    /**
     * Setup order matters. Without a non-empty file_path the activity finishes at once. The
     * controller is created before loadImageFromPath because the Glide callback adds to it, and
     * the panels are wired after the load has started.
     */
    override fun init() {
        val path = intent.getStringExtra("file_path")
        if (path == null || path.length == 0) {
            finish()
            return
        }
        filePath = path
        setupTopBar()
        redoUndoController = RedoUndoController(
            this,
            findViewById<View>(ResourceIds.ll_redo_undo) as LinearLayout
        )
        loadImageFromPath()
        setupTabRecycler()
        // AndroidX requires result launchers to be registered before the activity is started. The
        // callback reloads only for request code 1 and takes the first picked item.
        imagePickerLauncher = registerForActivityResult(
            PickerMediaContract()
        ) { result ->
            if (result.isPicked() && result.getRequestCode() == 1) {
                // The new path replaces filePath, and the reload becomes another history step
                // through loadImageFromPath.
                filePath = result.getResultData()[0].getPath()
                loadImageFromPath()
            }
        }
    }

    override fun onDestroy() {
        // init() may have finished before the controller was created
        if (::redoUndoController.isInitialized) {
            redoUndoController.release()
        }
        super.onDestroy()
    }

    /**
     * Back follows modeIndex. With no panel open, a visible undo or redo button counts as unsaved
     * work and asks for confirmation. Inside a panel, back acts like that panel's close or cancel
     * button, and any other mode value is ignored.
     */
    override fun doOnBackPressed() {
        when (modeIndex) {
            0 -> {
                if (findViewById<View>(ResourceIds.undo_btn).visibility == View.VISIBLE
                    || findViewById<View>(ResourceIds.redo_btn).visibility == View.VISIBLE
                ) {
                    val dialog = QMUIDialog.MessageDialogBuilder(this)
                    dialog.setMessage("绘画作品还未保存,确认退出吗？")
                    dialog.addAction("取消", ExitCancelDismiss)
                    dialog.addAction("确定") { d, _ ->
                        d.dismiss()
                        // The qualified super is needed because this runs inside the dialog
                        // lambda; base back handling runs only after confirmation.
                        super@DrawImageActivity.doOnBackPressed()
                    }
                    dialog.show()
                } else {
                    super.doOnBackPressed()
                }
            }

            1 -> {
                val buttonId = ResourceIds.qib_graffiti_close
                // performClick reuses the close handler, so the paint layer is hidden without
                // merging.
                findViewById<QMUIAlphaImageButton>(buttonId).performClick()
            }

            2 -> {
                val buttonId = ResourceIds.qib_text_cancel
                findViewById<QMUIAlphaImageButton>(buttonId).performClick()
            }

            else -> {}
        }
    }

    /**
     * Ignores null and any bitmap equal to the current base. isNewIdea decides whether the bitmap
     * is also added to RedoUndoController before setBaseBitmap installs it and shows it fit to
     * screen.
     */
    override fun setEditedBitmap(editBitmap: Bitmap?, isNewIdea: Boolean) {
        if (editBitmap == null) return
        if (baseBitmap != editBitmap) {
            if (isNewIdea) redoUndoController.addBitmap(editBitmap)
            setBaseBitmap(editBitmap)
        }
    }

    /**
     * Dialog actions that only dismiss the dialog. Each dialog uses its own singleton, and all
     * three behave the same.
     */
    private object PermissionCancelDismiss : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    private object ExitCancelDismiss : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    private object SaveCancelDismiss : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
}
