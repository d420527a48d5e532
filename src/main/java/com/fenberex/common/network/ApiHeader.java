/*
 * Builds the shared request data for the app's HTTP calls: a User-Agent header and a signed,
 * key-sorted parameter map. getCommonParasm merges caller parameters with user, location, device
 * and app fields. getParamsString then joins the non-empty pairs in key order and drops the empty
 * ones, and that text, prefixed with the sign value, is hashed into "_sign". getUserAgent feeds
 * both PublicApiHeader and request builders elsewhere.
 */
package com.fenberex.common.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.sign.SignController;
import com.fenberex.common.util.divice.ChannelUtil;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.util.encrypt.MD5;
import com.fenberex.common.utils.AppUtils;
import com.fenberex.common.utils.Utils;
import com.selvarix.soyoungapp.net.base.URLMd5;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ApiHeader {

    /**
     * Compared in getCommonParasm to pick the app_id sent with each request; any other package
     * gets the default id.
     */
    public static final String PACKAGE_NAME_MOCK_PERI = "com.selvarix.soyoungapp.peri";
    public static final String PACKAGE_NAME_MOCK_DIARY = "com.selvarix.soyoungapp.diary";
    public static final String PACKAGE_NAME_TW = "com.selvarix.tw";

    private final PublicApiHeader mPublicApiHeader = new PublicApiHeader();

    public PublicApiHeader getPublicApiHeader() {
        return mPublicApiHeader;
    }

    /**
     * 获取默认header值
     */
    public static final class PublicApiHeader {

        /**
         * Holds the User-Agent once the holder is built; the field is public and mutable, so
         * callers can clear or replace it.
         */
        public HashMap<String, String> header_value = getDefaultHeaderValue();

        public HashMap<String, String> getHeader_value() {
            // An emptied map, for example after a caller's clear(), is rebuilt rather than
            // returned empty.
            if (header_value.isEmpty()) {
                header_value = getDefaultHeaderValue();
            }
            return header_value;
        }

        public void updateHeaderUrl() {
            header_value = getDefaultHeaderValue();
        }

        private HashMap<String, String> getDefaultHeaderValue() {
            HashMap<String, String> client_para = new HashMap<>();
            client_para.put("User-Agent", ApiHeader.getUserAgent());
            return client_para;
        }
    }

    private static class ApiHeaderLoader {
        private static final ApiHeader INSTANCE = new ApiHeader();
    }

    private ApiHeader() {
    }

    public static ApiHeader getInstance() {
        return ApiHeaderLoader.INSTANCE;
    }

    /**
     * 生成requestId 的MD5
     */
    private static String createRequestId(String packageName) {
        // The time is in milliseconds, so two calls for the same package within one millisecond
        // give the same id.
        String mTime = System.currentTimeMillis() + "";
        String str = packageName + mTime;
        return MD5.md5Hex(str);
    }

    /**
     * 获取Channel id
     */
    public static String getChannelID(Context context) {
        // Debug builds always report "fenberex". Release builds fall back to it when no channel is
        // found.
        return AppUtils.isDebug() ? "fenberex" : ChannelUtil.getChannelOrDefault(context, "fenberex");
    }

    /**
     * 获取公共参数
     */
    public static TreeMap<String, String> getCommonParasm(HashMap<String, String> paramMap, String packageName) {
        // TreeMap keeps the keys sorted, which fixes the order in which getParamsString joins them
        // for the signature.
        TreeMap<String, String> parmas = new TreeMap<>();
        if (paramMap != null) {
            parmas.putAll(paramMap);
        }
        UserInfo user = UserDataSource.getInstance().getUser();
        // A uid from the caller wins. Otherwise the logged-in user's uid is used, or "0" when
        // there is no user or the uid is empty, so uid is never missing.
        if (TextUtils.isEmpty(parmas.get("uid"))) {
            if (user != null) {
                String id = user.getUid();
                if (!TextUtils.isEmpty(id))
                    parmas.put("uid", id);
                else
                    parmas.put("uid", "0");
            } else {
                parmas.put("uid", "0");
            }
        }
        // A token is added only for a logged-in user with a non-empty token; otherwise the key
        // stays empty and is dropped before signing.
        if (TextUtils.isEmpty(parmas.get("xy_token")) && user != null) {
            String token = user.getXy_token();
            if (!TextUtils.isEmpty(token)) {
                parmas.put("xy_token", token);
            }
        }

        if (TextUtils.isEmpty(parmas.get("lat"))) {
            parmas.put("lat", LocationHelper.getInstance().lat);
        }

        if (TextUtils.isEmpty(parmas.get("lng"))) {
            parmas.put("lng", LocationHelper.getInstance().lng);
        }
        if (TextUtils.isEmpty(parmas.get("cityId"))) {
            parmas.put("cityId", LocationHelper.getInstance().cityId);
        }
        String deviceToken = AppPreferencesHelper.getString("device_id");
        String xyToken = AppPreferencesHelper.getString("xy_device_token");
        String sydd = SignController.getInstance().getSign();
        String uuid = DeviceUtils.getDeviceUuid(Utils.getContext());
        String _time = "" + System.currentTimeMillis() / 1000;

        // From here on, values are put without checks and overwrite any caller entry with the same
        // key.
        parmas.put("sys", "2");
        parmas.put("lver", AppUtils.getVersionName());
        parmas.put("pinyin", ApiHeader.getChannelID(Utils.getContext()));
        int appId;
        // Example: PACKAGE_NAME_TW gives app_id "39", while a null or unknown package gives "2".
        if (PACKAGE_NAME_MOCK_DIARY.equals(packageName)) {
            appId = 40;
        } else if (PACKAGE_NAME_TW.equals(packageName)) {
            appId = 39;
        } else if (PACKAGE_NAME_MOCK_PERI.equals(packageName)) {
            appId = 50;
        } else {
            appId = 2;
        }
        parmas.put("app_id", appId + "");
        parmas.put("device_id", deviceToken);
        parmas.put("xy_device_token", xyToken);
        parmas.put("uuid", uuid);
        parmas.put("_time", _time);
        parmas.put("request_id", createRequestId(packageName));

        String signSb = "";
        // The sign value is hashed as the prefix "_sydd=...&" ahead of the sorted pairs, but it is
        // not itself put into the map.
        String sign = "_sydd=" + sydd + "&";

        // This call also removes empty-valued entries from parmas, so the returned map holds
        // exactly the signed pairs plus _sign.
        String sourceStr = getParamsString(parmas);
        if (sourceStr.length() > 1) {
            signSb = URLMd5.md5(sign + sourceStr);
            parmas.put("_sign", signSb);
        }
        return parmas;
    }

    /**
     * 拼接非空参数，值为空的参数会从params中移除
     */
    @NonNull
    public static String getParamsString(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuffer encodedParams = new StringBuffer();

        Set<Map.Entry<String, String>> entrys = params.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entrys.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();
            String value = next.getValue();
            // Null or empty values are removed from the passed map itself, not just skipped, so
            // the map must be mutable.
            if (!TextUtils.isEmpty(value)) {
                // An adinfo value, with the key in any letter case, is URL-decoded first, so its
                // decoded form is what gets signed.
                if ("adinfo".equalsIgnoreCase(key)) {
                    value = URLDecoder.decode(value);
                }
                // Each pair is written with a leading '&', which substring(1) drops. For example,
                // {a=1, b="", c=3} gives "a=1&c=3" and removes b from the map.
                encodedParams.append("&");
                encodedParams.append(key);
                encodedParams.append("=");
                encodedParams.append(value);
            } else {
                iterator.remove();
                params.remove(key);
            }
        }
        if (encodedParams.length() == 0) {
            return "";
        }
        return encodedParams.substring(1);
    }

    public static String getUserAgent() {
        StringBuffer sb = new StringBuffer();
        try {
            // A missing http.agent property makes length() throw, and the catch turns that into
            // the fixed fallback.
            String userAgent = System.getProperty("http.agent");
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                if (c > '\u001f' && c < '\u007f') {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
            return sb.toString();
        } catch (Exception e) {
            return "FenbeRex";
        }
    }
}
