/*
 * Fetches a page of doctor-say content from one of two v8 endpoints, chosen by comparing this
 * request's listType with the class-wide tagType. When they match, the request goes to
 * "/doctorsay/DoctorsayList", filters by tag_id and reads items from responseData's "date" key.
 * Otherwise it goes to "/doctors/DoctorSay", filters by id and reads "list". The four-argument
 * constructor copies tagType into listType, so it picks the first mode unless tagType changes
 * before the request runs.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSONArray;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

import java.util.HashMap;

import org.json.JSONObject;

public class DoctorListRequest extends HttpJsonRequest<DoctorMainBeanMode> {

    private int index;
    private int pageSize;
    private String filterValue;
    private int listType = 0;
    /**
     * Static and shared by every instance, and read again in url, onSetParameter and
     * onResponseSuccess. With the default -1, a request built with type -1 or through the
     * four-argument constructor takes the tag mode.
     */
    public static int tagType = -1;

    public DoctorListRequest(int type, int index, int pageSize, String filterValue,
                             HttpResponse.Listener<DoctorMainBeanMode> listener) {
        super(listener);
        this.index = index;
        this.pageSize = pageSize;
        this.filterValue = filterValue;
        // Any type other than the current tagType selects the "/doctors/DoctorSay" endpoint, the
        // "id" filter and the "list" key.
        this.listType = type;
    }

    public DoctorListRequest(int index, int pageSize, String filterValue,HttpResponse.Listener<DoctorMainBeanMode> listener) {
        super(listener);
        this.index = index;
        this.pageSize = pageSize;
        this.filterValue = filterValue;
        this.listType = tagType;
    }

    @Override
    protected String url() {
        return tagType == listType ?
                AppBaseUrlConfig.getInstance().getV8ServerUrl("/doctorsay/DoctorsayList") :
                AppBaseUrlConfig.getInstance().getV8ServerUrl("/doctors/DoctorSay");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        DoctorMainBeanMode comm = null;
        String errorCode = response.optString("errorCode");
        String errorMsg = response.optString("errorMsg");
        JSONObject responseData = response.getJSONObject("responseData");
        comm =  new DoctorMainBeanMode();
        comm.errorCode = errorCode;
        comm.errorMsg = errorMsg;
        // For example, errorCode "0" with responseData {"has_more":1,"date":[...]} in tag mode
        // gives has_more 1 and data from "date". A non-zero code leaves has_more and data at their
        // defaults but still carries errorCode and errorMsg.
        if (Integer.parseInt(errorCode) == 0 && responseData != null) {
            comm.has_more = responseData.optInt("has_more");
            String path = tagType == listType ? "date" : "list";
            comm.data = JSONArray.parseArray(responseData.optString(path), DoctorMainBeanMode.ContentMode.class);
        }
        return HttpResponse.success(this, comm);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("index", String.valueOf(index));
        params.put("range", String.valueOf(pageSize));
        // the tag list filters by tag_id, the other list by id
        String path = tagType == listType ? "tag_id" : "id";
        params.put(path, filterValue);
    }

}
