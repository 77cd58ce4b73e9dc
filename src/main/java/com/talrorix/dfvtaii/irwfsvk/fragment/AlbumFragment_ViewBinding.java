/*
 * Binds AlbumFragment's flFeed and wires qib1, qib2 and qib3 to its onClick method through
 * ButterKnife. Each button gets its own DebouncingOnClickListener, which ignores rapid repeat
 * clicks. Each binding is required, so a missing view fails at construction.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dqdhue.com.huawo.R;

public class AlbumFragment_ViewBinding implements Unbinder {
  public AlbumFragment_ViewBinding(final AlbumFragment target, View source) {
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    // The view variable is reused for each button. Each listener forwards the clicked View v, so
    // onClick's switch sees the real button id.
    View view;
    view = Utils.findRequiredView(source, R.id.qib1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Left empty; nothing is cleared or detached on unbind.
   */
  @Override
  public void unbind() {
  }
}
