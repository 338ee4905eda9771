package com.fenrotec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web pay page's client: an Alipay link goes to the Alipay app; when no app opens it, a
 * dialog asks to install Alipay.
 */
class AlipayDialogHost extends WebViewClient {
    Activity activity;

    AlipayDialogHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("alipays:") && !url.startsWith("alipay:")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getResources().getIdentifier("toast_text_pay_failed_need_install_alipay", "string", activity.getPackageName()))
                    .setPositiveButton("立即安装", new OpenAlipayListener(this))
                    .setNegativeButton("取消", new AliWebPayDialogListener((AliWebPayActivity) activity))
                    .show();
        }
        return true;
    }
}
