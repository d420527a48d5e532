/*
 * Contract for reading, adding to and clearing stored search history. Each call takes an Android
 * Context.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import android.content.Context;

public interface ISearchHistoryDo {
    void getSearchHistory(Context context);

    void saveHistory(Context context, String searchContent);

    void clearHistory(Context context);

}
