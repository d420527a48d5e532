/*
 * Feeds a fixed list of views to a ViewPager so that paging appears endless. Positions far beyond
 * the list wrap back onto it. A view is moved out of any old parent before it is added again.
 */
package com.fenberex.common.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class AutoViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public AutoViewPagerAdapter(List<View> views) {
        this.views=views;
    }

    public int getCount() {
        // A single view gives a single page. Any other list size reports Integer.MAX_VALUE pages,
        // and instantiateItem maps those positions back onto the list.
        return views.size()==1?1:Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(views.size()<1){
            return null;
        }
        // Wraps the position into the list: with 3 views, position 7 gives 7 % 3 = 1. The negative
        // check would bring a negative remainder back into range.
        int index = position % views.size();
        if (index < 0) {
            index = index + views.size();
        }
        View view =views.get(index);
        // destroyItem removes nothing, so a view may still sit in a parent from an earlier
        // position; it is detached first so that it can be added again.
        ViewParent viewParent=view.getParent();
        if (viewParent!=null){
            ViewGroup parent = (ViewGroup)viewParent;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
