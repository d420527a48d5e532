// Stand-in for ScanView (com.wcl.scanview): a glowing line that sweeps once down the view when startScan is
// called and then tells its listener that the animation is complete; stopScan stops it without telling.
package com.wcl.scanview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ScanView extends View {

    private static final long DURATION = 2000;

    public interface OnAnimotionCompleteListener {
        void onAnimationComplete();
    }

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private OnAnimotionCompleteListener mListener;
    private float mFraction = -1f;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAnimotionCompleteListener(OnAnimotionCompleteListener listener) {
        mListener = listener;
    }

    public void startScan() {
        stopScan();
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mFraction = -1f;
                invalidate();
                if (mAnimator == animator) {
                    mAnimator = null;
                    if (mListener != null) {
                        mListener.onAnimationComplete();
                    }
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    public void stopScan() {
        ValueAnimator animator = mAnimator;
        mAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
        mFraction = -1f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScan();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFraction < 0f) {
            return;
        }
        float y = getHeight() * mFraction;
        float glow = 24 * getResources().getDisplayMetrics().density;
        mLinePaint.setShader(new LinearGradient(0, y - glow, 0, y, 0x0000ffcc, 0xaa00ffcc, Shader.TileMode.CLAMP));
        canvas.drawRect(0, Math.max(0, y - glow), getWidth(), y, mLinePaint);
    }
}
