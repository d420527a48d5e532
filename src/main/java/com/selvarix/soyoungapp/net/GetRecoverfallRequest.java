/*
 * Builds paged queries to the v8 /recover/getrecoverfall endpoint and gathers the reply into a
 * DiaryListResponseModel. Each of the five constructors sets index and range plus one group of
 * filters: other uid, item id, three filter strings with an optional prefetch flag, or display
 * order with hospital, doctor and type. Every other field keeps its "" or 0 default.
 * onSetParameter always sends index and range and adds any other field only when it is set, and
 * onResponseSuccess reads has_more, total, total_title and the list from responseData.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListResponseModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetRecoverfallRequest extends HttpJsonRequest<DiaryListResponseModel> {

    private String index;
    private String range;
    /**
     * The "" defaults let onSetParameter skip every filter that a constructor did not set.
     */
    private String itemId = "";
    private String otherUid = "";
    private String filter1 = "";
    private String filter2 = "";
    private String filter3 = "";
    private String displayOrder = "";
    private String hospitalId = "";
    private String doctorId = "";
    private String type = "";
    private String fromAction = "";
    private String calendarType = "";
    private String groupId = "";
    private int prefetch = 0;

    public GetRecoverfallRequest(String index, String range, String otherUid, HttpResponse.Listener<DiaryListResponseModel> listener) {
        super(listener);
        this.index = index;
        this.range = range;
        this.otherUid = otherUid;
    }

    /**
     * itemId comes first here, ahead of index and range, so the argument order differs from the
     * first constructor, which takes index first.
     */
    public GetRecoverfallRequest(String itemId, String index, String range, String s, HttpResponse.Listener<DiaryListResponseModel> listener) {
        super(listener);
        this.index = index;
        this.range = range;
        this.itemId = itemId;
    }

    public GetRecoverfallRequest(String fromAction, String index, String range, String filter1, String filter2, String filter3, int prefetch, HttpResponse.Listener<DiaryListResponseModel> listener) {
        super(listener);
        this.index = index;
        this.range = range;
        this.filter1 = filter1;
        this.filter2 = filter2;
        this.filter3 = filter3;
        this.fromAction = fromAction;
        this.prefetch = prefetch;
    }

    public GetRecoverfallRequest(String fromAction, String index, String range, String filter1, String filter2, String filter3, HttpResponse.Listener<DiaryListResponseModel> listener) {
        super(listener);
        this.index = index;
        this.range = range;
        this.filter1 = filter1;
        this.filter2 = filter2;
        this.filter3 = filter3;
        this.fromAction = fromAction;
    }

    public GetRecoverfallRequest(String index, String range, String displayOrder, String otherUid, String hospitalId, String doctorId, String type, HttpResponse.Listener<DiaryListResponseModel> listener) {
        super(listener);
        this.index = index;
        this.range = range;
        this.displayOrder = displayOrder;
        this.otherUid = otherUid;
        this.hospitalId = hospitalId;
        this.doctorId = doctorId;
        this.type = type;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/recover/getrecoverfall";
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("index", index);
        map.put("range", range);

        // from_action is sent only with the first page. A non-empty fromAction with index "0" adds
        // it; the same fromAction with index "20" does not.
        if (!TextUtils.isEmpty(fromAction) && "0".equals(index)) {
            map.put("from_action", fromAction);
        }

        if (!TextUtils.isEmpty(filter1) || !TextUtils.isEmpty(filter2) || !TextUtils.isEmpty(filter3)) {
            //过滤条件
            HttpManager.parseParams(filter1, map);
            HttpManager.parseParams(filter2, map);
            HttpManager.parseParams(filter3, map);
        }

        if (!TextUtils.isEmpty(otherUid)) {
            map.put("other_uid", otherUid);
        }

        if (!TextUtils.isEmpty(itemId)) {
            map.put("item_id", itemId);
        }

        if (!TextUtils.isEmpty(displayOrder)) {
            map.put("display_order", displayOrder);
        }

        if (!TextUtils.isEmpty(hospitalId)) {
            map.put("hospital_id", hospitalId);
        }

        if (!TextUtils.isEmpty(doctorId)) {
            map.put("doctor_id", doctorId);
        }

        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }

        if (!TextUtils.isEmpty(calendarType)) {
            map.put("calendar_type", calendarType);
        }

        if (!TextUtils.isEmpty(groupId)) {
            map.put("group_id", groupId);
        }

        // prefetch is sent only when it is 1, as "1"; any other value, including the default 0, is
        // left out.
        if (1 == prefetch) {
            map.put("prefetch", String.valueOf(prefetch));
        }

    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject result) throws Exception {
        final String responseData = result.getString("responseData");
        // responseData is parsed again for each field, and getIntValue yields 0 when has_more or
        // total is absent.
        final int has_more = JSON.parseObject(responseData).getIntValue("has_more");
        final int total = JSON.parseObject(responseData).getIntValue("total");
        final String total_title = JSON.parseObject(responseData).getString("total_title");
        // The list string is parsed as an array of DiaryListModelNew. total is assigned directly
        // while the other fields use setters.
        List<DiaryListModelNew> flowInfoModel = JSON.parseArray(JSON.parseObject(responseData).getString("list"), DiaryListModelNew.class);

        DiaryListResponseModel diaryListResponseModel = new DiaryListResponseModel();
        diaryListResponseModel.setHas_more(has_more);
        diaryListResponseModel.setList(flowInfoModel);
        diaryListResponseModel.total = total;
        diaryListResponseModel.setTotal_title(total_title);

        return HttpResponse.success(this, diaryListResponseModel);
    }
}
