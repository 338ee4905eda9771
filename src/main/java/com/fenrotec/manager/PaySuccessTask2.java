package com.fenrotec.manager;

final class PaySuccessTask2 implements Runnable {
	private PayResultCallback2 owner;

    PaySuccessTask2(PayResultCallback2 payResultCallback) {
    	this.owner = payResultCallback;
    }

    /**
     * Posted through runOnUiThread, and it starts pay type 202.
     */
    public final void run() {
        owner.payManager.startPay(owner.activity, 202);
    }
}
