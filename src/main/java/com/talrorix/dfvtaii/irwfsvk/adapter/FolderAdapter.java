/*
 * Drives a folder list whose row 0 is an add tile and whose other rows show a folder name and a
 * selection mark. One click listener decides on each tap whether to forward the position to the
 * SelectionListener or to toggle the folder in selectedItems. Every change to the selection ends
 * by reporting its size through onSelectionCountChanged. setSelectMode and reload reset
 * selectedItems and rebind every row, so the marks drawn in convert follow the shared list.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrorix.dfvtaii.irwfsvk.entity.FolderModel;

import dqdhue.com.huawo.R;

import java.util.ArrayList;

/**
 * Folder list whose first entry is the add tile. In select mode, taps on other entries toggle
 * their membership in selectedItems.
 */
public final class FolderAdapter extends BaseQuickAdapter<FolderModel, BaseViewHolder> {
    private final SelectionListener listener;
    private final ArrayList<FolderModel> selectedItems;
    /**
     * Starts false and is changed only by setSelectMode.
     */
    private boolean selectMode;

    public FolderAdapter(SelectionListener listener) {
        super(R.layout.item_home);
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
                FolderModel item = getItem(position);
                if (!selectedItems.remove(item)) {
                    selectedItems.add(item);
                }
                notifyItemChanged(position + 1);
                listener.onSelectionCountChanged(selectedItems.size());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, FolderModel item) {
        // Row 0 shows only the add controls and returns early, so its folder fields are never
        // read.
        if (getItemPosition(item) == 0) {
            holder.setGone(R.id.add, false);
            holder.setGone(R.id.add_title, false);
            holder.setGone(R.id.cl_item, true);
            return;
        }
        // The add controls are hidden again here because a recycled add-tile view can be rebound
        // to a folder row.
        holder.setGone(R.id.add, true);
        holder.setGone(R.id.add_title, true);
        holder.setGone(R.id.cl_item, false);

        holder.setText(R.id.title, item.getName());
        holder.setGone(R.id.img, false);

        holder.setImageResource(R.id.choice, selectedItems.contains(item) ? R.mipmap.ic_album_picker_sel : R.mipmap.ic_album_picker_nor);
    }

    public final SelectionListener getListener() {
        return listener;
    }

    /**
     * The selected folders, in the order they were selected.
     */
    public final ArrayList<FolderModel> getItems() {
        return selectedItems;
    }

    public final void reload() {
        // Afterwards the selection holds every item in the data, row 0 included, so ten rows
        // report a count of 10.
        this.selectedItems.clear();
        this.selectedItems.addAll(getData());
        this.notifyItemRangeChanged(0, getItemCount());
        this.listener.onSelectionCountChanged(this.selectedItems.size());
    }

    public final void setSelectMode(boolean enabled) {
        // Passing the current mode does nothing and keeps the selection; switching in either
        // direction empties it.
        if (this.selectMode == enabled) {
            return;
        }
        this.selectMode = enabled;
        selectedItems.clear();
        notifyItemRangeChanged(0, getItemCount());
        this.listener.onSelectionCountChanged(this.selectedItems.size());
    }
}
