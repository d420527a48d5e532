/*
 * Hosts a ViewPager whose adapter asks the ViewHolderCreator for one holder per page and binds it
 * with the item at that position, plus a row of dot views at the bottom. setPages fills the shared
 * item list, installs a fresh adapter and rebuilds the dots, and every page change repaints them.
 * setPagerOptions pads the pager on both sides by the peek width plus the gap, and clipping is off
 * so the neighbours stay visible. Auto-turning is a self-reposting Runnable gated by mTurning; it
 * is cancelled on detach and restarted on attach.
 */
package com.selvarix.soyoungapp.widget.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvarix.soyoungapp.widget.viewpager.holder.ViewHolder;
import com.selvarix.soyoungapp.widget.viewpager.holder.ViewHolderCreator;
import com.selvarix.soyoungapp.widget.viewpager.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages made by a ViewHolderCreator, one per item: the neighbouring pages show at the
 * sides (PagerOptions), a row of dots marks the current one, and while turning it moves on to the
 * next page every few seconds, from the last back to the first. A tap on a page tells the
 * listener whether it was the page to the left (-1), the current one (0) or the one to the right
 * (1), and the item's position.
 */
public class BannerPager<T> extends RelativeLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private PagerOptions mOptions;
    private final List<T> mDatas = new ArrayList<T>();
    private ViewHolderCreator mCreator;
    private OnItemClickListener mOnItemClickListener;
    private boolean mTurning;

    /**
     * Runs only while turning and with at least two items; it reposts itself, so one startTurning
     * keeps it going until stopTurning.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (!mTurning || mDatas.size() < 2)
                return;
            // With 4 items, page 3 leads to (3 + 1) % 4 = 0; that jump back to the first page is
            // made without animation, while the other moves scroll.
            int next = (mViewPager.getCurrentItem() + 1) % mDatas.size();
            mViewPager.setCurrentItem(next, next != 0);
            postDelayed(this, turnDuration());
        }
    };

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clipping is turned off here and on the pager so that the side pages drawn in the pager's
        // padding are not cut off.
        setClipChildren(false);
        mViewPager = new ViewPager(context);
        mViewPager.setClipChildren(false);
        mViewPager.setClipToPadding(false);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        addView(mIndicator, indicatorParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // Default options until setPagerOptions is called, so turnDuration and onMeasure have
        // values from the start.
        mOptions = new PagerOptions.Builder(context).build();
    }

    private long turnDuration() {
        // A zero or negative duration falls back to 3000 ms.
        return mOptions.turnDuration > 0 ? mOptions.turnDuration : 3000;
    }

    public BannerPager<T> setPagerOptions(PagerOptions options) {
        mOptions = options != null ? options : new PagerOptions.Builder(getContext()).build();
        // Example: a peek of 40 and a gap of 10 give 50 px of padding on each side, so the current
        // page is the width less 100 and 40 px of each neighbour shows.
        mViewPager.setPadding(mOptions.prePagerWidth + mOptions.pagePadding, 0, mOptions.prePagerWidth + mOptions.pagePadding, 0);
        mViewPager.setPageMargin(mOptions.pagePadding);
        // Keeps three pages on each side alive, so the neighbours that show are already built.
        mViewPager.setOffscreenPageLimit(3);
        if (mOptions.pageTransformer != null)
            mViewPager.setPageTransformer(false, mOptions.pageTransformer);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        // The chosen rule replaces the CENTER_HORIZONTAL set in the constructor, because a new
        // LayoutParams is made here.
        indicatorParams.addRule(mOptions.indicatorAlign);
        indicatorParams.bottomMargin = mOptions.indicatorMarginBottom;
        mIndicator.setLayoutParams(indicatorParams);
        return this;
    }

    /**
     * Shows one page per item, each made by the creator and bound with its item.
     */
    public BannerPager<T> setPages(List<T> datas, ViewHolderCreator creator) {
        mDatas.clear();
        if (datas != null)
            mDatas.addAll(datas);
        mCreator = creator;
        mViewPager.setAdapter(new Adapter());
        buildIndicator();
        // Paints the dots at once for the page shown now, without waiting for a page change.
        updateIndicator(mViewPager.getCurrentItem());
        return this;
    }

    public void setCurrentItem(int position) {
        if (position >= 0 && position < mDatas.size())
            mViewPager.setCurrentItem(position, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Starts moving on to the next page every turn duration. */
    public void startTurning() {
        // Removing any pending run first keeps repeated calls from stacking several Runnables and
        // speeding up the turns.
        removeCallbacks(mTurn);
        mTurning = true;
        postDelayed(mTurn, turnDuration());
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurn);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the turning that onDetachedFromWindow cancelled, but only if stopTurning was not
        // called.
        if (mTurning)
            startTurning();
    }

    /**
     * Without a fixed height the banner is half as high as a page is wide.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int pageWidth = width - 2 * (mOptions.prePagerWidth + mOptions.pagePadding);
            // A 1080 px width with 50 px of padding on each side gives a 980 px page and a banner
            // 490 px high; a negative page width gives 0.
            int height = Math.max(pageWidth, 0) / 2;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        // With fewer than two items no dots are made, and updateIndicator then has nothing to
        // paint.
        if (mDatas.size() < 2)
            return;
        int size = mOptions.indicatorSize;
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            mIndicator.addView(dot, params);
        }
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Each dot gets a new oval: white for the current page and a translucent white for the
            // others.
            dot.setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicator.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder is made for each page the pager instantiates; views removed in
            // destroyItem are not reused.
            ViewHolder<T> holder = (ViewHolder<T>) mCreator.createViewHolder();
            View view = holder.getItemView();
            holder.onBindView(view, mDatas.get(position), position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = mViewPager.getCurrentItem();
                    // The signum of the page's distance from the current one: a tap on the page
                    // left of the current one gives -1, on the current one 0, and on the one to
                    // its right 1.
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(Integer.signum(position - current), position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
