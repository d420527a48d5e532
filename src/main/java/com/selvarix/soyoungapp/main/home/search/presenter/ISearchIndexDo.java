/*
 * Contract for loading the list of search result tabs.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

public interface ISearchIndexDo {

    void loadTabs();
}
