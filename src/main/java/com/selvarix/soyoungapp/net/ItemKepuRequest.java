/*
 * Requests one page of content for a tag from the listkepubytag endpoint. It uses the same index
 * and range parameters, and the same DiscoverKepuModel parsing, as the interview request.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.zone.DiscoverKepuModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class ItemKepuRequest extends HttpJsonRequest<DiscoverKepuModel> {
    /**
     * This field is public and is read at parameter-building time, so the value it holds when
     * onSetParameter runs is the one sent.
     */
    public int index;
    private String tag;
    private int range = 10;

    public ItemKepuRequest(int index, String tag, HttpResponse.Listener<DiscoverKepuModel> listener) {
        super(listener);
        this.index = index;
        this.tag = tag;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Teams/listkepubytag");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("tag", tag);
        parameter.put("index", String.valueOf(index));
        parameter.put("range", String.valueOf(range));
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // The responseData string is handed to fastjson, which builds the model. range stays 10
        // because nothing reassigns it.
        DiscoverKepuModel informationItemMode = JSON.parseObject(jsonObject.getString("responseData"), DiscoverKepuModel.class);
        return HttpResponse.success(this, informationItemMode);
    }
}
