/*
 * Draws a radar-style chart in which each item of the ability list is an axis spread evenly around
 * a center, and its score, scaled against the full mark, sets how far out its point sits.
 * onMeasure must run first, since it fixes the center and radius that both drawing methods use.
 * onDraw fills one triangle per pair of neighbouring points, marks each point with a dot, then
 * writes up to three numeric labels beyond the first axes.
 */
package com.selvarix.soyoungapp.face.view.result;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.face.bean.AiItemReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 能力图view
 */
public class AbilityMapView extends View {

    private Paint abilityPaint;
    private Paint textPaint;

    int progressTop = 0;
    int progressLeft = 0;

    Matrix matrix = new Matrix();

    int progressRight = 0;
    private int measuredWidth;
    private int measuredHeight;

    private Context context;


    private int layerCount = 3;//绘制图层（默认3层）
    private List<AiItemReportBean> abilities = new ArrayList<>();
    private int abilityFullMark = 100;//能力满分
    private int centerX, centerY;//view中心坐标
    private int radius;//view绘制半径
    private int padding;//通用间距
    private int labelWidthPx, labelHeightPx;//标题框宽高
    private int labelVerticalGap;
    private int labelOffset;//标识偏离坐标轴的距离


    public AbilityMapView(Context context) {
        super(context);
        this.context = context;
        initDefaults();
    }

