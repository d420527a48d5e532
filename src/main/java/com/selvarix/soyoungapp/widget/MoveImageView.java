/*
 * An image view whose setMPointF moves it to a point's x and y within its parent, and which has
 * only a Context constructor.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;

public class MoveImageView extends AppCompatImageView {

    public MoveImageView(Context context) {
        super(context);
    }

    public void setMPointF(PointF mPointF) {
        setX(mPointF.x);
        setY(mPointF.y);
    }
}
