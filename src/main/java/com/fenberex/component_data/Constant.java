/*
 * Holds process-wide values as plain public static fields that any class can read and overwrite,
 * with no accessors or synchronization. The fields cover image and thumbnail limits, paging sizes,
 * location and device identifiers, alpha levels, app state flags, an activity list, last and
 * current selections, and server switches. Each value here is only a starting point: whatever code
 * writes a field last decides what every later reader sees.
 */
package com.fenberex.component_data;

import android.app.Activity;

import com.fenberex.common.bean.MiscBootModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量
 */
public class Constant {
    public static int imageMaxWidth = 400;
    public static int imageMaxHeight = 300;
    /**
     * Kept apart from the width and height limits above, so changing one of them leaves the others
     * as they are.
     */
    public static double imageScaleRatio = 0.25;

    public static int thumbWidth = 400;
    public static int thumbHeight = 300;
    /**
     * pageSize and pageCount are separate fields that both start at 10, and updating one does not
     * change the other.
     */
    public static int pageSize = 10;

    public static String drawableUriPrefix = "android.resource://com.selvarix.soyoungapp/drawable/";

    public static String cityName = "";

    public static String districtName = "";

    public static String areaName = "";

    public static String shopName = "";

    public static String channelName = "";

    public static String sourceName = "";


    public static String versionName = "";

    public static String imei = "";

    public static String clientKey = "";

    public static String deviceId = "";

    /**
     * sessionId and authToken start as null rather than as empty strings like the identifiers
     * above, so readers must check for null before using them.
     */
    public static String sessionId;

    public static String authToken;

    /**
     * The alpha levels are boxed Float objects, so unboxing one that has been set to null throws a
     * NullPointerException.
     */
    public static Float normalAlpha = 0.4f;

    public static Float selectedAlpha = 0.6f;

    public static Float disabledAlpha = 0.6f;

    public static int pageCount = 10;

    public static MiscBootModel miscBootModel = new MiscBootModel();

    public static String emptyText = "";

    public static boolean isRefreshing = false;

    public static String yesValue = "YES";

    public static String noValue = "NO";

    public static String appTag = "app.fenberex";

    public static boolean isDebug = false;


    public static boolean isLoggedIn = false;


    public static boolean isNetworkEnabled = true;

    public static boolean isNightMode = false;

    public static boolean isAppInBackground = false;

    public static int launchCount = 1;

    public static boolean isSplashShown = false;

    /**
     * Holds strong references to Activity instances, and an entry stays in the list until some
     * code removes it.
     */
    public static List<Activity> activityStack = new ArrayList<>();

    /**
     * Starts at -1, below any valid list index, as currentIndex does.
     */
    public static int lastIndex = -1;

    public static String lastVersion = null;

    public static String lastCityId = null;

    public static String lastDistrictId = null;

    public static String lastSearchWord = null;

    public static String extraInfo = "";

    public static String referrer = "";

    public static String campaign = "";

    public static String channel = "";

    public static String currentTabId = "0";

    public static int currentIndex = -1;

    public static String currentTypeId = "0";

    public static String currentStatus = "0";

    public static String currentLevel = "0";

    public static String pendingUrl;

    public static boolean isFirstLaunch = false;

    public static String orderType = "0";

    public static String defaultFlag = "1";

    /** The server's meitao_open_yn switch ("1" on), from the boot and sign answers. */
    public static String meitaoOpenYn = "";

    /** Whether the user may read / write questions ("1"), from the user's home answer. */
    public static String QUESTION_ACCESS_READ = "";

    public static String QUESTION_ACCESS_WRITE = "";

    public static String SECURITY_CHECK = "";

    public static String SECURITY_VERIFY_YN = "";

    public static String coupleName = "";

    /** Which list the doctor/hospital screens show: 2 doctors, 3 hospitals. */
    public static int docHosType = 2;

    /** The server's face_ai_search setting. */
    public static String sortType = "";
}
