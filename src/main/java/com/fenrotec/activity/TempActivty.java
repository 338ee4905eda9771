/*
 * Opens a server web page whose path after /h5/ comes from the "from" extra, and always reports
 * RESULT_OK to the caller. showPage is static so that other activities can reuse the same layout
 * and load logic.
 */
package com.fenrotec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.fenrotec.config.ApiConfig;

/**
 * A web page of the server, chosen by the "from" extra (real-name check, phone binding).
 */
public class TempActivty extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        webView = showPage(this, ApiConfig.baseUrl + "/h5/" + getIntent().getStringExtra("from"));
        // Set right away, so the caller gets RESULT_OK however the page is left.
        setResult(RESULT_OK);
    }

    /**
     * Lays out the web page screen and loads the page, JavaScript on.
     */
    static WebView showPage(Activity activity, String url) {
        activity.setContentView(activity.getResources().getIdentifier("qg_web_layout", "layout", activity.getPackageName()));
        WebView webView = (WebView) activity.findViewById(activity.getResources().getIdentifier("web_view", "id", activity.getPackageName()));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        return webView;
    }
}
