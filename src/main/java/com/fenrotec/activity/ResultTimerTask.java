/*
 * Runs on the Timer thread one second after CountdownHandler shows "1S". Sets result 7001 for a
 * "success" payResult, else 7002, and finishes QGPaySuccessActivity.
 */
package com.fenrotec.activity;

import java.util.TimerTask;

final class ResultTimerTask extends TimerTask {
    private CountdownHandler handler;

    ResultTimerTask(CountdownHandler countdownHandler) {
        this.handler = countdownHandler;
    }

    @Override
    public void run() {
        if (handler.activity.payResult.equals("success")) {
            handler.activity.setResult(7001);
        } else {
            handler.activity.setResult(7002);
        }
        handler.activity.finish();
    }
}
