/*
 * Stand-in for the Weibo 3.x SDK (com.sina.weibo.sdk, the served 11.x SDK has another API): the app's
 * key, redirect url and scope for a sign-in.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
