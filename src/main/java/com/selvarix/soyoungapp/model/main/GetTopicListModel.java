/*
 * Serializable page of topic-list results: the current menu, sort and district ids, a has_more
 * flag, product and topic lists, and share data. The private fields pass through plain getters and
 * setters unchanged, while share_info is public with no accessor and holds a nested ShareInfo.
 */
package com.selvarix.soyoungapp.model.main;

import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.TopicModel;

import java.io.Serializable;
import java.util.List;

public class GetTopicListModel implements Serializable {


    private String cur_menu1_id;// (string, optional): 当前一级标签id,重要更新
    private String cur_menu2_id;// (string, optional): 当前二级标签id,重要更新
    private String cur_sort;// (string, optional): 当前排序id,重要更新
    private String cur_district_id;// (string, optional): 当前区域id,重要更新
    /**
     * An int, so a missing value reads as 0, the same as an explicit 0.
     */
    private int has_more;// (integer, optional): 是否有更多
    /**
     * Held by reference and may be null; setProduct_list stores the caller's list without copying.
     */
    private List<ProductInfo> product_list;// (Array[ProductInfo], optional): 产品列表
    private List<TopicModel> topic_list;// (Array[TopicModel], optional): 话题列表
    /**
     * Public with no getter or setter, so it is read and written directly.
     */
    public GetTopicListModel.ShareInfo share_info;// (Share, optional): 分享相关


    public String getCur_district_id() {
        return cur_district_id;
    }

    public String getCur_menu1_id() {
        return cur_menu1_id;
    }

    public String getCur_menu2_id() {
        return cur_menu2_id;
    }

    public String getCur_sort() {
        return cur_sort;
    }

    /**
     * Returns 0 when never set.
     */
    public int getHas_more() {
        return has_more;
    }

    public List<ProductInfo> getProduct_list() {
        return product_list;
    }

    public List<TopicModel> getTopic_list() {
        return topic_list;
    }

    public void setCur_district_id(String cur_district_id) {
        this.cur_district_id = cur_district_id;
    }

    public void setCur_menu1_id(String cur_menu1_id) {
        this.cur_menu1_id = cur_menu1_id;
    }

    public void setCur_menu2_id(String cur_menu2_id) {
        this.cur_menu2_id = cur_menu2_id;
    }

    public void setCur_sort(String cur_sort) {
        this.cur_sort = cur_sort;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public void setProduct_list(List<ProductInfo> product_list) {
        this.product_list = product_list;
    }

    /**
     * The given list is stored as is, so the caller and this object share it.
     */
    public void setTopic_list(List<TopicModel> topic_list) {
        this.topic_list = topic_list;
    }


    /**
     * Static nested, so it can be created without an outer GetTopicListModel instance; its four
     * public strings have no accessors.
     */
    public static class ShareInfo implements Serializable {
        public String share_content;// (string, optional): 分享内容
        public String share_img;// (string, optional): 分享图片
        public String share_url;// (string, optional): 分享链接
        public String topic_title;// (string, optional): 话题标题,重要更新
    }
}
