package com.talrorix.dfvtaii.irwfsvk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import dqdhue.com.huawo.R;

/**
 * Answer options of a quiz question, one row per option text.
 */
public class OptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OptionAdapter() {
        super(R.layout.item_option);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.title, item);
    }
}
