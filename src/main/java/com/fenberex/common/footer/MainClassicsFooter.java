/*
 * Bottom load-more indicator for a SmartRefresh layout, built from an inflated footer layout that
 * holds a text label and a progress bar. The refresh layout drives it through RefreshFooter
 * callbacks: onStateChanged swaps the label text, onStartAnimator shows the progress bar, and
 * onFinish hides it and shows a completion text. The noMoreData flag, set through setNoMoreData,
 * keeps the label on the no-more-data text and blocks these updates until it is cleared. In the
 * FixedBehind spinner style, reaching ReleaseToLoad paints the footer's background onto the
 * refresh layout, and returning to None puts the saved background back.
 */
package com.fenberex.common.footer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.fenberex.common.R;

public class MainClassicsFooter extends LinearLayout implements RefreshFooter {

    /**
     * Default texts for each state. They are static and mutable, so reassigning one changes every
     * footer that reads it afterwards. pullToLoadText is read once in initView; the others are
     * read only when a state callback fires.
     */
    public static String pullToLoadText = "上拉加载更多";
    public static String releaseToLoadText = "释放立即加载";
    public static String loadingText = "正在加载...";
    public static String refreshingText = "正在刷新...";
    public static String loadCompleteText = "加载完成";
    public static String loadFailedText = "加载失败";
    public static String noMoreDataText = "没有更多数据了";


    private TextView textView;
    private ProgressBar progressBar;
    /**
     * Read from the srlClassicsSpinnerStyle attribute in initView. Only FixedBehind enables
     * setPrimaryColors and the background swap.
     */
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    private RelativeLayout rootLayout;
    private boolean noMoreData = false;
    /**
     * Non-null while the refresh layout shows the footer's background. Running it puts back the
     * background that was captured when it was created.
     */
    private Runnable restoreBackgroundTask;

    public MainClassicsFooter(Context context) {
        super(context);
        initView(context, null, 0);
    }


    /**
     * AttributeSet 对于使用了custom attrs的自定义view是必须有的。
     */
    public MainClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);

    }

    public MainClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }



    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        DensityUtil densityUtil = new DensityUtil();

        // Inflated without a parent, so it is attached below through addView with wrap-content
        // parameters. The footer is kept at least 90 dp tall whatever this content measures.
        View view = LayoutInflater.from(context).inflate(R.layout.footer, null);

        setGravity(Gravity.CENTER_HORIZONTAL);
        setMinimumHeight(densityUtil.dip2px(90f));

        rootLayout = view.findViewById(R.id.footer_root_layout);
        textView = view.findViewById(R.id.foot_text);
        textView.setText(pullToLoadText);

        progressBar = view.findViewById(R.id.footer_progress);

        this.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // In the layout preview the progress bar stays visible. At runtime it stays hidden until
        // onStartAnimator.
        if (!isInEditMode()) {
            progressBar.setVisibility(GONE);
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsFooter);
        // The attribute value is used as an ordinal into SpinnerStyle.values(), defaulting to
        // Translate's ordinal. It must be read before the colors below, because setPrimaryColors
        // does nothing unless the style is FixedBehind.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(R.styleable.ClassicsFooter_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal())];
        // If both primary and accent are given, both are passed. If only primary is given,
        // setPrimaryColors derives a contrasting text color. If only accent is given, 0 is passed
        // as the background color with the accent as the text color.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlPrimaryColor)) {
            int bColor = ta.getColor(R.styleable.ClassicsFooter_srlPrimaryColor, 0);
            if (ta.hasValue(R.styleable.ClassicsFooter_srlAccentColor)) {
                setPrimaryColors(bColor, ta.getColor(R.styleable.ClassicsFooter_srlAccentColor, 0));
            } else {
                setPrimaryColors(bColor);
            }
        } else if (ta.hasValue(R.styleable.ClassicsFooter_srlAccentColor)) {
            setPrimaryColors(0, ta.getColor(R.styleable.ClassicsFooter_srlAccentColor, 0));
        }
        // Recycling returns the TypedArray to the system, so no attribute may be read from it
        // after this.
        ta.recycle();

    }

    private void attachBackground(final RefreshLayout layout) {
        // The guard keeps a second ReleaseToLoad before None from overwriting the saved background
        // with the footer's own background.
        if (restoreBackgroundTask == null && mSpinnerStyle == SpinnerStyle.FixedBehind) {
            restoreBackgroundTask = new Runnable() {
                // The field initializer runs when the Runnable is built, so it captures the
                // layout's background before the line below replaces it.
                Drawable backgroundDrawable = layout.getLayout().getBackground();
                @Override
                public void run() {
                    layout.getLayout().setBackground(backgroundDrawable);
                }
            };
            layout.getLayout().setBackground(this.getBackground());
        }
    }

    private void restoreBackground() {
        // Clearing the task after one run lets the next ReleaseToLoad capture the background
        // again. With no task pending, this is a no-op.
        if (restoreBackgroundTask != null) {
            restoreBackgroundTask.run();
            restoreBackgroundTask = null;
        }
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int footerHeight) {
    }
    @Override
    public void onInitialized(RefreshKernel kernel, int offset, int height) {}
    @Override
    public void onReleased(@NonNull RefreshLayout layout, int footHeight, int extendHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {}

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // With no more data, the label keeps the no-more-data text. 0 is returned as the finish
        // duration.
        if (!noMoreData) {
            progressBar.setVisibility(GONE);
            textView.setText(loadCompleteText);
        }
        return 0;
    }

    /**
     * 没有更多数据了
     * @param noMoreData 状态
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Text and progress bar are changed only on an actual change of the flag, so repeated
        // calls with the same value leave the label alone. In both directions the progress bar
        // ends up hidden, and the method always returns true.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                textView.setText(noMoreDataText);
                progressBar.setVisibility(View.GONE);
            } else {
                textView.setText(pullToLoadText);
                progressBar.setVisibility(View.GONE);
            }
        }
        this.noMoreData = noMoreData;
        return true;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int footHeight, int extendHeight) {
        // The progress bar is never shown while no more data is flagged.
        if (!noMoreData) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return this.mSpinnerStyle;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // While noMoreData is set, no state change touches the label. States not listed below
        // leave the text as it is.
        if (!noMoreData) {
            switch (newState) {
                // None has no break: it restores the layout background and then falls through to
                // set the pull text, as PullUpToLoad does.
                case None:
                    restoreBackground();
                case PullUpToLoad:
                    textView.setText(pullToLoadText);
                    break;
                case Loading:
                case LoadReleased:
                    textView.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    textView.setText(releaseToLoadText);
                    // This swaps the layout background only in the FixedBehind style; see
                    // attachBackground.
                    attachBackground(refreshLayout);
                    break;
                case Refreshing:
                    textView.setText(refreshingText);
                    break;
            }
        }
    }

    /**
     * The value goes straight to setBackgroundColor, so it must be a packed ARGB color rather than
     * a resource ID.
     */
    public void setFooterBackgroudColor(int colorId) {
        View footerView = getView();
        footerView.setBackgroundColor(colorId);

    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // Outside FixedBehind, every call is ignored. Two or more colors set the background and
        // the text color. One color sets the background and picks text of 0xff666666 when it is
        // opaque white 0xffffffff, otherwise opaque white. An empty array changes nothing.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            if (colors.length > 1) {
                setBackgroundColor(colors[0]);
                textView.setTextColor(colors[1]);
            } else if (colors.length > 0) {
                setBackgroundColor(colors[0]);
                //相反的颜色
                textView.setTextColor(colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
            }
        }

    }
}
