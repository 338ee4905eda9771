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
        setContentView(getResources().getIdentifier("qg_web_layout", "layout", getPackageName()));
        webView = (WebView) findViewById(getResources().getIdentifier("web_view", "id", getPackageName()));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(ApiConfig.baseUrl + "/h5/" + getIntent().getStringExtra("from"));
        setResult(RESULT_OK);
    }
}
