/*
 * Builds a POST to the base URL's "/v8/filters" endpoint carrying district, menu, item, effect and
 * optional tag, keyword and flag filters, and turns the reply into a YuehuiFilterModel of filter
 * option lists. Every constructor chains down to the eight- or nine-argument form, and both
 * overwrite all the id fields, so the "0" initializers never reach the request through a
 * constructor. setKeyword and setPageType only take effect if called before onSetParameter copies
 * the fields into the parameter map. parseResponse unwraps "responseData" and its nested
 * "arrScreen" object into the model's lists.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.PriceRangeItemModel;
import com.fenberex.component_data.entity.PropertyMode;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class YueHuiFilterRequest extends HttpStringRequest<YuehuiFilterModel> {
    String menu1Id = "0";
    String menu2Id = "0";
    String itemId = "0";
    String effectId = "0";
    String tuanYn;

    String gongYn = "";

    String keyword;//根据keyword搜索

    /**
     * Package-private and not final, so code in this package can change it; it is sent as
     * "filter_type" only while it is non-empty.
     */
    String filterType = "3";

    String pageType;


    // sent both as "district_id" and as "id"
    private String districtId;
    private String tagId;//标签筛选.

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Shortest form: tagId becomes "", and the chain ends with every menu, item and effect id and
     * tuanYn set to "", so only district_id and id carry real values.
     */
    public YueHuiFilterRequest(String districtId, HttpResponse.Listener<YuehuiFilterModel> listener) {
        this(districtId, listener, "");
    }


    public YueHuiFilterRequest(String districtId, HttpResponse.Listener<YuehuiFilterModel> listener, String tagId) {
        this(districtId, "", listener, tagId);
    }

    /**
     * The value passed as menu1Id lands in the itemId slot of the seven-argument constructor, so
     * it is sent as "item_id" while "menu1_id" is sent as ""; e.g. ("5", "7", l, "") sends
     * menu1_id="" and item_id="7".
     */
    public YueHuiFilterRequest(String districtId, String menu1Id, HttpResponse.Listener<YuehuiFilterModel> listener, String tagId) {
        this(districtId, "", "", menu1Id, "", listener, tagId);
    }

    public YueHuiFilterRequest(String districtId, String menu1Id, String menu2Id, String itemId, String effectId, HttpResponse.Listener<YuehuiFilterModel> listener, String tagId) {
        this(districtId, menu1Id, menu2Id, itemId, effectId, listener, tagId, "");
    }

    /**
     * Leaves gongYn at its "" initializer, so "gong_yn" is left out of the request.
     */
    public YueHuiFilterRequest(String districtId, String menu1Id, String menu2Id, String itemId, String effectId, HttpResponse.Listener<YuehuiFilterModel> listener, String tagId, String tuanYn) {
        super(listener);
        this.tagId = tagId;
        this.districtId = districtId;
        this.menu1Id = menu1Id;
        this.menu2Id = menu2Id;
        this.itemId = itemId;
        this.effectId = effectId;
        this.tuanYn = tuanYn;
    }

    public YueHuiFilterRequest(String districtId, String menu1Id, String menu2Id, String itemId, String effectId, HttpResponse.Listener<YuehuiFilterModel> listener, String tagId, String tuanYn, String gongYn) {
        super(listener);
        this.tagId = tagId;
        this.districtId = districtId;
        this.menu1Id = menu1Id;
        this.menu2Id = menu2Id;
        this.itemId = itemId;
        this.effectId = effectId;
        this.tuanYn = tuanYn;
        this.gongYn = gongYn;
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parmaters) {
        // Optional values are added only when non-empty; a null or "" tagId leaves "tag_id" out
        // entirely rather than sending a blank value.
        if (!TextUtils.isEmpty(tagId)) {
            parmaters.put("tag_id", tagId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            // The keyword is form-encoded here, e.g. "a b" becomes "a+b"; if encoding threw, the
            // keyword would simply be absent from the map.
            try {
                parmaters.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // These six keys are put unconditionally, even when their value is "" or null, and the
        // district id is written under both "district_id" and "id".
        parmaters.put("district_id", districtId);
        parmaters.put("id", districtId);
        parmaters.put("menu1_id", menu1Id);
        parmaters.put("menu2_id", menu2Id);
        parmaters.put("item_id", itemId);
        parmaters.put("effect_id", effectId);
        if (!TextUtils.isEmpty(gongYn) && !"".equals(gongYn)) {
            parmaters.put("gong_yn", gongYn);
        }

        if (!TextUtils.isEmpty(tuanYn)) {
            parmaters.put("tuan_yn", tuanYn);
        }

        // Example for the two-argument constructor with district "12": the map holds
        // district_id=12, id=12, the four other id keys as "", filter_type=3, and no tag_id,
        // gong_yn or tuan_yn.
        if (!TextUtils.isEmpty(filterType)) {
            parmaters.put("filter_type", filterType);
        }

        if (!TextUtils.isEmpty(pageType)) {
            parmaters.put("page_type", pageType);
        }
    }


    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/filters";
    }

    @Override
    public HttpResponse parseResponse(String jsonData) throws Exception {
        // "responseData" holds the payload as a string, which is parsed a second time into jObj.
        JSONObject json = JSON.parseObject(jsonData);

        String jdata = json.getString("responseData");
        JSONObject jObj = JSON.parseObject(jdata);

        List<SortFilterModel> sorts = JSON.parseArray(jObj.getString("sortNew"), SortFilterModel.class);

        List<Menu1FilerModel> menu1_info = JSON.parseArray(jObj.getString("menu1_info"), Menu1FilerModel.class);

        List<Menu1FilerModel> hot_city = JSON.parseArray(jObj.getString("hot_city"), Menu1FilerModel.class);

        List<ProvinceListModel> citys = JSON.parseArray(jObj.getString("city"), ProvinceListModel.class);

        List<ProvinceListModel> iconcitys = JSON.parseArray(jObj.getString("iconcity"), ProvinceListModel.class);

        // "arrScreen" must be present: if it is missing, getJSONObject returns null and the
        // chained getString throws, which leaves the method through its throws clause. The object
        // is looked up again for each of the seven lists read from it.
        List<ScreenModel> brands = JSON.parseArray(jObj.getJSONObject("arrScreen").getString("brand"), ScreenModel.class);

        List<ScreenModel> groups = JSON.parseArray(jObj.getJSONObject("arrScreen").getString("group"), ScreenModel.class);

        List<ScreenModel> services = JSON.parseArray(jObj.getJSONObject("arrScreen").getString("service"), ScreenModel.class);

        List<ScreenModel> coupons = JSON.parseArray(jObj.getJSONObject("arrScreen").getString("coupon"), ScreenModel.class);

        List<ScreenModel> quick_screens = JSON.parseArray(jObj.getString("quick_screen"), ScreenModel.class);

        List<PriceRangeItemModel> priceRanges = JSON.parseArray(jObj.getJSONObject("arrScreen").getString("priceRange"), PriceRangeItemModel.class);
        List<ScreenModel> hospital_types = JSON.parseArray(jObj.getJSONObject("arrScreen").getString("hospital_type"), ScreenModel.class);
        List<PropertyMode> property = JSON.parseArray(jObj.getJSONObject("arrScreen").getString("property"), PropertyMode.class);


        List<DistrictBuscircleMode> district3buscircle = JSON.parseArray(jObj.getString("district3buscircle"), DistrictBuscircleMode.class);

        // "showbuscircle" falls back to "" when the key is absent, whereas the lists are stored
        // exactly as parsed.
        String showbuscircle = "";
        if (jObj.containsKey("showbuscircle")) {
            showbuscircle = jObj.getString("showbuscircle");
        }

        YuehuiFilterModel filterModel = new YuehuiFilterModel();

        filterModel.setSort(sorts);
        filterModel.setMenu1_info(menu1_info);
        filterModel.setHot_city(hot_city);
        filterModel.setCity(citys);
        filterModel.setIconcity(iconcitys);
        filterModel.setBrand(brands);
        filterModel.setService(services);
        filterModel.setGroup(groups);
        filterModel.setCoupon(coupons);
        filterModel.setProperty(property);
        filterModel.setDistrict3buscircle(district3buscircle);
        filterModel.setShowbuscircle(showbuscircle);
        filterModel.setQuick_screen(quick_screens);

        // These two lists are written to the model's fields directly rather than through setters.
        filterModel.hospital_type = hospital_types;
        filterModel.priceRange = priceRanges;
        return HttpResponse.success(this, filterModel);
    }
}
