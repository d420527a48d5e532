/*
 * Plain serializable holder of public string fields for one topic entry, read and written
 * directly; follow_yn is kept as text.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

import java.io.Serializable;

/**
 * 发现话题实体
 */
public class DiscoverCircleBean implements Serializable {
    public String tag_id;
    public String cover;
    public String tag_name;
    public String title;
    public String desc;
    public String img_url;
    public String follow_yn;
    public String intro;
    public String team_type;
    public String tag_type;
}
