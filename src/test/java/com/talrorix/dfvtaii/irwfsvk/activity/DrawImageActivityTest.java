/*
 * Exercises the photo editor under native graphics, so that drawn pixels really land in the
 * bitmaps. Each test opens a 200x200 photo of solid gray 0xFF808080 and finds edits by counting
 * samples that are still exactly that gray. It uses object identity to tell when the shown bitmap
 * has been replaced. tab opens the paint panel (position 0) or the text panel (position 1) and
 * waits for layout, and stroke then draws a zigzag across whichever panel is given. The tests
 * cover merging, undo and redo, text, photo replacement behind the storage grant, saving, the exit
 * prompt, and how the font list rows are rebound.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.talrorix.dfvtaii.irwfsvk.TestUi.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrorix.dfvtaii.irwfsvk.adapter.TypefaceAdapter;

import com.quexin.pickmedialib.MediaModel;

import dqdhue.com.huawo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** DrawImageActivity: doodle, text, replace photo, undo/redo, save to gallery, unsaved-exit dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawImageActivityTest {

    /**
     * Runs before each test, so that a click left pending by an earlier test cannot swallow the
     * first click of this one.
     */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        com.talrorix.dfvtaii.irwfsvk.TestUi.enableClicks();
    }

    /**
     * Assumes the image view holds a BitmapDrawable, which open() waits for. The tests compare the
     * returned bitmap by reference to detect when it has been replaced.
     */
    private static Bitmap shown(Activity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.image_edit)).getDrawable()).getBitmap();
    }

    /**
     * Samples every 4th pixel in both directions, which gives 50x50 = 2500 samples on the 200x200
     * photo. Only an exact ARGB match counts, so any pixel that a stroke or text touches,
     * including its blended edges, lowers the count.
     */
    private static int grayCount(Bitmap b) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x += 4) {
            for (int y = 0; y < b.getHeight(); y += 4) {
                if (b.getPixel(x, y) == 0xFF808080) n++;
            }
        }
        return n;
    }

    private static DrawImageActivity open() throws Exception {
        // The photo reaches the screen through the file_path extra, which points at a PNG in the
        // cache directory.
        Intent intent = new Intent().putExtra("file_path", png("gray.png", 200, 200, 0xFF808080));
        DrawImageActivity a = Robolectric.buildActivity(DrawImageActivity.class, intent).setup().get();
        until(() -> ((ImageView) a.findViewById(R.id.image_edit)).getDrawable() instanceof BitmapDrawable);
        return a;
    }

    private static void tab(Activity a, int position) throws Exception {
        RecyclerView tabs = a.findViewById(R.id.recycler_edit_image_tab);
        // Waits until both tab rows exist before clicking one.
        until(() -> tabs.getChildCount() == 2);
        tabs.getChildAt(position).performClick();
        // A panel with zero width would make stroke() send every point to (0,0), so the method
        // waits until the chosen panel has been laid out.
        until(() -> a.findViewById(position == 0 ? R.id.paint_panel : R.id.text_sticker_panel).getWidth() > 0);
    }

    /**
     * Every event shares the same time t. The path starts at (0,0), then makes 10 pairs of moves
     * to (w*i/10, h*i/10) and (w*i/10, h - h*i/10), and ends at (w,0). For example, with w = h =
     * 100 and i = 3, the moves go to (30,30) and then (30,70).
     */
    private static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        int w = view.getWidth();
        int h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w * i / 10f, h * i / 10f, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w * i / 10f, h - h * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w, 0, 0));
    }

    @Test
    public void doodleIsMergedAndUndoRedoStepThroughIt() throws Exception {
        DrawImageActivity a = open();
        Bitmap original = shown(a);
        int before = grayCount(original);
        View undo = a.findViewById(R.id.undo_btn);
        View redo = a.findViewById(R.id.redo_btn);
        // The undo button stays hidden until some edit exists.
        assertEquals(View.GONE, undo.getVisibility());

        tab(a, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.paint_panel).getVisibility());
        stroke(a.findViewById(R.id.paint_panel));
        a.findViewById(R.id.qib_graffiti_done).performClick();
        // Waits for both a new bitmap object and the closed panel, so the merge has finished
        // before the count is taken.
        until(() -> shown(a) != original && a.findViewById(R.id.paint_panel).getVisibility() == View.GONE);
        Bitmap drawn = shown(a);
        assertTrue(grayCount(drawn) < before);
        assertEquals(View.VISIBLE, undo.getVisibility());

        undo.performClick();
        // Undo brings back exactly the original sample count. The one-step history then leaves
        // undo hidden and redo shown.
        assertEquals(before, grayCount(shown(a)));
        assertEquals(View.GONE, undo.getVisibility());
        assertEquals(View.VISIBLE, redo.getVisibility());
        redo.performClick();
        assertEquals(grayCount(drawn), grayCount(shown(a)));
        assertEquals(View.GONE, redo.getVisibility());

        // The next drawing starts on a clean layer: undone and closed strokes don't come back.
        undo.performClick();
        tab(a, 0);
        stroke(a.findViewById(R.id.paint_panel));
        a.findViewById(R.id.qib_graffiti_close).performClick();
        tab(a, 0);
        Bitmap undone = shown(a);
        a.findViewById(R.id.qib_graffiti_done).performClick();
        until(() -> shown(a) != undone);
        assertEquals(before, grayCount(shown(a)));
    }

    @Test
    public void textIsWrittenOntoThePhoto() throws Exception {
        DrawImageActivity a = open();
        Bitmap original = shown(a);
        tab(a, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_sticker_panel).getVisibility());
        ((EditText) a.findViewById(R.id.et_content)).setText("你好 Hello");
        a.findViewById(R.id.qib_text_done).performClick();
        until(() -> shown(a) != original);
        // Drawn text covers some of the gray samples, so the count drops.
        assertTrue(grayCount(shown(a)) < grayCount(original));
        assertEquals(View.GONE, a.findViewById(R.id.text_sticker_panel).getVisibility());
        // After the text is applied, the field is reset to its default string.
        assertEquals("输入文字", ((EditText) a.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void replacePhotoAsksForStorageThenLoadsThePickedImage() throws Exception {
        DrawImageActivity a = open();
        // All-files access is refused and no runtime permission is held, so picking a photo first
        // shows the permission dialog.
        allFilesAccess(false);
        a.findViewById(R.id.qib_pick_image).performClick();
        assertNotNull(inDialog("使用该功能需要以下权限："));
        ShadowDialog.getLatestDialog().dismiss();

        // Granting only WRITE_EXTERNAL_STORAGE is enough for the picker to open on the second
        // click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.qib_pick_image).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<MediaModel> picked = new ArrayList<>();
        picked.add(new MediaModel(png("blue.png", 120, 60, 0xFF0000FF), "blue.png", 0, "", ""));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("picker_result", picked).putExtra("picker_request_code", 1));
        // A width of 120 marks the picked 120x60 blue image, and replacing the photo counts as an
        // edit that can be undone.
        until(() -> shown(a).getWidth() == 120);
        assertEquals(0xFF0000FF, shown(a).getPixel(5, 5));
        assertEquals(View.VISIBLE, a.findViewById(R.id.undo_btn).getVisibility());
    }

    @Test
    public void saveWritesThePictureToTheGalleryFolder() throws Exception {
        DrawImageActivity a = open();
        // The save path follows the same pattern: refused first, then allowed once
        // WRITE_EXTERNAL_STORAGE is granted.
        allFilesAccess(false);
        a.findViewById(R.id.top_bar_right_image).performClick();
        assertNotNull(inDialog("使用该功能需要以下权限："));
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.top_bar_right_image).performClick();
        until(a::isFinishing);
        assertEquals("保存成功！可在系统相册查看~", ShadowToast.getTextOfLatestToast());
        // The file should land in Pictures/<app_name>, and it should be the only PNG there.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                a.getString(R.string.app_name));
        File[] files = dir.listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeStream(new ByteArrayInputStream(Files.readAllBytes(files[0].toPath())));
        assertEquals(200, saved.getWidth());
        // Nothing was edited, so the saved image keeps the full 200 width and the gray center.
        assertEquals(0xFF808080, saved.getPixel(100, 100));
    }

    @Test
    public void leavingAfterAnEditAsksFirst() throws Exception {
        DrawImageActivity a = open();
        tab(a, 0);
        // When a panel is open, back closes the panel and leaves the screen open.
        a.onBackPressed();
        // back in a panel closes the panel, not the screen
        assertEquals(View.GONE, a.findViewById(R.id.paint_panel).getVisibility());
        assertFalse(a.isFinishing());
        tab(a, 0);
        stroke(a.findViewById(R.id.paint_panel));
        a.findViewById(R.id.qib_graffiti_done).performClick();
        until(() -> a.findViewById(R.id.undo_btn).getVisibility() == View.VISIBLE);

        // After an edit, back asks first. Cancel keeps the screen, and only the dialog's confirm
        // button closes it.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        inDialog("取消").performClick();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertNotNull(inDialog("绘画作品还未保存,确认退出吗？"));
        inDialog("确定").performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void unchangedOrMissingPhotoLeavesAtOnce() throws Exception {
        DrawImageActivity a = open();
        // With no edits, back leaves at once. An intent with no file_path makes the screen finish
        // during setup.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertTrue(Robolectric.buildActivity(DrawImageActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void aFontRowReusedWhileItsFontLoadsShowsItsNewFont() throws Exception {
        // A bare Activity is enough here, since it only supplies the context for the list.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        TypefaceAdapter adapter = new TypefaceAdapter(Arrays.asList("默认字体", "typeface/DejaVuSansMono-Oblique.ttf"));
        list.setAdapter(adapter);
        BaseViewHolder row = adapter.onCreateViewHolder(list, 0);
        // The same row is bound to the font-file entry and then rebound to the default entry
        // before that font has loaded.
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 0);
        until(() -> adapter.getTypeface(1) != null);
        // The wait lets the loaded font's result post back to the main looper, and the idle runs
        // it. The row must still show Typeface.DEFAULT, which means the late font was not applied
        // to a row that had since been reused.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Typeface.DEFAULT, ((TextView) row.getView(R.id.tv_item)).getTypeface());
    }
}
