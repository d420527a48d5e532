/*
 * Keeps the logged-in user's name and password in the default SharedPreferences and hands out one
 * lazily created shared instance through getInstance. Each credential is cached in memory after
 * its first read. The setters write with a synchronous commit and update the cache only when that
 * write succeeds. logout blanks both credentials, calls EMClient logout, Tools.DeviceInstall and
 * Tools.miscBoot, and then removes WebView cookies. The public fields are plain values that
 * callers set and read; the tag activities pass entry_num to their page statistics.
 */
package com.selvarix.soyoungapp.base;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.hyphenate.chat.EMClient;
import com.fenberex.common.utils.AppUtils;
import com.fenberex.common.utils.log.LogUtils;
import com.selvarix.soyoungapp.utils.Tools;

public class LoginDataCenterController {
    public String entry_num = "";

    /**
     * This is volatile so that the double-checked null test in getInstance cannot see a partly
     * built instance.
     */
    private static volatile LoginDataCenterController instance;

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

    public LoginDataCenterController() {
    }

    /**
     * A null here means the value has not been loaded yet, and the getter then reads it from
     * preferences. After logout these hold empty strings, so the getters return "" without reading
     * preferences again.
     */
    private String userName = null;
    private String password = null;

    public boolean isBan = false;
    public String banMsg = null;

    private static final String PREF_PWD = "pwd";
    public final String PREF_USERNAME = "username";

    public boolean myUserFlag = false;

    public void logout() {
        try {
            setUserName("");
            setPassword("");
            EMClient.getInstance().logout(false);
            LogUtils.d("====install__application__logout");
            Tools.DeviceInstall();
            Tools.miscBoot();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is a separate try block, so cookies are still cleared when any sign-out step above
        // throws.
        try {
            CookieSyncManager.createInstance(AppUtils.getContext()).startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserName(String userName) {

        // A null name is ignored and leaves both the stored value and the cache as they were.
        if (userName == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppUtils.getContext());
        Editor editor = prefs.edit();
        if (editor.putString(PREF_USERNAME, userName).commit()) {
            this.userName = userName;
        }
    }

    public String getPassword() {

        if (password == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppUtils.getContext());
            password = prefs.getString(PREF_PWD, null);
        }
        return password;
    }

    public String getUserName() {

        if (userName == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppUtils.getContext());
            userName = prefs.getString(PREF_USERNAME, null);
        }
        return userName;
    }

    public void setPassword(String password) {

        // Unlike setUserName, this has no null check, so whatever value is given goes straight to
        // the editor.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppUtils.getContext());
        Editor editor = prefs.edit();
        if (editor.putString(PREF_PWD, password).commit()) {
            this.password = password;
        }
    }
}
