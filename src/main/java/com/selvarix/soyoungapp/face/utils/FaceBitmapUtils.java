package com.selvarix.soyoungapp.face.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenberex.imagefilter.GpuUtils;

/**
 * Bitmap helpers of the face camera screens.
 */
public class FaceBitmapUtils {

    /**
     * Saves the bitmap as a JPEG of the given quality at path and registers it with the media
     * store; the same as GpuUtils.saveBitmap.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String path, int jpegQuality) {
        GpuUtils.saveBitmap(context, bitmap, path, jpegQuality);
    }
}
