/*
 * Builds a random curved upward path for a floating view and a random tilt angle, with pixel sizes
 * taken from a Config. createPath starts the curve near the bottom of the parent view and ends it
 * straight above the start point. The curve bows toward the right or left edge, chosen at random.
 * Subclasses supply start, which adds a view and animates it along such a path. The counter and
 * count arguments make the path longer as more animations run.
 */
package com.selvarix.soyoungapp.ui.main.live.Anim;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.selvarix.soyoungapp.utils.Tools;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractPathAnimator {

    protected final Config mConfig;
    private final Random mRandom;

    public AbstractPathAnimator(Config config) {
        mConfig = config;
        mRandom = new Random();
    }

    public abstract void start(View imageView, final ViewGroup parent, int size);

    /**
     * Path length is 15 px per value of mCounter, plus animLength times count, plus a random
     * amount in [0, animLengthRand). For example, counter 2, animLength 100, count 3 and a random
     * 20 give 30 + 300 + 20 = 350. With bezierFactor 6 that gives a step of 58, an end point 175
     * px above the start, and a first control point 58 px above it. animLengthRand and xRand must
     * be positive or Random.nextInt throws, and bezierFactor must be non-zero.
     */
    public Path createPath(AtomicInteger mCounter, View parent, int count) {
        // These random values are drawn but not used; they still advance the random sequence
        mRandom.nextInt(mConfig.xRand + mConfig.xRand);
        mRandom.nextInt(mConfig.xRand);
        int x0 = mConfig.initX;
        int y0 = parent.getHeight() - mConfig.initY;
        int pathLength = 15 * mCounter.intValue() + mConfig.animLength * count + mRandom.nextInt(mConfig.animLengthRand);
        int bezierStep = pathLength / mConfig.bezierFactor;
        int y4 = y0 - pathLength / 2;
        int y1 = y0 - bezierStep;
        int x1;
        int x2;
        Path path = new Path();

        // A coin flip decides which side the curve bows toward: the first control point goes to
        // the right edge or to x = 0. The second control point's x comes from Tools.getMaxAndMin
        // with bounds suited to that side.
        if (Tools.getRandomBoolean()) {
            path.moveTo(x0, y0);
            x1 = parent.getMeasuredWidth();
            x2 = Tools.getMaxAndMin(x0, 0);
        } else {
            path.moveTo(x0, y0);
            x1 = 0;
            x2 = Tools.getMaxAndMin(parent.getMeasuredWidth(), parent.getMeasuredWidth() - x0);
        }
        // The second control point sits half a step above the first, and the curve ends at (x0,
        // y4), directly above the start.
        path.cubicTo(x1, y1, x2, y1 - bezierStep / 2, x0, y4);
        return path;
    }

    public float randomRotation() {
        // nextFloat is in [0, 1), so the result lies in [-14.3, 14.3). The caller applies it as
        // degrees through View.setRotation.
        float rotation = mRandom.nextFloat() * 28.6f - 14.3f;
        return rotation;
    }

    /**
     * Holds pixel sizes and the animation duration for the path animators, filled by
     * fromTypeArray.
     */
    public static class Config {
        public int heartWidth;
        public int heartHeight;
        public int initX;
        public int initY;
        public int xRand;
        public int animLength;
        public int animLengthRand;
        public int bezierFactor;
        public int xPointFactor;
        public int animDuration;

        /**
         * Each value is read by its position in the TypedArray (0 to 9), so those indices must
         * match the order of the styled attributes. Each value falls back to an app resource when
         * the attribute is absent. Dimensions are cast to int, which drops the fraction, while
         * bezierFactor and animDuration are read as integers.
         */
        public static Config fromTypeArray(TypedArray ta) {
            Config config = new Config();
            Resources res = ta.getResources();
            config.initX = (int) ta.getDimension(6, res.getDimensionPixelOffset(com.selvarix.soyoungapp.R.dimen.heart_anim_init_x));
            config.initY = (int) ta.getDimension(7, res.getDimensionPixelOffset(com.selvarix.soyoungapp.R.dimen.heart_anim_init_y));
            config.xRand = (int) ta.getDimension(9, res.getDimensionPixelOffset(com.selvarix.soyoungapp.R.dimen.heart_anim_bezier_x_rand));
            config.animLength = (int) ta.getDimension(0, res.getDimensionPixelOffset(com.selvarix.soyoungapp.R.dimen.heart_anim_length));
            config.animLengthRand = (int) ta.getDimension(1, res.getDimensionPixelOffset(com.selvarix.soyoungapp.R.dimen.heart_anim_length_rand));
            config.bezierFactor = ta.getInteger(3, res.getInteger(com.selvarix.soyoungapp.R.integer.heart_anim_bezier_factor));
            config.xPointFactor = (int) ta.getDimension(8, res.getDimensionPixelOffset(com.selvarix.soyoungapp.R.dimen.heart_anim_x_point_factor));
            config.heartWidth = (int) ta.getDimension(5, res.getDimensionPixelOffset(com.selvarix.soyoungapp.R.dimen.heart_size_width));
            config.heartHeight = (int) ta.getDimension(4, res.getDimensionPixelOffset(com.selvarix.soyoungapp.R.dimen.heart_size_height));
            config.animDuration = ta.getInteger(2, res.getInteger(com.selvarix.soyoungapp.R.integer.anim_duration));
            return config;
        }
    }
}
