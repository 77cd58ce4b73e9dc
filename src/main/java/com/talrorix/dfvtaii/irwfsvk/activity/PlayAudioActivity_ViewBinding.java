/*
 * Assigns PlayAudioActivity's view fields from the given root view and wires the play button's
 * clicks to the activity's onClick. Lookups fail at once on a missing id or a wrong view type, and
 * unbind clears nothing.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import dqdhue.com.huawo.R;

public class PlayAudioActivity_ViewBinding implements Unbinder {
    public PlayAudioActivity_ViewBinding(PlayAudioActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        // The play view is found once and then cast, because the same view is both stored in the
        // field and given the click listener.
        View view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onClick'");
        target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
        // The debouncing listener drops repeated clicks that arrive in quick succession, so one
        // tap toggles play or pause once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
