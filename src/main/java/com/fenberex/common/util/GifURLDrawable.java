/*
 * A bitmap drawable that paints nothing until its bitmap field is set, then draws that bitmap
 * scaled into a 20 dp square at the top left; GifURLImageParser sets the bitmap and bounds when
 * the image arrives.
 */
package com.fenberex.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.fenberex.common.util.divice.SystemUtils;

public class GifURLDrawable extends BitmapDrawable {
    Context context;
    public boolean isGif = false;


    /**
     * This stays null until the image loads, and draw skips painting while it is null.
     */
    protected Bitmap bitmap;

    public GifURLDrawable(Context context) {
        this.context = context;
    }

    @Override
    public void draw(final Canvas canvas) {

        if (bitmap != null) {
            // The whole bitmap is scaled into a square of side dp2px(20).
            int h = SystemUtils.dp2px(context, 20);
            Rect r = new Rect(0, 0, h, h);
            canvas.drawBitmap(bitmap, null, r, getPaint());
        }


    }
}
