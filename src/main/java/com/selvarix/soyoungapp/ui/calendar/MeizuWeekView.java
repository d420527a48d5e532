/*
 * Draws one day of a single-row week strip. It draws the day label, a today marker, a
 * half-transparent grey bar for a plain selection, and a scheme bar whose ends are rounded or
 * square, chosen from the calendar's status and two helper checks. The hooks receive only an x
 * offset, so every vertical coordinate is measured from the top of the strip. onPreviewHook
 * derives the bar radius and end offset from the item size, and the scheme drawing uses them. Days
 * are drawn whatever month they fall in.
 */
package com.selvarix.soyoungapp.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLibraryUtil;
import com.haibin.calendarview.WeekView;

public class MeizuWeekView extends WeekView {

    protected Paint mCurDayTextPaintBig = new Paint();

    private float mSchemeBaseLine;
    private Paint mTextPaint = new Paint();
    private float mRadio;
    private int mPadding;
    private Paint mSchemeBasicPaint = new Paint();
    /**
     * Half the bar height inside the padding, used for pill corners and end circles.
     */
    private int mRadius;
    /**
     * Offset of the end circle's centre from the item centre. It is updated only for items wider
     * than tall, and otherwise keeps its last value, starting at 0.
     */
    private int mRadius_diff;


    /**
     * 自定义周视图
     */
    public MeizuWeekView(Context context) {
        super(context);
        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(0xff111111);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);


        mCurDayTextPaintBig.setAntiAlias(true);
        mCurDayTextPaintBig.setTextAlign(Paint.Align.CENTER);
        mCurDayTextPaintBig.setColor(Color.WHITE);
        mCurDayTextPaintBig.setFakeBoldText(true);
        mCurDayTextPaintBig.setTextSize(dipToPx(context, 14));

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(0xffed5353);
        mSchemeBasicPaint.setFakeBoldText(true);
        mRadio = dipToPx(getContext(), 7);
        mPadding = dipToPx(getContext(), 4);
        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        mSchemeBaseLine = mRadio - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);

    }

    /**
     * For example, at density 2.0, 4 dp gives 8.5, which is cast to 8 px.
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private  void drawRoundRect(Canvas canvas,int startX ,int startY ,int endX,int endY,int rX,int rY, Paint paint){
        canvas.drawRoundRect(new RectF(startX,startY,endX,endY), rX, rY, paint);
    }

    @Override
    protected void onPreviewHook() {
        // For example, a 90 px item with 8 px padding gives (90 - 16) / 2 = 37.
        mRadius = (mItemHeight-2*mPadding)/2;
        if(mItemWidth>mItemHeight){
            // For example, a 120 px wide item gives 60 - 37 = 23, so an end circle centred 23 px
            // from the middle touches the item's edge.
            mRadius_diff = mItemWidth/2 - mRadius;
        }
    }

    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        if (hasScheme) {
            // A scheme colour of zero falls back to the view's default mSchemeColor.
            mSchemePaint.setColor(calendar.getSchemeColor() != 0 ?
                    calendar.getSchemeColor() : mSchemeColor);
            onDrawScheme(canvas, calendar, x);
        } else {
            mSelectedPaint.setStyle(Paint.Style.FILL);
            mSelectedPaint.setColor(0x80CFCFCF);
            // The bar runs between the top and bottom padding of the strip, with no row offset.
            canvas.drawRect(x, mPadding, x + mItemWidth, mItemHeight - mPadding, mSelectedPaint);
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // Every item shares the same baseline because the strip has only one row.
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;

        String mDayText;
        Paint mDayTextPaintt;
        if (calendar.isCurrentDay()) {
            mDayText = ("今");
            // Today always uses the current-month paint, whatever its scheme.
            mDayTextPaintt = mCurMonthTextPaint;
        } else {
            mDayText = String.valueOf(calendar.getDay());
            // A day with a scheme uses the current-month paint; any other day uses the other-month
            // paint.
            mDayTextPaintt = hasScheme ? mCurMonthTextPaint : mOtherMonthTextPaint;
        }
        canvas.drawText(mDayText, cx, baselineY, mDayTextPaintt);
        if (calendar.isCurrentDay()) {
            // The today marker sits at the bottom centre of the item: a white disc of height/10
            // with a disc of height/20 drawn on top.
            canvas.drawCircle(x + mItemWidth / 2, mItemHeight - mPadding, mItemHeight / 10, mCurDayTextPaintBig);
            canvas.drawCircle(x + mItemWidth / 2, mItemHeight - mPadding, mItemHeight / 20, hasScheme ? mSchemePaint : mSelectedPaint);
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

        // Status 4, or c together with status 1, gives a full pill. Because these tests come
        // first, such a day never reaches the one-sided shapes below.
        if(calendar.getStatus()==4
                ||(CalendarLibraryUtil.c(calendar)&&calendar.getStatus()==1)){
            //全圆角矩形
            drawRoundRect(canvas,x,mPadding,x+mItemWidth,mItemHeight-mPadding,mRadius,mRadius,mSchemePaint);
        } else if(CalendarLibraryUtil.b(calendar)&&calendar.getStatus()==3){
            // b together with status 3 also gets a full pill, so it never falls through to the
            // left-rounded branch that b alone would select.
            drawRoundRect(canvas,x,mPadding,x+mItemWidth,mItemHeight-mPadding,mRadius,mRadius,mSchemePaint);
        } else if(CalendarLibraryUtil.b(calendar)||calendar.getStatus()==1){
            //左圆角矩形 + 中间圆形
            canvas.drawCircle(x + mItemWidth/2-mRadius_diff, mItemHeight / 2, mRadius, mSchemePaint);
            // The circle above forms the rounded left end, and this rectangle extends from the
            // circle's centre to the right edge.
            canvas.drawRect(x+ mItemWidth/2-mRadius_diff,  mPadding, x + mItemWidth, mItemHeight- mPadding, mSchemePaint);

        }else if(CalendarLibraryUtil.c(calendar)||calendar.getStatus()==3){
            //右圆角矩形 + 中间圆形
            canvas.drawCircle(x + mItemWidth/2+mRadius_diff, mItemHeight / 2, mRadius, mSchemePaint);
            // This rectangle runs from the left edge to the centre of the right end circle, which
            // sits mRadius_diff to the right of the item's centre.
            canvas.drawRect(x, mPadding,x + mItemWidth/2+mRadius_diff,   mItemHeight- mPadding, mSchemePaint);
        }else{
            //矩形
            canvas.drawRect(x, mPadding, x + mItemWidth, mItemHeight- mPadding, mSchemePaint);
        }
    }
}
