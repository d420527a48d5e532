package com.selvarix.soyoungapp.ui.widget.calendar.meizu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLibraryUtil;
import com.haibin.calendarview.WeekView;

/**
 * 此类用于魅族日历周视图
 */

public class MeizuWeekView extends WeekView {

    private int radius;
    protected Paint todayPaint = new Paint();
    private Paint hintPaint = new Paint();
    private Paint markPaint = new Paint();
    private float marginTop;
    private int verticalPadding;
    private float textBaseline;

    public MeizuWeekView(Context context) {
        super(context);
        hintPaint.setTextSize(dp2px(context, 8));
        hintPaint.setColor(0xff111111);
        hintPaint.setAntiAlias(true);
        hintPaint.setFakeBoldText(true);

        todayPaint.setAntiAlias(true);
        todayPaint.setTextAlign(Paint.Align.CENTER);
        todayPaint.setColor(0xffffffff);
        todayPaint.setFakeBoldText(true);
        todayPaint.setTextSize(dp2px(context, 14));

        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(0xffed5353);
        markPaint.setFakeBoldText(true);
        marginTop = dp2px(getContext(), 7);
        verticalPadding = dp2px(getContext(), 4);

        Paint.FontMetrics metrics = markPaint.getFontMetrics();
        textBaseline = marginTop-metrics.descent+(metrics.bottom-metrics.top)/2+dp2px(getContext(), 1);
    }

    /**
     * 横向偏移
     */
    private int circleOffset;

    @Override
    protected void onPreviewHook() {
        // This matches the month card: mItemHeight = 60 and verticalPadding = 8 give radius 22.
        // There is no y here, so all vertical positions start at 0.
        radius = (mItemHeight - 2 * verticalPadding) / 2;
        // circleOffset changes only when mItemWidth > mItemHeight; otherwise it keeps its previous
        // value, starting at 0.
        if (mItemWidth > mItemHeight) {
            circleOffset = mItemWidth / 2 - radius;
        }
    }

    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        if (hasScheme) {
            // mSchemePaint's colour must be set before onDrawScheme(canvas, calendar, x) paints with
            // it. A scheme colour of 0 falls back to mSchemeColor.
            mSchemePaint.setColor(calendar.getSchemeColor() != 0 ?
                    calendar.getSchemeColor() : mSchemeColor);
            //绘制事件背景
            onDrawScheme(canvas, calendar, x);
        }else {
            // mSelectedPaint keeps this fill style and grey after the call. The today dot's inner
            // circle uses mSelectedPaint when hasScheme is false.
            mSelectedPaint.setStyle(Paint.Style.FILL);
            mSelectedPaint.setColor(0x80CFCFCF);
            canvas.drawRect(x, verticalPadding, x + mItemWidth, mItemHeight - verticalPadding, mSelectedPaint);
        }
    }

    /**
     * 绘制标记的日子背景（区间形式）
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // The first match wins. Unlike the month card there is no isCurrentMonth check, and only
        // status 4, CalendarLibraryUtil.c with status 1 and CalendarLibraryUtil.b with status 3
        // get a fully rounded block.
        if (calendar.getStatus() == 4) {
            drawRoundRect(canvas, x, verticalPadding, x + mItemWidth, mItemHeight - verticalPadding, radius, radius, mSchemePaint);
        } else if (CalendarLibraryUtil.c(calendar) && calendar.getStatus() == 1) {
            drawRoundRect(canvas, x, verticalPadding, x + mItemWidth, mItemHeight - verticalPadding, radius, radius, mSchemePaint);
        } else if (CalendarLibraryUtil.b(calendar) && calendar.getStatus() == 3) {
            drawRoundRect(canvas, x, verticalPadding, x + mItemWidth, mItemHeight - verticalPadding, radius, radius, mSchemePaint);
        } else if (CalendarLibraryUtil.b(calendar) || calendar.getStatus() == 1) {
            // This draws a block rounded on the left: a circle at the centre minus circleOffset,
            // plus a rect from that centre to the right edge.
            canvas.drawCircle(x + mItemWidth / 2 - circleOffset, mItemHeight / 2, radius, mSchemePaint);
            canvas.drawRect(x + mItemWidth / 2 - circleOffset, verticalPadding, x + mItemWidth, mItemHeight-verticalPadding, mSchemePaint);
        } else if (CalendarLibraryUtil.c(calendar) || calendar.getStatus() == 3) {
            // This is the mirror, rounded on the right.
            canvas.drawCircle(x + mItemWidth / 2 + circleOffset, mItemHeight / 2, radius, mSchemePaint);
            canvas.drawRect(x, verticalPadding, x+ mItemWidth / 2 + circleOffset, mItemHeight-verticalPadding, mSchemePaint);
        } else {
            canvas.drawRect(x, verticalPadding, x + mItemWidth, mItemHeight - verticalPadding, mSchemePaint);
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baseLine = this.mTextBaseLine;
        int cx = x + mItemWidth / 2;
        if (calendar.isCurrentDay()) {
            canvas.drawText("今",
                    cx,
                    baseLine, calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine, hasScheme ? mCurMonthTextPaint :
                            mOtherMonthTextPaint);
        }
        if (calendar.isCurrentDay()) {
            // A white mItemHeight/10 disc sits under a mItemHeight/20 dot, for example 6 and 3 px
            // when mItemHeight = 60.
            canvas.drawCircle(x + mItemWidth / 2, mItemHeight - verticalPadding, mItemHeight / 10, todayPaint);
            canvas.drawCircle(x + mItemWidth / 2, mItemHeight - verticalPadding, mItemHeight / 20, hasScheme ? mSchemePaint : mSelectedPaint);
        }
    }


    private void drawRoundRect(Canvas canvas, int startX, int startY, int endX, int endY, int rx, int ry, Paint paint) {
        RectF rect = new RectF(startX, startY, endX, endY);
        canvas.drawRoundRect(rect, rx, ry, paint);
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel.
     */
    private static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
