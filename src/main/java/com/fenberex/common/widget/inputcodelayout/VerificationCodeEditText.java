/*
 * Turns an EditText into six code boxes. The constructor strips the usual look: no background,
 * cursor or selection, digits only, at most six characters, and text drawn transparent. onDraw
 * then paints one character centred over each box's underline and marks the next empty box while
 * the view is focused. onSelectionChanged pins the caret to the end so input only appends.
 * onTextChanged redraws and tells the listener of each change and of a full code.
 */
package com.fenberex.common.widget.inputcodelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A six-digit code typed into a row of boxes: each digit is drawn centred over its own underline,
 * the next box to fill is underlined in the accent colour. Listeners hear every change and the
 * moment all boxes are filled.
 */
public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction {

    private static final int FIGURES = 6;
    private static final int LINE_COLOR = 0xFFDDDDDD;
    private static final int ACTIVE_LINE_COLOR = 0xFF2CC7C5;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input past FIGURES characters is cut off, so the text never outgrows the boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(FIGURES)});
        // The real text is invisible; onDraw paints it box by box with textPaint instead.
        setTextColor(Color.TRANSPARENT);
        linePaint.setStrokeWidth(dp(1));
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int minHeight = (int) dp(50);
        // Only a height the parent leaves free is raised to 50 dp; an exact height is kept even if
        // it is smaller.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getMeasuredHeight() < minHeight) {
            setMeasuredDimension(getMeasuredWidth(), minHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float gap = dp(10);
        // Example: 360 px of content and a 10 dp gap of 30 px (at density 3) give (360 - 5 × 30) /
        // 6 = 35 px per box.
        float boxWidth = (width - gap * (FIGURES - 1)) / FIGURES;
        CharSequence code = getText();
        int length = code == null ? 0 : code.length();
        // The underlines sit one stroke width above the bottom padding, so the stroke is not cut
        // off.
        float lineY = getPaddingTop() + height - linePaint.getStrokeWidth();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting by the middle of ascent and descent centres the glyphs vertically in the
        // content area.
        float baseline = getPaddingTop() + height / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < FIGURES; i++) {
            float left = getPaddingLeft() + i * (boxWidth + gap);
            // i == length is the box the next digit will fill; once all six are filled, no box is
            // marked.
            linePaint.setColor(i == length && hasFocus() ? ACTIVE_LINE_COLOR : LINE_COLOR);
            canvas.drawLine(left, lineY, left + boxWidth, lineY, linePaint);
            if (i < length) {
                canvas.drawText(String.valueOf(code.charAt(i)), left + boxWidth / 2f, baseline, textPaint);
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Typing always goes at the end of the code.
        CharSequence text = getText();
        // Any other caret position or range, such as one from a tap, is reset to the end, so
        // deletes also act on the last digit.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        invalidate();
        if (listener != null) {
            listener.onVerCodeChanged(s, start, before, count);
            // Fires each time a change leaves exactly six characters, so deleting a digit and
            // typing another fires it again; nothing fires without a listener.
            if (s.length() == FIGURES) {
                listener.onInputCompleted(s);
            }
        }
    }
}
