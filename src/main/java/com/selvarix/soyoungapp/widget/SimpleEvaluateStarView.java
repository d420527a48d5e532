/*
 * Builds a row of five 12dp star images, 2dp apart, and setScore picks one of eleven drawables for
 * each star by how much of that star the score covers.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvarix.soyoungapp.R;

/**
 * A row of five stars showing a score from 0 to 5; each star is filled in tenths.
 */
public class SimpleEvaluateStarView extends LinearLayout {

    private static final int STARS = 5;
    /**
     * Indexed by the star's fill in tenths, rounded, from 0 to 10, so setScore needs all eleven
     * entries.
     */
    private static final int[] STAR_DRAWABLES = {
            R.drawable.evaluate_star_0, R.drawable.evaluate_star_1, R.drawable.evaluate_star_2,
            R.drawable.evaluate_star_3, R.drawable.evaluate_star_4, R.drawable.evaluate_star_5,
            R.drawable.evaluate_star_6, R.drawable.evaluate_star_7, R.drawable.evaluate_star_8,
            R.drawable.evaluate_star_9, R.drawable.evaluate_star_10};

    private final ImageView[] stars = new ImageView[STARS];

    public SimpleEvaluateStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0)
                params.leftMargin = gap;
            addView(star, params);
            stars[i] = star;
        }
        setScore(0);
    }

    public void setScore(float score) {
        for (int i = 0; i < STARS; i++) {
            // Each star's fill is the score minus its index, clamped to 0..1; for 3.46, stars 0 to
            // 2 get 10, star 3 gets round(4.6) = 5 and star 4 gets 0. Scores above 5 or below 0
            // fill all stars or none.
            float fill = Math.max(0f, Math.min(1f, score - i));
            stars[i].setImageResource(STAR_DRAWABLES[Math.round(fill * 10)]);
        }
    }
}
