package com.selvarix.soyoungapp.main.home.search.view;

/**
 * View of the diary search tab.
 */
public interface ISearchDiaryView {
    void onRefreshComplete();
}
