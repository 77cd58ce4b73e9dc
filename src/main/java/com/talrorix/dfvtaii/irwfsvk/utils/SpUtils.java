/*
 * Reads and writes string values under keys in one private SharedPreferences file, chosen by name
 * when constructed.
 */
package com.talrorix.dfvtaii.irwfsvk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in one private SharedPreferences file.
 */
public class SpUtils {
    private final SharedPreferences preferences;

    public SpUtils(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; a later getString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
