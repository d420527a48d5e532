/*
 * Fetches item comparison data and parses responseData into a PKItemListBean. compareType only
 * chooses which of two V4 endpoints is called, and the caller's map is sent unchanged.
 */
package com.selvarix.soyoungapp.net.projecttreasures;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.PKItemListBean;

import java.util.HashMap;

import org.json.JSONObject;

public class CompareItemRequest extends HttpJsonRequest<PKItemListBean> {
    private HashMap<String, String> params;
    /**
     * Endpoint selector; null is accepted and ends in the product comparison path.
     */
    private String compareType=null;

    public CompareItemRequest(HashMap<String, String> params,String compareType, HttpResponse.Listener<PKItemListBean> listener)
    {
        super(listener);
        this.params = params;
        this.compareType=compareType;

    }

    @Override
    protected int method()
    {
        return 1;
    }

    @Override
    protected String url() {

        String urlString =null;
        // Case-insensitive match on "0": compareType "0" goes to /item/compareitem, while "1",
        // "abc" or null (equalsIgnoreCase(null) is false) go to /item/CompareProductItem.
        if("0".equalsIgnoreCase(compareType)){
            urlString =AppBaseUrlConfig.getInstance().getV4ServerUrl("/item/compareitem");
        }else {
            urlString = AppBaseUrlConfig.getInstance().getV4ServerUrl("/item/CompareProductItem");
        }
        return urlString;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception
    {

        PKItemListBean restBean = JSON.parseObject(jsonObject.getString("responseData"), PKItemListBean.class);

        return HttpResponse.success(this, restBean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameters)
    {
        // Only the caller's entries are sent; compareType picks the URL and is never added as a
        // parameter.
        parameters.putAll(params);

    }

}
