package com.fenberex.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A text view whose left and right compound drawables act as buttons of their own: with an
 * {@link OnDrawableListener} set, a tap on the left drawable calls onLeftListener and a tap on
 * the right one onRightListener; without drawables a tap on the text counts as the right button.
 * setEnabledClick turns its clicks on and off.
 */
public class CustomTextView extends SyTextView {

    private OnDrawableListener drawableListener;
    private boolean enabledClick = true;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableListener(OnDrawableListener listener) {
        this.drawableListener = listener;
    }

    public void setEnabledClick(boolean enabled) {
        this.enabledClick = enabled;
        setClickable(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabledClick) {
            return false;
        }
        if (drawableListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            setPressed(false);
            Drawable[] drawables = getCompoundDrawables();
            Drawable left = drawables[0];
            Drawable right = drawables[2];
            float x = event.getX();
            if (left != null && x <= getPaddingLeft() + left.getBounds().width() + getCompoundDrawablePadding()) {
                drawableListener.onLeftListener(this);
                return true;
            }
            if (right != null && x >= getWidth() - getPaddingRight() - right.getBounds().width() - getCompoundDrawablePadding()) {
                drawableListener.onRightListener(this);
                return true;
            }
            if (left == null && right == null) {
                drawableListener.onRightListener(this);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Taps on the drawables. Both methods do nothing by default.
     */
    public static class OnDrawableListener {
        public void onLeftListener(View view) {
        }

        public void onRightListener(View view) {
        }
    }
}
