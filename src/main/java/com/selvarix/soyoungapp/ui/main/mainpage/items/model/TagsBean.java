/*
 * Holds the fields of one tag.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.model;

public class TagsBean {
    public String tag_id;
    /**
     * The knowledge adapter shows tag_name for video tags and name for post tags.
     */
    public String tag_name;
    public int tag_type;
    public String related_id;
    public String team_related_id;
    public String team_yn;
    public String log;
    public String id;
    public String name;
    public String type;
}
