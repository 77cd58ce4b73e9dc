/*
 * Finds each of Zd1Fragment's five bound views by id in the inflated layout and stores it in the
 * matching field. Utils.findRequiredViewAsType fails on a missing or wrongly typed view. unbind
 * nulls all five fields and the target.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.talrorix.dfvtaii.irwfsvk.view.RecyclerCoverFlow;

import dqdhue.com.huawo.R;

public class Zd1Fragment_ViewBinding implements Unbinder {
    private Zd1Fragment target;

    /**
     * Reads views from source, so it has to run after the fragment's layout is inflated.
     */
    public Zd1Fragment_ViewBinding(Zd1Fragment target, View source) {
        this.target = target;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.qibAdd = Utils.findRequiredViewAsType(source, R.id.qib_add, "field 'qibAdd'", QMUIAlphaImageButton.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.funList = Utils.findRequiredViewAsType(source, R.id.funList, "field 'funList'", RecyclerView.class);
        target.rcf = Utils.findRequiredViewAsType(source, R.id.rcf, "field 'rcf'", RecyclerCoverFlow.class);
    }

    @Override
    public void unbind() {
        Zd1Fragment target = this.target;
        // target is nulled first, so a second unbind returns here and does nothing.
        if (target == null) {
            return;
        }
        this.target = null;
        target.rv = null;
        target.qibAdd = null;
        target.flFeed = null;
        target.funList = null;
        target.rcf = null;
    }
}
