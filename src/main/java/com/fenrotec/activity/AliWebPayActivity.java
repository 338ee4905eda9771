package com.fenrotec.activity;

import android.app.Activity;

/**
 * The web pay page.
 */
public class AliWebPayActivity extends Activity {
    /**
     * The user declined to install Alipay: the page closes.
     */
    static void decline(AliWebPayActivity activity) {
        activity.finish();
    }
}
