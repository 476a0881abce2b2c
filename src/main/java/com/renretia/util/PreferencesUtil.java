/*
 * Static wrappers over one private SharedPreferences file, looked up again through the given
 * Context on every call. Each getter returns the caller's default when the key is absent.
 * putString commits its write with apply.
 */
package com.renretia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {

	private static final String PREFS_NAME = "renretia_prefs";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// apply returns before the write reaches disk, but a read in the same process right after
		// already sees the new value.
		getPreferences(context).edit().putString(key, value).apply();
	}
}
