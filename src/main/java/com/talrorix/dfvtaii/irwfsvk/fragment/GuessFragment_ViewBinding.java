/*
 * Binds GuessFragment's feed container and routes clicks on the start button to onClick through
 * ButterKnife's debouncing listener, so a quick burst of taps triggers it once. The quoted strings
 * only label the error thrown when a view is not found; unbind does nothing.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dqdhue.com.huawo.R;

public class GuessFragment_ViewBinding implements Unbinder {
  public GuessFragment_ViewBinding(GuessFragment target, View source) {
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.qib_start, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
