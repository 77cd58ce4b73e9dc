/*
 * Drives MainActivity under Robolectric through its five tabs and checks what each page starts or
 * shows. The set-up enables clicks, adds an external directory, turns all-files access off and
 * then builds MainActivity. Each test reaches a page through page(i), which selects the tab,
 * drains the main looper and returns the view of the fragment whose class matches PAGES[i]. Clicks
 * and list taps drain the looper after acting, so toasts, dialogs and started intents can be read
 * straight after them. next() takes the activity's next started intent and checks its target
 * class; screens opened from those intents are then built as fresh activities from the same
 * intent.
 */
package com.talrorix.dfvtaii.irwfsvk;

import static com.talrorix.dfvtaii.irwfsvk.TestUi.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.quexin.pickmedialib.MediaPickerActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.MediaScreensTest;
import com.talrorix.dfvtaii.irwfsvk.activity.DetailActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.GuessActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.SearchActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.VideoPlayer;
import com.talrorix.dfvtaii.irwfsvk.base.AdSettings;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;
import com.talrorix.dfvtaii.irwfsvk.fragment.*;
import com.talrorix.dfvtaii.irwfsvk.util.DataRepository;
import com.youth.banner.Banner;

import dqdhue.com.huawo.R;

import com.talrorix.dfvtaii.irwfsvk.activity.video.CcActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.ChangeCoverActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.CutActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.DivisionActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.FilterActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.MirrorActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.SpeedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;

