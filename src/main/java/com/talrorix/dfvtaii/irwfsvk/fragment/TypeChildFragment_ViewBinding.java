/*
 * Assigns the fragment's single list view by looking up its id in the inflated layout, and fails
 * with an error naming the field if the view is missing or of another type.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dqdhue.com.huawo.R;

public class TypeChildFragment_ViewBinding implements Unbinder {
    public TypeChildFragment_ViewBinding(TypeChildFragment target, View source) {
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
