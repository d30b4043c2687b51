/*
 * Walks a ZipFile's entries in archive order and copies each file entry's bytes to a path built
 * under destDir. Processing stops at the first refused name, and entries written before it stay on
 * disk.
 */
package com.zalnomex.util.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.zalnomex.util.HttpUtil;

/**
 * Extracts a zip file's entries into a directory.
 */
public final class ZipExtractor {

	/**
	 * Writes each file entry to new File(destDir, name), making parent directories. Directory
	 * entries are skipped; a name containing ".." is refused with an IOException.
	 */
	public static void unzip(String zipPath, String destDir) throws IOException {
		ZipFile zip = new ZipFile(zipPath);
		try {
			Enumeration entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				if (entry.getName().contains("..")) {
					throw new IOException("bad zip entry: " + entry.getName());
				}
				File file = new File(destDir, entry.getName());
				// The parent is never null, because destDir is always part of the path; nested
				// names such as "a/b.png" get their folders here.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				out.write(HttpUtil.readStream(zip.getInputStream(entry)));
				out.close();
			}
		} finally {
			// In finally so the archive is closed even when an entry is refused.
			zip.close();
		}
	}
}
