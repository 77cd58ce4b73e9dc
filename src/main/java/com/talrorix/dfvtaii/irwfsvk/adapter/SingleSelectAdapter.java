/*
 * Base for single-choice lists: the chosen row is kept as a position that subclasses compare
 * against in convert.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class SingleSelectAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    /**
     * Defaults to 0; subclasses set their first choice in their constructor.
     */
    public int selectedPosition;

    public SingleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SingleSelectAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public T getSelectedItem() {
        // A position outside the data yields null instead of throwing.
        if (selectedPosition >= 0 && selectedPosition < getDefItemCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    /** Returns true if the selection actually changed. */
    public boolean setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return false;
        }
        // Positions past the end are rejected: with 5 items, 5 returns false and keeps the choice,
        // while 3 rebinds the old and new rows and returns true.
        if (position > getItemCount() - 1) {
            return false;
        }
        int lastSelectedPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }
}
