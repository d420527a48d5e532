/*
 * Turns a URL into the absolute path of the file Glide downloads or already holds on disk,
 * blocking the calling thread until the download ends.
 */
package com.fenberex.common.imagework;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * 获取glide缓存的文件
 */
public class ImageWorkUtils {
    public static String getCachedFilePath(Context context, String url) {
        File cacheFile = null;
        // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL, so the file is
        // requested as is.
        try {
            //只能在子线程中执行
            cacheFile = GlideApp.with(context)
                    .download(url)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // An interrupted or failed download leaves cacheFile null, so callers get an empty string
        // and never null.
        if (cacheFile == null) {
            return "";
        }
        return cacheFile.getAbsolutePath();
    }
}
