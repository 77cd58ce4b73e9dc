/*
 * Adds fragments directly into MainActivity's content view with commitNow and checks where taps on
 * their lists lead. tapOpensDetail serves the feed-style fragments whose first row opens
 * DetailActivity. pickedVideoIsListedAndPlays runs the add, pick, copy, list and play path, where
 * the picker result is delivered to MainActivity and so reaches the fragment. The other tests
 * cover the device-video list with its eight-item page and refresh, Tab1's entries and tutorials,
 * the album entry, and a Tab3 header tap made before its data has loaded. Each waits on polled
 * conditions rather than on fixed delays, because lists fill in after loading.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import static com.talrorix.dfvtaii.irwfsvk.TestUi.allFilesAccess;
import static com.talrorix.dfvtaii.irwfsvk.TestUi.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quexin.pickmedialib.MediaModel;
import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.MainActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.MediaScreensTest;
import com.talrorix.dfvtaii.irwfsvk.activity.VideoPlayer;
import com.talrorix.dfvtaii.irwfsvk.activity.DetailActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.AlbumPassActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.CcActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.CutActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.InvertedActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.SpeedActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.video.SplicingVideoActivity;
import com.talrorix.dfvtaii.irwfsvk.TestUi;

import dqdhue.com.huawo.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fragments nothing hosts, added to MainActivity: each lists movies and a tap opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class HostedFragmentsTest {

    @Before
    public void enableClicks() throws ReflectiveOperationException {
        com.talrorix.dfvtaii.irwfsvk.TestUi.enableClicks();
    }

    private static void tapOpensDetail(Fragment fragment, int listId) throws Exception {
        // All-files access is granted before MainActivity is built, so loading happens with access
        // in place.
        allFilesAccess(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // a pager page's list appears after the fragment's own view
        Supplier<RecyclerView> rv = () -> fragment.getView().findViewById(listId);
        // Requires adapter data and laid-out children, since clicking child 0 needs a bound view
        // and not only data.
        until(() -> rv.get() != null && ((BaseQuickAdapter<?, ?>) rv.get().getAdapter()).getData().size() > 0
                && rv.get().getChildCount() > 0);
        rv.get().getChildAt(0).performClick();
        // Peeking first avoids consuming the intent before it is known to exist.
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Add -> picker -> the picked video is copied into Movies/temps, listed, and a tap plays it. */
    private static void pickedVideoIsListedAndPlays(Fragment fragment, int requestCode) throws Exception {
        allFilesAccess(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The add button starts the picker for a result through the host activity, so
        // MainActivity's shadow records it.
        fragment.getView().findViewById(R.id.qib_add).performClick();
        until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        File clip = new File(main.getCacheDir(), "clip.mp4");
        // A 100-byte file is enough; the test checks only that a copy of the same length appears.
        Files.write(clip.toPath(), new byte[100]);
        ArrayList<MediaModel> picked = new ArrayList<>();
        picked.add(new MediaModel(clip.getPath(), "clip.mp4", 2, "", ""));
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("picker_result", picked).putExtra("picker_request_code", requestCode));
        File copy = new File(App.getInstance().getMoviesTempPath(), "clip.mp4");
        RecyclerView rv = fragment.getView().findViewById(R.id.rv);
        // The copy in Movies/temps must have all 100 bytes, and the list must show exactly that
        // one entry.
        until(() -> copy.length() == 100 && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1
                && rv.getChildCount() == 1);
        // Drops the starts recorded so far, the picker included, so the next intent read is the
        // one from the tap.
        shadowOf(main).clearNextStartedActivities();
        rv.getChildAt(0).performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), next.getComponent().getClassName());
        // The player gets the copy's path, not the original's.
        assertEquals(copy.getPath(), next.getStringExtra("VIDEO"));
    }

    @Test
    public void allPlayerAddsPickedVideos() throws Exception {
        pickedVideoIsListedAndPlays(new AllPlayerFrament(), 0);
    }

    @Test
    public void zd1AddsPickedVideosAndPlaysACover() throws Exception {
        Zd1Fragment fragment = new Zd1Fragment();
        pickedVideoIsListedAndPlays(fragment, 2);
        // The same MainActivity that hosted the pick, so its shadow sees the cover tap's start.
        Activity main = fragment.requireActivity();
        RecyclerView covers = fragment.getView().findViewById(R.id.rcf);
        until(() -> covers.getChildCount() > 0);
        com.talrorix.dfvtaii.irwfsvk.entity.DataModel movie = (com.talrorix.dfvtaii.irwfsvk.entity.DataModel)
                ((BaseQuickAdapter<?, ?>) covers.getAdapter()).getItem(covers.getChildAdapterPosition(covers.getChildAt(0)));
        covers.getChildAt(0).performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), next.getComponent().getClassName());
        // The cover's VIDEO extra is the item's movieContentType field.
        assertEquals(movie.movieContentType, next.getStringExtra("VIDEO"));
    }

    @Test
    public void playerVideoListsTheDevicesVideosAndPlaysOne() throws Exception {
        allFilesAccess(true);
        // One row comes from media("video", "v.mp4") and eight more are added below, nine device
        // videos in all.
        MediaScreensTest.media("video", "v.mp4");
        for (int i = 1; i < 9; i++) {
            File more = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v" + i + ".mp4");
            Files.write(more.toPath(), new byte[10]);
            MediaScreensTest.MediaRows.ROWS.add(new String[]{"video", more.getPath()});
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears whatever MainActivity started during setup, so the tap's intent is the first one
        // read.
        shadowOf(main).clearNextStartedActivities();
        Fragment fragment = new PlayerVideoFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rv = fragment.getView().findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Nine videos are known, but the list shows eight at once.
        until(() -> adapter.getData().size() == 8 && rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(((MediaModel) adapter.getItem(0)).getPath(), shadowOf(main).getNextStartedActivity().getStringExtra("VIDEO"));
        // Nine videos show eight at a time; refreshing brings the ninth in too.
        Set<Object> seen = new HashSet<>(adapter.getData());
        // Up to 40 refreshes, idling after each so the new page is bound, collecting every item
        // seen until all nine have appeared.
        for (int i = 0; i < 40 && seen.size() < 9; i++) {
            fragment.getView().findViewById(R.id.qib_refresh).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            seen.addAll(adapter.getData());
        }
        assertEquals(9, seen.size());
    }

    @Test
    public void tab1EntriesPickAVideoForTheirScreensAndTutorialsPlay() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        Tab1Fragment fragment = new Tab1Fragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView entries = fragment.getView().findViewById(R.id.funList);
        // The order of the first four entries in funList.
        Class<?>[] screens = {CutActivity.class, SplicingVideoActivity.class, InvertedActivity.class, SpeedActivity.class};
        for (int i = 0; i < screens.length; i++) {
            until(() -> entries.getChildCount() == screens.length);
            entries.getChildAt(i).performClick();
            // Request code i + 1 goes with entry i, so entries 0 to 3 use codes 1 to 4.
            TestUi.pickedVideoOpens(main, i + 1, screens[i]);
        }
        fragment.getView().findViewById(R.id.qib1).performClick();
        // The qib1 button uses request code 6 and leads to CcActivity.
        TestUi.pickedVideoOpens(main, 6, CcActivity.class);
        RecyclerView tutorials = fragment.getView().findViewById(R.id.rv);
        until(() -> tutorials.getChildCount() > 0);
        tutorials.getChildAt(0).performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        // The first tutorial row plays entry 10 of the list loaded from that JSON asset, not entry
        // 0.
        assertEquals(com.talrorix.dfvtaii.irwfsvk.entity.VideoModel.getVideo(main, "json/剪辑教学技巧.json").get(10).url,
                play.getStringExtra("VIDEO"));
    }

    @Test
    public void albumEntryOpensThePrivateAlbum() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        AlbumFragment fragment = new AlbumFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getView().findViewById(R.id.qib3).performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(AlbumPassActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tab3FeedOpensDetail() throws Exception {
        tapOpensDetail(new Tab3Fragment(), R.id.rv);
    }

    @Test
    public void tab3HeaderTappedBeforeTheLoadWaitsForIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        Tab3Fragment fragment = new Tab3Fragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Tapped before the feed has loaded.
        fragment.getView().findViewById(R.id.img).performClick();
        until(() -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) fragment.getView().findViewById(R.id.rv)).getAdapter()).getData().size() > 0);
        // Once data arrives, nothing has been started: the early tap was not held back and
        // replayed.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // After loading, the same header tap opens the detail.
        fragment.getView().findViewById(R.id.img).performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(DetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void articleListOpensDetail() throws Exception {
        tapOpensDetail(new ArticleFragment(), R.id.rv);
    }

    @Test
    public void typeChildListOpensDetailThroughTypeFragment() throws Exception {
        // The rows of list1 live in a child fragment that TypeFragment creates, so they are found
        // through TypeFragment's view.
        tapOpensDetail(new TypeFragment(), R.id.list1);
    }
}
