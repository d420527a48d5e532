/*
 * Builds the "post" query for the /categoryhall/hanguo endpoint and turns the reply into a
 * DiscoverModel whose postList mixes posts and events. onSetParameter sends the constructor's
 * filters with a fixed range of 10. onResponseSuccess walks the result list and picks each entry's
 * model class by whether it carries post_id. Parsing mixes two libraries: org.json navigates the
 * reply, while fastjson builds the typed models from each element's re-serialized text.
 */
package com.selvarix.soyoungapp.net.hanguo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.HanguoModel;
import com.selvarix.soyoungapp.model.zone.BaseZoneData;
import com.selvarix.soyoungapp.model.zone.DiscoverModel;
import com.selvarix.soyoungapp.model.zone.ZoneEventModel;
import com.selvarix.soyoungapp.model.zone.ZoneItemModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HanguoInformationRequest extends HttpJsonRequest<DiscoverModel> {

    private String uid;
    private int index;
    private int range = 10;
    private String districtId;
    /**
     * Gathers the post_id of every post parsed. It is never cleared, so if onResponseSuccess runs
     * more than once on the same instance, ids from earlier replies stay in it.
     */
    private List<String> postIds = new ArrayList<>();
    private String menu1Id;
    private String menu2Id="";
    private String itemId="";
    private String service;
    private String minPrice;
    private String maxPrice;
    private String group;
    private String brand;

    public HanguoInformationRequest(String uid, String districtId, int index, String menu1Id, String menu2Id,
                                   String itemId , String service, String minPrice, String maxPrice, String group, String brand, HttpResponse.Listener<DiscoverModel> listener) {
        super(listener);
        this.index = index;
        this.uid = uid;
        this.districtId = districtId;
        this.menu1Id = menu1Id;
        this.menu2Id = menu2Id;
        this.itemId = itemId;
        this.service = service;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.group = group;
        this.brand = brand;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        DiscoverModel data = new DiscoverModel();

        JSONObject mObject = jsonObject.optJSONObject("responseData");
        JSONObject mResultObject = mObject.optJSONObject("result");
        // has_more is kept as a string, and optString gives "" when the key is missing. The other
        // hanguo requests store has_more as an int.
        data.hasMore = mResultObject.optString("has_more");
        data.banner = JSON.parseArray(mObject.optString("banner"), HanguoModel.class);
        JSONArray postList_array = mResultObject.optJSONArray("list");
        data.postList = new ArrayList<>();
        // Entries are walked in reply order, so postList keeps the server's ordering of posts and
        // events.
        for (int i = 0; i < postList_array.length(); i++) {
            JSONObject object = postList_array.getJSONObject(i);
            BaseZoneData model;
            // entries with a post_id are posts, all others are events
            if (object.has("post_id")) {
                // Each element is turned back into JSON text because the array comes from org.json
                // while the models are built by fastjson.
                ZoneItemModel itemModel = JSON.parseObject(object.toString(), ZoneItemModel.class);
                postIds.add(itemModel.getPost_id());
                // Posts get mType 1 and events mType 2, so the BaseZoneData entries in postList
                // can be told apart by that field.
                itemModel.mType = 1;
                model = itemModel;
            } else {
                ZoneEventModel eventModel = JSON.parseObject(object.toString(), ZoneEventModel.class);
                eventModel.mType = 2;
                model = eventModel;
            }
            data.postList.add(model);

        }
        return HttpResponse.success(this, data);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> paramsMap) {
        // The fixed range of 10 is converted from its int field here. district_id and the three
        // category ids are sent unchecked, while the filters below are skipped when null or empty.
        paramsMap.put("type", "post");
        paramsMap.put("index", String.valueOf(index));
        paramsMap.put("range", String.valueOf(range));
        paramsMap.put("uid", uid);
        paramsMap.put("district_id", districtId);
        paramsMap.put("menu1_id", menu1Id);
        paramsMap.put("menu2_id", menu2Id);
        paramsMap.put("item_id", itemId);
        if (!TextUtils.isEmpty(service)) {
            paramsMap.put("service", service);
        }
        if (!TextUtils.isEmpty(minPrice)) {
            paramsMap.put("minprice", minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            paramsMap.put("maxprice", maxPrice);
        }
        if (!TextUtils.isEmpty(group)) {
            paramsMap.put("group", group);
        }
        if (!TextUtils.isEmpty(brand)) {
            paramsMap.put("brand", brand);
        }
    }

    @Override
    protected String url() {
        String url = AppBaseUrlConfig.getInstance().getV8ServerUrl("/categoryhall/hanguo");
        return url;
    }
}
