/*
 * Load-more footer for SmartRefreshLayout. It is a LinearLayout that inflates a label and a
 * progress bar, then switches the label between static strings as the refresh layout reports state
 * changes. While noMoreData is true, onStateChanged, onFinish and onStartAnimator leave the views
 * alone, so only setNoMoreData(false) restores normal behaviour. In FixedBehind style, entering
 * ReleaseToLoad copies this footer's background onto the refresh layout, and returning to None
 * puts the saved background back. Colours come from XML attributes at construction or later
 * through setPrimaryColors, which acts only in FixedBehind style.
 */
package com.fenberex.common.footer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    /**
     * These labels are static and not final, so assigning one changes the text every footer shows
     * from its next update on.
     */
    public static String pullUpText = "上拉加载更多";
    public static String releaseToLoadText = "释放立即加载";
    public static String loadingText = "正在加载...";
    public static String refreshingText = "正在刷新...";
    public static String loadCompleteText = "加载完成";
    public static String loadFailedText = "加载失败";
    public static String noMoreDataText = "没有更多了哦";
    private TextView footText;
    private RelativeLayout rootLayout;
    private ProgressBar progressBar;
    /**
     * Holds a task that puts the refresh layout's original background back. A non-null value means
     * a restore is pending, and it stops applyFixedBehindBackground from saving this footer's
     * background as if it were the original.
     */
    private Runnable restoreBackgroundTask;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    /**
     * While this is true, state and finish callbacks leave the label on noMoreDataText and the
     * progress bar hidden.
     */
    private boolean noMoreData = false;

    public ClassicsFooter(Context context) {
        super(context);
        this.initView(context, null, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        DensityUtil util = new DensityUtil();
        // The layout is inflated without a parent and then attached below as this view's only
        // child.
        View view = LayoutInflater.from(context).inflate(R.layout.footer, null);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        // The 45 dp minimum height is converted to pixels by DensityUtil.dip2px.
        this.setMinimumHeight(util.dip2px(45));
        this.rootLayout = view.findViewById(R.id.footer_root_layout);
        this.footText = view.findViewById(R.id.foot_text);
        this.footText.setText(pullUpText);
        this.progressBar = view.findViewById(R.id.footer_progress);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 30;
        this.addView(view, params);
        // At runtime the progress bar starts hidden; in the layout editor preview it stays
        // visible.
        if (!this.isInEditMode()) {
            this.progressBar.setVisibility(GONE);
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsFooter);
        // spinnerStyle is read before the colours because setPrimaryColors does nothing unless the
        // style is FixedBehind. The XML value is used as an index into SpinnerStyle.values(), and
        // Translate is the default.
        this.spinnerStyle = SpinnerStyle.values()[ta.getInt(R.styleable.ClassicsFooter_srlClassicsSpinnerStyle, this.spinnerStyle.ordinal())];
        // If both colours are given, each is applied as given. Primary alone lets setPrimaryColors
        // choose a contrasting text colour. Accent alone passes 0 as primary, which gives a
        // transparent background in FixedBehind style.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlPrimaryColor)) {
            int primary = ta.getColor(R.styleable.ClassicsFooter_srlPrimaryColor, 0);
            if (ta.hasValue(R.styleable.ClassicsFooter_srlAccentColor)) {
                int accent = ta.getColor(R.styleable.ClassicsFooter_srlAccentColor, 0);
                this.setPrimaryColors(primary, accent);
            } else {
                this.setPrimaryColors(primary);
            }
        } else if (ta.hasValue(R.styleable.ClassicsFooter_srlAccentColor)) {
            int accent = ta.getColor(R.styleable.ClassicsFooter_srlAccentColor, 0);
            this.setPrimaryColors(0, accent);
        }
        // recycle returns the TypedArray to the framework, so ta must not be read after this line.
        ta.recycle();
    }

    private void applyFixedBehindBackground(RefreshLayout layout) {
        // The null check limits this to one swap per cycle, so a repeated ReleaseToLoad cannot
        // overwrite the saved original with this footer's background.
        if (this.restoreBackgroundTask == null && this.spinnerStyle == SpinnerStyle.FixedBehind) {
            this.restoreBackgroundTask = new Runnable() {
                // The field initializer captures the layout's background when the Runnable is
                // created, which is before the next line replaces it.
                Drawable background = layout.getLayout().getBackground();

                @Override
                public void run() {
                    layout.getLayout().setBackground(this.background);
                }
            };
            layout.getLayout().setBackground(this.getBackground());
        }
    }

    /**
     * The task runs and is then cleared, so further None states do nothing until
     * applyFixedBehindBackground saves a background again.
     */
    private void restoreBackground() {
        if (this.restoreBackgroundTask != null) {
            this.restoreBackgroundTask.run();
            this.restoreBackgroundTask = null;
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // With more data still available, the spinner hides and the label shows loadCompleteText
        // whatever the value of success. Otherwise the noMoreDataText label is kept.
        if (!this.noMoreData) {
            this.progressBar.setVisibility(GONE);
            this.footText.setText(loadCompleteText);
        }
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * 设置列表数据是否全部加载完成
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The views change only when the flag actually flips. Turning it off shows the progress
        // bar again and resets the label to pullUpText.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                this.progressBar.setVisibility(GONE);
                this.footText.setText(noMoreDataText);
            } else {
                this.progressBar.setVisibility(VISIBLE);
                this.footText.setText(pullUpText);
            }
        }
        this.noMoreData = noMoreData;
        // The result is true whether or not anything changed.
        return true;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int extendHeight, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        // The spinner appears when the load animation starts, unless all data has been loaded.
        if (!this.noMoreData) {
            this.progressBar.setVisibility(VISIBLE);
        }
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return this.spinnerStyle;
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能null
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Every state is ignored while noMoreData is set, so the noMoreDataText label is never
        // overwritten here. States without a case leave the label unchanged, so text set by
        // onFinish stays visible.
        if (!this.noMoreData) {
            switch (newState) {
                // None first restores any swapped FixedBehind background, then falls through to
                // reset the label to pullUpText.
                case None:
                    this.restoreBackground();
                    // falls through
                case PullUpToLoad:
                    this.footText.setText(pullUpText);
                    break;
                case Loading:
                case LoadReleased:
                    this.footText.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    this.footText.setText(releaseToLoadText);
                    // The background swap happens only here; it has no effect unless the style is
                    // FixedBehind.
                    this.applyFixedBehindBackground(layout);
                    break;
                case Refreshing:
                    this.footText.setText(refreshingText);
                    break;
            }
        }
    }

    /**
     * Changing the style after construction does not reapply colours; setPrimaryColors checks the
     * style only when it is called.
     */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle spinnerStyle) {
        this.spinnerStyle = spinnerStyle;
        return this;
    }

    public void setFooterBackgroudColor(int color) {
        // getView returns this footer, so this sets the footer's own background.
        this.getView().setBackgroundColor(color);
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Outside FixedBehind style nothing changes, and an empty array changes nothing either.
        // Two or more colours set the background and the text colour, and any extra colours are
        // ignored. A single colour sets the background, with 0xff666666 text on opaque white and
        // white text on any other background; for example, 0xff2196f3 gets 0xffffffff text.
        if (this.spinnerStyle == SpinnerStyle.FixedBehind) {
            if (colors.length > 1) {
                this.setBackgroundColor(colors[0]);
                this.footText.setTextColor(colors[1]);
            } else if (colors.length > 0) {
                this.setBackgroundColor(colors[0]);
                this.footText.setTextColor(colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
            }
        }
    }
}
