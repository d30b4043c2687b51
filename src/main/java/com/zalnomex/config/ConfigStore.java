/*
 * Caches config.properties from the application's assets on first access behind a synchronized
 * loader. Other text assets are read again on every call, with no caching.
 */
package com.zalnomex.config;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.util.HttpUtil;

import java.io.InputStream;
import java.util.Properties;

/**
 * The shipped settings: assets/config.properties (server, testMode, source, company) and text
 * assets such as citycode. Missing values read as "" (false for getBoolean), never null.
 */
public final class ConfigStore {
	private static Properties properties;

	private static synchronized Properties load() {
		// If loading fails, properties stays null and the partly filled Properties is returned, so
		// the next call tries the asset again.
		if (properties == null) {
			Properties loaded = new Properties();
			try {
				InputStream in = ZalnoMexApplication.getInstance().getAssets().open("config.properties");
				loaded.load(in);
				in.close();
				properties = loaded;
			} catch (Exception e) {
				e.printStackTrace();
				return loaded;
			}
		}
		return properties;
	}

	public static String getValue(String key) {
		// Values are trimmed, so "true " still reads as true in getBoolean.
		return load().getProperty(key, "").trim();
	}

	public static boolean getBoolean(String key) {
		// Only "true", in any letter case, gives true; values such as "1" or "yes" give false.
		return Boolean.parseBoolean(getValue(key));
	}

	/**
	 * The whole text asset in the given charset, trimmed; "" when it cannot be read.
	 */
	public static String readText(String name, String charset) {
		try {
			return new String(HttpUtil.readStream(ZalnoMexApplication.getInstance().getAssets().open(name)), charset).trim();
		} catch (Exception e) {
			return "";
		}
	}
}
