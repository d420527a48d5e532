/*
 * Crops a bitmap into a circle for Glide and can stroke a ring around it. transform passes each
 * source to circleCrop. That method takes the centred square, paints it through a shader into a
 * pooled or new ARGB_8888 bitmap, and then strokes the border if borderPaint exists.
 */
package com.fenberex.common.utils.imagework;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆形裁剪＋描边
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Border width in pixels; it stays 0 with the one-argument constructor.
     */
    private float borderWidth;
    /**
     * Null unless the border constructor ran; circleCrop's null check on it decides whether a ring
     * is drawn.
     */
    private Paint borderPaint;

    public GlideCircleTransform(Context context) {
        super();
    }

    /**
     * @param borderWidth   圆形边线宽度 dp
     * @param borderColor   圆形边线颜色 如：getResources().getColor(R.color.red)
     */
    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        super();
        // Converts dp to px with the system density, e.g. 2 dp at density 3 gives 6 px.
        this.borderWidth = borderWidth * Resources.getSystem().getDisplayMetrics().density;
        this.borderPaint = new Paint();
        this.borderPaint.setDither(true);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(borderColor);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        //为了防止宽高不相等，造成圆形图片变形，因此截取长方形中处于中间位置最大的正方形图片
        int edgeLength = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth/2));
        // Integer division centres the square: x = (300 - 197) / 2 = 51, y = (200 - 197) / 2 = 1.
        int x = (source.getWidth() - edgeLength) / 2;
        int y = (source.getHeight() - edgeLength) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, edgeLength, edgeLength);

        //新建一个相同大小的Bitmap,然后从中间取出一个最大的圆形区域
        Bitmap result = pool.get(edgeLength, edgeLength, Bitmap.Config.ARGB_8888);
        // A new bitmap is created only when the pool returns null.
        if (result == null) {
            result = Bitmap.createBitmap(edgeLength, edgeLength, Bitmap.Config.ARGB_8888);
        }

        //将最大的圆形区域，绘制到画布上
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // squared and result are both edgeLength wide, so the shader maps pixels one to one and
        // the circle shows the square's content.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = edgeLength / 2f;
        canvas.drawCircle(r, r, r, paint);

        //再绘制描边
        if (borderPaint != null) {
            // Pulling the stroke centre in by half its width keeps the stroke inside the bitmap.
            // With r 98.5 and width 6, the radius is 95.5, so the stroke covers 92.5 to 98.5.
            float borderRadius = r - borderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, borderPaint);
        }
        return result;
    }

    /**
     * The digest is left empty, so border width and colour play no part in Glide's disk cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
