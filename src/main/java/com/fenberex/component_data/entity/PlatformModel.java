/*
 * Serializable pair of a Platform enum value and a title string; the nested enum fixes the eleven
 * allowed type values.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class PlatformModel implements Serializable {
    public enum Platform implements Serializable {
        QQ,WechatMoments,Wechat,QZone,SinaWeibo,FacebookMessenger,SyChat,Copy,FENBEREX_MAGA,COMPLAINT,SyEdit
    }
    public Platform type;
    public String title;
}
