/*
 * WebView client of the web pay page that intercepts alipays: and alipay: links. It opens such a
 * link in an app that handles it, or, when no app does, shows a dialog offering to install Alipay
 * with the caller's two listeners.
 */
package com.fenrotec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web pay page's client: an Alipay link goes to the Alipay app; when no app opens it, a
 * dialog asks to install Alipay.
 */
public class AlipayDialogHost extends WebViewClient {
    Activity activity;

    AlipayDialogHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Casts the activity to AliWebPayActivity, so this client works only on that page, which
        // is where it is created.
        return offerAlipay(activity, url, new OpenAlipayListener(this), new AliWebPayDialogListener((AliWebPayActivity) activity));
    }

    /**
     * An Alipay link goes to the Alipay app; when no app opens it, a dialog asks to install Alipay.
     * Other links are left to the page.
     */
    public static boolean offerAlipay(Activity activity, String url, DialogInterface.OnClickListener install, DialogInterface.OnClickListener cancel) {
        // Both prefixes are needed: "alipays:x" does not start with "alipay:" because of the s.
        if (!url.startsWith("alipays:") && !url.startsWith("alipay:")) {
            // Returning false lets the WebView load the link itself.
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity gives null when no installed activity handles the link.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Resources res = activity.getResources();
            // The dialog text and button labels are looked up by resource name in the host app's
            // package.
            new AlertDialog.Builder(activity)
                    .setMessage(res.getIdentifier("toast_text_pay_failed_need_install_alipay", "string", activity.getPackageName()))
                    .setPositiveButton(res.getIdentifier("alipay_install", "string", activity.getPackageName()), install)
                    .setNegativeButton(res.getIdentifier("uc_cancel", "string", activity.getPackageName()), cancel)
                    .show();
        }
        // Returning true stops the WebView from loading the Alipay link, whether or not an app
        // took it.
        return true;
    }
}
