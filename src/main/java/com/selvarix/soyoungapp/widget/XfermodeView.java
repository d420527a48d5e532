/*
 * Draws a bitmap clipped below by a downward-bulging curve, leaving the area under the curve
 * transparent. onSizeChanged derives the curve's baseline and its largest bulge from the view
 * height. onDraw builds a closed path under the curve, fills it on an offscreen layer, then draws
 * the bitmap with SRC_OUT so the bitmap survives only where the path is absent. setOffSet changes
 * the bulge depth, and startShakeBottom animates a vertical shift of the whole curve through the
 * amplitude field.
 */
package com.selvarix.soyoungapp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyImageView;
import com.selvarix.soyoungapp.R;

public class XfermodeView extends SyImageView {

    private Path path;
    /**
     * Depth in pixels of the curve's control point below startY; the default of 5 only lasts until
     * onSizeChanged replaces it.
     */
    private float offSet = 5;
    private Paint mPaint;
    private int height;
    private int width;
    private Bitmap src;
    private int startY;
    private float tempOffSet;//临时存储底部突起大小
    private float amplitude = 0.0f;//顶部震动效果
    private Context mContext;

    public XfermodeView(Context context) {
        this(context, null);
    }

    public XfermodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XfermodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setDrawingCacheEnabled(true);
        path = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true); // 抗锯齿
        // A default bitmap is decoded here so onDraw has something to draw before setImage or
        // setIMageBitmap replaces it.
        src = BitmapFactory.decodeResource(getResources(), R.drawable.discover_zhanwei_bg_icon);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Returns the maximum bulge computed in onSizeChanged, not the current offSet.
     */
    public float getOffSet() {
        return tempOffSet;
    }

    @Override
    protected void onDraw(Canvas canvas) {
            path.rewind();
            path.moveTo(0, amplitude + startY);
            // The control point sits offSet below the ends, so the curve's lowest point is half
            // that deep: with offSet 200 the midpoint is 100 pixels below startY.
            path.quadTo(width / 2, amplitude + (float) startY + offSet, width, amplitude + (float) startY);
            path.lineTo(width, (float) height);
            path.lineTo(0, (float) height);
            path.close();
            // The offscreen layer lets SRC_OUT combine the bitmap with the path alone, not with
            // whatever is already on the canvas.
            int layerId = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawPath(path, mPaint);
            // SRC_OUT keeps bitmap pixels only where the layer is still empty (above the curve)
            // and clears both where the path was filled.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            canvas.drawBitmap(src, null, new Rect(0, 0, width, height), mPaint);
            // Resetting the mode keeps the next frame's drawPath an ordinary fill.
            mPaint.setXfermode(null);
            canvas.restoreToCount(layerId);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The layer and the bitmap's target rect are taller than the view by the status bar
        // height.
        height = SystemUtils.getStatusBarHeight(mContext) + h;
        width = w;
        startY = h * 12 / 20;
        // Example: h = 1000 gives startY = 600 and tempOffSet = 200, from integer division before
        // the float store.
        tempOffSet = startY / 3;
        offSet = tempOffSet;
    }

    public void setIMageBitmap(Bitmap bitmap) {
        src = bitmap;
        invalidate();
    }

    public void setImage(int source) {
        src = BitmapFactory.decodeResource(getResources(), source);
    }

    public void setOffSet(float offsetOld) {
        if (src == null) return;
        if (offsetOld <= 0) return;
        offSet = offsetOld;
        // A value above tempOffSet is stored but triggers no redraw, so it appears only when
        // something else invalidates the view.
        if (offSet > tempOffSet) {
            return;
        }
        invalidate();
    }

    /**
     * 顶部震动效果
     */
    public void startShakeBottom() {
        // Over 500 ms the curve moves 30 px up, back, 30 px down and back, because negative
        // amplitude lowers y.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, -30.0f, 0.0f, 30.0f, 0.0f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float tempAmplitude = (float) animation.getAnimatedValue();
                amplitude = tempAmplitude;
                invalidate();
            }
        });
        animator.start();
    }

}
