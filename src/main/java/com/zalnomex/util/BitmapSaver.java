/*
 * File helpers built on plain java.io streams; save and copyFile both create missing parent
 * directories before opening the output, and neither copyFile nor deleteDirectory reports failure
 * to the caller.
 */
package com.zalnomex.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image file helpers: save a bitmap, copy a file, delete a directory tree.
 */
public final class BitmapSaver {

	/**
	 * Writes the bitmap as JPEG to exactly this path (no extension is added), making the parent
	 * directories. A null bitmap writes nothing.
	 */
	public static void save(Bitmap bitmap, File file, int mode) throws IOException {
		if (bitmap == null) {
			return;
		}
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		OutputStream out = new FileOutputStream(file);
		try {
			// Quality 90 of 100; the format is always JPEG, whatever the file's name says.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			// Closed in finally so the descriptor is released even when compress throws.
			out.close();
		}
	}

	/**
	 * Copies src to dest, making dest's parent directories. A missing src does nothing, and an
	 * existing dest is replaced only when overwrite is true. Errors are only logged.
	 */
	public static void copyFile(File src, File dest, Boolean overwrite) {
		if (!src.isFile() || (dest.exists() && !overwrite.booleanValue())) {
			return;
		}
		try {
			if (dest.getParentFile() != null) {
				dest.getParentFile().mkdirs();
			}
			OutputStream out = new FileOutputStream(dest);
			// The whole source is read into memory through HttpUtil.readStream before one single
			// write.
			out.write(HttpUtil.readStream(new FileInputStream(src)));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the file or directory at path with everything under it.
	 */
	public static void deleteDirectory(String path) {
		delete(new File(path));
	}

	/**
	 * Depth first: children are removed before their directory, since a directory must be empty to
	 * delete; listFiles is null for a plain or missing file, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				delete(children[i]);
			}
		}
		file.delete();
	}
}
