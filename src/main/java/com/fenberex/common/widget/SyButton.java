/*
 * An AppCompatButton under the app's own class name. Its three constructors pass straight to the
 * parent and add no behaviour.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class SyButton extends AppCompatButton {

    public SyButton(Context context) {
        super(context);
    }

    public SyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
