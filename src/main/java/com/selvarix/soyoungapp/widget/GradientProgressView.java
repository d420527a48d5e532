/*
 * Draws a horizontal progress bar: a full-width grey rounded track plus a rounded fill whose width
 * is currentCount/maxCount of the view. Short fills use the first section color alone, while
 * longer ones use a linear gradient between the two section colors. onMeasure stores the measured
 * size in mWidth and mHeight for onDraw to use, and setCurrentCount triggers the redraw.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 渐变进度条
 * 
 */
public class GradientProgressView extends View {  
	//分段染色
	private static final int[] SECTION_COLORS ={
			Color.parseColor("#FFC5C5"),
			Color.parseColor("#FF96AA")
	};
	  
	/**
	 * Rebuilt on each draw, so a gradient shader set in one frame never carries into a later
	 * solid-color frame.
	 */
	private Paint mPaint;  
	private int mWidth;  
	private int mHeight;
    /**
     * setMaxCount neither redraws nor re-clamps currentCount, so the maximum has to be set before
     * the current value.
     */
    private float maxCount = 100;
    private float currentCount;
    public GradientProgressView(Context context) {
        super(context);
        initView(context);
    }

    public GradientProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GradientProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
    }
    
    private int dipToPx(int dipValue) {
		int px = 0;
		float scale = getContext().getResources().getDisplayMetrics().density;
		// Rounds half away from zero: 15dp at density 2.75 is 41.25 + 0.5, which truncates to
		// 41px.
		px = (int) (dipValue * scale + (dipValue >= 0 ? 1 : -1) * 0.5f);
		return px;
	}

	@Override
    protected void onDraw(Canvas canvas) {  
		super.onDraw(canvas);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        float fraction;
        RectF rect;
        // A corner radius of half the height gives fully rounded ends.
        int radius = mHeight/2;

        System.out.println("max="+maxCount + "  current="+currentCount);
        //固定大小灰色背景
        mPaint.setColor(Color.parseColor("#EFEFEF"));
        rect = new RectF(0, 0, mWidth, mHeight);
        canvas.drawRoundRect(rect, radius, radius, mPaint);

        fraction = currentCount/maxCount;
        //动态长度及渐变背景
        rect = new RectF(0, 0, mWidth*fraction, mHeight);
        //根据进度获取真正所占区间  
        if(fraction<=1f/(SECTION_COLORS.length+1)) {//分段值/分段共数  
			// The threshold is 1/(2 + 1), one third: with maxCount 100, a count of 25 draws solid,
			// 50 draws a gradient over half the width, and 0 draws a transparent fill.
			if(fraction!=0) {
				mPaint.setColor(SECTION_COLORS[0]);
			}else{
				mPaint.setColor(Color.TRANSPARENT);
			}
        }else {
        	//设置染色画笔
        	int[] cs = new int[SECTION_COLORS.length];
        	System.arraycopy(SECTION_COLORS, 0, cs, 0, SECTION_COLORS.length);
        	float[] poss = new float[cs.length];
        	poss[0] = 0;
        	poss[1] = 1 - poss[0];
        	poss[poss.length - 1] = 1;
        	// The gradient spans only the filled rect, so both colors show at any fill past one
        	// third; null positions spread them evenly.
        	LinearGradient lg = new LinearGradient(0, 0, mWidth*fraction, mHeight, cs, null,
                Shader.TileMode.MIRROR);
        	mPaint.setShader(lg); 
        }  
        //绘制进度
		canvas.drawRoundRect(rect, radius, radius, mPaint);
    }  
      
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);  
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);  
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);  
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);  
          
        int width = 0, height = 0;  
        // An UNSPECIFIED width leaves 0, so the bar then has no width.
        if(widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {  
            width = widthSize;  
        }    
        // Wrap-content or unspecified heights fall back to 15dp.
        if(heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED){  
			height = dipToPx(15);
        }else {  
            height = heightSize;  
        }  
        mWidth = width;  
        mHeight = height;  
        setMeasuredDimension(width, height);  
    }

    public float getCurrentCount() {
        return currentCount;
    }

    public float getMaxCount() {
        return maxCount;
    }

    public void setCurrentCount(float currentCount) {
        // Only the upper bound is clamped: a count of 150 with maximum 100 is stored as 100, while
        // a negative count is kept.
        this.currentCount = currentCount>maxCount?maxCount:currentCount;
        invalidate();
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }
}
