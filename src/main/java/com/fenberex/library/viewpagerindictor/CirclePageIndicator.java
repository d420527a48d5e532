/*
 * Draws circles centred in its bounds, fills the one at currentItem, and keeps currentItem in step
 * by registering itself as the pager's OnPageChangeListener. The number of dots comes from
 * getCount(): the count fixed through setViewPager if one was given, otherwise the adapter's
 * count. setCurrentItem folds every incoming position into that range. onMeasure and onDraw both
 * depend on the count and the radius, so changes to either call requestLayout() as well as
 * invalidate().
 */
package com.fenberex.library.viewpagerindictor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current one filled. It follows the pager's
 * page changes. A banner pager that pages endlessly is given its real number of pages
 * (setViewPager(pager, first, count)); the dot shown is then the page position modulo that count.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * -1 means no fixed count, and getCount() then asks the adapter on every call.
     */
    private int pageCount = -1;
    private int currentItem;
    private float radius;
    private float gap;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Radius 3dp and gap 6dp are converted to pixels here, while setRadius() later takes
        // pixels directly.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(Color.parseColor("#66FFFFFF"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager view) {
        // view must not be null, since its current item is read first.
        setViewPager(view, view.getCurrentItem(), -1);
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view, initialPosition, -1);
    }

    /**
     * count is the number of real pages (-1: ask the pager's adapter).
     */
    public void setViewPager(ViewPager view, int initialPosition, int count) {
        // With the same pager and the same count, only the shown item moves, and the listener is
        // not registered a second time.
        if (viewPager == view && pageCount == count) {
            setCurrentItem(initialPosition);
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        pageCount = count;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
        setCurrentItem(initialPosition);
        requestLayout();
    }

    /**
     * Shows index as the current page (taken modulo the page count).
     */
    public void setCurrentItem(int index) {
        int count = getCount();
        // Java's % keeps the sign of index, so adding count and taking % again brings negatives
        // into range. With count 3, index 7 gives 1 and index -1 gives (-1 + 3) % 3 = 2. With no
        // pages the result is 0.
        currentItem = count > 0 ? ((index % count) + count) % count : 0;
        invalidate();
    }

    /**
     * The pager moved to position, which is page index of the real pages.
     */
    public void setSelectedPage(int index, int position) {
        // position is ignored, and only index picks the dot.
        setCurrentItem(index);
    }

    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    protected int getCount() {
        if (pageCount >= 0) {
            return pageCount;
        }
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    protected int getCurrent() {
        return currentItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Width is count diameters plus count-1 gaps plus padding, and the +1 makes up for the
        // fraction dropped by the cast. At density 2 (radius 6px, gap 12px), three pages give 36 +
        // 24 + 1 = 61px.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * gap + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // One page or none draws nothing, although onMeasure still reserves room for a single dot.
        if (count <= 1) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * gap;
        // The row is centred on half the leftover width, plus radius because circles are placed by
        // their centre. In the 61px example, left = 0.5 + 6 = 6.5, and each following centre is
        // 24px further right.
        float left = (getWidth() - total) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * (2 * radius + gap);
            canvas.drawCircle(cx, cy, radius, i == currentItem ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
