package com.selvarix.soyoungapp.face.view;

import android.graphics.Path;

/**
 * A face contour path. selected marks a contour that has been drawn in full, so it is no longer
 * redrawn by the animation and is painted with the "shown" paint.
 */
public class FacePath extends Path {
    public boolean selected;
}
