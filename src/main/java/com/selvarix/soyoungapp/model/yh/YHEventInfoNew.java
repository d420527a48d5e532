/*
 * Describes one event block: dates, a remaining-time string, title, type, link, image and a
 * product list.
 */
package com.selvarix.soyoungapp.model.yh;

import com.fenberex.component_data.entity.ProductInfo;

import java.util.List;

public class YHEventInfoNew {
    public String start_date;
    public String end_date;
    public String last_time;
    public String title;
    public String type;
    public String url;
    public String img_src;
    public List<ProductInfo> productInfo;
    public String order;
    public String seq;
    public String topic_id;
    /**
     * topicInfo holds further YHEventInfoNew items, so blocks can nest to any depth; code walking
     * them must handle null lists at each level.
     */
    public List<YHEventInfoNew> topicInfo;
}
