/*
 * Stateless helpers that resolve the app's storage directory through the ZalnoMexApplication
 * instance and read, write or list files there. The read and parse helpers turn every exception
 * into a neutral value ("", 0 or the input) instead of throwing, and writeFile only logs, so
 * callers must check results rather than catch.
 */
package com.zalnomex.util;

import android.content.Context;
import android.os.Build;

import com.zalnomex.ZalnoMexApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * File, storage, date and text helpers. Text files are read and written as UTF-8.
 */
public final class FileUtil {
	/**
	 * Where the bundled city database is copied; set by ZalnoMexApplication.onCreate to a file
	 * in the app's files directory, whose parent exists.
	 */
	public static String databasePath;

	/**
	 * True when the app's storage directory exists and can be written.
	 */
	public static boolean isSdCardAvailable() {
		// getExternalStorageDir creates the directory first, so false here mostly means it could
		// not be created or cannot be written.
		File dir = new File(getExternalStorageDir());
		return dir.isDirectory() && dir.canWrite();
	}

	/**
	 * The app's external files directory, or its internal files directory when external storage
	 * is not available.
	 */
	public static String getExternalStorageDir() {
		Context context = ZalnoMexApplication.getInstance();
		// Null when shared storage is not mounted, hence the internal fallback.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		return dir.getPath();
	}

	/**
	 * The folder name under Android/data/: the package name.
	 */
	public static String getAppFolderName(int level) {
		return ZalnoMexApplication.getInstance().getPackageName();
	}

	/**
	 * The whole file as text, or "" when it is absent or unreadable.
	 */
	/**
	 * The name an image is cached under: its URL's last path segment without the extension, so
	 * ".../img/p12.jpg" gives "p12"; a last segment without a dot is taken whole.
	 */
	public static String getImageName(String url) {
		int slash = url.lastIndexOf("/");
		int dot = url.lastIndexOf(".");
		// dot > slash keeps a dot in an earlier segment from cutting the name: "a.b/c" gives "c".
		return url.substring(slash + 1, dot > slash ? dot : url.length());
	}

	public static String readFile(String path) {
		try {
			// The bytes are decoded as UTF-8; a missing file throws FileNotFoundException and
			// lands in the catch.
			return new String(HttpUtil.readStream(new FileInputStream(path)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Replaces the file's content, making missing parent directories; null is written as "".
	 */
	public static void writeFile(String path, String content) {
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			OutputStream out = new FileOutputStream(file);
			// Opening the stream has already emptied the file, so a failing write leaves it empty
			// or partial.
			out.write((content == null ? "" : content).getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Milliseconds of the date in the given pattern, or 0 when it cannot be parsed.
	 */
	public static long parseDate(String date, String pattern) {
		try {
			// A new SimpleDateFormat on each call, since that class is not thread-safe; the
			// default locale and time zone apply.
			return new SimpleDateFormat(pattern).parse(date).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getApiLevel() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * The package's versionName; flags go to getPackageInfo.
	 */
	public static String getVersionName(int flags) {
		try {
			Context context = ZalnoMexApplication.getInstance();
			return context.getPackageManager().getPackageInfo(context.getPackageName(), flags).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss" shown as "yyyy年MM月dd日 HH:mm"; other text is
	 * returned as it is.
	 */
	public static String formatTime(String time) {
		if (time == null) {
			return "";
		}
		try {
			// parse(String) reads from the start and ignores trailing text, so a ":ss" suffix is
			// accepted and dropped.
			return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(
					new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time));
		} catch (Exception e) {
			return time;
		}
	}

	/**
	 * Tab text size in sp from the smaller screen side.
	 */
	public static int getTabTextSize(int height, int width) {
		int side = Math.min(height, width);
		// Example: a 480 x 800 screen has a smaller side of 480, which fails the first test and
		// passes the second, giving 14.
		if (side <= 320) {
			return 12;
		}
		if (side <= 480) {
			return 14;
		}
		return 16;
	}

	/**
	 * The regular files directly in dir; empty when there are none or dir is absent.
	 */
	public static List listFiles(String dir) {
		ArrayList files = new ArrayList();
		File[] all = new File(dir).listFiles();
		if (all != null) {
			for (int i = 0; i < all.length; i++) {
				if (all[i].isFile()) {
					files.add(all[i]);
				}
			}
		}
		return files;
	}

	/**
	 * Full paths of the page files in dir (every regular file but *.zip), sorted by name; null
	 * when dir is absent.
	 */
	public static List getFileList(String dir) {
		File[] all = new File(dir).listFiles();
		if (all == null) {
			return null;
		}
		// Files sort by their path text, so "p10" comes before "p2".
		Arrays.sort(all);
		ArrayList paths = new ArrayList();
		for (int i = 0; i < all.length; i++) {
			// The extension test is lower-cased, so "A.ZIP" is left out too.
			if (all[i].isFile() && !all[i].getName().toLowerCase().endsWith(".zip")) {
				paths.add(all[i].getPath());
			}
		}
		return paths;
	}

	/**
	 * True for a mainland mobile number: 11 digits starting with 13 to 19.
	 */
	public static boolean isPhoneNumber(String s) {
		return s != null && s.matches("1[3-9]\\d{9}");
	}

	public static boolean isLetters(String s) {
		// ASCII letters only, and at least one; "" and null give false.
		return s != null && s.matches("[A-Za-z]+");
	}

	/**
	 * Free space of the app's storage directory in MB.
	 */
	public static long getFreeSpace() {
		// Integer division rounds down: 1.5 MB free reports 1.
		return new File(getExternalStorageDir()).getUsableSpace() / (1024 * 1024);
	}

	/**
	 * A new list of the times, ascending.
	 */
	public static ArrayList sortTimes(ArrayList times) {
		// Copies first so the caller's list keeps its order; the elements must be mutually
		// Comparable or the sort throws ClassCastException.
		ArrayList sorted = new ArrayList(times);
		Collections.sort(sorted);
		return sorted;
	}

}
