/*
 * Reads server list replies with org.json in two passes: parse isolates the array text, and
 * toMapList flattens each object into string values for a chosen set of keys.
 */
package com.zalnomex.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Two steps: parse takes {"list":[...]} and returns the array text under "list" (a bare array is
 * returned as it is); toMapList turns that array
 * text into one new HashMap per object element holding only the given keys, values as strings.
 * null, "", "0" or unreadable text gives "" or an empty list; nothing throws.
 */
public final class JsonParser {

	public static String parse(String s) {
		if (s == null) {
			return "";
		}
		String text = s.trim();
		// An array passes through unchecked; toMapList does the real parse later.
		if (text.startsWith("[")) {
			return text;
		}
		try {
			JSONArray list = new JSONObject(text).optJSONArray("list");
			// optJSONArray gives null when "list" is missing or is not an array.
			return list == null ? "" : list.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static ArrayList<HashMap<String, String>> toMapList(List keys, String s) {
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		if (s == null || s.trim().equals("") || s.trim().equals("0")) {
			return result;
		}
		try {
			JSONArray array = new JSONArray(s.trim());
			for (int i = 0; i < array.length(); i++) {
				// A trailing comma reads as a null element; it and any non-object are skipped.
				JSONObject item = array.optJSONObject(i);
				if (item == null) {
					continue;
				}
				HashMap<String, String> map = new HashMap<String, String>();
				for (int k = 0; k < keys.size(); k++) {
					String key = (String) keys.get(k);
					if (item.has(key)) {
						// String.valueOf turns a JSON null into "null" and a nested value into its
						// JSON text; keys missing from the element are left out of the map, not
						// set to empty.
						map.put(key, String.valueOf(item.get(key)));
					}
				}
				result.add(map);
			}
		} catch (Exception e) {
			// One bad element discards the rows already built, so the result is all or nothing.
			result.clear();
		}
		return result;
	}
}
