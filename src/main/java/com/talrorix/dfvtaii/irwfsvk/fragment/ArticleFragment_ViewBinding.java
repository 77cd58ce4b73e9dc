/*
 * Looks up the feed container and two RecyclerViews in an ArticleFragment's inflated view and
 * assigns them to its fields, throwing if an id is not in the layout or has another type. No
 * listeners are attached, and unbind leaves the fields set.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dqdhue.com.huawo.R;

public class ArticleFragment_ViewBinding implements Unbinder {
  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.funList = Utils.findRequiredViewAsType(source, R.id.funList, "field 'funList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
