/*
 * Binds Zd2Fragment's two views by id from the inflated layout into its fields, failing on a
 * missing or wrongly typed view. unbind nulls both fields and the target.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dqdhue.com.huawo.R;

public class Zd2Fragment_ViewBinding implements Unbinder {
    private Zd2Fragment target;

    /**
     * Has to run after the layout is inflated, because both views are read from source.
     */
    public Zd2Fragment_ViewBinding(Zd2Fragment target, View source) {
        this.target = target;
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        Zd2Fragment target = this.target;
        // Returns early once already unbound, because target was nulled on the first call.
        if (target == null) {
            return;
        }
        this.target = null;
        target.flFeed = null;
        target.rv = null;
    }
}
