/*
 * Opens LoginActivity if init data is cached, and otherwise reports a "not initialised" failure.
 * That failure is a toast plus LoginManager.onLoginFailed, both using the string resource looked
 * up by name as "toast_text_not_init".
 */
package com.fenrotec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenrotec.activity.LoginActivity;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.manager.LoginManager;
import com.fenrotec.manager.RequestManager;
import com.fenrotec.utils.PrefUtils;

final class LoginTask implements Runnable {
    private Activity activity;
    private QGCallBack callback;

    LoginTask(Activity activity, QGCallBack callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LoginManager loginManager = LoginManager.getInstance();
        // Stored on the shared singleton before the init check, so onLoginFailed reaches this
        // call's callback; a later call replaces both.
        loginManager.activity = activity;
        loginManager.loginListener = callback;
        // A null value under "initData" means the init request has not stored its result, so login
        // is refused.
        if (RequestManager.getInstance().get("initData") == null) {
            PrefUtils.showToast(activity,
                    activity.getString(activity.getResources()
                    .getIdentifier("toast_text_not_init", "string", activity.getPackageName())));
            // loginManager.activity is the activity set a few lines above, so this reads the same
            // string as the toast.
            loginManager.onLoginFailed(loginManager.activity.getString(loginManager.activity.getResources()
                    .getIdentifier("toast_text_not_init", "string", loginManager.activity.getPackageName())));
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from", "login_manager");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
