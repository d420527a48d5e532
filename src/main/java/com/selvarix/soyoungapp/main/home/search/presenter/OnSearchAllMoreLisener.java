/*
 * Callback that receives the search text and a page type, for a request for more results.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

public interface OnSearchAllMoreLisener {
    void onSearchAllMore(String searchtxt, String page_type);
}
