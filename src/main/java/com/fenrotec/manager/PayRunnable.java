/*
 * Runs PayTask.payV2 with the order string and turns the resultStatus it returns into UI-thread
 * work. payV2 returns its result synchronously, so every outcome is posted back with
 * runOnUiThread. Each recognised status maps to a pair of runnables. When isAlternate is false, a
 * notifier reports to the shared OrderPayManager pay callback. When it is true, a toast only shows
 * a message. Any status not matched falls back to the generic failure pair.
 */
package com.fenrotec.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

final class PayRunnable implements Runnable{
    /**
     * Package-visible so the notifier and toast runnables can reach manager.activity.
     */
    final OrderPayManager manager;
    private String payInfo;
    private Activity activity;
    /**
     * When false, results go to the pay callback and the manager's activity is finished. When
     * true, only a toast is shown and no activity is finished.
     */
    private boolean isAlternate;

    PayRunnable(OrderPayManager payManager, Activity activity, String payInfo, boolean isAlternate) {
        this.manager = payManager;
        this.activity = activity;
        this.payInfo = payInfo;
        this.isAlternate = isAlternate;
    }

    @Override
    public final void run() {
        PayTask alipay = new PayTask(this.activity);
        Map<String, String> result = alipay.payV2(this.payInfo, true);
        String resultStatus = "";
        // Only the resultStatus entry is kept. If the map lacks it, resultStatus stays empty and
        // the generic failure branch runs.
        for (String key : result.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = result.get(key);
                Log.e("resultStatus", "resultStatus" + resultStatus);
            } else if (!TextUtils.equals(key, "result")) {
                TextUtils.equals(key, "memo");
            }
        }

        if (TextUtils.equals(resultStatus, "9000")) {
            if (!this.isAlternate) {
                // PaySuccessNotifier finishes the manager's activity itself, so no finish call
                // follows here.
                this.activity.runOnUiThread(new PaySuccessNotifier(this));
            } else {
                this.activity.runOnUiThread(new PaySuccessToast(this));
            }
        } else if (TextUtils.equals(resultStatus, "6001")) {
            if (!this.isAlternate) {
                // PayCancelNotifier finishes the activity itself as well, unlike the error
                // notifiers below, which rely on the finish call made here.
                this.activity.runOnUiThread(new PayCancelNotifier(this));
            } else {
                this.activity.runOnUiThread(new PayCancelToast(this));
            }
        } else if (TextUtils.equals(resultStatus, "6002")) {
            if (!this.isAlternate) {
                this.activity.runOnUiThread(new PayNetworkErrorNotifier(this));
                this.manager.activity.finish();
            } else {
                this.activity.runOnUiThread(new PayNetworkErrorToast(this));
            }
        } else if (TextUtils.equals(resultStatus, "6004")) {
            if (!this.isAlternate) {
                this.activity.runOnUiThread(new PayUnknownResultNotifier(this));
                this.manager.activity.finish();
            } else {
                this.activity.runOnUiThread(new PayUnknownResultToast(this));
            }
        } else {
            // The remaining statuses are tested in turn with early returns. For example, "7000" or
            // an empty status matches none of them and reaches PayFailNotifier or PayFailToast.
            if (TextUtils.equals(resultStatus, "8000")) {
                if (!this.isAlternate) {
                    this.activity.runOnUiThread(new PayIndealNotifier(this));
                    this.manager.activity.finish();
                    return;
                } else {
                    this.activity.runOnUiThread(new PayIndealToast(this));
                    return;
                }
            }
            if (TextUtils.equals(resultStatus, "4000")) {
                if (!this.isAlternate) {
                    this.activity.runOnUiThread(new PayNeedInstallAlipayNotifier(this));
                    this.manager.activity.finish();
                    return;
                } else {
                    this.activity.runOnUiThread(new PayNeedInstallAlipayToast(this));
                    return;
                }
            }
            if (TextUtils.equals(resultStatus, "5000")) {
                if (!this.isAlternate) {
                    this.activity.runOnUiThread(new PayFailMuchNotifier(this));
                    this.manager.activity.finish();
                    return;
                } else {
                    this.activity.runOnUiThread(new PayFailMuchToast(this));
                    return;
                }
            }
            if (!this.isAlternate) {
                this.activity.runOnUiThread(new PayFailNotifier(this));
                this.manager.activity.finish();
                return;
            } else {
                this.activity.runOnUiThread(new PayFailToast(this));
                return;
            }
        }
    }
}
