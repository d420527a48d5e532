/*
 * Loads a team list of the given type from the base URL plus /v4/teamlist. As an HttpStringRequest
 * it receives the raw reply text, parses it with fastjson, unwraps responseData and maps that into
 * a ZoneTeamListModel.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.zone.model.ZoneTeamListModel;

import java.util.HashMap;

public class TeamListRequest extends HttpStringRequest<ZoneTeamListModel> {

    private String type;
    private int index;
    private int range;

    public TeamListRequest(String type, int index ,int range, HttpResponse.Listener<ZoneTeamListModel> listener) {
        super(listener);
        this.type = type;
        this.index = index;
        // The range argument is not stored; for example, new TeamListRequest(t, 0, 50, l) still
        // sends range=20.
        this.range = 20;
    }

    @Override
    public HttpResponse parseResponse(String response) throws Exception {
        // getString returns a nested object as its JSON text, which the next line parses again
        // into the model.
        String responseData = JSON.parseObject(response).getString("responseData");
        ZoneTeamListModel model = JSON.parseObject(responseData, ZoneTeamListModel.class);
        return HttpResponse.success(this, model);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameters) {
        parameters.put("type", type);
        parameters.put("index", String.valueOf(index));
        parameters.put("range", String.valueOf(range));
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/teamlist";
    }

}
