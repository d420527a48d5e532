package com.selvarix.soyoungapp.main.home.search.view;

/**
 * View of the hospital and doctor search tab.
 */
public interface ISearchHosDocView {
    void finishRefresh();
}
