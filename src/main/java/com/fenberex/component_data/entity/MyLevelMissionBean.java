/*
 * Serializable record of public fields, all strings except the region list and the more object.
 * Values such as start_date, end_date, threshold and finish_counter are kept as strings rather
 * than parsed types.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

public class MyLevelMissionBean implements Serializable {

    public String action_url;
    public String attribute;
    public String attribute_text;
    public String award_jingyan;
    public String award_yangfen;
    public String count_cnt;
    public String create_date;
    public String daily_limit;
    public String display_order;
    public String end_date;
    public String finish_counter;
    public String finish_task;
    public String icon;
    public String id;
    public TaskMore more;
    public String note;
    public List<String> region;
    public String repeat;
    public String repeat_text;
    public String start_date;
    public String status;
    public String threshold;
    public String title;
    public String type;
    public String type_text;
    public String ui_img_top_left;
    public String update_date;
    public String user_level;

    /**
     * Inner, non-static class, so each TaskMore holds a reference to an enclosing
     * MyLevelMissionBean and must be created through one.
     */
    public class TaskMore implements Serializable {
        public String top_left_img;
    }

}
