/*
 * Binds MainActivity's five view fields from the given root view by id. Butter Knife's
 * findRequiredViewAsType throws when a view is missing or has another type, naming the field in
 * its message.
 */
package com.talrorix.dfvtaii.irwfsvk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import dqdhue.com.huawo.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.flDeleteAlbum = Utils.findRequiredViewAsType(source, R.id.fl_delete_album, "field 'flDeleteAlbum'", FrameLayout.class);
    target.ivDeleteAlbum = Utils.findRequiredViewAsType(source, R.id.iv_delete_album, "field 'ivDeleteAlbum'", ImageView.class);
  }

  /**
   * Leaves the target's fields set, so nothing here drops the references to the views.
   */
  @Override
  public void unbind() {
  }
}
