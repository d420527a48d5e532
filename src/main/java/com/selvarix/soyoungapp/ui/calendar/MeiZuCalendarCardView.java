/*
 * Draws one month-grid cell of a calendar card. It draws the day label, a marker for today, and a
 * half-transparent grey bar for a plain selection. It also draws a coloured scheme bar whose ends
 * are rounded or square, chosen from the calendar's status and four helper checks. The constructor
 * sets up the paints and the density-scaled padding. onPreviewHook derives the bar radius and the
 * end offset from the current cell size, and the scheme drawing reads them, so both are zero until
 * that hook has run. A selected day that has a scheme is recoloured and then drawn through
 * onDrawScheme.
 */
package com.selvarix.soyoungapp.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.haibin.calendarview.BaseCalendarCardView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLibraryUtil;

public class MeiZuCalendarCardView extends BaseCalendarCardView {

    /**
     * White, centre-aligned paint used to fill the outer disc of the today marker.
     */
    protected Paint mCurDayTextPaintBig = new Paint();

    private float mSchemeBaseLine;
    private Paint mTextPaint = new Paint();
    private float mRadio;
    private int mPadding;
    private Paint mSchemeBasicPaint = new Paint();
    /**
     * Half the bar height between the top and bottom padding, used both as the pill corner radius
     * and as the radius of the end circles.
     */
    private int mRadius;
    /**
     * Horizontal distance from the cell centre to the centre of an end circle. It is set only when
     * a cell is wider than tall, so otherwise it keeps its previous value, starting at 0.
     */
    private int mRadius_diff;


    /**
     * 自定义日历卡
     */
    public MeiZuCalendarCardView(Context context) {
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
     * Rounds dp to the nearest whole pixel. For example, at density 2.0, 7 dp gives 14.5, which is
     * cast to 14.
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void drawRoundRect(Canvas canvas, int startX, int startY, int endX, int endY, int rX, int rY, Paint paint) {
        canvas.drawRoundRect(new RectF(startX, startY, endX, endY), rX, rY, paint);
    }

    @Override
    protected void onPreviewHook() {
        // Example: with a height of 100 px and padding of 12 px, the radius is (100 - 24) / 2 =
        // 38, so a circle of that radius exactly fills the padded bar height.
        mRadius = (mItemHeight - 2 * mPadding) / 2;
        if (mItemWidth > mItemHeight) {
            // With a width of 140, the offset is 70 - 38 = 32. That puts the end circle's centre
            // at x + 38, so the circle's left edge lands exactly on x.
            mRadius_diff = mItemWidth / 2 - mRadius;
        }
    }

    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        if (hasScheme) {
            // A scheme colour of zero falls back to the view-wide mSchemeColor before the shared
            // scheme paint is used.
            mSchemePaint.setColor(calendar.getSchemeColor() != 0 ?
                    calendar.getSchemeColor() : mSchemeColor);
            onDrawScheme(canvas, calendar, x, y);
        } else {
            mSelectedPaint.setStyle(Paint.Style.FILL);
            // An alpha of 0x80 makes the grey bar roughly half transparent.
            mSelectedPaint.setColor(0x80CFCFCF);
            canvas.drawRect(x, y + mPadding, x + mItemWidth, y + mItemHeight - mPadding, mSelectedPaint);
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Cells outside the displayed month get no label and no marker.
        if (!calendar.isCurrentMonth()) {
            return;
        }
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;

        String mDayText;
        Paint mDayTextPaintt;
        if (calendar.isCurrentDay()) {
            mDayText = ("今");
            mDayTextPaintt = calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
        } else {
            mDayText = String.valueOf(calendar.getDay());
            // A day other than today uses the current-month paint only when it carries a scheme,
            // and the other-month paint otherwise.
            mDayTextPaintt = hasScheme ? mCurMonthTextPaint : mOtherMonthTextPaint;
        }
        canvas.drawText(mDayText, cx, baselineY, mDayTextPaintt);
        if (calendar.isCurrentDay()) {
            // The today marker sits at the bottom centre of the cell. It is a white disc one tenth
            // of the cell height in radius, with a disc half that size drawn over it; at a height
            // of 100 the radii are 10 and 5.
            canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - mPadding, mItemHeight / 10, mCurDayTextPaintBig);
            canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - mPadding, mItemHeight / 20, hasScheme ? mSchemePaint : mSelectedPaint);
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        if (!calendar.isCurrentMonth()) {
            return;
        }
        // The branches are tested top to bottom, so any day that passes this combined test gets a
        // full pill even if it would also match a later one-sided case. For example, status 1
        // alone gives a left-rounded bar, but status 1 with e true gives a pill.
        if (calendar.getStatus() == 4
                || (CalendarLibraryUtil.e(calendar) && calendar.getStatus() == 1)
                || (CalendarLibraryUtil.d(calendar) && calendar.getStatus() == 3)
                || (CalendarLibraryUtil.c(calendar) && (calendar.getStatus() == 1 || CalendarLibraryUtil.d(calendar)))
                || (CalendarLibraryUtil.b(calendar) && (calendar.getStatus() == 3 || CalendarLibraryUtil.e(calendar)))) {
            //全圆角矩形

            drawRoundRect(canvas, x, y + mPadding, x + mItemWidth, y + mItemHeight - mPadding, mRadius, mRadius, mSchemePaint);
        } else if (CalendarLibraryUtil.b(calendar) || CalendarLibraryUtil.d(calendar) || calendar.getStatus() == 1) {
            //左圆角矩形 + 中间圆形
            canvas.drawCircle(x + mItemWidth / 2 - mRadius_diff, y + mItemHeight / 2, mRadius, mSchemePaint);
            // The circle above forms the rounded left end, and this rectangle runs from the
            // circle's centre to the right edge. With the earlier numbers, the circle spans x to x
            // + 76 and the rectangle spans x + 38 to x + 140.
            canvas.drawRect(x + mItemWidth / 2 - mRadius_diff, y + mPadding, x + mItemWidth, y + mItemHeight - mPadding, mSchemePaint);

        } else if (CalendarLibraryUtil.c(calendar) || CalendarLibraryUtil.e(calendar) || calendar.getStatus() == 3) {
            //右圆角矩形 + 中间圆形
            canvas.drawCircle(x + mItemWidth / 2 + mRadius_diff, y + mItemHeight / 2, mRadius, mSchemePaint);
            // Mirror of the left case: the rectangle runs from the left edge to the centre of the
            // right end circle, which sits mRadius_diff to the right of the cell centre.
            canvas.drawRect(x, y + mPadding, x + mItemWidth / 2 + mRadius_diff, y + mItemHeight - mPadding, mSchemePaint);
        } else {
            //矩形
            canvas.drawRect(x, y + mPadding, x + mItemWidth, y + mItemHeight - mPadding, mSchemePaint);
        }
    }
}
