/*
 * An AppCompatImageView under the app's name, built only through its context-and-attributes
 * constructor.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SyImage extends AppCompatImageView {

    public SyImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
