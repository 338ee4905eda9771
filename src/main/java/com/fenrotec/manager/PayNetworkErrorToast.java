/*
 * Runs as a separate status handler and shows the same long payment-failure toast over the
 * PayRunnable manager's activity.
 */
package com.fenrotec.manager;

import android.widget.Toast;

final class PayNetworkErrorToast implements Runnable{
    private PayRunnable owner;

    PayNetworkErrorToast(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }

    /**
     * Alternate-path toast for status 6002; the activity stays open.
     */
    @Override
    public final void run() {
        Toast.makeText(this.owner.manager.activity, "支付失败", Toast.LENGTH_LONG).show();
    }
}
