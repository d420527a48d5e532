/*
 * An AppCompatTextView under the app's own class name, which SyTextViewForMessage,
 * SyTwoStyleTextView and SyWidthTextView extend. Its constructors only pass through.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SyTextView extends AppCompatTextView {

    public SyTextView(Context context) {
        super(context);
    }

    public SyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
