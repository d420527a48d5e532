package com.selvarix.soyoungapp.main.home.search.view;

import java.util.List;

/**
 * Receives the stored search history and the notice that it was cleared.
 */
public interface IGetSearchHistory {
    <T> void getSearchHistory(List<T> list);

    void clearHistory();
}
