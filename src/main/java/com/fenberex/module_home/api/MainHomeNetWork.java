/*
 * Builds the form parameters for the home feed and doctor-say list requests and passes them to the
 * inherited post helpers, which return an Observable of the JSON reply. The nested loader class
 * creates one instance lazily, the first time getInstance6 runs. The two public feed methods
 * differ only in the fixed arguments they give postAppIndex, which reads the login, new-user,
 * gray-level and start-count values from storage on every call.
 */
package com.fenberex.module_home.api;

import android.text.TextUtils;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.utils.Utils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainHomeNetWork extends AppApiHelper {

  /**
   * Built once when the class loads, so a base URL that changes later is not picked up here or in
   * doctorSayListUrl.
   */
  private static final String appIndexUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/appindex";
  //医生说下一页
  private static final String doctorSayListUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/doctorsay/DoctorsayList";

  public static MainHomeNetWork getInstance6() {
    return MainHomeNetWorkLoader.INSTANCE;
  }

  private MainHomeNetWork() {
  }

  /**
   * An empty tabType, tabLevel or part is left out, and prefetch is sent only when it equals 1.
   * index, range, is_new_user, is_login_user, app_start_count, gray_level and menu_id are always
   * sent.
   */
  private Observable<JSONObject> postAppIndex(String index, String tabType, String tabLevel, String part, int prefetch, String menu_id) {
    String is_login_user;
    String uid = UserDataSource.getInstance().getUid();
    String is_new_user;
    String range = "20";
    String gray_level = AppPreferencesHelper.getString("user_gray_level", "0");
    int app_start_count = SharedPreferenceUtils.getInt2(Utils.getApp(), "app_start_count", 0);
    String isFirstByCityConfig = FlagSpUtils.getFirstViewMainFlag(Utils.getApp());
    // An empty stored flag is sent as "0"; any other value is passed through unchanged.
    is_new_user = TextUtils.isEmpty(isFirstByCityConfig) ? "0" : isFirstByCityConfig;
    // "0" when there is no uid (empty or "0"), otherwise "1".
    is_login_user = (TextUtils.isEmpty(uid) || "0".equals(uid)) ? "0" : "1";
    HashMap<String, String> map = new HashMap<>();
    map.put("index", index);
    map.put("range", range);
    map.put("is_new_user", is_new_user);
    if (!TextUtils.isEmpty(tabType)) {
      map.put("tabtype", tabType);
    }
    if (!TextUtils.isEmpty(tabLevel)) {
      map.put("tablevel", tabLevel);
    }
    if (!TextUtils.isEmpty(part)) {
      map.put("part", part);
    }

    map.put("is_login_user", is_login_user);
    map.put("app_start_count", app_start_count + "");
    if (1 == prefetch) {
      map.put("prefetch", String.valueOf(prefetch));
    }
    map.put("gray_level", gray_level);
    map.put("menu_id", menu_id);
    return customParamsPost(appIndexUrl, map);
  }

  public Observable<JSONObject> requestDoctorSayList(int index, String tag_id) {
    HashMap<String, String> map = new HashMap<>();
    map.put("index", String.valueOf(index));
    map.put("range", "20");
    map.put("tag_id", tag_id);
    return post(doctorSayListUrl, map);
  }

  public Observable<JSONObject> requestMenuFeed(String index, String menuId) {
    // Gives part "2" plus the caller's index and menu id; prefetch 0 keeps the prefetch key out.
    return postAppIndex(index, "", "", "2", 0, menuId);
  }

  public Observable<JSONObject> requestDefaultFeed() {
    return postAppIndex("0", "", "", "1", 0, "0");
  }

  private static class MainHomeNetWorkLoader {
    private static final MainHomeNetWork INSTANCE = new MainHomeNetWork();
  }

}
