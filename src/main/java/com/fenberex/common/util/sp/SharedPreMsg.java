package com.fenberex.common.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat's local state (message sequence marks per group, first visit, which product cards
 * were sent), kept in its own preferences file.
 */
public class SharedPreMsg {

    private static final String FILE = "shared_pre_msg";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static boolean putString(Context context, String key, String value) {
        return sp(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return sp(context).edit().putBoolean(key, value).commit();
    }

    private static String productKey(String pid, String uid) {
        return "product_msg_" + pid + "_" + uid;
    }

    /** Whether this user already sent the card of this product in the chat. */
    public static boolean isProductMsgSent(Context context, String pid, String uid) {
        return getBoolean(context, productKey(pid, uid), false);
    }

    public static boolean hasSentMsg(Context context, String pid, String uid) {
        return isProductMsgSent(context, pid, uid);
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }

    public static void clearAll(Context context) {
        clear(context);
    }
}
