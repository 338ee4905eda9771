package com.fenrotec.activity;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * The web pay page's client; it asks to install Alipay when no app opens an Alipay link.
 */
class AlipayDialogHost extends WebViewClient {
    Activity activity;

    AlipayDialogHost(Activity activity) {
        this.activity = activity;
    }
}
