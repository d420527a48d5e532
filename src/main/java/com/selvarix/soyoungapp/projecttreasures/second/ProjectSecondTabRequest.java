/*
 * Requests one page of items under a first- and second-level menu. The constructor stores the page
 * index and both menu ids, onSetParameter sends them together with a range of 20, and
 * onResponseSuccess maps the responseData field onto a ProjectSecondTabBaseBean that goes to the
 * listener through HttpResponse.success.
 */
package com.selvarix.soyoungapp.projecttreasures.second;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondTabBaseBean;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class ProjectSecondTabRequest extends HttpJsonRequest<ProjectSecondTabBaseBean> {
    private String menu1_id;
    private String index;
    private String menu2_id;
    /**
     * Fixed at 20 here; no constructor argument or setter changes it.
     */
    private String range = "20";

    public ProjectSecondTabRequest(String index, String menu1_id, String menu2_id, HttpResponse.Listener<ProjectSecondTabBaseBean> listener) {
        super(listener);
        this.menu1_id = menu1_id;
        this.index = index;
        this.menu2_id = menu2_id;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // responseData is read as a JSON string and parsed by fastjson. A missing field or
        // malformed JSON throws, and the exception propagates out of this method.
        ProjectSecondTabBaseBean model = JSON.parseObject(response.getString("responseData"), ProjectSecondTabBaseBean.class);
        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("menu1_id", menu1_id);
        params.put("menu2_id", menu2_id);
        params.put("index", index);
        params.put("range", range);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.ITEM_MENU_ITEM);
    }
}
