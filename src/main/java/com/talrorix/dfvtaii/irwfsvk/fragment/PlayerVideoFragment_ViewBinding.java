/*
 * Fills PlayerVideoFragment's feed container, video grid, empty view and refresh button from the
 * inflated layout, throwing if an id is not found or has another type. No clicks are wired here,
 * since the fragment attaches the refresh listener itself in initViews. unbind does nothing.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import dqdhue.com.huawo.R;

public class PlayerVideoFragment_ViewBinding implements Unbinder {
  public PlayerVideoFragment_ViewBinding(PlayerVideoFragment target, View source) {
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.emptyVideo = Utils.findRequiredViewAsType(source, R.id.empty_video, "field 'emptyVideo'", QMUIEmptyView.class);
    target.qibRefresh = Utils.findRequiredViewAsType(source, R.id.qib_refresh, "field 'qibRefresh'", QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {
  }
}
