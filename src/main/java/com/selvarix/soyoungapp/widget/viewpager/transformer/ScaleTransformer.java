/*
 * Shrinks neighbouring pages vertically and fades them, using a minimum scale and alpha of 0.88
 * unless the constructor is given other values. Pages more than one position away get exactly the
 * minimums, and closer pages interpolate toward full size. transformPage calls onTransform
 * directly.
 */
package com.selvarix.soyoungapp.widget.viewpager.transformer;

import android.view.View;

/**
 * Scale两边缩小Transformer
 */

public class ScaleTransformer extends BaseTransformer {

    private final float MIN_SCALE;
    private final float MIN_ALPHA;

    public ScaleTransformer(){
        MIN_SCALE = 0.88f;
        MIN_ALPHA = 0.88f;
    }

    public ScaleTransformer(float MIN_SCALE,float MIN_ALPHA){
        this.MIN_SCALE = MIN_SCALE;
        this.MIN_ALPHA = MIN_ALPHA;
    }

    @Override
    protected void onTransform(View page, float position) {
        if (position < -1 || position > 1) {    // [-Infinity,-1) or (1,+Infinity]
            page.setScaleY(MIN_SCALE);
            page.setAlpha(MIN_ALPHA);

        } else if (position <= 0 || position <= 1) {    // [-1,0] or (0,1]
            // Scale the page down (between MIN_SCALE and 1)
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            // Alpha follows scaleFactor too, so MIN_ALPHA only applies beyond ±1; with the
            // defaults, position 0.5 gives 0.88 + 0.12 × 0.5 = 0.94.
            page.setScaleY(scaleFactor);
            page.setAlpha(scaleFactor);

        }
    }

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
    }
}
