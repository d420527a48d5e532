/*
 * Callback that search adapters use to report a chosen tag or index.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

public interface SearchAllLisener {
    public void onTagSelected(String tag);
    public void onIndexSelected(int index);
}
