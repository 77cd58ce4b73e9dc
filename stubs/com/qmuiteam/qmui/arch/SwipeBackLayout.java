// Stand-in for QMUI arch's SwipeBackLayout (com.qmuiteam:arch, not served): wraps an activity's
// content; a drag that starts at the left edge slides the content right and finishes the activity
// when released past a third of the width. setEnableSwipeBack switches it on and off.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    /** Asked at the start of each drag whether swipe-back may begin. */
    interface Callback {
        boolean canSwipeBack();

        void onSwipeBackFinished();
    }

    private final int edgeSize;
    private final int touchSlop;
    private boolean enableSwipeBack = true;
    private Callback callback;
    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (24 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setEnableSwipeBack(boolean enable) {
        enableSwipeBack = enable;
        if (!enable) {
            reset();
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void reset() {
        tracking = false;
        dragging = false;
        View child = content();
        if (child != null) {
            child.setTranslationX(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = enableSwipeBack && downX <= edgeSize
                        && (callback == null || callback.canSwipeBack());
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging) {
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    if (dx > touchSlop && dx > dy) {
                        dragging = true;
                    } else if (dy > touchSlop) {
                        tracking = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = content();
        if (child == null || !(tracking || dragging)) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                child.setTranslationX(Math.max(0, ev.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean finish = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && child.getTranslationX() > getWidth() / 3f;
                tracking = false;
                dragging = false;
                if (finish) {
                    child.animate().translationX(getWidth()).setDuration(150).withEndAction(() -> {
                        if (callback != null) {
                            callback.onSwipeBackFinished();
                        }
                    }).start();
                } else {
                    child.animate().translationX(0).setDuration(150).start();
                }
                return true;
            default:
                return true;
        }
    }
}
