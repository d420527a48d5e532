/*
 * Keeps app flags and small values in shared preferences, builds MD5 keys from fixed prefixes and
 * ids, and answers certification questions about the logged-in user. Preference access goes
 * through SharedPreferenceUtils, with either the given context or Global's context. The shop-cart
 * count is the exception: it uses AppPreferencesHelper. Certification checks read the current user
 * from UserDataSource and compare certified_type or doctor_type codes as strings. Each getter
 * pairs with the saver that uses the same key string.
 */
package com.fenberex.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.util.encrypt.MD5;

public class FlagSpUtils {

    public static String getMegicGuideFlag() {

        // Uses Global's application context (set by BaseApplication.onCreate).
        return SharedPreferenceUtils.getString3(Global.getAppContext(), "MegicGuideFlag");
    }


    /**
     * A null context, or a missing or empty stored value, gives "0".
     */
    public static String getFirstViewMainFlag(Context context) {
        if (context == null) {
            return "0";
        }
        String flag = SharedPreferenceUtils.getString3(context, "isFirstViewMain");
        if (TextUtils.isEmpty(flag)) {
            flag = "0";
        }
        return flag;
    }

    /**
     * Hashes the fixed SNS prefix, the current uid, insertID and userId, joined by underscores.
     */
    public static String buildSnsKey(Context mContext, String userId, String insertID) {
        String snsKey = MD5.md5Hex("SNS_SALT_PLACEHOLDER_" + UserDataSource.getInstance().getUid() + "_" + insertID + "_" + userId);
        return snsKey;
    }

    /**
     * The same input always yields the same hex key, e.g. "abc" hashes the fixed prefix followed
     * by "abc".
     */
    public static String buildSaltedKey(String toEncode) {
        String key = MD5.md5Hex("SALT_PLACEHOLDER_" + toEncode);

        return key;
    }

    /**
     * Like buildSaltedKey but with "_" and the suffix appended, so ("a", "b") hashes the prefix
     * followed by "a_b".
     */
    public static String buildSaltedKeyWithSuffix(String toEncode, String aSpecifiedSuffix) {
        String key = MD5.md5Hex("SALT_PLACEHOLDER_" + toEncode + "_" + aSpecifiedSuffix);

        return key;
    }


    public static void saveVersionCode(Context context, int verCode) {
        SharedPreferenceUtils.putInt(context, "versionCode", verCode);
    }


    public static void saveFirstViewMainFlag(Context context, String flag) {
        SharedPreferenceUtils.putString(context, "isFirstViewMain", flag);
    }


    /**
     * Hashes "2_", the device id, "_" and the app's version name, so the key changes when the
     * version name changes.
     */
    public static String getDeviceKey(Context context) {
        String encodeKey = MD5.md5Hex("2_" + DeviceUtils.getDeviceId2(context) + "_" + DeviceUtils.getVersionName(context));
        return encodeKey;
    }


    /**
     * Same as buildSnsKey but without the insert id segment.
     */
    public static String buildSnsKeyForUser(Context mContext, String userId) {
        String snsKey = MD5.md5Hex("SNS_SALT_PLACEHOLDER_" + UserDataSource.getInstance().getUid() + "_" + userId);

        return snsKey;
    }

    /**
     * Appends "_2" after toEncode before hashing.
     */
    public static String buildSnsKeyWithSuffix(String toEncode) {
        String snsKey = MD5.md5Hex("SNS_SALT_PLACEHOLDER_" + toEncode + "_2");
        return snsKey;
    }


    /**
     * Returns 0 when no version code was saved.
     */
    public static int getVersionCode(Context context) {
        return SharedPreferenceUtils.getInt2(context, "versionCode", 0);
    }


    public static void saveXyMoney(Context context, String money) {
        SharedPreferenceUtils.putString(context, "xy_money", money);
    }


    public static void saveMegicGuideFlag(String flag) {
        SharedPreferenceUtils.putString(Global.getAppContext(), "MegicGuideFlag", flag);
    }


    public static void clearShowDiaryRed(Context mContext) {
        // Stores false under showdiaryred.
        SharedPreferenceUtils.putBoolean(mContext, "showdiaryred", false);
    }

    public static void saveCalendarPopOrderId(Context mContext, String orderId) {
        // The key starts with the uid, e.g. uid 42 gives "42CalendarPopOrderId", so each user
        // keeps a separate order id.
        SharedPreferenceUtils.putString(mContext, UserDataSource.getInstance().getUid() + "CalendarPopOrderId", orderId);
    }

    /**
     * Returns "0" when nothing is stored.
     */
    public static String getShopCartCount(Context mContext) {

        return AppPreferencesHelper.getString("shopcart", "0");
    }

