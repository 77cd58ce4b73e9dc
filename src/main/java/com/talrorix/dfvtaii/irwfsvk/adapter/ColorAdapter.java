package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrorix.dfvtaii.irwfsvk.util.DataUtils;

import dqdhue.com.huawo.R;

/**
 * Color swatches from DataUtils. The constructor sets no selection, so selectedPosition keeps its
 * int default of 0.
 */
public class ColorAdapter extends SingleSelectAdapter<Integer, BaseViewHolder> {

    public ColorAdapter() {
        super(R.layout.item_color, DataUtils.getColors());
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        View iv = helper.getView(R.id.iv_item);
        // The cast requires the item background to be a GradientDrawable. It is mutated so each
        // swatch keeps its own colour, and restyled on every bind.
        GradientDrawable gd = (GradientDrawable) iv.getBackground().mutate();
        gd.setStroke(SizeUtils.dp2px(1.0F), item);
        gd.setCornerRadius(SizeUtils.dp2px(15.0F));
        // Selected color is filled, the others only show their outline
        gd.setColor(getItemPosition(item) == selectedPosition ? item : Color.TRANSPARENT);
    }
}
