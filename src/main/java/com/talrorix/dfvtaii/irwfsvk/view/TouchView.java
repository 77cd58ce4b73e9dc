/*
 * Lets a finger drag the view by adding each move's raw screen delta to its translation. It
 * reports to two listeners: touch phases go to the touch listener, and crossings of the rectangle
 * set by setLimitsX and setLimitsY go to the limits listener. The limit check uses the raw touch
 * point, not the view's bounds. The outLimits flag makes the limits listener fire only when the
 * inside/outside state flips. ACTION_DOWN must come before moves, since it records the raw point
 * that move deltas are measured from.
 */
package com.talrorix.dfvtaii.irwfsvk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker the finger drags around. The limits are screen coordinates of the touch point: when it
 * leaves them the view is "out of limits" (e.g. over a delete area), and the limits listener hears
 * each change with the view's position.
 */
public class TouchView extends View {

    public interface OnLimitsListener {
        void OnInnerLimits(float left, float top);

        void OnOutLimits(float left, float top);
    }

    public interface OnTouchListener {
        void onDown(TouchView view, MotionEvent event);

        void onMove(TouchView view, MotionEvent event);

        void onUp(TouchView view, MotionEvent event);
    }

    /**
     * Limits start at the full int range, so until a setter is called every touch point counts as
     * inside and no limits event fires.
     */
    private int minX = Integer.MIN_VALUE, maxX = Integer.MAX_VALUE;
    private int minY = Integer.MIN_VALUE, maxY = Integer.MAX_VALUE;
    private OnLimitsListener limitsListener;
    private OnTouchListener touchListener;
    private boolean outLimits;
    /**
     * Raw point of the previous event. Each move translates by the difference from it, so the view
     * keeps its offset from the finger instead of jumping to it.
     */
    private float lastRawX, lastRawY;

    public TouchView(Context context) {
        super(context);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * min and max are not checked for order; with min greater than max, every x counts as out of
     * limits.
     */
    public void setLimitsX(int min, int max) {
        minX = min;
        maxX = max;
    }

    public void setLimitsY(int min, int max) {
        minY = min;
        maxY = max;
    }

    public void setOnLimitsListener(OnLimitsListener listener) {
        limitsListener = listener;
    }

    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    public boolean isOutLimits() {
        return outLimits;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = rawX;
                lastRawY = rawY;
                // Raised above its siblings so the dragged view draws on top of them.
                bringToFront();
                if (touchListener != null) touchListener.onDown(this, event);
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + rawX - lastRawX);
                setTranslationY(getTranslationY() + rawY - lastRawY);
                lastRawX = rawX;
                lastRawY = rawY;
                // Example: Y limits 0..1500 and a finger at raw y 1600 give out true. If outLimits
                // was false, the flag flips and OnOutLimits gets the view's x and y after this
                // move's translation.
                boolean out = rawX < minX || rawX > maxX || rawY < minY || rawY > maxY;
                if (out != outLimits) {
                    outLimits = out;
                    if (limitsListener != null) {
                        if (out) limitsListener.OnOutLimits(getX(), getY());
                        else limitsListener.OnInnerLimits(getX(), getY());
                    }
                }
                if (touchListener != null) touchListener.onMove(this, event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) touchListener.onUp(this, event);
                return true;
        }
        // Other actions, such as extra fingers going down or up, get the default View handling.
        return super.onTouchEvent(event);
    }
}
