package com.selvarix.soyoungapp.main.home.search.view;

/**
 * View of the product search tab.
 */
public interface ISearchProductView {
    void refreshComplete();
}
