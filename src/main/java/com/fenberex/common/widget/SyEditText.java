/*
 * An AppCompatEditText under the app's own class name, which APostParent uses for a block's text.
 * Its three constructors only pass through to the parent.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class SyEditText extends AppCompatEditText {

    public SyEditText(Context context) {
        super(context);
    }

    public SyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
