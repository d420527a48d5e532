/*
 * Stand-in for the Weibo 3.x SDK (com.sina.weibo.sdk, the served 11.x SDK has another API): no Weibo
 * client is there, so a sign-in fails: authorize reports a WeiboException on the main thread.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException("Weibo sign-in is not available"));
            }
        });
    }

    /** Results of the Weibo client's screen: none come here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