/** The main screen's five tabs and what each page does, reached through MainActivity's pager. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * The order matches the tab index, because page(i) looks for a fragment of class PAGES[i], so
     * reordering the tabs means reordering this array.
     */
    static final Class<?>[] PAGES = {AddPlayerFragment.class, GuessFragment.class, VideoEditFragment.class,
            Zd2Fragment.class, MineFragment.class};
    MainActivity main;

    @Before
    public void start() throws Exception {
        TestUi.enableClicks();
        ShadowEnvironment.addExternalDir("sdcard");
        // Access starts off, because the picker test expects the settings request first and only
        // grants access after it.
        TestUi.allFilesAccess(false);
        // setup() runs the activity through create, start, resume and visible, so the pager's
        // fragments exist before any test step.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    View page(int i) {
        main.tabSegment.selectTab(i);
        // Draining the looper runs the posted tab change, so the pager's current item and the
        // fragment lifecycle have settled before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(i, main.viewPager.getCurrentItem());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == PAGES[i]) {
                // The first fragment of the wanted class must be resumed, visible to the user and
                // attached to the window, otherwise the assertion fails instead of moving on to
                // look for another.
                assertTrue(f.isResumed() && f.getUserVisibleHint() && f.getView().isAttachedToWindow());
                return f.getView();
            }
        }
        // Reached when no fragment of the wanted class exists, for example when the pager has not
        // created that page.
        throw new AssertionError("page " + i + " not shown");
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(RecyclerView rv, int position) throws InterruptedException {
        rv.scrollToPosition(position);
        // The holder may not exist until layout runs after the scroll, so the tap waits for it
        // before clicking.
        until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        click(rv.findViewHolderForAdapterPosition(position).itemView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, String text) {
        // contentEquals compares the String with any CharSequence, so styled text in the view
        // still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof QMUIQQFaceView && text.contentEquals(((QMUIQQFaceView) v).getText())) return v;
        // The search is depth-first and returns the first match, so a duplicate label later in the
        // tree is never found.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Returns null when nothing in the subtree has exactly this text; callers either assert on
        // the result or click it directly.
        return null;
    }

    static View dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is searched, and only while it is showing, so an older dialog
        // with the same text does not count.
        View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
        assertNotNull("dialog shows " + text, v);
        return v;
    }

    Intent next(Class<?> type) {
        // Each call takes one intent off the activity's started queue, so two calls in a row check
        // two separate launches.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void fiveTabsEachShowTheirPage() throws Exception {
        String[] labels = {"首页", "猜剧", "剪辑", "排行", "个人"};
        // The loop goes from the last tab down, so each selection moves to a new tab.
        for (int i = labels.length - 1; i >= 0; i--) {
            assertEquals(labels[i], main.tabSegment.getTab(i).getText().toString());
            page(i);
        }
    }

    @Test
    public void homeBannerSearchAndPlay() throws Exception {
        View home = page(0);
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        RecyclerView pager = (RecyclerView) banner.getViewPager2().getChildAt(0);
        tap(pager, banner.getViewPager2().getCurrentItem());
        // The banner shows data rows from index 20 onward: current item 1 maps to row 20 and item
        // 2 maps to row 21.
        DataModel row = DataRepository.getAllData().get(20 + banner.getCurrentItem() - 1);
        Intent play = next(VideoPlayer.class);
        assertEquals(row.title, play.getStringExtra("title"));
        assertEquals(row.movieContentType, play.getStringExtra("VIDEO"));

        EditText search = home.findViewById(R.id.search);
        click(home.findViewById(R.id.qib_search));
        // An empty keyword only shows a toast, and the next line checks that no activity was
        // queued.
        assertEquals("未输入关键词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Two characters taken from a real title, so the expected results come from
        // DataRepository.search with the same keyword.
        String keyword = DataRepository.getAllData().get(5).title.substring(0, 2);
        search.setText(keyword);
        click(home.findViewById(R.id.qib_search));
        shadowOf(Looper.getMainLooper()).idle();
        Activity results = Robolectric.buildActivity(SearchActivity.class, next(SearchActivity.class)).setup().get();
        RecyclerView rv = results.findViewById(R.id.rv);
        List<DataModel> found = DataRepository.search(keyword);
        // The test waits until the results adapter holds exactly as many rows as that search
        // returned.
        until(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == found.size());
        tap(rv, 0);
        play = shadowOf(results).getNextStartedActivity();
        assertEquals(found.get(0).title, play.getStringExtra("title"));
        assertEquals(found.get(0).movieContentType, play.getStringExtra("VIDEO"));
    }

    @Test
    public void homeAddsPickedVideosToTheGridAndPlaysThem() throws Exception {
        // The raw clip is copied under two names into the cache, so the fake media rows point to
        // real files of known length.
        File clip = new File("src/main/res/raw/clip.mp4").getAbsoluteFile();
        // ROWS is static, so it is cleared first to keep rows from an earlier test out of the
        // provider.
        MediaScreensTest.MediaRows.ROWS.clear();
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.copy(clip.toPath(), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
            MediaScreensTest.MediaRows.ROWS.add(new String[]{"video", video.getPath()});
        }
        // Registers MediaRows under the MediaStore authority, so the picker's media queries read
        // these two rows.
        Robolectric.setupContentProvider(MediaScreensTest.MediaRows.class, MediaStore.AUTHORITY);
        View home = page(0);
        click(home.findViewById(R.id.qib_add));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(MediaPickerActivity.class, pick).setup().get();
        // The picker asks for all-files access through its settings screen.
        until(() -> shadowOf(picker).peekNextStartedActivityForResult() != null);
        Intent settings = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        TestUi.allFilesAccess(true);
        shadowOf(picker).receiveResult(settings, Activity.RESULT_OK, null);
        View content = picker.findViewById(android.R.id.content);
        // The grid is reached by position: the content view, its first child, that child's second
        // child, then its first child. A layout change along this path breaks the lookup.
        RecyclerView grid = (RecyclerView) ((ViewGroup) ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(1)).getChildAt(0);
        until(() -> grid.getChildCount() == 2);
        click(grid.getChildAt(0));
        click(grid.getChildAt(1));
        // After two selections the done button's label shows the count as 2 of a limit of 9.
        click(find(content, "完成(2/9)"));
        assertTrue(picker.isFinishing());
        // The picker's result is handed to main by hand, together with the original request
        // intent.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView rv = home.findViewById(R.id.rv);
        until(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 2);
        // No dialog is left showing once both rows are in the grid.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        File copy = new File(((com.quexin.pickmedialib.MediaModel) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(0)).getPath());
        // The grid holds copies in the app's movies temp folder rather than the cache files, and
        // an equal length shows that the whole clip was copied.
        assertEquals(App.getInstance().getMoviesTempPath(), copy.getParent());
        assertEquals(clip.length(), copy.length());
        tap(rv, 0);
        Intent play = next(VideoPlayer.class);
        assertEquals(copy.getPath(), play.getStringExtra("VIDEO"));
        assertEquals(copy.getName(), play.getStringExtra("title"));
    }

    @Test
    public void editTabEntriesPickAVideoForTheirScreens() throws Exception {
        View edit = page(2);
        // The array index doubles as the request code: code 0 comes from the start button and code
        // n from funList item n-1. For example, code 3 taps item 2 and expects DivisionActivity.
        Class<?>[] screens = {CcActivity.class, CutActivity.class, SpeedActivity.class, DivisionActivity.class,
                FilterActivity.class, ChangeCoverActivity.class, MirrorActivity.class};
        for (int code = 0; code < screens.length; code++) {
            if (code == 0) click(edit.findViewById(R.id.qib_start));
            else tap(edit.findViewById(R.id.funList), code - 1);
            TestUi.pickedVideoOpens(main, code, screens[code]);
        }
    }

    @Test
    public void guessStartsTheQuiz() throws Exception {
        click(page(1).findViewById(R.id.qib_start));
        shadowOf(Looper.getMainLooper()).idle();
        // The default of -1 makes a missing type extra fail the comparison with 1.
        assertEquals(1, next(GuessActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void quizTypesAskFromTheDataSet() throws Exception {
        List<DataModel> all = DataRepository.getAllData();
        String genre = all.get(0).movieType;
        // The right answers for quiz types 0 to 3 are built as follows. Type 0 is the genre's
        // first home-list content with "/n" removed. Type 1 is the first actor of row 20, split on
        // a slash or commas. Type 2 is the title of row 320, and type 3 is the first genre from
        // queryDataType.
        String[] right = {DataRepository.queryHomeList(genre).get(0).content.replace("/n", "").trim(),
                all.get(20).actors.split("[/,，、]")[0].trim(), all.get(320).title.trim(),
                DataRepository.queryDataType().get(0).movieType};
        // The headline for type 2 is the genre itself rather than a fixed label.
        String[] headlines = {"猜剧情", "猜剧", genre, "猜类型"};
        for (int type = 0; type < 4; type++) {
            GuessActivity.Companion.start(main, genre, type);
            Activity quiz = Robolectric.buildActivity(GuessActivity.class, next(GuessActivity.class)).setup().get();
            RecyclerView rv = quiz.findViewById(R.id.list2);
            until(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() > 1);
            assertNotNull(find(quiz.findViewById(R.id.topBar), headlines[type]));
            List<?> options = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
            int pos = options.indexOf(right[type]);
            assertTrue(type + ": " + options, pos >= 0);
            // (pos + 1) % size picks a wrong option and wraps to the first one when the right
            // answer is last: with pos 3 of 4, it taps 0.
            tap(rv, (pos + 1) % options.size());
            assertEquals("您答错了", ShadowToast.getTextOfLatestToast());
            tap(rv, pos);
            dialogShows("猜对了，是否进入下一个？");
            // Only type 2 goes past the success dialog to check moving between questions.
            if (type != 2) continue;
            click(dialogShows("确定"));
            shadowOf(Looper.getMainLooper()).idle();
            assertNotSame(options, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData());
            // Confirming moves on to row 321, whose title must be among the new options.
            assertTrue(((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().contains(all.get(321).title.trim()));
            click(quiz.findViewById(R.id.details));
            Intent detail = shadowOf(quiz).getNextStartedActivity();
            assertEquals(all.get(321).title, ((DataModel) detail.getSerializableExtra("model")).title);
            // One step back returns to the starting question, and the second step hits the lower
            // bound.
            click(quiz.findViewById(R.id.last));
            click(quiz.findViewById(R.id.last));
            assertEquals("已经是第一个了", ShadowToast.getTextOfLatestToast());
            // Eighty taps are taken to exceed the remaining questions, so the latest toast reports
            // the upper bound.
            for (int i = 0; i < 80; i++) click(quiz.findViewById(R.id.next));
            assertEquals("已经是最后一个了", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void rankingOpensTheDetail() throws Exception {
        RecyclerView rv = page(3).findViewById(R.id.rv);
        // The ranking page must list the rows of this category, so the adapter's row count is
        // compared with getDataByCategory.
        List<DataModel> crime = DataRepository.getDataByCategory("犯罪");
        until(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == crime.size());
        // Only ranks 1-3 wear a badge, also on rows recycled further down.
        rv.scrollBy(0, rv.getHeight() * 2);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Adapter position plus one is the rank. After scrolling two screens down, rows past
            // rank 3 must have no iv1 background, which shows that recycled rows drop the badge.
            int rank = rv.getChildAdapterPosition(rv.getChildAt(i)) + 1;
            assertEquals(rank <= 3, rv.getChildAt(i).findViewById(R.id.iv1).getBackground() != null);
        }
        // The list is back at the top, so tapping position 0 opens the first row of the category.
        rv.scrollToPosition(0);
        tap(rv, 0);
        Intent intent = next(DetailActivity.class);
        Activity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals(crime.get(0).title, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("演员：" + crime.get(0).actors, ((TextView) detail.findViewById(R.id.tv_actors)).getText().toString());
    }

    @Test
    public void mineSwitchFeedbackAndPages() throws Exception {
        View mine = page(4);
        // The switch toggles from whatever state it was left in, so every expectation is built
        // from this first reading.
        boolean on = AdSettings.isPersonalizedAdEnabled();
        click(mine.findViewById(R.id.qib_user_notice));
        assertEquals(on ? "个性化广告已关闭" : "个性化广告已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(!on, AdSettings.isPersonalizedAdEnabled());
        assertEquals(on ? R.mipmap.icon_set_notice_close : R.mipmap.icon_set_notice_open, shadowOf(((android.widget.ImageView)
                mine.findViewById(R.id.qib_user_notice)).getDrawable()).getCreatedFromResId());

        View panel = mine.findViewById(R.id.cl_advice);
        click(mine.findViewById(R.id.qib_advice));
        // One simulated second lets delayed work finish before the panel's visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(mine.findViewById(R.id.qib_submit));
        // Submitting with an empty description shows a prompt for more text instead of sending.
        dialogShows("请多写几个字呗~");
        click(dialogShows("确定"));
        ((EditText) mine.findViewById(R.id.et_des)).setText("很好用的应用");
        click(mine.findViewById(R.id.qib_submit));
        dialogShows("您的反馈已经提交，我们会尽快查看，谢谢您的反馈！");
        click(dialogShows("确定"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a successful submit and confirmation, the panel is hidden and the field is empty
        // again.
        assertNotEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("", ((EditText) mine.findViewById(R.id.et_des)).getText().toString());

        click(mine.findViewById(R.id.qib_private));
        // The privacy page gets type 0 and the user agreement gets type 1.
        assertEquals(0, next(com.talrorix.dfvtaii.irwfsvk.activity.PrivacyActivity.class).getIntExtra("type", -1));
        click(mine.findViewById(R.id.qib_user));
        assertEquals(1, next(com.talrorix.dfvtaii.irwfsvk.activity.PrivacyActivity.class).getIntExtra("type", -1));
        click(mine.findViewById(R.id.tv_icp));
        next(com.talrorix.dfvtaii.irwfsvk.activity.IcpActivity.class);
    }
}
