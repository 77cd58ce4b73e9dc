package com.filter.nicevideoplayer;

// Stand-in for the video player library's bare controller (com.filter.nicevideoplayer): a view
// laid over the NiceVideoPlayer that draws nothing itself. The player reports its states to f
// (-1 error, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 buffering while playing, 6 buffering
// while paused, 7 completed, 8 video size known); k starts and a stops a timer that calls l (update
// progress) every second on the main thread. b is the player.

import android.content.Context;
import android.widget.FrameLayout;

public class NoneVideoPlayerController extends FrameLayout {

    protected NiceVideoPlayer b;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            l();
            postDelayed(this, 1000);
        }
    };

    public NoneVideoPlayerController(Context context) {
        super(context);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        b = player;
    }

    /** The player's state changed. */
    protected void f(int state) {
    }

    /** Updates the shown progress; called by the timer. */
    protected void l() {
    }

    /** Starts the progress timer. */
    protected void k() {
        a();
        post(progressTick);
    }

    /** Stops the progress timer. */
    protected void a() {
        removeCallbacks(progressTick);
    }
}
