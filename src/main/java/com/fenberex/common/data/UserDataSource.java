/*
 * Keeps one in-memory UserInfo that is loaded lazily from the app preferences and written back on
 * every change. setUser replaces the cached user and saves each field under its own key: uid, the
 * tokens and the phone number through putAESValue, the rest as plain strings or ints. load reads
 * the same keys back. cleanUser deletes every key in the three key lists and reloads, which yields
 * an empty user with uid "0". getUser and the mutating methods share the instance lock, so a save
 * and a reload never interleave.
 */
package com.fenberex.common.data;

import android.text.TextUtils;

import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.data.entity.UserInfo;

/**
 * The signed-in user. {@link #setUser} keeps the user in memory and in the app preferences (the
 * tokens and the phone number encrypted), so the login outlives the process; {@link #cleanUser}
 * forgets it. Without a user, {@link #getUid()} is "0".
 */
public class UserDataSource {

    /**
     * Keys written with putAESValue and read with getAESValue. This list, PLAIN_KEYS and INT_KEYS
     * must together hold every key that save writes, or cleanUser leaves that value behind for the
     * next load.
     */
    private static final String[] AES_KEYS = {"uid", "open_id", "access_token", "key", "refresh_token", "xy_token", "login_mobile"};
    private static final String[] PLAIN_KEYS = {"isbind", "nickname", "gender", "avatar", "login_type", "expires_in",
            "like_beauty", "come_from", "certified_id", "certified_type", "complete_profile", "doctor_type",
            "is_certified", "is_new_user", "countrycode", "kefu_hospital_uid", "kefu_hospital_xy_token",
            "user_name", "province_name", "province_id", "city_name", "city_id", "birth_year", "birth_month",
            "birth_day", "intro"};
    /**
     * Stored as ints and read back with a default of 0 when absent.
     */
    private static final String[] INT_KEYS = {"team_yn", "live_yn", "video_yn"};

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile UserDataSource instance;

    /**
     * Null until the first getUser; after that it always holds a loaded or set user, since setUser
     * ignores null and cleanUser reloads.
     */
    private UserInfo user;

    private UserDataSource() {
    }

