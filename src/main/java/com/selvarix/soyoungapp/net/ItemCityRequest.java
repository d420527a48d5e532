/*
 * Fetches item and city filter data from the itemcity endpoint, optionally scoped to a district
 * and a filter type, and builds an ItemCityModel from the responseData object. The constructor
 * chosen decides which parameters are sent. parseResponse then copies each known key of the reply
 * into the model, parsing list values into their entity types.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SatisfyModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;
import java.util.List;

public class ItemCityRequest extends HttpStringRequest<ItemCityModel> {

    /**
     * Both fields default to the empty string, so the one-argument constructor sends neither
     * district nor filter parameters.
     */
    private String districtId = "";
    private String filterType = "";

    public ItemCityRequest(HttpResponse.Listener<ItemCityModel> listener) {
        super(listener);
    }

    public ItemCityRequest(String districtId, HttpResponse.Listener<ItemCityModel> listener) {
        super(listener);
        this.districtId = districtId;
    }

    /**
     * 网络拉取数据的时候，需要知道是拉取哪个城市的数据
     *
     * @param districtId 城市id
     */
    public ItemCityRequest(String districtId, String filterType, HttpResponse.Listener<ItemCityModel> listener) {
        super(listener);
        this.districtId = districtId;
        this.filterType = filterType;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        // TextUtils.isEmpty treats null and "" alike, so either one skips these keys. With
        // districtId "12" and filterType "", the map gets district_id=12, id=12 and cityId=12, and
        // no filter_type.
        if(!TextUtils.isEmpty(districtId)){
            parameter.put("district_id", districtId);
            parameter.put("id", districtId);
            parameter.put("cityId", districtId);
        }
        if(!TextUtils.isEmpty(filterType)){
            parameter.put("filter_type", filterType);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/itemcity");
    }

    @Override
    public HttpResponse parseResponse(String json) throws Exception {
        JSONObject jsonObject = JSON.parseObject(json);
        String data = jsonObject.getString("responseData");
        // responseData is read as a string and parsed a second time into its own object, which the
        // following lines read key by key.
        JSONObject result = JSON.parseObject(data);

        ItemCityModel informationItemMode = new ItemCityModel();
        informationItemMode.setCache_time(result.getInteger("cache_time"));
        informationItemMode.setCalendar(JSON.parseArray(result.getString("calendar"), SatisfyModel.class));
        informationItemMode.setDoc_hos_calendar(JSON.parseArray(result.getString("doc_hos_calendar"), SatisfyModel.class));
        informationItemMode.setDistrict(JSON.parseArray(result.getString("district"), ProvinceListModel.class));
        informationItemMode.setItem(JSON.parseArray(result.getString("item"), ItemMenu.class));

        // district3buscircle and showbuscircle are written straight to the model's public fields
        // rather than through setters. showbuscircle falls back to "" when the key is absent.
        List<DistrictBuscircleMode> buscircleModes = JSON.parseArray(result.getString("district3buscircle"), DistrictBuscircleMode.class);
        String strShowBuscircle = result.containsKey("showbuscircle") ? result.getString("showbuscircle") : "";
        informationItemMode.district3buscircle = buscircleModes;
        informationItemMode.showbuscircle = strShowBuscircle;

        return HttpResponse.success(this, informationItemMode);
    }
}
