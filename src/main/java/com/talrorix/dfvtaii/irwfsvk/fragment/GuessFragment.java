/*
 * Fragment that shows a feed and starts the guessing screen after its start button is clicked.
 * onClick records a pending action and calls performAction. afterInit posts startGuess to the feed
 * view, which opens GuessActivity with argument 1 only while an action is pending and then clears
 * it.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrorix.dfvtaii.irwfsvk.activity.GuessActivity;
import com.talrorix.dfvtaii.irwfsvk.base.BaseFragment;

import dqdhue.com.huawo.R;

public class GuessFragment extends BaseFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    /**
     * -1 means nothing is pending; onClick sets 2 for the start button, and any value other than
     * -1 makes startGuess open the game.
     */
    private int pendingAction = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guess;
    }

    @Override
    protected void initViews() {
        showFeed(flFeed);
    }

    @Override
    protected void afterInit() {
        flFeed.post(this::startGuess);
    }

    private void startGuess() {
        if (pendingAction != -1) {
            GuessActivity.Companion.start(context, 1);
        }
        // Reset unconditionally, so a later afterInit without a new click opens nothing.
        pendingAction = -1;
    }

    @OnClick
    public void onClick(View v) {
        if (v.getId() == R.id.qib_start) {
            pendingAction = 2;
        }
        performAction();
    }
}
