// Stand-in for QMUI arch's QMUIActivity (com.qmuiteam:arch, not served), which base.BaseActivity
// extends: wraps the content in a SwipeBackLayout (swipe-back while canDragBack()
// and an activity lies underneath) and routes the back key through doOnBackPressed().
package com.qmuiteam.qmui.arch;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

public abstract class QMUIActivity extends AppCompatActivity {

    /** Whether the user may close this screen by dragging from the left edge. */
    protected boolean canDragBack() {
        return true;
    }

    /** Back key handling; subclasses override it and call super to leave. */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    private SwipeBackLayout wrap() {
        SwipeBackLayout layout = new SwipeBackLayout(this);
        layout.setCallback(new SwipeBackLayout.Callback() {
            @Override
            public boolean canSwipeBack() {
                return canDragBack() && QMUISwipeBackActivityManager.canSwipeBack(QMUIActivity.this);
            }

            @Override
            public void onSwipeBackFinished() {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        return layout;
    }

    @Override
    public void setContentView(int layoutResID) {
        SwipeBackLayout layout = wrap();
        LayoutInflater.from(this).inflate(layoutResID, layout, true);
        super.setContentView(layout);
    }
}
