/*
 * Wraps one SearchLinkPageListModel passed to the constructor; the reference is stored as given,
 * not copied.
 */
package com.selvarix.soyoungapp.event;

import com.selvarix.soyoungapp.model.SearchLinkPageListModel;

public class SearchSugEvent {
    public SearchLinkPageListModel webInputModel;

    public SearchSugEvent(SearchLinkPageListModel webInputModel) {
        this.webInputModel = webInputModel;
    }
}
