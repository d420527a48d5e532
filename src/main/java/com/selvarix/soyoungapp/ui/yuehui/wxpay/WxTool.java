/*
 * Opens a WeChat mini program page through the WeChat open SDK when the installed WeChat reports a
 * high enough API level, and otherwise shows a not-installed toast.
 */
package com.selvarix.soyoungapp.ui.yuehui.wxpay;

import android.text.TextUtils;

import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvarix.soyoungapp.R;

public class WxTool {
	/**
	 * 拉起微信小程序
	 * @param url 小程序页面路径
	 */
	public static void launchMiniProgram(String url) {
		final IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), "YOUR_WX_APP_ID");
		//判断微信版本是否支持小程序
		if (api.getWXAppSupportAPI() >= 620757000){

			String path = url;

			if (path.startsWith("app.example://miniprogram?url=")) {
				path = path.substring("app.example://miniprogram?url=".length());
			}

			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
			req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID"; // 填小程序原始id
			if (!TextUtils.isEmpty(path)) {
				req.path = path;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
			}
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
			api.sendReq(req);
		}else {
			ToastUtils.showToast(Utils.getApp(),R.string.un_install_wx);
		}
	}
}
