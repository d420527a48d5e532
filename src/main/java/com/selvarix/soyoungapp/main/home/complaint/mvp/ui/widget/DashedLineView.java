/*
 * Draws one vertical dashed line down the left edge of the view, from the top to its measured
 * height, with a 1dp stroke in a color resource. The paint and path are built once in the
 * constructor and reused by each onDraw, which applies a 10-pixel-on, 10-pixel-off dash effect
 * before stroking the path.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.selvarix.soyoungapp.R;

/**
 * @Description: 投诉虚线
 */
public class DashedLineView extends View {
     public Context context;
     Paint paint;
     Path path;
     int measuredHeight;


    public DashedLineView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.color_dedede));
        paint.setStrokeWidth(dp2px(this.context, 1));
        path = new Path();
    }

     /**
      * Rounds to the nearest pixel: at density 2.75, 1dp gives 2.75 + 0.5 = 3.25, which is cast to
      * 3.
      */
     public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        measuredHeight = getMeasuredHeight();
        path.moveTo(0, 0);
        path.lineTo(0, measuredHeight);
        DashPathEffect effects = new DashPathEffect(new float[]{10,10}, 0);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }
}
