/*
 * An AppCompatCheckBox under the app's own class name. Its three constructors pass straight to the
 * parent, so it checks and styles as AppCompatCheckBox does.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class SyCheckBox extends AppCompatCheckBox {

    public SyCheckBox(Context context) {
        super(context);
    }

    public SyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
