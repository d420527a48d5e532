package com.fenberex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The app's text view for amounts in list rows (data binding sets its text). */
public class SyTwoStyleTextView extends SyTextView {

    public SyTwoStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
