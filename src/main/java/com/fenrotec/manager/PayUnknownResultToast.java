/*
 * A third status handler that shows the shared long payment-failure toast on the manager's
 * activity and does nothing else.
 */
package com.fenrotec.manager;

import android.widget.Toast;

final class PayUnknownResultToast implements Runnable{
    private PayRunnable owner;

    PayUnknownResultToast(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }

    /**
     * Alternate-path toast for status 6004; no callback is invoked.
     */
    @Override
    public final void run() {
        Toast.makeText(this.owner.manager.activity, "支付失败", Toast.LENGTH_LONG).show();
    }
}
