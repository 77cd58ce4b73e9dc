package com.filter.nicevideoplayer;

// Stand-in for the video player library's player view (com.filter.nicevideoplayer.NiceVideoPlayer):
// plays a path or URL with android.media.MediaPlayer on a TextureView, with a controller view laid
// over it that hears every state change.

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_BUFFERING_PLAYING = 5;
    static final int STATE_BUFFERING_PAUSED = 6;
    static final int STATE_COMPLETED = 7;
    /** Reported to the controller once the video's width and height are known; not kept as a state. */
    static final int STATE_SIZE_KNOWN = 8;

    private final FrameLayout container;
    private final AudioManager audioManager;
    private TextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private NoneVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private int state = STATE_IDLE;
    private boolean fullScreen;
    private int volume;
    private int videoWidth;
    private int videoHeight;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        volume = audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Sets the path or URL (with optional request headers) to play. */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /** Sets the path to play and starts it. */
    public void setUpStart(String url) {
        setUp(url, null);
        start();
    }

    public void setController(NoneVideoPlayerController controller) {
        if (this.controller != null) container.removeView(this.controller);
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        container.addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Starts playing from the beginning; does nothing unless idle. */
    public void start() {
        if (state != STATE_IDLE || url == null) return;
        mediaPlayer = new MediaPlayer();
        setVolume(volume);
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            container.addView(textureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        if (surface != null) mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            mp.start();
            setState(STATE_PLAYING);
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (width == 0 || height == 0) return;
            videoWidth = width;
            videoHeight = height;
            fitTexture();
            if (controller != null) controller.onPlayStateChanged(STATE_SIZE_KNOWN);
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setState(state == STATE_PAUSED || state == STATE_BUFFERING_PAUSED ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (state == STATE_BUFFERING_PLAYING) setState(STATE_PLAYING);
                if (state == STATE_BUFFERING_PAUSED) setState(STATE_PAUSED);
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            setState(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            setState(STATE_ERROR);
        }
    }

    /** Resumes a paused video, or plays a finished or failed one again. */
    public void restart() {
        if (state == STATE_PAUSED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (state == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (state == STATE_COMPLETED || state == STATE_ERROR) {
            releasePlayer();
            start();
        } else if (state == STATE_IDLE) {
            start();
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (state == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null && state != STATE_IDLE && state != STATE_PREPARING && state != STATE_ERROR) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /** Playing, waiting for data. */
    public boolean isBufferingPlaying() {
        return state == STATE_BUFFERING_PLAYING;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && state != STATE_IDLE && state != STATE_ERROR ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mediaPlayer != null && state >= STATE_PREPARED ? mediaPlayer.getDuration() : 0;
    }

    public int getMaxVolume() {
        return audioManager == null ? 0 : audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /** This player's volume, 0..getMaxVolume(); starts at the media stream's volume. */
    public int getVolume() {
        return volume;
    }

    /**
     * Only this player's MediaPlayer output is scaled here, and the system music-stream volume
     * stays as it is. The library instead sets the STREAM_MUSIC volume through AudioManager and
     * reads it back in getVolume.
     */
    public void setVolume(int volume) {
        this.volume = volume;
        int max = getMaxVolume();
        float level = max > 0 ? Math.min(1f, volume / (float) max) : 0f;
        if (mediaPlayer != null) mediaPlayer.setVolume(level, level);
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Shows the video over the whole window, hiding the system bars. */
    void enterFullScreen() {
        // Unlike the library, entering full screen here does not turn the activity to landscape or
        // hide the action bar. It only sets the full-screen window flag and moves the video
        // container into the activity's content view.
        Activity activity = activity();
        if (fullScreen || activity == null) return;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        removeView(container);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreen = true;
    }

    /** Leaves full screen; false when not in it. */
    public boolean exitFullScreen() {
        Activity activity = activity();
        if (!fullScreen || activity == null) return false;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.removeView(container);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreen = false;
        return true;
    }

    /** Leaves full screen and frees the MediaPlayer. */
    public void release() {
        exitFullScreen();
        releasePlayer();
        if (controller != null) {
            controller.cancelUpdateProgressTimer();
            controller.onPlayStateChanged(STATE_IDLE);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_IDLE;
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) controller.onPlayStateChanged(state);
    }

    private void fitTexture() {
        if (textureView == null || videoWidth == 0 || videoHeight == 0) return;
        View parent = container;
        int w = parent.getWidth();
        int h = parent.getHeight();
        if (w == 0 || h == 0) return;
        LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
        if (videoWidth * h > w * videoHeight) {
            lp.width = w;
            lp.height = w * videoHeight / videoWidth;
        } else {
            lp.width = h * videoWidth / videoHeight;
            lp.height = h;
        }
        textureView.setLayoutParams(lp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::fitTexture);
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
