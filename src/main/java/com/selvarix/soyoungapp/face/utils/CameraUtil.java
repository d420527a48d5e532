package com.selvarix.soyoungapp.face.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns camera pictures upright: a landscape frame is rotated to portrait, and a front-camera
 * picture is mirrored so it shows the face as the user saw it in the preview.
 */
public class CameraUtil {

    /**
     * Camera facing value of the front camera (CameraView.FACING_FRONT).
     */
    private static final int FACING_FRONT = 1;

    private static final CameraUtil INSTANCE = new CameraUtil();

    private CameraUtil() {
    }

    public static CameraUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Rotates the bitmap by angle degrees; for the front camera the result is also mirrored
     * horizontally. The source is recycled when a new bitmap is made.
     */
    public Bitmap rotateBitmap(int facing, int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        if (facing == FACING_FRONT) {
            matrix.postScale(-1, 1);
        }
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Mirrors the bitmap horizontally and/or vertically. The source is recycled when a new bitmap
     * is made.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, boolean horizontal, boolean vertical) {
        if (!horizontal && !vertical) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (flipped != bitmap) {
            bitmap.recycle();
        }
        return flipped;
    }
}
