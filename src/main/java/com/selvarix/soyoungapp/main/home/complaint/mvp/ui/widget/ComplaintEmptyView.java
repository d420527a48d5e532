/*
 * A plain LinearLayout with no extra behaviour; the one-argument constructor passes null
 * attributes to the two-argument one.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ComplaintEmptyView extends LinearLayout {
    public ComplaintEmptyView(Context context) {
        this(context, null);
    }

    public ComplaintEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }
}
