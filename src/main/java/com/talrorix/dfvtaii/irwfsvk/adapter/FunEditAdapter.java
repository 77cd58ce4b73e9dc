/*
 * Shows edit functions in which each item is a drawable resource id placed directly into the row
 * image; the adapter keeps no selection.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import dqdhue.com.huawo.R;

import java.util.List;

public class FunEditAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public FunEditAdapter(List<Integer> data) {
        super(R.layout.item_fun_edit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.img, item);
    }
}
