/*
 * Bitmap transformation that crops the middle square of an image into a circle and strokes a
 * colored ring inside its edge. The constructor fixes the ring's width and paint once, and every
 * transform call goes through createCircleBitmap, which draws into a pooled bitmap when one is
 * free.
 */
package com.fenberex.common.imagework;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation{

    private float borderWidth;
    private Paint borderPaint;

    public GlideCircleTransform(Context context, int borderDp, int borderColor){
        // The width is in pixels: borderDp times the system display density, so 2 dp at density
        // 2.0 gives 4.0 px.
        this.borderWidth = borderDp *  Resources.getSystem().getDisplayMetrics().density;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    private Bitmap createCircleBitmap(BitmapPool pool, Bitmap source){
        if(source == null)
            return null;
        // Side of the output: the shorter source side less half the ring width, truncated. A
        // 200x100 source with a 4 px ring gives 98, so the crop starts at (51, 1).
        int diameter = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth * 1.0f / 2);

        Bitmap squaredBitmap = Bitmap.createBitmap(source,
                (source.getWidth() - diameter) / 2,
                (source.getHeight() - diameter) / 2,
                diameter,
                diameter);
        // A new bitmap is allocated only when the pool has none of this size and config.
        Bitmap result = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
        if(result == null){
            result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = diameter * 1.0f / 2;
        canvas.drawCircle(radius, radius, radius, paint);
        if(borderPaint != null){
            // The stroke is centered on its path, so pulling it in by half its width keeps it
            // inside: radius 49 less 2 gives 47, and the 4 px ring spans 45 to 49.
            float borderRadius = radius - borderWidth * 1.0f / 2;
            canvas.drawCircle(radius, radius, borderRadius, borderPaint);
        }
        return result;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return createCircleBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
