/*
 * Measures a file, or the sum of all files under a directory, in bytes and converts it to B, KB,
 * MB or GB rounded to two decimals. getFileSize picks getDirSize for directories, which recurses,
 * or getFileLength for anything else, then passes the total to formatSize. A path that does not
 * exist is created as an empty file and counts as zero.
 */
package com.fenberex.common.util.file;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeUtil {
    /**
     * 取得文件大小，文件不存在时创建该文件
     */
    private static long getFileLength(File f) throws Exception {
        // The stream is opened only as a readability check: if that throws an IOException, size
        // stays 0.
        FileInputStream fis = null;
        long size = 0 ;
        if (f.exists()) {
            try {
                fis = new FileInputStream(f);
                // The size is the file length reported by the file system.
                size = f.length();
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }
 
    /**
     * 取得文件夹大小
     */
    private static long getDirSize(File f) throws Exception {
        long size = 0;
        // Recurses into each subdirectory; only regular files add bytes, and directory entries
        // themselves add nothing.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirSize(flist[i]);
            } else {
                size = size + getFileLength(flist[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    private static double formatSize(long fileS, int type) {
        // Locale.ROOT makes the formatted text use '.' so Double.valueOf can parse it back. For
        // example, 1536000 bytes with type 3 gives 1.46484375, formatted to "1.46", returned as
        // 1.46. Any type outside 1 to 4 returns 0.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        double fileSizeLong = 0;
        switch (type) {
            case 1:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case 2:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case 3:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case 4:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
        }
        return fileSizeLong;
    }

    /**
     * 获取文件大小
     * @param path 路径
     * @param type 采用的单位,1:B,2:KB,3:MB,4:GB
     * @return double
     */
    public static double getFileSize(String path, int type) {
        File file = new File(path);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirSize(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return formatSize(blockSize, type);
    }
}
