/*
 * Asks the v8 /posts/GetsGroupPhotoInfo endpoint for a page of group photo data near a location
 * and parses responseData into a GetRecoverPostNewModel. The constructor stores the paging,
 * location, ordering and from_action values. onSetParameter sends all of them except from_action
 * every time, and parseResponse also keeps the raw responseData text on the request.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.model.GetRecoverPostNewModel;

import java.util.HashMap;

public class GetRecoverPostPhotoRequest extends HttpStringRequest<GetRecoverPostNewModel> {

    private String groupId;         //int 圈子group
    private String index;           //int 开始页
    private String range;
    private String lng;             //float 经纬度
    private String lat;             //float 经纬度
    private String orderNew;
    private String fromAction = "";
    /**
     * Holds the raw responseData text of the last parsed reply. It is assigned before model
     * parsing, so it is set even if that parsing then throws.
     */
    public String responseData = "";

    public GetRecoverPostPhotoRequest(String fromAction, String lng, String lat, String group_id, String limit_index, String limit, String order_new, HttpResponse.Listener<GetRecoverPostNewModel> listener) {
        super(listener);
        this.groupId = group_id;
        this.index = limit_index;
        this.range = limit;

        this.lng = lng;
        this.lat = lat;
        this.orderNew = order_new;
        this.fromAction = fromAction;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/posts/GetsGroupPhotoInfo";
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // group_id through order_new are put even when null; only from_action is checked for
        // emptiness.
        params.put("group_id", groupId);
        params.put("index", index);
        params.put("range", range);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("order_new", orderNew);

        if (!TextUtils.isEmpty(fromAction)) {
            params.put("from_action", fromAction);
        }
    }

    @Override
    public HttpResponse parseResponse(String rawResult) {

        try {
            responseData = JSON.parseObject(rawResult).getString("responseData");
            // Unlike GetRecoverPostNewRequest, this request does not copy the root errorCode and
            // errorMsg onto the model.
            GetRecoverPostNewModel getRecoverPostNewModel = JSON.parseObject(responseData, GetRecoverPostNewModel.class);

            return HttpResponse.success(this, getRecoverPostNewModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
