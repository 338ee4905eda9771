/*
 * Reports a failure to the shared pay callback with the string resource
 * toast_text_pay_unknow_result, resolved by name at runtime. It does not finish the activity.
 */
package com.fenrotec.manager;

final class PayUnknownResultNotifier implements Runnable{
    private PayRunnable owner;

    PayUnknownResultNotifier(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }

    @Override
    public final void run() {
        OrderPayManager.getInstance().payCallback.onFailed(this.owner.manager.activity.getString(this.owner.manager.activity.getResources().getIdentifier("toast_text_pay_unknow_result", "string", this.owner.manager.activity.getPackageName())));
    }
}
