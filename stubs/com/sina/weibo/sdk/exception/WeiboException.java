/*
 * Stand-in for the Weibo 3.x SDK (com.sina.weibo.sdk, the served 11.x SDK has another API): a failed
 * sign-in.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
