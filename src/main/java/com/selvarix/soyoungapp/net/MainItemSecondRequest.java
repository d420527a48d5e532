/*
 * Requests one page of listings from the /v8/shop endpoint using twenty-four caller-supplied
 * filter values, and turns the reply into a ShopModel. The constructor stores every value and
 * hands the listener to the HttpJsonRequest superclass. onSetParameter later copies the stored
 * values into the request map: the eight base keys are always sent, and the other filters are sent
 * only when non-empty. onResponseSuccess pulls the responseData string, parses each field out of
 * it, and wraps the filled model with HttpResponse.success. The parsed fields include item info,
 * additional data, video and two separate brand lists.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.ArrScreen;
import com.fenberex.component_data.entity.ItemInfo;
import com.fenberex.component_data.entity.ItemVideoModel;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.SecondAdditional;
import com.fenberex.component_data.entity.ShopModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MainItemSecondRequest extends HttpJsonRequest<ShopModel> {
    private String sort;
    private String menu1Id;
    /**
     * The empty-string initializers on menu2Id, itemId and property are always replaced by the
     * constructor arguments, so a null argument is stored as null.
     */
    private String menu2Id = "";
    private String itemId = "";
    private String iconType;
    private String range;
    /**
     * Public, so code outside the class can change it; onSetParameter reads whatever value it
     * holds at that moment and sends it as a decimal string.
     */
    public int index;
    private String hospitalType;
    private String service;
    private String districtId;
    private String coupon;
    private String minPrice;
    private String maxPrice;
    private String group;
    private String brand;
    private String adPos;
    private String thirdBgImgSeq;
    private String property = "";
    private String dist;
    private String buscircleId;
    private String district3;
    private String district2;
    private String order;
    private String seq;
    private String adminSet;

    public MainItemSecondRequest(String sort, String menu1Id, String menu2Id, String itemId, String districtId, int index, String iconType, String hospitalType, String service, String coupon, String minPrice, String maxPrice, String group, String brand, String adPos, String thirdBgImgSeq, String property, String dist, String buscircleId, String district3, String district2, String order, String seq, String adminSet, HttpResponse.Listener<ShopModel> listener) {
        super(listener);
        this.hospitalType = hospitalType;
        this.sort = sort;
        this.menu1Id = menu1Id;
        this.menu2Id = menu2Id;
        this.itemId = itemId;
        this.districtId = districtId;
        this.index = index;
        this.iconType = iconType;
        // Not a constructor argument: every instance sends range=20.
        this.range = "20";
        this.service = service;
        this.coupon = coupon;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.group = group;
        this.brand = brand;
        this.adPos = adPos;
        this.thirdBgImgSeq = thirdBgImgSeq;
        this.property = property;
        this.dist = dist;
        this.buscircleId = buscircleId;
        this.district3 = district3;
        this.district2 = district2;
        this.order = order;
        this.seq = seq;
        this.adminSet = adminSet;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // These eight keys are put unconditionally, even when the value is empty or null; index
        // goes through String.valueOf, so 3 is sent as "3".
        params.put("sort", sort);
        params.put("menu1_id", menu1Id);
        params.put("menu2_id", menu2Id);
        params.put("item_id", itemId);
        params.put("district_id", districtId);
        params.put("icon_type", iconType);
        params.put("index", String.valueOf(index));
        params.put("range", range);
        // From here on each filter is optional: TextUtils.isEmpty is true for null and for "", so
        // such filters are left out of the map rather than sent blank.
        if (!TextUtils.isEmpty(this.adminSet)) {
            params.put("admin_set", adminSet);
        }
        if (!TextUtils.isEmpty(this.hospitalType)) {
            params.put("hospital_type", hospitalType);
        }
        if (!TextUtils.isEmpty(this.service)) {
            params.put("service", service);
        }
        if (!TextUtils.isEmpty(this.coupon)) {
            params.put("coupon", coupon);
        }
        if (!TextUtils.isEmpty(this.minPrice)) {
            params.put("minprice", minPrice);
        }
        if (!TextUtils.isEmpty(this.maxPrice)) {
            params.put("maxprice", maxPrice);
        }
        if (!TextUtils.isEmpty(this.group)) {
            params.put("group", group);
        }
        if (!TextUtils.isEmpty(this.brand)) {
            params.put("brand", brand);
        }
        if (!TextUtils.isEmpty(adPos)) {
            // Keep the mixed-case key AdPos exactly as written; it differs in style from the
            // snake_case keys around it.
            params.put("AdPos", adPos);
        }
        if (!TextUtils.isEmpty(thirdBgImgSeq)) {
            params.put("third_bg_img_seq", thirdBgImgSeq);
        }
        if (!TextUtils.isEmpty(this.property)) {
            params.put("property", property);
        }
        if (!TextUtils.isEmpty(this.dist)) {
            params.put("dist", dist);
        }
        if (!TextUtils.isEmpty(this.buscircleId)) {
            params.put("buscircle_id", buscircleId);
        }
        if (!TextUtils.isEmpty(this.district3)) {
            params.put("district_3", district3);
        }
        if (!TextUtils.isEmpty(this.district2)) {
            params.put("district_2", district2);
        }
        if (!TextUtils.isEmpty(this.order)) {
            params.put("order", order);
        }
        if (!TextUtils.isEmpty(this.seq)) {
            params.put("seq", seq);
        }
    }

    @Override
    protected String url() {
        // Built on each call from the AppBaseUrlConfig singleton, so a base URL change there
        // applies to the next request.
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/shop";
    }
    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception{
        // org.json getString throws JSONException when responseData is absent, and that exception
        // leaves through the throws clause; every later field is parsed from this one string.
        String json_responseData = json.getString("responseData");
        // Each read below parses json_responseData again with fastjson; getIntValue yields 0 for
        // an absent key, so a reply without has_more produces has_more 0.
        int cur_sort = JSON.parseObject(json_responseData).getIntValue("cur_sort");
        int cur_menu1_id =  JSON.parseObject(json_responseData).getIntValue("cur_menu1_id");
        String cur_district_id =  JSON.parseObject(json_responseData).getString("cur_district_id");
        int has_more =  JSON.parseObject(json_responseData).getIntValue("has_more");
        String is_push_product =  JSON.parseObject(json_responseData).getString("is_push_product");
        String is_push_text = JSON.parseObject(json_responseData).getString("is_push_text");
        // fastjson returns null for null text, so a missing product_info, push_product_info or
        // other list/object key leaves that ShopModel field null rather than empty.
        List<ProductInfo>  product_info = JSON.parseArray(JSON.parseObject(json_responseData).getString("product_info"), ProductInfo.class);
        List<ProductInfo>  push_product_info = JSON.parseArray(JSON.parseObject(json_responseData).getString("push_product_info"), ProductInfo.class);
        String arrScreen = JSON.parseObject(json_responseData).getString("arrScreen");
        String menu_background = JSON.parseObject(json_responseData).getString("menu_background");
        ItemInfo item_info = JSON.parseObject(JSON.parseObject(json_responseData).getString("item_info"), ItemInfo.class);
        // brand stays null when arrScreen is absent or empty; otherwise arrScreen is parsed as an
        // object and only its nested brand array is kept, as ScreenModel items.
        List<ScreenModel> brand = null;
        if (!TextUtils.isEmpty(arrScreen)) {
            brand = JSON.parseArray(JSON.parseObject(arrScreen).getString("brand"), ScreenModel.class);
        }
        List<Menu1FilerModel> menu1_info = JSON.parseArray(JSON.parseObject(json_responseData).getString("menu1_info"), Menu1FilerModel.class);
        SecondAdditional additional = JSON.parseObject(JSON.parseObject(json_responseData).getString("additional"), SecondAdditional.class);
        // A second, top-level brand array, separate from the one nested in arrScreen: this one is
        // parsed as ArrScreen.Brand and goes to setBrandList, while the nested one goes to
        // setBrand.
        List<ArrScreen.Brand> brandList = JSON.parseArray(JSON.parseObject(json_responseData).getString("brand"), ArrScreen.Brand.class);
        ItemVideoModel video = JSON.parseObject(JSON.parseObject(json_responseData).getString("video"), ItemVideoModel.class);
        //解析
        ShopModel shopModel = new ShopModel();
        shopModel.setBrandList(brandList);
        shopModel.setCur_sort(cur_sort);
        shopModel.setCur_menu1_id(cur_menu1_id);
        shopModel.setCur_district_id(cur_district_id);
        shopModel.setHas_more(has_more);
        shopModel.setIs_push_product(is_push_product);
        shopModel.setIs_push_text(is_push_text);
        shopModel.setProduct_info(product_info);
        shopModel.setPush_product_info(push_product_info);
        shopModel.setBrand(brand);
        // These five values are assigned to public ShopModel fields directly instead of through
        // setters.
        shopModel.menu1_info = menu1_info;
        shopModel.menu_background = menu_background;
        shopModel.item_info =item_info;
        shopModel.additional = additional;
        shopModel.video = video;
        // has_video is stored as the raw string from responseData, with no conversion to a number
        // or boolean.
        shopModel.has_video = JSON.parseObject(json_responseData).getString("has_video");
        // Pairs the filled model with this request object in the success response.
        return HttpResponse.success(MainItemSecondRequest.this, shopModel);
    }
}
