/*
 * Loads one page of a circle's projects list as a ZoneModel, choosing between product items and
 * regular items by the t flag. t is sent only when it is 1. In that case the response's product
 * object supplies has_more and ProductInfo items. Otherwise the data object supplies has_more and
 * ZoneItemModel items, and an optional item array fills the model's menu list. The info header is
 * parsed on every response.
 */
package com.selvarix.soyoungapp.net.zone;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.ProductInfo;
import com.selvarix.soyoungapp.model.zone.ZoneDataModel;
import com.selvarix.soyoungapp.model.zone.ZoneItemModel;
import com.selvarix.soyoungapp.model.zone.ZoneModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.zone.model.ZoneDetailTitle;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ProjectsListRequest extends HttpJsonRequest<ZoneModel> {
    private String tag_id;
    private String show_type;
    public int index = 0;
    private int range = 20;
    /**
     * Only 1 switches to the product branch. Every other value takes the regular branch.
     */
    private int t;


    public ProjectsListRequest(String show_type, int t, int index, String tag_id, HttpResponse.Listener<ZoneModel> listener) {
        super(listener);
        this.t = t;
        this.index = index;
        this.tag_id = tag_id;
        this.show_type = show_type;

    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {

        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/teams/projectslist");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> p) {
        // t is left out of the request unless it is 1.
        if (t == 1) {
            p.put("t", String.valueOf(t));
        }
        p.put("tag_id", tag_id);
        p.put("show_type", show_type);
        p.put("index", String.valueOf(index));
        p.put("range", String.valueOf(range));
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {

        ZoneModel zoneModel = new ZoneModel();
        String titleStr = jsonObject.optJSONObject("responseData").optString("info");
        // responseData must be present. info is parsed before the branch and set on the model
        // after it.
        ZoneDetailTitle mZoneDetail = JSON.parseObject(titleStr, ZoneDetailTitle.class);

        ZoneDataModel zoneDataModel;

        if (t == 1) {
            zoneDataModel = new ZoneDataModel<ProductInfo>();
            zoneDataModel.setHas_more(jsonObject.optJSONObject("responseData").optJSONObject("product").optString("has_more"));
            // The product list lives under responseData.product.product, a nested key that shares
            // its parent's name.
            List<ProductInfo> productInfos = JSON.parseArray(jsonObject.optJSONObject("responseData").optJSONObject("product").optString("product"), ProductInfo.class);
            zoneDataModel.setList(productInfos);

        } else {
            zoneDataModel = new ZoneDataModel<ZoneItemModel>();
            zoneDataModel.setHas_more(jsonObject.optJSONObject("responseData").optJSONObject("data").optString("has_more"));
            List ZoneItemModels = JSON.parseArray(jsonObject.optJSONObject("responseData").optJSONObject("data").optString("list"), ZoneItemModel.class);
            zoneDataModel.setList(ZoneItemModels);
            // TextUtils.isEmpty covers both a missing key, which optString turns into "", and an
            // empty value. Either way the item array is not parsed.
            if (!TextUtils.isEmpty(jsonObject.optJSONObject("responseData").optString("item"))) {
                List<ItemMenu> item = JSON.parseArray(jsonObject.optJSONObject("responseData").optString("item"), ItemMenu.class);
                // Left unset when item is empty, and never set in the product branch.
                zoneDataModel.item = item;
            }
        }
        zoneModel.setData(zoneDataModel);
        zoneModel.setInfo(mZoneDetail);

        return HttpResponse.success(ProjectsListRequest.this, zoneModel);
    }
}