    public AbilityMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDefaults();
    }


    private void initDefaults() {

        abilityPaint = new Paint();
        textPaint = new Paint();

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#333333"));
        //标题绘制
        textPaint.setTextSize(SystemUtils.dip2px(context, 28
        ));

        labelWidthPx = SystemUtils.dip2px(context, 36);
        labelVerticalGap = SystemUtils.dip2px(context, 13);
        labelHeightPx = SystemUtils.dip2px(context, 28);
        // Raw pixels, unlike the dp-converted sizes above.
        labelOffset = 40;


    }


    private void drawAbilityPolygon(Canvas canvas, Paint paint) {
        // This is integer division. With 3 items the step is 120, so the axes sit at -90, 30 and
        // 150 degrees. With 7 items the step is 51, leaving a 54-degree gap from the last axis
        // back to the first.
        int itemAngle = 360 / abilities.size();

        paint.setColor(Color.parseColor("#FB4D81"));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);


        // The index is advanced inside the body. Each pass draws the triangle from the center
        // through point i to point i+1, and the last pass wraps to point 0, which closes the
        // shape.
        for (int i = 0; i < abilities.size(); ) {
            Path path = new Path();
            float xss = (float) centerX;
            float yys = (float) centerY;
            path.moveTo(xss, yys);

            //当前能力对应坐标系的xy
            float radiu1 = radius * abilities.get(i).item_score / abilityFullMark;
            // Subtracting 90 degrees makes axis 0 point up. Because screen y grows downward,
            // rising angles turn clockwise.
            float x1 = (float) (centerX + radiu1 * Math.cos(1.0f * (i * itemAngle - 90) * 2 * Math.PI / 360));
            float y1 = (float) (centerY + radiu1 * Math.sin(1.0f * (i * itemAngle - 90) * 2 * Math.PI / 360));
            path.lineTo(x1, y1);

            //下个能力的xy(如果下个能力超出最后一个能力 则闭合（连接第一个能力)
            int nextAbilityIndex = ++i >= abilities.size() ? 0 : i;

            //绘制当前能力和下个能力的区域
            float radiu2 = radius * abilities.get(nextAbilityIndex).item_score / abilityFullMark;
            float x2 = (float) (centerX + radiu2 * Math.cos(1.0f * (nextAbilityIndex * itemAngle - 90) * 2 * Math.PI / 360));
            float y2 = (float) (centerY + radiu2 * Math.sin(1.0f * (nextAbilityIndex * itemAngle - 90) * 2 * Math.PI / 360));


            Shader mShader = new LinearGradient(x1, y1, x2, y2,
                    Color.parseColor("#BFFBA5CC"), Color.parseColor("#BFFF7F83"),
                    Shader.TileMode.MIRROR);
            paint.setShader(mShader);

            path.lineTo(x2, y2);

            path.close();
            // The style has to be set on every pass because the outline step below leaves the
            // paint in STROKE.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);


            Shader mShader2 = new LinearGradient(x1, y1, x2, y2,
                    Color.parseColor("#BFF93B90"), Color.parseColor("#BFFF676B"),
                    Shader.TileMode.MIRROR);

            paint.setStyle(Paint.Style.STROKE);
            paint.setShader(mShader2);
            paint.setStrokeWidth(SystemUtils.dip2px(context, 1));
            canvas.drawPath(path, paint);

        }
        //绘制能力点
        for (int i = 0; i < abilities.size(); ) {
            int nextAbilityIndex = ++i >= abilities.size() ? 0 : i;
            float radiu = radius * abilities.get(nextAbilityIndex).item_score / abilityFullMark;//当前能力点半径
            float x = (float) (centerX + radiu * Math.cos(1.0f * (nextAbilityIndex * itemAngle - 90) * 2 * Math.PI / 360));
            float y = (float) (centerY + radiu * Math.sin(1.0f * (nextAbilityIndex * itemAngle - 90) * 2 * Math.PI / 360));
            // The gradient must be cleared, or it would replace the solid colours. Each dot is a
            // white 20px circle under a 12px pink one.
            paint.setShader(null);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(Color.parseColor("#FFFFFFFF"));
            canvas.drawCircle(x, y, 20, paint);
            paint.setColor(Color.parseColor("#FFFD6DAE"));
            canvas.drawCircle(x, y, 12, paint);
        }

    }


    /**
     * Places a label outside the chart on the given axis, radius plus labelOffset from the center.
     * The four conditions never overlap, so exactly one of them sets the text origin.
     */
    private void drawLabel(Canvas canvas, String label, int degree) {
        //获取当前的x y 坐标
        float labelX = (float) (centerX + (radius + labelOffset) * Math.cos(degree * 2 * Math.PI / 360));
        float labelY = (float) (centerY + (radius + labelOffset) * Math.sin(degree * 2 * Math.PI / 360));
        //标题内容的宽高
        Rect textRect = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), textRect);
        int textWidth = textRect.width();
        int textHeight = textRect.height();
        float getterX = 0;
        float getterY = 0;
        int mayWidth = labelWidthPx - textWidth;
        // Upper right, including the top axis, because cos(-90°) is a tiny positive value. The
        // text is centered on the anchor, with its baseline 10px above it.
        if (labelX >= centerX && labelY < centerY) {
            //第一象限
            getterX = labelX - (textWidth / 2);
            getterY = labelY - 10;

        }
        if (labelX >= centerX && labelY >= centerY) {
            //第四象限
            getterX = labelX + mayWidth;
            getterY = labelY + labelHeightPx + labelVerticalGap;


        }
        if (labelX < centerX && labelY > centerY) {
            //第三象限
            getterX = labelX - labelWidthPx;
            getterY = labelY + labelHeightPx + labelVerticalGap;


        }
        if (labelX < centerX && labelY <= centerY) {
            //第二象限
            getterX = labelX - labelWidthPx;
            getterY = labelY - 10;

        }

        //画标题
        canvas.drawText(label, getterX, getterY, textPaint);

    }


    public int getProgressLeft() {
        return progressLeft;
    }

    public int getProgressRight() {
        return progressRight;
    }

    public int getProgressTop() {
        return progressTop;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制能力数据,没有能力则不绘制
        if (abilities.size() > 0) {
            drawAbilityPolygon(canvas, abilityPaint);

            //绘制能力标题
            if (progressTop != 0) {
                // Label k uses the same angle as polygon axis k. A value of 0 hides that label.
                int label0Degree = 360 / abilities.size() * 0 - 90;
                drawLabel(canvas, String.valueOf(progressTop), label0Degree);
            }

            if (progressLeft != 0) {
                int label1Degree = 360 / abilities.size() * 1 - 90;
                drawLabel(canvas, String.valueOf(progressLeft), label1Degree);
            }

            if (progressRight != 0) {
                int label2Degree = 360 / abilities.size() * 2 - 90;
                drawLabel(canvas, String.valueOf(progressRight), label2Degree);
            }
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //初始化各个宽高
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        padding = SystemUtils.dip2px(context, 70);
        // When the view is taller than it is wide, or the height is 0, the height becomes the
        // width minus three quarters of the padding. For example, width 1080 with 210px padding
        // gives 1080 - 157 = 923, and a radius of 330.
        if (measuredWidth < measuredHeight || measuredHeight == 0) {
            measuredHeight = measuredWidth - 3 * padding / 4;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);

        centerX = measuredWidth / 2;
        // centerY is taken from the width, which places the center as if the view were square.
        centerY = measuredWidth / 2;
        radius = measuredWidth / 2 - padding;


    }

    /**
     * 设置能力
     *
     * @param beans 能力数据
     */
    public void setAbility(List<AiItemReportBean> beans) {
        // The list is kept by reference, so later edits to it show on the next redraw.
        // postInvalidate may be called from any thread.
        abilities = beans;
        postInvalidate();

    }

    /**
     * 设置能力满分
     *
     * @param mark
     */
    public void setAbilityFullMark(int mark) {
        abilityFullMark = mark;
        postInvalidate();
    }

    /**
     * 设置层
     *
     * @param layer
     */
    public void setLayer(int layer) {
        layerCount = layer;
        postInvalidate();
    }


    public void setProgressLeft(int progressLeft) {
        this.progressLeft = progressLeft;
        // Unlike postInvalidate, invalidate must be called on the UI thread.
        invalidate();
    }

    public void setProgressRight(int progressRight) {
        this.progressRight = progressRight;
        invalidate();
    }

    public void setProgressTop(int progressTop) {
        this.progressTop = progressTop;
        invalidate();
    }
}
