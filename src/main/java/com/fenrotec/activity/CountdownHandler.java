/*
 * Handler for message code 1, which CountdownTask sends: it shows "1S" on the payment result
 * screen, then schedules ResultTimerTask one second later to set the result and close.
 */
package com.fenrotec.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

final class CountdownHandler extends Handler {
    final QGPaySuccessActivity activity;

    CountdownHandler(QGPaySuccessActivity qGPaySuccessActivity) {
        this.activity = qGPaySuccessActivity;
    }
    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            activity.countdownText.setText("1S");
            new Timer().schedule(new ResultTimerTask(this), 1000L);
        }
    }
}
