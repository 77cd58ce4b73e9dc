/*
 * Stateless dialog action listener that dismisses the dialog it belongs to; ScreenActivity's
 * permission dialog uses the shared INSTANCE for its cancel action.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissClickListener implements QMUIDialogAction.ActionListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
