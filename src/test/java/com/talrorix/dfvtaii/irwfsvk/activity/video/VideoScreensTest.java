/*
 * Runs each video-editing screen on a real 4 s test clip made by the ffmpeg command-line tool,
 * then measures the exported files with ffprobe. clip() writes the clip into a temporary folder
 * and registers its duration, and its audio flag when it has sound, with
 * ShadowMediaMetadataRetriever, because the screens read those values from the retriever rather
 * than from the file. Each test builds a screen with the intent extra key its caller uses and
 * starts the export. outputs() then idles the main looper until the screen finishes and returns
 * the .mp4 files in the app's Movies folder, sorted by path. Durations are checked with a 0.3 s
 * tolerance.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.MediaModel;
import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.TestUi;
import com.zero.magicshow.stickers.StickerView;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import dqdhue.com.huawo.R;

/** Each video screen, opened as its caller opens it on a 4 s clip, exports with ffmpeg into Movies. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    @Before
    public void enableClicks() throws ReflectiveOperationException {
        com.talrorix.dfvtaii.irwfsvk.TestUi.enableClicks();
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String clip(String name) throws Exception {
        // Clips have sound unless a test asks otherwise.
        return clip(name, true);
    }

    private String clip(String name, boolean sound) throws Exception {
        // The file lives under the TemporaryFolder rule, so it is removed after each test.
        File out = new File(tmp.getRoot(), name);
        // Two lavfi inputs: a 320x240, 25 fps test pattern and a sine tone, both 4 s long, encoded
        // as H.264 plus AAC. The index ranges below depend on this exact argument order.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=25:duration=4", "-f", "lavfi", "-i", "sine=duration=4",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", out.getPath()));
        // Indices 8 to 11 are the second input, "-f lavfi -i sine=duration=4", so removing them
        // leaves a video-only file; the remaining -c:a and -shortest have no audio to act on.
        if (!sound) cmd.subList(8, 12).clear();
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit fails the test here, before any screen runs on a missing or broken clip.
        assertEquals(0, p.waitFor());
        // Only clips with sound get METADATA_KEY_HAS_AUDIO, so for a silent clip the retriever has
        // no value for that key.
        if (sound) ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(out.getPath()),
                MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        // Duration 4000 ms is registered under both the plain-path and the context-plus-Uri data
        // source, because the shadow looks metadata up per data source and a screen may open the
        // file either way.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(out.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(out)), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        return out.getPath();
    }

    private static double seconds(File video) throws Exception {
        // csv=p=0 prints only the duration value, for example 4.000000, so the first token is the
        // whole answer.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", video.getPath()).start();
        return Double.parseDouble(new Scanner(p.getInputStream()).next());
    }

    /** Runs the main looper until the screen finishes, then returns the videos it wrote. */
    private static List<File> outputs(Activity activity) throws Exception {
        // At most 600 rounds of 100 ms, about 60 s. Each round idles the main looper so callbacks
        // posted back to the UI thread run, including the one that finishes the screen.
        for (int i = 0; i < 600 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(activity.isFinishing());
        // Only .mp4 files count, so other files in Movies are ignored.
        File[] files = new File(App.getInstance().getMoviesPath()).listFiles((d, n) -> n.endsWith(".mp4"));
        List<File> list = new ArrayList<>(Arrays.asList(files));
        // Sorting by path makes the order deterministic; the division and splicing tests read
        // outputs by position.
        list.sort(null);
        return list;
    }

    private static Intent video(String key, String path) {
        // The key differs by screen ("videoPath", "paramsPath1", "Video"), matching what each
        // screen reads.
        return new Intent().putExtra(key, path);
    }

    @Test
    public void cutKeepsTheChosenSection() throws Exception {
        CutActivity a = Robolectric.buildActivity(CutActivity.class, video("videoPath", clip("in.mp4"))).setup().get();
        a.startProcessing();
        List<File> out = outputs(a);
        assertEquals(1, out.size());
        // With no selection changed, the cut keeps the full 4 s.
        assertEquals(4.0, seconds(out.get(0)), 0.3);
    }

    @Test
    public void speedTwiceAsFastHalvesTheLength() throws Exception {
        SpeedActivity a = Robolectric.buildActivity(SpeedActivity.class, video("videoPath", clip("in.mp4"))).setup().get();
        a.startProcessing();
        List<File> out = outputs(a);
        // The default speed halves 4 s to 2 s.
        assertEquals(2.0, seconds(out.get(0)), 0.3);
    }

    @Test
    public void speedOfASilentVideoChangesThePictureAlone() throws Exception {
        // A clip without sound, so the speed change must still work with no audio stream.
        SpeedActivity a = Robolectric.buildActivity(SpeedActivity.class, video("videoPath", clip("in.mp4", false))).setup().get();
        a.startProcessing();
        assertEquals(2.0, seconds(outputs(a).get(0)), 0.3);
    }

    @Test
    public void divisionWritesThePartsBeforeAndAfterTheSplit() throws Exception {
        DivisionActivity a = Robolectric.buildActivity(DivisionActivity.class, video("videoPath", clip("in.mp4"))).setup().get();
        ((SeekBar) a.findViewById(R.id.sb_division)).setProgress(1000);
        a.startProcessing();
        List<File> out = outputs(a);
        assertEquals(2, out.size());
        assertEquals(1.0, seconds(out.get(0)), 0.3);
        assertEquals(3.0, seconds(out.get(1)), 0.3);
    }

    @Test
    public void filterExportsTheWholeVideo() throws Exception {
        FilterActivity a = Robolectric.buildActivity(FilterActivity.class, video("videoPath", clip("in.mp4"))).setup().get();
        a.startProcessing();
        assertEquals(4.0, seconds(outputs(a).get(0)), 0.3);
    }

    @Test
    public void mirrorExportsTheWholeVideo() throws Exception {
        // Mirror and Inverted read "paramsPath1" and start through processVideo rather than
        // startProcessing.
        MirrorActivity a = Robolectric.buildActivity(MirrorActivity.class, video("paramsPath1", clip("in.mp4"))).setup().get();
        a.processVideo();
        assertEquals(4.0, seconds(outputs(a).get(0)), 0.3);
    }

    @Test
    public void invertedExportsTheWholeVideo() throws Exception {
        InvertedActivity a = Robolectric.buildActivity(InvertedActivity.class, video("paramsPath1", clip("in.mp4"))).setup().get();
        a.processVideo();
        assertEquals(4.0, seconds(outputs(a).get(0)), 0.3);
    }

    /** Joins first and the picked second on SplicingVideoActivity; returns the output's streams. */
    private String join(String first, String second) throws Exception {
        SplicingVideoActivity a = Robolectric.buildActivity(SplicingVideoActivity.class, video("videoPath", first)).setup().get();
        // Adding a video opens the media picker for a result; the picked item is fed back through
        // "picker_result".
        a.findViewById(R.id.btn_add_video).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<MediaModel> picked = new ArrayList<>();
        picked.add(new MediaModel(second, "second.mp4", 2, "", ""));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("picker_result", picked));
        a.startProcessing();
        List<File> out = outputs(a);
        // Takes the last file by path as the joined one, since Movies may also hold other outputs.
        File joined = out.get(out.size() - 1);
        // Two 4 s clips join into 8 s.
        assertEquals(8.0, seconds(joined), 0.3);
        // Lists each stream's codec type on its own line, for example "video\naudio".
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", joined.getPath()).start();
        String streams = new String(p.getInputStream().readAllBytes()).trim();
        // Deleting the output keeps a second join in the same test from finding this file in
        // Movies.
        joined.delete();
        return streams;
    }

    @Test
    public void splicingJoinsThePickedVideosWithOrWithoutSound() throws Exception {
        // One clip with sound keeps an audio stream in the result; two silent clips give video
        // only.
        assertEquals("video\naudio", join(clip("in.mp4"), clip("silent.mp4", false)));
        assertEquals("video", join(clip("silent.mp4", false), clip("silent2.mp4", false)));
    }

    @Test
    public void ccOpensTheVideoInTheEditor() throws Exception {
        String path = clip("in.mp4");
        CcActivity a = Robolectric.buildActivity(CcActivity.class, video("videoPath", path)).setup().get();
        // CcActivity hands straight off to EditActivity; the MediaModel it passes carries the path
        // and the 4000 ms duration from the registered metadata.
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        com.talrorix.dfvtaii.irwfsvk.entity.MediaModel model = edit.getParcelableExtra("MediaModel");
        assertEquals(path, model.getPath());
        assertEquals(4000, model.getDurationV());
    }

    @Test
    public void compressReencodesIntoMovies() throws Exception {
        CompressActivity a = Robolectric.buildActivity(CompressActivity.class, video("Video", clip("in.mp4"))).setup().get();
        // Compress and GIF start their export from the top bar's right image.
        a.findViewById(R.id.top_bar_right_image).performClick();
        assertEquals(4.0, seconds(outputs(a).get(0)), 0.3);
    }

    @Test
    public void gifIsWrittenToPictures() throws Exception {
        GifActivity a = Robolectric.buildActivity(GifActivity.class, video("Video", clip("in.mp4"))).setup().get();
        a.findViewById(R.id.top_bar_right_image).performClick();
        // Waits as outputs() does, but the GIF goes to Pictures, so Movies is not read.
        for (int i = 0; i < 600 && !a.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        File[] gifs = new File(App.getInstance().getPicturesPath()).listFiles((d, n) -> n.endsWith(".gif"));
        assertEquals(1, gifs.length);
        // A GIF made from the full clip lasts more than 3.5 s.
        assertTrue(seconds(gifs[0]) > 3.5);
    }

    @Test
    public void editExportsTheTrimmedVideo() throws Exception {
        String path = clip("in.mp4");
        // EditActivity also reads the rotation, so 0 is registered on top of clip()'s metadata.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        Intent intent = new Intent().putExtra("MediaModel",
                new com.talrorix.dfvtaii.irwfsvk.entity.MediaModel(path, "00:04", 4000)).putExtra("FLAG", 0);
        EditActivity a = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        a.exportVideo();
        assertEquals(4.0, seconds(outputs(a).get(0)), 0.3);
    }

    /** The RGB bytes of the first frame's centre pixel. */
    private static byte[] centrePixel(String video) throws Exception {
        // Decodes only the first frame, converts it to rgb24 and crops one pixel at the centre,
        // writing raw bytes to stdout, so the result is three bytes: R, G, B.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video, "-frames:v", "1",
                "-vf", "format=rgb24,crop=1:1:iw/2:ih/2", "-f", "rawvideo", "-pix_fmt", "rgb24", "-")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Stdout is read fully before waitFor, so the process is never left blocked on a full
        // pipe.
        byte[] rgb = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return rgb;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void watermarkBurnsTheStickerIntoTheVideo() throws Exception {
        // A file without an extension, in a folder whose name has a dot, as an app's own folder does.
        File moved = new File(tmp.newFolder("dqdhue.com.huawo"), "in");
        // renameTo is asserted because the rest of the test uses the moved path.
        assertTrue(new File(clip("in.mp4")).renameTo(moved));
        String path = moved.getPath();
        WatermarkActivity a = Robolectric.buildActivity(WatermarkActivity.class,
                video("Video", path).putExtra("type", 0)).setup().get();
        a.findViewById(R.id.top_bar_right_image).performClick();
        // Exporting before any sticker is placed writes nothing to Movies.
        assertEquals(0, new File(App.getInstance().getMoviesPath()).list().length);
        // The player reports the video's size as a device's MediaPlayer would.
        Field field = com.filter.nicevideoplayer.NiceVideoPlayer.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        // The player's MediaPlayer is private to NiceVideoPlayer, so reflection reaches it.
        MediaPlayer player = (MediaPlayer) field.get(a.findViewById(R.id.video_player));
        // The size listener the player registered is read from MediaPlayer's own field, so the
        // callback can be invoked directly with the clip's 320x240 size.
        Field listener = MediaPlayer.class.getDeclaredField("mOnVideoSizeChangedListener");
        listener.setAccessible(true);
        ((MediaPlayer.OnVideoSizeChangedListener) listener.get(player)).onVideoSizeChanged(player, 320, 240);
        // Runs whatever the size callback posted before the grid is used.
        shadowOf(Looper.getMainLooper()).idle();
        // The first cell picks a picture of one's own: a blue square.
        RecyclerView grid = a.findViewById(R.id.recycler_watermark);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<MediaModel> picked = new ArrayList<>();
        picked.add(new MediaModel(TestUi.png("mark.png", 200, 200, Color.BLUE), "mark.png", 0, "", ""));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("picker_result", picked));
        StickerView stickers = a.findViewById(R.id.sticker_view);
        // The export must wait until the picked picture has become a sticker on the StickerView.
        TestUi.until(() -> !stickers.isNoneSticker());
        a.findViewById(R.id.top_bar_right_image).performClick();
        File out = outputs(a).get(0);
        assertEquals(4.0, seconds(out), 0.3);
        byte[] after = centrePixel(out.getPath());
        // Byte 2 is blue and bytes 0 and 1 are red and green, so a strong blue with little red or
        // green means the sticker covers the centre of the frame.
        assertTrue("blue sticker over the centre", (after[2] & 0xff) > 200 && (after[0] & 0xff) < 60 && (after[1] & 0xff) < 60);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeCoverAttachesTheChosenFrame() throws Exception {
        // A file name with a space checks that the path survives being handed to the export.
        String path = clip("my clip.mp4");
        // Registers a red 320x240 frame at 0, 1, 2 and 3 s; the retriever's frame times are in
        // microseconds, hence s * 1_000_000.
        for (long s = 0; s < 4; s++) {
            Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.RED);
            ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(path), s * 1_000_000, frame);
        }
        // The cover screen needs storage permission before it builds its frame strip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChangeCoverActivity a = Robolectric.buildActivity(ChangeCoverActivity.class, video("videoPath", path)).setup().get();
        LinearLayout strip = a.findViewById(R.id.ll_beautify_frame);
        // Up to 100 rounds of 50 ms, about 5 s, for the strip to show one view per registered
        // frame.
        for (int i = 0; i < 100 && strip.getChildCount() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(4, strip.getChildCount());
        a.findViewById(R.id.top_bar_right_image).performClick();
        File out = outputs(a).get(0);
        // Prints each stream's type with its attached_pic flag, so a cover shows up as "video,1".
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type:stream_disposition=attached_pic", "-of", "csv=p=0", out.getPath()).start();
        String streams = new String(p.getInputStream().readAllBytes());
        assertTrue(streams, streams.contains("video,1"));
        // Adding the cover must not change the video's 4 s length.
        assertEquals(4.0, seconds(out), 0.3);
    }
}
