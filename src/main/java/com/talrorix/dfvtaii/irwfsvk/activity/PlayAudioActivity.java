package com.talrorix.dfvtaii.irwfsvk.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity;

import dqdhue.com.huawo.R;

public class PlayAudioActivity extends BaseActivity {

    @BindView(dqdhue.com.huawo.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(dqdhue.com.huawo.R.id.title)
    TextView title;
    @BindView(dqdhue.com.huawo.R.id.img)
    ImageView img;
    @BindView(dqdhue.com.huawo.R.id.play)
    ImageView play;
    @BindView(dqdhue.com.huawo.R.id.bannerView)
    FrameLayout bannerView;

    private MediaModel model;
    private MediaPlayer player;

    /**
     * The model is sent under the "model" key, which init reads back, so MediaModel must be Parcelable.
     */
    public static void start(Context context, MediaModel model) {
        Intent intent = new Intent(context, PlayAudioActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_audio;
    }

    @Override
    protected void init() {
        topBar.setTitle("播放");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        model = getIntent().getParcelableExtra("model");
        title.setText(model.getName());

        showBanner(bannerView, findViewById(R.id.bannerView2));

        showProgress("加载中...");
        // prepare() blocks, so the player is built off the UI thread. The progress dialog is
        // closed on the UI thread once preparing ends, whether or not it succeeded.
        new Thread() {
            @Override
            public void run() {
                super.run();
                initPlayer();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }
        }.start();

    }

    /**
     * A failure, such as an unreadable source, is printed and leaves no player, so the play button
     * does nothing. Looping makes playback restart at the end.
     */
    private void initPlayer() {
        try {
            player = new MediaPlayer();
            player.setDataSource(model.getPath());
            player.setLooping(true);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.play)
    public void onClick() {
        // The icon shows pause while playing and play while paused.
        if (player == null) {
            return;
        }
        if (!player.isPlaying()) {
            play.setImageResource(R.mipmap.player_pause);
            player.start();
        } else {
            play.setImageResource(R.mipmap.player_play);
            player.isPlaying();
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is null if the activity ends before the background thread has created it, or
        // if preparing failed.
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen pauses a playing track and never starts one.
        if (player != null && player.isPlaying()) {
            play.setImageResource(R.mipmap.player_play);
            player.pause();
        }
    }
}
