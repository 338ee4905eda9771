/*
 * Runnable that QGManager.logout runs on the UI thread to hand the given activity to
 * LoginManager.onAccountSwitched.
 */
package com.fenrotec;

import android.app.Activity;

import com.fenrotec.manager.LoginManager;

/**
 * Passes the activity to LoginManager's account switch handling.
 */
final class LogoutTask implements Runnable {
    private Activity activity;

    LogoutTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginManager.getInstance().onAccountSwitched(activity);
    }
}
