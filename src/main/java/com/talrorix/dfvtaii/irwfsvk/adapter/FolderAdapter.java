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
 * their membership in items.
 */
public final class FolderAdapter extends BaseQuickAdapter<FolderModel, BaseViewHolder> {
    private final SelectionListener listener;
    /**
     * Selected folders, matched by FolderModel equality.
     */
    private final ArrayList<FolderModel> items;
    private boolean selectMode;

    public FolderAdapter(SelectionListener listener) {
        super(R.layout.item_home);
        this.listener = listener;
        this.items = new ArrayList<>();
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Position 0 is the "add" entry and is never selectable
                if (position == 0 || !FolderAdapter.this.selectMode) {
                    listener.onItemClick(position);
                    return;
                }
                FolderModel item = getItem(position);
                if (!FolderAdapter.this.items.remove(item)) {
                    FolderAdapter.this.items.add(item);
                }
                FolderAdapter.this.notifyItemChanged(position + 1);
                FolderAdapter.this.listener.onSelectionCountChanged(FolderAdapter.this.items.size());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, FolderModel item) {
        // The first entry shows only the add views and returns before any folder fields are bound.
        if (getItemPosition(item) == 0) {
            holder.setGone(R.id.add, false);
            holder.setGone(R.id.add_title, false);
            holder.setGone(R.id.cl_item, true);
            return;
        }
        holder.setGone(R.id.add, true);
        holder.setGone(R.id.add_title, true);
        holder.setGone(R.id.cl_item, false);

        holder.setText(R.id.title, item.getName());
        holder.setGone(R.id.img, false);

        holder.setImageResource(R.id.choice, items.contains(item) ? R.mipmap.ic_album_picker_sel : R.mipmap.ic_album_picker_nor);
    }

    public final SelectionListener getListener() {
        return listener;
    }

    /**
     * The selected folders, in the order they were selected.
     */
    public final ArrayList<FolderModel> getItems() {
        return items;
    }

    /**
     * Selects every entry in the data and rebinds all rows. The count reported equals the data
     * size.
     */
    public final void reload() {
        this.items.clear();
        this.items.addAll(getData());
        this.notifyItemRangeChanged(0, getItemCount());
        this.listener.onSelectionCountChanged(this.items.size());
    }

    /**
     * Calling with the current mode does nothing and reports nothing. A real switch clears the
     * selection, rebinds all rows and reports zero.
     */
    public final void setSelectMode(boolean enabled) {
        if (this.selectMode == enabled) {
            return;
        }
        this.selectMode = enabled;
        items.clear();
        notifyItemRangeChanged(0, getItemCount());
        this.listener.onSelectionCountChanged(this.items.size());
    }
}
