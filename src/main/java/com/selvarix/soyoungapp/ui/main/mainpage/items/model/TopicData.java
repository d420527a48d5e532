/*
 * A topic entry: its id, title, image and start date.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.model;

public class TopicData {
    public String topic_id;
    public String title;
    public String img;
    public String start_date;
}
