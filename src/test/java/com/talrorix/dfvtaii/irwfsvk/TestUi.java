package com.talrorix.dfvtaii.irwfsvk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the screen tests: wait on the main looper, find shown texts, storage access. */
public final class TestUi {

    /**
     * ButterKnife's click debouncer is static and re-enabled through the main looper, which
     * Robolectric clears between tests: a click left pending by an earlier test would swallow
     * every later one.
     */
    public static void enableClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper (and lets worker threads run) until done holds; fails after ~15 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().replace("\u200B", ""))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The showing latest dialog's view with that text (QMUI's zero-width space aside), or null. */
    public static View inDialog(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : withText(dialog.getWindow().getDecorView(), text);
    }

    /** Storage: all-files access (MANAGE_EXTERNAL_STORAGE) granted or not; nothing else granted. */
    public static void allFilesAccess(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("external");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Answers the video picker that host opened last with path under requestCode, and checks that
     * the screen opened next gets path.
     */
    public static void pickedVideoOpens(android.app.Activity host, int requestCode, Class<?> screen) throws Exception {
        until(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        android.content.Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        java.util.ArrayList<com.quexin.pickmedialib.MediaModel> picked = new java.util.ArrayList<>();
        picked.add(new com.quexin.pickmedialib.MediaModel("/sdcard/v.mp4", "v.mp4", 2, "", ""));
        shadowOf(host).receiveResult(picker, android.app.Activity.RESULT_OK, new android.content.Intent()
                .putParcelableArrayListExtra("picker_result", picked).putExtra("picker_request_code", requestCode));
        // Robolectric lists every started activity among those started for a result too.
        until(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        android.content.Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).clearNextStartedActivities();
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("=/sdcard/v.mp4"));
    }

    public static String png(String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
