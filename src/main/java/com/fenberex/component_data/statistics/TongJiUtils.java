package com.fenberex.component_data.statistics;

import android.text.TextUtils;

/**
 * Reports statistics keys of the modules to the server (the app's tongji request, see
 * com.selvarix.soyoungapp.utils.TongJiUtils). A key can carry a type and the id it concerns; a
 * source set with setSource goes with the keys that carry nothing else.
 */
public class TongJiUtils {

    private static volatile String source;

    /** Marks where the following plain events come from (e.g. "push"). */
    public static void setSource(String from) {
        source = from;
    }

    public static void onEvent(String key) {
        if (TextUtils.isEmpty(source)) {
            com.selvarix.soyoungapp.utils.TongJiUtils.postTongji(key);
        } else {
            com.selvarix.soyoungapp.utils.TongJiUtils.postTongji(key, null, source);
        }
    }

    public static void onEvent(String key, String type, String value) {
        com.selvarix.soyoungapp.utils.TongJiUtils.postTongji(key, type, value);
    }

    /** A feed event: the key, the type of the feed item and its id. */
    public static void onEvent(String key, String type, String id, boolean isFeed) {
        onEvent(key, type, id);
    }

    public static void onFeedEvent(String key, String type, String id, boolean isFeed) {
        onEvent(key, type, id);
    }

    public static void onEventWithParam(String key, String type, String value) {
        onEvent(key, type, value);
    }

    public static void onEventWithArgs(String key, String type, String value) {
        onEvent(key, type, value);
    }

    public static void postTongji(String key) {
        onEvent(key);
    }

    public static void postTongji(String key, String type, String value) {
        onEvent(key, type, value);
    }

    public static void trackEvent(String key) {
        onEvent(key);
    }

    public static void recordEvent(String key) {
        onEvent(key);
    }
}
