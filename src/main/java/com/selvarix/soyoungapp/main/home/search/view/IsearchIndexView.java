package com.selvarix.soyoungapp.main.home.search.view;

import com.selvarix.soyoungapp.main.home.search.entity.SearchTabModel;

import java.util.List;

/**
 * Search result screen: receives the tabs to show.
 */
public interface IsearchIndexView {
    void onTabsLoaded(List<SearchTabModel.SearchTabItemModel> list);
}
