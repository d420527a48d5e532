/*
 * Models a region as a tree: each node holds its text fields and its child regions in son. upid is
 * stored only as a plain String, with no link back to a parent object.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

public class ProvinceListModel implements Serializable {
    /**
     * level and selected are Strings, so checks against them compare text, such as "1", with
     * equals.
     */
    private String level;
    private String selected;
    private String first_letters;
    private String pinyin;
    private String letter;
    private String id;
    private String name;
    private String upid;
    /**
     * A recursive list of the same type, null until set; a leaf may have a null or an empty son,
     * so tree walks must handle both.
     */
    private List<ProvinceListModel> son;


    public String getFirst_letters() {
        return first_letters;
    }

    public String getId() {
        return id;
    }

    public String getLetter() {
        return letter;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSelected() {
        return selected;
    }

    /**
     * Returns the stored list itself, so a caller adding or removing children changes this node;
     * setSon keeps the caller's list in the same way.
     */
    public List<ProvinceListModel> getSon() {
        return son;
    }

    public String getUpid() {
        return upid;
    }

    public void setFirst_letters(String first_letters) {
        this.first_letters = first_letters;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setSon(List<ProvinceListModel> son) {
        this.son = son;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }
}
