/*
 * Declares the product search a presenter offers: a paged product search that takes every filter
 * as its own string, a request for the filter options of the product tab, and detach.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

/**
 * Product ("anxingou") search: the product list and the filter options of the product tab.
 */
public interface IAnxingouFragmentDo {
    void detach();

    /**
     * page is the only number; all the other arguments are strings in this fixed order, so a
     * caller must keep the positions straight.
     */
    void searchProduct(String key, String city_id, int page, String order, String filter_str, String prices,
                       String tag_id, String filter,
                       String target_id, String second_filter_tag, String third_filter_tag,
                       String fuzzy, String combined_project_filter, String hospital_filter, String thirdSearch,
                       String combinedProjectSearch, String thirdSecondSearch, String wantedHeight, String extraParam);

    void searchYuehuiFilter(String level, String twoLevel, String itemLevel, String isLK, String cityID, String click_from, String keyWord);
}
