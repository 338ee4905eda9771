package com.fenrotec.activity;

/**
 * Deferred login call. loginType is read from data when the task runs, not when it is built.
 */
final class LoginDispatchTask implements Runnable {
    private LoginHelper data;
    private String account;
    private String password;

    LoginDispatchTask(LoginHelper data, String str, String str2) {
        this.data = data;
        this.account = str;
        this.password = str2;
    }

    @Override
    public final void run() {
        LoginActivity.login(this.data.activity, this.account, data.loginType, this.password);
    }
}
