/*
 * A platform ToggleButton, not an AppCompat one, under the app's own class name. Its three
 * constructors pass straight to the parent and add no behaviour.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.widget.ToggleButton;
import android.util.AttributeSet;

public class SyToggleButton extends ToggleButton {

    public SyToggleButton(Context context) {
        super(context);
    }

    public SyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
