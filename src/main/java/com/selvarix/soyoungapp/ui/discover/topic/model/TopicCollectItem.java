/*
 * One collection shown in a topic list header, with private fields reached through getters and
 * setters that only store and return values. Every field is null until its setter runs.
 */
package com.selvarix.soyoungapp.ui.discover.topic.model;

import com.fenberex.component_data.entity.Avatar;

public class TopicCollectItem{
    /**
     * The explicit no-argument constructor leaves every field null, so the object is filled only
     * through the setters.
     */
    public TopicCollectItem(){
    }

    private String collect_id;
    //是否关注：0未关注；1已关注
    private String is_focus;
    private String collect_name;
    /**
     * Unlike TopicCollectInfo, the picture here is an Avatar, so the two collection types can't be
     * swapped for each other.
     */
    private Avatar collect_img;

    public String getCollect_id() {
        return collect_id;
    }

    public Avatar getCollect_img() {
        return collect_img;
    }

    public String getCollect_name() {
        return collect_name;
    }

    public String getIs_focus() {
        return is_focus;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public void setCollect_img(Avatar collect_img) {
        this.collect_img = collect_img;
    }

    public void setCollect_name(String collect_name) {
        this.collect_name = collect_name;
    }

    public void setIs_focus(String is_focus) {
        this.is_focus = is_focus;
    }
}
