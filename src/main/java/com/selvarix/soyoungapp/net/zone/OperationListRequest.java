/*
 * Loads one page of a circle's operation list and returns it as a ZoneModel holding the circle
 * header and a page of items. The t flag drives both the request and the parsing. When t is 1, the
 * request sends t and items come from responseData.product as ProductInfo. Otherwise t is omitted
 * and items come from responseData.data.list as ZoneItemModel. The info header is parsed on every
 * response.
 */
package com.selvarix.soyoungapp.net.zone;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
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

/**
 * 圈子 -手术
 */

public class OperationListRequest extends HttpJsonRequest<ZoneModel> {

    private String tag_id;
    private String show_type;
    public int index = 0;
    private int range = 20;
    /**
     * Only the value 1 changes behavior. Any other value behaves exactly as 0 does.
     */
    private int t;


    public OperationListRequest(String show_type, int t, int index, String tag_id, HttpResponse.Listener<ZoneModel> listener) {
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

        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/teams/operationlist");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> p) {
        // Sent only when it equals 1, so other values never reach the server.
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
        // Parsed before the branch and attached at the end. responseData is assumed to be present.
        String titleStr = jsonObject.optJSONObject("responseData").optString("info");
        ZoneDetailTitle mZoneDetail = JSON.parseObject(titleStr, ZoneDetailTitle.class);


        ZoneDataModel zoneDataModel;
        String listStr;
        // The raw Class and raw List let a single ZoneDataModel carry whichever element type is
        // chosen at runtime.
        Class itemClass;
        if (t == 1) {
            zoneDataModel = new ZoneDataModel<>();
            // Example: with t == 1, has_more comes from responseData.product.has_more and the list
            // from responseData.product.product.
            zoneDataModel.setHas_more(jsonObject.optJSONObject("responseData").optJSONObject("product").optString("has_more"));
            listStr = jsonObject.optJSONObject("responseData").optJSONObject("product").optString("product");
            itemClass = ProductInfo.class;

        } else {
            zoneDataModel = new ZoneDataModel<>();
            zoneDataModel.setHas_more(jsonObject.optJSONObject("responseData").optJSONObject("data").optString("has_more"));
            // Otherwise has_more comes from responseData.data.has_more and the list from
            // responseData.data.list.
            listStr = jsonObject.optJSONObject("responseData").optJSONObject("data").optString("list");
            itemClass = ZoneItemModel.class;
        }
        List list = JSON.parseArray(listStr, itemClass);
        zoneDataModel.setList(list);
        zoneModel.setData(zoneDataModel);

        zoneModel.setInfo(mZoneDetail);

        return HttpResponse.success(this, zoneModel);
    }
}
