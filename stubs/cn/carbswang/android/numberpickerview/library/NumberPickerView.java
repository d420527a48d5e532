// Stand-in for NumberPickerView (cn.carbswang.android:NumberPickerView, not served by Maven Central): a
// vertical wheel of text rows. Only the members the app calls: refreshByNewDisplayedValues(String[]),
// setValue(int), getPickedIndexRelativeToRaw(). The picked row is drawn in the middle with one
// row above and below; a vertical drag moves the pick one row per row height.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws three rows of text, with the picked row in the middle in a larger green font. A vertical
 * drag moves the pick by whole rows, held between the first and last row. In this stub the pick
 * jumps with no fling or scroll animation, unlike the NumberPickerView library, which animates the
 * wheel.
 */
public class NumberPickerView extends View {

    private static final int SHOW_COUNT = 3;

    private String[] displayedValues = new String[0];
    private int minValue = 0;
    private int pickedIndex = 0;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private float downY;
    private int downIndex;

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Colours and text sizes are fixed here, and the attribute set only goes to View, unlike the
     * library, which reads its own XML attributes for them.
     */
    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalPaint.setColor(0xFF333333);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        selectedPaint.setColor(0xFF00AB84);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        dividerPaint.setColor(Color.LTGRAY);
    }

    /** Replaces the rows; the pick goes back to the first row. */
    public void refreshByNewDisplayedValues(String[] display) {
        displayedValues = display == null ? new String[0] : display;
        minValue = 0;
        pickedIndex = 0;
        requestLayout();
        invalidate();
    }

    /** Picks the row value - minValue (values run from minValue over the rows). */
    public void setValue(int value) {
        pickedIndex = clamp(value - minValue);
        invalidate();
    }

    /** Index of the picked row in the array last given to refreshByNewDisplayedValues. */
    public int getPickedIndexRelativeToRaw() {
        return pickedIndex;
    }

    private int clamp(int index) {
        if (displayedValues.length == 0) {
            return 0;
        }
        return Math.max(0, Math.min(displayedValues.length - 1, index));
    }

    private int rowHeight() {
        return (int) (selectedPaint.getTextSize() * 2.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(rowHeight() * SHOW_COUNT, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int row = getHeight() / SHOW_COUNT;
        float x = getWidth() / 2f;
        for (int i = -1; i <= 1; i++) {
            int index = pickedIndex + i;
            if (index < 0 || index >= displayedValues.length || displayedValues[index] == null) {
                continue;
            }
            Paint paint = i == 0 ? selectedPaint : normalPaint;
            float centerY = row * (i + 1) + row / 2f;
            canvas.drawText(displayedValues[index], x, centerY - (paint.descent() + paint.ascent()) / 2f, paint);
        }
        canvas.drawLine(0, row, getWidth(), row, dividerPaint);
        canvas.drawLine(0, row * 2, getWidth(), row * 2, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = pickedIndex;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int row = Math.max(1, getHeight() / SHOW_COUNT);
                int moved = Math.round((downY - event.getY()) / row);
                int index = clamp(downIndex + moved);
                if (index != pickedIndex) {
                    pickedIndex = index;
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
