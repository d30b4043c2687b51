/*
 * Runs read-only SQL over the city tree and flattens each result row into one comma-joined string,
 * with the column values in SELECT order. Every public method goes through query, which goes
 * through getDatabase, so all callers share one open handle. Callers split a row on commas to get
 * its fields.
 */
package com.zalnomex.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnomex.ZalnoMexApplication;

import java.util.ArrayList;

/**
 * Reads the bundled city database (table city: id, parent_id, name, code, pinyin, fullname;
 * provinces have parent_id 0). Lists hold "id,name,code" rows; searches hold
 * "id,fullname,code,name" rows of leaves (rows without children) only. No field holds a comma.
 */
public final class CityData {
	private static SQLiteDatabase database;
	private static Object owner;

	/**
	 * Opens the database once per application instance and keeps the handle.
	 */
	private static synchronized SQLiteDatabase getDatabase() {
		// Reopens when there is no handle yet, when the application object has changed (as between
		// test runs) or when the old handle was closed.
		if (database == null || owner != ZalnoMexApplication.getInstance() || !database.isOpen()) {
			owner = ZalnoMexApplication.getInstance();
			database = ZalnoMexApplication.openDatabase();
		}
		return database;
	}

	private static ArrayList query(String sql, String[] args) {
		ArrayList rows = new ArrayList();
		Cursor cursor = getDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				// Column 0 starts the row and each later column is prefixed with a comma, so three
				// columns give "id,name,code".
				StringBuilder row = new StringBuilder(cursor.getString(0));
				for (int i = 1; i < cursor.getColumnCount(); i++) {
					row.append(",").append(cursor.getString(i));
				}
				rows.add(row.toString());
			}
		} finally {
			// Closed in finally so a failing read does not leak the cursor.
			cursor.close();
		}
		return rows;
	}

	/**
	 * The rows under parent key ("0" for the top level), in id order.
	 */
	public static ArrayList loadCities(String parentKey) {
		return getSubCities(parentKey);
	}

	/**
	 * The children of the row with this key, in id order; empty for a leaf.
	 */
	public static ArrayList getSubCities(String key) {
		return query("SELECT id, name, code FROM city WHERE parent_id = ? ORDER BY id",
				new String[] { key });
	}

	/**
	 * Leaves whose own, parent's or grandparent's pinyin starts with the letters.
	 */
	public static ArrayList searchByPinyin(String letters) {
		// ?1 is bound once and used three times; the two LEFT JOINs leave p or g null for rows
		// less than two levels deep, so those rows can still match on their own pinyin.
		return query("SELECT c.id, c.fullname, c.code, c.name FROM city c"
				+ " LEFT JOIN city p ON p.id = c.parent_id LEFT JOIN city g ON g.id = p.parent_id"
				+ " WHERE NOT EXISTS (SELECT 1 FROM city d WHERE d.parent_id = c.id)"
				+ " AND (c.pinyin LIKE lower(?1) || '%' OR p.pinyin LIKE lower(?1) || '%'"
				+ " OR g.pinyin LIKE lower(?1) || '%') ORDER BY c.id", new String[] { letters });
	}

	/**
	 * Leaves whose full name ("province city district") contains the text.
	 */
	public static ArrayList searchByName(String text) {
		return query("SELECT c.id, c.fullname, c.code, c.name FROM city c"
				+ " WHERE NOT EXISTS (SELECT 1 FROM city d WHERE d.parent_id = c.id)"
				+ " AND c.fullname LIKE '%' || ? || '%' ORDER BY c.id", new String[] { text });
	}

	/**
	 * The code of the first row with exactly this name, or "" when there is none.
	 */
	public static String getCityCode(String name) {
		ArrayList rows = query("SELECT code FROM city WHERE name = ? ORDER BY id LIMIT 1",
				new String[] { name });
		// The query selects only code, so the single row string is the code itself.
		return rows.isEmpty() ? "" : (String) rows.get(0);
	}
}
