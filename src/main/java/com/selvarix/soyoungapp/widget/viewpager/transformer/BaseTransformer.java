package com.selvarix.soyoungapp.widget.viewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the page transformers: before the subclass's onTransform each page is reset to its
 * plain state, and unless paging is enabled it is held in place (the transform then moves it
 * itself); pages more than one page away are hidden.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    /**
     * @param position the page's offset from the centre, -1 one page left, 0 centred, 1 right
     */
    protected abstract void onTransform(View page, float position);

    @Override
    public void transformPage(View page, float position) {
        onPreTransform(page, position);
        onTransform(page, position);
    }

    /**
     * Whether the pager still slides the pages itself.
     */
    public boolean isPagingEnabled() {
        return false;
    }

    protected void onPreTransform(View page, float position) {
        final float width = page.getWidth();
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        page.setTranslationX(isPagingEnabled() ? 0f : -width * position);
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
    }
}
