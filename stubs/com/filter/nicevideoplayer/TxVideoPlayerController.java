package com.filter.nicevideoplayer;

// Stand-in for the video player library's full controller (com.filter.nicevideoplayer): over the
// video it shows the title, a play/pause button and a bottom bar with position, seek bar, duration
// and a full-screen toggle; the position follows the progress timer while playing. Built in code.

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class TxVideoPlayerController extends NoneVideoPlayerController {

    private final TextView title;
    private final ImageView playButton;
    private final TextView position;
    private final TextView duration;
    private final SeekBar seekBar;
    private final TextView fullScreen;

    public TxVideoPlayerController(Context context) {
        super(context);
        int pad = dp(10);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setPadding(pad, pad, pad, pad);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(v -> {
            if (mNiceVideoPlayer == null) return;
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else {
                mNiceVideoPlayer.restart();
            }
        });
        addView(playButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        bottom.setPadding(pad, 0, pad, 0);
        position = time(context);
        duration = time(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (mNiceVideoPlayer == null) return;
                mNiceVideoPlayer.seekTo(mNiceVideoPlayer.getDuration() * bar.getProgress() / 1000);
            }
        });
        fullScreen = time(context);
        fullScreen.setText("全屏");
        fullScreen.setOnClickListener(v -> {
            if (mNiceVideoPlayer == null) return;
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else {
                mNiceVideoPlayer.enterFullScreen();
            }
            fullScreen.setText(mNiceVideoPlayer.isFullScreen() ? "退出" : "全屏");
        });
        bottom.addView(position);
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, dp(40), 1));
        bottom.addView(duration);
        bottom.addView(fullScreen);
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));
        updateProgress();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    protected void onPlayStateChanged(int state) {
        switch (state) {
            case NiceVideoPlayer.STATE_PREPARED:
                startUpdateProgressTimer();
                break;
            case NiceVideoPlayer.STATE_PLAYING:
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                playButton.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case NiceVideoPlayer.STATE_PAUSED:
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                playButton.setImageResource(android.R.drawable.ic_media_play);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
            case NiceVideoPlayer.STATE_ERROR:
            case NiceVideoPlayer.STATE_IDLE:
                cancelUpdateProgressTimer();
                updateProgress();
                playButton.setImageResource(android.R.drawable.ic_media_play);
                break;
            default:
                break;
        }
    }

    @Override
    protected void updateProgress() {
        long pos = mNiceVideoPlayer == null ? 0 : mNiceVideoPlayer.getCurrentPosition();
        long total = mNiceVideoPlayer == null ? 0 : mNiceVideoPlayer.getDuration();
        position.setText(NiceUtil.formatTime(pos));
        duration.setText(NiceUtil.formatTime(total));
        seekBar.setProgress(total > 0 ? (int) (pos * 1000 / total) : 0);
    }

    private TextView time(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setPadding(dp(4), 0, dp(4), 0);
        return view;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
