// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): a layout that holds one content view between a
// pull-down header and a pull-up footer. Pulling the content past its top (or bottom) moves it and shows the header
// (footer); letting go past the trigger line starts a refresh (load-more) and calls the listeners, and
// finishRefresh / finishLoadMore close it again. Written from the callers in this project.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    protected RefreshInternal mRefreshHeader;
    protected RefreshInternal mRefreshFooter;
    protected View mRefreshContent;

    /** Positive: the header is open by this many pixels; negative: the footer is. */
    protected int mSpinner;
    protected int mHeaderHeight;
    protected int mFooterHeight;
    protected boolean mHeaderHeightFixed;
    protected boolean mFooterHeightFixed;
    protected int mInitializedHeaderHeight = -1;
    protected int mInitializedFooterHeight = -1;
    protected float mHeaderMaxDragRate = 2.5f;
    protected float mFooterMaxDragRate = 2.5f;
    protected float mHeaderTriggerRate = 1f;
    protected float mFooterTriggerRate = 1f;
    protected float mDragRate = 0.5f;
    protected int mReboundDuration = 300;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mManualLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mEnableHeaderTranslationContent = true;
    protected boolean mEnableFooterTranslationContent = true;
    protected boolean mEnableOverScrollDrag = false;
    protected boolean mEnableOverScrollBounce = true;
    protected boolean mEnablePureScrollMode = false;
    protected boolean mEnableScrollContentWhenLoaded = true;
    protected boolean mDisableContentWhenRefresh = false;
    protected boolean mDisableContentWhenLoading = false;
    protected boolean mFooterNoMoreData = false;

    protected RefreshState mState = RefreshState.None;
    protected long mLastOpenTime;
    protected int[] mPrimaryColors;
    protected int mHeaderBackgroundColor;
    protected int mFooterBackgroundColor;
    protected final Paint mBackgroundPaint = new Paint();

    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected OnRefreshLoadmoreListener mRefreshLoadmoreListener;
    protected OnMultiPurposeListener mMultiPurposeListener;

    protected final int mTouchSlop;
    protected float mDownX;
    protected float mDownY;
    protected float mDragStartY;
    protected int mDragStartSpinner;
    protected boolean mIsBeingDragged;
    /** Set by a touch, cleared when a load-more starts: auto load-more only follows the user's own scrolling. */
    protected boolean mAutoLoadArmed;
    protected ValueAnimator mReboundAnimator;

    protected final RefreshKernel mKernel = new Kernel();

    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipToPadding(false);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = DensityUtil.dp2px(100);
        mFooterHeight = DensityUtil.dp2px(60);
    }

    // ------------------------------------------------------------------ children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        View plainFirst = null;
        View plainLast = null;
        int plainCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else {
                if (plainFirst == null) {
                    plainFirst = child;
                }
                plainLast = child;
                plainCount++;
            }
        }
        // Three plain children are header, content and footer; otherwise the first plain child is the content.
        if (plainCount >= 3 && mRefreshHeader == null && mRefreshFooter == null) {
            mRefreshHeader = new ViewWrapper(plainFirst);
            mRefreshFooter = new ViewWrapper(plainLast);
            mRefreshContent = getChildAt(indexOfChild(plainFirst) + 1);
        } else if (plainCount == 2 && mRefreshHeader == null) {
            mRefreshHeader = new ViewWrapper(plainFirst);
            mRefreshContent = plainLast;
        } else {
            mRefreshContent = plainFirst;
        }
        if (mRefreshHeader != null) {
            bringHeaderToBack();
        }
        applyPrimaryColors();
    }

    private void bringHeaderToBack() {
        View header = mRefreshHeader.getView();
        if (header.getParent() == this && indexOfChild(header) != 0) {
            removeViewInLayout(header);
            addViewInLayout(header, 0, header.getLayoutParams(), true);
        }
    }

    /** A plain child added while there is no content (or in place of a removed one) becomes the content. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mRefreshContent == null && !(child instanceof RefreshInternal)
                && (mRefreshHeader == null || child != mRefreshHeader.getView())
                && (mRefreshFooter == null || child != mRefreshFooter.getView())) {
            mRefreshContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mRefreshContent) {
            mRefreshContent = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((mRefreshHeader == null || child != mRefreshHeader.getView())
                        && (mRefreshFooter == null || child != mRefreshFooter.getView())) {
                    mRefreshContent = child;
                    break;
                }
            }
        }
        if (mRefreshHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        if (mReboundAnimator != null) {
            mReboundAnimator.removeAllListeners();
            mReboundAnimator.cancel();
            mReboundAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Plain margin parameters: the layout_srlSpinnerStyle and layout_srlBackgroundColor
        // attributes that the library's own LayoutParams read from XML are ignored here.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ------------------------------------------------------------------ measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int contentHeight = 0;
        int contentWidth = 0;
        if (mRefreshContent != null && mRefreshContent.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mRefreshContent.getLayoutParams();
            int ws = getChildMeasureSpec(widthMeasureSpec, padH + lp.leftMargin + lp.rightMargin, lp.width);
            int hs = getChildMeasureSpec(heightMeasureSpec, padV + lp.topMargin + lp.bottomMargin, lp.height);
            mRefreshContent.measure(ws, hs);
            contentWidth = mRefreshContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = mRefreshContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(Math.max(contentWidth + padH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight + padV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - padH), MeasureSpec.EXACTLY);
        if (mRefreshHeader != null) {
            mHeaderHeight = measureEdge(mRefreshHeader, innerWidth, mHeaderHeight, mHeaderHeightFixed, Math.max(0, mSpinner), height);
            if (mInitializedHeaderHeight != mHeaderHeight) {
                mInitializedHeaderHeight = mHeaderHeight;
                mRefreshHeader.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
            }
        }
        if (mRefreshFooter != null) {
            mFooterHeight = measureEdge(mRefreshFooter, innerWidth, mFooterHeight, mFooterHeightFixed, Math.max(0, -mSpinner), height);
            if (mInitializedFooterHeight != mFooterHeight) {
                mInitializedFooterHeight = mFooterHeight;
                mRefreshFooter.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
            }
        }
    }

    /** Measures a header or footer and returns its resting height. */
    private int measureEdge(RefreshInternal internal, int widthSpec, int height, boolean fixed, int open, int layoutHeight) {
        View view = internal.getView();
        if (view.getVisibility() == GONE) {
            return height;
        }
        LayoutParams lp = view.getLayoutParams();
        SpinnerStyle style = internal.getSpinnerStyle();
        if (!fixed) {
            if (lp != null && lp.height > 0) {
                height = lp.height;
            } else if (lp == null || lp.height == LayoutParams.WRAP_CONTENT) {
                view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (view.getMeasuredHeight() > 0) {
                    height = view.getMeasuredHeight();
                }
            }
        }
        int drawn = height;
        if (style == SpinnerStyle.Scale) {
            drawn = Math.max(height, open);
        } else if (style == SpinnerStyle.MatchLayout) {
            drawn = Math.max(height, layoutHeight);
        }
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(drawn, MeasureSpec.EXACTLY));
        return height;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mRefreshContent != null && mRefreshContent.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mRefreshContent.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mRefreshContent.layout(cl, ct, cl + mRefreshContent.getMeasuredWidth(), ct + mRefreshContent.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            int ht = top;
            SpinnerStyle style = mRefreshHeader.getSpinnerStyle();
            if (style == SpinnerStyle.Translate || style == SpinnerStyle.FixedFront) {
                ht = top - mHeaderHeight;
            }
            header.layout(left, ht, left + header.getMeasuredWidth(), ht + header.getMeasuredHeight());
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            int ft = bottom;
            SpinnerStyle style = mRefreshFooter.getSpinnerStyle();
            if (style == SpinnerStyle.FixedBehind || style == SpinnerStyle.MatchLayout) {
                ft = bottom - footer.getMeasuredHeight();
            }
            footer.layout(left, ft, left + footer.getMeasuredWidth(), ft + footer.getMeasuredHeight());
        }
        applySpinner();
    }

    /** Moves the content, header and footer to where the spinner says. */
    protected void applySpinner() {
        int spinner = mSpinner;
        if (mRefreshContent != null) {
            float ty = 0;
            if (spinner > 0 && mEnableHeaderTranslationContent
                    && (mRefreshHeader == null || mRefreshHeader.getSpinnerStyle() != SpinnerStyle.FixedFront)) {
                ty = spinner;
            } else if (spinner < 0 && mEnableFooterTranslationContent
                    && (mRefreshFooter == null || mRefreshFooter.getSpinnerStyle() != SpinnerStyle.FixedFront)) {
                ty = spinner;
            }
            mRefreshContent.setTranslationY(ty);
        }
        if (mRefreshHeader != null) {
            SpinnerStyle style = mRefreshHeader.getSpinnerStyle();
            boolean moves = style == SpinnerStyle.Translate || style == SpinnerStyle.FixedFront;
            mRefreshHeader.getView().setTranslationY(moves ? Math.max(0, spinner) : 0);
            if (style == SpinnerStyle.Scale && mRefreshHeader.getView().getMeasuredHeight() < spinner) {
                requestLayout();
            }
        }
        if (mRefreshFooter != null) {
            SpinnerStyle style = mRefreshFooter.getSpinnerStyle();
            boolean moves = style == SpinnerStyle.Translate || style == SpinnerStyle.FixedFront || style == SpinnerStyle.Scale;
            mRefreshFooter.getView().setTranslationY(moves ? Math.min(0, spinner) : 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (mSpinner > 0 && mHeaderBackgroundColor != 0) {
            mBackgroundPaint.setColor(mHeaderBackgroundColor);
            canvas.drawRect(0, top, getWidth(), top + mSpinner, mBackgroundPaint);
        } else if (mSpinner < 0 && mFooterBackgroundColor != 0) {
            mBackgroundPaint.setColor(mFooterBackgroundColor);
            canvas.drawRect(0, bottom + mSpinner, getWidth(), bottom, mBackgroundPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The header shows only in the gap that the spinner opens above the content, the footer only below it.
        if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
            if (mSpinner <= 0) {
                return false;
            }
            int top = getPaddingTop();
            canvas.save();
            canvas.clipRect(0, top, getWidth(), top + mSpinner);
            boolean r = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
            return r;
        }
        if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
            if (mSpinner >= 0) {
                return false;
            }
            int bottom = getHeight() - getPaddingBottom();
            canvas.save();
            canvas.clipRect(0, bottom + mSpinner, getWidth(), bottom);
            boolean r = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
            return r;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    // ------------------------------------------------------------------ touch

    protected boolean canPullDown() {
        return (mEnableRefresh || mEnableOverScrollDrag || mEnablePureScrollMode) && mRefreshHeader != null;
    }

    protected boolean canPullUp() {
        return (mEnableLoadMore || mEnableOverScrollDrag || mEnablePureScrollMode) && mRefreshFooter != null;
    }

    /** Whether the view under (x, y), or one of its scrolling descendants there, can still scroll in the direction. */
    protected static boolean canScroll(View view, float x, float y, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    if (canScroll(child, cx, cy, direction)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean contentCanScroll(float x, float y, int direction) {
        if (mRefreshContent == null) {
            return false;
        }
        return canScroll(mRefreshContent, x - mRefreshContent.getLeft() - mRefreshContent.getTranslationX(),
                y - mRefreshContent.getTop() - mRefreshContent.getTranslationY(), direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mAutoLoadArmed = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshContent == null) {
            return false;
        }
        if ((mDisableContentWhenRefresh && mState == RefreshState.Refreshing)
                || (mDisableContentWhenLoading && mState == RefreshState.Loading)) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsBeingDragged = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    return true;
                }
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (Math.abs(dy) < mTouchSlop || Math.abs(dy) < Math.abs(dx) || isBusyAnimating()) {
                    return false;
                }
                if (dy > 0 && (mSpinner < 0 || (canPullDown() && !contentCanScroll(mDownX, mDownY, -1)))) {
                    startDrag(ev.getY());
                } else if (dy < 0 && (mSpinner > 0 || (canPullUp() && !contentCanScroll(mDownX, mDownY, 1)))) {
                    startDrag(ev.getY());
                }
                return mIsBeingDragged;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                return false;
            default:
                return false;
        }
    }

    private boolean isBusyAnimating() {
        return mReboundAnimator != null && mReboundAnimator.isRunning()
                && (mState == RefreshState.RefreshFinish || mState == RefreshState.LoadFinish);
    }

    private void startDrag(float y) {
        mIsBeingDragged = true;
        mDragStartY = y;
        mDragStartSpinner = mSpinner;
        if (mReboundAnimator != null) {
            mReboundAnimator.removeAllListeners();
            mReboundAnimator.cancel();
            mReboundAnimator = null;
        }
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsBeingDragged) {
            return (mDisableContentWhenRefresh && mState == RefreshState.Refreshing)
                    || (mDisableContentWhenLoading && mState == RefreshState.Loading);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float moved = ev.getY() - mDragStartY;
                // The pull follows the finger linearly, at mDragRate times its travel, and is then
                // cut off hard at the maximum drag height. The library instead damps the pull, so
                // the spinner slows as it nears that height.
                int target = mDragStartSpinner + (int) (moved * mDragRate);
                if (mDragStartSpinner >= 0 && target < 0 && !canPullUp()) {
                    target = 0;
                } else if (mDragStartSpinner <= 0 && target > 0 && !canPullDown()) {
                    target = 0;
                }
                if (target > 0) {
                    target = Math.min(target, (int) (mHeaderHeight * mHeaderMaxDragRate));
                } else {
                    target = Math.max(target, (int) (-mFooterHeight * mFooterMaxDragRate));
                }
                moveSpinner(target, true);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                onReleased();
                return true;
            default:
                return true;
        }
    }

    /** Decides, when the finger lets go, whether to refresh, load more or fall back. */
    protected void onReleased() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefreshing();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoading();
        } else if (mState == RefreshState.PullDownToRefresh) {
            setState(RefreshState.PullDownCanceled);
            animSpinner(0, RefreshState.None);
        } else if (mState == RefreshState.PullUpToLoad) {
            setState(RefreshState.PullUpCanceled);
            animSpinner(0, RefreshState.None);
        } else if (mState == RefreshState.ReleaseToTwoLevel) {
            setState(RefreshState.TwoLevelReleased);
        } else if (mState == RefreshState.Refreshing) {
            animSpinner(mSpinner > 0 ? mHeaderHeight : 0, null);
        } else if (mState == RefreshState.Loading) {
            animSpinner(mSpinner < 0 ? -mFooterHeight : 0, null);
        } else if (mSpinner != 0) {
            animSpinner(0, null);
        }
    }

    // ------------------------------------------------------------------ spinner and states

    /** Sets the spinner and tells the header or footer (and the multi-purpose listener) how far it is open. */
    protected void moveSpinner(int spinner, boolean isDragging) {
        if (mSpinner == spinner && !isDragging) {
            return;
        }
        mSpinner = spinner;
        if (isDragging) {
            if (spinner > 0 && mEnableRefresh && !mEnablePureScrollMode && !mState.isFooter
                    && mState != RefreshState.Refreshing && mState != RefreshState.ReleaseToTwoLevel) {
                setState(spinner >= mHeaderHeight * mHeaderTriggerRate ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (spinner < 0 && mEnableLoadMore && !mFooterNoMoreData && !mEnablePureScrollMode && !mState.isHeader
                    && mState != RefreshState.Loading) {
                setState(-spinner >= mFooterHeight * mFooterTriggerRate ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            } else if (spinner == 0 && (mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh
                    || mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad)) {
                setState(RefreshState.None);
            }
        }
        applySpinner();
        if (mRefreshHeader != null && spinner >= 0) {
            int maxDrag = (int) (mHeaderHeight * mHeaderMaxDragRate);
            float percent = mHeaderHeight == 0 ? 0 : 1f * spinner / mHeaderHeight;
            mRefreshHeader.onMoving(isDragging, percent, spinner, mHeaderHeight, maxDrag);
            if (mMultiPurposeListener != null && mRefreshHeader instanceof RefreshHeader) {
                mMultiPurposeListener.onHeaderMoving((RefreshHeader) mRefreshHeader, isDragging, percent, spinner, mHeaderHeight, maxDrag);
            }
        }
        if (mRefreshFooter != null && spinner <= 0) {
            int maxDrag = (int) (mFooterHeight * mFooterMaxDragRate);
            float percent = mFooterHeight == 0 ? 0 : -1f * spinner / mFooterHeight;
            mRefreshFooter.onMoving(isDragging, percent, -spinner, mFooterHeight, maxDrag);
            if (mMultiPurposeListener != null && mRefreshFooter instanceof RefreshFooter) {
                mMultiPurposeListener.onFooterMoving((RefreshFooter) mRefreshFooter, isDragging, percent, -spinner, mFooterHeight, maxDrag);
            }
        }
    }

    /** Animates the spinner to end; when it gets there the state becomes endState (if not null). */
    protected void animSpinner(int end, final RefreshState endState) {
        if (mReboundAnimator != null) {
            mReboundAnimator.removeAllListeners();
            mReboundAnimator.cancel();
            mReboundAnimator = null;
        }
        if (mSpinner == end || !isAttachedToWindowCompat()) {
            moveSpinner(end, false);
            if (endState != null) {
                setState(endState);
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, end);
        animator.setDuration(mReboundDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mReboundAnimator == animator) {
                    mReboundAnimator = null;
                }
                if (endState != null) {
                    setState(endState);
                }
            }
        });
        mReboundAnimator = animator;
        animator.start();
    }

    private boolean isAttachedToWindowCompat() {
        return getWindowToken() != null;
    }

    protected void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onStateChanged(this, old, state);
        }
    }

    /** Opens the header to its height and starts the refresh: header animation and refresh listeners. */
    protected void startRefreshing() {
        mLastOpenTime = System.currentTimeMillis();
        setState(RefreshState.RefreshReleased);
        int maxDrag = (int) (mHeaderHeight * mHeaderMaxDragRate);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, maxDrag);
            if (mMultiPurposeListener != null && mRefreshHeader instanceof RefreshHeader) {
                mMultiPurposeListener.onHeaderReleased((RefreshHeader) mRefreshHeader, mHeaderHeight, maxDrag);
            }
        }
        animSpinner(mHeaderHeight, null);
        setState(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, maxDrag);
            if (mMultiPurposeListener != null && mRefreshHeader instanceof RefreshHeader) {
                mMultiPurposeListener.onHeaderStartAnimator((RefreshHeader) mRefreshHeader, mHeaderHeight, maxDrag);
            }
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else if (mRefreshLoadmoreListener != null) {
            mRefreshLoadmoreListener.onRefresh(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onRefresh(this);
        }
    }

    /** Opens the footer to its height and starts loading more: footer animation and load-more listeners. */
    protected void startLoading() {
        mAutoLoadArmed = false;
        mLastOpenTime = System.currentTimeMillis();
        setState(RefreshState.LoadReleased);
        int maxDrag = (int) (mFooterHeight * mFooterMaxDragRate);
        if (mRefreshFooter != null) {
            mRefreshFooter.onReleased(this, mFooterHeight, maxDrag);
            if (mMultiPurposeListener != null && mRefreshFooter instanceof RefreshFooter) {
                mMultiPurposeListener.onFooterReleased((RefreshFooter) mRefreshFooter, mFooterHeight, maxDrag);
            }
        }
        animSpinner(-mFooterHeight, null);
        setState(RefreshState.Loading);
        if (mRefreshFooter != null) {
            mRefreshFooter.onStartAnimator(this, mFooterHeight, maxDrag);
            if (mMultiPurposeListener != null && mRefreshFooter instanceof RefreshFooter) {
                mMultiPurposeListener.onFooterStartAnimator((RefreshFooter) mRefreshFooter, mFooterHeight, maxDrag);
            }
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else if (mRefreshLoadmoreListener != null) {
            mRefreshLoadmoreListener.onLoadmore(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onLoadMore(this);
        }
    }

    /** Auto load-more: the user scrolled the content to its end. */
    protected void checkAutoLoadMore() {
        if (!mEnableAutoLoadMore || !mEnableLoadMore || mEnablePureScrollMode || mFooterNoMoreData || !mAutoLoadArmed
                || mState != RefreshState.None || mSpinner != 0 || mRefreshFooter == null || mRefreshContent == null
                || mIsBeingDragged) {
            return;
        }
        float x = mRefreshContent.getLeft() + mRefreshContent.getWidth() / 2f;
        float y = mRefreshContent.getTop() + mRefreshContent.getHeight() - 1;
        // Only a list that was scrolled to its end: one that is shorter than the layout loads more by a pull.
        if (!contentCanScroll(x, y, 1) && contentCanScroll(x, y, -1)) {
            startLoading();
        }
    }

    private int defaultFinishDelay() {
        return Math.min(Math.max(0, 300 - (int) (System.currentTimeMillis() - mLastOpenTime)), 300);
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public SmartRefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = DensityUtil.dp2px(dp);
        mHeaderHeightFixed = true;
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        mInitializedHeaderHeight = -1;
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        return setRefreshHeader(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header, int width, int height) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mInitializedHeaderHeight = -1;
        View view = header.getView();
        LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(width, height);
        }
        // The header always goes in at index 0, behind the content. The library adds a FixedFront
        // header after the content instead, so that it draws on top.
        addView(view, 0, lp);
        applyPrimaryColors();
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        return setRefreshFooter(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer, int width, int height) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        mInitializedFooterHeight = -1;
        View view = footer.getView();
        LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(width, height);
        }
        addView(view, lp);
        footer.setNoMoreData(mFooterNoMoreData);
        applyPrimaryColors();
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        applySpinner();
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        // The flag is only stored and nothing reads it, so a fling never bounces past the edge. In
        // the library, this flag turns that over-scroll bounce on or off.
        mEnableOverScrollBounce = enabled;
        return this;
    }

    private void applyPrimaryColors() {
        if (mPrimaryColors == null) {
            return;
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(mPrimaryColors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(mPrimaryColors);
        }
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    /** The 1.0 form of setOnRefreshLoadMoreListener. */
    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshLoadmoreListener = listener;
        mRefreshListener = null;
        mLoadMoreListener = null;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter instanceof RefreshFooter) {
            ((RefreshFooter) mRefreshFooter).setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(defaultFinishDelay(), true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshReleased) {
                    return;
                }
                int duration = 0;
                if (mRefreshHeader != null) {
                    duration = mRefreshHeader.onFinish(SmartRefreshLayout.this, success);
                    if (mMultiPurposeListener != null && mRefreshHeader instanceof RefreshHeader) {
                        mMultiPurposeListener.onHeaderFinish((RefreshHeader) mRefreshHeader, success);
                    }
                }
                setState(RefreshState.RefreshFinish);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mState == RefreshState.RefreshFinish) {
                            animSpinner(0, RefreshState.None);
                        }
                    }
                }, Math.max(0, duration));
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(defaultFinishDelay(), true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Loading && mState != RefreshState.LoadReleased) {
                    if (noMoreData) {
                        setNoMoreData(true);
                    }
                    return;
                }
                int duration = 0;
                if (mRefreshFooter != null) {
                    duration = mRefreshFooter.onFinish(SmartRefreshLayout.this, success);
                    if (mMultiPurposeListener != null && mRefreshFooter instanceof RefreshFooter) {
                        mMultiPurposeListener.onFooterFinish((RefreshFooter) mRefreshFooter, success);
                    }
                }
                setState(RefreshState.LoadFinish);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mState != RefreshState.LoadFinish) {
                            return;
                        }
                        if (noMoreData) {
                            setNoMoreData(true);
                        }
                        // The content keeps its place: what the footer covered scrolls into view.
                        if (mEnableScrollContentWhenLoaded && mRefreshContent != null && mSpinner < 0) {
                            scrollContentBy(-mSpinner);
                        }
                        animSpinner(0, RefreshState.None);
                    }
                }, Math.max(0, duration));
            }
        }, Math.max(0, delayed));
        return this;
    }

    private void scrollContentBy(int dy) {
        View target = mRefreshContent;
        if (target != null && target.canScrollVertically(1)) {
            target.scrollBy(0, dy);
        }
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(defaultFinishDelay(), true, true);
    }

    @Override
    public SmartRefreshLayout closeHeaderOrFooter() {
        if (mState == RefreshState.Refreshing) {
            finishRefresh(0, true);
        } else if (mState == RefreshState.Loading) {
            finishLoadMore(0, true, false);
        } else if (mSpinner != 0) {
            animSpinner(0, RefreshState.None);
        }
        return this;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None) {
                    if (mRefreshHeader == null) {
                        setRefreshHeader(new ClassicsHeader(getContext()));
                    }
                    setState(RefreshState.PullDownToRefresh);
                    setState(RefreshState.ReleaseToRefresh);
                    startRefreshing();
                }
            }
        }, Math.max(0, delayed));
        return true;
    }

    // ------------------------------------------------------------------ kernel

    /** The services the header and footer get through onInitialized. */
    protected class Kernel implements RefreshKernel {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(@NonNull RefreshState state) {
            SmartRefreshLayout.this.setState(state);
            return this;
        }

        @Override
        public RefreshKernel startTwoLevel(boolean open) {
            if (open) {
                setState(RefreshState.TwoLevelReleased);
                SmartRefreshLayout.this.animSpinner(getMeasuredHeight(), RefreshState.TwoLevel);
            } else {
                SmartRefreshLayout.this.animSpinner(0, RefreshState.None);
            }
            return this;
        }

        @Override
        public RefreshKernel finishTwoLevel() {
            if (mState == RefreshState.TwoLevel || mState == RefreshState.TwoLevelReleased) {
                setState(RefreshState.TwoLevelFinish);
                SmartRefreshLayout.this.animSpinner(0, RefreshState.None);
            }
            return this;
        }

        @Override
        public RefreshKernel requestDrawBackgroundFor(@NonNull RefreshInternal internal, int backgroundColor) {
            if (internal == mRefreshHeader) {
                mHeaderBackgroundColor = backgroundColor;
            } else if (internal == mRefreshFooter) {
                mFooterBackgroundColor = backgroundColor;
            }
            invalidate();
            return this;
        }
    }

    /** A plain view given as header or footer in the layout file: it moves with the spinner and does nothing else. */
    protected static class ViewWrapper implements RefreshHeader, RefreshFooter {
        private final View mView;

        ViewWrapper(View view) {
            mView = view;
        }

        @NonNull
        @Override
        public View getView() {
            return mView;
        }

        @NonNull
        @Override
        public SpinnerStyle getSpinnerStyle() {
            return SpinnerStyle.Translate;
        }

        @Override
        public void setPrimaryColors(int... colors) {
        }

        @Override
        public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        }

        @Override
        public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        }

        @Override
        public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        }

        @Override
        public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
            return 0;
        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            return false;
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        }
    }
}
