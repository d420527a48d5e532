/*
 * Contract for starting and stopping a search-suggestion link page request.
 */
package com.selvarix.soyoungapp.ui.web;

/**
 * 搜索联想
 */

public interface IWebSearchRequest {
    void searchForLinkPage(String search);
    void stopLinkPage();
}
