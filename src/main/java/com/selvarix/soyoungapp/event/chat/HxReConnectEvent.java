/*
 * Wraps one int status; the static REG and UNREG fields start at 0 and 1.
 */
package com.selvarix.soyoungapp.event.chat;

/**
 * 环信重新连接事件
 *
 */

public class HxReConnectEvent {
    public static int REG = 0;
    public static int UNREG = 1;
    public int status;

    public HxReConnectEvent(int status) {
        this.status = status;
    }
}
