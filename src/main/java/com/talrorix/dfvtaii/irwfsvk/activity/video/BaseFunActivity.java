/*
 * Shared base for screens that edit one video. It reads the source path, can loop a preview, and
 * runs a save flow: the top bar complete button requests storage permission, and a grant calls the
 * subclass's startProcessing. While work runs, a progress dialog that cannot be cancelled is
 * shown. The two listener factories build OnEditorListener objects that hide the dialog and then
 * either register the output with the gallery or delete it. createSaveCallback reports to an
 * optional FunCallback and may close the screen, while createProcessCallback opens the result in
 * VideoPlayer; runOnUiThread keeps their UI work on the main thread whichever thread calls them.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video;

import VideoHandle.OnEditorListener;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.permission.PermissionHelper;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.MediaUtils;
import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.activity.VideoPlayer;
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity;

import dqdhue.com.huawo.R;

public abstract class BaseFunActivity extends BaseActivity {

    /**
     * Source video path, set by readVideoPath only when the intent carries a non-empty value.
     */
    protected String videoPath;

    /**
     * Current loading dialog; null before the first showProgress and again after dismissProgress.
     */
    protected ProgressDialog progressDialog;

    /**
     * TopBar关闭按钮回调
     */
    private void onCloseClick(View v) {
        finish();
    }

    /**
     * TopBar保存按钮回调
     */
    private void onSaveClick(View v) {
        requestStoragePermission();
    }


    /**
     * 权限申请成功回调
     */
    private void onPermissionGranted() {
        startProcessing();
    }

    /**
     * 显示Dialog，并设置Dialog内容
     */
    protected void showProgress(String msg) {
        // The message is set only when the dialog is made, so a call while a dialog exists keeps
        // its earlier text; dismissProgress clears the field so the next call starts fresh.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Neither back nor an outside tap can close it, so only dismissProgress hides it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(msg);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 子类实现，实际处理逻辑，由onPermissionGranted调用
     */
    protected abstract void startProcessing();

    /**
     * 处理结果回调
     */
    public interface FunCallback {

        void success();

        void onFailure();

    }

    /**
     * 创建保存处理的回调
     *
     * @param path         输出文件路径
     * @param directFinish 成功后是否提示并直接关闭当前Activity
     * @param callback     可选回调，处理结束后通知调用方
     */
    protected OnEditorListener createSaveCallback(final String path, final boolean directFinish, FunCallback... callback) {
        return new OnEditorListener() {
            @Override
            public void onFailure() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> {
                    dismissProgress();
                    // The partly written output is dropped from the media store and deleted so no
                    // broken file stays in the gallery.
                    MediaUtils.removeFromGallery(context, path);
                    MediaUtils.refreshGallery(context, path);
                    FileUtils.deleteFile(path);
                    Toast.makeText(getApplicationContext(), "可能格式不支持或已处理过，请更换视频", Toast.LENGTH_SHORT).show();
                    // Only the first FunCallback is used; any others passed are ignored.
                    if (callback != null && callback.length > 0)
                        callback[0].onFailure();
                });
            }

            @Override
            public void onProgress(float progress) {
                System.out.println("progress: " + progress);
            }

            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> {
                    dismissProgress();
                    MediaUtils.scanFile(context, path);
                    if (callback != null && callback.length > 0)
                        callback[0].success();
                    // With directFinish false the screen stays open and the caller decides what
                    // comes next through the callback.
                    if (directFinish) {
                        Toast.makeText(context, "保存成功~", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        };
    }

    protected void setupTopBar(QMUITopBarLayout topBar, String title) {
        topBar.setTitle(title);

        // Back closes the screen; the complete button starts the permission-then-process flow.
        topBar.addLeftBackImageButton().setOnClickListener(v -> onCloseClick(v));
        topBar.addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image)
                .setOnClickListener(v -> onSaveClick(v));
    }

    protected boolean readVideoPath() {
        String path = getIntent().getStringExtra("videoPath");
        // Null and empty both return false and leave videoPath as it was.
        if (TextUtils.isEmpty(path)) return false;

        this.videoPath = path;
        return true;
    }

    /**
     * 创建处理回调，成功后播放生成的视频
     */
    protected OnEditorListener createProcessCallback(final String path) {
        return new OnEditorListener() {
            @Override
            public void onFailure() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> {
                    dismissProgress();
                    MediaUtils.removeFromGallery(context, path);
                    MediaUtils.refreshGallery(context, path);
                    FileUtils.deleteFile(path);
                });
            }

            @Override
            public void onProgress(float progress) {
                System.out.println("progress: " + progress);
            }

            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> {
                    dismissProgress();
                    MediaUtils.scanFile(context, path);
                    // The title is the text after the last '/', so "dir/clip.mp4" gives
                    // "clip.mp4"; with no slash lastIndexOf returns -1 and the whole path is used.
                    // finish then removes this screen, so back from the player does not return
                    // here.
                    VideoPlayer.companion.start(context, path.substring(path.lastIndexOf("/") + 1), path);
                    finish();
                });
            }
        };
    }


    protected void playVideo(VideoView videoView, String path) {
        videoView.setVideoPath(path);
        videoView.setOnCompletionListener((mp) -> {
            // Seeking to the start and restarting on completion makes the preview loop until the
            // screen goes away.
            videoView.seekTo(0);
            videoView.start();
        });
        videoView.start();
    }

    /**
     * 关闭加载框
     */
    protected void dismissProgress() {
        // Setting the field to null after dismiss lets the next showProgress build a new dialog
        // with a new message.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 申请存储权限，成功后开始处理
     */
    protected void requestStoragePermission() {
        // A grant runs onPermissionGranted, which hands off to the subclass's startProcessing.
        PermissionHelper.requestPermission(this, App.getInstance().getString(R.string.permission_storage),
                () -> onPermissionGranted(), "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * 显示处理中加载框
     */

    protected void showProcessing() {
        showProgress("处理中...");
    }

}
