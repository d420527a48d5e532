/*
 * Requests one page of hot cases (diaries) for a doctor or a hospital and parses the reply into a
 * HotCaseListBean. targetType selects both the endpoint in url() and the key that carries targetId
 * in onSetParameter, so the two must stay in step: 0 means doctor, and 1 or 2 means hospital.
 * index picks the page, and the page size is fixed at 20.
 */
package com.selvarix.soyoungapp.main.mine.doctor.req;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.GsonUtils;
import com.selvarix.soyoungapp.main.mine.doctor.entity.HotCaseListBean;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * des:日记
 */
public class DiaryRequest extends HttpJsonRequest<HotCaseListBean> {
    private String targetId;
    private String index;
    private String menuId;
    /**
     * Sent as range. It is never changed after construction.
     */
    private int pageSize = 20;
    private int targetType;
    private String isHome;

    public DiaryRequest( String isHome, int targetType, String targetId, String index, String menuId,
                        HttpResponse.Listener<HotCaseListBean> listener) {
        super(listener);
        this.targetId=targetId;
        this.index=index;
        this.menuId=menuId;
        this.targetType=targetType;
        this.isHome=isHome;
    }

    /**
     * Returns the method code 1. Every request in this package does the same.
     */
    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jobj) throws Exception {
        // Starts from an empty bean, so a non-zero errorCode still yields a success result
        // carrying the code and message, with list and group_menu left null. Only code "0" parses
        // responseData, and if that object is missing, getJSONObject throws out of this method.
        String errorCode = jobj.optString("errorCode");
        String errorMsg = jobj.optString("errorMsg");
        HotCaseListBean diaryEntity = new HotCaseListBean();
        if ("0".equals(errorCode)) {
            JSONObject responseData = jobj.getJSONObject("responseData");
            diaryEntity = GsonUtils.fromJson2(responseData.toString(), HotCaseListBean.class);
        }
        diaryEntity.errorCode = errorCode;
        diaryEntity.errorMsg = errorMsg;
        return HttpResponse.success(this, diaryEntity);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        // type 0: doctor; types 1 and 2: hospital
        if (targetType == 0) {
            // Example: targetType 2 with targetId "88" puts hospital_id=88. Any targetType outside
            // 0 to 2 sends no target id at all.
            param.put("id", targetId);
        }else if (targetType == 1 || targetType == 2){
            param.put("hospital_id", targetId);
        }

        // index, menu_id and is_home are put exactly as passed. range is the page size as text, so
        // "20".
        param.put("index", index);
        param.put("menu_id", menuId);
        param.put("range", pageSize + "");
        param.put("is_home", isHome);
    }


    @Override
    protected String url() {
        // Returns an empty string for any targetType other than 0, 1 or 2, the same cases in which
        // onSetParameter adds no id.
        if (targetType == 0) {
            return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.DOCTORS_HOTCASE);
        }else if (targetType == 1 || targetType == 2){
            return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.HOSPITALS_HOTCASE);
        }
        return "";
    }
}
