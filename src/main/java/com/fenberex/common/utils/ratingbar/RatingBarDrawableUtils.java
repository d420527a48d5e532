/*
 * Passes a rating bar and a drawable resource id straight to RatingBarUtils.setProgressDrawable.
 */
package com.fenberex.common.utils.ratingbar;

import android.widget.RatingBar;

import com.fenberex.common.util.view.RatingBarUtils;

/** The utils-package name of {@link RatingBarUtils#setProgressDrawable}. */
public final class RatingBarDrawableUtils {

    private RatingBarDrawableUtils() {
    }

    public static void setDrawable(RatingBar ratingBar, int drawableRes) {
        RatingBarUtils.setProgressDrawable(ratingBar, drawableRes);
    }
}
