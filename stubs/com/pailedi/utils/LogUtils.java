// Stand-in for the plug-in's log helper (com.pailedi.utils).
package com.pailedi.utils;

import android.util.Log;

public class LogUtils {
    public static boolean isLog = true;

    public static void e(String tag, String msg) {
        if (isLog) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isLog) {
            Log.e(tag, msg, tr);
        }
    }
}
