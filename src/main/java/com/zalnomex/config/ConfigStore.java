package com.zalnomex.config;

import com.zalnomex.ZalnoMexApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The shipped settings: assets/config.properties (server, testMode, source, company) and text
 * assets such as citycode. Missing values read as "" (false for getBoolean), never null.
 */
public final class ConfigStore {
	private static Properties properties;

	private static synchronized Properties load() {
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
		return load().getProperty(key, "").trim();
	}

	public static boolean getBoolean(String key) {
		return Boolean.parseBoolean(getValue(key));
	}

	/**
	 * The whole text asset in the given charset, trimmed; "" when it cannot be read.
	 */
	public static String readText(String name, String charset) {
		try {
			InputStream in = ZalnoMexApplication.getInstance().getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return new String(out.toByteArray(), charset).trim();
		} catch (Exception e) {
			return "";
		}
	}
}
