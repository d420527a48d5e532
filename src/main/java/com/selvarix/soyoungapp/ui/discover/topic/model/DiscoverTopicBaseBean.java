/*
 * Payload of a topic detail page, read through DiscoverTopicResponse.responseData. It carries the
 * topic header, one page of feed entries, share texts, recent messages, products and counts, all
 * as public fields. Counts and flags are kept as strings.
 */
package com.selvarix.soyoungapp.ui.discover.topic.model;

import com.fenberex.component_data.entity.ProductInfo;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;

import java.io.Serializable;
import java.util.List;

public class DiscoverTopicBaseBean implements Serializable {
    public DiscoverTopic topic_detail;
    public List<DiscoverMainModel.ResponseDataBean.DataBean> list;
    public ShareInfo share;
    public String fans_cnt;
    public String posts_cnt;
    public List<MsgInfo> msg_list;
    /**
     * Here has_more and is_follow are Strings, while the page beans hold has_more as an int, so
     * each is read differently.
     */
    public String has_more;
    public String is_follow;
    public List<ProductInfo> product;

    /**
     * One message line shown for the topic, with the uid and avatar of its sender.
     */
    public static class MsgInfo implements Serializable {
        public String msg_str;
        public String uid;
        public String user_avatar;
    }
    /**
     * Text, image and link values for sharing the topic.
     */
    public static class ShareInfo implements Serializable {
        public String share_title;
        public String share_desc;
        public String share_timeline_content;
        public String shareImage;
        public String share_url;
        public String share_miniprograms_title;
        public String share_miniprograms_url;
    }
}
