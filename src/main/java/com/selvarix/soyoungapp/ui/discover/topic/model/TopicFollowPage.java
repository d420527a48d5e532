/*
 * One page of the followed-topics feed: collections for the header, the topics followed, and
 * topics recommended for the user, plus has_more as an int. The accessors only store and return
 * values.
 */
package com.selvarix.soyoungapp.ui.discover.topic.model;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class TopicFollowPage implements BaseMode{

    /**
     * A primitive int, so a page without this value reads as 0. The code doesn't define which
     * values mean that more pages exist.
     */
    private int has_more;
    private List<TopicCollectItem> collect_list;
    private List<TopicRecommendItem> follow_list;
    /**
     * Any list that was never set reads back as null, not empty, so check for null before
     * iterating.
     */
    private List<TopicRecommendItem> for_you_commend;

    public List<TopicCollectItem> getCollect_list() {
        return collect_list;
    }

    public List<TopicRecommendItem> getFollow_list() {
        return follow_list;
    }

    public List<TopicRecommendItem> getFor_you_commend() {
        return for_you_commend;
    }

    public int getHas_more() {
        return has_more;
    }

    public void setCollect_list(List<TopicCollectItem> collect_list) {
        this.collect_list = collect_list;
    }

    public void setFollow_list(List<TopicRecommendItem> follow_list) {
        this.follow_list = follow_list;
    }

    public void setFor_you_commend(List<TopicRecommendItem> for_you_commend) {
        this.for_you_commend = for_you_commend;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

}
