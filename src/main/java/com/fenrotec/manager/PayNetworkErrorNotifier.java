/*
 * Reports a failure to the shared pay callback with the string resource
 * toast_text_getInternet_error, resolved by name at runtime. It does not finish the activity.
 */
package com.fenrotec.manager;

final class PayNetworkErrorNotifier implements Runnable{
    private PayRunnable owner;

    PayNetworkErrorNotifier(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }
    @Override
    public final void run() {
        OrderPayManager.getInstance().payCallback.onFailed(this.owner.manager.activity.getString(this.owner.manager.activity.getResources().getIdentifier("toast_text_getInternet_error", "string", this.owner.manager.activity.getPackageName())));
    }
}
