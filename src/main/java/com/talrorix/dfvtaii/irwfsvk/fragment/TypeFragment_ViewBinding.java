/*
 * Assigns the button list and the pager of TypeFragment by looking up their ids in the inflated
 * layout. A missing or wrongly typed view raises an error naming the field.
 */
package com.talrorix.dfvtaii.irwfsvk.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;

import dqdhue.com.huawo.R;

public class TypeFragment_ViewBinding implements Unbinder {
    public TypeFragment_ViewBinding(TypeFragment target, View source) {
        target.btnList = Utils.findRequiredViewAsType(source, R.id.btnList, "field 'btnList'", RecyclerView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", QMUIViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
