/*
 * Keeps the signed-in user's name and password, with a field cache in front of
 * AppPreferencesHelper storage. The setters write to both, and the getters return the field,
 * falling back to preferences when it is empty. logout removes the stored user, cart and
 * credentials, starts the device-install action and the sign-boot request, and clears web cookies.
 * A single shared instance comes from getInstance.
 */
package com.fenberex.common;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.network.CommonNetWorkHelper;
import com.fenberex.common.service.CommonIntentService;
import com.fenberex.common.util.CookieUtils;
import com.fenberex.common.utils.Utils;

public class LoginDataCenterController {
    /**
     * volatile so double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile LoginDataCenterController instance = null;
    private String userNameCache = null;
    private String pwdCache = null;
    /**
     * These public fields are not read or written by any method in this class.
     */
    public boolean isLoggedIn = false;
    public String sessionId = null;
    public String userToken = "";

    public static LoginDataCenterController getInstance() {
        if (instance == null) {
            synchronized (LoginDataCenterController.class) {
                if (instance == null) {
                    instance = new LoginDataCenterController();
                }
            }
        }
        return instance;
    }

    /**
     * Every step runs inside one try, so an exception in any step prints the stack trace and skips
     * the rest; if requestSignBoot throws, for example, the cookies are left in place.
     */
    public void logout() {
        try {
            UserDataSource.getInstance().cleanUser();
            AppPreferencesHelper.remove("shopcart");
            AppPreferencesHelper.remove("pwd");
            AppPreferencesHelper.remove("username");
            // With the caches cleared, the next getUsername or getPassword rereads preferences,
            // which were just cleared.
            pwdCache = null;
            userNameCache = null;
            CommonIntentService.startAction(Utils.getContext(), "action_device_install");
            CommonNetWorkHelper.requestSignBoot();
            CookieUtils.resetCookieCache();
            // The CookieSyncManager instance is created before the CookieManager calls that remove
            // cookies.
            CookieSyncManager.createInstance(Utils.getContext()).startSync();
            CookieManager.getInstance().removeSessionCookie();
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUsername(String username) {
        // A null name is ignored and the previous value stays. An empty string is stored.
        if (username != null) {
            AppPreferencesHelper.put("username", username);
            userNameCache = username;
        }
    }

    public void setPassword(String password) {
        if (password != null) {
            // The password goes through the AES helper, while the username is stored with plain
            // put.
            AppPreferencesHelper.putAESValue("pwd", password);
            pwdCache = password;
        }

    }

    public String getPassword() {
        // An empty string counts the same as null, so a cached "" triggers a preference read on
        // every call.
        if (TextUtils.isEmpty(pwdCache)) {
            pwdCache = AppPreferencesHelper.getAESValue("pwd");
        }
        return pwdCache;
    }

    public String getUsername() {
        if (TextUtils.isEmpty(userNameCache)) {
            userNameCache = AppPreferencesHelper.getString("username");
        }
        return userNameCache;
    }
}
