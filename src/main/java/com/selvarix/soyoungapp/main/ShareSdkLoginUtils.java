/*
 * Clears any stored authorization for a ShareSDK platform chosen by name, sets the SSO flag, and
 * asks for the user's info, so the listener gets the results of a fresh authorization.
 */
package com.selvarix.soyoungapp.main;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSdkLoginUtils {
	public static final String qqName = QQ.NAME;
	public static final String wechatName = Wechat.NAME;
	public static final String facebookName = Facebook.NAME;

	public static void logout(PlatformActionListener platFormListener,String platFormName) {
		Platform plat = ShareSDK.getPlatform(platFormName);
		plat.setPlatformActionListener(platFormListener);
		if (plat.isAuthValid()) {
			plat.removeAccount(true);
		}
		plat.SSOSetting(false);
		plat.showUser(null);// 授权并获取用户信息
	}
	/**
	 * Same steps as logout, except the SSO flag comes from the caller instead of being fixed at
	 * false.
	 */
	public static void logoutWithSso(PlatformActionListener platFormListener,String platFormName,boolean sso) {
		Platform plat = ShareSDK.getPlatform(platFormName);
		plat.setPlatformActionListener(platFormListener);
		if (plat.isAuthValid()) {
			plat.removeAccount(true);
		}
		plat.SSOSetting(sso);
		plat.showUser(null);// 授权并获取用户信息
	}
	
}
