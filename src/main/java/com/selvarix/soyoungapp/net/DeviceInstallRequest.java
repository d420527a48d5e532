/*
 * Registers the installed device with the server and stores the identifiers it returns.
 * onSetParameter gathers push, device, build, app version, channel, key, MAC, UUID and anti-fraud
 * identifiers, URL-encoding most of them. On error code 0, onResponseSuccess saves device_id,
 * xy_device_token, update_cache_time and search_gray_level through AppPreferencesHelper. In every
 * case it returns a CallBackModel that carries only the error code.
 */
package com.selvarix.soyoungapp.net;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.ishumei.smantifraud.SmAntiFraud;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.ChannelUtil;
import com.fenberex.common.util.divice.DeviceUtils;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class DeviceInstallRequest extends HttpJsonRequest<CallBackModel> {

    public DeviceInstallRequest(HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
    }

    public static String getChannel(Context context ) {
        // Falls back to "fenberex" when no channel can be read.
        return ChannelUtil.getChannelOrDefault(context,"fenberex");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject root) throws Exception {

        JSONObject data = root.optJSONObject("responseData");
        // optInt returns 0 when errorCode is absent, so a missing code is handled like success.
        int errorCode = root.optInt("errorCode");
        if (errorCode == 0) {
            // getInt needs update_cache_time on success; because it runs before the puts, a
            // missing value throws and nothing below is saved.
            int update_cache_time = data.getInt("update_cache_time");
            String device_id = data.optString("device_id");
            String xy_device_token = data.optString("xy_device_token");
            String _search_gray_level = data.optString("search_gray_level");

            AppPreferencesHelper.put("device_id", device_id);
            AppPreferencesHelper.put("xy_device_token", xy_device_token);
            AppPreferencesHelper.put("update_cache_time", update_cache_time);
            // An empty gray level is stored as "0", so readers always find a value.
            AppPreferencesHelper.put("search_gray_level", TextUtils.isEmpty(_search_gray_level) ? "0" : _search_gray_level);
        }

        CallBackModel cmodel = new CallBackModel();
        // Only errorCode is filled, as text (0 becomes "0"), and the listener gets success
        // whatever the code.
        cmodel.errorCode = errorCode + "";
        return HttpResponse.success(this, cmodel);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        try {
            params.put("registrationId", JPushInterface.getRegistrationID(Global.getAppContext()));
            params.put("device_token", URLEncoder.encode(DeviceUtils.getDeviceId2(Global.getAppContext()), "UTF-8"));
            params.put("device_model", URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
            params.put("device_name", URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
            params.put("device_version", URLEncoder.encode(android.os.Build.VERSION.RELEASE, "UTF-8"));
            params.put("app_version", URLEncoder.encode(DeviceUtils.getVersionName(Global.getAppContext()), "UTF-8"));
            // Starts as "2" and is replaced by "1" for version names that end in "test".
            params.put("development", "2");
            boolean isTest = DeviceUtils.getVersionName(Global.getAppContext()).endsWith("test");
            if (isTest) {
                params.put("development", "1");
            }
            params.put("channel", URLEncoder.encode(getChannel(Global.getAppContext()), "UTF-8"));
            params.put("key", URLEncoder.encode(FlagSpUtils.getDeviceKey(Global.getAppContext()), "UTF-8"));
            params.put("mac", URLEncoder.encode(DeviceUtils.getWifiMacAddress(Global.getAppContext()), "UTF-8"));
            // uuid, registrationId and sm_device_id are put without URL encoding, unlike the
            // values around them.
            params.put("uuid", DeviceUtils.getDeviceUuid(Global.getAppContext()));
            params.put("sm_device_id", SmAntiFraud.getDeviceId());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/device/install");
    }
}
