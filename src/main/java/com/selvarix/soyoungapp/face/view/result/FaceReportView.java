/*
 * Draws a three-axis radar chart. onDraw first paints concentric rings under a perspective tilt,
 * then draws on the untilted canvas: the three axes with their names, a filled score polygon, and
 * the number beside each scored axis. Every layer uses the geometry that onMeasure computes
 * (centerX, centerY, radius). Scores are scaled against maxScore and placed on axes spaced 360 /
 * dimensionCount degrees apart, starting straight up and turning clockwise. Each label gets its
 * anchor from which side of the centre its point falls on.
 */
package com.selvarix.soyoungapp.face.view.result;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.face.bean.AiItemBean;

import java.util.ArrayList;
import java.util.List;

public class FaceReportView extends View {

    private int measuredWidth, measuredHeight;
    private int centerX, centerY, margin, radius;
    private Paint tickLabelPaint;
    /**
     * Axis names indexed by axis number; drawAxes reads one per axis, so the array must hold at
     * least dimensionCount entries.
     */
    final String dimensionNames[] = new String[]{
            "智力感",
            "年龄感",
            "距离感"
    };
    /**
     * Scores for axes 0, 1 and 2, scaled against maxScore when drawn; a score of exactly 0 also
     * hides that axis's number in onDraw.
     */
    float firstScore, secondScore, thirdScore;
    /**
     * Replaced in drawGrid by the canvas transform captured while the tilt is applied.
     */
    Matrix canvasMatrix = new Matrix();
    private Paint polygonPaint;
    /**
     * Raw pixels, not dp, added to radius so names and score numbers sit outside the outer ring.
     */
    private int labelOffset;
    private Paint transparentRingPaint;
    private Paint ringPaint;
    private Paint axisPaint;
    private Paint dotPaint;
    private Paint valueTextPaint;
    /**
     * These three are set in dp by initPaints, and both label methods use them to shift text away
     * from the axis end: labelWidth sideways, labelVerticalGap and labelHeightOffset up or down.
     */
    private int labelWidth;
    private int labelVerticalGap;
    private int labelHeightOffset;
    private List<AiItemBean> items = new ArrayList<>();

    public FaceReportView(Context context) {
        super(context);
        // context must be assigned before initFields, because initPaints passes it to dip2px.
        this.context = context;
        initFields();
    }

    private int dimensionCount = 3;
    private Context context;
    private List<AiItemBean> pendingItems = new ArrayList<>();
    /**
     * Score that reaches the full radius: a score of 50 with radius 300 lands 150 px from the
     * centre.
     */
    private int maxScore = 100;

    private void initFields() {
        polygonPaint = new Paint();
        labelOffset = 30;
        initPaints();
    }

    /**
     * Tilts the canvas with a Camera rotated -50 degrees about the x axis, then draws the rings
     * under that tilt. The translate there and back makes the rotation pivot on the chart centre
     * rather than the view's corner. The tilt stays on the canvas, so the caller must save and
     * restore around this call.
     */
    private void drawGrid(Canvas canvas, int dimensionCount) {
        Camera mCamera = new Camera();
        mCamera.setLocation(0, 0, 20.0f);
        mCamera.save();
        mCamera.rotateX(-50);
        canvas.translate(centerX, centerY);
        mCamera.applyToCanvas(canvas);
        canvas.translate(-centerX, -centerY);
        canvasMatrix = canvas.getMatrix();
        // Only the Camera state is restored here; the canvas stays tilted until onDraw restores
        // it.
        mCamera.restore();

        // The integer division happens first: with radius 302, radius / 4 is 75, so the rings get
        // radii 150, 225 and 300, which is half, three quarters and all of the radius.
        for (int i = 1; i <= dimensionCount; i++) {
            //画同心圆
            canvas.drawCircle(centerX, centerY, radius / 4 * (i + 1), transparentRingPaint);
        }
        // Second pass at the same radii with the white 1 dp stroke and its faint shadow layer.
        for (int i = 1; i <= dimensionCount; i++) {
            //画同心圆
            canvas.drawCircle(centerX, centerY, radius / 4 * (i + 1), ringPaint);
        }

    }

