/*
 * Drives the private-album screens end to end in one test: setting the password, naming and
 * creating an album, opening it by password, changing the password, adding and previewing a photo,
 * then deleting the album. The helpers share Robolectric's latest-dialog and latest-toast state.
 * confirm fills a dialog's fields, taps its confirm view and reads the toast that click raised;
 * tap calls a grid's item listener directly. The steps must run in this order, because each one
 * relies on what the earlier ones left behind: the stored password, the A1 folder under Pictures,
 * the entries in the list and the open intent.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import static com.talrorix.dfvtaii.irwfsvk.TestUi.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quexin.pickmedialib.MediaModel;

import dqdhue.com.huawo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Private album: set / check / change password with their error texts, create, existing name,
 * open, add photos, preview, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumFlowTest {

    /**
     * Runs before each test, so that a click left pending by an earlier test cannot swallow the
     * first click of this one.
     */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        com.talrorix.dfvtaii.irwfsvk.TestUi.enableClicks();
    }

    /**
     * Looks up an activity in this package by its simple name and returns null when no such class
     * exists.
     */
    private static Class<? extends Activity> screen(String name) {
        try {
            return Class.forName("com.talrorix.dfvtaii.irwfsvk.activity." + name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Fills the dialog's fields (id, text pairs), taps its confirm view and returns the toast. */
    private static String confirm(int confirmId, Object... fields) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The fields come in (view id, text) pairs, so the loop steps by 2. For example, (id1,
        // "1234", id2, "123") fills two fields. A field that is not named keeps the text it
        // already had.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        // Clearing the toasts first means the return value comes only from this click, or is null
        // if the click raised no toast.
        ShadowToast.reset();
        dialog.findViewById(confirmId).performClick();
        // Toasts posted to the main looper are shown only once it idles, so it must idle before
        // the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A depth-first search that returns the first TextView whose text matches exactly. Unlike
     * TestUi.withText, it does not strip zero-width spaces.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static BaseQuickAdapter<?, ?> grid(Activity activity, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    /**
     * Calls the item listener directly with a blank placeholder view, so the test does not need
     * the rows to be laid out. The idle afterwards lets any dialog or activity start posted by the
     * listener take place.
     */
    private static void tap(BaseQuickAdapter<?, ?> adapter, int position) {
        adapter.getOnItemClickListener().onItemClick(adapter, new View(RuntimeEnvironment.getApplication()), position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privateAlbum() throws Exception {
        Class<? extends Activity> passScreen = AlbumPassActivity.class;
        // Storage permission is granted before setup, so the screen holds it from creation onward.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<? extends Activity> passController = Robolectric.buildActivity(passScreen).setup();
        Activity pass = passController.get();
        BaseQuickAdapter<?, ?> albums = grid(pass, R.id.recycler_home);

        // Create: no password yet, so the password is set first, then the album is named.
        pass.findViewById(R.id.iv_create_album).performClick();
        // No password exists yet, so this click shows the set-password dialog, and confirm reads
        // that dialog as the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入密码！", confirm(R.id.iv_set_password_confirm));
        assertEquals("两次输入的密码不一致！", confirm(R.id.iv_set_password_confirm, R.id.et_set_password1, "1234", R.id.et_set_password2, "123"));
        // The first field still holds "1234" from the previous call, so only the second field
        // needs rewriting for the two to match.
        confirm(R.id.iv_set_password_confirm, R.id.et_set_password2, "1234");
        // Setting the password shows a further dialog, and the success toast appears only after
        // that dialog's confirm button is tapped.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("密码设置成功~", ShadowToast.getTextOfLatestToast());
        confirm(R.id.iv_create_album_confirm, R.id.et_album_name, "A1");
        // idle() runs only tasks that are already due. idleFor also moves the clock forward 300
        // ms, so work posted with a delay up to that long runs as well.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Intent open = shadowOf(pass).getNextStartedActivity();
        assertEquals(AlbumMyActivity.class.getName(), open.getComponent().getClassName());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                pass.getString(R.string.app_name) + "/A1");
        assertTrue(folder.isDirectory());

        pass.findViewById(R.id.iv_create_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Using the same name a second time is refused, and the naming sheet stays open until it
        // is dismissed.
        assertEquals("相册已存在！", confirm(R.id.iv_create_album_confirm, R.id.et_album_name, "A1"));
        ShadowDialog.getLatestDialog().dismiss();

        // Open: the list shows the album; its tile asks the password.
        passController.pause().resume();
        // Resuming reloads the list. The 2 entries are A1 plus one other entry, which is the only
        // one left after the delete at the end.
        until(() -> albums.getData().size() == 2);
        pass.findViewById(R.id.iv_private_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(R.id.iv_check_password_confirm, R.id.et_check_password, "1234");
        // The private-album button, once given the right password, opens the same album that was
        // opened at creation.
        assertEquals(open.getExtras().get("Model"), shadowOf(pass).getNextStartedActivity().getExtras().get("Model"));
        tap(albums, 1);
        assertEquals("请输入密码！", confirm(R.id.iv_check_password_confirm));
        assertEquals("密码不正确！", confirm(R.id.iv_check_password_confirm, R.id.et_check_password, "9"));
        confirm(R.id.iv_check_password_confirm, R.id.et_check_password, "1234");
        assertEquals(open.getExtras().get("Model"), shadowOf(pass).getNextStartedActivity().getExtras().get("Model"));

        // Change password, from the check sheet's link.
        tap(albums, 1);
        // The check sheet's link replaces it with the change-password dialog, which becomes the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_password).performClick();
        assertEquals("请输入旧密码！", confirm(R.id.iv_update_password_confirm));
        assertEquals("密码不正确！", confirm(R.id.iv_update_password_confirm, R.id.et_update_password, "9"));
        // The old password "1234" passes, so the next check is for the empty new-password field.
        assertEquals("请输入新密码！", confirm(R.id.iv_update_password_confirm, R.id.et_update_password, "1234"));
        assertEquals("两次输入的密码不一致！", confirm(R.id.iv_update_password_confirm, R.id.et_update_password1, "5678", R.id.et_update_password2, "567"));
        // The first new field keeps "5678", so rewriting the second one makes the pair match.
        assertEquals("密码重置成功~", confirm(R.id.iv_update_password_confirm, R.id.et_update_password2, "5678"));
        tap(albums, 1);
        // Once the password has changed, the old "1234" is rejected.
        assertEquals("密码不正确！", confirm(R.id.iv_check_password_confirm, R.id.et_check_password, "1234"));
        ShadowDialog.getLatestDialog().dismiss();

        // Add photos: the add tile opens the picker, and the picked photo is copied into the album.
        Activity album = Robolectric.buildActivity(screen("AlbumMyActivity"), open).setup().get();
        BaseQuickAdapter<?, ?> photos = grid(album, R.id.recycler_album);
        // Before any photo is added, the grid holds one item, the add tile, and tapping it opens
        // the picker.
        until(() -> photos.getData().size() == 1);
        tap(photos, 0);
        Intent picker = shadowOf(album).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Three arbitrary bytes are enough here, since the copy is checked only by the target
            // file existing.
            out.write(new byte[]{1, 2, 3});
        }
        ArrayList<MediaModel> picked = new ArrayList<>();
        picked.add(new MediaModel(photo.getPath(), "p1.png", 1, "3", ""));
        // The result carries no picker_request_code, unlike the video flow in TestUi.
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("picker_result", picked));
        until(() -> photos.getData().size() == 2);
        assertTrue(new File(folder, "p1.png").isFile());

        // Preview: tapping the photo opens the pager at it.
        tap(photos, 1);
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertEquals(ImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the copy inside the album folder, not the cache file that was
        // picked.
        assertEquals(new File(folder, "p1.png").getPath(), preview.getStringArrayListExtra("paths").get(0));

        // Delete: edit mode selects the album, and the delete bar deletes it.
        pass.findViewById(R.id.btn_delete_album).performClick();
        // In edit mode, tapping A1 selects it instead of asking for the password, and that shows
        // the delete bar.
        tap(albums, 1);
        assertEquals(View.VISIBLE, pass.findViewById(R.id.fl_delete_album).getVisibility());
        pass.findViewById(R.id.iv_delete_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(folder.exists());
        assertEquals(1, albums.getData().size());
        assertEquals(View.GONE, pass.findViewById(R.id.fl_delete_album).getVisibility());
    }
}
