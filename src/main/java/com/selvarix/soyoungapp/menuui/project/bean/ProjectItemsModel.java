/*
 * Holds one first-level menu entry: ids, name, tag, type and picture, plus two child lists. menu2
 * holds ProjectMenu2 entries, which in turn hold ProjectItem lists, and item holds ProjectItem
 * entries directly. Nothing here picks between the lists by type, so a caller reading one must
 * check it for null itself.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A first-level entry of the project menu: its picture, its second-level entries (type "1") or
 * its items, and whether it is the selected one in the left list.
 */
public class ProjectItemsModel implements Serializable {

    /**
     * m_id and menu1_id are two distinct id fields, each stored and returned as given.
     */
    private String m_id;
    private String menu1_id;
    private String name;
    private String tag_id;
    private String type;
    private String img_url;
    private List<ProjectMenu2> menu2;
    private List<ProjectItem> item;
    /**
     * Defaults to false; only setIsChecked changes it, so marking a new entry selected leaves any
     * previous one checked until it is cleared too.
     */
    private boolean isChecked;

    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public String getMenu1_id() {
        return menu1_id;
    }

    public void setMenu1_id(String menu1_id) {
        this.menu1_id = menu1_id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public List<ProjectMenu2> getMenu2() {
        return menu2;
    }

    public void setMenu2(List<ProjectMenu2> menu2) {
        this.menu2 = menu2;
    }

    public List<ProjectItem> getItem() {
        return item;
    }

    public void setItem(List<ProjectItem> item) {
        this.item = item;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
