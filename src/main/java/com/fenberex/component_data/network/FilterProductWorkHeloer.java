/*
 * Builds form-parameter maps for the filter and product-list endpoints and posts them through
 * AppApiHelper.post, which returns the JSON response as an Observable. The holder class creates
 * the single instance on the first getInstance3 call. Most fields are copied from the request bean
 * unchanged, and a few optional ones are added only when non-empty.
 */
package com.fenberex.component_data.network;

import android.text.TextUtils;

import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.RequestFilterBean;
import com.fenberex.component_data.entity.RequestProductBean;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

public class FilterProductWorkHeloer extends AppApiHelper {
    private String filtersUrl;

    /**
     * Holder idiom: INSTANCE is created once, when this class is first accessed, with no explicit
     * locking.
     */
    private static class FilterProductWorkHeloerLoader {
        private static final FilterProductWorkHeloer INSTANCE = new FilterProductWorkHeloer();
    }

    private FilterProductWorkHeloer() {
        // The base URL is read once here, so a later base URL change does not reach fetchFilters;
        // fetchProducts reads it on every call.
        filtersUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/filters";
    }

    public static FilterProductWorkHeloer getInstance3() {
        return FilterProductWorkHeloerLoader.INSTANCE;
    }

    public Observable<JSONObject> fetchFilters(RequestFilterBean bean) {
        HashMap<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns the vip value into text, so 1 becomes "1".
        map.put("is_vip", bean.getVip()+"");
        map.put("filter_type", bean.getFilter_type());
        map.put("district_id", bean.getDistrictId());
        // The district id is sent under both district_id and id.
        map.put("id", bean.getDistrictId());
        // tag_id, gong_yn and tuan_yn are left out when empty or null, while the other fields are
        // put even when their getter returns null.
        if (!TextUtils.isEmpty(bean.getTagId())) {
            map.put("tag_id", bean.getTagId());
        }
        map.put("item_id", bean.getItemId());
        map.put("menu1_id", bean.getMenu1Id());
        map.put("menu2_id", bean.getMenu2Id());
        map.put("effect_id", bean.getEffectId());
        if (!TextUtils.isEmpty(bean.getGongYn())) {
            map.put("gong_yn", bean.getGongYn());
        }
        if (!TextUtils.isEmpty(bean.getTuanYn())) {
            map.put("tuan_yn", bean.getTuanYn());
        }
        map.put("free_activity", bean.getFree_activity());
        return post(filtersUrl, map);
    }

    public Observable<JSONObject> fetchProducts(RequestProductBean bean, String urlString) {
        HashMap<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(bean.getIndex()));
        map.put("range", bean.getRange());
        map.put("sort", bean.getSort());
        map.put("menu1_id", bean.getMenu1Id());
        map.put("menu2_id", bean.getMenu2Id());
        map.put("item_id", bean.getItemId());
        map.put("effect_id", bean.getEffectId());
        map.put("tag_id", bean.getTag());
        map.put("district_id", bean.getDistrictId());
        // The index goes out twice, as both index and begin.
        map.put("begin", String.valueOf(bean.getIndex()));
        map.put("icon_id", bean.getIconId());
        map.put("icon_type", bean.getIconType());
        map.put("service", bean.getService());
        map.put("coupon", bean.getCoupon());
        map.put("minprice", bean.getMinPrice());
        map.put("maxprice", bean.getMaxPrice());
        map.put("group", bean.getGroup());
        map.put("brand", bean.getBrand());
        map.put("AdPos", bean.getAdpos());
        map.put("from_action", bean.getAction());
        map.put("property", bean.getProperty());
        map.put("dist", bean.getDist());
        map.put("buscircle_id", bean.getBuscircleId());
        map.put("district_3", bean.getDistrict3());
        map.put("district_2", bean.getDistrict2());
        // admin_set is the only optional field here; it is sent only when non-empty.
        if (!TextUtils.isEmpty(bean.getAdmin_set())) {
            map.put("admin_set", bean.getAdmin_set());
        }
        // The caller supplies the endpoint path, and it is joined to the base URL with no
        // separator added.
        return post(AppBaseUrlConfig.getInstance().getBaseUrl() + urlString, map);
    }
}
