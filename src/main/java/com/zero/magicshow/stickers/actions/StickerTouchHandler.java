package com.zero.magicshow.stickers.actions;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.zero.magicshow.stickers.StickerView;

/**
 * A round handle drawn at one corner of the current sticker. Touches that start on it go to its
 * {@link StickerTouchListener} instead of moving the sticker.
 */
public class StickerTouchHandler {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    /** What a handle does with the touch events that start on it. */
    public interface StickerTouchListener {
        void onActionDown(StickerView stickerView, MotionEvent event);

        void onActionMove(StickerView stickerView, MotionEvent event);

        void onActionUp(StickerView stickerView, MotionEvent event);
    }

    private final int position;
    private final String mark;
    private final int color;
    private final StickerTouchListener listener;

    public StickerTouchHandler(int position, String mark, int color, StickerTouchListener listener) {
        this.position = position;
        this.mark = mark;
        this.color = color;
        this.listener = listener;
    }

    /** Index of the corner in {@code Sticker.getMappedCorners()}. */
    public int getPosition() {
        return position;
    }

    public void draw(Canvas canvas, float x, float y, float radius, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius * 1.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mark, x, y - (paint.ascent() + paint.descent()) / 2, paint);
    }

    public void onActionDown(StickerView stickerView, MotionEvent event) {
        listener.onActionDown(stickerView, event);
    }

    public void onActionMove(StickerView stickerView, MotionEvent event) {
        listener.onActionMove(stickerView, event);
    }

    public void onActionUp(StickerView stickerView, MotionEvent event) {
        listener.onActionUp(stickerView, event);
    }
}
