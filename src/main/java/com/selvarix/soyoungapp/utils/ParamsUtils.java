/*
 * Fills a request parameter map in place with user, location, device and app values, then signs
 * it. Caller-supplied uid, lat, lng, xy_token and cityId are kept when non-empty, but the other
 * common fields are always overwritten. parseParamsSort then copies the map into key order, and
 * process joins those entries into a query string and stores its MD5 under _sign. Any change to
 * the map after this call therefore no longer matches the signature.
 */
package com.selvarix.soyoungapp.utils;

import android.text.TextUtils;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.util.encrypt.MD5;
import com.selvarix.soyoungapp.net.base.URLMd5;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ParamsUtils {

    /**
     * Hashes the key with the current millisecond time, so two calls within the same millisecond
     * return the same id.
     */
    private static String createRequestId(String key) {
        String timestamp = "" + System.currentTimeMillis();
        return MD5.md5Hex(key + timestamp);
    }

    public static void process(Map<String, String> map) {

        if (map == null) {
            return;
        }

        String uuid = DeviceUtils.getDeviceUuid(Global.getAppContext());
        String time = Tools.getTime();
        if (map.get("uid") == null || "".equals(map.get("uid"))) {
            map.put("uid", UserDataSource.getInstance().getUid());
        }
        if (TextUtils.isEmpty(map.get("lat"))) {
            map.put("lat", LocationHelper.getInstance().latitude);
        }
        if (TextUtils.isEmpty(map.get("lng"))) {
            map.put("lng", LocationHelper.getInstance().longitude);
        }
        if (map.get("xy_token") == null || "".equals(map.get("xy_token"))) {
            map.put("xy_token", UserDataSource.getInstance().getUser().getXy_token());
        }

        map.put("sys", "2");
        map.put("lver", DeviceUtils.getVersionName(Global.getAppContext()));
        map.put("pinyin", Tools.getChannelID(Global.getAppContext()));
        // Each comparison is between two constant literals and the first one matches, so app_id is
        // always 40.
        map.put("app_id", "com.selvarix.soyoungapp.diary".equals("com.selvarix.soyoungapp.diary") ? "40" : "com.selvarix.tw".equals("com.selvarix.soyoungapp.diary") ? "39" : "com.selvarix.soyoungapp.peri".equals("com.selvarix.soyoungapp.diary") ? "50" : "2");
        map.put("device_id", Tools.getDevice_id());
        map.put("xy_device_token", Tools.getXy_device_token(Global.getAppContext()));
        map.put("uuid", uuid);
        map.put("_time", time);
        map.put("request_id", createRequestId("com.selvarix.soyoungapp.diary"));
        if (map.get("cityId") == null || "".equals(map.get("cityId"))) {
            map.put("cityId", LocationHelper.getInstance().cityId);
        }

        // Sorting makes the signed string independent of the caller's map order: entries b=2 and
        // a=1 are always signed as a=1 then b=2.
        Map<String, String> sortedMap = parseParamsSort(map);
        StringBuffer stringbuffer = new StringBuffer();
        Iterator iterator = sortedMap.keySet().iterator();
        do {
            if (!iterator.hasNext()) {
                // Example: with sorted entries a=1 and b=2 the buffer holds &a=1&b=2, the leading
                // ampersand is dropped by substring(1) and the hashed text becomes
                // _sydd=<sign>&a=1&b=2.
                String signPrefix = "_sydd=" + Tools.getHttpSign(Global.getAppContext()) + "&";
                String params = stringbuffer.toString();

                if (params.length() > 1) {
                    map.put("_sign", URLMd5.md5((signPrefix + params.substring(1))));
                }
                return;
            }
            String key = (String) iterator.next();
            // A null value is signed as the text null, because String.valueOf renders it that way.
            String value = String.valueOf(sortedMap.get(key));
            // _key 不参与签名
            if (!"_key".equalsIgnoreCase(key)) {
                if ("adinfo".equalsIgnoreCase(key)) {
                    // adinfo is signed in URL-decoded form, while the map itself keeps the
                    // original value.
                    value = URLDecoder.decode(value);
                }
                stringbuffer.append("&" + (key + "=" + value));
            }
        } while (true);
    }


    /**
     * 用TreeMap 按键升序排序
     */
    private static TreeMap<String, String> parseParamsSort(Map<String, String> map) {

        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();

            treeMap.put(key, value);
        }
        return treeMap;
    }
}
