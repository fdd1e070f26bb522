package com.caldario.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Flags and values kept in the app's default preferences.
 */
public class SharedPreferencesUtil {

    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    /**
     * False when nothing is stored under the key.
     */
    public boolean fetch(String key) {
        return preferences.getBoolean(key, false);
    }

    public void save(boolean value, String key) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * "not_found" when nothing is stored under the key.
     */
    public String fetchValue(String key) {
        return preferences.getString(key, "not_found");
    }
}
