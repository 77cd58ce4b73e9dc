/*
 * Shows a row of edit tabs, each item a drawable resource id set straight onto the row's image
 * view; the adapter keeps no selection state.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import dqdhue.com.huawo.R;

import java.util.List;

public class EditImageTabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public EditImageTabAdapter(List<Integer> data) {
        super(R.layout.item_edit_image_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}
