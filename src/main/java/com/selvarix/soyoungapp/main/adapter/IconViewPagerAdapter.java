/*
 * ViewPager adapter over a fixed list of views. A page position is mapped onto the list by modulo,
 * so positions beyond the list size reuse the same views. Before a view is attached it is detached
 * from any previous parent. destroyItem leaves views attached, and instantiateItem moves them as
 * needed.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

/**
 * 类描述：图标滑动Adapter
 */
public class IconViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public IconViewPagerAdapter(List<View> views) {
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

    /**
     * 视图由列表持有并在 instantiateItem 中复用，这里不做移除
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // With an empty list there is no view to return, and the modulo below would divide by
        // zero.
        if (views.size() < 1)
            return null;
        // Example with 3 views: position 7 maps to 1, and position -1 gives -1, which the next
        // step turns into 2.
        int pagePositon = position % views.size();
        if (pagePositon < 0) {
            pagePositon += views.size();
        }
        View view = views.get(pagePositon);
        // A View can have only one parent, and addView throws IllegalStateException if it still
        // has one. The view may still sit where an earlier page left it, since destroyItem never
        // removes it.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }

        container.addView(view);
        return view;
    }
}
