/*
 * Callbacks that push question search results into this tab: end of a refresh, one page of results
 * with its more-pages flag, and count text.
 */
package com.selvarix.soyoungapp.main.home.search.view;

import com.selvarix.soyoungapp.main.home.search.entity.ItemQaModel;

import java.util.List;

/**
 * View of the question search tab.
 */
public interface ISearchQaView {
    void onRefreshFinished();

    void showResults(int pageIndex, String hasMore, List<ItemQaModel> list);

    void setCount(String countText);

    void clearCount(String countText);
}
