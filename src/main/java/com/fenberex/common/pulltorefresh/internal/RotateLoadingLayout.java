/*
 * Header layout for pull-to-refresh that turns its header image as the user pulls, by putting a
 * rotation matrix on the image. The image is switched to MATRIX scale type so the matrix takes
 * effect. The constructor reads a styleable flag that picks one of two angle formulas in onPull,
 * and it builds an endlessly repeating two-turn rotate animation. The reset and releaseToRefresh
 * hooks hide loadingIndicator.
 */
package com.fenberex.common.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.fenberex.common.R;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;

public class RotateLoadingLayout extends LoadingLayout {

    private final boolean rotateDrawableWhilePulling;
    private final Animation rotateAnimation;
    private final Matrix rotateMatrix;
    private float pivotX;
    private float pivotY;

    public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // 是否和下拉过程中的图片一起旋转
        rotateDrawableWhilePulling = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);

        rotateMatrix = new Matrix();
        headerImage.setScaleType(ImageView.ScaleType.MATRIX);
        // The pivot is the centre of the drawable's intrinsic size, so the superclass constructor
        // must already have given headerImage a drawable.
        pivotX = headerImage.getDrawable().getIntrinsicWidth() / 2f;
        pivotY = headerImage.getDrawable().getIntrinsicHeight() / 2f;
        //旋转动画
        rotateAnimation = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    private void stopRotation() {
    }


    @Override
    protected void reset() {
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    protected void onPull(float scaleOfLayout) {
        final float angle;
        if (rotateDrawableWhilePulling) {
            // The angle grows without limit as the pull grows: a scale of 1 gives 90 degrees and a
            // scale of 2 gives 180.
            angle = scaleOfLayout * 90f;
        } else {
            // The angle stays at 0 until half the pull, then is clamped to 0..180. For example,
            // scale 0.5 gives 0, scale 0.75 gives 90, and scale 1 or more gives 180.
            angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
        }

        rotateMatrix.setRotate(angle, pivotX, pivotY);
        headerImage.setImageMatrix(rotateMatrix);
    }

    @Override
    protected void pullToRefresh() {
    }

    @Override
    protected void releaseToRefresh() {
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    protected void refreshing() {
    }

    @Override
    protected void onRefreshing() {
        stopRotation();
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }
}
