/*
 * Draws a TextView's text and its left and right compound drawables as one horizontally centred
 * row, taking over TextView's own drawing. Both images are bottom-aligned to the view's bottom
 * edge. The text baseline is placed on that same edge, so a tall left icon and the text share one
 * bottom line. The images come from the compound drawables and must be BitmapDrawables.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class BaseLineDrawableHorizontalTextView extends TextView {
    public BaseLineDrawableHorizontalTextView(Context context) {
        this(context, null);
    }

    public BaseLineDrawableHorizontalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @Title: drawable2bitmap
     * @Description: drawable转成bitmap
     */
    private Bitmap drawable2bitmap(Drawable drawable) {
        if (drawable != null) {
            // The cast throws ClassCastException for any drawable that is not a BitmapDrawable,
            // such as a shape or vector drawable, so only bitmap resources may be set as the left
            // or right compound drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    /**
     * 功能描述:以左侧drawable底部为baseline绘制文字和drawable
     *
     * @param canvas
     * @see {@link TextView#onDraw(Canvas)}
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so everything inside the content comes from the drawing
        // below; View.draw still paints the background before onDraw runs.
        String text = getText().toString();//获取内容
        TextPaint paint = getPaint();//TextView的画笔
        paint.setColor(getCurrentTextColor());//TextView的颜色
        int width = getWidth();//TextView的宽度
        int height = getHeight();//TextView的高度

        //计算文字的宽高
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int textWidth = bounds.width();
        int textHeight = bounds.height();

        Drawable[] drawables = getCompoundDrawables();
        int dp = getCompoundDrawablePadding();

        // Indexes 0 and 2 are the left and right drawables; the top and bottom drawables at
        // indexes 1 and 3 are not drawn.
        Bitmap bmpLeft = drawable2bitmap(drawables[0]);
        Bitmap bmpRight = drawable2bitmap(drawables[2]);
        int leftWidth = (bmpLeft == null) ? 0 : bmpLeft.getWidth();
        // Centering example: width 300, text width 100, left 40 and right 20 give startX
        // (300-100-40-20)/2 = 70. The left image is then drawn at x 70 and the text at 70+40+dp.
        int rightWidth = (bmpRight == null) ? 0 : bmpRight.getWidth();
        //计算(内容+drawableLeft+drawableRight)的宽度实现TextView内容的居中，本质是使用canvas的宽度、高度
        int startX = (width - textWidth - leftWidth - rightWidth) / 2;
        //细节：注意drawableLeft的图片高度要比TextView字体高，并且底部对其到某一条线
        if (bmpLeft != null) {
            //drawableLeft将图片的底部对齐到TextView所在的底部
            //画布坐标：TextView左上 -> 为 起始点
            canvas.drawBitmap(bmpLeft, startX, height - bmpLeft.getHeight(), paint);//左侧图片：Drawable
            startX = startX + bmpLeft.getWidth() + dp;//dp指定左侧Drawable与文字的距离
        }

        //画布坐标：TextView左上 -> 为 起始点
        canvas.drawText(text, 0, text.length(), startX, height, paint);//文字描述

        //画布坐标：TextView左上 -> 为 起始点
        startX += textWidth + dp;//dp指定文字与右侧Drawable的距离

        // By now startX has moved past the measured text width plus dp, so the right image starts
        // dp pixels after the text bounds.
        if (bmpRight != null) {
            canvas.drawBitmap(bmpRight, startX, height - bmpRight.getHeight(), paint);//右侧图片：Drawable
        }
    }
}
