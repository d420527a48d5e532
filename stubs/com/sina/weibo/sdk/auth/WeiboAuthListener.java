/*
 * Stand-in for the Weibo 3.x SDK (com.sina.weibo.sdk, the served 11.x SDK has another API): the
 * outcome of a sign-in.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
