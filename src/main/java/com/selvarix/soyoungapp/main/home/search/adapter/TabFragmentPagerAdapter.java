/*
 * Supplies the tab fragments and their titles by position to a ViewPager. The fragment list and
 * the title array are kept by reference and have to be in the same order.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One fragment per tab, with the tab titles in the same order.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list throws; FragmentPagerAdapter asks only for positions
        // below getCount().
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When there are no titles, or fewer titles than fragments, the extra tabs get a null
        // title.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
