/*
 * Minimal RefreshHeader that supplies only an empty frame at least 100 pixels tall. Every callback
 * is a no-op, it always reports the Translate spinner style, and it ignores colors.
 */
package com.fenberex.common.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ImageHeader extends FrameLayout implements RefreshHeader {

    /**
     * Both shorter constructors chain to the three-argument one, which alone sets the minimum
     * height.
     */
    public ImageHeader(@NonNull Context context) {
        this(context, null);
    }

    public ImageHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setMinimumHeight takes pixels, so the 100 does not scale with screen density.
        setMinimumHeight(100);
    }



    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {}
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int offset, int height) {}
    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {}

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {}

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Returns 0 as the finish duration, because there is no animation to wait for.
        return 0;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {}

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The style is fixed here; unlike EmptyClassicsHeader, this class has no setter for it.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    /**
     * Colors are ignored, so the frame keeps whatever background it was given.
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }
}
