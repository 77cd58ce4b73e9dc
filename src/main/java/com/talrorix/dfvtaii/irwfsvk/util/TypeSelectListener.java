package com.talrorix.dfvtaii.irwfsvk.util;

import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;

/**
 * Told which movie was picked in a category list.
 */
public interface TypeSelectListener {
    void onTypeSelected(DataModel movie);
}
