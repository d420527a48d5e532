/*
 * Draws a three-axis radar chart of face scores over a background image tilted in 3D, and animates
 * the scores into place. onMeasure sets the centre and radius that every drawing step reads.
 * onDraw then paints, in order, the background, the axis spokes with their labels, the filled
 * score triangles and the numeric scores. Each dimension keeps a float target and the rounded
 * integer that is actually drawn. setData fills the targets and grows the drawn values from zero,
 * while animateScore raises one dimension from its current drawn value; both repaint through
 * postInvalidate on every frame.
 */
package com.selvarix.soyoungapp.face.view.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.face.R;
import com.selvarix.soyoungapp.face.bean.AiItemReportBean;
import com.selvarix.soyoungapp.face.bean.AiItemReportTempBean;

import java.util.ArrayList;
import java.util.List;

public class FaceMapView extends View {
    /**
     * Axis labels by axis index, placed clockwise from the top; drawSpokes indexes this array by
     * axis, so dimensionCount must not exceed its length.
     */
    final String[] dimensionLabels = new String[] {"成熟感", "智力感", "距离感"};
    //图谱中心x
    private int centerX;
    //图谱中心y
    private int centerY;
    /**
     * Distance from the centre at which a score equal to maxScore is drawn; set in onMeasure as
     * half the width minus the padding.
     */
    private int radius;
    //激光线条
    private Paint spokePaint;
    //轮廓
    private Paint outlinePaint;
    private Paint ringPaint;
    //维度的点
    private Paint dotPaint;
    //维度文案
    private Paint labelPaint;
    //维度值Paint
    private Paint scorePaint;
    //分数区域Paint
    private Paint titlePaint;
    //维度相对中心点的距离
    private int labelOffset;
    //维度文字间隔
    private int labelGapX;
    //维度文字间隔
    private int labelGapBelow;
    /**
     * Vertical shift that lifts a label above its anchor point in the upper half of the chart.
     */
    private int labelGapAbove;
    //绘制背景的Matrix
    Matrix cameraMatrix = new Matrix();
    /**
     * Number of axes; each axis sits 360 / dimensionCount degrees from the previous one, starting
     * at -90 (straight up). With 3 that gives -90, 30 and 150 degrees.
     */
    private int dimensionCount = 3;
    private int viewWidth;
    private int viewHeight;
    private int padding;
    /**
     * Both fields are created on the first draw only, so the bitmap's scale and position come from
     * the sizes measured at that moment.
     */
    private Matrix bitmapMatrix;
    private Bitmap backgroundBitmap;
    /**
     * Rebuilt by setData with one notice per bean of type 1, 2 or 3, in list order.
     */
    List<String> notices;

    /**
     * Float scores that the animations set or aim for. Axis 0 shows score 1, axis 1 shows score 3
     * and axis 2 shows score 2.
     */
    float targetScore1;
    float targetScore3;
    float targetScore2;

    /**
     * Rounded copies of the scores, read by onDraw for the triangle geometry and the printed
     * numbers.
     */
    int displayScore1;
    int displayScore3;
    int displayScore2;
    //分数的最大值
    private int maxScore = 100;

    private Context context;

