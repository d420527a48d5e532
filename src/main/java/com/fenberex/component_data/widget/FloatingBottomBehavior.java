/*
 * Slides the attached view downward off the bottom of the CoordinatorLayout when nested content
 * scrolls with a positive dy, and back in when dy is negative. The slide distance is measured
 * once, at the start of the first vertical nested scroll while the view is visible. The animating
 * flag blocks new slides while one runs. A cancelled slide in either direction starts the opposite
 * one. resetView puts the view back, with no animation.
 */
package com.fenberex.component_data.widget;

import android.animation.Animator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class FloatingBottomBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * One static interpolator is shared by both directions and by every instance.
     */
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Stays 0 until measured, e.g. parent height 1920 and child y 1776 give 144, just enough to
     * move the child past the bottom edge.
     */
    private float translationOffset;
    private boolean animating;


    public FloatingBottomBehavior(Context context) {
        this(context, null);
    }

    public FloatingBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Slides the view down by translationOffset over 500 ms, then marks it INVISIBLE so a later
     * upward scroll can bring it back.
     */
    private void animateOut(final View view) {
        final ViewPropertyAnimator animator =
                view.animate().translationY(translationOffset).setInterpolator(interpolator).setDuration(500);
        animator.setListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override public void onAnimationEnd(Animator animation) {
                // INVISIBLE, not GONE, matches the check in onNestedPreScroll that allows
                // animateIn.
                view.setVisibility(View.INVISIBLE);
                animating = false;
            }

            @Override public void onAnimationCancel(Animator animation) {
                // A cancelled slide-out turns into a slide-in, so the view is not left part way
                // down.
                animateIn(view);
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private void animateIn(final View view) {
        final ViewPropertyAnimator animator =
                view.animate().translationY(0).setInterpolator(interpolator).setDuration(500);
        animator.setListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                // Made visible at the start so the view can be seen while it slides up from
                // INVISIBLE.
                view.setVisibility(View.VISIBLE);
                animating = true;
            }

            @Override public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override public void onAnimationCancel(Animator animation) {
                animateOut(view);
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Clears the flag and restores visibility and zero translation directly, without animating.
     */
    public void resetView(View view){
        animating = false;
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        if (view.getTranslationY() != 0) {
            view.setTranslationY(0);
        }
    }

    @Override public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                                 View directTargetChild, View target, int nestedScrollAxes, int type) {

        // Measured only while visible and only while still 0, so later scrolls keep the first
        // value.
        if (child.getVisibility() == View.VISIBLE && translationOffset == 0) {
            translationOffset = coordinatorLayout.getHeight() - child.getY();
        }

        // Returning false for other axes means no pre-scroll callbacks reach this behavior for
        // that scroll.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }
    @Override public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        // Scroll events during a slide are ignored, so at most one slide starts per running
        // animation.
        if (animating) {
            return;
        }

        // A positive dy hides the view; a negative dy shows it again.
        if (dy > 0 && child.getVisibility() == View.VISIBLE) {
            animateOut(child);
        } else if (dy < 0 && child.getVisibility() == View.INVISIBLE) {
            animateIn(child);
        }
    }
}
