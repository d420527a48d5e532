/*
 * Contract for a view that receives a search link page result model.
 */
package com.selvarix.soyoungapp.ui.web;

import com.selvarix.soyoungapp.model.SearchLinkPageModel;

public interface IWebRequestView {
    void getSearchLinkPage(SearchLinkPageModel result);
}
