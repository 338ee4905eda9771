/*
 * QQ login listener. On completion it reads the open id and access token from the returned JSON.
 * With an active login session it passes them to the manager to be exchanged for user info; with
 * an inactive session it reports failure carrying the raw JSON.
 */
package com.fenrotec.manager;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

final class QqLoginListener implements IUiListener {
    private ThirdLoginManager loginManager;

    QqLoginListener(ThirdLoginManager thirdLoginManager) {
        this.loginManager = thirdLoginManager;
    }

    @Override
    public final void onComplete(Object value) {
        Log.d("playkitcore"," qq success");
        // A missing openid or access_token throws a JSONException, which is only printed, so
        // neither branch runs and no callback fires.
        JSONObject jsonObject = (JSONObject) value;
        try {
            String openId = jsonObject.getString("openid");//qq授权id
            String access_token = jsonObject.getString("access_token");//qq授权token
            /* 根据第三方sdk返回的openID和access_token换取用户信息 */
            if (LoginManager.getInstance().sessionActive) {
                Log.d("playkitcore"," qq success isFromSDK  1");
                loginManager.loginByOtherSdk("", openId, access_token);
            } else {
                Log.d("playkitcore"," qq success isFromSDK  2");
                loginManager.callback.onFailed(1,jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(UiError error) {
        Log.d("playkitcore","");
    }

    @Override
    public final void onCancel() {
        Log.d("playkitcore"," qq onCancel 1");
    }

}
