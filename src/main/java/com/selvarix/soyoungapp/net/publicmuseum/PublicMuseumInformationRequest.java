/*
 * Builds the "post" listing request for the /categoryhall/public endpoint and turns the reply into
 * a DiscoverModel whose postList mixes two item kinds. onSetParameter sends type, paging, uid,
 * district and menu keys every time, and adds the price, service, group and brand filters only
 * when they are non-empty. onResponseSuccess walks the result list in order. It maps an entry
 * carrying a post_id to a ZoneItemModel with mType 1 and any other entry to a ZoneEventModel with
 * mType 2.
 */
package com.selvarix.soyoungapp.net.publicmuseum;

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

public class PublicMuseumInformationRequest extends HttpJsonRequest<DiscoverModel> {
    private String uid, districtId, menu1Id, menu2Id = "", itemId = "";

    /**
     * The page size stays 10 because no constructor changes it.
     */
    private int range = 10;

    private int index;

    /**
     * Receives the post_id of every post entry parsed by onResponseSuccess; ids from each later
     * parse on the same instance are appended after the earlier ones.
     */
    private List<String> postIds = new ArrayList<>();


    private String service, minPrice, maxPrice, group,brand;


    public PublicMuseumInformationRequest(String uid, String districtId, int index,
                                      String menu1Id, String menu2Id, String itemId, String service, String minPrice, String maxPrice, String group,String brand, HttpResponse.Listener<DiscoverModel> listener) {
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
        this.brand=brand;

    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/categoryhall/public");
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        DiscoverModel model = new DiscoverModel();
        // The org.json opt getters return null for a missing responseData, result or list instead
        // of throwing, and optString gives "" for a missing has_more, which is kept here as a
        // String.
        JSONObject responseData = jsonObject.optJSONObject("responseData");
        JSONObject jsonResult = responseData.optJSONObject("result");
        model.hasMore = jsonResult.optString("has_more");
        model.banner = JSON.parseArray(responseData.optString("banner"), HanguoModel.class);

        JSONArray list = jsonResult.optJSONArray("list");

        model.postList = new ArrayList<>();

        // Example: a list of [{post_id:...}, {...}] gives a postList of a ZoneItemModel with mType
        // 1 followed by a ZoneEventModel with mType 2, and postIds gains one id; only the presence
        // of the post_id key is checked, not its value.
        for (int i = 0; i < list.length(); i++) {
            JSONObject itemObj = list.getJSONObject(i);
            BaseZoneData data = null;
            if (itemObj.has("post_id")) {
                // Each entry is serialized back to text so that fastjson can bind it to the model
                // class.
                ZoneItemModel itemModel = JSON.parseObject(itemObj.toString(), ZoneItemModel.class);
                data = itemModel;
                postIds.add(itemModel.getPost_id());
                itemModel.mType = 1;
            } else {
                ZoneEventModel eventModel = JSON.parseObject(itemObj.toString(), ZoneEventModel.class);
                data = eventModel;
                eventModel.mType = 2;
            }
            model.postList.add(data);
        }

        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("type", "post");
        parameter.put("index", String.valueOf(index));
        parameter.put("range", String.valueOf(range));
        parameter.put("uid", uid);
        parameter.put("district_id", districtId);
        parameter.put("menu1_id", menu1Id);
        parameter.put("menu2_id", menu2Id);
        parameter.put("item_id", itemId);
        if(!TextUtils.isEmpty(service)){
            parameter.put("service", service);
        }
        if(!TextUtils.isEmpty(minPrice)){
            parameter.put("minprice", minPrice);
        }
        if(!TextUtils.isEmpty(maxPrice)){
            parameter.put("maxprice", maxPrice);
        }
        if(!TextUtils.isEmpty(group)){
            parameter.put("group", group);
        }
        if(!TextUtils.isEmpty(brand)){
            parameter.put("brand", brand);
        }
    }

}
