/*
 * Builds the "product" query for the /categoryhall/hanguo endpoint and maps its reply into a
 * ShopModel. Two constructors share the listing filters and sort, and the longer one also takes
 * property, dist, buscircleId and district3. onSetParameter always sends type, uid, district_id,
 * index, range, sort and the three category ids, and adds the remaining filters only when they are
 * non-empty. onResponseSuccess gathers the following into the model: paging, the product list,
 * banner, tab, the current sort, category and district, and the push-product fields.
 */
package com.selvarix.soyoungapp.net.hanguo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.HanguoModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ShopModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HanguoShopRequest extends HttpJsonRequest<ShopModel> {
    private String uid;
    /**
     * Public, like the index of HanguoCaseRequest, so it can be read or reassigned before the
     * parameters are built.
     */
    public int index;
    private String range;
    private String districtId;
    /**
     * Starts as "", but both constructors overwrite it with their sort argument. It is then always
     * sent, even when null.
     */
    private String sort="";
    private String menu1Id;
    private String menu2Id="";
    private String itemId="";
    private String service;
    private String coupon;
    private String minPrice;
    private String maxPrice;
    private String group;
    private String brand;

    /**
     * Only the longer constructor sets these four. With the shorter one, property stays "" and the
     * other three stay null. TextUtils.isEmpty treats both alike, so none of the four keys is
     * sent.
     */
    private String property = "";
    private String dist;
    private String buscircleId;
    private String district3;


    public HanguoShopRequest(String uid, String districtId, int index,
                              String menu1Id, String menu2Id, String itemId,
                              String service,String coupon,String minPrice, String maxPrice, String group, String brand,String sort, HttpResponse.Listener<ShopModel> listener) {
        super(listener);
        this.uid = uid;
        this.districtId = districtId;
        this.index = index;
        this.range="10";
        this.sort=sort;
        this.menu1Id = menu1Id;
        this.menu2Id = menu2Id;
        this.itemId = itemId;
        this.service = service;
        this.coupon = coupon;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.group = group;
        this.brand = brand;


    }
    /**
     * Same assignments as the shorter constructor, plus the four extra filters, each of which
     * onSetParameter adds only when non-empty.
     */
    public HanguoShopRequest(String uid, String districtId, int index,
                              String menu1Id, String menu2Id, String itemId,
                              String service,String coupon,String minPrice, String maxPrice, String group, String brand,String sort,String property, String dist, String buscircleId, String district3,
                              HttpResponse.Listener<ShopModel> listener) {
        super(listener);
        this.uid = uid;
        this.districtId = districtId;
        this.index = index;
        this.range="10";
        this.sort=sort;
        this.menu1Id = menu1Id;
        this.menu2Id = menu2Id;
        this.itemId = itemId;
        this.service = service;
        this.coupon = coupon;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.group = group;
        this.brand = brand;
        this.property = property;
        this.dist = dist;
        this.buscircleId = buscircleId;
        this.district3 = district3;



    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        ShopModel data = new ShopModel();

        String responseData = json.getString("responseData");

        // result is nested in responseData and supplies only has_more and list. Every other value,
        // including banner, tab and the push-product data, is read from responseData itself, which
        // is re-parsed for each lookup.
        String result = JSON.parseObject(responseData).getString("result");
        int has_more = JSON.parseObject(result).getIntValue("has_more");
        List<ProductInfo> list = JSON.parseArray(JSON.parseObject(result).getString("list"), ProductInfo.class);
        String tab = JSON.parseObject(responseData).getString("tab");
        List<HanguoModel> banner = JSON.parseArray(JSON.parseObject(responseData).getString("banner"), HanguoModel.class);
        // getIntValue returns 0 when cur_sort or cur_menu1_id is missing. The getString lookups
        // for cur_district_id and the two is_push flags give null instead.
        int cur_sort = JSON.parseObject(responseData).getIntValue("cur_sort");
        int cur_menu1_id = JSON.parseObject(responseData).getIntValue("cur_menu1_id");
        String cur_district_id = JSON.parseObject(responseData).getString("cur_district_id");
        String is_push_product = JSON.parseObject(responseData).getString("is_push_product");
        String is_push_text = JSON.parseObject(responseData).getString("is_push_text");
        // push_product_info is decoded with the same ProductInfo class as the main list, so both
        // lists hold entries of the same shape.
        List<ProductInfo> push_product_info = JSON.parseArray(JSON.parseObject(responseData).getString("push_product_info"), ProductInfo.class);

        data.setCur_sort(cur_sort);
        data.setCur_menu1_id(cur_menu1_id);
        data.setCur_district_id(cur_district_id);
        data.setHas_more(has_more);
        data.setIs_push_product(is_push_product);
        data.setIs_push_text(is_push_text);
        data.setProduct_info(list);

        data.setPush_product_info(push_product_info);
        data.banner=banner;

        data.tab=tab;

        return HttpResponse.success(this, data);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> paramsMap) {
        paramsMap.put("type", "product");
        paramsMap.put("uid", uid);
        paramsMap.put("district_id", districtId);
        paramsMap.put("index", String.valueOf(index));
        // range is already the string "10", so it goes in as is; the hospital and post requests
        // convert an int instead.
        paramsMap.put("range", range);
        paramsMap.put("sort", sort);
        paramsMap.put("menu1_id", menu1Id);
        paramsMap.put("menu2_id", menu2Id);
        paramsMap.put("item_id", itemId);
        if (!TextUtils.isEmpty(service)) {
            paramsMap.put("service", service);
        }
        if (!TextUtils.isEmpty(coupon)) {
            paramsMap.put("coupon", coupon);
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

        // These four keys are present only when the longer constructor was given non-empty values.
        // buscircleId is sent as buscircle_id and district3 as district_3.
        if (!TextUtils.isEmpty(property)) {
            paramsMap.put("property", property);
        }

        if (!TextUtils.isEmpty(dist)) {
            paramsMap.put("dist", dist);
        }
        if (!TextUtils.isEmpty(buscircleId)) {
            paramsMap.put("buscircle_id", buscircleId);
        }
        if (!TextUtils.isEmpty(district3)) {
            paramsMap.put("district_3", district3);
        }




    }

    @Override
    protected String url() {

        // All four hanguo requests share this path and differ in the type parameter they send.
        String url = AppBaseUrlConfig.getInstance().getV8ServerUrl("/categoryhall/hanguo");
        return url;
    }
}
