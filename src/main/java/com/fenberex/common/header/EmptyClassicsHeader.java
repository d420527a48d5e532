/*
 * Pull-down header that shows only a 40 dp square image, centered in a frame at least 60 dp tall.
 * Every drag, state and finish callback is empty, so the image never changes. The layout only
 * queries the view itself and the spinner style, which setmSpinnerStyle can change from Translate.
 */
package com.fenberex.common.header;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.fenberex.common.R;

public class EmptyClassicsHeader extends FrameLayout implements RefreshHeader {

    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    private ImageView imageView;

    /**
     * Read during construction by initView, so changing this afterwards does not alter the image
     * already set.
     */
    @DrawableRes
    protected int pullDrawableRes = R.drawable.load_blue;
    @DrawableRes
    protected int loadingDrawableRes = R.drawable.loading_blue;





    /**
     * Both shorter constructors chain to the three-argument one, so initView runs exactly once per
     * instance.
     */
    public EmptyClassicsHeader(Context context) {
        this(context, null);
    }

    public EmptyClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }


    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        imageView = new ImageView(context);
        // CENTER_CROP fills the square and crops drawables whose aspect ratio differs. The
        // attributes and style arguments are not read.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(pullDrawableRes);
        int imageViewW =  DensityUtil.dp2px(40);
        int imageViewH =  imageViewW;
        FrameLayout.LayoutParams imageLayout = new FrameLayout.LayoutParams(imageViewW, imageViewH, Gravity.CENTER);
        this.addView(imageView, imageLayout);
        this.setMinimumHeight(DensityUtil.dp2px(60f));
    }


    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int offset, int height) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Returns 0 as the finish duration, since this header has nothing to animate.
        return 0;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {

    }


    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Both branches only set the background from the first color. Further colors are ignored,
        // and an empty array changes nothing.
        if (colors.length > 1) {
            setBackgroundColor(colors[0]);

        } else if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }

    /**
     * The layout sees the new style through getSpinnerStyle.
     */
    public void setmSpinnerStyle(SpinnerStyle spinnerStyle) {
        this.mSpinnerStyle = spinnerStyle;
    }
}
