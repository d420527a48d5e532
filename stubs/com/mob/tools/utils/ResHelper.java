/*
 * Stand-in for MobTools' ResHelper (com.mob.tools, not served by the registry): the app's cache folder
 * (or a folder inside it), ending with a separator.
 */
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class ResHelper {

    public static String getCachePath(Context context, String category) {
        File dir = context.getCacheDir();
        if (category != null && category.length() > 0) {
            dir = new File(dir, category);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
