/*
 * Asks the v8 /posts/GetsGroupInfo endpoint for a page of group posts near a given location and
 * parses the reply into a GetRecoverPostNewModel. The two constructors fill different fields: the
 * first sets cycleId, and the second sets ext, order_new, video_yn and part. onSetParameter sends
 * the shared fields every time and each optional field only when it is non-empty. parseResponse
 * copies the root errorCode, errorMsg and the raw responseData text onto the model.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.ParseError;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.model.GetRecoverPostNewModel;

import java.util.HashMap;

public class GetRecoverPostNewRequest extends HttpStringRequest<GetRecoverPostNewModel> {


    private String groupId;             //int 圈子group
    private String index;               //int 开始页
    private String range;
    private String cycleId;
    private String lng;                 //float 经纬度
    private String lat;                 //float 经纬度
    private String orderNew;
    private String videoYn;
    private String fromAction = "";

    private String ext;
    private String part;


    /**
     * Leaves orderNew, videoYn, ext and part null. As a result, order_new and video_yn go into the
     * map with null values, and ext and part are skipped.
     */
    public GetRecoverPostNewRequest(String fromAction, String lng, String lat, String group_id, String limit_index, String limit,
                                    String cycleId, HttpResponse.Listener<GetRecoverPostNewModel> listener) {
        super(listener);
        this.groupId = group_id;
        this.index = limit_index;
        this.range = limit;

        this.lng = lng;
        this.lat = lat;
        this.fromAction = fromAction;
        this.cycleId = cycleId;
    }

    /**
     * Leaves cycleId null, so requests built here never send cycle_id.
     */
    public GetRecoverPostNewRequest(String fromAction, String lng, String lat, String group_id, String ext, String limit_index, String limit,
                                    String order_new, String videoYn, String part, HttpResponse.Listener<GetRecoverPostNewModel> listener) {
        super(listener);
        this.groupId = group_id;
        this.index = limit_index;
        this.range = limit;

        this.lng = lng;
        this.lat = lat;
        this.orderNew = order_new;
        this.videoYn = videoYn;
        this.fromAction = fromAction;
        this.ext = ext;
        this.part = part;
    }


    @Override
    public HttpResponse parseResponse(String rawResult) {
        GetRecoverPostNewModel getRecoverPostNewModel = new GetRecoverPostNewModel();

        // A body that doesn't parse, or has no responseData, goes to the listener as a parse error.
        try {
            final JSONObject object = JSON.parseObject(rawResult);
            final String rootErrorCode = object.getString("errorCode");
            final String rootErrorMsg = object.getString("errorMsg");
            final String responseData = object.getString("responseData");

            // The root errorCode is copied without being checked. A reply that carries a server
            // error still reaches the listener as a success, so the listener must test errorCode.
            getRecoverPostNewModel = JSON.parseObject(responseData, GetRecoverPostNewModel.class);
            getRecoverPostNewModel.errorCode = rootErrorCode;
            getRecoverPostNewModel.errorMsg = rootErrorMsg;
            // resultStr keeps the unparsed responseData text alongside the parsed fields.
            getRecoverPostNewModel.resultStr = responseData;

        } catch (Exception e) {
            e.printStackTrace();
            return HttpResponse.error(this, new ParseError(e));
        }
        return HttpResponse.success(this, getRecoverPostNewModel);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // These seven keys are put whether or not their values are null, and HashMap keeps null
        // values as entries.
        params.put("group_id", groupId);
        params.put("index", index);
        params.put("range", range);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("order_new", orderNew);
        params.put("video_yn", videoYn);

        // Optional keys are guarded by TextUtils.isEmpty, so null and "" both leave the key out; a
        // cycleId of "" sends no cycle_id.
        if (!TextUtils.isEmpty(cycleId)) {
            params.put("cycle_id", cycleId);
        }

        if (!TextUtils.isEmpty(fromAction)) {
            params.put("from_action", fromAction);
        }

        if (!TextUtils.isEmpty(ext)) {
            params.put("ext", ext);
        }

        if (!TextUtils.isEmpty(part)) {
            params.put("part", part);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/posts/GetsGroupInfo";
    }
}
