/*
 * Record for one topic or group-buy entry on a channel page, with public fields read and written
 * directly; there are no accessors or defaults, so unset fields are null.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.ProductInfo;
import com.selvarix.soyoungapp.model.yh.YHEventInfoNew;

import java.util.List;

/**
 * 频道页面下 topic like 团购 model
 */

public class ChannelTopicTeam{
    public String banner_app_new;
    public String seq;
    public String url;
    public String img_src;
    public String order;
    public String title;
    public String type;
    public String end_date;
    public String start_date;
    public String last_time;
    public String topic_id;
    public List<ProductInfo> productInfo;
    public List<YHEventInfoNew> topicInfo;
}
