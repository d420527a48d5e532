package com.selvarix.soyoungapp.main.home.search.view;

import com.selvarix.soyoungapp.model.SearchLinkPageListModel;

/**
 * Screen that shows search suggestions: it saves the tapped one and handles the rest.
 */
public interface ISuggestView {
    void suggestHistorySave(SearchLinkPageListModel model);

    void suggestOthersDo(SearchLinkPageListModel model);
}
