package com.fenberex.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's directories (in its external files area when there is one, else its internal one)
 * and small file helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The app's own directory. */
    public static File getAppDir() {
        Context context = Utils.getApp();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The app's cache directory. */
    public static File getDiskCacheDir() {
        Context context = Utils.getApp();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The named sub-directory of the app directory, created if needed; its path. */
    public static String getDirectory(String name) {
        File dir = new File(getAppDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Where pictures the user saves go. */
    public static File getSaveDir() {
        File dir = new File(getAppDir(), "save");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static long getFileSize(String path) {
        File file = new File(path);
        return file.exists() ? file.length() : 0;
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            clearDirectory(file);
        }
        return file.delete();
    }

    /** Deletes what the directory holds and keeps the directory. */
    public static void clearDirectory(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFile(child);
        }
    }
}
