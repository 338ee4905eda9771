/*
 * Reports a failure to the shared pay callback with the string resource
 * toast_text_pay_failed_need_install_alipay, resolved by name at runtime. It does not finish the
 * activity.
 */
package com.fenrotec.manager;

final class PayNeedInstallAlipayNotifier implements Runnable{
    private PayRunnable owner;

    PayNeedInstallAlipayNotifier(PayRunnable payRunnable) {
        this.owner = payRunnable;
    }

    @Override
    public final void run() {
        OrderPayManager.getInstance().payCallback.onFailed(this.owner.manager.activity.getString(this.owner.manager.activity.getResources().getIdentifier("toast_text_pay_failed_need_install_alipay", "string", this.owner.manager.activity.getPackageName())));
    }
}
