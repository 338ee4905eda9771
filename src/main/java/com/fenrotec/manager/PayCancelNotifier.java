/*
 * Runs on the UI thread after a cancelled payment. It sends the string resource
 * toast_text_paycancel to the shared pay callback as a failure, then finishes the manager's
 * activity.
 */
package com.fenrotec.manager;

final class PayCancelNotifier implements Runnable{
    private PayRunnable owner;

    PayCancelNotifier(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }

    @Override
    public final void run() {
        OrderPayManager.getInstance().payCallback.onFailed(this.owner.manager.activity.getString(this.owner.manager.activity.getResources().getIdentifier("toast_text_paycancel", "string", this.owner.manager.activity.getPackageName())));
        this.owner.manager.activity.finish();
    }
}
