/*
 * Requests a page of a topic listing from the v8 /topic/list endpoint and parses responseData into
 * a GetTopicListModel. A short constructor sets only the topic, page index and from_action. A long
 * one sets the topic plus sort order, menu, item, effect, district, icon type, service, price
 * range, group and brand filters. Both fix range at "20", and onSetParameter always sends index,
 * range and topic_id while adding each other field only when it is non-empty.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.main.GetTopicListModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetTopicListRequest extends HttpJsonRequest<GetTopicListModel> {

    /**
     * Public, and turned into a decimal string only when parameters are built; index 40 is sent as
     * "40".
     */
    public int index; //起始值
    private String range; //查询多上条数据
    private String topicId; //活动专场ID
    private String fromAction = "";
    private String menu1Id; //项目1级分类ID
    /**
     * The "" defaults and the null fields a constructor leaves unset are treated alike, since
     * TextUtils.isEmpty covers both.
     */
    private String menu2Id = ""; //项目2级分类ID
    private String itemId = ""; //具体项目id
    private String effectId = "";//功效ID
    private String districtId;//区域id
    private String sort;
    private String iconType;

    private String service;
    private String minPrice;//最低的价格
    private String maxPrice;//最高的价格
    private String group;
    private String brand;//品牌

     /**
      * Leaves sort, the menu ids, district, icon type and the price, group and brand filters
      * unset, so only index, range, topic_id and from_action are sent.
      */
     public GetTopicListRequest(int index, String topicId, String fromAction, HttpResponse.Listener<GetTopicListModel> listener) {
        super(listener);
        this.index = index;
        this.topicId = topicId;
        this.range = "20";
        this.fromAction = fromAction;
    }

    /********************************************************************
     * 功能描述: 请求专场列表数据
     * @param topicId 专场的id，String
     * @param sort 排序，String
     * @param menu1Id 一级id，String
     * @param menu2Id 二级id，String
     * @param itemId 三级id，String
     * @param districtId 所属区域
     * @param index
     * @param listener
     *********************************************************************/
    public GetTopicListRequest(String topicId, String sort, String menu1Id, String menu2Id, String itemId,
                               String effectId, String districtId, int index,String iconType,
                               String service, String minPrice, String maxPrice, String group, String brand,
                               HttpResponse.Listener<GetTopicListModel> listener) {
        // fromAction is not set here, so it stays "" and requests built with this constructor
        // never send from_action.
        super(listener);
        this.topicId = topicId;
        this.sort = sort;
        this.menu1Id = menu1Id;
        this.menu2Id = menu2Id;
        this.itemId = itemId;
        this.effectId = effectId;
        this.districtId = districtId;
        this.index = index;
        this.range = "20";
        this.iconType = iconType;

        this.service=service;
         this.minPrice=minPrice;
         this.maxPrice=maxPrice;
         this.group=group;
         this.brand=brand;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/topic/list");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("index", String.valueOf(index));
        params.put("range", range);
        // topic_id is put even when topicId is null; every key after it is optional.
        params.put("topic_id", topicId);
        if (!TextUtils.isEmpty(sort)) params.put("sort", sort);
        if (!TextUtils.isEmpty(menu1Id)) params.put("menu1_id", menu1Id);
        if (!TextUtils.isEmpty(menu2Id)) params.put("menu2_id", menu2Id);
        if (!TextUtils.isEmpty(itemId)) params.put("item_id", itemId);

        if (!TextUtils.isEmpty(effectId)) params.put("effect_id", effectId);
        if (!TextUtils.isEmpty(districtId)) params.put("district_id", districtId);
        if (!TextUtils.isEmpty(fromAction)) params.put("from_action", fromAction);

        if (!TextUtils.isEmpty(service))params.put("service",service);
        // Field names differ from keys here: minPrice and maxPrice are sent under minprice and
        // maxprice, so a minPrice of "100" is stored under the minprice key.
        if (!TextUtils.isEmpty(minPrice))params.put("minprice",minPrice);
        if (!TextUtils.isEmpty(maxPrice))params.put("maxprice",maxPrice);
        if (!TextUtils.isEmpty(group))params.put("group",group);
        if (!TextUtils.isEmpty(brand))params.put("brand",brand);

        if (!TextUtils.isEmpty(iconType)) params.put("icon_type", iconType);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject result) throws Exception {
        GetTopicListModel getTopicListModel =
                JSON.parseObject(result.getString("responseData"), GetTopicListModel.class);
        return HttpResponse.success(this, getTopicListModel);
    }
}
