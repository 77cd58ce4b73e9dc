package com.talrorix.dfvtaii.irwfsvk.activity.video;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c_2;

/**
 * Shared stateless handler for the failure dialog's confirm button. It only closes the dialog.
 */
final class CompressDismissListener implements c_2.b {
    public static final CompressDismissListener INSTANCE = new CompressDismissListener();

    CompressDismissListener() {
    }

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }
}
