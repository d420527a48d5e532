package com.fenberex.common.util.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

/**
 * A view drawn into a bitmap, where a view is on the screen, and compound drawables by id.
 */
public class ViewUtils {

    /** What the view shows, as a bitmap of its size (null when it has no size yet). */
    public static Bitmap getBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getViewBitmap(View view) {
        return getBitmapFromView(view);
    }

    public static Bitmap captureView(View view) {
        return getBitmapFromView(view);
    }

    /** The view's bounds in screen coordinates. */
    public static RectF getRectOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
