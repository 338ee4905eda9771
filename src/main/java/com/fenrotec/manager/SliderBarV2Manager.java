package com.fenrotec.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrotec.config.ApiConfig;

/**
 * The user centre: its page, its views and the float service intent.
 */
public final class SliderBarV2Manager {
    private static SliderBarV2Manager instance;
    public static Activity activity;
    public static WebView webView;
    public static Context appContext;
    public static String businessUrl;
    public Intent floatServiceIntent;
    public Activity floatActivity;
    public View rootLayout;
    public View contentLayout;
    public View spacerStart;
    public View spacerEnd;
    public String baseUrl = ApiConfig.baseUrl + "/usercenter";
    public String backUrl = baseUrl;

    /**
     * Made once; the first call keeps the application context and aims the float service intent
     * at this app.
     */
    public static SliderBarV2Manager getInstance(Activity activity) {
        if (instance == null) {
            instance = new SliderBarV2Manager();
            appContext = activity.getApplicationContext();
            instance.floatServiceIntent = new Intent().setPackage(appContext.getPackageName());
        }
        return instance;
    }

    public static void setStatusBarTransparent(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Drops the instance; the next getInstance makes a new one.
     */
    public void reset() {
        instance = null;
    }

    public void refresh() {
        if (webView != null) {
            webView.loadUrl(baseUrl);
        }
    }

    public final class QuickGameJsInterface {
        public final SliderBarV2Manager outer = SliderBarV2Manager.this;
    }

    public final class BrowserClient extends WebViewClient {
    }

    public static final class UIRecive {
    }
}
