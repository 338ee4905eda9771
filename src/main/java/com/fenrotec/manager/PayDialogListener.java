/*
 * Click handler for the platform-coin failure dialog. The left button does nothing, and the right
 * button only dismisses the dialog.
 */
package com.fenrotec.manager;

import com.fenrotec.view.AlertDialog;

final class PayDialogListener implements AlertDialog.ClickListener{
    private AlertDialog dialog;

    PayDialogListener(PayResultCallback payResultCallback, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }
    @Override
    public final void onLeftClick() {
    }

    @Override
    public final void onRightClick() {
        dialog.dismiss();
    }
}
