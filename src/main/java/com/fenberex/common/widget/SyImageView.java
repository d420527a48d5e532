/*
 * An AppCompatImageView under the app's own class name that can be built from code or XML. Its
 * three constructors pass straight to the parent unchanged.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SyImageView extends AppCompatImageView {

    public SyImageView(Context context) {
        super(context);
    }

    public SyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
