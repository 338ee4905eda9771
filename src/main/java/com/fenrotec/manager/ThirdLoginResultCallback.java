/*
 * Handles the server's reply to the other-SDK login. With a manager callback set and an active
 * session, success and failure both go to that callback, failure with code -1. With no active
 * session, success saves the user name and token as an account and may open a login fragment,
 * while failure goes to LoginManager.
 */
package com.fenrotec.manager;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.fenrotec.entity.QGUserInfo;
import com.fenrotec.fragment.BaseFragment;
import com.fenrotec.fragment.login.LoginFragment;
import com.fenrotec.http.ResultCallback;

final class ThirdLoginResultCallback extends ResultCallback<QGUserInfo> {
    private ThirdLoginManager loginManager;

    ThirdLoginResultCallback(ThirdLoginManager thirdLoginManager) {
        this.loginManager = thirdLoginManager;
    }

    @Override
    public final void onSuccess(QGUserInfo result) {
        // If the session is active but no callback is set, neither branch runs and the result is
        // dropped.
        if (loginManager.callback != null && LoginManager.getInstance().sessionActive) {
            loginManager.callback.onSuccess(result);
        }
        else if (!LoginManager.getInstance().sessionActive) {
            try {
                String username = result.getUserdata().getUsername();
                String sign = result.getAuthtoken();
                ThirdLoginManager.saveAccount(loginManager.activity, username, sign);
                // A needActive value of 1 attaches a LoginFragment holding the auth token, through
                // the manager's activity, which must be a FragmentActivity.
                boolean isNeedActive = result != null && result.getUserdata().getNeedActive() == 1;
                if (isNeedActive) {
                    BaseFragment phoneBaseFragment = new LoginFragment();
                    phoneBaseFragment.setData(result.getAuthtoken());
                    FragmentNavigator.attach((FragmentActivity) loginManager.activity)
                            .addFragment(phoneBaseFragment);
                }
            } catch (Exception e) {
                // Any exception from saving or navigation is only printed, and the success log
                // below still runs.
                e.printStackTrace();
            }

            Log.d("playkit","thridLogin success");
        }
    }

    @Override
    public final void onFailed(int code,String msg) {
            Log.d("playkit","thridLogin onFailed \uff1a "+msg);
            if (loginManager.callback != null && LoginManager.getInstance().sessionActive) {
                loginManager.callback.onFailed(-1, msg);
            }
            else if (!LoginManager.getInstance().sessionActive) {
                LoginManager.getInstance().onLoginFailed(msg);
            }
    }
}
