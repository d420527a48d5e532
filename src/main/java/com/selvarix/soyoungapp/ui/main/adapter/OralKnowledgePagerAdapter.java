/*
 * Supplies ViewPager pages from a fixed list of fragments, with tab titles from a parallel list of
 * tags. getPageTitle uses the same index into titles, so titles must have at least as many entries
 * as fragments. The instantiateItem, destroyItem and notifyDataSetChanged overrides only pass
 * through to the superclass.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.selvarix.soyoungapp.ui.main.mainpage.items.model.OralKnowledgeBean;

import java.util.ArrayList;

public class OralKnowledgePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<OralKnowledgeBean.TopTag> titles;

    public OralKnowledgePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<OralKnowledgeBean.TopTag> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment instance held in the list each time the pager asks for this
        // position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the tag name at the matching index; a shorter titles list throws
        // IndexOutOfBoundsException.
        return titles.get(position).getTag_name();
    }
}
