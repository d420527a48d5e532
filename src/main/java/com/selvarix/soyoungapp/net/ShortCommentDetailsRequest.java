/*
 * Loads one page of a short post's details by product_comment_id and returns a
 * ShortCommentDetailsData that always carries the server's errorCode and errorMsg. onSetParameter
 * sends the id, index and limit. onResponseSuccess parses responseData only when errorCode is "0";
 * otherwise it returns a blank data object that holds just the two error fields.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentDetailsData;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 短日记详情
 *
 */
public class ShortCommentDetailsRequest extends HttpJsonRequest<ShortCommentDetailsData> {

    public int index;
    private String product_comment_id;
    /**
     * The "10" default is always replaced by the constructor's int argument; for example, a limit
     * of 5 is stored and sent as "5".
     */
    private String limit = "10";

    public ShortCommentDetailsRequest(int index, String product_comment_id, int limit, HttpResponse.Listener<ShortCommentDetailsData> listener) {
        super(listener);
        this.index = index;
        this.product_comment_id = product_comment_id;
        this.limit = String.valueOf(limit);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.GET_SHORT_POSTS_INFO);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // errorCode is read as text and compared with "0" as a string below.
        String errorCode = jsonObject.getString("errorCode");
        String errorMsg = jsonObject.getString("errorMsg");

        ShortCommentDetailsData mDetailsData = new ShortCommentDetailsData();
        // Only a "0" code fills the object from responseData; any other code keeps the blank
        // object, so the listener can still read the error.
        if ("0".equals(errorCode)) {
            mDetailsData = JSON.parseObject(jsonObject.getString("responseData"), ShortCommentDetailsData.class);
        }

        // Set after the branch so both fields are present on either path.
        mDetailsData.errorCode = errorCode;
        mDetailsData.errorMsg = errorMsg;
        return HttpResponse.success(this, mDetailsData);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        param.put("product_comment_id", product_comment_id);
        param.put("index", String.valueOf(index));
        param.put("limit", limit);
    }
}