    /**
     * Builds the polygon as one triangle per axis, running from the centre to the score point on
     * axis i and to the one on the next axis, wrapping from the last axis to axis 0. Each triangle
     * is filled and then outlined in white 1 dp wide on the same paint, so the edges along the
     * axes are stroked by both neighbouring triangles.
     */
    private void drawScorePolygon(Canvas canvas, Paint pentagonPaint) {
        int angleBetweenAxes = 360 / dimensionCount;
        pentagonPaint.setColor(Color.parseColor("#FB4D81"));
        pentagonPaint.setStyle(Paint.Style.FILL);
        pentagonPaint.setAntiAlias(true);
        //画多边形区域
        for (int i = 0; i < dimensionCount; i++) {
            Path pentagonPath = new Path();

            pentagonPath.moveTo(centerX, centerY);

            // Only indices 0, 1 and 2 have their own score; any index above 1 reads thirdScore.
            float scoreOfIndex = i == 0 ? firstScore : i == 1 ? secondScore : thirdScore;
            // Distance grows linearly with the score: score 80, radius 300 and maxScore 100 give
            // 240.
            float scoreY1 = (scoreOfIndex * radius) / (maxScore * 1.0f);
            // The angle in degrees is i * angleBetweenAxes - 90. For three axes that gives -90
            // (straight up), 30 (lower right) and 150 (lower left), because screen y grows
            // downward.
            float x1 = (float) (centerX + scoreY1 *
                    Math.cos(2 * Math.PI * (i * angleBetweenAxes - 90) / 360));
            float y1 = (float) (centerY + scoreY1 *
                    Math.sin(2 * Math.PI * (i * angleBetweenAxes - 90) / 360));

            pentagonPath.lineTo(x1, y1);
            int j = (i + 1);
            // Wraps back to axis 0 after the last axis, which closes the polygon.
            j = (j >= dimensionCount ? 0 : j);
            float scoreOfIndexJ = j == 0 ? firstScore : j == 1 ? secondScore : thirdScore;

            float scoreY2 = (scoreOfIndexJ * radius) / (maxScore * 1.0f);


            float x2 = (float) (centerX + scoreY2 *
                    Math.cos(2 * Math.PI * (j * angleBetweenAxes - 90) / 360));
            float y2 = (float) (centerY + scoreY2 *
                    Math.sin(2 * Math.PI * (j * angleBetweenAxes - 90) / 360));
            //填充区域
            pentagonPaint.setShader(new LinearGradient(x1, y1, x2, y2, Color.parseColor("#7FFFFFFF"), Color.parseColor("#7FFFFFFF"), Shader.TileMode.MIRROR));
            // While a shader is set, the paint draws the shader's colours instead of the pink set
            // above, so this fill comes out half-transparent white.
            pentagonPath.lineTo(x2, y2);
            pentagonPath.close();
            pentagonPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(pentagonPath, pentagonPaint);
            //第二遍画线
            Shader shaderCircle = new LinearGradient(x1, y1,
                    x2, y2, Color.parseColor("#FFFFFFFF"), Color.parseColor("#FFFFFFFF"), Shader.TileMode.MIRROR);
            pentagonPaint.setStyle(Paint.Style.STROKE);
            pentagonPaint.setShader(shaderCircle);
            pentagonPaint.setStrokeWidth(SystemUtils.dip2px(context, 1f));
            canvas.drawPath(pentagonPath, pentagonPaint);

        }

        //第二次遍历，画小圆点
        for (int i = 0; i < dimensionCount; i++) {
            // The dots go at axis i + 1 with wrap-around, which still visits each axis exactly
            // once.
            int k = (i + 1);
            k = (k >= dimensionCount ? 0 : k);
            float scoreOfIndexK = k == 0 ? firstScore : k == 1 ? secondScore : thirdScore;
            float scoreY2 = (scoreOfIndexK * radius) / maxScore;
            float R = scoreY2;

            float circleX = (float) (centerX + R *
                    Math.cos(2 * Math.PI * (k * angleBetweenAxes - 90) / 360));
            float circleY = (float) (centerY + R *
                    Math.sin(2 * Math.PI * (k * angleBetweenAxes - 90) / 360));


            // The shader has to be cleared, or it would replace the plain white set below.
            pentagonPaint.setShader(null);
            pentagonPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            pentagonPaint.setColor(Color.parseColor("#FFFFFFFF"));

            // The dot radius is 5 raw pixels, not dp.
            canvas.drawCircle(circleX, circleY, 5, pentagonPaint);
        }


    }

