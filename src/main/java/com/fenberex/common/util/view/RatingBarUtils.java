package com.fenberex.common.util.view;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.RatingBar;

/** Swaps a rating bar's star drawable, keeping its rating. */
public final class RatingBarUtils {

    private RatingBarUtils() {
    }

    /**
     * Gives the bar the layer-list (or other drawable) drawableRes as its progress drawable. The
     * bar keeps its size and rating; a null bar or a missing drawable changes nothing.
     */
    public static void setProgressDrawable(RatingBar ratingBar, int drawableRes) {
        if (ratingBar == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(ratingBar.getContext(), drawableRes);
        if (drawable == null) {
            return;
        }
        float rating = ratingBar.getRating();
        int height = ratingBar.getHeight();
        ratingBar.setProgressDrawable(drawable);
        if (height > 0) {
            android.view.ViewGroup.LayoutParams lp = ratingBar.getLayoutParams();
            if (lp != null) {
                lp.height = height;
                ratingBar.setLayoutParams(lp);
            }
        }
        ratingBar.setRating(rating);
    }
}
