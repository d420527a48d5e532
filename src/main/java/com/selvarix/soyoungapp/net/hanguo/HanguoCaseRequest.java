/*
 * Builds the "group" query for the /categoryhall/hanguo endpoint and turns its reply into a
 * MainPageModel. The constructor fixes uid, page index, a range of "10" and up to three free-form
 * filter strings. onSetParameter fills the parameter map from these, skipping any optional field
 * that is null or empty. onResponseSuccess reads the reply's responseData, copying banner and tab
 * from it and has_more, total and the DiaryListModelNew list from its nested result.
 */
package com.selvarix.soyoungapp.net.hanguo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.HanguoModel;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.util.HashMap;

import org.json.JSONObject;

public class HanguoCaseRequest extends HttpJsonRequest<MainPageModel> {
    private String uid;
    public int index;
    private String range;
    private String districtId;
    private String menu1Id;
    private String menu2Id="";
    private String itemId="";
    private String service;
    private String minPrice;
    private String maxPrice;
    private String group;
    private String brand;
    private String extraFilterOne = "";
    private String extraFilterTwo = "";
    private String extraFilterThree = "";

    /**
     * Only uid, index and the three filter strings come from the caller. districtId, menu1Id,
     * service, the prices, group and brand keep their initial values.
     */
    public HanguoCaseRequest(String uid, int index,String extraFilterOne,String extraFilterTwo,String extraFilterThree, HttpResponse.Listener<MainPageModel> listener) {
        super(listener);
        this.uid = uid;
        this.index = index;
        this.range="10";
        this.extraFilterOne=extraFilterOne;
        this.extraFilterTwo=extraFilterTwo;
        this.extraFilterThree=extraFilterThree;

    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        MainPageModel data = new MainPageModel();

        // org.json's getString throws if responseData is missing and otherwise yields its text.
        // fastjson then re-parses that text for each field below. banner and tab sit at the
        // responseData level, while has_more, total and list sit inside result.
        String responseData = json.getString("responseData");

        String result = JSON.parseObject(responseData).getString("result");
        data.ganguoBannner = JSON.parseArray(JSON.parseObject(responseData).getString("banner"), HanguoModel.class);


        // fastjson's getIntValue yields 0 when the key is absent, so a reply without has_more or
        // total reports 0 for it.
        data.setHas_more(JSON.parseObject(result).getIntValue("has_more"));
        data.setTotal(JSON.parseObject(result).getIntValue("total"));
        data.setCalendarlist(JSON.parseArray(JSON.parseObject(result).getString("list"), DiaryListModelNew.class));
        data.tab = JSON.parseObject(responseData).getString("tab");


        return HttpResponse.success(this, data);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> paramsMap) {
        paramsMap.put("type", "group");
        paramsMap.put("uid", uid);
        if (!TextUtils.isEmpty(districtId)) {
            paramsMap.put("district_id", districtId);
        }
        paramsMap.put("index", String.valueOf(index));
        paramsMap.put("range", range);

        // Each non-empty filter string is handed to HttpManager.parseParams together with the same
        // map, after the fixed keys are in. If it leaves an entry under a key that a later line
        // also sets, such as menu1_id, the later put replaces it, since HashMap.put overwrites.
        if (!TextUtils.isEmpty(extraFilterOne)) {
            HttpManager.parseParams(extraFilterOne, paramsMap);
        }
        if (!TextUtils.isEmpty(extraFilterTwo)) {
            HttpManager.parseParams(extraFilterTwo, paramsMap);
        }
        if (!TextUtils.isEmpty(extraFilterThree)) {
            HttpManager.parseParams(extraFilterThree, paramsMap);
        }
        if (!TextUtils.isEmpty(menu1Id)) {
            paramsMap.put("menu1_id", menu1Id);
        }
        if (!TextUtils.isEmpty(menu2Id)) {
            paramsMap.put("menu2_id", menu2Id);
        }
        if (!TextUtils.isEmpty(itemId)) {
            paramsMap.put("item_id", itemId);
        }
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