    public static UserDataSource getInstance() {
        if (instance == null) {
            synchronized (UserDataSource.class) {
                if (instance == null) {
                    instance = new UserDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * The current user, read from the preferences on first use; never null (a user with uid "0"
     * when nobody is signed in).
     */
    public synchronized UserInfo getUser() {
        if (user == null) {
            user = load();
        }
        return user;
    }

    /**
     * Not synchronized itself; the lock is taken inside getUser. Also falls back to "0" when a
     * user passed to setUser carries an empty or null uid.
     */
    public String getUid() {
        String uid = getUser().getUid();
        return TextUtils.isEmpty(uid) ? "0" : uid;
    }

    public synchronized void setUser(UserInfo userInfo) {
        // A null user is ignored, so the cache can never become null once loaded.
        if (userInfo == null) {
            return;
        }
        // The cache is updated before saving, so getUser already returns the new user even if a
        // preference write throws.
        user = userInfo;
        save(userInfo);
    }

    public synchronized void cleanUser() {
        for (String key : AES_KEYS) {
            AppPreferencesHelper.remove(key);
        }
        for (String key : PLAIN_KEYS) {
            AppPreferencesHelper.remove(key);
        }
        for (String key : INT_KEYS) {
            AppPreferencesHelper.remove(key);
        }
        // Reloading from the emptied preferences gives a fresh user whose uid is "0", the same as
        // on a first start.
        user = load();
    }

    /**
     * Updates the cached user and the stored value together, so a number change needs no full
     * save.
     */
    public synchronized void saveLogin_mobile(String loginMobile) {
        getUser().setLogin_mobile(loginMobile);
        AppPreferencesHelper.putAESValue("login_mobile", loginMobile);
    }

    public synchronized void setTeamYn(int teamYn) {
        getUser().setTeam_yn(teamYn);
        AppPreferencesHelper.put("team_yn", teamYn);
    }

    /**
     * Writes one field per key. The field complet_profile is stored under "complete_profile", and
     * load must use the same spelling.
     */
    private static void save(UserInfo u) {
        AppPreferencesHelper.putAESValue("uid", u.getUid());
        AppPreferencesHelper.putAESValue("open_id", u.getOpen_id());
        AppPreferencesHelper.putAESValue("access_token", u.getAccess_token());
        AppPreferencesHelper.putAESValue("key", u.getKey());
        AppPreferencesHelper.putAESValue("refresh_token", u.getRefresh_token());
        AppPreferencesHelper.putAESValue("xy_token", u.getXy_token());
        AppPreferencesHelper.putAESValue("login_mobile", u.getLogin_mobile());
        putString("isbind", u.getIsbind());
        putString("nickname", u.getNickname());
        putString("gender", u.getGender());
        putString("avatar", u.getAvatar());
        putString("login_type", u.getLogin_type());
        putString("expires_in", u.getExpires_in());
        putString("like_beauty", u.getLike_beauty());
        putString("come_from", u.getCome_from());
        putString("certified_id", u.getCertified_id());
        putString("certified_type", u.getCertified_type());
        putString("complete_profile", u.getComplet_profile());
        putString("doctor_type", u.getDoctor_type());
        putString("is_certified", u.getIs_certified());
        putString("is_new_user", u.getIs_new_user());
        putString("countrycode", u.countrycode);
        putString("kefu_hospital_uid", u.kefu_hospital_uid);
        putString("kefu_hospital_xy_token", u.kefu_hospital_xy_token);
        putString("user_name", u.getUser_name());
        putString("province_name", u.province_name);
        putString("province_id", u.province_id);
        putString("city_name", u.city_name);
        putString("city_id", u.city_id);
        putString("birth_year", u.birth_year);
        putString("birth_month", u.birth_month);
        putString("birth_day", u.birth_day);
        putString("intro", u.intro);
        AppPreferencesHelper.put("team_yn", u.getTeam_yn());
        AppPreferencesHelper.put("live_yn", u.getLive_yn());
        AppPreferencesHelper.put("video_yn", u.getVideo_yn());
    }

    private static void putString(String key, String value) {
        // Null becomes "", since the put overload takes a non-null string; a field saved as null
        // therefore reads back as "".
        AppPreferencesHelper.put(key, value == null ? "" : value);
    }

    private static UserInfo load() {
        UserInfo u = new UserInfo();
        // An unset or cleared uid reads as "" and is replaced by "0".
        String uid = AppPreferencesHelper.getAESValue("uid");
        u.setUid(TextUtils.isEmpty(uid) ? "0" : uid);
        u.setOpen_id(AppPreferencesHelper.getAESValue("open_id"));
        u.setAccess_token(AppPreferencesHelper.getAESValue("access_token"));
        u.setKey(AppPreferencesHelper.getAESValue("key"));
        u.setRefresh_token(AppPreferencesHelper.getAESValue("refresh_token"));
        u.setXy_token(AppPreferencesHelper.getAESValue("xy_token"));
        u.setLogin_mobile(AppPreferencesHelper.getAESValue("login_mobile"));
        u.setIsbind(AppPreferencesHelper.getString("isbind"));
        u.setNickname(AppPreferencesHelper.getString("nickname"));
        u.setGender(AppPreferencesHelper.getString("gender"));
        u.setAvatar(AppPreferencesHelper.getString("avatar"));
        u.setLogin_type(AppPreferencesHelper.getString("login_type"));
        u.setExpires_in(AppPreferencesHelper.getString("expires_in"));
        u.setLike_beauty(AppPreferencesHelper.getString("like_beauty"));
        u.setCome_from(AppPreferencesHelper.getString("come_from"));
        u.setCertified_id(AppPreferencesHelper.getString("certified_id"));
        u.setCertified_type(AppPreferencesHelper.getString("certified_type"));
        u.setComplet_profile(AppPreferencesHelper.getString("complete_profile"));
        u.setDoctor_type(AppPreferencesHelper.getString("doctor_type"));
        u.setIs_certified(AppPreferencesHelper.getString("is_certified"));
        u.setIs_new_user(AppPreferencesHelper.getString("is_new_user"));
        u.countrycode = AppPreferencesHelper.getString("countrycode");
        u.kefu_hospital_uid = AppPreferencesHelper.getString("kefu_hospital_uid");
        u.kefu_hospital_xy_token = AppPreferencesHelper.getString("kefu_hospital_xy_token");
        u.setUser_name(AppPreferencesHelper.getString("user_name"));
        u.province_name = AppPreferencesHelper.getString("province_name");
        u.province_id = AppPreferencesHelper.getString("province_id");
        u.city_name = AppPreferencesHelper.getString("city_name");
        u.city_id = AppPreferencesHelper.getString("city_id");
        u.birth_year = AppPreferencesHelper.getString("birth_year");
        u.birth_month = AppPreferencesHelper.getString("birth_month");
        u.birth_day = AppPreferencesHelper.getString("birth_day");
        u.intro = AppPreferencesHelper.getString("intro");
        // Missing ints default to 0, matching a never-set int field of UserInfo.
        u.setTeam_yn(AppPreferencesHelper.getInt("team_yn", 0));
        u.setLive_yn(AppPreferencesHelper.getInt("live_yn", 0));
        u.setVideo_yn(AppPreferencesHelper.getInt("video_yn", 0));
        return u;
    }
}
