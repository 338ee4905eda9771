/*
 * Created by PayChoiceCallback's failure path and posted to the UI thread; it reads the manager
 * and the activity from that callback.
 */
package com.fenrotec.manager;

final class DirectPayOnFailTask implements Runnable {
	private PayChoiceCallback owner;

    DirectPayOnFailTask(PayChoiceCallback payChoiceCallback) {
    	this.owner = payChoiceCallback;
    }

    /**
     * Same action as DirectPayTask: it starts pay type 202 on the UI thread.
     */
    public final void run() {
        owner.payManager.startPay(owner.activity, 202);
    }
}
