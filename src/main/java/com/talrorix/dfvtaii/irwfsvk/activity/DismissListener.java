/*
 * Dialog action that only closes the dialog it belongs to; one shared, stateless INSTANCE serves
 * every caller, such as the cancel button in GuessActivity.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissListener implements QMUIDialogAction.ActionListener {

    public static final DismissListener INSTANCE = new DismissListener();

    DismissListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int which) {
        dialog.dismiss();
    }
}
