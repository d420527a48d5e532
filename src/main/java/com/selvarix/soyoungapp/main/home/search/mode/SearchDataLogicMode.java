/*
 * Holds one process-wide instance with two public lists, recommended items and tag clouds, that
 * callers fill and read directly. clearData empties both lists in place.
 */
package com.selvarix.soyoungapp.main.home.search.mode;

import com.selvarix.soyoungapp.model.RecommendItemModel;
import com.selvarix.soyoungapp.model.TagCloudModel;

import java.util.ArrayList;
import java.util.List;

public class SearchDataLogicMode {

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it outside the lock.
     */
    private static volatile SearchDataLogicMode searchDataLogicMode;

    public List<RecommendItemModel> recommendItems = new ArrayList<RecommendItemModel>();

    public List<TagCloudModel> tagClouds = new ArrayList<TagCloudModel>();

    private SearchDataLogicMode() {
    }

    public static synchronized SearchDataLogicMode getInstance() {
        if (null == searchDataLogicMode) {
            synchronized (SearchDataLogicMode.class) {
                if (null == searchDataLogicMode) {
                    searchDataLogicMode = new SearchDataLogicMode();
                }
            }
        }

        return searchDataLogicMode;
    }


    /**
     * Empties the existing lists rather than replacing them, so any caller still holding a list
     * reference sees it cleared.
     */
    public void clearData() {
        if (null != recommendItems) {
            recommendItems.clear();
        }

        if (null != tagClouds) {
            tagClouds.clear();
        }

    }
}
