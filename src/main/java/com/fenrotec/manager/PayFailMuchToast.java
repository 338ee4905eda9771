/*
 * Shows a long toast on OrderPayManager's stored activity, reached through the owning PayRunnable,
 * so it has to run on the UI thread.
 */
package com.fenrotec.manager;

import android.widget.Toast;

final class PayFailMuchToast implements Runnable{
    private PayRunnable owner;

    PayFailMuchToast(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }

    /**
     * Alternate-path toast for status 5000, with the same text as the other failure toasts.
     */
    @Override
    public final void run() {
        Toast.makeText(this.owner.manager.activity, "支付失败", Toast.LENGTH_LONG).show();
    }
}
