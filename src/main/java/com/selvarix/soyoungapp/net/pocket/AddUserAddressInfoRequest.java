/*
 * Sends a new address to the V4 users endpoint: recipient name, mobile, province, city, district,
 * street address and a type. onSetParameter maps these fields to the server's snake_case keys.
 * onResponseSuccess records errorCode in resultCode and the server's result value in result, and
 * passes a message to the listener.
 */
package com.selvarix.soyoungapp.net.pocket;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AddUserAddressInfoRequest extends HttpJsonRequest<String> {
    /**
     * Both outputs start empty, so readers never see null before a reply arrives. resultCode
     * becomes "0" on success and the server errorCode otherwise.
     */
    public String resultCode = "";
    public String result = "";

    private String userName;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    private String type;

    public AddUserAddressInfoRequest(String userName, String mobile, String province, String city, String district, String address, String type,HttpResponse.Listener<String> listener) {
        super(listener);
        this.userName = userName;
        this.mobile = mobile;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.type = type;

    }

    @Override
    protected int method() {
        return 1;
    }


    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        String msg = "";
        resultCode = jsonObject.optString("errorCode");
        if ("0".equals(resultCode)) {
            // optJSONObject yields null when responseData is missing, so this line then throws,
            // and the exception leaves the method through its throws clause.
            result = jsonObject.optJSONObject("responseData").optString("result");
            msg = "添加成功";
            resultCode = "0";
        } else {
            msg = jsonObject.optString("errorMsg");
        }
        return HttpResponse.success(this, msg);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        // type is sent exactly as given, with no default value, unlike in the update request.
        try {
            map.put("type", type);
            map.put("mobile", mobile);
            map.put("user_name", userName);
            map.put("province", province);
            map.put("city", city);
            map.put("district", district);
            map.put("address", address);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/users/adduseraddressinfo");
    }
}
