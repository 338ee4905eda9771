/*
 * Timer task with the same steps as PayRedirectTask, but holding OrderPayManager directly. It
 * dismisses the loading dialog and starts QGPaySuccessActivity with result=success under request
 * code 10001, all from the Timer thread.
 */
package com.fenrotec.manager;

import android.content.Intent;

import com.fenrotec.activity.QGPaySuccessActivity;
import com.fenrotec.view.LoadingDialog;

import java.util.TimerTask;

final class PaySuccessTask extends TimerTask{
    private OrderPayManager manager;
    private LoadingDialog dialog;

    PaySuccessTask(OrderPayManager payManager, LoadingDialog loadingDialog) {
        this.manager = payManager;
        this.dialog = loadingDialog;
    }
    @Override
    public final void run() {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("result", "success");
        intent.setClass(this.manager.activity, QGPaySuccessActivity.class);
        this.manager.activity.startActivityForResult(intent, 10001);
    }
}
