/*
 * Draws the badge with one GradientDrawable. Colour, stroke and corner radius are kept in fields
 * and pushed into that drawable by applyBackground whenever one of them changes. The corner radius
 * is reset to half the height after every layout, which makes a pill shape, and a circle when
 * isWidthHeightEqual squares the measured size in onMeasure.
 */
package com.fenberex.common.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The unread badge of a tab: a red pill (or round dot) with white text and an optional white
 * outline.
 */
public class MsgView extends TextView {

    /**
     * One drawable is reused; each setter changes it instead of creating a new one.
     */
    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor = Color.parseColor("#FF3B30");
    private int strokeWidth;
    private int strokeColor = Color.WHITE;
    private boolean isWidthHeightEqual;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // setTextSize(float) is in sp, so badge text is 10sp.
        setTextSize(10);
        applyBackground();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        applyBackground();
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        applyBackground();
    }

    /** Whether the badge is kept round (as wide as it is high). */
    public void setIsWidthHeightEqual(boolean isWidthHeightEqual) {
        this.isWidthHeightEqual = isWidthHeightEqual;
        // requestLayout makes onMeasure run again, so the squaring takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isWidthHeightEqual) {
            // Takes the larger side; for example, a measured 30x40 becomes 40x40.
            int side = Math.max(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(side, side);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The radius follows the laid-out height, which can change; for example, a height of 40
        // gives a radius of 20.
        background.setCornerRadius(getHeight() / 2f);
    }

    private void applyBackground() {
        background.setColor(backgroundColor);
        background.setStroke(strokeWidth, strokeColor);
        // Before the first layout the height is 0, so a radius of 100 is used until onLayout sets
        // half the height.
        background.setCornerRadius(getHeight() > 0 ? getHeight() / 2f : 100);
        setBackground(background);
    }
}
