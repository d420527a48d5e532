// Stand-in for HighLight (com.highlight): cuts the highlighted view out as a rectangle.
package com.highlight.shape;

import android.graphics.Path;
import android.graphics.RectF;

import com.highlight.HighLight;

public class RectLightShape implements HighLight.LightShape {
    @Override
    public void shape(Path path, RectF rectF) {
        path.addRect(rectF, Path.Direction.CW);
    }
}
