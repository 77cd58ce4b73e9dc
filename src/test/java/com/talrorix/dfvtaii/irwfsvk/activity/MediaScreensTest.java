/*
 * Covers the audio and photo lists, the player, the image preview, the grant flow when storage
 * access is missing, and the article screen. MediaRows stands in for the media store provider:
 * media() writes a file, makes it the only row and registers the provider, and listed() opens a
 * list screen, waits for that single row and taps it. allFilesAccess decides whether the lists may
 * query storage at all. The article test loads bundled asset text into a WebView and checks the
 * resulting HTML, and a missing asset should bring up a failure dialog.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import static com.talrorix.dfvtaii.irwfsvk.TestUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talrorix.dfvtaii.irwfsvk.entity.ArticleModel;

import dqdhue.com.huawo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** AudioActivity -> PlayAudioActivity, PhotoActivity -> ImgPreviewActivity, DetailArtActivity. */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

    /**
     * Runs before each test, so that a click left pending by an earlier test cannot swallow the
     * first click of this one.
     */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        com.talrorix.dfvtaii.irwfsvk.TestUi.enableClicks();
    }

    /** The device's media store as the host has it: one row per file the test adds. */
    public static class MediaRows extends ContentProvider {
        /**
         * The list is static, so it is shared across tests. Each row is {kind, path}, and media()
         * clears the list before adding one.
         */
        public static final ArrayList<String[]> ROWS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String[] row : ROWS) {
                if (uri.getPath().contains(row[0])) {
                    cursor.addRow(Arrays.copyOf(new Object[]{row[1], new File(row[1]).getName(), 10, 3000}, columns.length));
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider be registered and used.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are left as no-ops, since the tests only ever query this
            // provider.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    public static String media(String kind, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds ten zero bytes. For audio, the player's behavior comes from the
            // registered media info rather than from this content.
            out.write(new byte[10]);
        }
        MediaRows.ROWS.clear();
        MediaRows.ROWS.add(new String[]{kind, file.getPath()});
        // The provider is registered under MediaStore's authority, so the screen's media queries
        // reach MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        return file.getPath();
    }

    private static <T extends Activity> T listed(Class<T> type) throws Exception {
        T a = Robolectric.buildActivity(type).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        // Waits for both one adapter item and one laid-out child, because the click at the next
        // step needs a real row view.
        until(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1 && rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        return a;
    }

    @Test
    public void audioListOpensThePlayerWhichPlaysAndPauses() throws Exception {
        allFilesAccess(true);
        String path = media("audio", "song.mp3");
        // ShadowMediaPlayer prepares only sources it has info for; here that is a 3000 ms duration
        // with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent = shadowOf(listed(AudioActivity.class)).getNextStartedActivity();
        assertEquals(PlayAudioActivity.class.getName(), intent.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<PlayAudioActivity> controller =
                Robolectric.buildActivity(PlayAudioActivity.class, intent).setup();
        PlayAudioActivity play = controller.get();
        assertEquals("song.mp3", ((TextView) play.findViewById(R.id.title)).getText().toString());
        // The player field is private, so reflection is the way to reach the MediaPlayer the
        // screen created.
        java.lang.reflect.Field field = PlayAudioActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        until(() -> {
            try {
                return field.get(play) != null && shadowOf((android.media.MediaPlayer) field.get(play)).getState()
                        == ShadowMediaPlayer.State.PREPARED;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so the access failure is rethrown
                // as an error.
                throw new AssertionError(e);
            }
        });
        android.media.MediaPlayer player = (android.media.MediaPlayer) field.get(play);
        ImageView button = play.findViewById(R.id.play);
        button.performClick();
        assertTrue(player.isPlaying());
        // The first click starts playback and switches the icon to the pause image. The second
        // click pauses and switches it back.
        assertEquals(R.mipmap.player_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        button.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.player_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        // Pausing and stopping the screen must leave the player stopped.
        controller.pause().stop();
        assertFalse(player.isPlaying());
    }

    @Test
    public void photoListOpensThePreview() throws Exception {
        allFilesAccess(true);
        String path = media("images", "p.png");
        // The tapped photo's path arrives as the first element of the "paths" list.
        Intent intent = shadowOf(listed(PhotoActivity.class)).getNextStartedActivity();
        assertEquals(path, intent.getStringArrayListExtra("paths").get(0));

        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        paths.add(png("second.png", 20, 20, 0xFF00FF00));
        Activity preview = Robolectric.buildActivity(ImgPreviewActivity.class,
                ImgPreviewActivity.createIntent(RuntimeEnvironment.getApplication(), paths, 1)).setup().get();
        TextView index = preview.findViewById(R.id.tv_preview_index);
        // The preview is opened at index 1 of 2 and shows a 1-based counter, "2/2", which becomes
        // "1/2" after moving to item 0.
        assertEquals("2/2", index.getText().toString());
        ((androidx.viewpager2.widget.ViewPager2) preview.findViewById(R.id.vp_preview)).setCurrentItem(0, false);
        assertEquals("1/2", index.getText().toString());
        preview.findViewById(R.id.tv_preview_back).performClick();
        assertTrue(preview.isFinishing());
        // A preview with no extras finishes immediately.
        assertTrue(Robolectric.buildActivity(ImgPreviewActivity.class).setup().get().isFinishing());
    }

    @Test
    public void listsWithoutStorageAccessOfferTheGrantDialog() throws Exception {
        allFilesAccess(false);
        // Both list screens share the same behavior without access: the empty view shows a tip and
        // a grant button that opens the permission dialog.
        for (Class<? extends Activity> type : new Class[]{AudioActivity.class, PhotoActivity.class}) {
            Activity a = Robolectric.buildActivity(type).setup().get();
            String tip = type == AudioActivity.class ? "未授予储存权限，无法获取本地音频" : "未授予储存权限，无法获取本地图片";
            assertNotNull(withText(a.findViewById(R.id.empty_video), tip));
            withText(a.findViewById(R.id.empty_video), "去授权").performClick();
            assertNotNull(inDialog("使用该功能需要以下权限："));
            // Tapping the decline button closes the dialog.
            inDialog("否").performClick();
            assertFalse(ShadowDialogShowing());
        }
    }

    private static boolean ShadowDialogShowing() {
        // Reads whether the latest dialog is still showing.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void articleShowsItsAssetTextWithoutLinksOrReplies() throws Exception {
        ArticleModel model = ArticleModel.getData().get(0);
        Activity a = Robolectric.buildActivity(DetailArtActivity.class, new Intent().putExtra("model", model)).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) a.findViewById(R.id.webView));
        until(() -> web.getLastLoadDataWithBaseURL() != null);
        // The page is checked through the data last passed to loadDataWithBaseURL.
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("第1篇文章的正文。"));
        // The related-reading section must be present without links, and the reply block must be
        // absent.
        assertTrue(html.contains("相关阅读") && !html.contains("href"));
        assertFalse(html.contains("reply-read"));
        assertEquals(model.title, ((QMUITopBarLayout) a.findViewById(R.id.topBar)).getTitleView().getText().toString());

        // The second article comes from the other data list, at index 1.
        ArticleModel second = ArticleModel.getData2().get(1);
        Activity b = Robolectric.buildActivity(DetailArtActivity.class, new Intent().putExtra("model", second)).setup().get();
        ShadowWebView webB = shadowOf((android.webkit.WebView) b.findViewById(R.id.webView));
        until(() -> webB.getLastLoadDataWithBaseURL() != null);
        assertTrue(webB.getLastLoadDataWithBaseURL().data.contains("文章b2-2"));

        // This asset path has no file behind it, so the screen should show its load-failure
        // dialog.
        ArticleModel missing = new ArticleModel("", "无", "", "", "a1/none.txt");
        Activity c = Robolectric.buildActivity(DetailArtActivity.class, new Intent().putExtra("model", missing)).setup().get();
        until(() -> withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加载失败，请重试！") != null);
    }
}
