package com.fenrotec.activity;

/**
 * Deferred login call. loginType is read from the helper when the task runs, not when it is built.
 */
final class LoginDispatchTask implements Runnable {
    private LoginHelper helper;
    private String account;
    private String password;

    LoginDispatchTask(LoginHelper helper, String account, String password) {
        this.helper = helper;
        this.account = account;
        this.password = password;
    }

    @Override
    public final void run() {
        LoginActivity.login(helper.activity, account, helper.loginType, password);
    }
}
