/*
 * The screen of the content search tab, as its presenter sees it: a loading state, a page of posts
 * with its has-more flag, and the count text.
 */
package com.selvarix.soyoungapp.main.home.search.view;

import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;

import java.util.List;

/**
 * View of the content (post) search tab.
 */
public interface ISearchContentView {
    void showLoading(String msg);

    void finishLoading();

    void showSearchResult(int page, String hasMore, List<DiscoverMainModel.ResponseDataBean.DataBean> list);

    void setCountText(String countText);
}
