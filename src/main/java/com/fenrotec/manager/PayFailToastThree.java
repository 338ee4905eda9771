package com.fenrotec.manager;

import android.widget.Toast;

final class PayFailToastThree implements Runnable{
    private PayRunnable owner;

    PayFailToastThree(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }

    /**
     * Alternate-path toast for any status not otherwise matched.
     */
    @Override
    public final void run() {
        Toast.makeText(this.owner.manager.activity, "支付失败", 1).show();
    }
}
