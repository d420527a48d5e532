package com.selvarix.soyoungapp.ui.discover;

import com.fenberex.common.ResettableFragment;

/**
 * A page of DiscoverMainFragmentNew's pager. The host's refresh layout drives the shown page
 * through onRefresh (pull down) and onLoadMore (pull up).
 */
public interface DiscoverResettableFragment extends ResettableFragment {

    void onRefresh();

    void onLoadMore();
}
