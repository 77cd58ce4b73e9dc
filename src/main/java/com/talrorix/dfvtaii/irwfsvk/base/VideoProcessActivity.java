/*
 * Base for screens that process one video file. checkVideoFile reads the "paramsPath1" extra and
 * closes the screen if the path is empty or the file is missing. requestStoragePermission asks for
 * write-storage access, then calls the subclass's processVideo. createProcessCallback builds the
 * job's listener. Both outcomes close the progress dialog. Failure deletes the output file and
 * removes its gallery entry, while success adds the file to the gallery and finishes the screen.
 */
package com.talrorix.dfvtaii.irwfsvk.base;

import VideoHandle.OnEditorListener;
import android.Manifest;
import android.text.TextUtils;
import android.widget.Toast;

import com.quexin.pickmedialib.permission.PermissionHelper;
import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils;
import com.talrorix.dfvtaii.irwfsvk.util.GalleryUtils;

import dqdhue.com.huawo.R;

import java.io.File;

public abstract class VideoProcessActivity extends BaseActivity {

    protected String videoPath;

    protected boolean checkVideoFile() {
        // videoPath is set only here, so it stays null until this runs.
        videoPath = getIntent().getStringExtra("paramsPath1");
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            Toast.makeText(this, "视频错误或不存在！", Toast.LENGTH_SHORT).show();
            // finish has already been called when this returns false, so the caller only needs to
            // stop.
            finish();
            return false;
        }
        return true;
    }

    protected abstract void processVideo();

    protected OnEditorListener createProcessCallback(final String outPath) {
        return new OnEditorListener() {
            @Override
            public void onFailure() {
                System.out.println("onFailure: ");

                // Dialog, gallery and toast work goes through runOnUiThread, because views and
                // toasts need the main thread.
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    // The failed output is removed from the gallery and the gallery refreshed
                    // before the file itself is deleted.
                    GalleryUtils.removeFromGallery(context, outPath);
                    GalleryUtils.refreshGallery(context, outPath);
                    FileUtils.deleteFile(outPath);

                    Toast.makeText(context, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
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
                    dismissProgressDialog();
                    GalleryUtils.saveToGallery(context, outPath);
                    Toast.makeText(context, "保存成功！可在系统相册查看~", Toast.LENGTH_SHORT).show();
                    finish();
                });
            }
        };
    }

    private void onPermissionGranted() {
        processVideo();
    }

    protected void requestStoragePermission() {
        PermissionHelper.requestPermission(this,
                App.getInstance().getString(R.string.permission_storage),
                this::onPermissionGranted,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
