/*
 * Keeps two views from the adapter stacked in a FrameLayout and uses them in turn: the current one
 * shows the item at mPosition while the other waits, invisible. Each tick binds the next item into
 * the spare view, slides both up by the view's height together, then swaps the two references. The
 * tick Runnable reposts itself while started, is cancelled on detach and is resumed on attach.
 */
package com.selvarix.soyoungapp.widget.viewpager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selvarix.soyoungapp.widget.viewpager.adapter.BaseBannerAdapter;

/**
 * Shows the adapter's items one at a time; while started, every few seconds the shown item slides
 * up and out and the next one slides in from below, wrapping round at the end.
 */
public class VerticalBannerView extends FrameLayout {

    private static final long INTERVAL_MS = 4000;
    private static final long ANIMATION_MS = 500;

    private BaseBannerAdapter mAdapter;
    private View mCurrentView;
    private View mNextView;
    private int mPosition;
    private boolean mStarted;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mStarted)
                return;
            if (mAdapter != null && mAdapter.getCount() > 0)
                showNext();
            postDelayed(this, INTERVAL_MS);
        }
    };

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mPosition = 0;
        // A null or empty adapter leaves the view with no children, and start then refuses to run.
        if (adapter == null || adapter.getCount() == 0)
            return;
        mCurrentView = adapter.getView(this);
        mNextView = adapter.getView(this);
        adapter.setItem(mCurrentView, adapter.getItem(0));
        // Adding the spare first puts the current view on top in the FrameLayout's drawing order.
        addView(mNextView);
        addView(mCurrentView);
        mNextView.setVisibility(INVISIBLE);
    }

    public void start() {
        // Needs at least two items and does nothing when already running, so start never posts the
        // tick twice.
        if (mStarted || mAdapter == null || mAdapter.getCount() < 2)
            return;
        mStarted = true;
        postDelayed(mTick, INTERVAL_MS);
    }

    public void stop() {
        mStarted = false;
        removeCallbacks(mTick);
    }

    @SuppressWarnings("unchecked")
    private void showNext() {
        // With 3 items the position runs 1, 2, 0, 1 and so on.
        mPosition = (mPosition + 1) % mAdapter.getCount();
        mAdapter.setItem(mNextView, mAdapter.getItem(mPosition));
        int height = getHeight();
        mNextView.setTranslationY(height);
        mNextView.setVisibility(VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(mCurrentView, "translationY", 0, -height),
                ObjectAnimator.ofFloat(mNextView, "translationY", height, 0));
        set.setDuration(ANIMATION_MS);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                View shown = mNextView;
                mNextView = mCurrentView;
                mCurrentView = shown;
                // The view that just slid out becomes the spare: it is hidden and moved back to 0,
                // so the next showNext can start it from below.
                mNextView.setVisibility(INVISIBLE);
                mNextView.setTranslationY(0);
            }
        });
        set.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            removeCallbacks(mTick);
            postDelayed(mTick, INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTick);
    }
}
