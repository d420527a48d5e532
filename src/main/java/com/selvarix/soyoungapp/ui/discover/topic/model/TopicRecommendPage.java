/*
 * One page of recommended topics: header collections, the topic list, and has_more as an int. The
 * accessors only store and return values.
 */
package com.selvarix.soyoungapp.ui.discover.topic.model;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class TopicRecommendPage implements BaseMode {

    /**
     * A primitive int that reads as 0 when unset. The code doesn't say which values mean that more
     * pages exist.
     */
    private int has_more;
    private List<TopicCollectItem> collect_list;
    /**
     * Reads back as null when never set, so check for null before iterating.
     */
    private List<TopicRecommendItem> list;


    public List<TopicCollectItem> getCollect_list() {
        return collect_list;
    }

    public int getHas_more() {
        return has_more;
    }

    public List<TopicRecommendItem> getList() {
        return list;
    }

    public void setCollect_list(List<TopicCollectItem> collect_list) {
        this.collect_list = collect_list;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public void setList(List<TopicRecommendItem> list) {
        this.list = list;
    }
}
