/*
 * Result callback for LoginActivity: success closes the activity without reading the result, and
 * failure reports a login failure through LoginManager.getInstance() with a fixed message.
 */
package com.fenrotec.activity;

import com.fenrotec.http.ResultCallback;
import com.fenrotec.manager.LoginManager;

final class IqiyiAuthCallback extends ResultCallback {
    private LoginActivity activity;

    IqiyiAuthCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
    @Override
    public void onSuccess(Object result) {
        activity.finish();
    }
    @Override
    public void onFailed(int code, String msg) {
        LoginManager.getInstance().onLoginFailed("onNewIntent iqiyiAuth  onFailed");
    }
}
