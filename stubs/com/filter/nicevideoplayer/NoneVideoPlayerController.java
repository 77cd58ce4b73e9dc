package com.filter.nicevideoplayer;

// Stand-in for the video player library's bare controller (com.filter.nicevideoplayer): a view
// laid over the NiceVideoPlayer that draws nothing itself. The player reports its states to
// onPlayStateChanged (-1 error, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 buffering while
// playing, 6 buffering while paused, 7 completed, 8 video size known); a timer calls
// updateProgress every second on the main thread while it runs.

import android.content.Context;
import android.widget.FrameLayout;

public class NoneVideoPlayerController extends FrameLayout {

    protected NiceVideoPlayer mNiceVideoPlayer;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, 1000);
        }
    };

    public NoneVideoPlayerController(Context context) {
        super(context);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        mNiceVideoPlayer = player;
    }

    /** The player's state changed. */
    protected void onPlayStateChanged(int state) {
    }

    /** Updates the shown progress; called by the timer. */
    protected void updateProgress() {
    }

    /** Starts the progress timer. */
    protected void startUpdateProgressTimer() {
        cancelUpdateProgressTimer();
        post(progressTick);
    }

    /** Stops the progress timer. */
    protected void cancelUpdateProgressTimer() {
        removeCallbacks(progressTick);
    }
}
