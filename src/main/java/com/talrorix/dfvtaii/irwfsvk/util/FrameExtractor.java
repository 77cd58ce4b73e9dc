package com.talrorix.dfvtaii.irwfsvk.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes one frame per second of a video, on a worker thread.
 */
public class FrameExtractor {
    /**
     * Frames are scaled down to this height, enough for a thumbnail strip.
     */
    private static final int FRAME_HEIGHT = 160;

    /**
     * Calls back with the frames at 0 s, 1 s, 2 s, ... in order, from a worker thread; a video
     * that cannot be read gives no call.
     */
    public static void extractFrame(String path, Function1<Bitmap, Unit> callback) {
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long durationMs = duration == null ? 0 : Long.parseLong(duration);
                for (long ms = 0; ms < durationMs; ms += 1000) {
                    Bitmap frame = retriever.getFrameAtTime(ms * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame == null) continue;
                    int width = Math.max(1, frame.getWidth() * FRAME_HEIGHT / Math.max(1, frame.getHeight()));
                    Bitmap scaled = Bitmap.createScaledBitmap(frame, width, FRAME_HEIGHT, true);
                    callback.invoke(scaled);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}
