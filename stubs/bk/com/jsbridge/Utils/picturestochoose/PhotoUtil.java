/*
 * Stand-in for the private bk.com.jsbridge web bridge (no registry serves it): finds the newest picture
 * in the media store. Written from its callers.
 */
package bk.com.jsbridge.Utils.picturestochoose;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Pair;

import java.io.IOException;

public class PhotoUtil {

    /** (id, file path) of the newest image, or null when there is none. */
    public static Pair<Long, String> getLatestPhoto(Context context) throws IOException {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return new Pair<>(cursor.getLong(0), cursor.getString(1));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
