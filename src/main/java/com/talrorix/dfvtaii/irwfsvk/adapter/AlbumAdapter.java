/*
 * Backs a grid of image paths whose row 0 is an add tile and which can enter a multi-select mode.
 * One click listener routes every tap. On the add tile, or outside select mode, the position goes
 * straight to the SelectionListener. In select mode the tapped path is toggled in selectedItems,
 * that row is rebound and the new count is reported. convert reads the same selectMode and
 * selectedItems to draw each row's check mark.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import dqdhue.com.huawo.R;

import java.util.ArrayList;

public final class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final SelectionListener listener;
    /**
     * Paths currently selected, in the order they were tapped.
     */
    private final ArrayList<String> selectedItems;
    private boolean selectMode;

    public AlbumAdapter(SelectionListener listener) {
        super(R.layout.item_album);
        this.listener = listener;
        this.selectedItems = new ArrayList<>();
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Position 0 is the "add" entry and is never selectable
                if (position == 0 || !selectMode) {
                    listener.onItemClick(position);
                    return;
                }
                String item = getItem(position);
                // remove returns false only when the path was not selected, so this one call
                // either clears a selected path or lets it be added; tapping row 3 twice reports
                // counts 1 then 0.
                if (!selectedItems.remove(item)) {
                    selectedItems.add(item);
                }
                notifyItemChanged(position);
                listener.onSelectionCountChanged(selectedItems.size());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        if (getItemPosition(item) == 0) {
            holder.setImageResource(R.id.iv_item1, R.mipmap.ic_album_add);
            holder.setVisible(R.id.iv_item2, false);
        } else {
            Glide.with(getContext()).load(item).into((ImageView) holder.getView(R.id.iv_item1));
            holder.setVisible(R.id.iv_item2, selectMode);
            holder.setImageResource(R.id.iv_item2, selectedItems.contains(item) ? R.mipmap.ic_img_picker_sel : R.mipmap.ic_img_picker_nor);
        }
    }

    public final SelectionListener getListener() {
        return listener;
    }
}
