/*
 * Hosts a user-centre web page inside an activity. getInstance makes the one manager. open() sets
 * up the shared static WebView with a JavaScript bridge and a client, loads baseUrl and applies
 * the saved screen layout. Each page call arrives through QuickGameJsInterface and is passed to a
 * Runnable on the activity's UI thread; native replies go back through sendToPage. Every method
 * reads the static activity and webView directly, so both must hold values before open, refresh,
 * sendToPage or any bridge call runs.
 */
package com.fenrotec.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.fenrotec.activity.AlipayDialogHost;
import com.fenrotec.config.ApiConfig;
import com.fenrotec.utils.PrefUtils;

import org.json.JSONObject;

/**
 * The user centre: its page, its views and the float service intent.
 */
public final class SliderBarV2Manager {
    /**
     * Shared across the process; reset clears it and the next getInstance builds a fresh one.
     */
    private static SliderBarV2Manager instance;
    /**
     * Used for every UI-thread post, resource lookup and preference read. It is never assigned in
     * this class, and while it is null those calls throw.
     */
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
    /**
     * Built once when the instance is constructed, from ApiConfig.baseUrl plus the user-centre
     * path.
     */
    public String baseUrl = ApiConfig.baseUrl + "/usercenter";
    /**
     * Field initialisers run in order, so baseUrl already holds its value here and backUrl starts
     * as the same start page.
     */
    public String backUrl = baseUrl;

    /**
     * Made once; the first call keeps the application context and aims the float service intent
     * at this app.
     */
    public static SliderBarV2Manager getInstance(Activity activity) {
        if (instance == null) {
            instance = new SliderBarV2Manager();
            // Set only when a new instance is made. A later call with another activity keeps the
            // first application context until reset.
            appContext = activity.getApplicationContext();
            instance.floatServiceIntent = new Intent().setPackage(appContext.getPackageName());
        }
        return instance;
    }

    /**
     * The status bar becomes transparent, and the two layout flags let content draw beneath it
     * with stable insets.
     */
    public static void setStatusBarTransparent(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Drops the instance; the next getInstance makes a new one.
     */
    public void reset() {
        // Only the static reference is cleared; activity, webView, appContext and businessUrl keep
        // their values.
        instance = null;
    }

    public void refresh() {
        // Always reloads the start page, not the page currently shown.
        webView.loadUrl(baseUrl);
    }

    /**
     * Binds the page of the open screen: the bridge, the client, the start page, then the saved
     * layout (screenType and windowRate) or, with none saved, full screen.
     */
    public void open() {
        // JavaScript and the bridge are enabled before loadUrl, because an added interface only
        // reaches pages loaded after it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new QuickGameJsInterface(), "nativeBridge");
        webView.setWebViewClient(new BrowserClient());
        webView.loadUrl(baseUrl);
        // PrefUtils gives "" for a key never saved, so a first run chooses full screen.
        String screenType = PrefUtils.getString(activity, "screenType");
        // With a saved screenType the saved windowRate is parsed as well. An empty or non-numeric
        // rate makes parseDouble throw NumberFormatException. Example: "1" and "0.6" give
        // OrientationRunnable(this, 0.6, "1").
        activity.runOnUiThread(TextUtils.isEmpty(screenType) ? new FullScreenRunnable(this)
                : new OrientationRunnable(this, Double.parseDouble(PrefUtils.getString(activity, "windowRate")), screenType));
    }

    /**
     * Sends a message to the page's onNativeCallback.
     */
    public void sendToPage(JSONObject message) {
        // WebView calls have to come from the UI thread, so the message is posted there rather
        // than sent on the caller's thread.
        activity.runOnUiThread(new NativeCallbackRunnable(this, message));
    }

    static int res(String name, String type) {
        // Gives 0 when no resource of that name and type exists in the app's package.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    static String text(String name) {
        // An id of 0 from res makes getString throw Resources.NotFoundException.
        return activity.getString(res(name, "string"));
    }

    /**
     * The page's calls; they come on the page's thread and go on to the UI thread.
     */
    public final class QuickGameJsInterface {
        /**
         * Lets the runnables this class creates reach the manager that owns the bridge.
         */
        public final SliderBarV2Manager outer = SliderBarV2Manager.this;

        @JavascriptInterface
        public void goBack() {
            activity.runOnUiThread(new BackNavigationRunnable(this));
        }

        @JavascriptInterface
        public void switchAccount() {
            activity.runOnUiThread(new AccountSwitchRunnable(this));
        }

        @JavascriptInterface
        public void logout() {
            activity.runOnUiThread(new LogoutRunnable(this));
        }

        @JavascriptInterface
        public void setStatusBarColor(String color) {
            activity.runOnUiThread(new StatusBarColorRunnable(this, color));
        }

        /**
         * screenType 1 is landscape, 0 portrait; windowRate is the share of the screen the page
         * takes.
         */
        @JavascriptInterface
        public void setScreen(String screenType, String windowRate) {
            // Both values are saved before the layout change so the next open() brings back the
            // same layout. The rate is stored as it was given, so a value that cannot be parsed
            // also makes open() throw later.
            PrefUtils.putString(activity, "screenType", screenType);
            PrefUtils.putString(activity, "windowRate", windowRate);
            activity.runOnUiThread(new OrientationRunnable(outer, Double.parseDouble(windowRate), screenType));
        }

        @JavascriptInterface
        public void resetScreen() {
            activity.runOnUiThread(new PortraitResetRunnable(outer));
        }

        @JavascriptInterface
        public void customService() {
            activity.runOnUiThread(new CustomServiceRunnable(this));
        }

        @JavascriptInterface
        public void bindPhone() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread because dialogs are built there; the four texts come
                    // from string resources looked up by name.
                    ConfirmDialog dialog = new ConfirmDialog(outer, activity, null, text("uc_bind_title"),
                            text("uc_bind_content"), text("uc_bind_confirm"), text("uc_cancel"));
                    dialog.setClickListener(new BindDialogListener(outer, dialog, new Bundle(), new Intent()));
                    dialog.show();
                }
            });
        }

        @JavascriptInterface
        public void callAliPay(String url) {
            // Unlike the other bridge calls, this one runs on the bridge's own thread, and its
            // outcome arrives later in H5PayResultCallback.
            new PayTask(activity).payInterceptorWithUrl(url, true, new H5PayResultCallback(this));
        }
    }

    public final class BrowserClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every page load; the referrer reaches RefererValueCallback asynchronously
            // as a JSON-encoded string.
            view.evaluateJavascript("document.referrer", new RefererValueCallback(this));
        }

        /**
         * An Alipay link goes to the Alipay app; with no app to open it, a dialog offers the
         * download page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning offerAlipay's result decides whether the WebView still loads the url
            // itself: true stops it.
            return AlipayDialogHost.offerAlipay(activity, url, new AlipayDownloadClickListener(this), null);
        }

        /**
         * The page failed to load: the secondary layout offers retry and cancel.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The main layout is hidden first so that only the secondary one stays visible; a view
            // whose id is not found makes this line throw.
            activity.findViewById(res("slider_main", "id")).setVisibility(View.GONE);
            activity.findViewById(res("slider_secondary", "id")).setVisibility(View.VISIBLE);
        }
    }

    public static final class UIRecive {
    }
}
