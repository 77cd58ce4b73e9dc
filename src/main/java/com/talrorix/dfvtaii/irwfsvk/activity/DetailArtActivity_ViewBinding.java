/*
 * Fills DetailArtActivity's topBar and webView fields by finding each required id in the source
 * view and casting it to its type. unbind is empty, so the fields stay set.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talrorix.dfvtaii.irwfsvk.view.ProgressWebView;

import dqdhue.com.huawo.R;

public class DetailArtActivity_ViewBinding implements Unbinder {
  public DetailArtActivity_ViewBinding(DetailArtActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
  }
}
