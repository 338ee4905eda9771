/*
 * Handles the two buttons of the anti-addiction dialog that SilentLoginCallback builds. Both
 * buttons dismiss the dialog. Confirm also flags the click on the shared LoginManager and opens
 * TempActivty.
 */
package com.fenrotec.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenrotec.activity.TempActivty;
import com.fenrotec.view.AlertDialog;

final class AntiAddictionDialogListener
        implements com.fenrotec.view.AlertDialog.OnButtonClickListener
{
    private LoginManager loginManager;
    private Activity activity;
    private AlertDialog dialog;

    AntiAddictionDialogListener(LoginManager loginManager, AlertDialog dialog, Activity activity)
    {
        this.loginManager = loginManager;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onConfirm()
    {
        dialog.dismiss();
        loginManager.isCertTip = true;

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // This is the same "from" value SilentLoginCallback uses when it opens TempActivty
        // directly, so TempActivty receives the same extras on both paths.
        bundle.putString("from", "slienceLogin_cert");
        intent.putExtras(bundle);
        intent.setClass(activity, TempActivty.class);
        activity.startActivity(intent);
    }

    @Override
    public final void onCancel()
    {
        dialog.dismiss();
    }
}
