/*
 * Part of the stand-in for the app's web server (see StandInServer): a small JSON reader and
 * writer. The reader is lenient, as the app's bodies need: a value that is not a string, object
 * or array is read as its bare text (numbers and the app's unquoted values stay Strings).
 */
package com.zalnomex.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String text;
	private int at;

	private Json(String text) {
		this.text = text;
	}

	/** Map (keys in order), List, or String; throws IllegalArgumentException on bad text. */
	static Object parse(String text) {
		Json json = new Json(text);
		Object value = json.value();
		json.space();
		if (json.at != text.length()) throw json.error();
		return value;
	}

	private Object value() {
		space();
		if (at >= text.length()) throw error();
		char c = text.charAt(at);
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			at++;
			space();
			if (next('}')) return map;
			do {
				space();
				if (at >= text.length() || text.charAt(at) != '"') throw error();
				String key = string();
				space();
				if (!next(':')) throw error();
				map.put(key, value());
				space();
			} while (next(','));
			if (!next('}')) throw error();
			return map;
		}
		if (c == '[') {
			List<Object> list = new ArrayList<Object>();
			at++;
			space();
			if (next(']')) return list;
			do {
				list.add(value());
				space();
			} while (next(','));
			if (!next(']')) throw error();
			return list;
		}
		if (c == '"') return string();
		int start = at;
		while (at < text.length() && ",}]".indexOf(text.charAt(at)) < 0) at++;
		return text.substring(start, at).trim();
	}

	private String string() {
		StringBuilder out = new StringBuilder();
		at++;
		while (at < text.length()) {
			char c = text.charAt(at++);
			if (c == '"') return out.toString();
			if (c != '\\') {
				out.append(c);
				continue;
			}
			if (at >= text.length()) break;
			c = text.charAt(at++);
			if (c == 'u' && at + 4 <= text.length()) {
				out.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
				at += 4;
			} else {
				int i = "bfnrt".indexOf(c);
				out.append(i < 0 ? c : "\b\f\n\r\t".charAt(i));
			}
		}
		throw error();
	}

	private boolean next(char c) {
		if (at < text.length() && text.charAt(at) == c) {
			at++;
			return true;
		}
		return false;
	}

	private void space() {
		while (at < text.length() && Character.isWhitespace(text.charAt(at))) at++;
	}

	private IllegalArgumentException error() {
		return new IllegalArgumentException("bad JSON at " + at);
	}

	/** Writes Map, List, Number (bare) and anything else as a JSON string. */
	static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(value, out);
		return out.toString();
	}

	private static void write(Object value, StringBuilder out) {
		if (value instanceof Map) {
			String comma = "";
			out.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				out.append(comma);
				comma = ",";
				write(String.valueOf(e.getKey()), out);
				out.append(':');
				write(e.getValue(), out);
			}
			out.append('}');
		} else if (value instanceof List) {
			String comma = "";
			out.append('[');
			for (Object item : (List<?>) value) {
				out.append(comma);
				comma = ",";
				write(item, out);
			}
			out.append(']');
		} else if (value instanceof Number) {
			out.append(value);
		} else {
			String s = String.valueOf(value);
			out.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"' || c == '\\') out.append('\\').append(c);
				else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
				else out.append(c);
			}
			out.append('"');
		}
	}
}
