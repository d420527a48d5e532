/*
 * Stand-in for the private bk.com.jsbridge web bridge (no registry serves it): turns a picture into
 * the Base64 text a page receives. Written from its callers.
 */
package bk.com.jsbridge.Utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64toBitmapUtil {

    /** JPEG bytes of the bitmap as Base64 (no line breaks), or null for no bitmap. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
