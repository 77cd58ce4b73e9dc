/*
 * Lists local audio files in a three-column grid and opens a playback screen for the tapped item.
 * On start it checks for MANAGE_EXTERNAL_STORAGE. If that is granted, it queries audios through
 * MediaUtils; otherwise it shows an empty-state view whose button opens a consent dialog.
 * Confirming the dialog requests the permission and, once it is granted, runs the load again.
 * Query results replace the adapter's data and close any progress dialog.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.permission.PermissionHelper;
import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.adapter.PlayerAdapter;
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity;
import com.talrorix.dfvtaii.irwfsvk.decoration.GridSpacingItemDecoration;

import dqdhue.com.huawo.R;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;

public class AudioActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.empty_video)
    QMUIEmptyView emptyVideo;

    private PlayerAdapter adapter;
    /**
     * Holds the last tapped item, and it stays set after being handed to PlayAudioActivity.
     */
    private MediaModel selectedMedia;

    @Override
    protected int getLayoutId() {
        // Reuses the video layout, which supplies the rv and empty_video views bound here.
        return R.layout.activity_video;
    }

    @Override
    protected void init() {
        topBar.setTitle("全部音频");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        // Gets 20dp and 10dp converted to pixels for the current display, and the same column
        // count of 3 as the GridLayoutManager.
        rv.addItemDecoration(new GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 20), QMUIDisplayHelper.dp2px(activity, 10)));
        adapter = new PlayerAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, v, position) -> onItemClick(baseAdapter, v, position));

        if (XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            loadAudioList();
        } else {
            // The empty view covers the screen until permission is granted, and loadAudioList
            // hides it again.
            emptyVideo.show(false, "", "未授予储存权限，无法获取本地音频", "去授权", v -> showPermissionDialog(v));
        }

        // This adapter-level empty layout shows when the loaded list has no items. It is separate
        // from emptyVideo, which covers only the missing-permission case.
        adapter.setEmptyView(R.layout.empty_view);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View v, int position) {
        selectedMedia = adapter.getItem(position);
        PlayAudioActivity.start(activity, selectedMedia);
    }

    private void loadAudioList() {
        emptyVideo.hide();
        // Accepts either MANAGE or WRITE storage permission here, while init checks only MANAGE.
        // If neither is granted, nothing is queried and the list stays as it was.
        if (XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE") || XXPermissions.isGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")){
            MediaUtils.queryAudios(activity, audios -> onAudioListLoaded(audios));
         }

    }

    /**
     * Takes the raw list from MediaUtils and passes it straight to setNewInstance, replacing any
     * previous items.
     */
    private void onAudioListLoaded(ArrayList audios) {
        dismissProgressDialog();
        adapter.setNewInstance(audios);
    }

    private void showPermissionDialog(View v) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("使用该功能需要以下权限：")
                .setMessage("存储权限/照片权限说明:用于在获取本地音频场景中读取和写入相册和文件内容")
                .addAction("否", (dialog, which) -> {
                    dialog.dismiss();
                })
                .addAction("是", (dialog, which) -> {
                    onPermissionDialogConfirm(dialog, which);
                })
                .show();
    }

    /**
     * The dialog is dismissed right after the request is made. The list loads later, and only
     * through the granted callback.
     */
    private void onPermissionDialogConfirm(QMUIDialog dialog, int which) {
        PermissionHelper
                .requestPermission(activity, App.getInstance().getString(R.string.permission_storage), () -> onStoragePermissionGranted(), "android.permission.MANAGE_EXTERNAL_STORAGE");
        dialog.dismiss();
    }

    private void onStoragePermissionGranted() {
        loadAudioList();
    }
}
