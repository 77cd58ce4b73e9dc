/*
 * Single-choice palette of graffiti colours, starting on the second entry, that shows riv_item1
 * only on the chosen swatch.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.talrorix.dfvtaii.irwfsvk.util.DataUtils;

import dqdhue.com.huawo.R;

public class GraffitiColorAdapter extends SingleSelectAdapter<Integer, BaseViewHolder> {

    public GraffitiColorAdapter() {
        super(R.layout.item_graffiti_color, DataUtils.getGraffitiColors());
        selectedPosition = 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setVisible(R.id.riv_item1, getItemPosition(item) == selectedPosition);
        QMUIRadiusImageView riv = helper.getView(R.id.riv_item2);
        // Each swatch's colour is applied as a colour filter over its image.
        riv.setColorFilter(item);
    }
}
