// Stand-in for the QQ login SDK: no QQ app here. A login answers at once with an openid and token
// derived from the app id; a test sets fail to make QQ refuse.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static boolean fail;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (fail) {
            listener.onError(new UiError(-1, "login refused"));
            return -1;
        }
        try {
            // Only openid and access_token are given; QQ's SDK also answers with fields such as
            // expires_in.
            listener.onComplete(new JSONObject().put("openid", "qq-" + appId).put("access_token", "qqtoken-" + appId));
        } catch (JSONException e) {
            listener.onError(new UiError(-2, e.toString()));
        }
        return 0;
    }
}
