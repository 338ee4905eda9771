/*
 * Carries the activity and login type, and posts the account login to the UI thread as a
 * LoginDispatchTask.
 */
package com.fenrotec.activity;

/**
 * Runs a login of one type for the login screen.
 */
final class LoginHelper {
    LoginActivity activity;
    String loginType;

    LoginHelper(LoginActivity activity, String loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    void login(String account, String password) {
        activity.runOnUiThread(new LoginDispatchTask(this, account, password));
    }
}
