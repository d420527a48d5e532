/*
 * Draws a result header. A line leaves a small square dot, runs right, slants up, runs across and
 * steps up again, with two parallel diagonal strokes after it. A second dot sits 32dp lower with a
 * line slanting down. Text shows a label, the face title and up to three feature strings. All
 * geometry is fixed once in init from the screen width and constants. initMainPath must run before
 * initDiagonalPaths and initLowerPath, because they read startX, startY, baseY and startPoint as
 * it leaves them. Because measuredHeight is still 0 then, the vertical centre comes from the 160dp
 * fallback, and onMeasure never rebuilds the paths.
 */
package com.selvarix.soyoungapp.face.view.ai_search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.face.bean.ai_search.AiSearchResultBean;

public class AiSearchHeader extends View {

    private Context context;
    private Paint strokePaint;
    private Paint lightPaint;
    private Paint faintPaint;
    private Paint titlePaint;
    private Paint featurePaint;
    private int measuredWidth;
    private int measuredHeight;
    private int segmentWidth;   //起始点水平线长度
    private int slantWidth;     //斜线水平长度
    private int slantHeight;    //斜线高度
    private int stepWidth;
    private int stepHeight;
    private int textX;
    private int baseY;
    private int horizontalLength;
    private int dotSize;
    private int startX,startY;
    private int titleTextSize;
    private int featureTextSize;
    /**
     * Each path is built once in init; onDraw only strokes them.
     */
    private Path mainPath,leftPath,lowerPath;
    private AiSearchResultBean resultBean;
    private Path rightPath;
    private Point startPoint,endPoint;

    /**
     * How many feature lines onDraw prints, kept between 0 and 3 by setAiSearchResultBean.
     */
    int featureCount = 0;

    public AiSearchHeader(Context context) {
        super(context);
        init(context);
    }

    public AiSearchHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AiSearchHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initPaints(){
        //初始画笔
        strokePaint =new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAlpha(255);
        //左边亮画笔
        lightPaint =new Paint();
        lightPaint.setStyle(Paint.Style.STROKE);
        lightPaint.setStrokeWidth(2);
        lightPaint.setAntiAlias(true);
        lightPaint.setColor(Color.parseColor("#FFFFFF"));
        lightPaint.setAlpha(178);
        //右边暗画笔
        faintPaint =new Paint();
        faintPaint.setStyle(Paint.Style.STROKE);
        faintPaint.setStrokeWidth(2);
        faintPaint.setAntiAlias(true);
        faintPaint.setColor(Color.parseColor("#FFFFFF"));
        faintPaint.setAlpha(76);
        //模块标题画笔
        titlePaint =new Paint();
        titlePaint.setStyle(Paint.Style.FILL);
        titleTextSize = SizeUtils.dp2px(24);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(Color.WHITE);
        //模块特征字画笔
        featurePaint =new Paint();
        featurePaint.setStyle(Paint.Style.FILL);
        featureTextSize = SizeUtils.dp2px(14);
        featurePaint.setTextSize(featureTextSize);
        featurePaint.setAntiAlias(true);
        featurePaint.setColor(Color.WHITE);
    }

    /**
     * Starts 32dp below startPoint, runs segmentWidth right, then slants down-right by
     * slantWidth+40 and slantHeight+40 pixels.
     */
    private void initLowerPath() {
        endPoint.x = startPoint.x;
        endPoint.y = startPoint.y+SizeUtils.dp2px(32);
        int lowerX = endPoint.x;
        int lowerY = endPoint.y;
        lowerPath = new Path();
        lowerPath.moveTo(lowerX+dotSize/2, lowerY);
        lowerX += segmentWidth;
        lowerPath.lineTo(lowerX, lowerY);
        lowerX += (slantWidth+40);
        lowerY += (slantHeight+40);
        lowerPath.lineTo(lowerX, lowerY);
    }

