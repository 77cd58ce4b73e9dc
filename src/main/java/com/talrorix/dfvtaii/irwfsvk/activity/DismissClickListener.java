package com.talrorix.dfvtaii.irwfsvk.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c_2;

/**
 * A single shared instance whose only action is dismissing the dialog.
 */
final class DismissClickListener implements c_2.b {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }
}
