/*
 * Single-choice list of filters, starting on the first, showing each filter's icon and title and a
 * marker image only on the chosen row.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrorix.dfvtaii.irwfsvk.entity.FilterModel;

import dqdhue.com.huawo.R;

import java.util.List;

public class FilterAdapter extends SingleSelectAdapter<FilterModel, BaseViewHolder> {

    public FilterAdapter(List<FilterModel> data) {
        super(R.layout.item_filter, data);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterModel item) {
        helper.setImageResource(R.id.iv_item1, item.getIcon());
        helper.setText(R.id.tv_item, item.getTitle());
        // On other rows the marker stays in the layout but is hidden.
        helper.setVisible(R.id.iv_item2, selectedPosition == getItemPosition(item));
    }
}
