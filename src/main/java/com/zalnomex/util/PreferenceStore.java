/*
 * Thin wrapper that reads and writes strings in the private preferences file named "zalnomex";
 * wrappers from separate getInstance calls see each other's writes.
 */
package com.zalnomex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file. Each getInstance returns a wrapper over the same file,
 * and every put is written at once.
 */
public final class PreferenceStore {
	private final SharedPreferences preferences;

	private PreferenceStore(Context context) {
		preferences = context.getSharedPreferences("zalnomex", Context.MODE_PRIVATE);
	}

	public static PreferenceStore getInstance(Context context) {
		return new PreferenceStore(context);
	}

	/**
	 * Returns def (which may be null) when the key is not stored.
	 */
	public String getString(String key, String def) {
		return preferences.getString(key, def);
	}

	public void putString(String key, String value) {
		// commit writes synchronously on the calling thread; its boolean result is not checked.
		preferences.edit().putString(key, value).commit();
	}
}
