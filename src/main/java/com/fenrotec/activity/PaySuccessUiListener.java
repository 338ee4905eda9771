/*
 * On every system UI visibility change, reapplies BaseActivity.hideSystemUi to the payment result
 * activity's window, as FullscreenListener does.
 */
package com.fenrotec.activity;

import android.view.View;

final class PaySuccessUiListener implements View.OnSystemUiVisibilityChangeListener {
    private QGPaySuccessActivity activity;


    PaySuccessUiListener(QGPaySuccessActivity qGPaySuccessActivity) {
        this.activity = qGPaySuccessActivity;
    }
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        BaseActivity.hideSystemUi(activity.getWindow());
    }
}
