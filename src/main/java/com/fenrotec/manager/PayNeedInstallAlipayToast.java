/*
 * Shows a long payment-failure toast over the activity of the owning PayRunnable's manager
 * whenever this runnable runs.
 */
package com.fenrotec.manager;

import android.widget.Toast;

final class PayNeedInstallAlipayToast implements Runnable{
    private PayRunnable owner;
    PayNeedInstallAlipayToast(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }
    /**
     * Alternate-path toast for status 4000; the activity stays open.
     */
    @Override
    public final void run() {
        Toast.makeText(owner.manager.activity, "支付失败", Toast.LENGTH_LONG).show();
    }
}
