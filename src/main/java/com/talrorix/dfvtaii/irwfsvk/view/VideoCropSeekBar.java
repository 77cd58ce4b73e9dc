/*
 * Shows a video as a row of frame thumbnails and lets two handles pick a start and an end in
 * milliseconds, with the section length capped by the max interval. setVideoUri reads the duration
 * on the calling thread, then loads thumbnails on a new thread and posts them back to the UI
 * thread. left, right, duration and maxInterval are the state shared by drawing, touch handling
 * and the getters. toX and toMs map between time and pixels over the track that lies between the
 * two handle widths. A touch grabs the nearer handle, and the listener hears that handle's new
 * position on each move and on release.
 */
package com.talrorix.dfvtaii.irwfsvk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a section of a video: a strip of frames over the whole length with a left and a right
 * handle. Positions are in milliseconds; the section is at most cropMaxInterval long.
 */
public class VideoCropSeekBar extends View {
    public static final int TYPE_LEFT = 0;
    public static final int TYPE_RIGHT = 1;
    /**
     * Number of thumbnails requested. Any that come back null are skipped, so fewer may be drawn.
     */
    private static final int FRAME_COUNT = 8;

    public interface OnSectionChangeListener {
        /**
         * @param currentPosition position of the moved handle, in ms
         * @param progressType    TYPE_LEFT or TYPE_RIGHT
         */
        void onSectionChange(long currentPosition, int progressType);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Bitmap> frames = new ArrayList<>();
    private final float handleWidth;
    private OnSectionChangeListener listener;
    private long duration;
    private long maxInterval;
    private long left;
    private long right;
    /**
     * TYPE_LEFT or TYPE_RIGHT while a handle is grabbed, -1 otherwise. Moves and releases seen
     * while it is -1 are ignored.
     */
    private int dragging = -1;

    public VideoCropSeekBar(Context context) {
        this(context, null);
    }

    public VideoCropSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp in pixels. The track is inset by this on each side so the handles fit outside it.
        handleWidth = 12 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Reads the video's length and, on a worker thread, the frames shown under the handles.
     */
    public void setVideoUri(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a decimal ms string. setDuration also resets the handles to
            // 0 and min(duration, maxInterval). A parse failure is a RuntimeException, caught
            // below, and leaves duration as it was.
            if (value != null) setDuration(Long.parseLong(value));
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            release(retriever);
        }
        // The thread starts whether or not a duration was read; loadFrames then fetches nothing
        // while duration is 0 or less.
        new Thread(() -> loadFrames(uri)).start();
    }

    /**
     * The longest section allowed, in ms; the right handle starts at this length (or at the end).
     */
    public void setCropMaxInterval(long interval) {
        maxInterval = interval;
        // With no duration yet, the interval is used as the duration, which also resets left to 0.
        if (duration <= 0) setDuration(interval);
        // Example: duration 60000, left 10000 and interval 15000 give right 25000. A 20000 ms
        // video with interval 30000 gives right 20000.
        right = Math.min(duration, left + interval);
        invalidate();
    }

    public void setOnSectionChange(OnSectionChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Start of the section in ms.
     */
    public long getLeftSlideSecond() {
        return left;
    }

    /**
     * End of the section in ms.
     */
    public long getRightSlideSecond() {
        return right;
    }

    private void setDuration(long duration) {
        this.duration = duration;
        left = 0;
        // A maxInterval of 0 or less means no cap, so the right handle goes to the end.
        right = maxInterval > 0 ? Math.min(duration, maxInterval) : duration;
        invalidate();
    }

    private void loadFrames(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            List<Bitmap> loaded = new ArrayList<>();
            for (int i = 0; i < FRAME_COUNT && duration > 0; i++) {
                // getFrameAtTime takes microseconds, hence the *1000. Frame i sits at i/8 of the
                // length, so for a 16000 ms video the times are 0, 2000000, … 14000000 µs.
                // OPTION_CLOSEST_SYNC picks the nearest sync frame.
                Bitmap frame = retriever.getFrameAtTime(duration * 1000 * i / FRAME_COUNT, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame != null) loaded.add(frame);
            }
            // The list is swapped on the UI thread, where onDraw reads it, and the view is then
            // redrawn with the thumbnails.
            post(() -> {
                frames.clear();
                frames.addAll(loaded);
                invalidate();
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            release(retriever);
        }
    }

    /**
     * Errors from release are swallowed so they do not escape the finally blocks that call this.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    private float trackWidth() {
        // At least 1, so the divisions in toMs and onDraw never divide by zero before layout.
        return Math.max(1f, getWidth() - 2 * handleWidth);
    }

    private float toX(long ms) {
        // Example: width 1000 px and handle 36 px give a track of 928; 30000 ms of a 60000 ms
        // video maps to 36 + 464 = 500.
        return handleWidth + (duration <= 0 ? 0 : trackWidth() * ms / duration);
    }

    private long toMs(float x) {
        // Clamped to 0..1, so touches on the handles or outside the track map to the start or the
        // end.
        float fraction = Math.max(0f, Math.min(1f, (x - handleWidth) / trackWidth()));
        return (long) (fraction * duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = 0, bottom = getHeight();
        if (!frames.isEmpty()) {
            float frameWidth = trackWidth() / frames.size();
            for (int i = 0; i < frames.size(); i++) {
                RectF dst = new RectF(handleWidth + i * frameWidth, top, handleWidth + (i + 1) * frameWidth, bottom);
                canvas.drawBitmap(frames.get(i), (Rect) null, dst, null);
            }
        } else {
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(handleWidth, top, handleWidth + trackWidth(), bottom, paint);
        }
        // Dims the track outside the section and draws the white handles just left of l and just
        // right of r. Thin top and bottom bars, a quarter handle width thick, join the handles.
        float l = toX(left), r = toX(right);
        paint.setColor(0x99000000);
        canvas.drawRect(handleWidth, top, l, bottom, paint);
        canvas.drawRect(r, top, handleWidth + trackWidth(), bottom, paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(l - handleWidth, top, l, bottom, paint);
        canvas.drawRect(r, top, r + handleWidth, bottom, paint);
        canvas.drawRect(l, top, r, top + handleWidth / 4, paint);
        canvas.drawRect(l, bottom - handleWidth / 4, r, bottom, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused until a duration is known, since every position would map to 0.
        if (duration <= 0) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the left handle, which decides the grab when both handles sit at the
                // same spot.
                dragging = Math.abs(x - toX(left)) <= Math.abs(x - toX(right)) ? TYPE_LEFT : TYPE_RIGHT;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragging < 0) return false;
                long ms = toMs(x);
                long limit = maxInterval > 0 ? maxInterval : duration;
                if (dragging == TYPE_LEFT) {
                    // Keeps left between right - limit (not below 0) and right. Example: right
                    // 25000, limit 15000 and a touch at 5000 ms give max(10000, 5000) = 10000.
                    left = Math.max(Math.max(0, right - limit), Math.min(ms, right));
                } else {
                    // Mirror of the left case: right stays between left and left + limit, and
                    // never passes the end.
                    right = Math.min(Math.min(duration, left + limit), Math.max(ms, left));
                }
                invalidate();
                if (listener != null) listener.onSectionChange(dragging == TYPE_LEFT ? left : right, dragging);
                // ACTION_UP applies the final position and notifies before the grab is cleared.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) dragging = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
