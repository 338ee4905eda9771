/*
 * Hosts the login fragment and starts three kinds of login. onCreate marks the login session
 * active and registers this activity with ThirdLoginManager as both host and callback, so WeChat
 * and QQ results arrive at this activity's onSuccess and onFailed. Taps in the fragment reach
 * accountLogin, wxLogin or qqLogin. Account login is handed to LoginHelper with the type
 * "account". The static login method sends the credentials and acts on the answer on the main
 * thread.
 */
package com.fenrotec.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenrotec.QGConfig;
import com.fenrotec.config.ApiConfig;
import com.fenrotec.entity.QGUserInfo;
import com.fenrotec.fragment.login.LoginFragment;
import com.fenrotec.http.ParamsBuilder;
import com.fenrotec.http.ResultCallback;
import com.fenrotec.manager.LoginManager;
import com.fenrotec.manager.RequestManager;
import com.fenrotec.manager.ThirdLoginManager;
import com.fenrotec.utils.PrefUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * The login screen: account login, and WeChat and QQ login whose users come back through
 * ThirdLoginManager's callback.
 */
public class LoginActivity extends BaseActivity implements ThirdLoginManager.LoginCallback {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getResourceId("R.layout.qg_activity_layout"));
        // The session flag is raised as soon as the screen exists, before any button can start a
        // login.
        LoginManager.getInstance().sessionActive = true;
        // Both fields must point here before wxLogin or qqLogin runs, because third-party results
        // are delivered through ThirdLoginManager's callback field.
        ThirdLoginManager.getInstance().activity = this;
        ThirdLoginManager.getInstance().callback = this;
    }

    @Override
    protected Fragment createContentFragment() {
        return new LoginFragment();
    }

    public void accountLogin(String account, String password) {
        new LoginHelper(this, "account").login(account, password);
    }

    /**
     * Posts the account to the server; the user is stored under "userInfo", the game is told,
     * the account saved and the screen closed. A refusal shows the server's message.
     */
    static void login(final LoginActivity activity, final String account, String loginType, final String password) {
        // The body also carries the device id, product code and channel that ParamsBuilder always
        // adds first; a null account or password is sent as an empty string.
        String params = new ParamsBuilder(activity).put("account", account).put("password", password).put("loginType", loginType).build();
        // prepare() makes this a POST, and ApiConfig.init must already have loaded baseUrl for the
        // URL to be complete.
        RequestManager.getInstance().runCallback(new ResultCallback<QGUserInfo>() {
            @Override
            public void onSuccess(QGUserInfo result) {
                LoginManager.getInstance().onLoginSuccess();
                // Saved only after the server accepts the credentials, so a refused password is
                // never stored.
                ThirdLoginManager.saveAccount(activity, account, password);
                // Only success closes the screen; the failure branch leaves it open for another
                // try.
                activity.finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                PrefUtils.showToast(activity, msg);
            }
        }.setParams(params).prepare().setUrl(ApiConfig.baseUrl + "/v1/user/login"), "userInfo");
    }

    public void wxLogin() {
        // A new API object is created on every tap and stored on ThirdLoginManager, replacing any
        // earlier one.
        ThirdLoginManager.getInstance().wxApi = WXAPIFactory.createWXAPI(this, QGConfig.getWXAppId());
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks WeChat for user info, and the state value is sent back with WeChat's
        // answer.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        ThirdLoginManager.getInstance().wxApi.sendReq(req);
    }

    public void qqLogin() {
        // A new Tencent instance is kept in the static LoginManager.tencent, and the result goes
        // to ThirdLoginManager's qqListener rather than to this activity directly.
        LoginManager.tencent = Tencent.createInstance(QGConfig.getQQAppId(), this);
        LoginManager.tencent.login(this, "all", ThirdLoginManager.getInstance().qqListener);
    }

    @Override
    public void onSuccess(QGUserInfo userInfo) {
        // Reached for WeChat and QQ logins; unlike the account path, no account is saved here.
        LoginManager.getInstance().onLoginSuccess();
        finish();
    }

    @Override
    public void onFailed(int code, String message) {
        // Only shows the message; the screen stays open.
        PrefUtils.showToast(this, message);
    }
}
