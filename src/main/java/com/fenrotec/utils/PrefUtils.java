/*
 * Static helpers that read screen, locale, telephony and network details, keep strings in the
 * app's default shared preferences and resolve resource ids from dotted names. Each call fetches
 * its system service or preferences again, so the class holds no state.
 */
package com.fenrotec.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Toasts, device details, saved settings and resource lookups by name.
 */
public final class PrefUtils {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Width, height and density of the screen in pixels and dpi.
     */
    public static int[] getScreenInfo(Context context) {
        // These values follow the current orientation, so width and height swap when the device
        // rotates.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels, metrics.densityDpi};
    }

    public static int getScreenWidth(Context context) {
        return getScreenInfo(context)[0];
    }

    public static int getScreenHeight(Context context) {
        return getScreenInfo(context)[1];
    }

    public static String getCountryCode(Context context) {
        // The context is not used. The country comes from the default locale, such as "CN", and
        // can be "".
        return Locale.getDefault().getCountry();
    }

    public static String getBluetoothMac() {
        return "";
    }

    public static String getOsLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getImsi(Context context) {
        try {
            // Without the phone-state permission getSubscriberId throws SecurityException, and a
            // null id also becomes "".
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The active network's type, or -1 with no network.
     */
    public static int getNetType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getType returns a ConnectivityManager constant such as TYPE_WIFI or TYPE_MOBILE.
        return info == null ? -1 : info.getType();
    }

    public static void putString(Context context, String key, String value) {
        // Uses the same default preferences file as getString, which is where SliderBarV2Manager
        // keeps screenType and windowRate.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * "" for a key never put.
     */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static String encrypt(String text, String key) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String text, String key) {
        // Malformed Base64 input makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * resourceRef has the form "R.<type>.<name>"; a name that is not found gives 0.
     */
    public static int getResourceId(Context context, String resourceRef) {
        // Example: "R.string.app_name" splits into R, string and app_name. A value with fewer than
        // three parts throws ArrayIndexOutOfBoundsException.
        String[] info = resourceRef.split("\\.");
        return context.getResources().getIdentifier(info[2], info[1], context.getPackageName());
    }
}
