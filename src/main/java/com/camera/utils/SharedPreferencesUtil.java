/*
 * Writes a boolean into the private "config" preferences file. apply() commits to disk in the
 * background.
 */
package com.camera.utils;

import android.content.Context;

public class SharedPreferencesUtil {
    private static final String NAME = "config";

    public static void saveBooleanData(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
