/*
 * Holds one page of a channel's main screen. It covers the diary feed with has_more and
 * server_date, channel items and topics, a product list with its copy text, and ListMyteam blocks.
 * Some fields are private behind accessors, and others are public.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.ProductInfo;
import com.selvarix.soyoungapp.ui.main.zone.model.ListMyteam;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, an instance serializes only if the class of every non-null
 * field value is serializable too. Otherwise Java serialization throws NotSerializableException.
 */
public class MainPageChannelModel implements Serializable {

    private int has_more;
    private String server_date;
    /**
     * feed and the other lists have no initializer and stay null until set.
     */
    private List<DiaryListModelNew> feed;
    private List<ListChannelTeam> index_channel_item;
    private List<ChannelTopicTeam> index_channel_topic;
    /**
     * index_channel_product_list is public and also has a getter and setter, and both paths touch
     * the same field.
     */
    public List<ProductInfo> index_channel_product_list;
    public String index_channel_product_copywriter;
    public String index_channel_diary_copywriter;
    public ListMyteam daren_red;
    public ListMyteam index_red;
    public ListChannelTeam index_channel_topic_more;

    public List<DiaryListModelNew> getFeed() {
        return feed;
    }

    public void setFeed(List<DiaryListModelNew> feed) {
        this.feed = feed;
    }

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public String getServer_date() {
        return server_date;
    }

    public void setServer_date(String server_date) {
        this.server_date = server_date;
    }


    public List<ListChannelTeam> getIndex_channel_item() {
        return index_channel_item;
    }

    public void setIndex_channel_item(List<ListChannelTeam> index_channel_item) {
        this.index_channel_item = index_channel_item;
    }

    public List<ChannelTopicTeam> getIndex_channel_topic() {
        return index_channel_topic;
    }

    public void setIndex_channel_topic(List<ChannelTopicTeam> index_channel_topic) {
        this.index_channel_topic = index_channel_topic;
    }

    public List<ProductInfo> getIndex_channel_product_list() {
        return index_channel_product_list;
    }

    public void setIndex_channel_product_list(List<ProductInfo> index_channel_product_list) {
        this.index_channel_product_list = index_channel_product_list;
    }

}