    public FaceMapView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FaceMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @NonNull
    private ValueAnimator createAnimator(float startValue, float endValue) {
        // The second argument is added to the start, so it works as an increment: a start of 40
        // with an end of 13 animates from 40 to 53.
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, startValue + endValue);
        animator.setDuration(600);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    private void drawBackground(Canvas canvas, int layers) {
        Camera camera = new Camera();
        // Pushing the camera back along z and tilting it 60 degrees about the x axis gives the
        // background a floor-like perspective. The translate pair around applyToCanvas makes the
        // tilt pivot on the chart centre instead of the view's top-left corner.
        camera.setLocation(0, 0, 20f);
        camera.save();
        camera.rotateX(-60);
        canvas.translate(centerX, centerY);
        camera.applyToCanvas(canvas);
        canvas.translate(-centerX, -centerY);
        cameraMatrix = canvas.getMatrix();
        camera.restore();
        if (backgroundBitmap == null) {
            bitmapMatrix = new Matrix();
            backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.face_map_bg, null);
            // Scales the bitmap so its width equals the chart diameter plus 20dp, then centres it
            // in the measured view. For example, a radius of 396 with 60px for 20dp gives 852px; a
            // 426px-wide image is scaled by 2.
            float scale = (float) (radius * 2 + SystemUtils.dp2px(context, 20)) * 1.0f / (float) backgroundBitmap.getWidth();
            bitmapMatrix.setScale(scale, scale);
            bitmapMatrix.postTranslate((viewWidth - backgroundBitmap.getWidth() * 1.0f * scale) * 0.5f, (viewHeight - backgroundBitmap.getHeight() * 1.0f * scale) * 0.5f);
        }
        canvas.drawBitmap(backgroundBitmap, bitmapMatrix, null);
    }

    private void drawScoreArea(Canvas canvas, Paint paint) {
        float x1, y1, x2, y2;
        int angle1;
        paint.setColor(Color.parseColor("#FB4D81"));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        double pi = Math.PI;
        float curScore;
        for (int i = 0; i < dimensionCount; i++) {
            // Index of the next axis, wrapping to 0 after the last one, so each pass draws the
            // triangle centre → axis i → axis i+1 and the passes together cover the whole score
            // polygon.
            angle1 = i + 1 >= dimensionCount ? 0 : i + 1;
            Path path = new Path();
            path.moveTo(centerX, centerY);
            if (i == 0) {
                // Converts a 0..maxScore score into a distance from the centre; a score of 50 with
                // a radius of 300 lands 150px out.
                curScore = displayScore1 * radius / (maxScore * 1.0f);
            } else if (i == 1) {
                curScore = displayScore3 * radius / (maxScore * 1.0f);
            } else {
                curScore = displayScore2 * radius / (maxScore * 1.0f);
            }
            // Degrees are converted to radians with 2π·deg/360, and the -90 offset puts axis 0 at
            // the top. Because y grows downward on screen, axis 1 at 30 degrees is lower right.
            x1 = (float) (centerX + curScore * Math.cos(2 * pi * (i * (360 / dimensionCount) - 90) / 360));
            y1 = (float) (centerY + curScore * Math.sin(2 * pi * (i * (360 / dimensionCount) - 90) / 360));
            path.lineTo(x1, y1);
            if (angle1 == 0) {
                curScore = displayScore1 * radius / (maxScore * 1.0f);
            } else if (angle1 == 1) {
                curScore = displayScore3 * radius / (maxScore * 1.0f);
            } else {
                curScore = displayScore2 * radius / (maxScore * 1.0f);
            }
            x2 = (float) (centerX + curScore * Math.cos(2 * pi * (angle1 * (360 / dimensionCount) - 90) / 360));
            y2 = (float) (centerY + curScore * Math.sin(2 * pi * (angle1 * (360 / dimensionCount) - 90) / 360));
            //填充颜色半透明
            Shader mlinearGradient = new LinearGradient(x1, y1, x2, y2, Color.parseColor("#7FFFFFFF"), Color.parseColor("#7FFFFFFF"), Shader.TileMode.MIRROR);
            paint.setShader(mlinearGradient);
            path.lineTo(x2, y2);
            path.close();
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
            //色块边框颜色、渐变
            mlinearGradient = new LinearGradient(x1, y1, x2, y2, Color.parseColor("#FFFFFFFF"), Color.parseColor("#FFFFFFFF"), Shader.TileMode.MIRROR);
            paint.setStyle(Paint.Style.STROKE);
            paint.setShader(mlinearGradient);
            paint.setStrokeWidth(SystemUtils.dp2px(context, 1));
            canvas.drawPath(path, paint);
        }
        // Draws a 5px white dot at each score vertex. Taking angle1 over every i still visits
        // every axis exactly once.
        for (int i = 0; i < dimensionCount; i++) {
            angle1 = i + 1 >= dimensionCount ? 0 : i + 1;
            //绘制点
            if (angle1 == 0) {
                // Unlike the triangle pass, this division is integer-only, so the result is
                // truncated: 33 * 300 / 100 gives 99.
                curScore = displayScore1 * radius / maxScore;
            } else if (angle1 == 1) {
                curScore = displayScore3 * radius / maxScore;
            } else {
                curScore = displayScore2 * radius / maxScore;
            }
            x1 = (float) (centerX + curScore * Math.cos(2 * pi * (angle1 * (360 / dimensionCount) - 90) / 360));
            y1 = (float) (centerY + curScore * Math.sin(2 * pi * (angle1 * (360 / dimensionCount) - 90) / 360));
            paint.setShader(null);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(Color.parseColor("#FFFFFFFF"));
            canvas.drawCircle(x1, y1, 5, paint);
        }

    }

    /**
     * Anchors the label at radius + labelOffset along the axis direction, then shifts it by
     * quadrant. The four tests together cover every x/y combination, so exactly one applies. For
     * the top axis, cos(-90°) is a tiny positive double, so it takes the first branch and is
     * centred and lifted.
     */
    private void drawLabel(Canvas canvas, String label, double cos, double sin) {
        float x = (float) (centerX + (radius + labelOffset) * cos);
        float y = (float) (centerY + (radius + labelOffset) * sin);
        float paintX = 0, paintY = 0;
        if (x >= centerX && y < centerY) {
            paintX = x - labelGapX / 2;
            paintY = y - labelGapAbove;
        }
        if (x >= centerX && y >= centerY) {
            paintX = x;
            paintY = y + labelGapBelow;
        }
        if (x < centerX && y > centerY) {
            paintX = x - labelGapX;
            paintY = y + labelGapBelow;
        }
        if (x < centerX && y <= centerY) {
            paintX = x - labelGapX;
            paintY = y - labelGapAbove;
        }
        canvas.drawText(label, paintX, paintY, labelPaint);
    }

    /**
     * Uses the same anchor as drawLabel but measures the text, so each number sits next to its
     * label. At the top the number is centred on the anchor, below the lifted label. On the lower
     * axes it drops by labelGapAbove + labelGapBelow to sit under the label.
     */
    private void drawValueText(Canvas canvas, String value, int rotationAngle) {
        //画文字
        double onePIAngle = 2 * Math.PI * rotationAngle / 360;
        float x = (float) (centerX + (radius + labelOffset) * Math.cos(onePIAngle));
        float y = (float) (centerY + (radius + labelOffset) * Math.sin(onePIAngle));
        float paintX = 0, paintY = 0;
        Rect rect = new Rect();
        scorePaint.getTextBounds(value, 0, value.length(), rect);
        int textWidth = rect.width();
        int textHeight = rect.height();
        if (x >= centerX && y < centerY) {
            paintX = x - textWidth / 2;
            paintY = y;
        }
        if (x >= centerX && y >= centerY) {
            // Right-aligns the number to the end of the labelGapX-wide label column that starts at
            // x.
            paintX = x + (labelGapX - textWidth);
            paintY = y + (labelGapAbove + labelGapBelow);
        }
        if (x < centerX && y > centerY) {
            paintX = x - labelGapX;
            paintY = y + (labelGapAbove + labelGapBelow);
        }
        if (x < centerX && y <= centerY) {
            paintX = x - labelGapX;
            paintY = y;
        }
        canvas.drawText(value, paintX, paintY, scorePaint);
    }

    private void init() {
        titlePaint = new Paint();
        // A raw pixel offset, not scaled by density, unlike the dp-based gaps.
        labelOffset = 20;
        initPaints();
    }

    private void drawSpokes(Canvas canvas, int dimensionCount) {
        float paintX, paintY;
        double onePIAngle;
        // The parameter hides the field of the same name; onDraw passes the field in.
        final int angleStep = 360 / dimensionCount;
        final double pi = Math.PI;
        for (int i = 0; i < dimensionCount; i++) {
            onePIAngle = 2 * pi * (i * angleStep - 90) / 360;
            paintX = (float) (centerX + radius * Math.cos(onePIAngle));
            paintY = (float) (centerY + radius * Math.sin(onePIAngle));
            final Path linPath = new Path();
            linPath.reset();
            linPath.moveTo(centerX, centerY);
            linPath.lineTo(paintX, paintY);
            canvas.drawPath(linPath, spokePaint);
            canvas.drawCircle(paintX, paintY, SystemUtils.dp2px(context, 3), dotPaint);
            //画文字
            String label = dimensionLabels[i];
            drawLabel(canvas, label, Math.cos(onePIAngle), Math.sin(onePIAngle));
        }
    }


    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(3);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setShadowLayer(3, 1, 1, Color.parseColor("#3FFC47B2"));
        ringPaint.setAlpha(255);

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.parseColor("#03FC47B2"));
        outlinePaint.setStrokeWidth(5);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAlpha(255);

        spokePaint = new Paint();
        spokePaint.setStrokeWidth(3);
        spokePaint.setColor(Color.WHITE);
        spokePaint.setAntiAlias(true);
        spokePaint.setStyle(Paint.Style.STROKE);
        spokePaint.setShadowLayer(5, 2, 2, Color.parseColor("#3FFC47B2"));

        dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint();
        labelPaint.setStyle(Paint.Style.FILL);
        int textSize = SizeUtils.sp2px(10);
        labelPaint.setTextSize(textSize);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.parseColor("#FFB6F5"));
        labelPaint.setShadowLayer(4, 2, 2, Color.parseColor("#FF58E9"));
        // Label gaps are converted from dp, so the label layout keeps the same physical size on
        // screens of any density.
        labelGapX = SystemUtils.dp2px(context,  28);
        labelGapBelow = SystemUtils.dp2px(context,  11);
        labelGapAbove = SystemUtils.dp2px(context,  20);

        scorePaint = new Paint();
        scorePaint.setStyle(Paint.Style.FILL);
        scorePaint.setTextSize(SizeUtils.sp2px(20));
        scorePaint.setAntiAlias(true);
        scorePaint.setColor(Color.WHITE);
        scorePaint.setShadowLayer(4, 2, 2, Color.parseColor("#3FFC47B2"));
    }

    /**
     * Zeroes both the drawn and the target scores, so animateScore starts again from 0. The view
     * only shows this on its next redraw, because nothing here invalidates it.
     */
    public void reset(){
        displayScore1 = 0;
        displayScore3 = 0;
        displayScore2 = 0;

        targetScore1 = 0;
        targetScore3 = 0;
        targetScore2 = 0;
    }

    public void animateScore(AiItemReportTempBean bean) {

        float current = 0;
        // Types 1 to 3 start from their current drawn value. Any other type starts at 0, and its
        // update listener changes no score and only repaints.
        if(bean.type == 3) {
            current = displayScore3;
        }else if(bean.type == 2) {
            current = displayScore2;
        }else if(bean.type == 1) {
            current = displayScore1;
        }else {
            current = 0;
        }
        // item_score is rounded before it is added. A drawn score of 40 and an item_score of 12.6
        // animate from 40 to 53 over 600ms.
        ValueAnimator animator = createAnimator(current, Math.round(bean.item_score));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // Writes the float value and its rounded copy together, so onDraw never sees a
                // drawn score that lags its target.
                if(bean.type == 3) {
                    targetScore3 = animatedValue;
                    displayScore3 = Math.round(targetScore3);
                }else if(bean.type == 2) {
                    targetScore2 = animatedValue;
                    displayScore2 = Math.round(targetScore2);
                }else if(bean.type == 1) {
                    targetScore1 = animatedValue;
                    displayScore1 = Math.round(targetScore1);
                }
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        animator.start();

    }

    public void animateScores(List<AiItemReportTempBean> beans){
        // Starts one animator per bean, and they all run at the same time. Two beans of the same
        // type both read the same starting value and then overwrite each other's frames.
        for (AiItemReportTempBean bean : beans){
            animateScore(bean);
        }
    }

    public void setData(List<AiItemReportBean> beans) {
        notices = new ArrayList<>();
        for (AiItemReportBean data : beans) {
            // A later bean of the same type overwrites the earlier target, but each bean still
            // adds its notice.
            if (data.type == 1) {
                targetScore1 = data.item_base_score;
            } else if (data.type == 2) {
                targetScore2 = data.item_base_score;
            } else if (data.type == 3) {
                targetScore3 = data.item_base_score;
            } else {
                // Skips unknown types so they add no notice.
                continue;
            }
            notices.add(data.item_notice);
        }


        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float animatedValue = (float) animator.getAnimatedValue();
                // Scales each target by the animation fraction; a target of 80 at fraction 0.5
                // draws as 40, and it reaches 80 when the 500ms animation ends.
                displayScore1 = Math.round(targetScore1 * animatedValue);
                displayScore3 = Math.round(targetScore3 * animatedValue);
                displayScore2 = Math.round(targetScore2 * animatedValue);
                postInvalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // save/restore limits the camera transform to the background, so the spokes, triangles and
        // text are drawn flat.
        canvas.save();
        drawBackground(canvas, dimensionCount);
        canvas.restore();

        drawSpokes(canvas, dimensionCount);

        drawScoreArea(canvas, titlePaint);

        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        // The printed numbers follow the same axis mapping as the triangles: score 1 at the top,
        // score 3 at lower right and score 2 at lower left.
        drawValueText(canvas, String.valueOf(displayScore1), (0 * (360 / dimensionCount) - 90));

        drawValueText(canvas, String.valueOf(displayScore3), (1 * (360 / dimensionCount) - 90));

        drawValueText(canvas, String.valueOf(displayScore2), (2 * (360 / dimensionCount) - 90));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        padding = SystemUtils.dp2px(context, 48);
        // When the view is taller than wide, or has no height, the height becomes the width minus
        // 48dp of padding; the spec mode is not consulted.
        if (viewWidth < viewHeight || viewHeight == 0) {
            viewHeight = viewWidth - padding;
        }
        setMeasuredDimension(viewWidth, viewHeight);
        centerX = viewWidth / 2;
        // The centre's y is taken from the width as well, so the chart is laid out as a square
        // from the top. A width of 1080 with 144px padding gives a centre at (540, 540) and a
        // radius of 396.
        centerY = viewWidth / 2;
        radius = viewWidth / 2 - padding;
    }

}
