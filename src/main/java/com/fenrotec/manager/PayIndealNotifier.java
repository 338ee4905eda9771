/*
 * Reports a failure to the shared pay callback with the string resource toast_text_pay_indeal,
 * resolved by name at runtime. It does not finish the activity.
 */
package com.fenrotec.manager;

final class PayIndealNotifier implements Runnable{
    private PayRunnable owner;

    PayIndealNotifier(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }

    @Override
    public final void run() {
        OrderPayManager.getInstance().payCallback.onFailed(this.owner.manager.activity.getString(this.owner.manager.activity.getResources().getIdentifier("toast_text_pay_indeal", "string", this.owner.manager.activity.getPackageName())));
    }
}
