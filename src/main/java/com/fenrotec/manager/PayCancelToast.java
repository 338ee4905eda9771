/*
 * Shows a long toast with a fixed cancel message on the manager's activity and does not touch the
 * pay callback.
 */
package com.fenrotec.manager;

import android.widget.Toast;

final class PayCancelToast implements Runnable{
    private PayRunnable owner;

    PayCancelToast(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.manager.activity, "支付取消", Toast.LENGTH_LONG).show();
    }
}
