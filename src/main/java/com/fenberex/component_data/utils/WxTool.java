/*
 * Opens a WeChat mini program page through the WeChat open SDK. The path may start with the app's
 * own miniprogram URL prefix.
 */
package com.fenberex.component_data.utils;

import android.text.TextUtils;

import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.Utils;
import com.fenberex.component_data.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxTool {
    public static void launchMiniProgram(String path) {

        IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), "YOUR_WECHAT_APP_ID");
        int wxSdkVersion = api.getWXAppSupportAPI();
        // If the installed WeChat reports a support level below this threshold, a toast is shown
        // and nothing is launched.
        if (wxSdkVersion < 620757000) {
            ToastUtils.showShortToast(Utils.getApp(), R.string.un_install_wx);
            return;
        }
        // The prefix is removed, and the rest of the link becomes the mini program path.
        if (path.startsWith("app.fenberex://miniprogram?url=")) {
            path = path.substring("app.fenberex://miniprogram?url=".length(), path.length());
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        if (!TextUtils.isEmpty(path)) {
            // Example: "pages/a&x=1" becomes "pages/a?x=1". A path that already contains "?" is
            // left unchanged.
            if(!path.contains("?") && path.contains("&")){  //没有?时把&换成?
                path = path.replaceFirst("&","?");
            }
            req.path = path;//小程序要跳转的页面参数
        }
        req.miniprogramType = 0;//miniprogramType 要打开的小程序版本。0-正式版；1-开发版；2-体验版。默认为0
        api.sendReq(req);
    }
}
