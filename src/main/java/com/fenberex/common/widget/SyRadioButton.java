/*
 * An AppCompatRadioButton under the app's own class name. Its three constructors pass straight to
 * the parent, so it checks and styles as AppCompatRadioButton does.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class SyRadioButton extends AppCompatRadioButton {

    public SyRadioButton(Context context) {
        super(context);
    }

    public SyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
