/*
 * Parses the WeChat token reply. With an active session it passes the open id and access token to
 * the manager's other-SDK login; otherwise it reports the raw reply as a failure with code 0.
 */
package com.fenrotec.manager;

import org.json.JSONException;
import org.json.JSONObject;

import com.fenrotec.http.ResultCallback;
import com.fenrotec.utils.PrefUtils;

public final class WxLoginResultCallback extends ResultCallback<String> {
    private ThirdLoginManager loginManager;

    public WxLoginResultCallback(ThirdLoginManager manager) {
        this.loginManager = manager;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String access_token = jsonObject.getString("access_token");
            String openId = jsonObject.getString("openid");
            if (LoginManager.getInstance().sessionActive) {
                /* 根据第三方sdk返回的openID和access_token换取用户信息 */
                loginManager.loginByOtherSdk("", openId, access_token);
            } else {
                loginManager.callback.onFailed(0, response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply without access_token or openid goes to onFailed, which shows the raw reply
            // as a toast.
            onFailed(0, response);
        }
    }

    @Override
    public final void onFailed(int code, String msg) {
        PrefUtils.showToast(loginManager.activity, msg);
    }
}
