/*
 * Builds the app's directory tree under a "MediaApp" root, which sits on external storage when it
 * is mounted and under the data directory otherwise. Every path getter builds its string from
 * getRootDir on each call, and the static initializer creates the subdirectories the first time
 * the class is used. The clear methods delete a directory tree and then recreate it empty.
 * getTabPath is the exception: it sits under the app's internal files directory.
 */
package com.fenberex.common.util.file;

import android.os.Environment;

import com.fenberex.common.util.Global;

import java.io.File;

/**
 * 文件存储目录和相关工具类
 *
 */
public final class FenbeRexSDCardUtil {
	static {
		// Runs once, on first use of any member, so the standard directories exist before callers
		// write into the returned paths.
		createAppDirs();
	}

	/**
	 * Children go first because File.delete fails on a non-empty directory. A path that is neither
	 * a file nor a directory, such as a missing one, is left untouched.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isFile()) {
			fileOrDirectory.delete();
		} else if (fileOrDirectory.isDirectory()) {
			File[] files = fileOrDirectory.listFiles();
			// listFiles gives null on an I/O error, and an empty array for an empty directory;
			// both cases go straight to deleting the directory itself.
			if (files == null || files.length == 0) {
				fileOrDirectory.delete();
				return;
			}
			for (int i = 0; i < files.length; i++)
				deleteRecursive(files[i]);
			fileOrDirectory.delete();
		}

	}

	public static void createDir(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public static String getImageDir() {
		return getRootDir() + File.separator + "img";
	}

	public static String getFaceDir() {
		return getRootDir() + File.separator + "face";
	}

	public static String getImageSubDir() {
		return getImageDir() + File.separator + "MediaApp";
	}

	public static String getTempDir() {
		return getRootDir() + File.separator + "temp";
	}

	public static String getDownloadDir() {
		return getRootDir() + File.separator + "download";
	}

	public static String getDataDir() {
		return getRootDir() + File.separator + "data";
	}

	public static void createAppDirs() {
		createDir(getImageDir());
		createDir(getImageSubDir());
		createDir(getTempDir());
		createDir(getDownloadDir());
		createDir(getDataDir());
	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Mount state is checked again on every call, so paths taken before and after a mount change
	 * can point at different roots.
	 */
	public static String getRootDir() {
		return (isSdCardMounted() ? android.os.Environment
				.getExternalStorageDirectory().toString() : Environment
				.getDataDirectory().toString())
				+ File.separator + "MediaApp";
	}

	public static void clearTempDir() {
		String path = getTempDir();
		File file = new File(path);
		deleteRecursive(file);
		// Recreated straight away so callers can write into the temp directory right after
		// clearing it.
		createDir(getTempDir());
	}

	public static void clearFaceDir() {
		String path = getFaceDir();
		File file = new File(path);
		deleteRecursive(file);
		createDir(getFaceDir());
	}

	public static String getTabPath() {
		return Global.getAppContext().getFilesDir().getPath() + "/" + "tab";
	}

}
