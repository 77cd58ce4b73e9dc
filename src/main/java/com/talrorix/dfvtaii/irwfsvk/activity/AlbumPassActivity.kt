/*
 * Runs the private album screen: a two-column grid whose first entry is a blank add item, followed
 * by the folders found under the app's pictures folder, with a header for creating, opening and
 * deleting albums. Taps set mode, and model where an album is chosen, then call startLoad;
 * onLoadInitialState reads mode to open an album, reload the list or show one of the bottom-sheet
 * dialogs. One password, kept in the AlbumPrivate preferences, gates those dialogs. When none is
 * saved the set-password sheet comes first; otherwise opening an album goes through the check
 * sheet, which can lead on to the change-password sheet. Deleting goes through an edit mode that
 * swaps the top bar buttons, while FolderAdapter reports the selection count that shows or hides
 * the delete bar.
 */
package com.talrorix.dfvtaii.irwfsvk.activity

import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.umeng.umcrash.UMCrash
import com.talrorix.dfvtaii.irwfsvk.App
import com.talrorix.dfvtaii.irwfsvk.MainActivity
import com.talrorix.dfvtaii.irwfsvk.ResourceIds
import com.talrorix.dfvtaii.irwfsvk.adapter.FolderAdapter
import com.talrorix.dfvtaii.irwfsvk.adapter.SelectionListener
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity
import com.talrorix.dfvtaii.irwfsvk.entity.DelModel
import com.talrorix.dfvtaii.irwfsvk.entity.FolderModel
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils
import com.talrorix.dfvtaii.irwfsvk.utils.SpUtils
import dqdhue.com.huawo.R
import com.hjq.permissions.XXPermissions
import java.io.File
import kotlin.concurrent.thread
import org.litepal.LitePal

/**
 * Implements SelectionListener and is handed to FolderAdapter in init, so the adapter can report
 * back through the overrides below.
 */
class AlbumPassActivity : BaseActivity(), SelectionListener {

    /**
     * Created in init; onResume checks isInitialized so that a resume before init does not touch
     * it.
     */
    private lateinit var adapter: FolderAdapter

    // -2 打开相册，-1 加载相册列表，0 创建相册，其他 校验密码后打开相册
    private var mode = -2

    /**
     * Preferences file name that init passes to SpUtils; the password is stored in this file under
     * passwordKey.
     */
    private val spFileName = "AlbumPrivate"

    private lateinit var spUtils: SpUtils

    /**
     * Key for the single album password; an empty string from getString means none is set, which
     * sends both password branches of onLoadInitialState to showSetPasswordDialog.
     */
    private val passwordKey = "AlbumPrivate_Password"

    private lateinit var mainActivity: MainActivity

    /**
     * The album to open, set by an item tap or by the header's private-album button (position 1)
     * before startLoad; showCheckPasswordDialog opens it after a correct password.
     */
    private lateinit var model: FolderModel

    /**
     * Header views looked up in createHeaderView; loadData sets both visibilities from
     * adapter.itemCount.
     */
    private lateinit var emptyHint: TextView
    private lateinit var privateButton: QMUIAlphaTextView

    /**
     * Called from the 取消 button of edit mode and after a delete.
     */
    private fun exitEditMode() {
        // Leaves select mode and undoes the top bar changes made by enterEditMode, calling the
        // same two methods in reverse order, then puts back the back button set up in init.
        adapter.setSelectMode(false)
        findViewById<QMUITopBarLayout>(ResourceIds.topbar).removeAllLeftViews()
        findViewById<QMUITopBarLayout>(ResourceIds.topbar).removeAllRightViews()
        findViewById<QMUITopBarLayout>(ResourceIds.topbar).addLeftBackImageButton().setOnClickListener { finish() }
    }

