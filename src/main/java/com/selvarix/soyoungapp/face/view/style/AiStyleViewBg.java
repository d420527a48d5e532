/*
 * Shows a photo scaled to screen width and overlays up to seven translucent white circles, each of
 * which grows and then shrinks once. setImageUrl loads and scales the bitmap. addPoint stores a
 * WaitPoint and chains a 400 ms grow animator into a 400 ms shrink animator, both writing the
 * circle radius into the point. onDraw paints the bitmap, zoomed about its centre while
 * scaleAnimator runs, then every stored circle. The zoom's end notifies the completion listener.
 */
package com.selvarix.soyoungapp.face.view.style;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.face.view.WaitPoint;

import java.util.ArrayList;

public class AiStyleViewBg extends View {
    /**
     * Shared by all circles: white at alpha 127, so about half opaque, filled and anti-aliased.
     */
    private Paint paint;

    private Context context;
    private Bitmap bitmap;
    /**
     * Ratio of screen width to decoded image width, returned by getScal.
     */
    private float scale;

    private ValueAnimator scaleAnimator;

    /**
     * Length in ms of each grow phase and each shrink phase of a circle.
     */
    private long duration = 400;

    /**
     * Size of the scaled bitmap, kept so the zoom can stay centred.
     */
    private int bitmapHeight;
    private int bitmapWidth;

    private OnScallCompleteListener completeListener;

    @NonNull
    private ValueAnimator createAnimator(long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        return valueAnimator;
    }

    private ArrayList<WaitPoint> points = new ArrayList<>();


    public AiStyleViewBg(Context context) {
        this(context, null);
    }

    public AiStyleViewBg(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiStyleViewBg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setAlpha(127);

        // Zoom runs from 1x to 1.08x over 600 ms, and each frame forces a redraw.
        scaleAnimator = ValueAnimator.ofFloat(1, 1.08f);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });

        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read when the animation ends, so one set later still receives
                // the callback.
                if (completeListener != null) {
                    completeListener.onComplete();
                }
            }
        });
        scaleAnimator.setDuration(600);
    }

    private void drawScaledBitmap(Canvas canvas) {
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            float animatedValue = (float) scaleAnimator.getAnimatedValue();
            Matrix matrix = new Matrix();

            matrix.postScale(animatedValue, animatedValue);
            // Shifting by half the growth keeps the zoom centred; e.g. a 1000 px wide bitmap at
            // 1.08 is 1080 px wide and moves left by 40 px.
            matrix.postTranslate((-bitmapWidth * (animatedValue - 1) / 2), -bitmapHeight * (animatedValue - 1) / 2);

            canvas.drawBitmap(this.bitmap, matrix, null);
        } else
            canvas.drawBitmap(this.bitmap, 0, 0, null);
    }

    public void addPoint(WaitPoint waitPoint) {
        // Once seven points are held the oldest is dropped, so at most seven circles are painted;
        // its animators keep running, but it is no longer drawn.
        if (points.size() >= 7)
            points.remove(points.get(0));
        points.add(waitPoint);
        final WaitPoint point = waitPoint;
        // Peak radius is an int from 5 to 19, since Math.random() is below 1 and 15x+5 truncates
        // to at most 19.
        final int randomAmount = (int) ((Math.random()) * 15 + 5);
        growPoint(point, randomAmount);
    }

    public void growPoint(final WaitPoint point, final int amount) {
        ValueAnimator valueAnimator = createAnimator(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // Radius rises from 0 to amount, truncated to an int on each frame.
                point.value = (int) (amount * animatedValue);
                postInvalidate();
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Shrinking starts only after growing ends, giving one 800 ms pulse per point.
                shrinkPoint(point, amount);
            }
        });
        valueAnimator.start();
    }

    public void shrinkPoint(final WaitPoint point, final int amount) {
        ValueAnimator valueAnimator = createAnimator(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // Radius falls from amount back to 0.
                point.value = (int) (amount * (1 - animatedValue));
                postInvalidate();
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    public int getBitmapHeight() {
        // Returns 0 until an image has been loaded.
        if (bitmap != null)
            return bitmap.getHeight();
        return 0;
    }

    public float getScal() {
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap == null) return;

        drawScaledBitmap(canvas);
        // Circles are drawn after the bitmap so they sit on top of it, in insertion order.
        for (WaitPoint point : points) {
            canvas.drawCircle(point.x, point.y, point.value, paint);
        }
    }

    public void setImageUrl(String imagePath) {
        Bitmap decoded = BitmapFactory.decodeFile(imagePath);

        if (decoded == null) return;

        // e.g. a 720 px wide image on a 1080 px screen gives 1.5.
        scale = (SizeUtils.getScreenWidth() * 1.0f) / decoded.getWidth();

        // An exact 1.0 skips the copy and uses the decoded bitmap directly.
        if (scale == 1.0f) {
            bitmap = decoded;
        } else {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        }

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        // Measured size is set directly here and holds only until the next measure pass.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
        postInvalidate();
    }

    public void setOnScallCompleteListener(OnScallCompleteListener listener) {
        this.completeListener = listener;
    }


    /**
     * Callback fired when the zoom animation ends.
     */
    public interface OnScallCompleteListener{
        void onComplete();
    }
}
