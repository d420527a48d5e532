/*
 * Holds the signed-in user's session fields and cached credentials in one lazily created instance,
 * and clears them on logout. saveUsername and savePassword write through to AppPreferencesHelper,
 * the password through its AES methods. The getters reload from preferences whenever the in-memory
 * copy is empty. logout3 clears user data, the Hyphenate session, stored preferences and WebView
 * cookies, then re-registers the device.
 */
package com.fenberex.component_data.utils;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.util.CookieUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.Utils;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;
import com.fenberex.component_data.service.CommonIntentService;

public class LoginDataCenterController {

    /**
     * volatile ensures that other threads see a fully built object from the double-checked
     * creation in getInstance.
     */
    private static volatile LoginDataCenterController mInstance;
    public String userKey = "";
    public boolean loggedIn = false;
    public String sessionToken = null;
    private String username = null;
    private String password = null;

    public static LoginDataCenterController getInstance() {
        if (mInstance == null) {
            synchronized (LoginDataCenterController.class) {
                if (mInstance == null) {
                    mInstance = new LoginDataCenterController();
                }
            }
        }
        return mInstance;
    }

    /**
     * 清空登录的记录,清空 用户登录信息与环信的登录信息
     */
    public void logout3() {
        // An exception in any step skips every later step and is only logged. For example, a
        // failure while logging out of chat leaves preferences and cookies in place.
        try {
            //清除登录信息
            UserDataSource.getInstance().cleanUser();
            //退出环信
            EMClientProxy.getInstance().logout2(false);
            //清空购物车缓存
            AppPreferencesHelper.remove("shopcart");
            AppPreferencesHelper.remove("pwd");
            AppPreferencesHelper.remove("username");
            password = null;
            username = null;
            //重新激活
            CommonIntentService.startWithAction(Utils.getApp(), "action_device_install");
            CommonNetWorkHelper.sendSignRequest();

            CookieUtils.resetCookieCache();
            // The cookie sync manager is created before CookieManager is used. Then both session
            // cookies and all other cookies are removed.
            CookieSyncManager.createInstance(Utils.getApp()).startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

        } catch (Exception e){
            LogUtils.e("logout(LoginDataCenterController.java:73)退出登录异常" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 保存用户名
     */
    public void saveUsername(String username) {
        // A null argument changes nothing, either in storage or in memory. An empty string is
        // stored.
        if (username != null) {
            AppPreferencesHelper.put("username", username);
            this.username = username;
        }
    }

    public String getPassword() {
        // An empty or null cached value, such as after logout3, makes each call reread preferences
        // until a non-empty value is found.
        if (TextUtils.isEmpty(password))
            password = AppPreferencesHelper.getAESValue("pwd");
        return password;
    }

    public String getUsername() {
        if (TextUtils.isEmpty(username))
            username = AppPreferencesHelper.getString("username");
        return username;
    }

    /**
     * 保存密码
     */
    public void savePassword(String password) {
        if (password != null) {
            AppPreferencesHelper.putAESValue("pwd", password);
            this.password = password;
        }
    }

}
