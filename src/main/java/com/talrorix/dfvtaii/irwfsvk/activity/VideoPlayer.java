/*
 * Plays one video file in a player that can go full screen, inside a screen with a top bar and a
 * banner area. Callers open it through companion.start, which passes the title and path as intent
 * extras. init reads them back and closes the screen at once when the path is missing or empty;
 * otherwise it shows the title, attaches a controller and starts playback. Views are looked up
 * through findCachedView, which keeps them by id for the life of the screen. The player is paused
 * in onPause and released in onDestroy, and the back key leaves full screen before it closes the
 * screen.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.filter.nicevideoplayer.NiceVideoPlayer;
import com.filter.nicevideoplayer.TxVideoPlayerController;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talrorix.dfvtaii.irwfsvk.ResourceIds;
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity;

import dqdhue.com.huawo.R;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.HashMap;

public final class VideoPlayer extends BaseActivity {

    public static final Companion companion = new Companion();
    private String path;
    private String title;
    /**
     * Views already looked up, kept so repeated findCachedView calls skip findViewById; the map is
     * created on first use.
     */
    private HashMap<Integer, View> viewCache;

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        // A lookup that found nothing is stored as null, so the same id is looked up again on the
        // next call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, String title, String path) {
            // With a null context no screen is opened.
            if (context != null) {
                // The keys "title" and "VIDEO" must match the ones init reads back.
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, VideoPlayer.class, new Pair[]{TuplesKt.to("title", title), TuplesKt.to("VIDEO", path)});
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(ResourceIds.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String path = getIntent().getStringExtra("VIDEO");
        if (path == null) {
            path = "";
        }
        this.path = path;
        // A missing extra was already turned into "", so both missing and empty paths close the
        // screen before any title or player setup.
        if (path.length() == 0) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            title = "";
        }
        this.title = title;
        ((QMUITopBarLayout) findCachedView(ResourceIds.top_bar)).setTitle(this.title);
        ((NiceVideoPlayer) findCachedView(ResourceIds.video_player)).setUp(this.path, null);
        TxVideoPlayerController txVideoPlayerController = new TxVideoPlayerController(this);
        // The controller's own title stays blank because the title is shown in the top bar
        // instead.
        txVideoPlayerController.setTitle("");
        ((NiceVideoPlayer) findCachedView(ResourceIds.video_player)).setController(txVideoPlayerController);
        ((NiceVideoPlayer) findCachedView(ResourceIds.video_player)).start();
        showBanner((FrameLayout) findCachedView(ResourceIds.first_container), (FrameLayout) findCachedView(ResourceIds.second_container));
    }

    @Override
    protected void onDestroy() {
        // Releasing here frees the player when the screen goes away; the null check covers a
        // layout where the view is not found.
        NiceVideoPlayer niceVideoPlayer = (NiceVideoPlayer) findCachedView(ResourceIds.video_player);
        if (niceVideoPlayer != null) {
            niceVideoPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((NiceVideoPlayer) findCachedView(ResourceIds.video_player)).pause();
    }

    @Override
    protected void doOnBackPressed() {
        NiceVideoPlayer niceVideoPlayer = (NiceVideoPlayer) findCachedView(ResourceIds.video_player);
        // Outside full screen, back acts normally. In full screen, back leaves it and the screen
        // stays open.
        if (niceVideoPlayer == null || !niceVideoPlayer.isFullScreen()) {
            super.doOnBackPressed();
            return;
        }
        niceVideoPlayer.exitFullScreen();
    }
}
