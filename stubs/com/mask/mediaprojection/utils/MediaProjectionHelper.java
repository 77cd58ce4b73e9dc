package com.mask.mediaprojection.utils;

// Stand-in for the screen-recorder library's helper (a singleton from getInstance()): startService
// asks for MediaProjection consent (request code 10086), createVirtualDisplay takes the consent
// result and starts the foreground service (MediaProjectionService, with the notification of the
// engine from setNotificationEngine) that holds the projection, startMediaRecorder records the
// screen (VirtualDisplay into a MediaRecorder; audio from the microphone when asked) once the
// projection is there, stopMediaRecorder stops the recording and hands the mp4, moved into the
// device's Movies folder and added to the gallery, to the callback; stopService stops it all.

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Chronometer;

import androidx.core.content.ContextCompat;

import com.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.mask.mediaprojection.interfaces.MediaRecorderCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaProjectionHelper {

    static final int REQUEST_CODE = 10086;
    private static final String TAG = "ScreenRecorder";
    private static final MediaProjectionHelper INSTANCE = new MediaProjectionHelper();

    private MediaProjectionNotificationEngine notificationEngine;
    private Context appContext;
    private int resultCode;
    private Intent resultData;
    private MediaProjection projection;
    private VirtualDisplay virtualDisplay;
    private MediaRecorder recorder;
    private File recordFile;
    private boolean startRequested;
    private boolean recordAudio;
    private Chronometer chronometer;
    private MediaRecorderCallback callback;

    public static MediaProjectionHelper getInstance() {
        return INSTANCE;
    }

    public void setNotificationEngine(MediaProjectionNotificationEngine engine) {
        notificationEngine = engine;
    }

    MediaProjectionNotificationEngine notificationEngine() {
        return notificationEngine;
    }

    /** Asks the user to allow screen capture; the answer comes to the activity's onActivityResult. */
    public void startService(Activity activity) {
        appContext = activity.getApplicationContext();
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    /** Takes the consent result (only 10086 / RESULT_OK count) and starts the service holding the projection. */
    public void createVirtualDisplay(int requestCode, int resultCode, Intent data, boolean screenCapture, boolean mediaRecorder) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || appContext == null) return;
        this.resultCode = resultCode;
        this.resultData = data;
        ContextCompat.startForegroundService(appContext, new Intent(appContext, MediaProjectionService.class));
    }

    /** Called by MediaProjectionService once it runs in the foreground. */
    void onServiceStarted(Context service) {
        if (resultData == null || projection != null) return;
        MediaProjectionManager manager = (MediaProjectionManager) service.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        projection = manager.getMediaProjection(resultCode, resultData);
        resultData = null;
        if (projection != null && Build.VERSION.SDK_INT >= 34) {
            projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    stopMediaRecorder();
                }
            }, null);
        }
        if (startRequested) startRecording();
    }

    /** Records the screen once the projection is there; until then the request waits. */
    public void startMediaRecorder(Chronometer chronometer, boolean recordAudio, MediaRecorderCallback callback) {
        this.chronometer = chronometer;
        this.recordAudio = recordAudio;
        this.callback = callback;
        startRequested = true;
        if (projection != null && recorder == null) startRecording();
    }

    private void startRecording() {
        startRequested = false;
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        int width = metrics.widthPixels / 2 * 2;
        int height = metrics.heightPixels / 2 * 2;
        File dir = appContext.getExternalCacheDir() != null ? appContext.getExternalCacheDir() : appContext.getCacheDir();
        recordFile = new File(dir, "ScreenRecord_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
        recorder = new MediaRecorder();
        try {
            if (recordAudio) recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (recordAudio) recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(width, height);
            recorder.setVideoFrameRate(30);
            recorder.setVideoEncodingBitRate(5 * width * height);
            recorder.prepare();
            virtualDisplay = projection.createVirtualDisplay("ScreenRecord", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "recording could not start", e);
            releaseRecorder();
            recordFile.delete();
            if (chronometer != null) chronometer.stop();
        }
    }

    /** Stops the recording and hands the file, now in Movies, to the callback. */
    public void stopMediaRecorder() {
        startRequested = false;
        if (recorder == null) return;
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        releaseRecorder();
        if (chronometer != null) chronometer.stop();
        if (recorded && recordFile.length() > 0) {
            File movie = moveToMovies(recordFile);
            if (callback != null) callback.onSuccess(movie);
        } else {
            recordFile.delete();
        }
    }

    /** Stops recording, the projection and the service. */
    public void stopService(Context context) {
        stopMediaRecorder();
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        resultData = null;
        context.stopService(new Intent(context, MediaProjectionService.class));
    }

    private void releaseRecorder() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private File moveToMovies(File source) {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File target = new File(movies, source.getName());
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = appContext.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) throw new IOException("MediaStore refused " + source.getName());
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    copy(source, out);
                }
            } else {
                movies.mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(source, out);
                }
                MediaScannerConnection.scanFile(appContext, new String[]{target.getPath()}, null, null);
            }
            source.delete();
            return target;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "could not move the recording to Movies", e);
            return source;
        }
    }

    private static void copy(File source, OutputStream out) throws IOException {
        if (out == null) throw new IOException("no output stream");
        try (InputStream in = new FileInputStream(source)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        }
    }
}
