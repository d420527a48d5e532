package com.fenberex.common.util.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Files packed in the app's assets folder. */
public final class AssetsUtils {

    private AssetsUtils() {
    }

    /** The names of the files in an assets folder (an empty array when it cannot be read). */
    public static String[] listAssets(Context context, String folder) {
        try {
            String[] names = context.getAssets().list(folder);
            return names != null ? names : new String[0];
        } catch (IOException e) {
            return new String[0];
        }
    }

    public static String[] getFileList(Context context, String folder) {
        return listAssets(context, folder);
    }

    /** The picture at path inside assets, or null when it cannot be read. */
    public static Bitmap getImageFromAssets(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
