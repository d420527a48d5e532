// Stand-in for ViewFlow (org.taptwo.android.widget): shows the views of an Adapter as horizontally swiped pages,
// one page per item, and moves its LineFlowIndicator along.
package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ViewFlow extends FrameLayout {

    private final ViewPager mPager;
    private Adapter mAdapter;
    private LineFlowIndicator mIndicator;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mPager.getAdapter() != null) {
                mPager.getAdapter().notifyDataSetChanged();
            }
            updateIndicator(mPager.getCurrentItem(), 0f);
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateIndicator(position, positionOffset);
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        mPager.setAdapter(adapter == null ? null : new PagesAdapter());
        updateIndicator(0, 0f);
    }

    public void setFlowIndicator(LineFlowIndicator flowIndicator) {
        mIndicator = flowIndicator;
        updateIndicator(mPager.getCurrentItem(), 0f);
    }

    private void updateIndicator(int position, float offset) {
        if (mIndicator != null) {
            mIndicator.onScrolled(mAdapter == null ? 0 : mAdapter.getCount(), position + offset);
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mAdapter == null ? 0 : mAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mAdapter.getView(position, null, container);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
