/*
 * Reads the pay manager and the activity from its PayChoiceCallback, so both must be set when the
 * task runs.
 */
package com.fenrotec.manager;

final class DirectPayTask implements Runnable {
	private PayChoiceCallback owner;

    DirectPayTask(PayChoiceCallback payChoiceCallback) {
    	this.owner = payChoiceCallback;
    }

    /**
     * Posted through runOnUiThread, and it starts pay type 202.
     */
    public final void run() {
        owner.payManager.startPay(owner.activity, 202);
    }
}
