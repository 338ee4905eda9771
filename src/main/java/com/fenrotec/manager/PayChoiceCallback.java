/*
 * A QGCallBack that leads into payment. It reads OrderPayManager.payTypes, which must be non-null,
 * and either posts a direct pay or opens PayActivity from the stored activity.
 */
package com.fenrotec.manager;

import android.app.Activity;
import android.content.Intent;

import com.fenrotec.activity.PayActivity;
import com.fenrotec.callback.QGCallBack;

/**
 * Success and failure act alike. With exactly one pay type whose id is 202, pay type 202 is
 * started on the UI thread. Otherwise PayActivity is opened.
 */
public final class PayChoiceCallback implements QGCallBack {
    final OrderPayManager payManager;
    final Activity activity;

    public PayChoiceCallback(OrderPayManager payManager, Activity activity) {
        this.payManager = payManager;
        this.activity = activity;
    }

    public void onSuccess() {
    	// A list of just [202] pays directly; [202, 301] or [301] opens PayActivity so the user
    	// can choose.
    	if (payManager.payTypes.size() == 1 && payManager.payTypes.get(0).getPaytypeid() == 202) {
            activity.runOnUiThread(new DirectPayTask(this));
        } else {
            // No extras are added; PayActivity reads everything from OrderPayManager.
            Intent intent = new Intent(activity, PayActivity.class);
            activity.startActivity(intent);
        }
    }

    public void onFailed(String msg) {
    	if (payManager.payTypes.size() == 1 && payManager.payTypes.get(0).getPaytypeid() == 202) {
            activity.runOnUiThread(new DirectPayOnFailTask(this));
        } else {
            Intent intent = new Intent(activity, PayActivity.class);
            activity.startActivity(intent);
        }
    }
}
