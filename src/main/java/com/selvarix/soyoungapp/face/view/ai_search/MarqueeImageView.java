/*
 * Scrolls an image sideways in an endless loop. Two copies of one drawable sit side by side. A
 * linear animator scrolls the content from 0 to one drawable width and restarts, so the second
 * copy lands where the first began. It is built in code with a resource and duration, or from XML
 * attributes, which default to 2000 ms and a bundled drawable. startScroll and stopScroll control
 * the loop.
 */
package com.selvarix.soyoungapp.face.view.ai_search;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.face.R;

public class MarqueeImageView extends View {

    ValueAnimator animator;
    Drawable secondDrawable;
    int drawableWidth;
    int drawableHeight;
    Drawable firstDrawable;
    private int duration=2000;

    public MarqueeImageView(Context context, int sourceId, int duration) {
        super(context);
        firstDrawable = getResources().getDrawable(sourceId);
        // The minimum size of the drawable fixes both copies' bounds and the scroll distance.
        drawableWidth = firstDrawable.getMinimumWidth();
        drawableHeight = firstDrawable.getMinimumHeight();
        firstDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
        secondDrawable = getResources().getDrawable(sourceId);
        secondDrawable.setBounds(drawableWidth, 0, (drawableWidth) * 2, drawableHeight);
        this.duration = duration;
        setupAnimator();
    }

    public MarqueeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }
    private void scrollByAnimator(ValueAnimator animation) {

        // scrollTo moves only the drawn content. Nothing lies past twice the drawable width, so a
        // gap-free loop needs the view to be no wider than one copy.
        int offsetX = (Integer) animation.getAnimatedValue();

        scrollTo(offsetX, 0);

    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeImageView);
        duration = typedArray.getInteger(R.styleable.MarqueeImageView_time, 2000);
        final int sourceId = typedArray.getResourceId(R.styleable.MarqueeImageView_image, R.drawable.search_ai_camera_bg1);
        typedArray.recycle();
        firstDrawable = getResources().getDrawable(sourceId);
        drawableWidth = firstDrawable.getMinimumWidth();
        drawableHeight = firstDrawable.getMinimumHeight();
        firstDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
        secondDrawable = getResources().getDrawable(sourceId);
        secondDrawable.setBounds(drawableWidth, 0, (drawableWidth) * 2, drawableHeight);
        setupAnimator();
    }

    private void setupAnimator() {
        // The loop ends at exactly one drawable width, so jumping back to 0 shows the same pixels.
        animator = ValueAnimator.ofInt(0, drawableWidth);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(this::scrollByAnimator);
    }

    public void startScroll() {
        animator.start();
    }

    public void stopScroll() {
        // Only a running animator is cancelled; the content stays at whatever offset it had
        // reached.
        if (animator != null && animator.isRunning() && animator.isStarted()) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        firstDrawable.draw(canvas);
        secondDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Exact specs use default measuring; otherwise the size is built from the screen width and
        // the drawable height.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(SystemUtils.getScreenWidth(getContext()), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(drawableHeight, MeasureSpec.EXACTLY));
        }
    }
}
