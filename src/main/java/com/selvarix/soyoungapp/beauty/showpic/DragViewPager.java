package com.selvarix.soyoungapp.beauty.showpic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.luck.picture.lib.photoview.PhotoView;

/**
 * A picture pager that can be dragged down to close. Pulling the current picture down (while it
 * is not zoomed) moves and shrinks it and fades the background; letting go past a quarter of the
 * height closes the viewer, otherwise the picture springs back. Closing (also release(true))
 * shrinks the picture towards the thumbnail rectangle given by setParams and then tells the
 * IAnimClose listener.
 */
public class DragViewPager extends ViewPager {

    private static final long ANIM_DURATION = 250;

    private IAnimClose iAnimClose;
    private int originX;
    private int originY;
    private int originWidth;
    private int originHeight;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public DragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIAnimClose(IAnimClose iAnimClose) {
        this.iAnimClose = iAnimClose;
    }

    /**
     * The on-screen rectangle of the thumbnail the viewer was opened from.
     */
    public void setParams(int x, int y, int width, int height) {
        this.originX = x;
        this.originY = y;
        this.originWidth = width;
        this.originHeight = height;
    }

    private View currentView() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof Adapter) {
            return ((Adapter) adapter).getPrimaryItem();
        }
        return null;
    }

    private boolean canDrag(View view) {
        return view != null && (!(view instanceof PhotoView) || ((PhotoView) view).getScale() <= 1.0f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                float dx = Math.abs(ev.getRawX() - downX);
                if (ev.getPointerCount() == 1 && dy > touchSlop && dy > dx * 2 && canDrag(currentView())) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        View view = currentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(view, ev.getRawX() - downX, ev.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (view != null && view.getTranslationY() > getHeight() / 4f) {
                    release(true);
                } else {
                    springBack(view);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(View view, float dx, float dy) {
        if (view == null) {
            return;
        }
        float fraction = Math.max(0f, Math.min(1f, dy / Math.max(getHeight(), 1)));
        float scale = 1f - fraction / 2f;
        view.setTranslationX(dx);
        view.setTranslationY(Math.max(0f, dy));
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (getBackground() != null) {
            getBackground().mutate().setAlpha((int) (255 * (1f - fraction)));
        }
    }

    private void springBack(final View view) {
        if (view == null) {
            return;
        }
        view.animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(ANIM_DURATION).start();
        if (getBackground() != null) {
            getBackground().mutate().setAlpha(255);
        }
    }

    /**
     * Closes the viewer: with animate the current picture first shrinks towards the thumbnail
     * rectangle; then the listener's onPictureRelease is called.
     */
    public void release(boolean animate) {
        final View view = currentView();
        if (!animate || view == null || originWidth <= 0 || originHeight <= 0 || view.getWidth() == 0) {
            if (iAnimClose != null) {
                iAnimClose.onPictureRelease(view);
            }
            return;
        }
        final float startX = view.getTranslationX();
        final float startY = view.getTranslationY();
        final float startScale = view.getScaleX();
        final float endScale = Math.min(1f * originWidth / view.getWidth(), 1f * originHeight / view.getHeight());
        final float endX = originX + originWidth / 2f - (view.getLeft() + view.getWidth() / 2f - getScrollX());
        final float endY = originY + originHeight / 2f - (view.getTop() + view.getHeight() / 2f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setTranslationX(startX + (endX - startX) * value);
                view.setTranslationY(startY + (endY - startY) * value);
                float scale = startScale + (endScale - startScale) * value;
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (iAnimClose != null) {
                    iAnimClose.onPictureRelease(view);
                }
            }
        });
        animator.start();
    }

    /**
     * The screen hosting the pager: onPictureRelease is told the end of a close; onPictureClick is
     * for a tap on a picture.
     */
    public interface IAnimClose {
        void onPictureClick();

        void onPictureRelease(View view);
    }

    /**
     * The pager's adapter gives the picture of the current page, the one that is dragged.
     */
    public interface Adapter {
        PhotoView getPrimaryItem();
    }
}
