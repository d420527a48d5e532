/*
 * Rotates each page about the Y axis by 90 degrees times position, pivoting on the vertically
 * centred edge facing the centre page, so position 0.5 gives 45 degrees.
 */
package com.selvarix.soyoungapp.widget.viewpager.transformer;

import android.view.View;

public class CubeOutTransformer extends BaseTransformer {

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }
}