    /**
     * 校验密码弹窗
     */
    private fun showCheckPasswordDialog(password: String) {

        // Compares the typed text with the password that onLoadInitialState read when the sheet
        // was built, and opens model in AlbumMyActivity only on an exact match; an empty or wrong
        // entry leaves the sheet open and shows a toast.
        val dialog = BottomSheetDialog(context)
        dialog.setDismissWithAnimation(true)
        dialog.setCancelable(false)//返回键无法关闭弹窗
        dialog.setCanceledOnTouchOutside(false) //点击空白处无法隐藏弹窗
        dialog.setContentView(R.layout.dialog_album_private_check_password)
        // Each tap flips isSelected. Selected shows the show icon and plain text, and unselected
        // masks the field again, so taps alternate between revealing and hiding.
        dialog.findViewById<ImageView>(ResourceIds.iv_check_password_op)!!.setOnClickListener {
            val imageView = dialog.findViewById<ImageView>(ResourceIds.iv_check_password_op)!!
            imageView.isSelected = !imageView.isSelected
            if (imageView.isSelected) {
                imageView.setImageResource(R.mipmap.ic_album_password_show)
                dialog.findViewById<EditText>(ResourceIds.et_check_password)!!
                    .transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                imageView.setImageResource(R.mipmap.ic_album_password_hide)
                dialog.findViewById<EditText>(ResourceIds.et_check_password)!!
                    .transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        // Swaps this sheet for the change-password sheet, which checks the old password against
        // the same value; after a successful change the check sheet is not reopened, so the album
        // stays closed until the next tap.
        dialog.findViewById<QMUIAlphaTextView>(ResourceIds.tv_update_password)!!.setOnClickListener {
            dialog.dismiss()
            showCheckPasswordDialogAction(password)
        }
        dialog.findViewById<ImageView>(ResourceIds.iv_check_password_close)!!.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<ImageView>(ResourceIds.iv_check_password_confirm)!!.setOnClickListener {
            val editText = dialog.findViewById<EditText>(ResourceIds.et_check_password)!!
            val text = editText.text.toString()
            // Empty input gets its own toast instead of the mismatch one.
            if (text.isEmpty()) {
                Toast.makeText(this@AlbumPassActivity, "请输入密码！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (text == password) {
                dialog.dismiss()
                AlbumMyActivity.start(context, model)
            } else {
                Toast.makeText(this@AlbumPassActivity, "密码不正确！", Toast.LENGTH_SHORT).show()
            }
        }
        dialog.show()
    }

    /**
     * 修改密码弹窗
     */
    private fun showCheckPasswordDialogAction(oldPassword: String) {

        // The checks run in order and stop at the first failure: old password present, old equal
        // to the saved one passed in, new one present, new equal to its repeat. Only when all of
        // them pass is the new value written over passwordKey and the sheet closed.
        val dialog = BottomSheetDialog(context)
        dialog.setDismissWithAnimation(true)
        dialog.setCancelable(false)//返回键无法关闭弹窗
        dialog.setCanceledOnTouchOutside(false) //点击空白处无法隐藏弹窗
        dialog.setContentView(R.layout.dialog_album_private_update_password)
        // The three eye icons behave the same way, each toggling masking on its own field: op for
        // the old password, op1 for the new one, op2 for the repeat.
        dialog.findViewById<ImageView>(ResourceIds.iv_update_password_op)!!.setOnClickListener {
            val imageView = dialog.findViewById<ImageView>(ResourceIds.iv_update_password_op)!!
            imageView.isSelected = !imageView.isSelected
            if (imageView.isSelected) {
                imageView.setImageResource(R.mipmap.ic_album_password_show)
                dialog.findViewById<EditText>(ResourceIds.et_update_password)!!
                    .transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                imageView.setImageResource(R.mipmap.ic_album_password_hide)
                dialog.findViewById<EditText>(ResourceIds.et_update_password)!!
                    .transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        dialog.findViewById<ImageView>(ResourceIds.iv_update_password_op1)!!.setOnClickListener {
            val imageView = dialog.findViewById<ImageView>(ResourceIds.iv_update_password_op1)!!
            imageView.isSelected = !imageView.isSelected
            if (imageView.isSelected) {
                imageView.setImageResource(R.mipmap.ic_album_password_show)
                dialog.findViewById<EditText>(ResourceIds.et_update_password1)!!
                    .transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                imageView.setImageResource(R.mipmap.ic_album_password_hide)
                dialog.findViewById<EditText>(ResourceIds.et_update_password1)!!
                    .transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        dialog.findViewById<ImageView>(ResourceIds.iv_update_password_op2)!!.setOnClickListener {
            val imageView = dialog.findViewById<ImageView>(ResourceIds.iv_update_password_op2)!!
            imageView.isSelected = !imageView.isSelected
            if (imageView.isSelected) {
                imageView.setImageResource(R.mipmap.ic_album_password_show)
                dialog.findViewById<EditText>(ResourceIds.et_update_password2)!!
                    .transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                imageView.setImageResource(R.mipmap.ic_album_password_hide)
                dialog.findViewById<EditText>(ResourceIds.et_update_password2)!!
                    .transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        dialog.findViewById<ImageView>(ResourceIds.iv_update_password_close)!!.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<ImageView>(ResourceIds.iv_update_password_confirm)!!.setOnClickListener {
            val oldPwd = dialog.findViewById<EditText>(ResourceIds.et_update_password)!!.text.toString()
            if (oldPwd.isEmpty()) {
                Toast.makeText(this@AlbumPassActivity, "请输入旧密码！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (oldPwd != oldPassword) {
                Toast.makeText(this@AlbumPassActivity, "密码不正确！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val newPwd = dialog.findViewById<EditText>(ResourceIds.et_update_password1)!!.text.toString()
            if (newPwd.isEmpty()) {
                Toast.makeText(this@AlbumPassActivity, "请输入新密码！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val newPwdAgain = dialog.findViewById<EditText>(ResourceIds.et_update_password2)!!.text.toString()
            // The repeat has no emptiness check of its own: with a non-empty new password, an
            // empty repeat fails this comparison.
            if (newPwd != newPwdAgain) {
                Toast.makeText(this@AlbumPassActivity, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Later password branches of onLoadInitialState read this new value from preferences.
            spUtils.putString(passwordKey, newPwd)
            Toast.makeText(this@AlbumPassActivity, "密码重置成功~", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 创建相册弹窗
     */
    private fun showCreateAlbumDialog() {

        // Creates a directory named by the typed text under the app's pictures folder and opens
        // it. For the name Trip the path is picturesFolder/Trip, which serves both as the
        // directory and as the new FolderModel's img.
        val dialog = BottomSheetDialog(context)
        dialog.setDismissWithAnimation(true)
        dialog.setCancelable(false)//返回键无法关闭弹窗
        dialog.setCanceledOnTouchOutside(false) //点击空白处无法隐藏弹窗
        dialog.setContentView(R.layout.dialog_create_album)
        dialog.findViewById<ImageView>(ResourceIds.iv_create_album_close)!!.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<ImageView>(ResourceIds.iv_create_album_confirm)!!.setOnClickListener {
            val editText = dialog.findViewById<EditText>(ResourceIds.et_album_name)!!
            val text = editText.text.toString()
            if (text.isEmpty()) {
                Toast.makeText(this@AlbumPassActivity, "请输入相册名称！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The text goes into the path unchanged, so a name that matches an existing file or
            // directory there is turned away by the exists check below.
            val path = App.getInstance().picturesFolder + "/" + text
            val file = File(path)
            if (file.exists()) {
                Toast.makeText(this@AlbumPassActivity, "相册已存在！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The sheet closes only once a name is accepted; a rejected name keeps it open for
            // another try.
            dialog.dismiss()
            val folder = FolderModel()
            folder.name = text
            folder.img = path
            FileUtils.ensureDirExists(App.getInstance().picturesFolder + "/" + text)
            LitePal.deleteAll(DelModel::class.java, "name = ?", text)
            // The album opens 200 ms after the sheet is dismissed, with the new folder's name and
            // path.
            findViewById<QMUITopBarLayout>(ResourceIds.topbar).postDelayed({
                AlbumMyActivity.start(context, folder)
            }, 200)
        }
        dialog.show()
    }

    /**
     * Dispatches on the mode set by the last tap. Mode 0 and any album position both start with
     * showSetPasswordDialog when no password is saved, and that sheet then goes on to album
     * creation, even when the tap was on an existing album.
     */
    override fun onLoadInitialState() {
        super.onLoadInitialState()
        when (mode) {
            -2 -> AlbumMyActivity.start(context, model)

            -1 -> loadData()

            0 -> {
                // Mode 0 does not ask for a saved password; creating an album only needs one to
                // exist.
                val password = spUtils.getString(passwordKey, "")
                if (password.isEmpty()) {//私密相册密码为空则设置密码
                    showSetPasswordDialog()
                } else {//私密相册密码不为空
                    showCreateAlbumDialog()
                }
            }

            else -> {
                val password = spUtils.getString(passwordKey, "")
                if (password.isEmpty()) {// 密码为空则设置密码
                    showSetPasswordDialog()
                } else {
                    showCheckPasswordDialog(password)//校验密码
                }
            }
        }
    }

    /**
     * The blank FolderModel at index 0 stands for the add entry, so the real folders start at
     * position 1. onItemClick maps position 0 to mode 0, and the private-album button opens
     * position 1, for that reason.
     */
    override fun loadData() {
        val folders = ArrayList<FolderModel>()
        folders.add(FolderModel())
        // This disk read runs on the thread that calls loadData: a worker thread from onResume, or
        // the main thread from the delete button's click.
        folders.addAll(FileUtils.getFolders(App.getInstance().picturesFolder))
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so the adapter is only touched from the UI thread for both kinds of caller.
        runOnUiThread {
            adapter.setNewInstance(folders)
            emptyHint.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
            privateButton.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * 设置密码弹窗
     */
    private fun showSetPasswordDialog() {

        // Needs the same text twice, then shows a warning that there is no recovery. Only the 确定
        // action of that warning saves the password, closes both dialogs and continues to
        // showCreateAlbumDialog; 取消 closes just the warning and leaves this sheet open with its
        // input.
        val dialog = BottomSheetDialog(context)
        dialog.setDismissWithAnimation(true)
        dialog.setCancelable(false)//返回键无法关闭弹窗
        dialog.setCanceledOnTouchOutside(false) //点击空白处无法隐藏弹窗
        dialog.setContentView(R.layout.dialog_album_private_set_password)
        // Same eye toggle as in the other sheets, for the first and the second field.
        dialog.findViewById<ImageView>(ResourceIds.iv_set_password_op1)!!.setOnClickListener {
            val imageView = dialog.findViewById<ImageView>(ResourceIds.iv_set_password_op1)!!
            imageView.isSelected = !imageView.isSelected
            if (imageView.isSelected) {
                imageView.setImageResource(R.mipmap.ic_album_password_show)
                dialog.findViewById<EditText>(ResourceIds.et_set_password1)!!
                    .transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                imageView.setImageResource(R.mipmap.ic_album_password_hide)
                dialog.findViewById<EditText>(ResourceIds.et_set_password1)!!
                    .transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        dialog.findViewById<ImageView>(ResourceIds.iv_set_password_op2)!!.setOnClickListener {
            val imageView = dialog.findViewById<ImageView>(ResourceIds.iv_set_password_op2)!!
            imageView.isSelected = !imageView.isSelected
            if (imageView.isSelected) {
                imageView.setImageResource(R.mipmap.ic_album_password_show)
                dialog.findViewById<EditText>(ResourceIds.et_set_password2)!!
                    .transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                imageView.setImageResource(R.mipmap.ic_album_password_hide)
                dialog.findViewById<EditText>(ResourceIds.et_set_password2)!!
                    .transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        dialog.findViewById<ImageView>(ResourceIds.iv_set_password_close)!!.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<ImageView>(ResourceIds.iv_set_password_confirm)!!.setOnClickListener {
            val editText = dialog.findViewById<EditText>(ResourceIds.et_set_password1)!!
            val text = editText.text.toString()
            if (text.isEmpty()) {
                Toast.makeText(this@AlbumPassActivity, "请输入密码！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val editText_again = dialog.findViewById<EditText>(ResourceIds.et_set_password2)!!
            val text_again = editText_again.text.toString()
            // Only the first field is checked for emptiness; a filled first field with an empty
            // second one fails here.
            if (text != text_again) {
                Toast.makeText(this@AlbumPassActivity, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            QMUIDialog
                .MessageDialogBuilder(context)
                .setMessage("请记住密码,设置私密相册密码后,为保护私密相册安全，无找回密码,应用卸载后私密相册内所有文件将会删除")
                .addAction("取消", CancelDialogListener)
                .addAction(
                    "确定"
                ) { dialog_tip, _ ->
                    spUtils.putString(
                        passwordKey,
                        text
                    )
                    Toast
                        .makeText(this@AlbumPassActivity, "密码设置成功~", Toast.LENGTH_SHORT)
                        .show()
                    // dialog is the bottom sheet from the enclosing function and dialog_tip is the
                    // warning; both close before the create sheet opens.
                    dialog.dismiss()
                    dialog_tip.dismiss()
                    showCreateAlbumDialog()
                }
                .show()
        }
        dialog.show()
    }

    /**
     * For position 0, model becomes the blank add entry; the create flow does not read it.
     */
    override fun onItemClick(position: Int) {
        model = adapter.getItem(position)
        // The clicked position becomes the mode. Position 0 runs the create-album flow, and
        // any other position goes through the password branch of onLoadInitialState, with
        // model set to the clicked item. In edit mode FolderAdapter toggles the selection of
        // positions other than 0 instead of calling this.
        mode = position
        startLoad()
    }

    /**
     * Sets up the top bar, preferences and grid. spUtils and adapter must exist before any tap or
     * onResume reaches them, which is what the isInitialized check in onResume depends on.
     */
    override fun init() {

        findViewById<QMUITopBarLayout>(ResourceIds.topbar).setTitle("私密相册")
        findViewById<QMUITopBarLayout>(ResourceIds.topbar)
            .addLeftBackImageButton()
            .setOnClickListener { finish() }

        spUtils = SpUtils(context, spFileName)

        // Passing this makes the activity the adapter's SelectionListener.
        adapter = FolderAdapter(this)
        adapter.addHeaderView(createHeaderView())
        // Two columns. On the next line change animations are turned off, so an item rebound in
        // place redraws without a cross-fade.
        findViewById<RecyclerView>(ResourceIds.recycler_home).layoutManager = GridLayoutManager(context, 2)
        (findViewById<RecyclerView>(ResourceIds.recycler_home).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<RecyclerView>(ResourceIds.recycler_home).adapter = adapter
        findViewById<ImageView>(R.id.iv_delete_album).setOnClickListener {
            // Deletes the selected albums (the blank add entry, selected by 全选, has no folder):
            // removes each folder and marks its name with a DelModel row, which getFolders leaves
            // out; creating an album under that name again drops the mark.
            adapter.items.filter { it.img != null }.forEach {
                File(it.img).deleteRecursively()
                DelModel().apply { name = it.name }.save()
            }
            // Edit mode is left before the reload, so the new list is drawn outside select mode.
            exitEditMode()
            loadData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_album_password
    }

    /**
     * 头部布局
     */
    @SuppressLint("InflateParams")
    private fun createHeaderView(): View {
        // Inflated without a parent because the adapter attaches it as a header, hence the
        // suppressed lint warning.
        val view = LayoutInflater.from(context).inflate(R.layout.header_home, null)
        view.findViewById<QMUIAlphaImageButton>(ResourceIds.btn_delete_album)
            .setOnClickListener {
                // Edit mode opens only when adapter.itemCount is above two; otherwise a failure
                // tip says there is nothing to delete.
                if (adapter.itemCount > 2) {
                    enterEditMode()
                } else {
                    showFailureTip(findViewById(ResourceIds.topbar), "暂无相册可删除")
                }
            }

        view
            .findViewById<ImageView>(ResourceIds.iv_create_album)
            .setOnClickListener {
                // Same as tapping the add entry at position 0: mode 0 leads to creation, or to
                // setting a password first.
                mode = 0
                startLoad()
            }

        view
            .findViewById<ImageView>(ResourceIds.iv_private_album)
            .setOnClickListener {
                // Opens the album at position 1, the first one after the add entry, as a tap on it
                // does; model is set only by such a tap.
                if (adapter.data.size < 2) {
                    // Reached when data holds only the blank add entry from loadData, or nothing
                    // before the first load.
                    showFailureTip(findViewById(ResourceIds.topbar), "暂无相册")
                    return@setOnClickListener
                }
                model = adapter.getItem(1)
                mode = 1
                startLoad()
            }
        // Looked up here because they live in the header layout and not in the activity's own
        // layout.
        emptyHint = view.findViewById(R.id.tvyshcc)
        privateButton = view.findViewById(R.id.tvsq)
        privateButton.setOnClickListener {
            // mode is set even when permission is missing, and it stays -1 until another tap
            // changes it.
            mode = -1
            // If either storage permission passes isGranted, the list loads. Otherwise the confirm
            // button of the rationale dialog passes only MANAGE_EXTERNAL_STORAGE to startPermissionActivity.
            if (XXPermissions.isGranted(context, MANAGE_EXTERNAL_STORAGE) || XXPermissions.isGranted(
                    context,
                    WRITE_EXTERNAL_STORAGE
                )
            ) {
                startLoad()
            } else {
                QMUIDialog
                    .MessageDialogBuilder(activity)
                    .setTitle("使用该功能需要以下权限：")
                    .setMessage("存储权限/照片权限说明:用于在添加本地图片场景中读取和写入相册和文件内容")
                    .addAction("取消", DismissDialogListener)
                    .addAction(
                        0,
                        "授权",
                        QMUIDialogAction.ACTION_PROP_NEGATIVE
                    ) { dialog, _ ->
                        XXPermissions.startPermissionActivity(activity, MANAGE_EXTERNAL_STORAGE)
                        // After the user returns from the settings screen, onResume checks both
                        // permissions again and loads the list if either one is granted.
                        dialog.dismiss()
                    }
                    .show()
            }
        }
        return view
    }

    /**
     * 进入编辑模式
     */
    private fun enterEditMode() {
        // Turns on select mode, then puts 全选 on the left, which calls adapter.reload, and 取消 on
        // the right, which runs exitEditMode.
        adapter.setSelectMode(true)
        findViewById<QMUITopBarLayout>(ResourceIds.topbar).removeAllRightViews()
        findViewById<QMUITopBarLayout>(ResourceIds.topbar).removeAllLeftViews()
        val btnAll =
            findViewById<QMUITopBarLayout>(ResourceIds.topbar).addLeftTextButton(
                "全选",
                R.id.top_bar_left_text
            )
        btnAll.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.topbar_btn_color_light
            )
        )
        btnAll.setOnClickListener { adapter.reload() }
        findViewById<QMUITopBarLayout>(ResourceIds.topbar)
            .addRightTextButton("取消", R.id.top_bar_right_text)
            .setOnClickListener { exitEditMode() }
    }

    override fun onSelectionCountChanged(count: Int) {
        // A positive count shows the delete bar, and zero hides it. This screen covers
        // MainActivity, so the bar (fl_delete_album, as in MainActivity's layout) is its own.
        findViewById<View>(R.id.fl_delete_album).visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Reloads the list on every resume once init has run, but only with a storage permission;
     * without one the grid keeps whatever it last showed.
     */
    override fun onResume() {
        super.onResume()
        if (!::adapter.isInitialized) {
            return
        }
        if (XXPermissions.isGranted(context, MANAGE_EXTERNAL_STORAGE) || XXPermissions.isGranted(
                context, WRITE_EXTERNAL_STORAGE
            )
        ) {
            try {
                // loadData scans the folders on this worker thread and posts the adapter update
                // back through runOnUiThread.
                thread {
                    loadData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                UMCrash.generateCustomLog(e, "onResume-loadData")
            }
        }
    }

    /**
     * Shared listeners that only close the dialog they are attached to; the two objects behave
     * alike, with DismissDialogListener used by the permission dialog and CancelDialogListener by
     * the password warning.
     */
    object DismissDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog!!.dismiss()
        }
    }

    object CancelDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog!!.dismiss()
        }
    }
}
