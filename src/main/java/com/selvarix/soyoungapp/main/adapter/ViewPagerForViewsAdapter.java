/*
 * Pages a fixed list of prebuilt views through a ViewPager, using each view as its own page key
 * and the matching entry in titles as its page title, so titles needs an entry for every view
 * position.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerForViewsAdapter extends PagerAdapter {

    private List<View> views;
    private List<String> titles;

    public ViewPagerForViewsAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returning the view itself as the key is what lets isViewFromObject compare by identity.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
