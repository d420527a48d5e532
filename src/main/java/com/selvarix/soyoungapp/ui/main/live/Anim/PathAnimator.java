/*
 * Animates a view, typically a heart image, floating up through a parent: the view is added, moved
 * along a path from AbstractPathAnimator.createPath, turned, scaled in with a small overshoot, and
 * faded out. mCounter tracks how many of these animations are running, and createPath reads it, so
 * each running animation adds 15 px to the path of a new one. When an animation ends, the view is
 * removed from the parent through a Handler on the main looper.
 */
package com.selvarix.soyoungapp.ui.main.live.Anim;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.fenberex.common.utils.LogUtils;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class PathAnimator extends AbstractPathAnimator {

    /**
     * The current count of the animation on the Window.
     */
    private final AtomicInteger mCounter = new AtomicInteger(0);

    /**
     * Field initializers run before this body, so line, acc and accdec already exist when the
     * array is filled. The Handler targets the main looper, so view removal runs on the UI thread.
     */
    public PathAnimator(Config config) {
        super(config);
        interpolators[0] = line;
        interpolators[1] = acc;
        interpolators[2] = accdec;
        mHandler=new Handler(Looper.getMainLooper());
    }

    private Interpolator line = new LinearInterpolator();
    private Interpolator acc = new AccelerateInterpolator();
    private Interpolator accdec = new AccelerateDecelerateInterpolator();
    private Interpolator[] interpolators = new Interpolator[3];
    private Handler mHandler;


    public void endClear(final View object){
    }

    @Override
    public void start(final View imageView, final ViewGroup parent, int size) {
        if (imageView == null) return;
        parent.addView(imageView, new ViewGroup.LayoutParams(size, size));
        final FloatAnimation anim = new FloatAnimation(
                createPath(mCounter, parent, 3),
                randomRotation(),
                parent, imageView);

        // FloatAnimation's scale timing assumes a 3000 ms timeline no matter what this duration
        // is.
        anim.setDuration(mConfig.animDuration);
        int index = new Random().nextInt(3);
        anim.setInterpolator(interpolators[index]);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mCounter.incrementAndGet();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Exceptions here are logged and swallowed. The view is removed from the parent
                // on the main looper, after the parent's draw pass that ends the animation.
                try {
                    anim.cancel();
                    if (imageView != null) {
                        imageView.clearAnimation();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                parent.removeView(imageView);
                            }
                        });
                    }
                    mCounter.decrementAndGet();
                } catch (NullPointerException e){
                    LogUtils.e("PathAnimator.onAnimationEnd=====NullPointerException", e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    LogUtils.e("PathAnimator.onAnimationEnd======Exception", e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // This call replaces the interpolator picked from the array above, so progress runs at
        // constant speed.
        anim.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(anim);
    }

    /**
     * Maps v linearly from [s1, e1] onto [s2, e2]. For example, v = 0.0333 in [0, 0.0667] is
     * halfway along, so it maps to 0.2 + 0.5 × 0.9 = 0.65.
     */
    private static float scale(double v, double s1, double e1, double s2, double e2) {
        return (float) ((v - s1) / (e1 - s1) * (e2 - s2) + s2);
    }

    /**
     * Position moves through the Transformation matrix and fade through its alpha. Rotation and
     * scale are set directly on the view.
     */
    static class FloatAnimation extends Animation {

        private PathMeasure mPm;
        private float mDistance;
        private float mRotation;
        private View mView;

        public FloatAnimation(Path path, float rotation, View parent, View view) {
            mPm = new PathMeasure(path, false);
            mDistance = mPm.getLength();
            mView = view;
            mRotation = rotation;
            // The parent is switched to a hardware layer each time an animation is created.
            parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            Matrix matrix = transformation.getMatrix();
            // The view sits at the point interpolatedTime × length along the path.
            // POSITION_MATRIX_FLAG applies translation only, so the view does not turn with the
            // curve's tangent.
            mPm.getMatrix(interpolatedTime * mDistance, matrix, PathMeasure.POSITION_MATRIX_FLAG);
            // Rotation grows linearly from 0 at the start to mRotation at the end.
            mView.setRotation(interpolatedTime * mRotation);
            // Progress is scaled to a 3000-unit timeline. The 200 and 300 thresholds match
            // fractions 0.0667 and 0.1: the scale rises from 0.2 to 1.1, then settles to 1. For
            // example, 0.08 gives 240, the second branch, and (0.08 − 0.0667) / 0.0333 = 0.4, so
            // the scale is 1.1 − 0.04 = 1.06.
            float currentTime = interpolatedTime * 3000;
            float scale = 1;
            if (currentTime < 200) {
                scale = PathAnimator.scale(interpolatedTime, 0, 0.066666670143604279, 0.20000000298023224, 1.1000000238418579);
            } else if (currentTime < 300) {
                scale = PathAnimator.scale(interpolatedTime, 0.066666670143604279, 0.10000000149011612, 1.1000000238418579, 1);
            } else {
                scale = 1;
            }
            mView.setScaleX(scale);
            mView.setScaleY(scale);
            // Alpha falls linearly and reaches 0 at the end.
            transformation.setAlpha(1 - interpolatedTime);
        }
    }
}
