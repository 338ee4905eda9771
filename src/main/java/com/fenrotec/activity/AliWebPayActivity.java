/*
 * Activity that shows the web page named by its url extra and installs AlipayDialogHost to handle
 * the page's Alipay links. decline() closes it.
 */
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
        webView = TempActivty.showPage(this, getIntent().getStringExtra("url"));
        // Set on the view that showPage returned, so links the page follows go through the Alipay
        // check.
        webView.setWebViewClient(new AlipayDialogHost(this));
    }

    /**
     * The user declined to install Alipay: the page closes.
     */
    static void decline(AliWebPayActivity activity) {
        activity.finish();
    }
}
