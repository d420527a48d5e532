/*
 * Sends an order, item and completion date to the server under four form keys and hands the raw
 * JSON reply straight to the listener. The base request class builds the call from method(), url()
 * and onSetParameter(), then passes the parsed body to onResponseSuccess(). The four fields are
 * set once in the constructor and are read only when the parameters are filled.
 */
package com.selvarix.soyoungapp.ui.main.calendar.req;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class AddUserExperItemRequest extends HttpJsonRequest<JSONObject> {
    private String pid;
    private String order_id;
    private String item_id;
    private String completed_date;

    public AddUserExperItemRequest(String pid, String order_id, String item_id, String completed_date, HttpResponse.Listener<JSONObject> listener) {
        super(listener);
        this.pid = pid;
        this.order_id = order_id;
        this.item_id = item_id;
        this.completed_date = completed_date;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.ADD_USEREXPERITEM);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // No error code is checked here, so the listener receives the whole reply as a success,
        // including any error fields the server sent.
        return HttpResponse.success(this, jsonObject);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("order_id", order_id);
        parameter.put("pid", pid);
        parameter.put("item_id", item_id);
        parameter.put("completed_date", completed_date);
    }
}
