/*
 * Wraps a list of ranking entries. Each entry has a background image, title, intro text, two ids
 * and a URL, all Strings.
 */
package com.fenberex.module_home.entity;

import java.util.List;

public class HomeFeedRankingListEntity extends HomeFeedEntity {
    public List<RankingListEntity> rankingListEntities;

    public static class RankingListEntity {
        public String back_img;//背景
        public String bangdan_name;//标题
        public String introduct_str;
        public String unique_id;
        public String id;
        public String url;
    }
}
