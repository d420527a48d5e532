/*
 * Feeds a pager from two parallel lists that are kept as the caller passed them: the fragment
 * shown at each position and the title of its tab.
 */
package com.selvarix.soyoungapp.projecttreasures.effectslist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with a title each; titles.get(i) names fragments.get(i).
 */
public class FenbeRexPagerListAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public FenbeRexPagerListAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages, so a pager shows nothing and does not ask
        // getItem for any position.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or shorter title list gives an empty title; for example, three fragments with two
        // titles leave the third tab blank.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
