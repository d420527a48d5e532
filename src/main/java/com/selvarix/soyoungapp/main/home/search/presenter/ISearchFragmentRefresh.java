/*
 * Callback for refreshing a search view by keyword, optionally marked as a category search.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

public interface ISearchFragmentRefresh {
    void refreshWithFlag(String keyWord,boolean isCategory);
    void refresh(String keyword);
}
