/*
 * Assigns Tab1Fragment's tool grid, feed container, quick-tool image and video list from the
 * inflated layout, throwing if an id is not found or has another type. The fragment attaches its
 * own listeners in initViews, and unbind does nothing.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dqdhue.com.huawo.R;

public class Tab1Fragment_ViewBinding implements Unbinder {
  public Tab1Fragment_ViewBinding(Tab1Fragment target, View source) {
    target.funList = Utils.findRequiredViewAsType(source, R.id.funList, "field 'funList'", RecyclerView.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.qib1 = Utils.findRequiredViewAsType(source, R.id.qib1, "field 'qib1'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
