/*
 * Contract for a combined search by text, page type, id, city and last id.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

public interface ISearchAllDo {
    void searchAll(String key, String page_type, String id, String cityID, String lastID);

}
