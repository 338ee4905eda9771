/*
 * Holds the SDK's login state as a lazily created singleton. It turns login results into
 * callbacks, a welcome toast and a follow-up user-info request. On an account switch it clears the
 * request data cache except the init data, stops the float service when the init data says so, and
 * blanks the stored screen settings. It also reads and trims the JSON list of saved accounts kept
 * under "ACCOUNT_INFO".
 */
package com.fenrotec.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.fenrotec.QGConfig;
import com.fenrotec.QGManager;
import com.fenrotec.config.ApiConfig;
import com.fenrotec.http.ParamsBuilder;
import com.fenrotec.http.ResultCallback;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.entity.InitData;
import com.fenrotec.entity.QGRoleInfo;
import com.fenrotec.entity.QGUserExtraInfo;
import com.fenrotec.utils.PrefUtils;
import com.fenrotec.view.HintToast;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 登录相关接口管理类
 */
public final class LoginManager {

    public static LoginManager instance;

    /**
     * Must be set before onLoginSuccess or onLoginFailed runs, because both call it without a null
     * check.
     */
    public QGCallBack loginListener = null;
    public QGCallBack switchAccountListener = null;
    public Activity activity = null;
    private Handler handler = new Handler();
    public boolean isLogin = true;
    public boolean sessionActive = true;
    public boolean isExit = true;
    public boolean isCertTip = false;   // 是否点击了实名认证弹窗的确认按钮

    private Runnable hideHintToastR = new HideHintTask(this);

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public static Tencent tencent;
    public QGRoleInfo roleInfo;

    public IWXAPI wxApi;

    public final void onLoginSuccess() {
        // The listener is notified before isLogin is set and before the extra-info request starts.
        loginListener.onSuccess();
        this.isLogin = true;

        // 获取用户额外信息
        fetchUserExtraInfo();

        // 显示欢迎登录信息
        String welcomeText = "欢迎," + QGManager.getUID();
        HintToast hintToast = new HintToast(activity, welcomeText, Toast.LENGTH_LONG);
        if (hintToast.toast != null && hintToast.view != null) {
            if (hintToast.toast != null) {
                hintToast.toast.setGravity(Gravity.TOP, 0, 0);
            }
            hintToast.toast.show();
        }

        QGConfig.isSupportAD();
        // Only in display mode 2 is hideHintToastR posted, to run 2000 ms after the toast is
        // shown.
        if (ApiConfig.displayMode == 2) {
            handler.postDelayed(hideHintToastR, 2000);
        }
    }

    public final void onLoginFailed(String message) {
        loginListener.onFailed(message);
    }

    /**
     * 切换账号
     */
    public final void onAccountSwitched(Activity activity) {
        // 清除除initData以外的信息
        Object initDataObj = RequestManager.getInstance().get("initData");
        if ("0".equals(((InitData) initDataObj).getProductconfig().getIsShowFloat())) {  // 不显示悬浮窗时停止悬浮窗服务
            SliderBarV2Manager manager = SliderBarV2Manager.getInstance(activity);
            manager.floatServiceIntent.setAction("ACTION_STOP");
            SliderBarV2Manager.appContext.startService(manager.floatServiceIntent);
            if (manager.floatActivity != null) {
                manager.floatActivity.finish();
            }
        }

        RequestManager.getInstance().data.clear();
        RequestManager.getInstance().put("initData", initDataObj);

        // 标记当前账号已登出
        this.isLogin = false;

        // 清除屏幕方向标记
        PrefUtils.putString(this.activity, "screenType", "");

        // 清除窗口比例标记
        PrefUtils.putString(this.activity, "windowRate", "");

        // 清除状态栏颜色标记
        PrefUtils.putString(this.activity, "barColor", "");

        // 通知切换账号回调
        if (switchAccountListener != null) {
            switchAccountListener.onSuccess();
        }
    }

    public final void fetchUserExtraInfo() {
        String uid = QGManager.getUID();
        String params = new ParamsBuilder(activity).put("uid", uid).build();
        // The result goes to PlayTimeCallback, which decides whether play time is recorded. The
        // request runs under the key "userExtraInfo".
        ResultCallback<QGUserExtraInfo> callback = new PlayTimeCallback(this).setParams(params).prepare().setUrl(ApiConfig.baseUrl + "/v1/auth/getUserInfo");
        RequestManager.getInstance().runCallback(callback, "userExtraInfo");
    }

    /**
     * The annotation marks the use of JSONArray.remove, which is available from API 19.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void removeLastAccount(Activity activity) {
        JSONArray accountList = loadAccountList(activity);
        // On an empty list the index is -1, so JSONArray.remove returns null and changes nothing,
        // and an empty string is stored. With three saved accounts, the last one is dropped and
        // the other two are saved as JSON text.
        accountList.remove(accountList.length() - 1);
        if (accountList.length() != 0) {
            PrefUtils.putString(activity, "ACCOUNT_INFO", accountList.toString());
        } else {
            PrefUtils.putString(activity, "ACCOUNT_INFO", "");
        }
    }

    /**
     * 读取保存的账号列表
     */
    private static JSONArray loadAccountList(Activity activity) {
        String jsonStr = PrefUtils.getString(activity, "ACCOUNT_INFO");
        JSONArray jsonArray;
        try {
            // Text that fails to parse as a JSON array gives an empty array instead of an error.
            jsonArray = new JSONArray(jsonStr);
        } catch (JSONException e) {
            jsonArray = new JSONArray();
        }
        return jsonArray;
    }
}
