/*
 * Single-choice list of strings in which the first entry starts selected and the chosen row's
 * title is put in its selected state.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import dqdhue.com.huawo.R;

import java.util.List;

public class CheckAdapter extends SingleSelectAdapter<String, BaseViewHolder> {

    public CheckAdapter(List<String> data) {
        super(R.layout.item_check, data);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.title, item);
        // The title's selected state drives any state-list styling it has.
        helper.getView(R.id.title).setSelected(selectedPosition == getItemPosition(item));
    }
}
