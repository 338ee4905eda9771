/*
 * Shows a long toast with a fixed failure message on the manager's activity and does not touch the
 * pay callback.
 */
package com.fenrotec.manager;

import android.widget.Toast;

final class PayFailToast implements Runnable{
    private PayRunnable owner;

    PayFailToast(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }

    @Override
    public final void run() {
        Toast.makeText(this.owner.manager.activity, "支付失败", Toast.LENGTH_LONG).show();
    }
}
