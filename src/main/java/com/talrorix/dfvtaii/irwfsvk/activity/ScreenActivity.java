/*
 * Screen-recording page with one toggle button, a chronometer and a back arrow, all reached
 * through findCachedView. The isRecording flag is the shared state: the toggle reads it to choose
 * between stopping (reset the chronometer, stop the MediaProjectionHelper service, show the start
 * icon) and starting (show the pause icon, start the service, start the media recorder). Both
 * directions need storage and audio permissions; without them a dialog offers to request them and
 * then replays the toggle. onActivityResult passes its data on, so non-null data creates the
 * virtual display and starts the chronometer, while null data resets everything to stopped.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;

import androidx.core.app.NotificationCompat;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.permission.PermissionHelper;
import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.ResourceIds;
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity;
import com.talrorix.dfvtaii.irwfsvk.util.NotificationHelper;

import dqdhue.com.huawo.R;

import com.hjq.permissions.XXPermissions;
import com.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.mask.mediaprojection.utils.MediaProjectionHelper;

import java.util.HashMap;

public final class ScreenActivity extends BaseActivity {

    private View clickView;

    /**
     * Single recording flag read by the back arrow and the toggle; set true only in
     * resumeRecording, and set false in pauseRecording and in handleScreenCaptureResult when data
     * is null.
     */
    private boolean isRecording = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen;
    }

    /**
     * Titles the top bar and wires the back arrow, which will not leave the page while isRecording
     * is true and shows a toast instead.
     */
    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(ResourceIds.topBar)).setTitle("手机录屏");
        ((QMUITopBarLayout) findCachedView(ResourceIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> {
            if (isRecording) {
                showToast("正在录屏，请点击停止按钮...");
            } else {
                finish();
            }
        });
        // This also installs the notification engine, because setupRecordButton ends by calling
        // setupNotification.
        setupRecordButton();
    }

    // Views looked up by id, created on first use
    private HashMap<Integer, View> viewCache;

    /**
     * Hands the cached chronometer, the flag true and a new RecordFileCallback to the helper
     * singleton; it is called from the start path of the toggle and again from
     * handleScreenCaptureResult once non-null data arrives.
     */
    private void startMediaRecorder() {
        Log.d("LuPinFragment", "doMediaRecorderStart");
        MediaProjectionHelper.getInstance()
                .startMediaRecorder(
                        (Chronometer) findCachedView(ResourceIds.c_time),
                        true,
                        new RecordFileCallback());
    }

    /**
     * The flag is set before MediaProjectionHelper.startService is called, so the toggle and back arrow already treat the
     * page as recording.
     */
    private void resumeRecording() {
        isRecording = true;
        MediaProjectionHelper.getInstance().startService(this);
    }

    /**
     * Clears the flag before stopping the helper service; the stop path of the toggle and the
     * null-data branch of handleScreenCaptureResult both go through here.
     */
    private void pauseRecording() {
        isRecording = false;
        MediaProjectionHelper.getInstance().stopService(this);
    }

    /**
     * Registers an engine the helper can ask for the service notification; each getNotification
     * call builds a new notification from the shared NotificationHelper builder.
     */
    private void setupNotification() {
        MediaProjectionHelper.getInstance()
                .setNotificationEngine(
                        new MediaProjectionNotificationEngine() {
                            @Override
                            public Notification getNotification() {
                                String startText = getString(R.string.service_start);

                                NotificationCompat.Builder builder =
                                        NotificationHelper.getInstance().getBuilder();
                                // An ongoing notification cannot be swiped away by the user; the
                                // ticker and the content text both use the service_start string.
                                builder.setOngoing(true);
                                builder.setTicker(startText);
                                builder.setContentText(startText);
                                // DEFAULT_ALL turns on the default sound, vibration and lights.
                                builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                                return builder.build();
                            }
                        });
    }

    /**
     * The permission check runs on every click, so if a permission is revoked while recording, the
     * next click opens the dialog instead of stopping.
     */
    private void setupRecordButton() {
        ((QMUIAlphaImageButton) findCachedView(ResourceIds.qib_screen)).setOnClickListener(
                view -> {
                    clickView = view;
                    if (XXPermissions.isGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                            && XXPermissions.isGranted(context, "android.permission.RECORD_AUDIO")) {
                        // Stop path: stopping the chronometer and setting its base to the current
                        // elapsedRealtime makes it show zero elapsed time before the service is
                        // stopped.
                        if (isRecording) {
                            ((Chronometer) findCachedView(ResourceIds.c_time)).stop();
                            ((Chronometer) findCachedView(ResourceIds.c_time)).setBase(SystemClock.elapsedRealtime());
                            pauseRecording();
                            ((QMUIAlphaImageButton) findCachedView(ResourceIds.qib_screen)).setImageResource(R.mipmap.ic_record_start);
                        } else {
                            ((QMUIAlphaImageButton) findCachedView(ResourceIds.qib_screen)).setImageResource(R.mipmap.ic_record_pause);
                            // The start path never starts the chronometer; only
                            // handleScreenCaptureResult starts it, when onActivityResult brings
                            // non-null data.
                            resumeRecording();
                            startMediaRecorder();
                        }
                    } else {
                        // Cancel only dismisses the dialog. Authorize runs requestPermission for the same two
                        // permission names, with a callback that repeats the toggle.
                        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder dialogBuilder =
                                new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(activity);
                        dialogBuilder.setTitle("使用该功能需要以下权限：");
                        dialogBuilder.setMessage("录音权限：用于录屏时录取音频\n存储权限/照片权限说明:用于在保存录制视频的场景中读取和写入相册和文件内容");
                        dialogBuilder.addAction("取消", DismissClickListener.INSTANCE);
                        dialogBuilder.addAction(
                                0,
                                "授权",
                                com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ACTION_PROP_NEGATIVE,
                                new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                                    @Override
                                    public final void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                        PermissionHelper.requestPermission(
                                                activity,
                                                App.getInstance().getString(R.string.permission_camera_storage),
                                                new PermissionHelper.OnGranted() {
                                                    @Override
                                                    public final void onGranted() {
                                                        // isRecording is read when the grant arrives, so the
                                                        // branch follows the state at that moment, not the
                                                        // state at the original click.
                                                        if (isRecording) {
                                                            ((Chronometer) findCachedView(ResourceIds.c_time)).stop();
                                                            ((Chronometer) findCachedView(ResourceIds.c_time)).setBase(SystemClock.elapsedRealtime());
                                                            pauseRecording();
                                                            ((QMUIAlphaImageButton) findCachedView(ResourceIds.qib_screen)).setImageResource(R.mipmap.ic_record_start);
                                                        } else {
                                                            ((QMUIAlphaImageButton) findCachedView(ResourceIds.qib_screen)).setImageResource(R.mipmap.ic_record_pause);
                                                            resumeRecording();
                                                            startMediaRecorder();
                                                        }
                                                    }
                                                },
                                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                                "android.permission.RECORD_AUDIO");
                                        // The dialog is dismissed after requestPermission returns.
                                        dialog.dismiss();
                                    }
                                });
                        dialogBuilder.show();
                    }
                });
        setupNotification();
    }

    /**
     * Any non-null data counts as a started capture. requestCode and resultCode are forwarded to
     * MediaProjectionHelper.createVirtualDisplay unchecked. Null data resets to the stopped state.
     */
    private final void handleScreenCaptureResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            ((QMUIAlphaImageButton) findCachedView(ResourceIds.qib_screen)).setImageResource(R.mipmap.ic_record_pause);
            // Order is display, then recorder, then chronometer reset and start, so the shown time
            // counts from the point the capture result is handled.
            MediaProjectionHelper.getInstance().createVirtualDisplay(requestCode, resultCode, data, true, true);
            startMediaRecorder();
            ((Chronometer) findCachedView(ResourceIds.c_time)).setBase(SystemClock.elapsedRealtime());
            ((Chronometer) findCachedView(ResourceIds.c_time)).start();
        } else {
            ((QMUIAlphaImageButton) findCachedView(ResourceIds.qib_screen)).setImageResource(R.mipmap.ic_record_start);
            // Whatever the request code, null data puts the icon, flag, service and recorder back
            // to stopped, whether or not a recording had begun.
            isRecording = false;
            pauseRecording();
            MediaProjectionHelper.getInstance().stopMediaRecorder();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its requestCode, is handed on after BaseActivity's own
        // handling.
        handleScreenCaptureResult(requestCode, resultCode, data);
    }

    /**
     * Creates the cache lazily, then returns the stored view or looks it up with findViewById and
     * stores it. A lookup that finds nothing stores null, so get yields null again and the next
     * call repeats findViewById. Example: the first call for c_time searches the layout, and later
     * calls return the cached Chronometer.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
