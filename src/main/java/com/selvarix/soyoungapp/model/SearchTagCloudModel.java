/*
 * Search home response: responseData wraps the hot words and recommended items, so callers check
 * responseData for null before reading either list.
 */
package com.selvarix.soyoungapp.model;

import java.util.List;

/**
 * 搜索中心首页tag和hotWord
 */
public class SearchTagCloudModel {

    public ResponseDataBean responseData;

    public String errorCode;
    public String errorMsg;


    public static class ResponseDataBean {

        public String flag;
        public List<TagCloudModel> hot_word;
        public List<RecommendItemModel> recommend_item_list;
        public String sys;
        public String district_id;
        public String lver;

    }
}
