/*
 * Holds no fields; the constructor does nothing.
 */
package com.selvarix.soyoungapp.event.bt;

/**
 * bt 验证后关闭登录界面
 */
public class CloseLoginAc {

    public CloseLoginAc() {
    }
}
