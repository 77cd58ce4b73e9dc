/*
 * Single-choice list of typefaces, starting on the first, that renders each entry's name in its
 * own typeface and marks the chosen row.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.marvhong.videoeffect.stickers.TypefaceItem;

import dqdhue.com.huawo.R;

public final class WatermarkTypefaceAdapter extends SingleSelectAdapter<TypefaceItem, BaseViewHolder> {

    public WatermarkTypefaceAdapter() {
        super(R.layout.item_watermark_typeface);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, TypefaceItem item) {
        TextView textView = holder.getView(R.id.tv_item);
        // The selected state is set on every bind, so recycled rows that are not chosen lose it.
        textView.setSelected(selectedPosition == getItemPosition(item));
        textView.setTypeface(item.getTypeface());
        textView.setText(item.getName());
    }
}
