/*
 * Loads a category page by POSTing channel_id, the current city id and split_wz to the V8 server,
 * choosing between the first-class and second-class page endpoints from classLevel. The reply's
 * responseData is parsed into a MainItemFirstModel with no errorCode check.
 */
package com.selvarix.soyoungapp.net.mainpage;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.plugin.LocationHelper;
import com.selvarix.soyoungapp.model.main.MainItemFirstModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class FirstClassPageRequest extends HttpJsonRequest<MainItemFirstModel> {

    private String channelId;
    private String classLevel;

    public FirstClassPageRequest(String classLevel, String channelId, HttpResponse.Listener<MainItemFirstModel> listener) {
        super(listener);
        this.channelId = channelId;
        this.classLevel = classLevel;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jobject) throws Exception {
        MainItemFirstModel mainItemFirstModel = JSON.parseObject(jobject.getString("responseData"), MainItemFirstModel.class);
        return HttpResponse.success(this, mainItemFirstModel);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("channel_id", channelId);
        // city_id is read from the LocationHelper singleton when the parameters are built, not
        // when the request is constructed.
        params.put("city_id", LocationHelper.getInstance().cityId);
        params.put("split_wz","1");
    }

    @Override
    protected String url() {
        // Only the exact string "2" selects the second-class endpoint; "1", null or anything else
        // falls through to firstClassPage.
        if ("2".equals(classLevel)) {
            return AppBaseUrlConfig.getInstance().getV8ServerUrl("/iconIndex/secondClassPage");
        }
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/iconIndex/firstClassPage");
    }

}
