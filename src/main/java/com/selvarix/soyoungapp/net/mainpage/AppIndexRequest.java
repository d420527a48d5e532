/*
 * Collects the query parameters for the home page feed. The constructors store the paging, city,
 * user and tab values, and buildParams turns them into a map, adding values read from shared
 * preferences at call time. Nothing is sent from here; a caller takes the map that buildParams
 * returns.
 */
package com.selvarix.soyoungapp.net.mainpage;

import android.text.TextUtils;

import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.SharedPreferenceUtils;

import java.util.HashMap;

public class AppIndexRequest {

    private String uid;
    private String cityId;
    private String index;
    private String range;
    private String tabType = "";
    private String tabLevel = "";
    private String isLoginUser = "";
    public String defaultTag = "";
    private int prefetchFlag = 0;
    private String part = "";

    public AppIndexRequest(String cityId, String index, String range, String uid,
                           String tabType, String tabLevel, int prefetchFlag) {
        // Delegates with isLoginUser "0". The delegate resets prefetchFlag to 0, so the flag has
        // to be assigned after the call; part keeps its "" initializer.
        this(cityId, index, range, uid, tabType, tabLevel, "0");
        this.prefetchFlag = prefetchFlag;
    }

    public AppIndexRequest(String cityId, String index, String range, String uid,
                           String tabType, String tabLevel, String isLoginUser, String part) {
        this.prefetchFlag = 0;
        this.uid = uid;
        this.index = index;
        this.range = range;
        this.cityId = cityId;
        this.tabType = tabType;
        this.tabLevel = tabLevel;
        this.isLoginUser = isLoginUser;
        this.part = part;
    }

    public AppIndexRequest(String cityId, String index, String range, String uid,
                           String tabType, String tabLevel, String isLoginUser) {
        this.prefetchFlag = 0;
        this.uid = uid;
        this.index = index;
        this.range = range;
        this.cityId = cityId;
        this.tabType = tabType;
        this.tabLevel = tabLevel;
        this.isLoginUser = isLoginUser;
    }

    /**
     * A fresh map is built on every call, so is_new_user and app_start_count reflect the
     * preference values at that moment rather than at construction.
     */
    public HashMap<String, String> buildParams() {

        HashMap<String, String> params = new HashMap<>();
        params.put("index", index);
        params.put("range", range);
        params.put("uid", uid);
        params.put("cityId", cityId);
        params.put("is_new_user", FlagSpUtils.getFirstViewMainFlag(Global.getAppContext()));
        // tabtype, tablevel and part are sent only when non-empty; null and "" both leave the key
        // out.
        if (!TextUtils.isEmpty(tabType)) {
            params.put("tabtype", tabType);
        }
        if (!TextUtils.isEmpty(tabLevel)) {
            params.put("tablevel", tabLevel);
        }
        if (!TextUtils.isEmpty(part)) {
            params.put("part", part);
        }

        // is_login_user is put unconditionally, so a null value from a constructor goes into the
        // map as null.
        params.put("is_login_user", isLoginUser);
        params.put("app_start_count", SharedPreferenceUtils.getInt2(Global.getAppContext(),"app_start_count",0) + "");

        // prefetch is added only when the flag is exactly 1, and then as "1"; 0 or any other value
        // leaves it out.
        if (1 == prefetchFlag) {
            params.put("prefetch", String
                    .valueOf(prefetchFlag));
        }

        return params;
    }
}
