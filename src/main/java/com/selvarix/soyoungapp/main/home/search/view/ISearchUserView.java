/*
 * Callbacks for the user search tab: end of a refresh, one page of users with its more-pages flag,
 * and the count text.
 */
package com.selvarix.soyoungapp.main.home.search.view;

import com.fenberex.component_data.entity.User_info;

import java.util.List;

/**
 * View of the user search tab.
 */
public interface ISearchUserView {
    void onRefreshFinished();

    void showResults(int pageIndex, String hasMore, List<User_info> list);

    void setCount(String countText);
}
