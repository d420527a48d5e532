/*
 * Sends edited fields for the address identified by id to the V4 update endpoint. onSetParameter
 * fills the snake_case keys and defaults an empty type to "0". onResponseSuccess turns the reply
 * into a message and leaves the outcome in resultCode.
 */
package com.selvarix.soyoungapp.net.pocket;

import android.text.TextUtils;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateUserAddressInfoRequest extends HttpJsonRequest<String> {


    /**
     * After a reply it holds "0" when errorCode is "0" and result is "1". It holds the result
     * value when errorCode is "0" but result differs, and the errorCode otherwise.
     */
    public String resultCode = "";

    private String id;
    private String userName;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    private String type;

    public UpdateUserAddressInfoRequest(String id,String userName, String mobile, String province, String city, String district, String address, String type,HttpResponse.Listener<String> listener) {
        super(listener);
        this.id = id;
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
            resultCode = jsonObject.optJSONObject("responseData").optString("result");
            // With any result other than "1", msg stays empty while the listener still receives a
            // success response.
            if("1".equals(resultCode)){
                msg = "修改成功";
                resultCode = "0";
            }

        } else {
            msg = jsonObject.optString("errorMsg");
        }
        return HttpResponse.success(this, msg);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        try {
            // TextUtils.isEmpty covers both null and the empty string, so a missing type is sent
            // as "0". The field itself is overwritten, so sending the request again also uses "0".
            if(TextUtils.isEmpty(type)){
                type = "0";
            }
            map.put("type", type);
            map.put("id", id);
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
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/users/updateuseraddressinfo");
    }
}
