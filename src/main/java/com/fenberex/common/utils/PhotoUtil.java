package com.fenberex.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Pair;

import java.io.File;

/**
 * The newest picture in the device's photo library, and the app's photo folders.
 */
public final class PhotoUtil {

    private PhotoUtil() {
    }

    /** (id, path) of the newest picture in the media store, or null when there is none. */
    public static Pair<Long, String> getLatestPhoto(Context context) {
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                if (path != null && new File(path).exists()) {
                    return new Pair<>(id, path);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static Pair<Long, String> getLatestImage(Context context) {
        return getLatestPhoto(context);
    }

    /** Where photos taken in the app go. */
    public static String getPhotoDir() {
        return FileUtils.getDirectory("photo");
    }

    /** Where pictures the user saves go. */
    public static String getSaveDir() {
        return FileUtils.getSaveDir().getAbsolutePath();
    }
}
