package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import dqdhue.com.huawo.R;

/**
 * Binds the five view fields; the view with id btnList goes into checkList. A missing id fails at
 * bind time.
 */
public class AllPlayerFrament_ViewBinding implements Unbinder {
  public AllPlayerFrament_ViewBinding(AllPlayerFrament target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.checkList = Utils.findRequiredViewAsType(source, R.id.btnList, "field 'checkList'", RecyclerView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.qibAdd = Utils.findRequiredViewAsType(source, R.id.qib_add, "field 'qibAdd'", QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {
  }
}
