/*
 * Stand-in for the JPush SDK (cn.jpush.android, not served by the registry): no push service is
 * there, so the device has no registration id and reports go nowhere.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** No push registration: always "". */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** No push service to report to. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
    }
}
