/*
 * Animates a short two-segment line being drawn from its start, next to a red ring that marks that
 * start point. The constructor builds the path, measures its length once and starts a two-second
 * animator right away. Each animator update puts a new dash effect on the stroke paint and
 * invalidates the view. onDraw then paints the ring and the dashed path.
 */
package com.selvarix.soyoungapp.face.view.feature;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class FeaturesShowView extends View {
    private Paint strokePaint;
    private Paint circlePaint;
    private Path path;

    private PathEffect dashEffect;
    private PathMeasure pathMeasure;
    private float animatedFraction = 0;//动画执行的百分比

    public FeaturesShowView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        path = new Path();
        path.moveTo(100, 500);
        path.lineTo(200, 400);
        path.lineTo(400, 400);

        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(20);

        circlePaint = new Paint();
        circlePaint.setColor(Color.RED);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(40);

        // The path is never changed after this, so the measured length stays valid for every
        // update; here it is about 141.4 + 200 = 341.4.
        pathMeasure = new PathMeasure(path, false);
        final float length = pathMeasure.getLength();//这个就是path的长度
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The dash pattern is one dash of the whole length followed by a gap of the same
                // length. A phase of fraction times length therefore leaves the first (1 -
                // fraction) of the path visible: at 1 nothing shows, at 0.5 the first half shows,
                // and at 0 all of it shows.
                animatedFraction = (Float) animation.getAnimatedValue();
                //改变一下dashEffect，达到看起来path在变大的效果
                dashEffect = new DashPathEffect(new float[]{length, length}, animatedFraction * length);
                //给画笔设置dashEffect 这个名字不要搞混
                strokePaint.setPathEffect(dashEffect);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(100, 500, 40, circlePaint);
        canvas.drawPath(path, strokePaint);
    }
}
