/*
 * Fills PhotoActivity's top bar, grid and empty-view fields by looking up their ids in the given
 * root view. Each lookup fails at once if the id is missing or the view has the wrong type. unbind
 * does nothing, so the fields keep their views.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import dqdhue.com.huawo.R;

public class PhotoActivity_ViewBinding implements Unbinder {
    public PhotoActivity_ViewBinding(PhotoActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.emptyVideo = Utils.findRequiredViewAsType(source, R.id.empty_video, "field 'emptyVideo'", QMUIEmptyView.class);
    }

    @Override
    public void unbind() {
    }
}
