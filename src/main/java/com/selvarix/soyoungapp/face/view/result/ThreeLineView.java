/*
 * Draws three pink axes radiating from the centre, each ending in a dot and a text label, with no
 * scores. drawRadarLines walks the axes in steps of 360 / dimensionCount degrees, starting
 * straight up. For each axis, drawLabel places the text outside the end according to the quadrant
 * the end falls in, using the same scheme as FaceReportView's axis names. Labels come from
 * dimensionNames until setAiItemReportBeans supplies a non-empty list, and then from each bean's
 * item_notice.
 */
package com.selvarix.soyoungapp.face.view.result;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.face.bean.AiItemReportBean;

import java.util.List;

public class ThreeLineView extends View {

    private int measuredWidth, measuredHeight;
    private int centerX, centerY, margin, radius;
    private Paint linePaint;
    /**
     * Default labels, used while beans is null or empty.
     */
    final String dimensionNames[] = new String[]{
            "智力感",
            "年龄感",
            "距离感"
    };
    private int dimensionCount = 3;
    private int labelOffset;
    /**
     * Stays null until setAiItemReportBeans is called.
     */
    private List<AiItemReportBean> beans;
    private Context context;

    public ThreeLineView(Context context) {
        super(context);
        this.context = context;
        initSizes();
    }

    public ThreeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSizes();
    }

    private int labelWidth;
    private int labelVerticalGap;
    private int labelHeightOffset;

    private void initSizes() {

        linePaint = new Paint();
        labelWidth = SystemUtils.dip2px(context, 40f);
        labelVerticalGap = SystemUtils.dip2px(context, 13f);
        labelHeightOffset = SystemUtils.dip2px(context, 32f);
        // Raw pixels, not dp, beyond radius where the labels are anchored.
        labelOffset = 40;
    }

    private void drawRadarLines(Canvas canvas, Paint paint, int dimensionCount) {
        paint.setAntiAlias(true);
        int angleBetweenAxes = 360 / dimensionCount;
        for (int i = 0; i < dimensionCount; i++) {
            // Width and colour are set on every pass because drawLabel resets this shared paint.
            paint.setStrokeWidth(3);
            paint.setColor(Color.parseColor("#FFFF1BA2"));
            float R = radius;
            float x1 = (float) (centerX + R *
                    Math.cos(2 * Math.PI * (i * angleBetweenAxes - 90) / 360));
            float y1 = (float) (centerY + R *
                    Math.sin(2 * Math.PI * (i * angleBetweenAxes - 90) / 360));
            Path linePath = new Path();
            linePath.reset();
            linePath.moveTo(centerX, centerY);
            linePath.lineTo(x1, y1);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(linePath, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x1, y1, SystemUtils.dip2px(context, 3f), paint);

            double cosValue = Math.cos(2 * Math.PI * (i * angleBetweenAxes - 90) / 360);
            double sinValue = Math.sin(2 * Math.PI * (i * angleBetweenAxes - 90) / 360);
            String name = dimensionNames[i];
            // A non-empty list must hold at least dimensionCount entries with non-null
            // item_notice, since entry i is read for axis i and its length is measured.
            if (beans != null && beans.size() > 0) {
                name = beans.get(i).item_notice;
            }

            drawLabel(canvas, name, cosValue, sinValue, paint);
        }
    }

    private void drawLabel(Canvas canvas, String name, double cos, double sin, Paint paint) {
        double scoreY1 = radius + labelOffset;

        float x = (float) (centerX + scoreY1 * cos);
        float y = (float) (centerY + scoreY1 * sin);
        float bottom = 0, a = 0;
        // reset clears everything drawRadarLines set, so the text paint is rebuilt here from
        // defaults.
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FC47B2"));
        paint.setTextSize(SystemUtils.dip2px(context, 13f));
        Rect rect = new Rect();
        paint.getTextBounds(name, 0, name.length(), rect);
        // As in FaceReportView, the four tests are disjoint and cover every point. On the top axis
        // the label shifts left by half labelWidth and rises labelHeightOffset; on the lower axes
        // it drops labelVerticalGap.
        if (x >= centerX && y < centerY) {//第一象限
            a = x - labelWidth / 2;
            bottom = y - labelHeightOffset;
        }

        if (x >= centerX && y >= centerY) {//第二象限
            a = x;
            bottom = y + labelVerticalGap;

        }

        if (x < centerX && y > centerY) {//第三象限
            a = x - labelWidth;
            bottom = y + labelVerticalGap;
        }
        if (x < centerX && y <= centerY) {//第四象限
            a = x - labelWidth;
            bottom = y - labelHeightOffset;
        }
        canvas.drawText(name, a, bottom, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRadarLines(canvas, linePaint, dimensionCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        margin = SystemUtils.dip2px(context, 70f);
        if (measuredWidth < measuredHeight || measuredHeight == 0) {
            // At 3 px per dp margin is 210, so a width of 1080 gives a height of 1080 - 157 = 923
            // when adjusted, with integer division truncating 157.5.
            measuredHeight = measuredWidth - margin * 3 / 4;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        centerX = measuredWidth / 2;
        centerY = measuredWidth / 2;
        // radius keeps a further SystemUtils.dip2px(context, 1f) clear beyond margin. The centre
        // follows the width only.
        radius = measuredWidth / 2 - margin - SystemUtils.dip2px(context, 1f);
    }

    /**
     * Keeps the list by reference and schedules a redraw with postInvalidate, which may be called
     * from any thread.
     */
    public void setAiItemReportBeans(List<AiItemReportBean> beans) {
        this.beans = beans;
        postInvalidate();
    }
}
