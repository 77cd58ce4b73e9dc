package com.talrorix.dfvtaii.irwfsvk.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c_2;

/**
 * Shared instance for the cancel button; it only closes the dialog.
 */
final class DismissListener implements c_2.b {

    public static final DismissListener INSTANCE = new DismissListener();

    DismissListener() {
    }

    @Override
    public final void a(b dialog, int which) {
        dialog.dismiss();
    }
}
