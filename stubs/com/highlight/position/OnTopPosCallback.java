// Stand-in for HighLight (com.highlight): puts the tip above the highlighted view, left-aligned with it and
// moved by the given offsets (px).
package com.highlight.position;

import android.graphics.RectF;

import com.highlight.HighLight;

public class OnTopPosCallback implements HighLight.OnPosCallback {

    private final float offsetX;
    private final float offsetY;

    public OnTopPosCallback() {
        this(0, 0);
    }

    public OnTopPosCallback(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = Math.max(0, rectF.left + offsetX);
        marginInfo.bottomMargin = Math.max(0, bottomMargin + rectF.height() - offsetY);
    }
}
