/*
 * Custom view that draws a pull-progress indicator. A gradient circle at its center grows with the
 * drag percent, flanked by three mirrored pairs of small dots that spread sideways as the percent
 * rises. setPercent stores the value and requests a redraw, and onDraw derives every size and
 * offset from it.
 */
package com.fenberex.common.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ExpendPoint extends View {


    /**
     * Declared before baseRadius because that field's initializer uses it.
     */
    final DensityUtil densityUtil = new DensityUtil();


    float percent;

    float baseRadius = densityUtil.dip2px(15f);

    Paint gradientPaint = new Paint();
    Paint outerDotPaint;
    Paint innerDotPaint;
    Paint middleDotPaint;


    public ExpendPoint(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        gradientPaint.setAntiAlias(true);
        gradientPaint.setColor(0xff82efe8);

        int colorStart = 0x23ffffff;

        int colorEnd = 0xb582efe8;


        // The gradient runs along y from 0 to twice baseRadius and mirrors beyond that range.
        LinearGradient linearGradient = new LinearGradient(getWidth()/2, 0, getWidth()/2, baseRadius*2, colorStart, colorEnd, Shader.TileMode.MIRROR);

        gradientPaint.setShader(linearGradient);



        outerDotPaint = new Paint();
        outerDotPaint.setAntiAlias(true);
        // The three dot paints share one RGB value and differ only in alpha: outer is the
        // faintest, middle the most opaque.
        outerDotPaint.setColor(0x1982efe8);

        innerDotPaint = new Paint();
        innerDotPaint.setAntiAlias(true);
        innerDotPaint.setColor(0x3382efe8);

        middleDotPaint = new Paint();
        middleDotPaint.setAntiAlias(true);
        middleDotPaint.setColor(0x4c82efe8);





    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerX = getWidth()/2;
        float centerY = getHeight()/2;

        // The percent is shifted down by 0.3 and capped at 1, with no lower bound. With baseRadius
        // at 15 dp: percent 1.3 gives realPercent 1, rPercent 1 and a radius of 15 dp. Percent 0.8
        // gives 0.5, 0 and 7.5 dp. Percent 0.3 gives a radius of 0. Below 0.3 the radius is
        // negative and drawCircle draws nothing.
        float realPercent = percent - 0.3f;
        realPercent = realPercent > 1 ? 1 : realPercent;

        float rPercent = (realPercent - 0.5f) / 0.5f;

        float newRadius = baseRadius / 2 + baseRadius /2 * rPercent;

        canvas.drawCircle(centerX, centerY, newRadius, gradientPaint);

        // The pairs sit at 2.2, 4.8 and 7.6 times baseRadius times realPercent from the center; at
        // realPercent 1 that is 33, 72 and 114 dp. A negative realPercent only swaps the two sides
        // of each pair.
        float leftDotOffsetX = baseRadius*2.2f*realPercent;
        canvas.drawCircle(centerX - leftDotOffsetX, centerY + densityUtil.dip2px(4f), densityUtil.dip2px(4f), innerDotPaint);
        canvas.drawCircle(centerX + leftDotOffsetX, centerY + densityUtil.dip2px(4f), densityUtil.dip2px(4f), innerDotPaint);

        float leftMiddleOffsetX = baseRadius*4.8f*realPercent;
        canvas.drawCircle(centerX - leftMiddleOffsetX, centerY - densityUtil.dip2px(6f), densityUtil.dip2px(5f), middleDotPaint);
        canvas.drawCircle(centerX + leftMiddleOffsetX, centerY - densityUtil.dip2px(6f), densityUtil.dip2px(5f), middleDotPaint);


        float leftOuterOffsetX = baseRadius*7.6f*realPercent;
        canvas.drawCircle(centerX - leftOuterOffsetX, centerY + densityUtil.dip2px(2f), densityUtil.dip2px(2.5f), outerDotPaint);
        canvas.drawCircle(centerX + leftOuterOffsetX, centerY + densityUtil.dip2px(2f), densityUtil.dip2px(2.5f), outerDotPaint);





    }

    public void setPercent(float percent) {
        this.percent = percent;
        // Invalidating schedules onDraw, so each drag step repaints with the new percent.
        invalidate();
    }

}
