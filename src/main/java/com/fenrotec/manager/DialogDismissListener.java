/*
 * Button handler whose confirm button dismisses the given dialog. Its cancel button does nothing
 * here.
 */
package com.fenrotec.manager;

import com.fenrotec.view.AlertDialog;

final class DialogDismissListener implements AlertDialog.OnButtonClickListener {
    private AlertDialog myAlertDialog;

    DialogDismissListener(OrderPayManager manager, AlertDialog alertDialog) {
        this.myAlertDialog = alertDialog;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        this.myAlertDialog.dismiss();
    }
}
