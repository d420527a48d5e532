/*
 * Callback through which a search suggestion lookup hands back its SearchLinkPageListModel result.
 */
package com.selvarix.soyoungapp.main.home.search;

import com.selvarix.soyoungapp.model.SearchLinkPageListModel;

public interface SearchSuggestCallBack {

    void onSuggestBack(SearchLinkPageListModel searchLinkListModels);

}
