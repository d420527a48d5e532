/*
 * Serializable record of nineteen string fields: eleven private ones behind getters and setters
 * and eight public ones read and written directly, so both access styles appear in callers. All
 * start null, and equals is not overridden, so two items with the same values compare unequal.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class CommonItem implements Serializable {

    /**
     * group_id, tag_id, item_id and id are four independent identifiers; no accessor fills one
     * from another.
     */
    private String group_id;
    private String ident;
    private String name;
    private String tag_id;
    private String tag_name;
    private String tag_type;
    private String item;
    private String item_name;
    /**
     * link and the public url are separate fields; setLink does not touch url.
     */
    private String link;
    private String item_id;
    private String team_type;
    /**
     * The public fields bypass accessors, so nothing intercepts their writes; ordercount is a
     * String, so counting or sorting by it needs parsing, which throws on null or non-numeric
     * text.
     */
    public String ordercount;
    public String id;
    public String introduct_str;// 描述
    public String url;
    public String back_img;// 封面图
    public String menu1_name;
    public String menu1_id;
    public String bangdan_name;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getTeam_type() {
        return team_type;
    }

    public void setTeam_type(String team_type) {
        this.team_type = team_type;
    }
}
