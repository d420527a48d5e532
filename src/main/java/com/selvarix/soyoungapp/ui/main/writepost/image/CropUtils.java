/*
 * Normalises an image from a local file path. It decodes the image downsampled to the screen's
 * larger side and applies its EXIF rotation. When the aspect ratio falls outside 3:4 to 4:3, it
 * crops the image with BitmapUtil.cropToRatio and scales it to the screen width. The result is
 * saved as a JPEG under the app's external DCIM files directory and returned as a Uri, and if
 * decoding fails the input Uri comes back unchanged.
 */
package com.selvarix.soyoungapp.ui.main.writepost.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import com.isseiaoki.simplecropview.util.Utils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.image.BitmapUtil;
import com.fenberex.imagefilter.GpuUtils;

import java.io.File;

public class CropUtils {
    /**
     * JPEG quality passed to saveBitmap for every image this class writes.
     */
    private static int mCompressQuality = 98;

    public static Uri getCroppedBitmap(Context mContext, Uri uri) {
        float screenWidth = SystemUtils.getScreenWidth(mContext);
        float screenHeight = SystemUtils.getScreenHeight(mContext);

        // Only uri.getPath() is kept and rewrapped as a file Uri, so the input must name a local
        // file path.
        int degrees = Utils.getExifRotation(mContext, Uri.fromFile(new File(uri.getPath())));
        int targetSize = Utils.getMaxSize();

        // The decode bound is the larger screen side, e.g. 2340 on a 1080x2340 screen, and a zero
        // result falls back to Utils.getMaxSize().
        int maxSize = (int) Math.max(screenWidth, screenHeight);
        if (maxSize == 0) maxSize = targetSize;

        Bitmap srcBitmap = Utils.decodeSampledBitmapFromUri(mContext, Uri.fromFile(new File(uri.getPath())), maxSize);
        if (srcBitmap == null) {
            return uri;
        }
        srcBitmap = getRotatedBitmap(degrees, srcBitmap);
        // A 3000x3000 image gives rate 1.0, inside the range, so it is saved uncropped and
        // unscaled; 4000x2000 gives 2.0 and takes the first branch.
        float rate = srcBitmap.getWidth() / (float) srcBitmap.getHeight();
        // Images outside the 3:4 .. 4:3 range are cropped and rescaled to the screen width
        if (rate > 4f / 3) {
            srcBitmap = BitmapUtil.cropToRatio(srcBitmap, 4, 3, false);
            // Landscape target: the height becomes three quarters of the screen width.
            screenHeight = screenWidth / (4f / 3);
        } else if (rate < 3f / 4) {
            srcBitmap = BitmapUtil.cropToRatio(srcBitmap, 4, 3, false);
            // Portrait target: the height becomes four thirds of the width, e.g. 1080 wide gives
            // 1440.
            screenHeight = screenWidth * 4f / 3;
        } else {
            return saveImage(mContext, srcBitmap);
        }
        // Float sizes are truncated to int here.
        srcBitmap = Utils.getScaledBitmap(srcBitmap, (int) screenWidth, (int) screenHeight);
        return saveImage(mContext, srcBitmap);
    }

    private static Bitmap getRotatedBitmap(int rotate, Bitmap bitmap) {
        Bitmap rotatedBitmap;
        Matrix matrix = new Matrix();
        // Rotates about the bitmap centre; createBitmap with this matrix sizes the result to the
        // rotated bounds, so 90 or 270 degrees swap width and height.
        matrix.setRotate(rotate,
                (float) (bitmap.getWidth() / 2),
                (float) (bitmap.getHeight() / 2));
        rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
        return rotatedBitmap;
    }

    private static Uri saveImage(Context context, Bitmap bitmap) {
        // Files are named by the current time in milliseconds; Uri.parse on a plain path yields a
        // Uri without a scheme.
        String fileName = context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator + System.currentTimeMillis() + ".jpeg";
        GpuUtils.getInstance().saveBitmap(context, bitmap, fileName, mCompressQuality);
        return Uri.parse(fileName);
    }
}
