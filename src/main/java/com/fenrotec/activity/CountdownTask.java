/*
 * Timer task that sends empty message 1 to QGPaySuccessActivity's handler, the code
 * CountdownHandler acts on.
 */
package com.fenrotec.activity;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    private QGPaySuccessActivity activity;
    CountdownTask(QGPaySuccessActivity qGPaySuccessActivity) {
        this.activity = qGPaySuccessActivity;
    }
    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
