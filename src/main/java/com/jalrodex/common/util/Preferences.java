/*
 * Static access to one private SharedPreferences file. init must be called before any getter or
 * setter, which otherwise fail on the null field.
 */
package com.jalrodex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @desc SharedPreferences 封装
 */
public class Preferences {

    private static final String NAME = "common_preferences";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context is used so the stored object does not keep a reference to an
        // activity.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 0 when the key was never stored.
     */
    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background, but the new value is visible to reads in this
        // process at once.
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * "" when the key was never stored.
     */
    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
