/*
 * Wraps one int status; the static Success and Error fields start at 200 and 400.
 */
package com.selvarix.soyoungapp.event.chat;

/**
 * 环信登录状态
 *
 */

public class HxLoginStatus {
    public static int Success = 200;
    public static int Error = 400;
    public int status;

    public HxLoginStatus(int status) {
        this.status = status;
    }
}
