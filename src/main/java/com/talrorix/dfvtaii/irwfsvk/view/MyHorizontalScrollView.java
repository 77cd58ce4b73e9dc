/*
 * Tracks whether a finger is on the view from touch events and labels every scroll change as touch
 * or fling by that flag. Once the finger lifts or a fling scroll arrives, it polls scrollX on the
 * view's message queue every 50 ms until the value stops changing, then reports IDLE once.
 * Listener calls run on the UI thread, and only one idle check is queued at a time.
 */
package com.talrorix.dfvtaii.irwfsvk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports each scroll with its kind: the finger drags (TOUCH_SCROLL),
 * it moves on by itself after a fling (FLING), or it has come to rest (IDLE).
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    /**
     * The view counts as resting when scrollX has not changed for this long.
     */
    private static final int IDLE_DELAY_MS = 50;

    public enum ScrollType {IDLE, TOUCH_SCROLL, FLING}

    public interface ScrollViewListener {
        void onScrollChanged(ScrollType scrollType, int scrollX);
    }

    private ScrollViewListener scrollViewListener;
    private boolean touching;
    /**
     * scrollX seen at the last poll; -1 after IDLE has been reported.
     */
    private int lastScrollX = -1;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // Rest needs two polls 50 ms apart with equal scrollX and no finger down; a finger
            // landing in between keeps the polling going until it lifts.
            if (getScrollX() == lastScrollX && !touching) {
                if (scrollViewListener != null) scrollViewListener.onScrollChanged(ScrollType.IDLE, getScrollX());
                lastScrollX = -1;
            } else {
                lastScrollX = getScrollX();
                postDelayed(this, IDLE_DELAY_MS);
            }
        }
    };

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // A lift with no fling still gets its IDLE from this check.
                waitForIdle();
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(touching ? ScrollType.TOUCH_SCROLL : ScrollType.FLING, l);
        }
        if (!touching) waitForIdle();
    }

    private void waitForIdle() {
        // Dropping the pending check first keeps a single poll chain, restarted from the newest
        // position on every fling step.
        removeCallbacks(idleCheck);
        lastScrollX = getScrollX();
        postDelayed(idleCheck, IDLE_DELAY_MS);
    }
}
