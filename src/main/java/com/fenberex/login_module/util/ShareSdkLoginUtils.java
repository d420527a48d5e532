package com.fenberex.login_module.util;

import com.fenberex.common.utils.Utils;
import com.sina.weibo.sdk.auth.AuthInfo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/**
 * Third-party sign-in for the login screens: QQ through ShareSDK and the Weibo app's AuthInfo.
 */
public class ShareSdkLoginUtils {

    public static final String QQ_NAME = QQ.NAME;

    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String WEIBO_REDIRECT_URL = "http://www.app.example";
    private static final String WEIBO_SCOPE = "";

    /**
     * Drops a stored sign-in of the platform, then asks the platform for the user; the outcome goes
     * to the listener.
     */
    public static void authorize(PlatformActionListener listener, String platformName) {
        Platform plat = ShareSDK.getPlatform(platformName);
        plat.setPlatformActionListener(listener);
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    /** The app's Weibo key, redirect url and scope for a Weibo sign-in. */
    public static AuthInfo createAuthInfo() {
        return new AuthInfo(Utils.getContext(), WEIBO_APP_KEY, WEIBO_REDIRECT_URL, WEIBO_SCOPE);
    }
}
