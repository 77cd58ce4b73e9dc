/*
 * Receives forwarded taps and each new selection count from list adapters.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

public interface SelectionListener {
    void onSelectionCountChanged(int count);

    void onItemClick(int position);
}
