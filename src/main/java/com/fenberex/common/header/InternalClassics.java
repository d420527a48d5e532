/*
 * Abstract base for classic refresh indicators on top of SmartRefresh's InternalAbstract. The
 * constructor builds the views in code: a vertical column with an ExpendPoint above a title, plus
 * arrow and progress images to its left. The layout drives it in order: onInitialized stores the
 * kernel and requests the background color, onMoving feeds the drag percent to the ExpendPoint,
 * onReleased starts the progress spin, and onFinish stops and hides it and returns finishDuration.
 * The nullable textColor and accentColor record explicit setter calls, so the deprecated
 * setPrimaryColors fills in only colors that were never set.
 */
package com.fenberex.common.header;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * T is the concrete subclass, so the setters return it through self() for chained calls.
 */
@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends InternalAbstract implements RefreshInternal {

    /**
     * Returned from onFinish as the finish duration; 500 by default.
     */
    protected int finishDuration = 500;//动画结束时间
    /**
     * Vertical padding that onMeasure reapplies in wrap-content mode. The constructor replaces it
     * with the view's own padding or a 10 dp default.
     */
    protected int paddingTop = 20;
    protected int paddingBottom = 20;

    protected TextView titleText;
    protected ImageView arrowView;
    protected ImageView progressView;
    protected RefreshKernel refreshKernel;
    protected ArrowDrawable arrowDrawable;
    protected LinearLayout contentLayout;
    protected ProgressDrawable progressDrawable;
    protected ExpendPoint expandPoint;
    /**
     * Null until setTextColor or setAccentColor is called. A non-null value keeps setPrimaryColors
     * from overriding it.
     */
    protected Integer textColor;
    protected Integer accentColor;
    /**
     * Background color handed to the kernel in onInitialized. It is set together with accentColor.
     */
    protected int primaryColor;


    public InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // mSpinnerStyle belongs to the InternalAbstract base.
        mSpinnerStyle = SpinnerStyle.Translate;

        arrowView = new ImageView(context);
        progressView = new ImageView(context);

        titleText = new TextView(context);
        titleText.setTextColor(0xff2cc7c5);



        expandPoint = new ExpendPoint(context, attrs);

        contentLayout = new LinearLayout(context);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setOrientation(LinearLayout.VERTICAL);


        ViewGroup thisView = this;
        View arrowView = this.arrowView;
        View expandPoint = this.expandPoint;
        View titleView = this.titleText;
        View progressView = this.progressView;
        ViewGroup contentLayout = this.contentLayout;

        DensityUtil densityUtil = new DensityUtil();

        // contentLayout gets android.R.id.widget_frame so the arrow and progress rules below can
        // place those views to its left.
        expandPoint.setId(10);
        titleView.setId(1);
        arrowView.setId(2);
        progressView.setId(3);
        contentLayout.setId(android.R.id.widget_frame);

        // contentLayout is a vertical LinearLayout, so it stacks children in the order added: the
        // 40 dp tall ExpendPoint first, the title below it.
        contentLayout.addView(expandPoint, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, densityUtil.dip2px(40f)));


        //文字
        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(RelativeLayout.BELOW, expandPoint.getId());
        contentLayout.addView(titleView, lpTitle);

        //内容笨局
        RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lpContent.addRule(RelativeLayout.CENTER_IN_PARENT);
        thisView.addView(contentLayout, lpContent);

        //箭头
        RelativeLayout.LayoutParams lpArrow = new RelativeLayout.LayoutParams(densityUtil.dip2px(20f),densityUtil.dip2px(20f));
        lpArrow.addRule(RelativeLayout.CENTER_VERTICAL);
        lpArrow.addRule(RelativeLayout.LEFT_OF, android.R.id.widget_frame);
        thisView.addView(arrowView, lpArrow);
        //进度
        RelativeLayout.LayoutParams lpProgress = new RelativeLayout.LayoutParams((ViewGroup.LayoutParams) lpArrow);
        lpProgress.addRule(RelativeLayout.CENTER_VERTICAL);
        lpProgress.addRule(RelativeLayout.LEFT_OF, android.R.id.widget_frame);
        // A linear interpolator makes the rotation started in onStartAnimator turn at a constant
        // speed.
        progressView.animate().setInterpolator(new LinearInterpolator());
        thisView.addView(progressView, lpProgress);

        // A top or bottom padding of zero is replaced by 10 dp, and a non-zero one is kept; the
        // chosen values are saved for onMeasure. Example: top 0 and bottom 8 px yields top 10 dp
        // and bottom 8 px.
        if (thisView.getPaddingTop() == 0) {
            if (thisView.getPaddingBottom() == 0) {
                thisView.setPadding(thisView.getPaddingLeft(),
                        paddingTop = densityUtil.dip2px(10f),
                        thisView.getPaddingRight(), paddingBottom= densityUtil.dip2px(10f));
            } else {
                thisView.setPadding(thisView.getPaddingLeft(),
                        paddingTop = densityUtil.dip2px(10f),
                        thisView.getPaddingRight(), paddingBottom = thisView.getPaddingBottom());
            }
        } else {
            if (thisView.getPaddingBottom() == 0) {
                thisView.setPadding(thisView.getPaddingLeft(),
                        paddingTop = thisView.getPaddingTop(),
                        thisView.getPaddingRight(), paddingBottom= densityUtil.dip2px(10f));
            } else {
                paddingTop = thisView.getPaddingTop();
                paddingBottom = thisView.getPaddingBottom();
            }
        }


        // Layout previews show the progress image instead of the arrow. At runtime the progress
        // image starts hidden.
        if (isInEditMode()) {
            arrowView.setVisibility(GONE);
        } else {
            progressView.setVisibility(GONE);
        }

    }

    @SuppressWarnings({"UnusedReturnValue", "deprecation"})
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        View progressView = this.progressView;
        Drawable progress = this.progressView.getDrawable();
        // An animatable drawable is stopped. Otherwise the rotation from onStartAnimator is reset
        // to 0 at once.
        if (progress instanceof Animatable) {
            Animatable animatable = (Animatable) progress;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        } else {
            progressView.animate().rotation(0).setDuration(0);
        }
        progressView.setVisibility(GONE);

        return finishDuration;
    }

    @SuppressWarnings({"deprecation"})
    public T setAccentColor(@ColorInt int accentColor) {
        // primaryColor is set as well, so a kernel that attaches later still paints this color in
        // onInitialized.
        primaryColor = this.accentColor = accentColor;
        // Before onInitialized there is no kernel, and only the stored values take effect.
        if (refreshKernel != null) {
            refreshKernel.requestDrawBackgroundFor(this, this.accentColor);
        }
        return self();
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        refreshKernel = kernel;
        // Paints the stored primaryColor, which stays 0 unless a color was set before the kernel
        // attached.
        refreshKernel.requestDrawBackgroundFor(this, primaryColor);
    }

    /**
     * Releasing the drag starts the progress animation immediately.
     */
    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

        //开始刷新
        onStartAnimator(layout, height, maxDragHeight);

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // Feeds the drag percent to the ExpendPoint, which redraws its circle and dots.
        expandPoint.setPercent(percent);

    }

    protected T self(){
        // Unchecked cast; it holds as long as each subclass passes itself as T.
        return (T)this;
    }

    public T setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        titleText.setTextColor(textColor);
        // The drawables are null until assigned, so only the non-null ones are recolored.
        if (arrowDrawable != null) {arrowDrawable.setColor(textColor);}
        if (progressDrawable != null) {progressDrawable.setColor(textColor);}
        return self();
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        View progressView = this.progressView;
        // The visibility check keeps repeated calls from restarting a spin that is already
        // running.
        if (progressView.getVisibility() != VISIBLE) {
            progressView.setVisibility(VISIBLE);
            Drawable progress = this.progressView.getDrawable();
            if (progress instanceof Animatable) {
                ((Animatable) progress).start();
            } else {
                // Without an animatable drawable, the image turns 36000 degrees over 100000 ms,
                // which is 100 turns at one turn per second.
                progressView.animate().rotation(36000).setDuration(100000);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // View rotations are canceled only on API 14 and above. A running animatable drawable is
        // stopped on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ImageView arrowView = this.arrowView;
            ImageView progressView = this.progressView;
            arrowView.animate().cancel();
            progressView.animate().cancel();
        }
        Drawable progress = this.progressView.getDrawable();
        if (progress instanceof Animatable) {
            Animatable animatable = (Animatable) progress;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        }
    }





    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hSpec = heightMeasureSpec;

        // A fixed height drops the vertical padding so the content gets the full height.
        // Wrap-content restores the saved paddingTop and paddingBottom. Padding is set before
        // super.onMeasure so this measurement pass uses it.
        if (MeasureSpec.getMode(hSpec) == MeasureSpec.EXACTLY) {//固定高度
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {

            // Wrap_content 模式
            setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }




    /**
     * @deprecated 请使用 setAccentColor 和 setTextColor
     */
    @Override @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {


        // Only colors that were never set explicitly are filled in. The accent is applied only
        // when the background is not a bitmap and no accent was set; accentColor is then cleared
        // again so it still counts as unset, while primaryColor keeps the value. The text gets
        // colors[1], or, from a single color, 0xff666666 on opaque white and opaque white
        // otherwise; textColor is then cleared the same way.
        if (colors.length > 0) {

            if (!(getBackground() instanceof BitmapDrawable) && accentColor == null) {
                setAccentColor(colors[0]);
                accentColor = null;
            }
            if (textColor == null) {
                if (colors.length > 1) {
                    setTextColor(colors[1]);
                } else {
                    setTextColor(colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
                }
                textColor = null;
            }

        }

    }








}
