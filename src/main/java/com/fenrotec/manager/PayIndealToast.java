/*
 * Reaches the activity through PayRunnable's manager, and is a Runnable so the toast can be posted
 * to the UI thread.
 */
package com.fenrotec.manager;

import android.widget.Toast;

final class PayIndealToast implements Runnable{
    private PayRunnable owner;

    PayIndealToast(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }

    /**
     * Used for status 8000 on the alternate path; it shows a failure toast.
     */
    @Override
    public final void run() {
        Toast.makeText(this.owner.manager.activity, "支付失败", Toast.LENGTH_LONG).show();
    }
}
