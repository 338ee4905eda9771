/*
 * Writes error messages to logcat under one fixed tag, and only while the static flag is on; the
 * flag starts on.
 */
package com.mobile.auth.gatewayauth.utils;

import android.util.Log;

public class Logger {

    /** Set by PhoneNumberAuthHelper.setLoggerEnable. */
    public static boolean enabled = true;

    public static void error(String msg) {
        if (enabled) {
            Log.e("PhoneNumberAuth", msg);
        }
    }
}