    /**
     * Places an axis name at radius + labelOffset along the given cos and sin. The four quadrant
     * tests are disjoint and together cover every point, so exactly one of them sets the text
     * origin a and the baseline bottom. On the top axis x rounds to centerX, so the first branch
     * applies: the text shifts left by half labelWidth and rises by labelHeightOffset. On the
     * lower right the text starts at the point and drops labelVerticalGap. On the lower left it
     * starts labelWidth to the left of the point.
     */
    private void drawValueLabel(Canvas canvas, String dimensionName, double cos, double sin) {
        double scoreY1 = radius + labelOffset;

        float x = (float) (centerX + scoreY1 * cos);
        float y = (float) (centerY + scoreY1 * sin);
        float bottom = 0, a = 0;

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
        canvas.drawText(dimensionName, a, bottom, valueTextPaint);

    }

    /**
     * Uses the same quadrant placement as drawValueLabel, with the angle given in degrees and the
     * larger 20 dp paint. The baselines differ so the two labels don't overlap. On the top axis
     * the number sits at y, below the name at y - labelHeightOffset. On the lower axes the number
     * drops to y + labelHeightOffset + labelVerticalGap, under the name at y + labelVerticalGap.
     */
    private void drawAxisLabel(Canvas canvas, String dimensionName, int angle) {
        double scoreY1 = radius + labelOffset;

        float x = (float) (centerX + scoreY1 * Math.cos(2 * Math.PI * (angle) / 360));
        float y = (float) (centerY + scoreY1 * Math.sin(2 * Math.PI * (angle) / 360));
        float bottom = 0, a = 0;

        if (x >= centerX && y < centerY) {//第一象限
            a = x - labelWidth / 2;
            bottom = y;
        }

        if (x >= centerX && y >= centerY) {//第二象限
            a = x;
            bottom = y + labelHeightOffset + labelVerticalGap;

        }

        if (x < centerX && y > centerY) {//第三象限
            a = x - labelWidth;
            bottom = y + labelHeightOffset + labelVerticalGap;
        }
        if (x < centerX && y <= centerY) {//第四象限
            a = x - labelWidth;
            bottom = y;
        }
        canvas.drawText(dimensionName, a, bottom, tickLabelPaint);
    }

    /**
     * Text sizes and label offsets go through dp conversion so they scale with density;
     * axisPaint's stroke width of 3 is in raw pixels.
     */
    private void initPaints() {
        transparentRingPaint = new Paint();
        transparentRingPaint.setColor(Color.parseColor("#00000000"));
        transparentRingPaint.setAntiAlias(false);
        transparentRingPaint.setAlpha(0);

        ringPaint = new Paint();
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(SystemUtils.dip2px(context, 1f));
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setShadowLayer(1, 1, 1, Color.parseColor("#3FFC47B2"));

        axisPaint = new Paint();
        axisPaint.setStrokeWidth(3);
        axisPaint.setColor(Color.WHITE);
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);

        dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);
        // The alpha is applied after setColor, making the axis-end dots half-transparent white;
        // calling setColor afterwards would overwrite it.
        dotPaint.setAlpha(127);

        valueTextPaint = new Paint();
        valueTextPaint.setStyle(Paint.Style.FILL);
        int textsize_11 = com.fenberex.common.utils.SizeUtils.dp2px(11);
        valueTextPaint.setTextSize(textsize_11);
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setColor(Color.WHITE);
        valueTextPaint.setShadowLayer(4, 2, 2, Color.parseColor("#3FFC47B2"));
        labelWidth = SystemUtils.dip2px(context, 40f);
        labelVerticalGap = SystemUtils.dip2px(context, 11f);
        labelHeightOffset = SystemUtils.dip2px(context, 20f);

        tickLabelPaint = new Paint();
        tickLabelPaint.setStyle(Paint.Style.FILL);
        int textsize_20 = com.fenberex.common.utils.SizeUtils.dp2px(20);
        tickLabelPaint.setTextSize(textsize_20);
        tickLabelPaint.setAntiAlias(true);
        tickLabelPaint.setColor(Color.WHITE);
        tickLabelPaint.setShadowLayer(4, 2, 2, Color.parseColor("#3FFC47B2"));
    }

    /**
     * Draws each axis as a line from the centre to the outer radius, with a 3 dp dot at the end
     * and its name from drawValueLabel. It uses the same angles as drawScorePolygon, so names and
     * score points line up.
     */
    private void drawAxes(Canvas canvas, int dimensionCount) {
        int angleBetweenAxes = 360 / dimensionCount;
        for (int i = 0; i < dimensionCount; i++) {
            double cosValue = Math.cos(2 * Math.PI * (i * angleBetweenAxes - 90) / 360);
            double sinValue = Math.sin(2 * Math.PI * (i * angleBetweenAxes - 90) / 360);
            float x1 = (float) (centerX + radius * cosValue);
            float y1 = (float) (centerY + radius * sinValue);

            Path linePath2 = new Path();
            linePath2.reset();
            linePath2.moveTo(centerX, centerY);
            linePath2.lineTo(x1, y1);
            canvas.drawPath(linePath2, axisPaint);

            canvas.drawCircle(x1, y1, SystemUtils.dip2px(context, 3f), dotPaint);


            drawValueLabel(canvas, dimensionNames[i], cosValue, sinValue);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The save and restore confine drawGrid's tilt to the rings; axes, polygon and labels are
        // drawn flat.
        canvas.save();
        drawGrid(canvas, dimensionCount);
        canvas.restore();
        drawAxes(canvas, dimensionCount);
        drawScorePolygon(canvas, polygonPaint);
        polygonPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // String.valueOf on a float always prints a decimal part, so a score of 85 shows as 85.0.
        if (firstScore != 0) {
            // 360 / dimensionCount * n - 90 gives -90, 30 and 150 for three axes, the same angles
            // drawAxes uses.
            drawAxisLabel(canvas, String.valueOf(firstScore), 360 / dimensionCount * 0 - 90);
        }
        if (secondScore != 0) {
            drawAxisLabel(canvas, String.valueOf(secondScore), 360 / dimensionCount * 1 - 90);
        }
        if (thirdScore != 0) {
            drawAxisLabel(canvas, String.valueOf(thirdScore), 360 / dimensionCount * 2 - 90);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        margin = SystemUtils.dip2px(context, 48f); //留出空间来画字
        // 调整高度，不能超过宽度
        if (measuredWidth < measuredHeight || measuredHeight == 0) {
            // Example at 3 px per dp: margin is 144, so a width of 1080 gives a height of 1080 -
            // 72 = 1008 whenever the offered height is taller than the width or zero.
            measuredHeight = measuredWidth - margin / 2;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        centerX = measuredWidth / 2;
        // centerY follows the width too, so the outer ring spans from margin to width - margin
        // vertically, whatever the height.
        centerY = measuredWidth / 2;
        // A width of 1080 with margin 144 gives radius 396.
        radius = measuredWidth / 2 - margin;
    }


    /**
     * Keeps the list as given, without copying, and schedules a redraw through postInvalidate,
     * which may be called from any thread.
     */
    public void setName(List<AiItemBean> items) {
        this.items = items;
        postInvalidate();
    }
}
