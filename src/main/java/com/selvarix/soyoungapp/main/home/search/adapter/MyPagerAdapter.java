/*
 * Supplies a fixed list of fragments and matching tab titles to a view pager; the page count comes
 * from the fragment list, and a null list gives zero pages.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments = new ArrayList<>();

    private String[] titles;

    public MyPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is null or empty, every page gets an empty title; otherwise the array must
        // hold an entry for each position or the indexing fails.
        return titles != null && titles.length != 0 ? titles[position] : "";
    }

}
