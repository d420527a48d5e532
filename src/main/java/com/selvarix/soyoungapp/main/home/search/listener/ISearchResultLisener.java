/*
 * Receives search outcomes: a hasMore map with a data flag, and count text.
 */
package com.selvarix.soyoungapp.main.home.search.listener;

import android.support.v4.util.ArrayMap;

public interface ISearchResultLisener {

    void onResultsUpdated(ArrayMap hasMoreArr, boolean hasData);

    void onCountTextChanged(String countText);
}
