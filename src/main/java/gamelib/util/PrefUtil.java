/*
 * Wraps one key in the default SharedPreferences for int reads and writes. When daily is set,
 * every read and write goes through a key prefixed with the current date, so a new day starts from
 * the default value again. A static helper writes a boolean under a plain key and ignores the
 * daily rule.
 */
package gamelib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PrefUtil {
    private final SharedPreferences prefs;
    private final String key;
    private final boolean daily;

    public PrefUtil(Context context, String key, boolean daily) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.key = key;
        this.daily = daily;
    }

    public static void saveValue(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    private String currentKey() {
        if (!daily) {
            return key;
        }
        // Locale.US keeps the date digits ASCII whatever the device locale is, and the date uses
        // the device's local time, so key count is stored as yyyyMMdd_count.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis())) + "_" + key;
    }

    public int lGetValue(Integer defValue) {
        return prefs.getInt(currentKey(), defValue);
    }

    public void lSaveValue(Integer value) {
        prefs.edit().putInt(currentKey(), value).apply();
    }
}
