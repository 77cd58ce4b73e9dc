/*
 * Assigns the function grid, the feed container and the start button of VideoEditFragment by
 * looking up their ids in the inflated layout. A missing or wrongly typed view raises an error
 * naming the field.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import dqdhue.com.huawo.R;

public class VideoEditFragment_ViewBinding implements Unbinder {
    public VideoEditFragment_ViewBinding(VideoEditFragment target, View source) {
        target.funList = Utils.findRequiredViewAsType(source, R.id.funList, "field 'funList'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.qibStart = Utils.findRequiredViewAsType(source, R.id.qib_start, "field 'qibStart'", QMUIAlphaImageButton.class);
    }

    @Override
    public void unbind() {
    }
}
