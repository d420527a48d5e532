/*
 * Supplies a fragment pager with a caller-given fragment list and lets that list be swapped while
 * keeping fragments whose index stays the same. Each fragment's hashCode is its item id. Two
 * sparse maps link that id to the index, held as a String: one for the previous layout and one for
 * the new layout. setFragments stores the list, fills the new-layout map, calls
 * notifyDataSetChanged so getItemPosition compares both maps for every live fragment, and then
 * copies the new layout into the old map. setPrimaryItem records the page on screen for
 * getPrimaryFragment.
 */
package com.fenberex.module_home.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.module_home.MainHomeChildFragment;

import java.util.ArrayList;

public class HomeViewPageTableAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    /**
     * Starts empty and is replaced by reference in setFragments; getItem, getCount and
     * getPageTitle index it directly.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    //显示在屏幕上的fragment
    private BaseFragment primaryFragment;
    //刷新tagView item
    private SparseArray<String> itemPositions;
    /**
     * Holds the newest list's layout; it is filled before notifyDataSetChanged, so getItemPosition
     * sees the new indices here while itemPositions still has the old ones.
     */
    private SparseArray<String> itemPositionsCache;

    public HomeViewPageTableAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        itemPositions = new SparseArray<>();
        itemPositionsCache = new SparseArray<>();
        rebuildItemPositions();
        rebuildItemPositionsCache();
    }

    private void rebuildItemPositions() {
        itemPositions.clear();
        for (int i = 0; i < fragments.size(); i++) {
            itemPositions.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }

    private void rebuildItemPositionsCache() {
        itemPositionsCache.clear();
        for (int i = 0; i < fragments.size(); i++) {
            itemPositionsCache.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }

    /**
     * The order matters: if both maps were rebuilt before notifying, a fragment that moved would
     * match in both maps and be reported as unchanged.
     */
    private void refreshItems() {
        rebuildItemPositionsCache();
        notifyDataSetChanged();
        rebuildItemPositions();
    }

    /**
     * The id follows the fragment object rather than its index; the maps use the int value of this
     * id, which matches object.hashCode() in getItemPosition.
     */
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    public BaseFragment getPrimaryFragment() {
        return primaryFragment;
    }

    public void setFragments(ArrayList<BaseFragment> fragments) {
        this.fragments = fragments;
        refreshItems();
    }

    @Override
    public int getCount() {
        return null != fragments ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    //refresh
    @Override
    public int getItemPosition(Object object) {
        // Example: old list [A, B], new list [B, C]. A is absent from the cache, so it gets
        // POSITION_NONE. B is "0" in the cache but "1" in itemPositions, so it also gets
        // POSITION_NONE and is instantiated again at its new index.
        int currentPosition = object.hashCode();
        String childPosition = itemPositionsCache.get(currentPosition);
        if (null == childPosition) {
            LogUtils.e("getItemPosition(HomeViewPageTableAdapter.java:108)强制刷新");
            return POSITION_NONE;
        }
        for (int i = 0, size = itemPositions.size(); i < size; i++) {
            int key = itemPositions.keyAt(i);
            if (key == currentPosition) {
                String value = itemPositions.get(key);
                if (childPosition.equals(value)) {
                    return POSITION_UNCHANGED;
                } else {
                    return POSITION_NONE;
                }
            }

        }
        // Reached when the fragment is in the new list but missing from the old map; it is left
        // where it is.
        return POSITION_UNCHANGED;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Requires every fragment in the list to be a MainHomeChildFragment, or the cast throws
        // ClassCastException.
        return ((MainHomeChildFragment) (fragments.get(position))).getChannelName();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        primaryFragment = (BaseFragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
