/*
 * UI-thread step after a successful payment. It reports onSuccess to the shared pay callback, then
 * finishes the manager's activity.
 */
package com.fenrotec.manager;

final class PaySuccessNotifier implements Runnable{
    private PayRunnable owner;

    PaySuccessNotifier(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }

    @Override
    public final void run() {
        OrderPayManager.getInstance().payCallback.onSuccess();
        this.owner.manager.activity.finish();
    }
}
