/*
 * Reports a failure to the shared pay callback with the string resource
 * toast_text_pay_failed_much, looked up by name in the activity's package. It does not finish the
 * activity itself.
 */
package com.fenrotec.manager;

final class PayFailMuchNotifier implements Runnable{

    private PayRunnable owner;

    PayFailMuchNotifier(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }

    @Override
    public final void run() {
        OrderPayManager.getInstance().payCallback.onFailed(this.owner.manager.activity.getString(this.owner.manager.activity.getResources().getIdentifier("toast_text_pay_failed_much", "string", this.owner.manager.activity.getPackageName())));
    }
}
