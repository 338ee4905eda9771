/*
 * Process-wide holder for third-party login. It keeps the activity, callback and SDK handles that
 * the login listeners read, and it sends an open id and token to the server's other-SDK login
 * endpoint. It also keeps a list of saved accounts with encrypted passwords in preferences. The QQ
 * listener and the result callbacks read this instance's activity and callback, so both must be
 * set before a login starts.
 */
package com.fenrotec.manager;

import android.app.Activity;

import com.fenrotec.QGConfig;
import com.fenrotec.config.ApiConfig;
import com.fenrotec.http.ParamsBuilder;
import com.fenrotec.http.ResultCallback;
import com.fenrotec.entity.QGUserInfo;
import com.fenrotec.utils.PrefUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThirdLoginManager {
    static ThirdLoginManager instance;
    public static long loginStartTime;

    public IWXAPI wxApi;

    public Activity activity;
    public ThirdLoginManager.LoginCallback callback;//回调
    public IUiListener qqListener = new QqLoginListener(this);
    /**
     * Format template whose three %s slots are filled in order with the app id, the secret and the
     * authorization code.
     */
    public String wxAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
            "appid=%s&secret=%s&code=%s&grant_type=authorization_code";//微信获取token
    public String accountName = "";
    public String accountPassword = "";

    private ThirdLoginManager() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static ThirdLoginManager getInstance() {
        if (instance == null) {
            instance = new ThirdLoginManager();
        }
        return instance;
    }


    /**
     * 第三方登陆回调
     */
    public interface LoginCallback {
        void onSuccess(QGUserInfo userInfo);

        void onFailed(int code, String message);
    }


    /* 根据第三方sdk返回的openID和access_token换取用户信息 */
    public void loginByOtherSdk(String openType, String openId, String accessToken) {

        String paramsStr = new ParamsBuilder(activity)
                .put("openType", openType)
                .put("userOpenId", openId)
                .put("access_token", accessToken)
                .put("appid", QGConfig.getQQAppId())
                .build();
        // The result callback is given the built parameters and the endpoint path, and the request
        // manager then runs it under the userInfo key.
        ResultCallback<QGUserInfo> resultCallback = new ThirdLoginResultCallback(this)
                .setParams(paramsStr)
                .prepare()
                .setUrl(ApiConfig.baseUrl + "/v1/user/userLoginByOtherSdk");
        RequestManager.getInstance().runCallback(resultCallback, "userInfo");

    }

    /**
     * 保存登陆账户和密码
     */
    public static void saveAccount(Activity activity, String account, String password) {
        try {
            // Stored data that is not a JSON array loads as an empty list.
            JSONArray accounts = loadAccounts(activity);
            JSONArray keptAccounts = new JSONArray();// 记录剔除目标account的数组
            String passwordToSave = password;

            // Every entry except the one for this account is copied, so this account is re-added
            // at the end as the newest.
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject entry = accounts.getJSONObject(i);
                if (account.equals(entry.getString("account"))) {// 如果有这个账号了，且未传入新密码
                    String storedPassword = entry.getString("password");
                    // An empty password means keep the stored one, which is decrypted here so it
                    // can be encrypted again below.
                    if (storedPassword != null && "".equals(passwordToSave)) {// 使用原来密码
                        passwordToSave = PrefUtils.decrypt(storedPassword, "");
                    }
                } else {
                    keptAccounts.put(entry);
                }
            }
            // A null password removes the account: the list is saved without it.
            if (passwordToSave == null) {// 没有密码，则移除该账号
                PrefUtils.putString(activity, "ACCOUNT_INFO", keptAccounts.toString());
            } else {
                JSONObject entry = new JSONObject();
                entry.put("account", account);
                entry.put("password", PrefUtils.encrypt(passwordToSave, ""));
                // With five or more kept entries, slots 0 to 3 are filled from the loaded list's
                // entries 1 to 4 and the new entry goes in slot 4, so the loaded list's first
                // entry drops out.
                if (keptAccounts.length() >= 5) {// 缓存已达5个，移除最早的账号
                    keptAccounts.put(0, accounts.get(1));
                    keptAccounts.put(1, accounts.get(2));
                    keptAccounts.put(2, accounts.get(3));
                    keptAccounts.put(3, accounts.get(4));
                    keptAccounts.put(4, entry);
                } else {
                    keptAccounts.put(entry);
                }
                PrefUtils.putString(activity, "ACCOUNT_INFO", keptAccounts.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取用户账户信息
     */
    private static JSONArray loadAccounts(Activity activity) {
        // A stored value that is not a JSON array yields an empty array.
        JSONArray array = null;
        String accounts = PrefUtils.getString(activity, "ACCOUNT_INFO");
        try {
            array = new JSONArray(accounts);
        } catch (JSONException e) {
            array = new JSONArray();
        }
        return array;
    }

}
