/*
 * Shows the images of one album folder in a three-column grid, with an empty string as the first
 * entry that serves as the add tile. The folder comes from the "Model" extra that init reads; init
 * also registers a picker whose picks are copied into that folder, and a preview launcher. Every
 * load lists and sorts the folder on a background thread under a lock on imagePaths, then hands a
 * fresh list to the adapter on the UI thread. Loads start from init, loadData, onResume, the
 * permission prompt and each finished pick.
 */
package com.talrorix.dfvtaii.irwfsvk.activity

import android.Manifest
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.permission.PermissionHelper
import com.talrorix.dfvtaii.irwfsvk.App
import com.talrorix.dfvtaii.irwfsvk.adapter.AlbumAdapter
import com.talrorix.dfvtaii.irwfsvk.adapter.SelectionListener
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity
import com.talrorix.dfvtaii.irwfsvk.entity.FolderModel
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils

import dqdhue.com.huawo.R

import com.hjq.permissions.XXPermissions

import org.jetbrains.anko.startActivity

import java.io.File
import java.util.Comparator

import kotlin.concurrent.thread

class AlbumMyActivity : BaseActivity(), SelectionListener {

    companion object Launcher {
        /**
         * A null context does nothing; the model travels under the key "Model", which init reads
         * back.
         */
        fun start(context: Context?, model: FolderModel) {
            context?.let {
                it.startActivity<AlbumMyActivity>("Model" to model)
            }
        }
    }



    /**
     * Holds only image paths, without the add tile, and is shared by concurrent load threads, so
     * it is touched only inside synchronized blocks.
     */
    private val imagePaths = arrayListOf<String>()
    private lateinit var mAdapter: AlbumAdapter
    /**
     * Chooses the comparator in sortImages, where 1 means newest first; values outside 1 to 4 keep
     * the listing order.
     */
    private var sortType = 1
    private lateinit var mFolderModel: FolderModel
    private lateinit var mPickerImg: ActivityResultLauncher<MediaPickerParameter>
    private lateinit var mTurnPreview: ActivityResultLauncher<Intent>

    override fun getLayoutId(): Int {
        return R.layout.activity_album_add
    }

