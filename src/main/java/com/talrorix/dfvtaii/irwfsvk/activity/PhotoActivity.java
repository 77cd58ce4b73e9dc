/*
 * Lists the device's images in a three-column grid and opens a tapped one in ImgPreviewActivity.
 * init builds the grid and adapter first. It then either loads images at once or, without storage
 * access, shows an empty view whose button leads through showPermissionDialog and
 * requestStoragePermission to onPermissionGranted, which loads them. MediaUtils.loadImages hands
 * the list to onPhotosLoaded, which replaces the adapter's data that the click handler reads from.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.permission.PermissionHelper;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaUtils;
import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity;
import com.talrorix.dfvtaii.irwfsvk.adapter.PlayerAdapter;
import com.talrorix.dfvtaii.irwfsvk.decoration.GridSpacingItemDecoration;

import dqdhue.com.huawo.R;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;

/**
 * 全部图片
 */

public class PhotoActivity extends BaseActivity {

    @BindView(dqdhue.com.huawo.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(dqdhue.com.huawo.R.id.rv)
    RecyclerView rv;
    @BindView(dqdhue.com.huawo.R.id.empty_video)
    QMUIEmptyView emptyVideo;

    private PlayerAdapter adapter;

    @Override
    protected int getLayoutId() {
        // The layout is activity_video, whose ids topBar, rv and empty_video are the ones the view
        // fields bind to.
        return R.layout.activity_video;
    }

    @Override
    protected void init() {
        topBar.setTitle("全部图片");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        // The decoration's span count must match the layout manager's 3 columns. The two sizes
        // pass through QMUIDisplayHelper.dp2px with 20 and 10.
        rv.addItemDecoration(new GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 20), QMUIDisplayHelper.dp2px(activity, 10)));
        // The adapter is created before any loading starts, since onPhotosLoaded writes into it.
        adapter = new PlayerAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onPhotoItemClick);

        // Only the all-files permission is checked here, while loadPhotos also accepts write
        // access; without the former, the empty view offers the grant flow instead.
        if (XXPermissions.isGranted(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            loadPhotos();
        } else {
            emptyVideo.show(false, "", "未授予储存权限，无法获取本地图片", "去授权", this::showPermissionDialog);
        }

        // The adapter shows this layout whenever its list is empty, such as when loading returns
        // no images.
        adapter.setEmptyView(R.layout.empty_view);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The parameter named adapter shadows the field, so the item is read through this.adapter. The
     * viewer receives a one-element list with start index 0.
     */
    private void onPhotoItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // The clicked item is kept in selectedPhoto, and its path goes to the viewer.
        selectedPhoto = this.adapter.getItem(position);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(selectedPhoto.getPath());
        startActivity(ImgPreviewActivity.createIntent(activity, paths, 0));
    }

    private MediaModel selectedPhoto;//当前点击播放的是哪一项

    private void loadPhotos() {
        emptyVideo.hide();
        // If neither permission holds, nothing loads and the empty view stays hidden, leaving the
        // grid empty.
        if (XXPermissions.isGranted(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE) || XXPermissions.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MediaUtils.loadImages(activity, this::onPhotosLoaded);
        }
    }

    private void onPhotosLoaded(ArrayList<MediaModel> allMedia) {
        dismissProgressDialog();
        // The loaded list replaces the adapter's whole data set.
        adapter.setNewInstance(allMedia);
    }

    private void showPermissionDialog(View v) {
        new QMUIDialog.MessageDialogBuilder(context).setTitle("使用该功能需要以下权限：").setMessage("存储权限/照片权限说明:用于在获取本地图片场景中读取和写入相册和文件内容")
                .addAction("否", (dialog, index) -> {
                    dialog.dismiss();
                }).addAction("是", this::requestStoragePermission).show();
    }

    private void requestStoragePermission(QMUIDialog dialog, int index) {
        // Only the all-files permission is requested; once it is granted, onPermissionGranted
        // reloads. The dialog closes as soon as the request starts, not when it ends.
        PermissionHelper.requestPermission(activity, App.getInstance().getString(R.string.permission_storage), this::onPermissionGranted, Manifest.permission
                .MANAGE_EXTERNAL_STORAGE);
        dialog.dismiss();
    }

    private void onPermissionGranted() {
        loadPhotos();
    }
}
