/*
 * Stores objects as JSON strings in shared preferences, saves a scaled screenshot as a share
 * image, and deletes or checks files. putObject writes JSON, or an empty string for null.
 * readObject treats an empty string as absent, which is how removePreference takes effect.
 * saveShareImage captures the screen on the calling thread but writes the JPEG on a new background
 * thread, so the returned path may not exist yet when it is returned.
 */
package com.fenberex.common.util.file;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.image.BitmapUtil;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.utils.LogUtils;

import java.io.File;

public class FileUtils {

    /**
     * Both fields are read once, at class load; the mount flag is not checked again later.
     */
    private static File externalDir = Environment.getExternalStorageDirectory();
    private final static boolean sdCardMounted = Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED);

    public static <T> T readObject(Context context, String key,
                                   Class<T> clazz) {
        String value = SharedPreferenceUtils.getString3(context, key);
        // A missing or empty stored value gives null instead of being handed to the JSON parser.
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            return JSON.parseObject(value, clazz);
        }
    }

    public static String saveShareImage(Activity activity, String content) {
        final Bitmap bitmap = BitmapUtil.captureScaledScreen(activity);
        String path = FenbeRexSDCardUtil.getImageDir();
        FenbeRexSDCardUtil.createDir(path);
        // The name is content plus "share.jpg", so the same content maps to the same file; for
        // example, content "42" gives ".../img/42share.jpg".
        final String sharePath = path + File.separator + content + "share.jpg";
        // If a file with that name already exists, it is returned as it is and the new capture is
        // dropped.
        if (!isFileExists(sharePath)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    ImageUtils.saveBitmap(bitmap, sharePath);

                }
            }).start();
        }
        return sharePath;
    }

    public static void removePreference(Context context, String key) {
        putObject(context, key, null);
    }

    public static void putObject(Context context, String key,
                                 Object readObject) {
        SharedPreferences sp = SharedPreferenceUtils.getPreferences(context);
        // commit writes synchronously. The empty string for null is the marker that readObject
        // turns back into null.
        sp.edit().putString(key, readObject == null ? "" : JSON.toJSONString(readObject)).commit();
    }

    /**
     * 删除文件，目录只清空其中的文件
     */
    public static void deleteFile(File file) {
        // Directories, nested ones included, are emptied recursively but the directories
        // themselves are kept. A null argument does nothing.
        if (file == null)
            return;
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                if (files == null)
                    return;
                for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                    deleteFile(files[i]); // 把每个文件用这个方法进行迭代
                }
            }
        } else {
            LogUtils.e("文件不存在！" + "\n");

        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExists(String filePath) {
        // A null or empty path gives false without touching the file system.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }
}
