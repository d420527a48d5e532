// Stand-in for PictureSelector 2.x (com.luck.picture.lib): files for the camera and the picker.
package com.luck.picture.lib.tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureFileUtils {

    /** The camera's folder, DCIM/Camera on the external storage. */
    public static String getDCIMCameraPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
    }

    /** Copies a file; a missing source or a copy onto itself does nothing. */
    public static void copyAudioFile(String pathFrom, String pathTo) throws IOException {
        if (pathFrom == null || pathTo == null || pathFrom.equalsIgnoreCase(pathTo)) {
            return;
        }
        File from = new File(pathFrom);
        if (!from.exists()) {
            return;
        }
        File to = new File(pathTo);
        File dir = to.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** The bitmap turned by angle degrees (a new bitmap; the given one is left as it is). */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap to the file as a JPEG. */
    public static void saveBitmapFile(Bitmap bitmap, File file) {
        try {
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
