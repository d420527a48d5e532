/*
 * Adds the shared parameters to a request map: user identity, location, device and app details, a
 * time value, a signing key and a per-call request id. User and location keys are filled only when
 * the map lacks them or holds "", so values a request set itself win. The remaining keys are
 * always overwritten.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.util.encrypt.MD5;
import com.selvarix.soyoungapp.net.base.IParameterHandler;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.HashMap;

public class ParameterHandler implements IParameterHandler {

    /**
     * Hashes the salt followed by the current millisecond count, e.g. salt "x" at millis 42 hashes
     * "x42"; two calls within the same millisecond with the same salt give the same id.
     */
    private static String createRequestId(String salt) {
        String timestamp = "" + System.currentTimeMillis();
        return MD5.md5Hex(salt + timestamp);
    }

    @Override
    public void handleParameters(HashMap<String, String> params) {
        UserInfo loginSp = UserDataSource.getInstance().getUser();
        String uuid = DeviceUtils.getDeviceUuid(Global.getAppContext());
        String _time = Tools.getTime();
        // uid, xy_token and cityId use explicit null/"" checks and lat and lng use
        // TextUtils.isEmpty; both forms fill the key only when it is null or empty.
        if ((params.get("uid") == null)
                || "".equals(params.get("uid"))) {
            params.put("uid", loginSp.getUid());
        }
        if ((params.get("xy_token") == null)
                || "".equals(params.get("xy_token"))) {
            params.put("xy_token", loginSp.getXy_token());
        }
        if (TextUtils.isEmpty(params.get("lat"))) {
            params.put("lat", LocationHelper.getInstance().latitude);
        }
        if (TextUtils.isEmpty(params.get("lng"))) {
            params.put("lng", LocationHelper.getInstance().longitude);
        }
        // From here keys are put without checking, so any value a request set for sys, lver,
        // pinyin, app_id, device_id, xy_device_token, uuid, _time, _key or request_id is replaced.
        params.put("sys", "2");
        params.put("lver", DeviceUtils.getVersionName(Global.getAppContext()));
        params.put("pinyin", Tools.getChannelID(Global.getAppContext()));
        // The first comparison is between two equal string literals, so it is always true and
        // app_id is always "40".
        params.put("app_id",
                "com.selvarix.soyoungapp.diary".equals("com.selvarix.soyoungapp.diary") ? "40"
                : "com.selvarix.tw".equals("com.selvarix.soyoungapp.diary") ? "39"
                : "com.selvarix.soyoungapp.peri".equals("com.selvarix.soyoungapp.diary") ? "50" : "2");
        params.put("device_id", Tools.getDevice_id());
        params.put("xy_device_token", Tools.getXy_device_token(Global.getAppContext()));
        params.put("uuid", uuid);
        params.put("_time", _time);
        params.put("_key", Tools.getHttpSign(Global.getAppContext()));
        if ((params.get("cityId") == null) || "".equals(params.get("cityId"))) {
            params.put("cityId", LocationHelper.getInstance().cityId);
        }
        // Computed last and fresh on every call, so each handled map gets its own id.
        params.put("request_id", createRequestId("com.selvarix.soyoungapp.diary"));

    }
}
