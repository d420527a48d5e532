package com.selvarix.soyoungapp.ui.my_center.follow_fans;

import java.util.List;

/**
 * One page of followed topics: the rows and has_more (0 on the last page).
 */
public class TopicPage {
    private int has_more;
    private List<TopicItem> list;

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public List<TopicItem> getList() {
        return list;
    }

    public void setList(List<TopicItem> list) {
        this.list = list;
    }
}
