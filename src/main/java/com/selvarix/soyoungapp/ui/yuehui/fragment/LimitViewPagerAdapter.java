/*
 * Pages through a caller-supplied list of fragments, with getItem and getCount reading that list
 * directly, so its order and size define the pages. update and fragmentFirstRefresh look up the
 * fragment at a position and forward the call only when it is a YueHuiMainPublicFragment;
 * fragments of any other type are left untouched.
 */
package com.selvarix.soyoungapp.ui.yuehui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class LimitViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept by reference, not copied, so changes the caller makes afterwards change
     * what the pager serves.
     */
    private List<Fragment> mFragmentList;

    public LimitViewPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
        super(fm);
        this.mFragmentList = mFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void update(int position, String hospitalId, String catId) {
        // A position outside the list throws IndexOutOfBoundsException rather than being ignored.
        Fragment fragment = mFragmentList.get(position);
        if (null != fragment && fragment instanceof YueHuiMainPublicFragment) {
            YueHuiMainPublicFragment publicFragment = (YueHuiMainPublicFragment) fragment;
            if (null != publicFragment) {
                publicFragment.updateData(hospitalId, catId);
            }
        }
    }

    public void fragmentFirstRefresh(int location) {
        // Same lookup as update, with the same range rule on location.
        Fragment fragment = mFragmentList.get(location);
        if (null != fragment && fragment instanceof YueHuiMainPublicFragment) {
            YueHuiMainPublicFragment publicFragment = (YueHuiMainPublicFragment) fragment;
            if (null != publicFragment) {
                publicFragment.firstRefresh();
            }
        }
    }
}