    override fun loadData() {
        super.loadData()


        // Only MANAGE_EXTERNAL_STORAGE counts here, while init also accepts
        // WRITE_EXTERNAL_STORAGE.
        if (XXPermissions.isGranted(
                this,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        ) {
            loadImages()
        }
    }

    override fun initImagePicker() {
        super.initImagePicker()
        // The post delays the launch until after the current UI work; mPickerImg must already be
        // registered by init, and at most 50 items can be picked.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            mPickerImg.let {
                it.launch(App.getInstance().createPickerParameter().max(50))
            }
        }
    }


    /**
     * 加载图片
     */
    private fun loadImages() {
        thread {
            // init, onResume and a pick each start a load: one at a time clears, refills and
            // sorts the shared list, and hands on its own copy.
            val adapterItems = synchronized(imagePaths) {
                imagePaths.clear()
                imagePaths.addAll(FileUtils.listImages(mFolderModel.img))
                sortImages()
                // The empty string is the add tile at position 0, so paths a and b give ["", a,
                // b].
                val arrayList = arrayListOf("")
                arrayList.addAll(imagePaths)
                arrayList
            }
            // Views may only be touched on the main thread; this also dismisses the progress shown
            // after a pick.
            runOnUiThread {
                dismissProgressDialog()
                findViewById<QMUIEmptyView>(R.id.empty_view).hide()
                mAdapter.setNewInstance(adapterItems)
            }
        }
    }


    /**
     * 对图片进行排序
     */
    private fun sortImages() {
        // An unknown sortType returns before any sorting.
        val comparator = when (sortType) {
            1 -> { // 按修改时间倒序
                ModifiedTimeDescComparator()
            }

            2 -> { // 按修改时间升序
                ModifiedTimeComparator()
            }

            3 -> { // 按文件大小升序
                FileSizeComparator()
            }

            4 -> { // 按文件大小倒序
                FileSizeDescComparator()
            }

            else -> return
        }
        // Fewer than two paths have nothing to reorder.
        if (imagePaths.size <= 1) return
        imagePaths.sortWith(comparator)
    }

    override fun onSelectionCountChanged(count: Int) {
    }

    override fun onItemClick(position: Int) {
        if (position == 0) {
            onAddItemClick()
        } else {
            // Drops the add tile, so grid position 3 opens the preview at index 2 of the image
            // list.
            val paths = ArrayList(mAdapter.data.subList(1, mAdapter.data.size))
            mTurnPreview.launch(ImgPreviewActivity.createIntent(context, paths, position - 1))
        }
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
            .setOnClickListener { finish() }

        // Without a model the activity finishes and returns before any launcher or adapter is set
        // up.
        mFolderModel = intent.getParcelableExtra("Model") ?: let {
            finish()
            return
        }

        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle(mFolderModel.name)

        // Picked photos are copied into the album's folder, which is then listed again; the
        // preview needs no result, as onResume lists the folder again anyway.
        mPickerImg = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                // Dismissed again in the UI step of loadImages.
                showProgress("")
                thread {
                    // Copies each picked file into the album folder under its own file name, off
                    // the main thread, and only then lists the folder again.
                    result.resultData.forEach { FileUtils.copyFile(it, mFolderModel.img + "/" + File(it).name) }
                    loadImages()
                }
            }
        }
        mTurnPreview = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

        mAdapter = AlbumAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_album).layoutManager =
            GridLayoutManager(context, 3)
        (findViewById<RecyclerView>(R.id.recycler_album).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<RecyclerView>(R.id.recycler_album).adapter = mAdapter

        // Either storage permission is enough to list the folder at start.
        if (XXPermissions.isGranted(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            || XXPermissions.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            loadImages()
        } else {
            findViewById<QMUIEmptyView>(R.id.empty_view).show(
                false,
                "未授予访问存储权限，无法访问本地照片！",
                "",
                "去授权"
            ) {
                // Asks for WRITE_EXTERNAL_STORAGE and lists the folder once the request reports
                // success.
                PermissionHelper.requestPermission(
                    activity, App.getInstance()
                        .getString(R.string.permission_camera_storage), {
                        loadImages()
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Listing on every resume picks up changes made while the preview or picker was open.
        loadImages()

    }

    // 按修改时间升序排列
    class ModifiedTimeComparator : Comparator<String> {
        /**
         * File.lastModified gives 0 for a missing file, so such paths sort as oldest.
         */
        override fun compare(imagePath1: String, imagePath2: String): Int {
            val file1 = File(imagePath1)
            val file2 = File(imagePath2)
            return compareValues(file1.lastModified(), file2.lastModified())
        }
    }

    // 按修改时间倒序排列
    class ModifiedTimeDescComparator : Comparator<String> {
        override fun compare(imagePath1: String, imagePath2: String): Int {
            val file1 = File(imagePath1)
            val file2 = File(imagePath2)
            // The arguments are swapped against the ascending version, giving newest first.
            return compareValues(file2.lastModified(), file1.lastModified())
        }
    }

    // 按文件大小升序排列
    class FileSizeComparator : Comparator<String> {
        override fun compare(imagePath1: String, imagePath2: String): Int {
            val file1 = File(imagePath1)
            val file2 = File(imagePath2)
            // File.length gives 0 for a missing file, so such paths sort as smallest.
            return compareValues(file1.length(), file2.length())
        }
    }

    // 按文件大小倒序排列
    class FileSizeDescComparator : Comparator<String> {
        override fun compare(imagePath1: String, imagePath2: String): Int {
            val file1 = File(imagePath1)
            val file2 = File(imagePath2)
            // Swapped arguments put the largest file first.
            return compareValues(file2.length(), file1.length())
        }
    }
}
