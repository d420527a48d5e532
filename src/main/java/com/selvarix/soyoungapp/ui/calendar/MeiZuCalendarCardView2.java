/*
 * Draws one month-grid cell of a calendar card. It draws the day label, a today marker, and scheme
 * bars shaped by the calendar's status and four helper checks, and adds a tick bitmap beside the
 * label of any day whose isWritePost is true. The constructor decodes the tick bitmap once.
 * onPreviewHook derives the bar radius and end offset from the cell size, and the draw hooks
 * depend on those values. For a plain selection, onDrawSelected draws nothing and onDrawSelected2
 * paints a white disc instead. onDrawText stores the label in a field and measures it with a
 * shared Rect to place the tick.
 */
package com.selvarix.soyoungapp.ui.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.haibin.calendarview.BaseCalendarCardView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLibraryUtil;
import com.selvarix.soyoungapp.R;

public class MeiZuCalendarCardView2 extends BaseCalendarCardView {

    protected Paint mCurDayTextPaintBig = new Paint();

    private float mSchemeBaseLine;
    private Paint mTextPaint = new Paint();
    private float mRadio;
    private int mPadding;
    private Paint mSchemeBasicPaint = new Paint();
    private int mRadius;
    private int mRadius_diff;
    /**
     * Decoded once from a drawable resource and reused for every flagged day.
     */
    private Bitmap writePostFlag;
    /**
     * Label of the cell being drawn. It is overwritten at the start of each onDrawText, before it
     * is drawn and measured.
     */
    private String textContent;
    /**
     * A single bounds holder that getTextBounds refills each time a label is measured.
     */
    Rect rect = new Rect();
    private int textWidth;

    /**
     * 自定义日历卡
     */
    public MeiZuCalendarCardView2(Context context) {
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

        writePostFlag = BitmapFactory.decodeResource(getResources(), R.drawable.calendar_duigou_icon);
    }

    /**
     * Rounds dp to the nearest pixel. For example, 4 dp at density 3.0 gives 12.5, which is cast
     * to 12.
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
        // The radius is half the padded bar height. For example, a 100 px cell with 12 px padding
        // gives 38.
        mRadius = (mItemHeight - 2 * mPadding) / 2;
        if (mItemWidth > mItemHeight) {
            // A cell that is not wider than tall leaves the offset at its previous value, which
            // starts at 0.
            mRadius_diff = mItemWidth / 2 - mRadius;
        }
    }

    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Without a scheme this method draws nothing; the selection disc comes from
        // onDrawSelected2.
        if (hasScheme) {
            mSchemePaint.setColor(calendar.getSchemeColor() != 0 ?
                    calendar.getSchemeColor() : mSchemeColor);
            onDrawScheme(canvas, calendar, x, y);
        }
    }

    @Override
    protected void onDrawSelected2(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        mSelectedPaint.setStyle(Paint.Style.FILL);
        // Fully opaque white, so the disc hides whatever lies under it.
        mSelectedPaint.setColor(0xffffffff);
        // The radius is the bar radius minus 4 dp. For example, 38 - 12 = 26 px at density 3.0
        // with a 100 px cell, so the disc stays inside a full-height bar.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius - dipToPx(getContext(), 4), mSelectedPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        if (!calendar.isCurrentMonth()) {
            return;
        }
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;

        Paint mDayTextPaintt;
        if (calendar.isCurrentDay()) {
            this.textContent = ("今");
            // A day marked as today shows the fixed label 今 in place of its number.
            mDayTextPaintt = calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
        } else {
            this.textContent = String.valueOf(calendar.getDay());
            // Days with a scheme use the current-month paint; the rest use the other-month paint.
            mDayTextPaintt = hasScheme ? mCurMonthTextPaint : mOtherMonthTextPaint;
        }

        canvas.drawText(textContent, cx, baselineY, mDayTextPaintt);

        if (calendar.isCurrentDay()) {
            // Bottom-centre today marker: a white disc of height/10, then a smaller disc of
            // height/20 drawn over it in either the scheme paint or the selection paint.
            canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - mPadding, mItemHeight / 10, mCurDayTextPaintBig);
            canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - mPadding, mItemHeight / 20, hasScheme ? mSchemePaint : mSelectedPaint);
        }
        if (calendar.isWritePost()) {
            // Measures the label just drawn into the shared Rect, so that textWidth holds its
            // pixel width.
            mOtherMonthTextPaint.getTextBounds(textContent, 0, textContent.length(), rect);
            textWidth = rect.width();
            // The bitmap's left edge goes half the label width to the right of the cell centre,
            // and its top sits on the text baseline. For example, a 140 px cell with a 20 px label
            // puts the left edge at x + 80.
            canvas.drawBitmap(writePostFlag, x + mItemWidth / 2 + textWidth / 2 , y + mTextBaseLine, mSchemePaint);
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        if (!calendar.isCurrentMonth()) {
            return;
        }
        // The branches are checked in order, so a combined match wins over the one-sided shapes
        // below. For example, d with status 3 gives a full pill, while d alone gives a
        // left-rounded bar.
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
            // The circle above rounds the left end, and this rectangle fills from the circle's
            // centre to the right edge of the cell.
            canvas.drawRect(x + mItemWidth / 2 - mRadius_diff, y + mPadding, x + mItemWidth, y + mItemHeight - mPadding, mSchemePaint);

        } else if (CalendarLibraryUtil.c(calendar) || CalendarLibraryUtil.e(calendar) || calendar.getStatus() == 3) {
            //右圆角矩形 + 中间圆形
            canvas.drawCircle(x + mItemWidth / 2 + mRadius_diff, y + mItemHeight / 2, mRadius, mSchemePaint);
            // The rectangle fills from the left edge to the centre of the right end circle, which
            // gives the bar a rounded right end.
            canvas.drawRect(x, y + mPadding, x + mItemWidth / 2 + mRadius_diff, y + mItemHeight - mPadding, mSchemePaint);
        } else {
            //矩形
            canvas.drawRect(x, y + mPadding, x + mItemWidth, y + mItemHeight - mPadding, mSchemePaint);
        }
    }
}
