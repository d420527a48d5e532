package com.fenberex.common.utils;

import android.text.TextUtils;

import com.fenberex.common.data.cache.sp.AppPreferencesHelper;

import org.json.JSONObject;

/**
 * Keeps what the server's device and boot answers say about this device in the app preferences,
 * where the request headers and the screens read it.
 */
public final class DeviceDataUtil {

    private DeviceDataUtil() {
    }

    /** The device-install answer: the device id and token the server gave, cache time, search level. */
    public static void saveDeviceData(JSONObject data) {
        if (data == null) {
            return;
        }
        AppPreferencesHelper.put("device_id", data.optString("device_id"));
        AppPreferencesHelper.put("xy_device_token", data.optString("xy_device_token"));
        if (data.has("update_cache_time")) {
            AppPreferencesHelper.put("update_cache_time", data.optInt("update_cache_time"));
        }
        String searchGrayLevel = data.optString("search_gray_level");
        AppPreferencesHelper.put("search_gray_level", TextUtils.isEmpty(searchGrayLevel) ? "0" : searchGrayLevel);
    }

    /** The boot answer's per-user switches that the screens read from the preferences. */
    public static void saveBootData(JSONObject data) {
        if (data == null) {
            return;
        }
        putIfPresent(data, "user_poi");
        putIfPresent(data, "user_gray_level");
        putIfPresent(data, "search_gray_level");
    }

    private static void putIfPresent(JSONObject data, String key) {
        if (data.has(key)) {
            AppPreferencesHelper.put(key, data.optString(key));
        }
    }
}
