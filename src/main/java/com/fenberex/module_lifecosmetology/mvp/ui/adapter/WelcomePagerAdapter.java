/*
 * Pages through a fixed list of views supplied by the caller: each page is added to the container
 * when instantiated and removed when destroyed, and the view itself serves as the page key.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {


    private List<View> pages;

    public WelcomePagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view== object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inserting at index 0 places the page first among the container's children.
        container.addView(pages.get(position),0);
        return pages.get(position);
    }
}
