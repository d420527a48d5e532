/*
 * Named group of promotion events, each parsed into an EventListBean.
 */
package com.selvarix.soyoungapp.main.mine.hospital.model;

import java.util.List;

public class EventBean {
    public String event_name;
    public List<EventListBean> events;

}
