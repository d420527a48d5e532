package com.fenberex.common.util.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

/** Recolours the shape a view has as its background, keeping the shape itself. */
public final class ShapeUtils {

    private ShapeUtils() {
    }

    /**
     * Sets the fill colour of the view's background shape. A background that is not a shape is
     * replaced by a plain shape of that colour; a null view is ignored.
     */
    public static void setShapeColor(View view, int color) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background = background.mutate();
        }
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        } else if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(color);
            background.invalidateSelf();
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(color);
        } else {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(color);
            view.setBackground(shape);
        }
    }

    public static void setSolidColor(View view, int color) {
        setShapeColor(view, color);
    }
}
