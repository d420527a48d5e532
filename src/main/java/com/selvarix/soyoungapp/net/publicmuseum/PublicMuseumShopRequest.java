/*
 * Builds the "product" listing request for the /categoryhall/public endpoint and parses the reply
 * into a ShopModel. Two constructors share the same filters, the page size "10" and sort; the
 * longer one also sets property, dist, buscircleId and district3. onSetParameter always sends
 * type, uid, district_id, index, range, sort and the menu and item keys, then adds each remaining
 * filter only when non-empty. onResponseSuccess reads the product list and has_more from the
 * nested result. From responseData it reads the current sort, menu1 and district, the
 * pushed-product flag, text and list, the banner and the tab.
 */
package com.selvarix.soyoungapp.net.publicmuseum;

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

public class PublicMuseumShopRequest extends HttpJsonRequest<ShopModel> {
    private String uid, districtId, menu1Id, menu2Id = "", itemId = "";
    /**
     * sort and property default to "", but every constructor overwrites sort with its argument,
     * and sort is put unconditionally, so a null argument is stored as a null map value.
     */
    private String sort = "", service, coupon, minPrice, maxPrice, group, brand,property="";
    private String dist,buscircleId,district3;

    private String range;

    public int index;


    /**
     * Leaves property at "" and dist, buscircleId and district3 at null, so onSetParameter skips
     * all four of those keys.
     */
    public PublicMuseumShopRequest(String uid, String districtId, int index,
                                   String menu1Id, String menu2Id, String itemId, String service,String coupon, String minPrice, String maxPrice, String group,String brand,String sort,HttpResponse.Listener<ShopModel> listener) {
        super(listener);
        this.uid = uid;
        this.districtId = districtId;
        this.index = index;
        this.range = "10";
        this.sort = sort;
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
     * Takes the same fields as the shorter form plus property, dist, buscircleId and district3,
     * each of which is sent only when non-empty.
     */
    public PublicMuseumShopRequest(String uid, String districtId, int index,
                                   String menu1Id, String menu2Id, String itemId, String service,String coupon, String minPrice, String maxPrice, String group,String brand,String sort,String property,String dist,String buscircleId,String district3,HttpResponse.Listener<ShopModel> listener) {
        super(listener);
        this.uid = uid;
        this.districtId = districtId;
        this.index = index;
        this.range = "10";
        this.sort = sort;
        this.menu1Id = menu1Id;
        this.menu2Id = menu2Id;
        this.itemId = itemId;
        this.service = service;
        this.coupon = coupon;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.group = group;
        this.brand = brand;
        this.property=property;
        this.dist=dist;
        this.buscircleId=buscircleId;
        this.district3=district3;

    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        String responseData = jsonObject.getString("responseData");
        String jsonResult = JSON.parseObject(responseData).getString("result");
        int has_more = JSON.parseObject(jsonResult).getIntValue("has_more");
        List<ProductInfo> list = JSON.parseArray(JSON.parseObject(jsonResult).getString("list"), ProductInfo.class);
        String tab=JSON.parseObject(responseData).getString("tab");
        List<HanguoModel> banner=JSON.parseArray(JSON.parseObject(responseData).getString("banner"), HanguoModel.class);

        int cur_sort = JSON.parseObject(responseData).getIntValue("cur_sort");
        int cur_menu1_id = JSON.parseObject(responseData).getIntValue("cur_menu1_id");

        String cur_district_id = JSON.parseObject(responseData).getString("cur_district_id");
        String is_push_product = JSON.parseObject(responseData).getString("is_push_product");//是否有推荐项目经
        String is_push_text = JSON.parseObject(responseData).getString("is_push_text");//是否推荐项目经文案
        List<ProductInfo> push_product_info = JSON.parseArray(JSON.parseObject(responseData).getString("push_product_info"), ProductInfo.class);//推荐项目经信息
        // The model is filled only after all reads succeed, so a parse error in any field produces
        // no partly filled ShopModel, and the exception goes to the caller.
        ShopModel shopModel = new ShopModel();
        shopModel.setCur_sort(cur_sort);
        shopModel.setCur_menu1_id(cur_menu1_id);
        shopModel.setCur_district_id(cur_district_id);
        shopModel.setHas_more(has_more);
        shopModel.setIs_push_product(is_push_product);
        shopModel.setIs_push_text(is_push_text);
        shopModel.setProduct_info(list);
        shopModel.setPush_product_info(push_product_info);

        shopModel.banner=banner;
        shopModel.tab=tab;

        return HttpResponse.success(this, shopModel);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("type", "product");
        parameter.put("uid", uid);
        // district_id, sort and the menu and item keys are written even when their values are null
        // or empty, unlike the conditional filters that follow.
        parameter.put("district_id", districtId);
        parameter.put("index", String.valueOf(index));
        parameter.put("range", range);
        parameter.put("sort", sort);
        parameter.put("menu1_id", menu1Id);
        parameter.put("menu2_id", menu2Id);
        parameter.put("item_id", itemId);
        if (!TextUtils.isEmpty(service)) {
            parameter.put("service", service);
        }
        if (!TextUtils.isEmpty(coupon)) {
            parameter.put("coupon", coupon);
        }
        if (!TextUtils.isEmpty(minPrice)) {
            parameter.put("minprice", minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            parameter.put("maxprice", maxPrice);
        }
        if (!TextUtils.isEmpty(group)) {
            parameter.put("group", group);
        }
        if (!TextUtils.isEmpty(brand)) {
            parameter.put("brand", brand);
        }

        // The four keys below come only from the longer constructor, and two of them use server
        // names that differ from the fields: buscircleId is sent as buscircle_id and district3 as
        // district_3.
        if (!TextUtils.isEmpty(property)) {
            parameter.put("property", property);
        }
        if (!TextUtils.isEmpty(dist)) {
            parameter.put("dist", dist);
        }
        if (!TextUtils.isEmpty(buscircleId)) {
            parameter.put("buscircle_id", buscircleId);
        }
        if (!TextUtils.isEmpty(district3)) {
            parameter.put("district_3", district3);
        }
    }

    @Override
    protected String url() {
        // Shares this path with the other listing requests; the "product" type sent in
        // onSetParameter selects the shop listing.
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/categoryhall/public");
    }

}
