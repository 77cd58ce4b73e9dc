/*
 * Binds AddPlayerFragment's six view fields by id from the inflated layout using ButterKnife's
 * Utils. Each view is required and checked against its class, so a missing or mistyped view fails
 * binding. The click listeners are set in the fragment itself, not here.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.youth.banner.Banner;

import dqdhue.com.huawo.R;

public class AddPlayerFragment_ViewBinding implements Unbinder {
  public AddPlayerFragment_ViewBinding(AddPlayerFragment target, View source) {
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.qibAdd = Utils.findRequiredViewAsType(source, R.id.qib_add, "field 'qibAdd'", QMUIAlphaImageButton.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.qibSearch = Utils.findRequiredViewAsType(source, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
  }

  /**
   * Left empty, so unbinding does not clear the fragment's view fields.
   */
  @Override
  public void unbind() {
  }
}
