/*
 * Contract for paged diary search by key, order and tag, with detach.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

public interface ISearchDiaryDo {
    void searchDiary(String key, String order, int page, String tag_id);

    void detach();
}
