/*
 * A BaseTabLayout that takes a rounded 1dp outline as its background. setIndicatorColor recolours
 * that outline together with the underline and the selected text, and titles can come from a
 * String array.
 */
package com.fenberex.common.tablayout.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.fenberex.common.tablayout.BaseTabLayout;

import java.util.Arrays;

/**
 * A segmented control: a few tabs side by side in a rounded frame, the selected one marked.
 */
public class SegmentTabLayout extends BaseTabLayout {

    /**
     * The background frame, made with a 1dp stroke and a 5dp corner radius.
     */
    private final GradientDrawable frame = new GradientDrawable();
    private int indicatorColor = 0xFF2CC7C5;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        frame.setStroke(dp(1), indicatorColor);
        frame.setCornerRadius(dp(5));
        setBackground(frame);
    }

    public void setTabData(String[] titles) {
        // Wraps the array as a list; null leaves zero tabs.
        setTabData(titles == null ? null : Arrays.asList(titles));
    }

    @Override
    public void setIndicatorColor(int color) {
        // super recolours the underline paint, then the frame stroke and the selected title colour
        // follow, so one call changes all three.
        super.setIndicatorColor(color);
        indicatorColor = color;
        frame.setStroke(dp(1), color);
        setTextSelectColor(color);
    }

    public void setIndicatorCornerRadius(float radiusDp) {
        // Changes only the frame's corners; the dp value is converted to whole pixels.
        frame.setCornerRadius(dp(radiusDp));
    }

    public void setTabPadding(float paddingDp) {
        // Sets only left and right padding and keeps top and bottom as they are.
        setPadding(dp(paddingDp), getPaddingTop(), dp(paddingDp), getPaddingBottom());
    }
}
