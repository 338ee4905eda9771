package com.fenrotec.manager;

final class PayFailureTask implements Runnable {
	private PayResultCallback2 owner;

    PayFailureTask(PayResultCallback2 payResultCallback) {
    	this.owner = payResultCallback;
    }

    /**
     * Same action as PaySuccessTask2: it starts pay type 202 on the UI thread.
     */
    public final void run() {
        owner.payManager.startPay(owner.activity, 202);
    }
}
