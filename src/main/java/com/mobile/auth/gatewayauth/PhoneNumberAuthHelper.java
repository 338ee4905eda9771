/*
 * Public entry point for phone-number login through per-carrier auth handlers. Each public call
 * queues a ThrowableUtils.GuardedTask, and those tasks call back into the package methods
 * accelerateLogin, requestLoginToken, fetchVendorConfig, startCarrierAuth and reportError to form
 * a chain. The shared state lives on the single instance in the static field: the vendorConfigs
 * from setAuthSDKInfo, the active vendorConfig, the current handlers and tokenListener, plus the
 * static TokenResults.needVendorCheck flag that the entry tasks set. setAuthSDKInfo must come
 * before the calls that turn the vendor check on, because those fail with 600017 until exactly
 * three entries exist. A static initializer registers an activity callback that hands
 * LoginAuthActivity to the current loginAuthHandler.
 */
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.mobile.auth.gatewayauth.cmcc.CmccAuthHandler;
import com.mobile.auth.gatewayauth.ctcc.CtccAuthHandler;
import com.mobile.auth.gatewayauth.loginauth.LoginAuthHandler;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.mobile.auth.gatewayauth.model.VendorConfig;
import com.mobile.auth.gatewayauth.utils.AppContextHolder;
import com.mobile.auth.gatewayauth.utils.CallLimiter;
import com.mobile.auth.gatewayauth.utils.CarrierUtils;
import com.mobile.auth.gatewayauth.utils.Logger;
import com.mobile.auth.gatewayauth.utils.ThrowableUtils;
import com.mobile.auth.gatewayauth.utils.TokenResults;
import com.mobile.auth.gatewayauth.vendorconfig.VendorConfigFetcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 核心入口类
 */
public class PhoneNumberAuthHelper {

    /**
     * Static, so it outlives instance replacement in getInstance and is shared by every helper.
     */
    private static AuthUIConfig authUIConfig;
    Context appContext;
    /**
     * getInstance replaces it whenever the application context differs, and the static lifecycle
     * callback reads it.
     */
    protected static volatile PhoneNumberAuthHelper instance;
    TokenResultListener tokenListener;
    VendorConfigFetcher vendorConfigFetcher;

    /**
     * Each field is overwritten by the latest AccelerateLoginTask or startCarrierAuth run for its
     * carrier type, so only the newest handler is reachable here.
     */
    LoginAuthHandler loginAuthHandler;
    CmccAuthHandler cmccAuthHandler;
    CtccAuthHandler ctccAuthHandler;

    /**
     * Keeps insertion order. Adding an existing viewId replaces its config but keeps its original
     * position.
     */
    private LinkedHashMap<String, AuthRegisterViewConfig> authRegisterViewConfigs = new LinkedHashMap<>();
    private ArrayList<AuthRegisterXmlConfig> authRegisterXmlConfigs = new ArrayList<>();
    private ArrayList<Object> customBodyViews = new ArrayList<>();

    /**
     * 取号预取号环境检查
     */
    public boolean checkEnvAvailable() {
        // Any non-zero type returns true here, including types outside 1 to 3 that
        // startCarrierAuth later rejects with -10007.
        return CarrierUtils.getCarrierType(appContext) != 0;
    }

    @Deprecated
    public void setDebugMode(boolean debugMode) {
    }

