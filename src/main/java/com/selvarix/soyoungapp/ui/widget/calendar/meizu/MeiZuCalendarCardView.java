package com.selvarix.soyoungapp.ui.widget.calendar.meizu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.haibin.calendarview.BaseCalendarCardView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLibraryUtil;

/**
 * 此类用于魅族日历卡的日历Card
 */

public class MeiZuCalendarCardView extends BaseCalendarCardView {

    private int radius;
    protected Paint todayPaint = new Paint();
    private Paint hintPaint = new Paint();
    private Paint markPaint = new Paint();
    private float marginTop;
    private int verticalPadding;
    private float textBaseline;

    /**
     * The paints and pixel sizes are set up once here. verticalPadding insets every background and
     * the today dot from the top edge y and the bottom edge y + mItemHeight.
     */
    public MeiZuCalendarCardView(Context context) {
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

    /**
     * 计算半径和偏移量
     */
    @Override
    protected void onPreviewHook() {
        // This uses integer math. For example, mItemHeight = 60 and verticalPadding = 8 give
        // radius 22, so the circle spans exactly the padded height.
        radius = (mItemHeight - 2 * verticalPadding) / 2;
        // circleOffset is computed when mItemWidth > mItemHeight; otherwise it is 0. For
        // mItemWidth = 100 and radius 22 the offset is 28, so the circle's left edge lands exactly on x.
        if (mItemWidth > mItemHeight) {
            circleOffset = mItemWidth / 2 - radius;
        } else {
            circleOffset = 0;
        }
    }

    /**
     * 绘制日期背景
     *
     * @param canvas  canvas
     * @param calendar     日历日历calendar
     * @param x       日历Card x起点坐标
     * @param y       日历Card y起点坐标
     * @param hasScheme 是否有标记
     */
    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        if (hasScheme) {
            // mSchemePaint's colour must be set before the interval background below paints with it.
            // A scheme colour of 0 falls back to mSchemeColor.
            mSchemePaint.setColor(calendar.getSchemeColor() != 0 ?
                    calendar.getSchemeColor() : mSchemeColor);
            //绘制事件背景
            onDrawScheme(canvas, calendar, x, y);
        }else {
            // This changes mSelectedPaint itself, which keeps the fill style and this half-transparent
            // grey afterwards. The inner today dot paints with mSelectedPaint when hasScheme is false.
            mSelectedPaint.setStyle(Paint.Style.FILL);
            mSelectedPaint.setColor(0x80CFCFCF);
            canvas.drawRect(x, y + verticalPadding, x + mItemWidth, y + mItemHeight - verticalPadding, mSelectedPaint);
        }
    }


    /**
     * 绘制标记的日子背景（区间形式）
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // Days outside the current month get no background at all.
        if(calendar.isCurrentMonth()) {
            // The branches are tested in order and the first match wins. Status 4 is checked
            // before any CalendarLibraryUtil.* test, and the first five branches all draw a fully rounded block.
            if (calendar.getStatus() == 4) {
                drawRoundRect(canvas, x, verticalPadding+y, x + mItemWidth, y + mItemHeight - verticalPadding, radius, radius, mSchemePaint);
            } else if (CalendarLibraryUtil.e(calendar) && calendar.getStatus() == 1) {
                drawRoundRect(canvas, x, verticalPadding+y, x + mItemWidth, y + mItemHeight - verticalPadding, radius, radius, mSchemePaint);
            } else if (CalendarLibraryUtil.d(calendar) && calendar.getStatus() == 3) {
                drawRoundRect(canvas, x, verticalPadding+y, x + mItemWidth, y + mItemHeight - verticalPadding, radius, radius, mSchemePaint);
            } else if (CalendarLibraryUtil.c(calendar) && (calendar.getStatus() == 1||CalendarLibraryUtil.d(calendar))) {
                drawRoundRect(canvas, x, verticalPadding+y, x + mItemWidth, y + mItemHeight - verticalPadding, radius, radius, mSchemePaint);
            } else if (CalendarLibraryUtil.b(calendar) && (calendar.getStatus() == 3||CalendarLibraryUtil.e(calendar))) {
                drawRoundRect(canvas, x, verticalPadding+y, x + mItemWidth, y + mItemHeight - verticalPadding, radius, radius, mSchemePaint);
            } else if (CalendarLibraryUtil.b(calendar) || CalendarLibraryUtil.d(calendar) || calendar.getStatus() == 1) {
                // A circle plus a rect from the circle's centre to the right edge makes a block
                // rounded only on the left. With mItemWidth = 100, offset 28 and radius 22, the circle
                // spans x..x+44 and the rect spans x+22..x+100.
                canvas.drawCircle(x + mItemWidth / 2 - circleOffset, y + mItemHeight / 2, radius, mSchemePaint);
                canvas.drawRect(x + mItemWidth / 2 - circleOffset, verticalPadding+y, x + mItemWidth, y + mItemHeight-verticalPadding, mSchemePaint);
            } else if (CalendarLibraryUtil.c(calendar) || CalendarLibraryUtil.e(calendar) || calendar.getStatus() == 3) {
                // This is the mirror case, rounded only on the right.
                canvas.drawCircle(x + mItemWidth / 2 + circleOffset, y + mItemHeight / 2, radius, mSchemePaint);
                canvas.drawRect(x, verticalPadding+y, x+ mItemWidth / 2 + circleOffset, y + mItemHeight-verticalPadding, mSchemePaint);
            } else {
                // With no rounded end, a plain band fills the whole width.
                canvas.drawRect(x, verticalPadding+y, x + mItemWidth, y + mItemHeight - verticalPadding, mSchemePaint);
            }
        }
    }

    private void drawRoundRect(Canvas canvas, int startX, int startY, int endX, int endY, int rx, int ry, Paint paint) {
        RectF rect = new RectF(startX, startY, endX, endY);
        canvas.drawRoundRect(rect, rx, ry, paint);
    }


    /**
     * 绘制日历文本
     *
     * @param canvas       canvas
     * @param calendar     日历日历calendar
     * @param x            日历Card x起点坐标
     * @param y            日历Card y起点坐标
     * @param hasScheme    是否有标记
     * @param isSelected   是否选中
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        if(calendar.isCurrentMonth()) {
            float baseLineY = y + mTextBaseLine;
            int cx = x + mItemWidth / 2;
            // Today shows "今" instead of the day number.
            if (calendar.isCurrentDay()) {
                canvas.drawText("今",
                        cx,
                        baseLineY, calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

            } else {
                canvas.drawText(String.valueOf(calendar.getDay()),
                        cx,
                        baseLineY, hasScheme ? mCurMonthTextPaint :
                                mOtherMonthTextPaint);
            }
            if (calendar.isCurrentDay()) {
                // A white disc of radius mItemHeight/10 is drawn first, then a mItemHeight/20 dot on
                // top, both centred on the padded bottom edge. mItemHeight = 60 gives 6 and 3 px.
                canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - verticalPadding, mItemHeight / 10, todayPaint);
                canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - verticalPadding, mItemHeight / 20, hasScheme ? mSchemePaint : mSelectedPaint);
            }

        }

    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example, 7
     * dp at density 2.75 gives 19.25 + 0.5, which becomes 19.
     */
    private static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
