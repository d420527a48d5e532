/*
 * Requests one page of goods for a doctor or hospital, narrowed by menu_id, and parses the reply
 * into a GoodsListBean. Type 0 uses the doctor endpoint with id. Types 1 and 2 use the hospital
 * endpoint with hospital_id. Any other type gets an empty URL and sends no id parameter at all.
 * The reply is parsed only when errorCode is "0", and the error fields are copied onto the
 * returned bean in every case.
 */
package com.selvarix.soyoungapp.main.mine.doctor.req;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.GsonUtils;
import com.selvarix.soyoungapp.main.mine.doctor.entity.GoodsListBean;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class ProdoctRequest extends HttpJsonRequest<GoodsListBean> {
    private String targetId;
    /**
     * Fixed page size, sent as text in range.
     */
    private int pageSize = 20;
    private String pageIndex;
    private String menuId;
    private int type; // 0 医生，1、2 医院
    /**
     * Passed through unchanged as is_home; this class gives it no meaning.
     */
    private String isHome;

    public ProdoctRequest(String isHome, int type, String targetId, String pageIndex, String menuId, HttpResponse.Listener<GoodsListBean> listener) {
        super(listener);
        this.targetId = targetId;
        this.pageIndex = pageIndex;
        this.menuId = menuId;
        this.type = type;
        this.isHome = isHome;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        if (type == 0) {
            return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.DOCTORS_PRODUCT);
        } else if (type == 1 || type == 2) {
            return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.HOSPITALS_PRODUCT);
        } else {
            // Types other than 0, 1 and 2 fall here and get an empty URL instead of either
            // endpoint.
            return "";
        }

    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // A fresh bean is the fallback for non-zero codes, so this method never hands the listener
        // null.
        GoodsListBean bean = new GoodsListBean();
        String errorCode = response.optString("errorCode");
        String errorMsg = response.optString("errorMsg");
        if("0".equals(errorCode)){
            JSONObject responseData = response.getJSONObject("responseData");
            // Replaces the fallback bean with the one Gson builds from responseData.
            bean = GsonUtils.fromJson2(responseData.toString(), GoodsListBean.class);
        }
        bean.errorCode = errorCode;
        bean.errorMsg = errorMsg;
        return HttpResponse.success(this,bean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        if (type == 0) {
            // The id key differs by target: id for doctors, hospital_id for hospitals, and none
            // for other types.
            params.put("id", targetId);
        } else if (type == 1 || type == 2) {
            params.put("hospital_id",targetId);
        }

        params.put("index", pageIndex);
        // menuId is put as given, even when null.
        params.put("menu_id", menuId);
        params.put("range",pageSize + "");
        params.put("is_home",isHome);
    }
}
