/*
 * Static entry points the game calls. Each wraps its work in a task and hands it to runOnUiThread,
 * which runs it at once when called on the UI thread and queues it from any other thread. The
 * tasks share state through the LoginManager and RequestManager singletons. getUID reads the user
 * stored in RequestManager, and setGameRoleInfo sends that uid along with the role.
 */
package com.fenrotec;

import android.app.Activity;

import com.fenrotec.callback.QGCallBack;
import com.fenrotec.config.ApiConfig;
import com.fenrotec.entity.QGOrderInfo;
import com.fenrotec.entity.QGRoleInfo;
import com.fenrotec.entity.QGUserInfo;
import com.fenrotec.http.ParamsBuilder;
import com.fenrotec.manager.LoginManager;
import com.fenrotec.manager.RequestManager;
import com.fenrotec.manager.RoleInfoCallback;
import com.google.gson.Gson;

/**
 * The SDK's calls for the game. Each posts its task to the activity's UI thread.
 */
public final class QGManager {
    public static void init(Activity activity, String appKey, QGCallBack callback) {
        activity.runOnUiThread(new InitTask(activity, appKey, callback));
    }

    public static void login(Activity activity, QGCallBack callback) {
        activity.runOnUiThread(new LoginTask(activity, callback));
    }

    public static void registerVisitor(Activity activity, QGCallBack callback) {
        activity.runOnUiThread(new RegisterVisitorTask(activity, callback));
    }

    public static void showPayView(Activity activity, QGRoleInfo roleInfo, QGOrderInfo orderInfo, QGCallBack callback) {
        activity.runOnUiThread(new ShowPayTask(activity, roleInfo, orderInfo, callback));
    }

    public static void logout(Activity activity) {
        activity.runOnUiThread(new LogoutTask(activity));
    }

    /**
     * Sends the role for the logged-in uid.
     */
    public static void setGameRoleInfo(final Activity activity, final QGRoleInfo roleInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored on LoginManager before the request is built; the callback below is given
                // the same LoginManager.
                LoginManager.getInstance().roleInfo = roleInfo;
                // uid is null when no user is stored. The role goes as a single JSON string field.
                String params = new ParamsBuilder(activity).put("uid", getUID()).put("roleInfo", new Gson().toJson(roleInfo)).build();
                // The callback gets its params, is prepared, and only then receives its url,
                // before RequestManager runs it.
                RequestManager.getInstance().runCallback(new RoleInfoCallback(LoginManager.getInstance()).setParams(params).prepare()
                        .setUrl(ApiConfig.baseUrl + "/v1/user/setGameRoleInfo"));
            }
        });
    }

    /**
     * The uid of the stored user, or null.
     */
    public static String getUID() {
        QGUserInfo userInfo = (QGUserInfo) RequestManager.getInstance().get("userInfo");
        // Null when nothing is stored under userInfo or when that entry has no user data; any
        // other type stored there fails the cast.
        return userInfo == null || userInfo.getUserdata() == null ? null : userInfo.getUserdata().getUid();
    }
}
