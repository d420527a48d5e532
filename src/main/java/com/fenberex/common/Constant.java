/*
 * Holds process-wide settings and session values in public static fields, which any class reads
 * and writes directly. No synchronization or persistence is shown here. The defaults set here hold
 * until code elsewhere assigns new values.
 */
package com.fenberex.common;

import android.app.Activity;

import com.fenberex.common.bean.MiscBootModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Constant {
    public static String YES_FLAG = "YES";
    public static String NO_FLAG = "NO";
    public static String appId = "app.example";
    public static boolean debugMode;
    public static int PAGE_SIZE = 1;
    public static boolean isOffline;
    public static int defaultIndex = -1;
    public static String cityName;
    public static String cityCode;
    public static String channelName;
    public static String versionName;
    public static String userAgent = "";
    public static String defaultCount = "0";
    private static LinkedList<String> recentSearches;
    public static boolean isLoggedIn;
    public static boolean isFirstLaunch = true;
    /**
     * Appending a drawable name to this prefix gives an android.resource URI for a drawable in the
     * com.fenberex.common package.
     */
    public static String drawableUrlPrefix = "android.resource://com.fenberex.common/drawable/";
    public static String deviceId = "";
    public static String imei = "";
    public static String mac = "";
    public static String androidId = "";
    public static String sessionKey = "";
    public static String baseUrl = "";
    public static boolean isUpdateRequired;
    public static boolean isNotificationEnabled;
    public static boolean isPushEnabled;
    public static boolean isDebugLog;
    public static boolean isNetworkAvailable = true;

    public static String token = "";
    public static String userId = "";
    public static String phoneNumber = "";
    public static String nickname = "";

    /**
     * These are boxed Floats: null can be assigned, but unboxing a null value throws
     * NullPointerException.
     */
    public static Float imageLoadRatio = 0.4f;
    public static Float imageCompressRatio = 0.6f;
    public static Float imageQuality = 0.6f;
    public static int maxRetryCount = 10;
    public static String channelId;
    /**
     * Starts as an empty MiscBootModel rather than null, so readers can access it before any boot
     * data is assigned.
     */
    public static MiscBootModel bootModel = new MiscBootModel();
    public static String lastError = "";
    public static boolean isSplashShown;

    /**
     * Activities added here stay referenced until they are removed from the list.
     */
    public static List<Activity> activityStack = new ArrayList<>();


}
