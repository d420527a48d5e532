/*
 * Pages a fixed list of prebuilt views in a ViewPager, using each view itself as its page key, so
 * isViewFromObject is an identity check.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ZoneGridViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ZoneGridViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the page view at index 0 and returns it as the key; destroyItem later removes that
        // same view.
        container.addView(views.get(position),0);
        return views.get(position);
    }
}
