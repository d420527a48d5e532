// Stand-in for SimpleCropView (com.isseiaoki.simplecropview): image file helpers.
package com.isseiaoki.simplecropview.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class Utils {

    /** The largest side a decoded image may have. */
    public static int getMaxSize() {
        return 2048;
    }

    /** Degrees the image at the URI must be turned, as its EXIF orientation says (0 if unknown). */
    public static int getExifRotation(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return 0;
            }
            ExifInterface exif = new ExifInterface(in);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            close(in);
        }
    }

    /** The image at the URI, scaled down by powers of two until no side exceeds requestSize; null if unreadable. */
    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri, int requestSize) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, bounds);
            close(in);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > requestSize) {
                sample *= 2;
            }
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** The bitmap fitted inside outputWidth x outputHeight, keeping its proportions. */
    public static Bitmap getScaledBitmap(Bitmap bitmap, int outputWidth, int outputHeight) {
        if (bitmap == null || outputWidth <= 0 || outputHeight <= 0) {
            return bitmap;
        }
        float scale = Math.min(outputWidth / (float) bitmap.getWidth(), outputHeight / (float) bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        if (w == bitmap.getWidth() && h == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
