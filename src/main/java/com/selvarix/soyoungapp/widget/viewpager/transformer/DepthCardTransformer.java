/*
 * Tilts pages about the Y axis with camera distance 10000 and a pivot centred horizontally at a
 * height equal to the page width. Pages left of -1 stay at 15 degrees, pages in (1,2] at -15, and
 * pages beyond 2 keep their previous values. transformPage calls onTransform directly.
 */
package com.selvarix.soyoungapp.widget.viewpager.transformer;

import android.view.View;

public class DepthCardTransformer extends BaseTransformer {

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
    }

    @Override
    protected void onTransform(View page, float position) {
        if (position < -1) {    // [-Infinity,-1)
            page.setCameraDistance(10000);
            page.setPivotX(page.getWidth() / 2);
            page.setPivotY(page.getWidth());
            page.setRotationY(15f);

        } else if (position <= 0 || position <= 1) {    // [-1,0] or (0,1]
            page.setCameraDistance(10000);
            page.setPivotX(page.getWidth() / 2);
            page.setPivotY(page.getWidth());
            // This equals -15 times position: -1 gives 15, 0 gives 0 and 1 gives -15, which
            // matches the outer branches.
            page.setRotationY(15f * (1 - position) - 15f);

        } else if (position <= 2) { // (1,2]
            page.setCameraDistance(10000);
            page.setPivotX(page.getWidth() / 2);
            page.setPivotY(page.getWidth());
            page.setRotationY(-15f);

        }
    }
}
