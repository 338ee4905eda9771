/*
 * Registers a visitor account with no login screen. After the same init check as the login task,
 * it sends a request built only from what ParamsBuilder derives from the activity to
 * "/v1/user/registerVisitor". That request is handled by SilentLoginCallback and run under the key
 * "userInfo".
 */
package com.fenrotec;

import android.app.Activity;

import com.fenrotec.config.ApiConfig;
import com.fenrotec.http.ParamsBuilder;
import com.fenrotec.http.ResultCallback;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.entity.QGUserInfo;
import com.fenrotec.manager.LoginManager;
import com.fenrotec.manager.RequestManager;
import com.fenrotec.manager.SilentLoginCallback;
import com.fenrotec.utils.PrefUtils;

final class RegisterVisitorTask implements Runnable {
    private Activity activity;
    private QGCallBack callback;

    RegisterVisitorTask(Activity activity, QGCallBack callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LoginManager loginManager = LoginManager.getInstance();
        // Set on the shared LoginManager before the init check; a later task replaces both values.
        loginManager.activity = activity;
        loginManager.loginListener = callback;
        if (RequestManager.getInstance().get("initData") == null) {
            PrefUtils.showToast(activity,
                    activity.getString(activity.getResources()
                    .getIdentifier("toast_text_not_init", "string", activity.getPackageName())));
            // Unlike the login task, this failure goes straight to the caller's callback rather
            // than through LoginManager.onLoginFailed.
            callback.onFailed(loginManager.activity.getString(loginManager.activity.getResources()
                    .getIdentifier("toast_text_not_init", "string", loginManager.activity.getPackageName())));
        } else {
            // SilentLoginCallback gets the manager, activity and callback, and its request URL is
            // fixed after prepare.
            ResultCallback<QGUserInfo> userInfoRequest = new SilentLoginCallback(loginManager, activity, callback).setParams(new ParamsBuilder(loginManager.activity).build()).prepare()
                    .setUrl(ApiConfig.baseUrl + "/v1/user/registerVisitor");
            RequestManager.getInstance().runCallback(userInfoRequest, "userInfo");
        }
    }
}
