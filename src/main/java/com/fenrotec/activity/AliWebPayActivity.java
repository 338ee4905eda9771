package com.fenrotec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The web pay page of the "url" extra; AlipayDialogHost handles its Alipay links.
 */
public class AliWebPayActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getResources().getIdentifier("qg_web_layout", "layout", getPackageName()));
        webView = (WebView) findViewById(getResources().getIdentifier("web_view", "id", getPackageName()));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AlipayDialogHost(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * The user declined to install Alipay: the page closes.
     */
    static void decline(AliWebPayActivity activity) {
        activity.finish();
    }
}
