/*
 * Draws up to three pill-shaped tags, each with a dot, a dashed stem and the item_detail text of
 * one item. The anchors lie on a circle seen under the same Camera tilt that FaceReportView gives
 * its rings. onDraw applies the tilt only long enough to capture canvasMatrix, then restores the
 * canvas. drawTag maps each anchor through that matrix and draws the tag flat at the mapped point,
 * so the text stays upright while the anchors follow the tilted circle.
 */
package com.selvarix.soyoungapp.face.view.result;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.face.bean.AiItemBean;

import java.util.ArrayList;
import java.util.List;

public class TagView extends View {

    private int measuredWidth, measuredHeight;
    private int centerX, centerY, margin, radius;
    /**
     * Captured in onDraw before any drawTag call; drawTag maps each anchor through it.
     */
    Matrix canvasMatrix = new Matrix();
    /**
     * Reused across draws, so onDraw brackets its rotation with save and restore to keep rotations
     * from accumulating.
     */
    private Camera camera;
    private Paint tagPaint;
    /**
     * Used only as the divisor for the -50 degree tag's radius, radius / 3 * 3.
     */
    private int tagCount = 3;
    private List<AiItemBean> items = new ArrayList<>();
    private Context context;

    public TagView(Context context) {
        super(context);
        this.context = context;
        initObjects();
    }

    public TagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initObjects();
    }

    private void initObjects() {
        tagPaint = new Paint();
        camera = new Camera();
    }

    /**
     * angle is in degrees from the positive x axis, turning clockwise on screen. label must not be
     * null, since its length is read.
     */
    private void drawTag(Canvas canvas, Paint paint, int pointRadius, int angle, String label) {
        double cosValue = Math.cos(2 * Math.PI * (angle) / 360);
        double sinValue = Math.sin(2 * Math.PI * (angle) / 360);
        // This is the anchor on the untilted circle: angle 20 with pointRadius 225 lies about 211
        // px right of the centre and 77 px below it.
        float x1 = (float) (centerX + pointRadius * cosValue);
        float y1 = (float) (centerY + pointRadius * sinValue);


        float[] pts = new float[2];
        pts[0] = x1;
        pts[1] = y1;

        float[] dst = new float[2];
        // Moves the anchor to where the tilted circle shows it on screen.
        canvasMatrix.mapPoints(dst, pts);
        paint.setAntiAlias(true);

        x1 = dst[0];
        y1 = dst[1];
        // The paint is shared by all tags and still holds the previous tag's gradient and dash
        // effect, so both are cleared before the dot is drawn.
        paint.setShader(null);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FFFC707C"));
        canvas.drawCircle(x1, y1, 10, paint);

        //画一条竖着的虚线
        PathEffect effect = new DashPathEffect(new float[]{8, 8}, 0);
        Path vLine1Path = new Path();
        vLine1Path.reset();
        vLine1Path.moveTo(x1, y1);
        // The stem rises 75 raw pixels above the anchor, dashed 8 px on and 8 px off.
        int vLength = 75;
        vLine1Path.lineTo(x1, y1 - vLength);
        paint.setPathEffect(effect);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        canvas.drawPath(vLine1Path, paint);

        // 根据当前标签所要显示的内容来计算标签框所需要的最小宽和高
        Paint textPaint = new Paint();
        textPaint.setTextSize(SystemUtils.dip2px(context, 12));
        Rect bounds = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), bounds);
        int textWidth = bounds.width();
        int textHeight = bounds.height();

        // 框的上下左右四条边
        // 绘制提示框，，三角形线，和文本

        paint.setStyle(Paint.Style.FILL);
        int padding = SystemUtils.dip2px(context, 13);
        // The bubble is as wide as the text plus 13 dp on each side: text 120 px wide at 3 px per
        // dp gives left x1 - 99 and right x1 + 99.
        float left = x1 - textWidth / 2 - padding;
        int textPaddinghHeight = 17;
        // The top sits above the stem by textHeight, the padding and 17 more pixels; the bottom
        // sits 17 px above the stem's top.
        float top = y1 - vLength - textHeight - padding - textPaddinghHeight; // 减去文字的外边距
        float right = x1 + textWidth / 2 + padding;
        int bottowm = -17;
        float bottom = y1 - vLength + bottowm; // 等于三角形最上方的点
        RectF rect = new RectF(left, top, right, bottom);
        Shader shaderPoint = new LinearGradient(rect.left, rect.top,
                rect.right, rect.bottom, Color.parseColor("#FFFD6DAE"), Color.parseColor("#FFFF7E85"), Shader.TileMode.MIRROR);
        paint.setShader(shaderPoint);

        canvas.drawRoundRect(rect, 100, 100, paint);

        // 画标签框底部的三角形
        Path trianglePath = new Path();
        // The apex is the top of the stem, and the 40 px base lies 19 px above it, 2 px inside the
        // bubble's bottom edge, so no gap shows. The triangle reuses the bubble's gradient, which
        // is still set on the paint.
        trianglePath.moveTo(x1, y1 - vLength);
        trianglePath.lineTo(x1 - 20, y1 - vLength + bottowm - 2);
        trianglePath.lineTo(x1 + 20, y1 - vLength + bottowm - 2);
        trianglePath.close();
        canvas.drawPath(trianglePath, paint);

        // 写文本
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        // The baseline sits textHeight plus 3 dp above the stem top, and the text starts half its
        // width left of x1, which centres it on the stem.
        canvas.drawText(label, x1 - textWidth / 2, y1 - vLength - SystemUtils.dip2px(context, 3) - textHeight, textPaint);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        //标签使用
        canvas.save();
        camera.save();
        camera.setLocation(0, 0, 20.0f);
        camera.rotateX(-50);
        canvas.translate(centerX, centerY);
        camera.applyToCanvas(canvas);
        canvas.translate(-centerX, -centerY);
        //主要获取就是这个matrix记录的旋转角度，用于在下面画图计算正确的坐标
        canvasMatrix = canvas.getMatrix();
        camera.restore();
        // Restoring the canvas drops the tilt, so only canvasMatrix keeps it; the tags themselves
        // are drawn untilted.
        canvas.restore();
        //绘制角度
        if (items.size() > 0) {
            AiItemBean bean = items.get(0);
            // radius / 4 * 3 truncates first, so radius 300 gives 225; the -50 degree tag's radius
            // / tagCount * 3 gives 300.
            drawTag(canvas, tagPaint, radius / 4 * 3, -189, bean.item_detail);
        }
        if (items.size() > 2) {
            AiItemBean bean = items.get(2);
            drawTag(canvas, tagPaint, radius / tagCount * 3, -50, bean.item_detail);
        }
        if (items.size() > 1) {
            AiItemBean bean = items.get(1);
            drawTag(canvas, tagPaint, radius / 4 * 3, 20, bean.item_detail);
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example at 3 px per dp: margin is 210, so a width of 1080 gives radius 330 and, when the
        // height is adjusted, a height of 975.
        margin = SystemUtils.dip2px(context, 70f);
        // 调整高度，不能超过宽度
        if (measuredWidth < measuredHeight || measuredHeight == 0) {
            measuredHeight = measuredWidth - margin / 2;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        centerX = measuredWidth / 2;
        centerY = measuredWidth / 2;
        radius = measuredWidth / 2 - margin;
    }

    /**
     * Keeps the list by reference and schedules a redraw with postInvalidate.
     */
    public void setName(List<AiItemBean> items) {
        this.items = items;
        postInvalidate();

    }
}
