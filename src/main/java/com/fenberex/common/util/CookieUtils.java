package com.fenberex.common.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.androidnetworking.common.ANRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;

public class CookieUtils {

    /**
     * 重置cookie缓存
     */
    public static void resetCookieCache() {
        // Blanks both static fields, so syncCookie copies nothing until one is set again.
        HttpManager.defaultValue = "";
        ANRequest.cookie = "";
    }

    public static void syncCookie(String url, Context mContext) {
        // 同步cookie
        String cookie = ANRequest.cookie;
        // The cookie is copied only when it is non-empty and the URL's host is in the app's own
        // domain. Other hosts never receive it.
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (!TextUtils.isEmpty(cookie) && host != null && host.endsWith(".beautyapp.example")) {
            // createInstance must run before CookieSyncManager.getInstance(), which otherwise
            // throws IllegalStateException.
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
        }
    }
}
