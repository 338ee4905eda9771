/*
 * Click handler on the payment result screen: sets result 7001 when payResult is "success", else
 * 7002, then finishes, as ResultTimerTask does.
 */
package com.fenrotec.activity;

import android.view.View;

final class PaySuccessClickListener implements View.OnClickListener {
    private QGPaySuccessActivity activity;

    PaySuccessClickListener(QGPaySuccessActivity qGPaySuccessActivity) {
        this.activity = qGPaySuccessActivity;
    }
    @Override
    public void onClick(View view) {
        if (activity.payResult.equals("success")) {
            activity.setResult(7001);
        } else {
            activity.setResult(7002);
        }
        activity.finish();
    }
}
