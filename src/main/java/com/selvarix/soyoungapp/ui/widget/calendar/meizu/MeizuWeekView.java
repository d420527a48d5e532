package com.selvarix.soyoungapp.ui.widget.calendar.meizu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.haibin.calendarview.b;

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
    protected void b() {
        // This matches the month card: j = 60 and verticalPadding = 8 give radius 22. There is no
        // y here, so all vertical positions start at 0.
        radius = (j - 2 * verticalPadding) / 2;
        // circleOffset changes only when k > j; otherwise it keeps its previous value, starting at
        // 0.
        if (k > j) {
            circleOffset = k / 2 - radius;
        }
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        if (hasScheme) {
            // e's colour must be set before a(canvas, calendar, x) paints with it. A scheme colour
            // of 0 falls back to s.
            e.setColor(calendar.getSchemeColor() != 0 ?
                    calendar.getSchemeColor() : s);
            //绘制事件背景
            a(canvas, calendar, x);
        }else {
            // h keeps this fill style and grey after the call. The today dot's inner circle uses h
            // when hasScheme is false.
            h.setStyle(Paint.Style.FILL);
            h.setColor(0x80CFCFCF);
            canvas.drawRect(x, verticalPadding, x + k, j - verticalPadding, h);
        }
    }

    /**
     * 绘制标记的日子背景（区间形式）
     */
    @Override
    protected void a(Canvas canvas, Calendar calendar, int x) {
        // The first match wins. Unlike the month card there is no isCurrentMonth check, and only
        // status 4, b.c with status 1 and b.b with status 3 get a fully rounded block.
        if (calendar.getStatus() == 4) {
            drawRoundRect(canvas, x, verticalPadding, x + k, j - verticalPadding, radius, radius, e);
        } else if (b.c(calendar) && calendar.getStatus() == 1) {
            drawRoundRect(canvas, x, verticalPadding, x + k, j - verticalPadding, radius, radius, e);
        } else if (b.b(calendar) && calendar.getStatus() == 3) {
            drawRoundRect(canvas, x, verticalPadding, x + k, j - verticalPadding, radius, radius, e);
        } else if (b.b(calendar) || calendar.getStatus() == 1) {
            // This draws a block rounded on the left: a circle at the centre minus circleOffset,
            // plus a rect from that centre to the right edge.
            canvas.drawCircle(x + k / 2 - circleOffset, j / 2, radius, e);
            canvas.drawRect(x + k / 2 - circleOffset, verticalPadding, x + k, j-verticalPadding, e);
        } else if (b.c(calendar) || calendar.getStatus() == 3) {
            // This is the mirror, rounded on the right.
            canvas.drawCircle(x + k / 2 + circleOffset, j / 2, radius, e);
            canvas.drawRect(x, verticalPadding, x+ k / 2 + circleOffset, j-verticalPadding, e);
        } else {
            canvas.drawRect(x, verticalPadding, x + k, j - verticalPadding, e);
        }
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baseLine = this.l;
        int cx = x + k / 2;
        if (calendar.isCurrentDay()) {
            canvas.drawText("今",
                    cx,
                    baseLine, calendar.isCurrentMonth() ? a : a);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine, hasScheme ? a :
                            b_3);
        }
        if (calendar.isCurrentDay()) {
            // A white j/10 disc sits under a j/20 dot, for example 6 and 3 px when j = 60.
            canvas.drawCircle(x + k / 2, j - verticalPadding, j / 10, todayPaint);
            canvas.drawCircle(x + k / 2, j - verticalPadding, j / 20, hasScheme ? e : h);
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
