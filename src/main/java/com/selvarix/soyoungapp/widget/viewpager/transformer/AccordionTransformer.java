/*
 * Squeezes pages horizontally toward their outer edge, with scaleX equal to 1 minus |position|, so
 * position -0.25 gives 0.75.
 */
package com.selvarix.soyoungapp.widget.viewpager.transformer;

import android.view.View;

public class AccordionTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
