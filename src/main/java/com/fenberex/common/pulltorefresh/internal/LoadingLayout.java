/*
 * Builds a centred horizontal row of image, indeterminate spinner and grey text inside a
 * FrameLayout, used as a header or footer strip. PullToRefreshBase calls the final *State methods.
 * Each sets the visibility and label, then calls the matching abstract hook so a subclass can
 * animate headerImage. As a footer, the show* methods set the row directly and leave the hooks
 * alone. getContentSize gives the row's natural height, which the header's hiding padding and pull
 * thresholds use.
 */
package com.fenberex.common.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenberex.common.pulltorefresh.PullToRefreshBase;

/**
 * The strip a pull-to-refresh list shows above its content while it is pulled (header) or below
 * it while more is loaded (footer): an image that follows the pull, a spinner and a line of text.
 * PullToRefreshBase drives it through the *State methods; a subclass animates the image in the
 * protected hooks. As a footer it shows "loading", "no more" or "failed, tap to retry".
 */
public abstract class LoadingLayout extends FrameLayout {

    /**
     * Shared by all instances, so subclass animations turn at a constant speed.
     */
    protected static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    protected final PullToRefreshBase.Mode mode;
    protected final PullToRefreshBase.Orientation scrollDirection;
    protected final ImageView headerImage;
    protected final ProgressBar loadingIndicator;
    protected final TextView headerText;

    /**
     * The header labels for pulling, ready-to-release and refreshing.
     */
    private CharSequence pullLabel = "下拉刷新";
    private CharSequence releaseLabel = "释放立即刷新";
    private CharSequence refreshingLabel = "正在刷新…";

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.scrollDirection = scrollDirection;
        // In PULL_FROM_END mode the labels are replaced by the footer wording.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            pullLabel = "上拉加载更多";
            releaseLabel = "释放加载更多";
            refreshingLabel = "正在加载…";
        }

        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER);
        int padding = dp(12);
        inner.setPadding(padding, padding, padding, padding);

        headerImage = new ImageView(context);
        // Called from the constructor, so a subclass must return a value that needs none of its
        // own fields. A return of 0 leaves the image empty.
        int resId = getDefaultDrawableResId();
        if (resId != 0) {
            headerImage.setImageDrawable(ContextCompat.getDrawable(context, resId));
        }
        inner.addView(headerImage, new LinearLayout.LayoutParams(dp(24), dp(24)));

        loadingIndicator = new ProgressBar(context);
        loadingIndicator.setIndeterminate(true);
        loadingIndicator.setVisibility(View.GONE);
        inner.addView(loadingIndicator, new LinearLayout.LayoutParams(dp(22), dp(22)));

        headerText = new TextView(context);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        headerText.setTextColor(Color.parseColor("#999999"));
        headerText.setText(pullLabel);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(10);
        inner.addView(headerText, textParams);

        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    protected int dp(float value) {
        // Converts dp to pixels for the current screen and truncates; at density 2, dp(12) is 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The height (vertical lists) the strip needs. */
    public final int getContentSize() {
        // Before the first layout the height is still 0, so the strip measures itself
        // unconstrained to get its natural height. This lets onSizeChanged and pullEvent use it
        // early.
        if (getMeasuredHeight() == 0) {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return getMeasuredHeight();
    }

    // ---------------------------------------------------------------- states (driven by the list)

    public final void onPullScale(float scaleOfLayout) {
        onPull(scaleOfLayout);
    }

    public final void pullToRefreshState() {
        headerImage.setVisibility(View.VISIBLE);
        headerText.setText(pullLabel);
        pullToRefresh();
    }

    public final void releaseToRefreshState() {
        headerText.setText(releaseLabel);
        releaseToRefresh();
    }

    public final void refreshingState() {
        // INVISIBLE rather than GONE keeps the image's space, so the spinner and text do not shift
        // while refreshing.
        headerImage.setVisibility(View.INVISIBLE);
        loadingIndicator.setVisibility(View.VISIBLE);
        headerText.setText(refreshingLabel);
        refreshing();
        onRefreshing();
    }

    public final void resetState() {
        // Undoes refreshingState: the image comes back and the spinner goes.
        headerImage.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.GONE);
        headerText.setText(pullLabel);
        reset();
    }

    // ---------------------------------------------------------------- footer use

    /** Sets the strip up as a list footer: no image, only spinner and text. */
    public void prepareFooter() {
        // Footer strips never show the image, and each show* method hides it again.
        headerImage.setVisibility(View.GONE);
    }

    public void showLoading() {
        // Shows the spinner with the loading text; PullToRefreshListView uses this while more
        // pages follow and after a retry tap.
        headerImage.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.VISIBLE);
        headerText.setText("正在加载…");
    }

    public void showNoMore() {
        headerImage.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.GONE);
        headerText.setText("没有更多了");
    }

    public void showLoadFail() {
        headerImage.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.GONE);
        headerText.setText("加载失败，点击重试");
    }

    // ---------------------------------------------------------------- hooks

    protected abstract int getDefaultDrawableResId();

    /**
     * Gets the pulled distance as a fraction of the strip height: 1.0 means pulled exactly the
     * height, and above 1 a release would refresh.
     */
    protected abstract void onPull(float scaleOfLayout);

    protected abstract void pullToRefresh();

    protected abstract void releaseToRefresh();

    /**
     * Runs after refreshingState has hidden the image and shown the spinner, before onRefreshing.
     */
    protected abstract void refreshing();

    protected abstract void onRefreshing();

    /**
     * Runs last in resetState, after the labels and visibility are back at their resting values.
     */
    protected abstract void reset();
}
