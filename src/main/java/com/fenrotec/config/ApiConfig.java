/*
 * Static settings that init fills from the manifest meta-data. Request URLs and bodies read them,
 * so init must run before the first request.
 */
package com.fenrotec.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Server address and product settings, read from the application's meta-data. A key that is
 * absent keeps the current value.
 */
public final class ApiConfig {
    public static String baseUrl = "";
    public static String productId = "";
    public static String channelId = "";
    public static String productCode = "";
    public static int displayMode;

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // With no meta-data at all, every field stays unchanged.
            if (meta == null) {
                return;
            }
            baseUrl = text(meta, "fenrotec_base_url", baseUrl);
            productId = text(meta, "fenrotec_product_id", productId);
            channelId = text(meta, "fenrotec_channel_id", channelId);
            productCode = text(meta, "fenrotec_product_code", productCode);
            // The display mode goes through text() as a string. An integer meta-data value of 2
            // becomes "2" and parses to 2, and an absent key re-parses the current value, which
            // starts as "0".
            displayMode = Integer.parseInt(text(meta, "fenrotec_display_mode", "" + displayMode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static String text(Bundle meta, String key, String value) {
        // Meta-data values may be Integer, Boolean or String, which is why String.valueOf is used;
        // a null or empty value returns the fallback.
        return meta.get(key) == null || "".equals(meta.get(key)) ? value : String.valueOf(meta.get(key));
    }
}
