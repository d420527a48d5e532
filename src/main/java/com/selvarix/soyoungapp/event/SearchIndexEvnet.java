/*
 * Wraps one SearchLinkPageListModel field; with no constructor, it stays null until assigned.
 */
package com.selvarix.soyoungapp.event;

import com.selvarix.soyoungapp.model.SearchLinkPageListModel;

public class SearchIndexEvnet {
    public SearchLinkPageListModel webInputModel;
}
