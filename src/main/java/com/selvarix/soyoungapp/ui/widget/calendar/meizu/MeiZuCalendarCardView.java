package com.selvarix.soyoungapp.ui.widget.calendar.meizu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.haibin.calendarview.BaseCalendarCardView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.b;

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
     * the today dot from the top edge y and the bottom edge y + j.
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
    protected void b() {
        // This uses integer math. For example, j = 60 and verticalPadding = 8 give radius 22, so
        // the circle spans exactly the padded height.
        radius = (j - 2 * verticalPadding) / 2;
        // circleOffset is computed when k > j; otherwise it is 0. For k = 100 and radius 22 the
        // offset is 28, so the circle's left edge lands exactly on x.
        if (k > j) {
            circleOffset = k / 2 - radius;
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
    protected void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        if (hasScheme) {
            // e's colour must be set before the interval background below paints with it. A scheme
            // colour of 0 falls back to s.
            e.setColor(calendar.getSchemeColor() != 0 ?
                    calendar.getSchemeColor() : s);
            //绘制事件背景
            a(canvas, calendar, x, y);
        }else {
            // This changes h itself, which keeps the fill style and this half-transparent grey
            // afterwards. The inner today dot paints with h when hasScheme is false.
            h.setStyle(Paint.Style.FILL);
            h.setColor(0x80CFCFCF);
            canvas.drawRect(x, y + verticalPadding, x + k, y + j - verticalPadding, h);
        }
    }


    /**
     * 绘制标记的日子背景（区间形式）
     */
    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y) {
        // Days outside the current month get no background at all.
        if(calendar.isCurrentMonth()) {
            // The branches are tested in order and the first match wins. Status 4 is checked
            // before any b.* test, and the first five branches all draw a fully rounded block.
            if (calendar.getStatus() == 4) {
                drawRoundRect(canvas, x, verticalPadding+y, x + k, y + j - verticalPadding, radius, radius, e);
            } else if (b.e(calendar) && calendar.getStatus() == 1) {
                drawRoundRect(canvas, x, verticalPadding+y, x + k, y + j - verticalPadding, radius, radius, e);
            } else if (b.d(calendar) && calendar.getStatus() == 3) {
                drawRoundRect(canvas, x, verticalPadding+y, x + k, y + j - verticalPadding, radius, radius, e);
            } else if (b.c(calendar) && (calendar.getStatus() == 1||b.d(calendar))) {
                drawRoundRect(canvas, x, verticalPadding+y, x + k, y + j - verticalPadding, radius, radius, e);
            } else if (b.b(calendar) && (calendar.getStatus() == 3||b.e(calendar))) {
                drawRoundRect(canvas, x, verticalPadding+y, x + k, y + j - verticalPadding, radius, radius, e);
            } else if (b.b(calendar) || b.d(calendar) || calendar.getStatus() == 1) {
                // A circle plus a rect from the circle's centre to the right edge makes a block
                // rounded only on the left. With k = 100, offset 28 and radius 22, the circle
                // spans x..x+44 and the rect spans x+22..x+100.
                canvas.drawCircle(x + k / 2 - circleOffset, y + j / 2, radius, e);
                canvas.drawRect(x + k / 2 - circleOffset, verticalPadding+y, x + k, y + j-verticalPadding, e);
            } else if (b.c(calendar) || b.e(calendar) || calendar.getStatus() == 3) {
                // This is the mirror case, rounded only on the right.
                canvas.drawCircle(x + k / 2 + circleOffset, y + j / 2, radius, e);
                canvas.drawRect(x, verticalPadding+y, x+ k / 2 + circleOffset, y + j-verticalPadding, e);
            } else {
                // With no rounded end, a plain band fills the whole width.
                canvas.drawRect(x, verticalPadding+y, x + k, y + j - verticalPadding, e);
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
    protected void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        if(calendar.isCurrentMonth()) {
            float baseLineY = y + l;
            int cx = x + k / 2;
            // Today shows "今" instead of the day number.
            if (calendar.isCurrentDay()) {
                canvas.drawText("今",
                        cx,
                        baseLineY, calendar.isCurrentMonth() ? a : b_3);

            } else {
                canvas.drawText(String.valueOf(calendar.getDay()),
                        cx,
                        baseLineY, hasScheme ? a :
                                b_3);
            }
            if (calendar.isCurrentDay()) {
                // A white disc of radius j/10 is drawn first, then a j/20 dot on top, both centred
                // on the padded bottom edge. j = 60 gives 6 and 3 px.
                canvas.drawCircle(x + k / 2, y + j - verticalPadding, j / 10, todayPaint);
                canvas.drawCircle(x + k / 2, y + j - verticalPadding, j / 20, hasScheme ? e : h);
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
