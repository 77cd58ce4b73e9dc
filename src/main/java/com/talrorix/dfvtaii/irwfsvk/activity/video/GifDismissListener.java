/*
 * Shared stateless dialog action for the GIF failure dialog; clicking its button only closes that
 * dialog.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class GifDismissListener implements QMUIDialogAction.ActionListener {
    public static final GifDismissListener INSTANCE = new GifDismissListener();

    GifDismissListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
