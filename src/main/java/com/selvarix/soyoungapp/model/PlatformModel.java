/*
 * Pairs a display title with one value from a fixed set of share targets, in two public fields.
 */
package com.selvarix.soyoungapp.model;

public class PlatformModel {

    public String title;
    public Platform type;

    public enum Platform {
        QQ,
        WechatMoments,
        Wechat,
        QZone,
        SinaWeibo,
        FacebookMessenger,
        SyChat,
        Copy,
        FENBEREX_MAGA,
    }
}
