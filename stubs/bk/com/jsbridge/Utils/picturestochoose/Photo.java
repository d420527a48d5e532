/*
 * Stand-in for the private bk.com.jsbridge web bridge (no registry serves it): takes a picture with
 * the camera app into a fixed file and brings it under 2 MB for the page. Written from its callers.
 */
package bk.com.jsbridge.Utils.picturestochoose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Photo {

    private static final int MAX_BYTES = 2 * 1024 * 1024;
    private static final String CAPTURE_NAME = "jsbridge_capture.jpg";
    private static final String RESULT_NAME = "jsbridge_photo.jpg";

    private static File captureFile() {
        return new File(Environment.getExternalStorageDirectory(), CAPTURE_NAME);
    }

    /** The camera intent; the picture is written to the capture file. */
    public static Intent startCameraCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile()));
        return intent;
    }

    /**
     * Reads the picture the camera returned (the intent's uri, else the capture file), re-encodes it
     * as JPEG until it is under 2 MB, stores it in the cache folder and returns its file uri; null
     * when there is no picture.
     */
    public static String dataLessThan2MB(Intent data, Context context) {
        Bitmap bitmap = null;
        try {
            if (data != null && data.getData() != null) {
                InputStream in = context.getContentResolver().openInputStream(data.getData());
                if (in != null) {
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
            }
            if (bitmap == null && captureFile().exists()) {
                bitmap = BitmapFactory.decodeFile(captureFile().getAbsolutePath());
            }
            if (bitmap == null) {
                return null;
            }
            int quality = 90;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (out.size() > MAX_BYTES && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            File result = new File(context.getCacheDir(), RESULT_NAME);
            FileOutputStream fos = new FileOutputStream(result);
            fos.write(out.toByteArray());
            fos.close();
            return Uri.fromFile(result).toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Decodes a file uri; null when there is nothing to decode. */
    public static Bitmap decodeUriAsBitmap(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return null;
        }
        return BitmapFactory.decodeFile(uri.getPath());
    }

    /** The bitmap's pixel memory in bytes. */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
    }
}
