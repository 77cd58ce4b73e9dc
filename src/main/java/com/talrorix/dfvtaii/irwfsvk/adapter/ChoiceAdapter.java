/*
 * Single-choice list of strings, starting on the first entry, that marks the chosen row by
 * selecting its title and showing its check icon.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import dqdhue.com.huawo.R;

import java.util.List;

public class ChoiceAdapter extends SingleSelectAdapter<String, BaseViewHolder> {

    public ChoiceAdapter(List<String> data) {
        super(R.layout.item_choice, data);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.title, item);
        boolean selected = selectedPosition == getItemPosition(item);
        helper.getView(R.id.title).setSelected(selected);
        // setVisible hides the check on other rows but keeps its space in the layout.
        helper.setVisible(R.id.check, selected);
    }
}
