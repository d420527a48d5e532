/*
 * Requests a page of live streams for a menu from /live/GetMenuLiveList on the V8 server and
 * parses responseData into a LiveListModel for the listener. index, range and menu are always
 * sent; menu_level is optional.
 */
package com.selvarix.soyoungapp.net.mainpage;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.LiveListModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetMenuLiveListRequest extends HttpJsonRequest<LiveListModel> {

    private String index;
    private String range;
    private String menuLevel;
    private String menu;

    public GetMenuLiveListRequest(String index, String range, String menuLevel, String menu, HttpResponse.Listener<LiveListModel> listener) {
        super(listener);
        this.index = index;
        this.range = range;
        this.menuLevel = menuLevel;
        this.menu = menu;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jobject) throws Exception {
        // getString throws when responseData is missing, so the error travels out of this method
        // rather than yielding a null model.
        LiveListModel model = JSON.parseObject(jobject.getString("responseData"), LiveListModel.class);
        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("index", index);
        params.put("range", range);
        // menu is put even when null or empty, unlike menuLevel below.
        params.put("menu", menu);

        // menu_level is sent only for a non-empty menuLevel.
        if (!TextUtils.isEmpty(menuLevel)) {
            params.put("menu_level", menuLevel);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/GetMenuLiveList");
    }
}
