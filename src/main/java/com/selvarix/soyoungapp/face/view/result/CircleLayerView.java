/*
 * Paints the tilted backdrop of concentric rings that goes behind the ability chart. onMeasure
 * uses the same sizing rules as AbilityMapView, so two views of the same width share a center and
 * radius and line up. onDraw tilts the canvas in 3D, then fills and outlines layerCount circles.
 */
package com.selvarix.soyoungapp.face.view.result;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fenberex.common.util.divice.SystemUtils;

/**
 * 能力图对齐圆圈
 */
public class CircleLayerView extends View {
    private Paint paint;

    private int measuredWidth;
    private int measuredHeight;
    private Context context;


    private int layerCount = 3;//绘制图层（默认3层）

    private int centerX, centerY;//view中心坐标
    private int radius;//view绘制半径
    private int padding;//通用间距


    public CircleLayerView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public CircleLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();

    }

    private void drawLayers(Canvas canvas, Paint paint, int layerNum) {
        Camera camera = new Camera();
        camera.save();
        camera.setLocation(0, 0, 20);

        // Tilts the rings 50 degrees about the horizontal axis, so they appear as ellipses.
        camera.rotateX(-50);
        /////////////////////////////////////////////////////////  start--->精细处理层级角度,
        canvas.translate(centerX, centerY);
        camera.applyToCanvas(canvas);
        canvas.translate(-centerX, -centerY);

        Matrix m = new Matrix();
        camera.getMatrix(m);
        camera.restore();
        /////////////////////////////////////////////////////////  end--->

        paint.reset();
        // The reset above is needed because the previous draw left this shared paint in stroke
        // style; without it the fill loop would draw only outlines.
        paint.setColor(Color.parseColor("#FCEDEF"));
        paint.setAntiAlias(true);
        //第一步:绘制层级著色
        for (int i = 1; i <= layerNum; i++) {
            // The radii step by a quarter of the radius, starting at two quarters: a radius of 330
            // gives 82 * 2 = 164, then 246 and 328. All fills are drawn before any outline, so no
            // fill covers an outline.
            canvas.drawCircle(centerX, centerY, radius / 4 * (i + 1), paint);
        }
        //第二步:绘制层级轮廓
        paint.setColor(Color.parseColor("#FEAEB3"));
        paint.setStrokeWidth(SystemUtils.dip2px(context, 1));
        paint.setStyle(Paint.Style.STROKE);

        for (int i = 1; i <= layerNum; i++) {
            canvas.drawCircle(centerX, centerY, radius / 4 * (i + 1), paint);
        }


    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制模板层
        drawLayers(canvas, paint, layerCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //初始化各个宽高
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        padding = SystemUtils.dip2px(context, 70);
        if (measuredWidth < measuredHeight || measuredHeight == 0) {
            measuredHeight = measuredWidth - 3 * padding / 4;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);

        centerX = measuredWidth / 2;
        centerY = measuredWidth / 2;
        radius = measuredWidth / 2 - padding;
    }

    /**
     * 设置配置
     *
     * @param layerCount   设置层数
     */
    public void setData(int layerCount) {
        // The new count takes effect on the next draw; this method does not request a redraw.
        this.layerCount = layerCount;
    }


}