    /**
     * Reads the count, treats empty as "0", adds one with DecimalUtil.add2 and stores the string
     * result; the read and the write are separate calls.
     */
    public static void addToShopCart(Context mContext) {
        String shopCount = getShopCartCount(mContext);
        shopCount = TextUtils.isEmpty(shopCount) ? "0" : shopCount;

        AppPreferencesHelper.put("shopcart", DecimalUtil.add2(shopCount, "1"));
    }

    /**
     * Certified type "2" or "3" counts here; type "7" has its own check.
     */
    public static boolean isCertifiedDoctor(Context context) {
        UserInfo mUserInfo = UserDataSource.getInstance().getUser();
        String certifiedType = mUserInfo.getCertified_type();

        return "2".equals(certifiedType) || "3".equals(certifiedType);
    }

    public static boolean hasCertifiedId(Context context) {
        // True when the user has type 3 or type 2 and a non-null certified id.
        return (getCertifiedIdType3(context) != null || getCertifiedIdType2(context) != null);
    }

    public static boolean isType7Certified(Context context) {
        // A null context gives false before the user is read.
        if (context == null) {
            return false;
        }

        UserInfo userInfo = UserDataSource.getInstance().getUser();
        String certifiedType = userInfo.getCertified_type();
        return "7".equals(certifiedType);
    }

    public static String getDoctorCertifiedId(Context context) {
        UserInfo userInfo = UserDataSource.getInstance().getUser();
        String doctorType = userInfo.getDoctor_type();
        // Doctor type codes "1" to "3" return the certified id; any other code, or null, gives
        // null.
        if ("1".equals(doctorType) || "2".equals(doctorType) || "3".equals(doctorType)) {
            return UserDataSource.getInstance().getUser().getCertified_id();
        }
        return null;
    }


    public static String getCertifiedIdType3(Context context) {
        UserInfo mUserInfo = UserDataSource.getInstance().getUser();
        // A null user or any other certified type gives null.
        if (mUserInfo != null && "3".equals(mUserInfo.getCertified_type())) {
            return mUserInfo.getCertified_id();
        }
        return null;
    }

    public static String getCertifiedIdType2(Context context) {
        UserInfo mUserInfo = UserDataSource.getInstance().getUser();
        if ("2".equals(mUserInfo.getCertified_type())) {
            return UserDataSource.getInstance().getUser().getCertified_id();
        }
        return null;
    }

    public static String getCertifiedIdType2Or7(Context context) {
        UserInfo mUserInfo = UserDataSource.getInstance().getUser();
        String certifiedType = mUserInfo.getCertified_type();
        if ("2".equals(certifiedType) || "7".equals(certifiedType)) {
            return UserDataSource.getInstance().getUser().getCertified_id();
        }
        return null;
    }

    public static boolean isWifiModel(Context context) {
        // Returns false when the flag was never stored.
        boolean flag = SharedPreferenceUtils.getBoolean2(context, "iswifimodel", false);
        return flag;
    }


    public static String getCalendarPopOrderId(Context context) {
        // Reads the uid-prefixed key that saveCalendarPopOrderId writes, so each logged-in user
        // sees their own value.
        return SharedPreferenceUtils.getString3(context, UserDataSource.getInstance().getUid() + "CalendarPopOrderId");
    }

    /** The shop cart's item count as stored (same value as getShopCartCount). */
    public static String getCartNum(Context context) {
        return getShopCartCount(context);
    }

    /** Whether the logged-in user answers for a hospital's online service (has a kefu_hospital_uid). */
    public static boolean isKefuUser(Context context) {
        UserInfo userInfo = UserDataSource.getInstance().getUser();
        return userInfo != null && !TextUtils.isEmpty(userInfo.kefu_hospital_uid);
    }

    /** The stored VIP-bar flag; empty when never stored. */
    public static String getVipBarFlag(Context context) {
        return SharedPreferenceUtils.getString3(context, "vip_bar_flag");
    }

    /** The stored flag that the VIP bar was closed; empty when never stored. */
    public static String getVipBarClosedFlag(Context context) {
        return SharedPreferenceUtils.getString3(context, "vip_bar_closed_flag");
    }

    /** The doctor's certified id when the user is a doctor, else null (as getDoctorCertifiedId). */
    public static String getDoctorInfo(Context context) {
        return getDoctorCertifiedId(context);
    }

    /** The diary tips were closed: their red dot stays off (as clearShowDiaryRed). */
    public static void saveTipsClosed(Context context) {
        clearShowDiaryRed(context);
    }

    /** The date the face camera's shake hint was played; empty when never. */
    public static String getFaceShakeDate() {
        return SharedPreferenceUtils.getString3(Global.getAppContext(), "face_shake_date");
    }

    /**
     * Stores under the key that getFaceShakeDate reads, using Global's context.
     */
    public static void setFaceShakeDate(String date) {
        SharedPreferenceUtils.putString(Global.getAppContext(), "face_shake_date", date);
    }
}
