// Stand-in for the plug-in's density helper (com.pailedi.utils).
package com.pailedi.utils;

import android.content.Context;

public class DensityUtils {
    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
