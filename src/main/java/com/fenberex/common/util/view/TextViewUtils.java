package com.fenberex.common.util.view;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Small text-view helpers: compound drawables by resource id, bold titles, link-style text.
 */
public class TextViewUtils {

    /** Puts the drawables (resource ids, 0 for none) left, top, right and bottom of the text. */
    public static void setDrawables(TextView textView, int left, int top, int right, int bottom) {
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    public static void setCompoundDrawables(TextView textView, int left, int top, int right, int bottom) {
        setDrawables(textView, left, top, right, bottom);
    }

    /** Shows the text in bold, as titles are. */
    public static void setTitleStyle(TextView textView) {
        if (textView != null) {
            textView.getPaint().setFakeBoldText(true);
            textView.invalidate();
        }
    }

    public static void applyTitleStyle(TextView textView) {
        setTitleStyle(textView);
    }

    public static void applyTextStyle(TextView textView) {
        setTitleStyle(textView);
    }

    /** Underlines the text, as links are. */
    public static void styleAsLink(TextView textView) {
        if (textView != null) {
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView.getPaint().setAntiAlias(true);
            textView.invalidate();
        }
    }

    public static void applyStyle(TextView textView) {
        styleAsLink(textView);
    }
}
