/*
 * Shows a long toast with a fixed success message on the manager's activity and does not touch the
 * pay callback.
 */
package com.fenrotec.manager;

import android.widget.Toast;

final class PaySuccessToast implements Runnable{
    private PayRunnable owner;

    PaySuccessToast(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }

    @Override
    public final void run() {
        Toast.makeText(this.owner.manager.activity, "支付成功", Toast.LENGTH_LONG).show();
    }
}