    /**
     * The two strokes start where the main path ended and each rises stepHeight over stepWidth;
     * the right one is shifted one stepWidth further.
     */
    private void initDiagonalPaths() {
        leftPath =new Path();
        leftPath.moveTo(startX, baseY);
        leftPath.lineTo(startX + stepWidth, startY);
        rightPath =new Path();
        rightPath.moveTo(startX + stepWidth, baseY);
        rightPath.lineTo(startX+ stepWidth*2, startY);
    }

    /**
     * Trace at density 3: startY 240, then (9,240) to (36,240) to (96,150), which becomes textX
     * and baseY. It then runs horizontalLength across, then rises 25 over 25. startX and startY
     * are left at the final point for the diagonals.
     */
    private void initMainPath(){
        if (measuredHeight == 0){
            measuredHeight = SizeUtils.dp2px(160);
        }
        startX = dotSize;
        startY = measuredHeight / 2;
        startPoint.x = startX;
        startPoint.y = startY;
        mainPath =new Path();
        mainPath.moveTo(startX+dotSize/2, startY);
        startX += segmentWidth;
        mainPath.lineTo(startX, startY);
        startX += slantWidth;
        startY -= slantHeight;
        textX = startX;
        baseY = startY;
        mainPath.lineTo(startX, startY);
        startX += horizontalLength;
        mainPath.lineTo(startX, startY);
        startX += stepWidth;
        startY -= stepHeight;
        mainPath.lineTo(startX, startY);
    }

    public void init(Context context){
        this.context = context;
        int padding = SizeUtils.dp2px(9*2);
        segmentWidth = 30;
        slantWidth = SizeUtils.dp2px(30) - segmentWidth;
        slantHeight = SizeUtils.dp2px(30);
        stepWidth = 25;
        // Leaves room for the fixed segments and four stepWidths. For example, a 1080-wide screen
        // at density 3 gives 1080-480-30-60-100-54 = 356.
        horizontalLength = SizeUtils.getScreenWidth() - SizeUtils.dp2px(20+140) - segmentWidth - slantWidth - stepWidth*4 - padding ;
        stepHeight = 25;
        dotSize = 6;
        startPoint = new Point();
        endPoint = new Point();

        initPaints();
        initMainPath();
        initDiagonalPaths();
        initLowerPath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each dot is a dotSize square centred on its point; the paths begin half a dot to the
        // right, so they start at the square's edge.
        canvas.drawRect(startPoint.x - dotSize/2, startPoint.y -dotSize/2, startPoint.x + dotSize/2, startPoint.y+dotSize/2, strokePaint);
        canvas.drawPath(mainPath,strokePaint);
        canvas.drawPath(leftPath,lightPaint);
        canvas.drawPath(rightPath,faintPaint);
        canvas.drawRect(endPoint.x - dotSize/2, endPoint.y -dotSize/2, endPoint.x + dotSize/2, endPoint.y+dotSize/2, strokePaint);
        canvas.drawPath(lowerPath,strokePaint);
        // The label sits above the title, a title text size plus 32 pixels above baseY.
        canvas.drawText("检测结果", textX, baseY-32-titleTextSize, featurePaint);
        if (resultBean != null && resultBean.face != null) {
            canvas.drawText(resultBean.face.title, textX, baseY-24, titlePaint);
            // Feature i has its baseline at baseY+8+(i+1)·(16+featureTextSize). At a 42px text
            // size the first is at baseY+66 and the second at baseY+124.
            for (int i = 0; i < featureCount; i++){
                String mark = resultBean.face.feature.get(i);
                canvas.drawText(mark, textX, baseY+8+(i+1)*16+featureTextSize*(i+1), featurePaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth =MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight =MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * No redraw is requested; the new text appears on the next draw pass. A null bean, face or
     * feature list gives zero feature lines.
     */
    public void setAiSearchResultBean(AiSearchResultBean resultBean) {
        this.resultBean = resultBean;
        if (this.resultBean == null || this.resultBean.face == null || this.resultBean.face.feature == null){
            featureCount = 0;
            return;
        }
        featureCount = resultBean.face.feature.size();
        if (featureCount > 3){
            featureCount = 3;
        }
    }
}
