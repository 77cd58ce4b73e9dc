package com.talrorix.dfvtaii.irwfsvk.activity.video;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c_2;

/**
 * Shared stateless handler for the GIF failure dialog's confirm button. It only closes the dialog.
 */
final class GifDismissListener implements c_2.b {
    public static final GifDismissListener INSTANCE = new GifDismissListener();

    GifDismissListener() {
    }

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }
}
