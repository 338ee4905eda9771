package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.mobile.auth.gatewayauth.cmcc.CmccAuthHandler;
import com.mobile.auth.gatewayauth.ctcc.CtccAuthHandler;
import com.mobile.auth.gatewayauth.loginauth.LoginAuthHandler;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.mobile.auth.gatewayauth.model.VendorConfig;
import com.mobile.auth.gatewayauth.utils.AppContextHolder;
import com.mobile.auth.gatewayauth.utils.Logger;
import com.mobile.auth.gatewayauth.utils.ThrowableUtils;
import com.mobile.auth.gatewayauth.vendorconfig.VendorConfigFetcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 核心入口类 Native方法
 */
public class PhoneNumberAuthHelper {

    private static AuthUIConfig authUIConfig;
    Context appContext;
    /**
     * Read by the activity lifecycle callback below; volatile so a value written on another thread
     * is seen there.
     */
    protected static volatile PhoneNumberAuthHelper instance;
    TokenResultListener tokenListener;
    VendorConfigFetcher vendorConfigFetcher;

    LoginAuthHandler loginAuthHandler;
    CmccAuthHandler cmccAuthHandler;
    CtccAuthHandler ctccAuthHandler;

    private LinkedHashMap<String, AuthRegisterViewConfig> authRegisterViewConfigs;
    private ArrayList<AuthRegisterXmlConfig> authRegisterXmlConfigs;
    private ArrayList<Object> customBodyViews;

    /**
     * 取号预取号环境检查
     */
    public native boolean checkEnvAvailable();

    @Deprecated
    public native void setDebugMode(boolean debugMode);

    /**
     * @return 单例模式保证一个应用仅有一个PhoneNumberAuthHelper实例
     */
    public native static PhoneNumberAuthHelper getInstance(Context c, TokenResultListener tokenResultListener);

    /**
     * 设置自定义授权页面UI
     */
    public native void setAuthUIConfig(AuthUIConfig authUIConfig);

    private native void e();

    /**
     * 此接口用于业务层设置sdk授权页面相关事件点击监听回调
     */
    public native void setUIClickListener(AuthUIControlClickListener uiClickListener);

    /**
     * 检查SDK环境是否支持认证, 旧接口，不建议使用
     */
    @Deprecated
    public native InitResult checkAuthEnvEnable();

    /**
     * 取号接口
     */
    @Deprecated
    public native void preLogin(int timeOut, PreLoginResultListener preLoginResultListener);

    /**
     * 一键登录接口
     */
    @Deprecated
    public native void getAuthToken(int timeOut);

    public native void getLoginToken(int timeOut);

    /**
     * 校验接口
     */
    public native void getVerifyToken(int timeOut);

    /**
     * 加速拉起授权页
     */
    public native void accelerateLoginPage(int timeOut, PreLoginResultListener preLoginResultListener);


    public native void quitLoginPage();


    @Deprecated
    public native void quitAuthActivity();

    public native void hideLoginLoading();


    // 日志开关
    public native void setLoggerEnable(boolean enable);


    /**
     * 获取当前SIM卡运营商英文缩写
     */
    public native String getCurrentCarrierName();

    public native static String getVersion();

    public native void removeAuthRegisterViewConfig();

    public native void removeAuthRegisterXmlConfig();

    public native void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig viewConfig);

    public native void addAuthRegisterXmlConfig(AuthRegisterXmlConfig viewConfig);

    public native ArrayList<AuthRegisterXmlConfig> getAuthRegisterXmlConfigList();

    public native LinkedHashMap<String, AuthRegisterViewConfig> getAuthRegistViewConfigList();

    public native ArrayList<Object> getAllCustomBodyViews();

    public native static AuthUIConfig getAuthUIConfig();

    public native void setAuthListener(TokenResultListener listener);

    public native void setUploadEnable(boolean enable);

    /**
     * Tasks treat exactly three entries as a parsed AppID/secret. Null or any other size fails
     * with 600017 wherever needVendorCheck applies.
     */
    ConcurrentHashMap<Integer, VendorConfig> vendorConfigs;
    /**
     * Null until a fetch has parsed a result. Tasks fetch first while it is null. Once set, it is
     * reused, and d is called when its vendor key differs from the current one.
     */
    VendorConfig vendorConfig = null;

    native void a(int type, PreLoginResultListener preLoginResultListener);


    native void a(int type);

    native void a(Context context, int type);

    protected native LoginAuthHandler c();

    private native void a(Object loginResult);

    protected native CmccAuthHandler a();

    protected native CtccAuthHandler b();

    final native void a(Context context, boolean checkOnly, int type, int mode);

    native void a(String code, String message);

    public native void clearPreInfo();

    public native void setAuthSDKInfo(String info);

    public static native void checkCellularNetworkStatus(PhoneNumberAuthHelper phoneNumberAuthHelper, Activity activity, String title, String message);

    final native void d();

    static {
        // Both libraries are loaded during class initialization, before any native method on this
        // class can be called.
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
        instance = null;
        System.loadLibrary("core");
        // 运营商SDK的授权页启动时交给当前的登录处理器，然后关闭该页面
        AppContextHolder.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    // Only LoginAuthActivity is intercepted, and only once a login handler exists;
                    // every other activity passes through untouched.
                    if ((activity instanceof LoginAuthActivity) && instance.loginAuthHandler != null) {
                        LoginAuthHandler loginAuthHandler = instance.loginAuthHandler;
                        // Missing extras give an empty string, never null, so the handler always
                        // receives a value.
                        loginAuthHandler.setSecurityPhone(activity.getIntent().getExtras() != null ? activity.getIntent().getExtras().getString("securityphone") : "");
                        loginAuthHandler.handleActivity((LoginAuthActivity) activity);
                        // Finishing comes after handleActivity, so the handler has the activity
                        // before it closes.
                        activity.finish();
                    }
                } catch (Exception e) {
                    String stackTrace = ThrowableUtils.getStackTrace(e);
                    Logger.error(stackTrace);
                    if (instance != null) {
                        // Any failure while handing over is reported as 600010 with the full stack
                        // trace in the message.
                        instance.a("600010", "未知异常:" + stackTrace);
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


    public native void getLoginToken(Context context, int timeOut);


    /**
     * Only the application context is kept, so an Activity passed in is not retained. Each
     * instance gets its own fetcher built from that context.
     */
    private PhoneNumberAuthHelper(Context context, TokenResultListener listener) {
        this.appContext = context.getApplicationContext();
        this.tokenListener = listener;
        this.vendorConfigFetcher = VendorConfigFetcher.create(appContext);
    }

}
