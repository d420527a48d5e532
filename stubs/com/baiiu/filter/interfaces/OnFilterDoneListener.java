// Stand-in for baiiu's DropDownMenu (com.baiiu.filter): told when a filter panel has made its choice.
package com.baiiu.filter.interfaces;

public interface OnFilterDoneListener<T> {
    /** position: the menu tab; title: the text for the tab; urlChanged: whether the data must be reloaded. */
    void onFilterDone(int position, String title, boolean urlChanged, T data);
}
