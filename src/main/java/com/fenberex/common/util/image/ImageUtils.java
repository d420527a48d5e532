/*
 * Picture helpers for file names, saving bitmaps and views, EXIF rotation, uri lookup, smaller
 * upload copies and blurred backgrounds. generateZoomPic reads only the bounds first, decodes with
 * a power-of-two sample, scales down to 1280 px, turns the result by getExifDegree and writes JPEG
 * into a temp folder under FileUtils' disk cache directory at a path from getZoomPicPath;
 * deleteTempImages and its aliases empty that folder. The naming methods all draw from
 * getUniqueId, which keeps shared state in lastId. Bitmaps created inside a method are recycled
 * there, and rotateBitmap recycles its input whenever it returns a different bitmap.
 */
package com.fenberex.common.util.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.util.encrypt.MD5;
import com.fenberex.common.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Pictures on disk: saving bitmaps and views, the rotation a photo was taken with, file names,
 * the smaller copies of pictures made before an upload ("zoom pictures", kept in a temp folder
 * until they are deleted), and a blurred picture as a background.
 */
public class ImageUtils {

    private static final int ZOOM_MAX_SIDE = 1280;
    private static final int ZOOM_QUALITY = 80;
    private static final String TEMP_DIR = "temp_images";

    // ---------------------------------------------------------------- file names

    /** A name no other picture of this app has: time plus a counter. */
    public static synchronized String getUniqueId() {
        // synchronized keeps two threads from reading the same lastId. If two calls fall in the
        // same millisecond the second gets lastId + 1, so calls at 1000 and 1000 give 1000 and
        // 1001; the value can run ahead of the clock but never repeats.
        long now = System.currentTimeMillis();
        if (now <= lastId) {
            now = lastId + 1;
        }
        lastId = now;
        return String.valueOf(now);
    }

    /**
     * The last name handed out; it starts at 0, only grows, and is read and written only under
     * getUniqueId's class lock.
     */
    private static long lastId;

    public static String getUniqueSuffix() {
        return getUniqueId();
    }

    public static String getTimestamp() {
        return getUniqueId();
    }

    public static String getFileSuffix() {
        return getUniqueId();
    }

    public static String createFileName() {
        return getUniqueId();
    }

    /** A unique name ending in ".jpg". */
    public static String createFileSuffix() {
        return getUniqueId() + ".jpg";
    }

    /** A unique picture file name ("IMG_...jpg"). */
    public static String createImageFileName() {
        return "IMG_" + getUniqueId() + ".jpg";
    }

