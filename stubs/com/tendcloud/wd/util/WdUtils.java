// Stand-in for the host framework's utilities: meta-data as text, day string, gravity, show-rate roll.
package com.tendcloud.wd.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WdUtils {
    // Any type is given as text: a numeric android:value is stored as a number.
    public static String getMETA_Data(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // The host passes an android.view.Gravity value.
    public static int getGravity(int gravity) {
        return gravity;
    }

    public static String getCurrentDay() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    // True with probability rate: always at 1 and above, never at 0.
    public static boolean rate(float rate) {
        return Math.random() < rate;
    }
}
