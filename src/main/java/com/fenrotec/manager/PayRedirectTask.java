/*
 * Timer task that closes the loading dialog and starts QGPaySuccessActivity with the extra
 * result=success, expecting a result under request code 10001. It runs on the Timer's own
 * background thread, not the UI thread.
 */
package com.fenrotec.manager;

import android.content.Intent;

import com.fenrotec.activity.QGPaySuccessActivity;
import com.fenrotec.view.LoadingDialog;

import java.util.TimerTask;

final class PayRedirectTask extends TimerTask{
    private PayResultCallback owner;
    private LoadingDialog dialog;

    PayRedirectTask(PayResultCallback payResultCallback, LoadingDialog loadingDialog) {
        this.owner = payResultCallback;
        this.dialog = loadingDialog;
    }
    @Override
    public final void run() {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("result", "success");
        intent.setClass(owner.manager.activity, QGPaySuccessActivity.class);
        owner.manager.activity.startActivityForResult(intent, 10001);
    }
}