    // ---------------------------------------------------------------- saving

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The format follows the suffix, case-insensitively: .png gives PNG and anything else
            // JPEG; PNG ignores the quality of 100.
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName) {
        return saveBitmap(bitmap, new File(dir, fileName).getAbsolutePath());
    }

    /** Draws the whole view (all of a scroll view's content) into a picture file. */
    public static boolean saveViewToFile(View view, String path) {
        if (view == null) {
            return false;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // Only a ScrollView with a child takes its height from that first child, so content below
        // the visible area is drawn as well; other views use their own laid-out size.
        if (view instanceof android.view.ViewGroup && ((android.view.ViewGroup) view).getChildCount() > 0
                && view instanceof android.widget.ScrollView) {
            height = ((android.view.ViewGroup) view).getChildAt(0).getHeight();
        }
        // A view that has not been laid out yet has 0 width or height, and createBitmap would
        // throw on that size.
        if (width <= 0 || height <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is drawn first so transparent parts of the view are saved as white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        boolean saved = saveBitmap(bitmap, path);
        // The bitmap exists only for this save and is recycled whether or not saving succeeded.
        bitmap.recycle();
        return saved;
    }

    public static boolean saveViewImage(View view, String path) {
        return saveViewToFile(view, path);
    }

    /** Saves what the activity's window shows. */
    public static boolean saveActivityImage(Activity activity, String path) {
        if (activity == null) {
            return false;
        }
        return saveViewToFile(activity.getWindow().getDecorView(), path);
    }

    public static Bitmap loadBitmap(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    // ---------------------------------------------------------------- rotation

    /** The rotation (0, 90, 180, 270) the camera wrote into the photo. */
    public static int getExifDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing orientation tag reads as NORMAL and gives 0; flipped and transposed
            // orientations also give 0 because only the three plain rotations are matched.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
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
            // An unreadable file, or a runtime error from ExifInterface, gives 0 instead of
            // failing the caller.
            return 0;
        }
    }

    public static int readPictureDegree(String path) {
        return getExifDegree(path);
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // degree % 360 == 0 covers 0, 360 and -360; in those cases the same bitmap is returned and
        // nothing is recycled.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source object itself, which must not be recycled;
        // otherwise the input is recycled, so callers must use only the returned bitmap.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    // ---------------------------------------------------------------- uris

    /** The file path behind a content or file uri, or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already carries the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Other schemes ask the content resolver for the MediaStore DATA column of the first
            // row.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // When the query gives no row or column, or throws, the uri's own path part is returned.
        return uri.getPath();
    }

    // ---------------------------------------------------------------- zoom pictures

    private static File tempDir() {
        // The folder is created on demand, so every caller of tempDir gets an existing directory.
        File dir = new File(FileUtils.getDiskCacheDir(), TEMP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Where the smaller copy of the picture at path is kept. */
    public static String getZoomPicPath(String path) {
        // The name comes from the MD5 of the source path, so one source always maps to one zoom
        // file and a later run overwrites it.
        return new File(tempDir(), "zoom_" + MD5.md5Hex(path) + ".jpg").getAbsolutePath();
    }

    /**
     * Makes the smaller copy of a picture for upload: at most 1280 px on its longer side, turned
     * upright, as JPEG. Returns its path, or null when the picture cannot be read.
     */
    public static String generateZoomPic(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        // When BitmapFactory cannot read the file it leaves outWidth and outHeight at -1, which
        // ends here.
        if (longer <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // The sample doubles while the halved size is still at least 1280: a 4000 px side gives
        // 4000 / 2 = 2000, so sample 2, then 4000 / 4 = 1000 stops, and about 2000 px are decoded.
        while (longer / (sample * 2) >= ZOOM_MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // The exact scale follows the coarse sample: a 2000 x 1500 decode gets factor 0.64, giving
        // 1280 x 960.
        if (side > ZOOM_MAX_SIDE) {
            float scale = (float) ZOOM_MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        // Rotating after scaling turns the smaller bitmap; the scaled one is recycled when a
        // rotated copy replaces it.
        bitmap = rotateBitmap(getExifDegree(path), bitmap);
        String zoomPath = getZoomPicPath(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(zoomPath);
            // JPEG at quality 80, written over any earlier copy of the same source.
            bitmap.compress(Bitmap.CompressFormat.JPEG, ZOOM_QUALITY, out);
            return zoomPath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Once decoding has succeeded, the bitmap is recycled on every path, including when
            // the file cannot be opened.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Deletes the zoom pictures. */
    public static void deleteTempImages() {
        // tempDir recreates the folder first if it is missing, so clearing always has a directory
        // to work on.
        FileUtils.clearDirectory(tempDir());
    }

    public static void clearTempImages() {
        deleteTempImages();
    }

    public static void clearImageCache() {
        deleteTempImages();
    }

    public static void clearCache() {
        deleteTempImages();
    }

    // ---------------------------------------------------------------- backgrounds

    /** Shows the picture at url blurred in the view (e.g. an avatar behind a profile header). */
    public static void displayBackground(Context context, ImageView view, int sampling, String url) {
        // A null context or view does nothing.
        if (context == null || view == null) {
            return;
        }
        // Glide caches the source and the transformed result on disk (DiskCacheStrategy.ALL) and
        // blurs with radius 25; a sampling below 1 is raised to 1, so 0 or a negative value means
        // no downsampling before the blur.
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new BlurTransformation(25, Math.max(1, sampling)))
                .into(view);
    }

    public static void displayImage(Context context, ImageView view, int sampling, String url) {
        displayBackground(context, view, sampling, url);
    }
}
