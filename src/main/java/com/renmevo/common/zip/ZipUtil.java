/*
 * Copies whole files into and out of zip archives through a shared buffered copy loop. zip writes
 * flat entries named by file name only, and unzip drops any path in entry names.
 */
package com.renmevo.common.zip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 备份文件的压缩与解压：多个文件压成一个zip（不含目录），zip解到指定目录。
 */
public class ZipUtil {

	public static void zip(ArrayList<File> files, File zipFile) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
		try {
			for (File file : files) {
				// Two files with the same name make putNextEntry throw a duplicate entry
				// ZipException.
				out.putNextEntry(new ZipEntry(file.getName()));
				InputStream in = new BufferedInputStream(new FileInputStream(file));
				try {
					copy(in, out);
				} finally {
					// The nested finally closes each input even if the copy fails, and the outer
					// finally closes the archive.
					in.close();
				}
				out.closeEntry();
			}
		} finally {
			out.close();
		}
	}

	public static void unzip(File zipFile, String destDir) throws IOException {
		ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
		try {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				if (entry.isDirectory()) {
					continue;
				}
				// destDir must already exist, and a later entry with the same name overwrites an
				// earlier file.
				OutputStream out = new BufferedOutputStream(new FileOutputStream(new File(destDir, new File(entry.getName()).getName())));
				try {
					copy(in, out);
				} finally {
					out.close();
				}
			}
		} finally {
			in.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[5 * 1024];
		int n;
		// On a ZipInputStream, read returns -1 at the end of the current entry, not at the end of
		// the archive.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
