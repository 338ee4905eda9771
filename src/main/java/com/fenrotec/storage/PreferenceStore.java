/*
 * Wraps one private SharedPreferences file chosen by name to read and write string values. Each
 * getInstance call makes a new wrapper over the same named file.
 */
package com.fenrotec.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preference file.
 */
public final class PreferenceStore {
    private final SharedPreferences prefs;

    private PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PreferenceStore getInstance(Context context, String name) {
        return new PreferenceStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * null for a key never put.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        prefs.edit().putString(key, value).apply();
    }
}
