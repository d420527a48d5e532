/*
 * Checks whether a package is installed by asking the PackageManager for its info and treating
 * NameNotFoundException as absent. isInstalled and the WeChat, QQ and Weibo helpers all pass
 * through to isAppInstalled, the helpers with a fixed package name.
 */
package com.fenberex.common.util.divice;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether another app (a map, WeChat, QQ, Weibo ...) is installed on the device.
 */
public class AppIsInstallUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null context or package name counts as not installed instead of throwing.
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Flags 0 asks only for basic info; the result is thrown away, because getting here
            // without an exception already shows the package exists.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static boolean isWeChatInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isSinaWeiboInstalled(Context context) {
        return isAppInstalled(context, "com.sina.weibo");
    }
}
