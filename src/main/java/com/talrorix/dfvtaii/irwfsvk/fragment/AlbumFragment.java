/*
 * Shows a feed container and three buttons. Each click stores a code in pendingTab and calls
 * triggerPendingAction. On resume, handlePendingTab is posted to flFeed; it acts on the code and
 * resets it to -1.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrorix.dfvtaii.irwfsvk.activity.AlbumPassActivity;
import com.talrorix.dfvtaii.irwfsvk.base.BaseFragment;

import dqdhue.com.huawo.R;

@SuppressLint("all")
public class AlbumFragment extends BaseFragment {


    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    private int pendingTab = -1;

    private void handlePendingTab() {
        // Only code 3, set by qib3, opens AlbumPassActivity. Codes 1 and 0 from qib1 and qib2 are
        // simply cleared.
        if (pendingTab == 3) {
            startActivity(new Intent(context, AlbumPassActivity.class));
        }
        pendingTab = -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    protected void initViews() {
        showFeed(flFeed);
    }

    @Override
    protected void onResumed() {
        flFeed.post(() -> handlePendingTab());
    }


    @OnClick({R.id.qib1, R.id.qib2, R.id.qib3})
    public void onClick(View view) {
        // An id outside the three leaves pendingTab unchanged, but triggerPendingAction is still
        // called.
        switch (view.getId()) {
            case R.id.qib1:
                pendingTab = 1;
                break;
            case R.id.qib2:
                pendingTab = 0;
                break;
            case R.id.qib3:
                pendingTab = 3;
                break;
        }
        triggerPendingAction();
    }
}
