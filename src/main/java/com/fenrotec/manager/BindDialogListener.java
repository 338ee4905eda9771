/*
 * Button handler for the phone-binding prompt. Cancel only dismisses the dialog. Confirm tags the
 * caller's bundle with the from key, attaches the bundle to the caller's intent, starts
 * TempActivty for a result and then dismisses the dialog.
 */
package com.fenrotec.manager;

import android.content.Intent;
import android.os.Bundle;

import com.fenrotec.activity.TempActivty;
import com.fenrotec.view.AlertDialog;

final class BindDialogListener implements AlertDialog.OnButtonClickListener {
    @Override
    public void onCancel() {
        this.alertDialog.dismiss();
    }

    /* 去绑定手机 */
    @Override
    public void onConfirm() {
        this.bundle.putString("from", "slider_mobile_bind_user");
        this.intent.putExtras(this.bundle);
        this.intent.setClass(SliderBarV2Manager.activity,TempActivty.class);
        // Request code 10001 comes back in the launching activity's onActivityResult, where it
        // tells this flow apart from others.
        SliderBarV2Manager.activity.startActivityForResult(this.intent, 10001);
        this.alertDialog.dismiss();
    }

    private AlertDialog alertDialog;
    private Bundle bundle;
    private Intent intent;
    BindDialogListener(SliderBarV2Manager manager, AlertDialog alertDialog, Bundle bundle, Intent intent) {
        this.alertDialog = alertDialog;
        this.bundle = bundle;
        this.intent = intent;
    }
}
