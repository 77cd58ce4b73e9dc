/*
 * Fills IcpActivity's topBar and webView from the given view tree when it is constructed; unbind
 * does nothing, so both fields keep their views.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talrorix.dfvtaii.irwfsvk.view.ProgressWebView;

import dqdhue.com.huawo.R;

public class IcpActivity_ViewBinding implements Unbinder {
  public IcpActivity_ViewBinding(IcpActivity target, View source) {
    // findRequiredViewAsType throws if the id is missing or holds a view of another type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
  }
}
