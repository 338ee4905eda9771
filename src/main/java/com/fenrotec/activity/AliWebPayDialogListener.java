/*
 * Dialog button handler that only reacts to the negative button, handing the stored
 * AliWebPayActivity to its static decline method.
 */
package com.fenrotec.activity;

import android.content.DialogInterface;

final class AliWebPayDialogListener implements DialogInterface.OnClickListener {
    private AliWebPayActivity activity;

    AliWebPayDialogListener(AliWebPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Positive, neutral and list-item clicks fall into the empty default branch and do
        // nothing.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                AliWebPayActivity.decline(this.activity);
                return;
            default:
        }
    }
}
