/*
 * Pages through a fixed list of prepared views, using each view itself as the page key, so
 * isViewFromObject compares by identity.
 */
package com.selvarix.soyoungapp.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LimitViewPagerAdapter extends PagerAdapter {

    private List<View> mListViews;

    public LimitViewPagerAdapter(List<View> mListViews) {
        this.mListViews = mListViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mListViews.get(position));
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each view is added and removed on demand, so it must not be attached to another parent
        // when the pager requests it.
        container.addView(mListViews.get(position), 0);
        return mListViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
