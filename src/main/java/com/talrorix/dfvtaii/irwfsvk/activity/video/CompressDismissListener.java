/*
 * Shared stateless dialog action for the compression failure dialog; its only effect is to close
 * the dialog it belongs to.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class CompressDismissListener implements QMUIDialogAction.ActionListener {
    public static final CompressDismissListener INSTANCE = new CompressDismissListener();

    CompressDismissListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