    /**
     * @return 单例模式保证一个应用仅有一个PhoneNumberAuthHelper实例
     */
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener tokenResultListener) {
        // Compares application contexts by reference. A later call with the same application keeps
        // the existing instance and ignores the new listener; setAuthListener can replace it.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new PhoneNumberAuthHelper(context, tokenResultListener);
        }
        return instance;
    }

    /**
     * 设置自定义授权页面UI
     */
    public void setAuthUIConfig(AuthUIConfig authUIConfig) {
        PhoneNumberAuthHelper.authUIConfig = authUIConfig;
    }

    private void e() {
    }

    /**
     * 此接口用于业务层设置sdk授权页面相关事件点击监听回调
     */
    public void setUIClickListener(AuthUIControlClickListener uiClickListener) {
    }

    /**
     * 检查SDK环境是否支持认证, 旧接口，不建议使用
     */
    @Deprecated
    public InitResult checkAuthEnvEnable() {
        return new InitResult();
    }

    /**
     * 取号接口
     */
    @Deprecated
    public void preLogin(int timeOut, PreLoginResultListener preLoginResultListener) {
        new PreLoginTask(this, tokenListener, preLoginResultListener, timeOut).execute();
    }

    /**
     * 一键登录接口
     */
    @Deprecated
    public void getAuthToken(int timeOut) {
        new LoginTask(this, tokenListener, timeOut).execute();
    }

    /**
     * getLoginToken(int) and getVerifyToken both take the ConfigCheckTask route, so timeOut
     * reaches startAuth as type.
     */
    public void getLoginToken(int timeOut) {
        new ConfigCheckTask(this, tokenListener, timeOut).execute();
    }

    /**
     * 校验接口
     */
    public void getVerifyToken(int timeOut) {
        new ConfigCheckTask(this, tokenListener, timeOut).execute();
    }

    /**
     * 加速拉起授权页
     */
    public void accelerateLoginPage(int timeOut, PreLoginResultListener preLoginResultListener) {
        new PreLoginCheckTask(this, tokenListener, preLoginResultListener, timeOut).execute();
    }


    public void quitLoginPage() {
    }


    @Deprecated
    public void quitAuthActivity() {
    }

    public void hideLoginLoading() {
    }


    // 日志开关
    public void setLoggerEnable(boolean enable) {
        // Sets the static Logger.enabled field, which every helper instance shares.
        Logger.enabled = enable;
    }


    /**
     * 获取当前SIM卡运营商英文缩写
     */
    public String getCurrentCarrierName() {
        return CarrierUtils.getVendorKey(appContext);
    }

    public static String getVersion() {
        return "1.0";
    }

    public void removeAuthRegisterViewConfig() {
        authRegisterViewConfigs.clear();
    }

    public void removeAuthRegisterXmlConfig() {
        authRegisterXmlConfigs.clear();
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig viewConfig) {
        authRegisterViewConfigs.put(viewId, viewConfig);
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig viewConfig) {
        authRegisterXmlConfigs.add(viewConfig);
    }

    public ArrayList<AuthRegisterXmlConfig> getAuthRegisterXmlConfigList() {
        // Returns the stored list itself, not a copy, so changes made by the caller alter the
        // helper's state.
        return authRegisterXmlConfigs;
    }

    public LinkedHashMap<String, AuthRegisterViewConfig> getAuthRegistViewConfigList() {
        return authRegisterViewConfigs;
    }

    public ArrayList<Object> getAllCustomBodyViews() {
        return customBodyViews;
    }

    public static AuthUIConfig getAuthUIConfig() {
        return authUIConfig;
    }

    public void setAuthListener(TokenResultListener listener) {
        tokenListener = listener;
    }

    public void setUploadEnable(boolean enable) {
    }

    /**
     * Filled only by setAuthSDKInfo. The entry tasks require exactly three entries when the vendor
     * check is on, and useAuthSDKInfoEntry and the fetch-failure fallback look up the current
     * carrier type in it.
     */
    ConcurrentHashMap<Integer, VendorConfig> vendorConfigs;
    /**
     * Null until a fetch has parsed a result or useAuthSDKInfoEntry has taken an entry. Tasks
     * fetch first while it is null. Once set, it is reused, and useAuthSDKInfoEntry is called when
     * its vendor key differs from the current one.
     */
    VendorConfig vendorConfig = null;

    /**
     * Package entry used by PreLoginTask, PreLoginCheckTask and AccelerateLoginTask's own retry
     * after a fetch.
     */
    void accelerateLogin(int type, PreLoginResultListener preLoginResultListener) {
        new AccelerateLoginTask(this, tokenListener, preLoginResultListener, type).execute();
    }


    /**
     * Always passes appContext; getLoginToken(Context, int) is the path that supplies a caller's
     * context.
     */
    void requestLoginToken(int type) {
        new GetLoginTokenTask(this, tokenListener, appContext, type).execute();
    }

    void startCarrierAuth(Context context, int type) {
        // The end of the token chain: like AccelerateLoginTask, but it records limit 7 and answers
        // tokenListener.
        if (vendorConfig == null) {
            if (TokenResults.needVendorCheck) {
                reportError("600017", "AppID Secret解析失败");
            } else {
                reportError("-10002", "获取运营商配置信息失败");
            }
            return;
        }
        // Recorded under 7 before the carrier switch, so a -10007 outcome still counts toward the
        // limit 7 that GetLoginTokenTask checks.
        CallLimiter.getInstance(appContext).record(7);
        int loginType = TokenResults.needVendorCheck ? type : 0;
        switch (CarrierUtils.getCarrierType(appContext)) {
            case 1:
                loginAuthHandler = LoginAuthHandler.create(context, tokenListener, vendorConfig.getVendorAccessId(), vendorConfig.getVendorAccessSecret(), loginType);
                // No PreLoginResultListener is passed here; the handler only has the tokenListener
                // it was created with.
                loginAuthHandler.startAuth(vendorConfig.getRequestId(), type, null);
                break;
            case 2:
                cmccAuthHandler = CmccAuthHandler.create(context, tokenListener, vendorConfig.getVendorAccessId(), vendorConfig.getVendorAccessSecret(), loginType);
                cmccAuthHandler.startAuth(vendorConfig.getRequestId(), type, null);
                break;
            case 3:
                ctccAuthHandler = CtccAuthHandler.create(context, tokenListener, vendorConfig.getVendorAccessId(), vendorConfig.getVendorAccessSecret(), loginType);
                ctccAuthHandler.startAuth(vendorConfig.getRequestId(), type, null);
                break;
            default:
                reportError("-10007", "无法判运营商");
                break;
        }
    }

    protected LoginAuthHandler getLoginAuthHandler() {
        return loginAuthHandler;
    }

    private void a(Object loginResult) {
    }

    protected CmccAuthHandler getCmccAuthHandler() {
        return cmccAuthHandler;
    }

    protected CtccAuthHandler getCtccAuthHandler() {
        return ctccAuthHandler;
    }

    /**
     * FetchVendorConfigTask's constructor takes mode before type, so this method reorders the
     * arguments when it builds the task.
     */
    final void fetchVendorConfig(Context context, boolean checkOnly, int type, int mode) {
        new FetchVendorConfigTask(this, tokenListener, checkOnly, mode, type, context).execute();
    }

    /**
     * Goes through ErrorTask, which reads tokenListener when it runs, not at this call.
     */
    void reportError(String code, String message) {
        new ErrorTask(this, tokenListener, code, message).execute();
    }

    public void clearPreInfo() {
    }

    public void setAuthSDKInfo(String info) {
        // JSON keyed by carrier type 1/2/3; anything unreadable leaves no entries.
        try {
            // Example: an object with keys "1", "2" and "3" gives three entries. Input that parses
            // to null, or that has a null entry value, makes the ConcurrentHashMap copy throw. The
            // catch then sets null, which also discards any earlier good map.
            vendorConfigs = new ConcurrentHashMap<>(JSON.parseObject(info, new TypeReference<Map<Integer, VendorConfig>>() {
            }));
        } catch (Exception e) {
            vendorConfigs = null;
        }
    }

    public static void checkCellularNetworkStatus(PhoneNumberAuthHelper phoneNumberAuthHelper, Activity activity, String title, String message) {
    }

    final void useAuthSDKInfoEntry() {
        // Takes the current carrier's entry from setAuthSDKInfo, when there is one.
        VendorConfig config = vendorConfigs == null ? null : vendorConfigs.get(CarrierUtils.getCarrierType(appContext));
        // With no entry for the carrier, vendorConfig keeps its previous value, which may be null
        // or a config fetched earlier.
        if (config != null) {
            vendorConfig = config;
        }
    }

    static {
        // Runs when the class loads, so AppContextHolder must already supply the Application by
        // then. The callback is registered once per class load, not once per instance.
        instance = null;
        // 运营商SDK的授权页启动时交给当前的登录处理器，然后关闭该页面
        AppContextHolder.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    // instance is read when the callback fires, so the current singleton's handler
                    // is used. If instance is null the dereference throws and lands in the catch,
                    // where nothing is reported.
                    if ((activity instanceof LoginAuthActivity) && instance.loginAuthHandler != null) {
                        LoginAuthHandler loginAuthHandler = instance.loginAuthHandler;
                        // Missing extras give an empty phone string rather than null.
                        loginAuthHandler.setSecurityPhone(activity.getIntent().getExtras() != null ? activity.getIntent().getExtras().getString("securityphone", "") : "");
                        loginAuthHandler.handleActivity((LoginAuthActivity) activity);
                        // The activity is finished only after the handler has processed it; an
                        // exception in either call skips finish.
                        activity.finish();
                    }
                } catch (Exception e) {
                    // Failures are logged and reported as 600010, with the full stack trace in the
                    // message.
                    String stackTrace = ThrowableUtils.getStackTrace(e);
                    Logger.error(stackTrace);
                    if (instance != null) {
                        instance.reportError("600010", "未知异常:" + stackTrace);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    public void getLoginToken(Context context, int timeOut) {
        // Skips ConfigCheckTask. GetLoginTokenTask repeats the three-entry check because the flag
        // is set first.
        TokenResults.needVendorCheck = true;
        new GetLoginTokenTask(this, tokenListener, context, timeOut).execute();
    }


    private PhoneNumberAuthHelper(Context context, TokenResultListener listener) {
        this.appContext = context.getApplicationContext();
        this.tokenListener = listener;
        // Built once per instance from the application context; every fetch in the chain goes
        // through it.
        this.vendorConfigFetcher = VendorConfigFetcher.create(appContext);
    }

}
