/*
 * Single-choice colour list, starting on the first entry, that fills each check view with its
 * colour and shows the bg view only behind the chosen one.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import dqdhue.com.huawo.R;

public final class WatermarkColorAdapter extends SingleSelectAdapter<Integer, BaseViewHolder> {

    public WatermarkColorAdapter() {
        super(R.layout.item_watermark_color);
        selectedPosition = 0;
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        // Items must be non-null because they are unboxed to int here.
        bindColor(holder, item);
    }

    protected void bindColor(BaseViewHolder holder, int color) {
        ImageView bgView = holder.getView(R.id.bg);
        ImageView checkView = holder.getView(R.id.check);
        checkView.setBackgroundColor(color);
        bgView.setVisibility(selectedPosition == getItemPosition(color) ? View.VISIBLE : View.INVISIBLE);
    }
}
