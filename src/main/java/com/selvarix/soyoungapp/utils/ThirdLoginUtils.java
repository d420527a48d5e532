/*
 * Starts sign-in with WeChat, QQ, Weibo or Facebook and turns each reply into a UserInfo passed to
 * the caller as a string. The WeChat path only sends an auth request and reports whether it was
 * sent. QQ and Facebook hand a ShareSDK PlatformActionListener to ShareSdkLoginUtils, and Weibo
 * authorizes through the given SsoHandler. Each success sets open id, token, expiry, nickname, a
 * key built from the open id and an open_type that matches these constants: QQ "1", Weibo "2",
 * Facebook "4".
 */
package com.selvarix.soyoungapp.utils;

import android.app.Activity;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.encrypt.MD5;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvarix.soyoungapp.main.AccessTokenKeeper;
import com.selvarix.soyoungapp.main.ShareSdkLoginUtils;

import java.util.HashMap;
import java.util.Map;

public class ThirdLoginUtils {
    /**
     * The numbers match the open_type strings set below: 1 for QQ, 2 for Weibo, 4 for Facebook.
     */
    public static final int QQ_LOGIN = 1;
    public static final int WEIBO_LOGIN = 2;
    public static final int WEIXIN_LOGIN = 3;
    public static final int FB_LOGIN = 4;
    /**
     * Mutable and static, so one value is shared app-wide; WX_LOGIN_FROM_WELCOME is one value it
     * can take.
     */
    public static String WX_LOGIN_FROM = "";
    public static final String WX_LOGIN_FROM_WELCOME = "welcome";

    public boolean wxLogin() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), "YOUR_WECHAT_APP_ID");

        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        // The installed client's supported API level must reach this fixed threshold. If it does,
        // the auth request is sent and true is returned, and WeChat delivers its response later
        // through its own SDK callback. Otherwise nothing is sent.
        boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
        if (isPaySupported) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "123";
            api.sendReq(req);
            return true;
        }
        return false;
    }

    /**
     * qq第三方登录
     *
     * @param listener
     */
    public void qqLogin(final qqLoginListener listener) {
        PlatformActionListener mPlatformActionListener = new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> getUserInfo) {
                LogUtils.e("tester======================qqlogin", String.valueOf(action));
                // Only the user-info action is handled. A null platform, invalid auth or null user
                // id returns silently, so the listener hears neither success nor failure.
                if (action == Platform.ACTION_USER_INFOR) {
                    if (platform == null) {
                        return;
                    }
                    UserInfo userInfo = new UserInfo();
                    boolean nowState = platform.isAuthValid();
                    if (nowState) {
                        // 判断用户账号是否已经登录
                        if (platform.getDb().getUserId() == null) {
                            return;
                        }
                        // Only the nickname read is guarded, so a missing nickname just leaves it
                        // unset; figureurl_qq_2 and gender are read directly and must be present.
                        try {
                            userInfo.setNickname(getUserInfo.get("nickname").toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        userInfo.setAvatar(getUserInfo.get("figureurl_qq_2").toString());
                        // "男" maps to "1"; any other value maps to "0".
                        userInfo.setGender("男".equals(getUserInfo.get("gender").toString()) ? "1" : "0");
                        userInfo.setOpen_id(platform.getDb().getUserId());
                        userInfo.setAccess_token(platform.getDb().getToken());
                        userInfo.setExpires_in(String.valueOf(platform.getDb().getExpiresIn()));
                        userInfo.setKey(FlagSpUtils.buildSaltedKey(userInfo.getOpen_id()));
                        userInfo.setRefresh_token("");
                        userInfo.open_type = "1";

                        listener.qqLoginSuccess(userInfo.toString());
                    }

                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                LogUtils.e("onErrorQQ登录失败：" + action + ":" + throwable.getMessage());
                // Drops the platform account before reporting failure; onCancel reports failure
                // the same way.
                platform.removeAccount(true);
                listener.qqLoginFail();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                listener.qqLoginFail();
            }
        };

        // The listener is handed to ShareSdkLoginUtils.logout along with the QQ platform name;
        // results come back only through the callbacks above.
        ShareSdkLoginUtils.logout(mPlatformActionListener, ShareSdkLoginUtils.qqName);
    }

    /**
     * 微博
     *
     * @param activity
     * @param listener
     */
    public void weiboLogin(final Activity activity, SsoHandler mSsoHandler, final weiboLoginListener listener) {
        try {
            mSsoHandler.authorize(new WeiboAuthListener() {
                @Override
                public void onComplete(Bundle values) {
                    UserInfo userInfo = new UserInfo();
                    Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
                    // The token is parsed from the returned Bundle; only a valid session is saved
                    // through AccessTokenKeeper and turned into a UserInfo.
                    if (mAccessToken.isSessionValid()) {
                        AccessTokenKeeper.saveAccessToken(activity, mAccessToken);
                        if (values != null) {
                            // 只记录键名，不记录令牌内容
                            LogUtils.e("Bundle Content", values.keySet().toString());
                        }
                        // uid, access_token, expires_in and userName are read straight from the
                        // Bundle. The key is the MD5 hex of a fixed prefix followed by the uid.
                        userInfo.setOpen_id(values.getString("uid"));
                        userInfo.setAccess_token(values.getString("access_token"));
                        userInfo.setExpires_in(values.getString("expires_in"));
                        userInfo.setNickname(values.getString("userName"));
                        userInfo.setKey(MD5.md5Hex("YOUR_SIGN_SALT_" + values.getString("uid")));
                        userInfo.setRefresh_token("");
                        userInfo.open_type="2";

                        listener.weiboLoginInfo(userInfo.toString());
                    } else {
                        values.getString("code", "");
                        // An invalid session reports failure with a message, while an SDK
                        // exception or a cancel only calls cancelLoading.
                        listener.weiboLoginFail("签名错误，请重试");

                    }
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    listener.cancelLoading();

                }

                @Override
                public void onCancel() {
                    listener.cancelLoading(); // 取消
                }
            });

        } catch (Exception e) {
            // Reached only when authorize itself throws synchronously.
            listener.weiboLoginFail("新浪微博认证失败,请重试");
        }
    }

    /**
     * facebook登录
     *
     * @param listener
     */
    public void facebookLogin(final faceBookLoginListener listener) {
        PlatformActionListener mPlatformActionListener = new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> getUserInfo) {
                LogUtils.e("tester======================fblogin", String.valueOf(action));
                if (action == Platform.ACTION_USER_INFOR) {

                    // Logs every key=value pair of the returned profile map.
                    for (Map.Entry<String, Object> entry : getUserInfo.entrySet()) {
                        LogUtils.e(entry.getKey() + "=" + entry.getValue());
                    }
                    UserInfo userInfo = new UserInfo();
                    boolean nowState = platform.isAuthValid();

                    if (nowState) {
                        // 判断用户账号是否已经登录
                        if (platform.getDb().getUserId() == null) {
                            return;
                        }
                        try {
                            userInfo.setNickname(getUserInfo.get("name").toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Unlike QQ, the avatar comes from the platform's stored user icon; gender
                        // "male" maps to "1", anything else to "0".
                        userInfo.setAvatar(platform.getDb().getUserIcon());

                        userInfo.setGender("male".equals(getUserInfo.get("gender").toString()) ? "1" : "0");
                        userInfo.setOpen_id(platform.getDb().getUserId());
                        userInfo.setAccess_token(platform.getDb().getToken());
                        userInfo.setExpires_in(String.valueOf(platform.getDb().getExpiresIn()));
                        userInfo.setKey(FlagSpUtils.buildSaltedKey(userInfo.getOpen_id()));
                        userInfo.setRefresh_token("");
                        userInfo.open_type = "4";

                        listener.fbLoginSuccess(userInfo.toString());
                    }
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                LogUtils.e("tester==========onError");
                platform.removeAccount(true);
                listener.fbLoginFail();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                LogUtils.e("tester==========onCancel");
                listener.fbLoginFail();
            }
        };

        boolean isSsoSetting = false;
        // The listener, the Facebook platform name and a false flag go to
        // ShareSdkLoginUtils.logoutWithSso.
        ShareSdkLoginUtils.logoutWithSso(mPlatformActionListener, ShareSdkLoginUtils.facebookName, isSsoSetting);
    }

    public interface qqLoginListener {
        void qqLoginFail();

        void qqLoginSuccess(String userInfo);
    }

    /**
     * Weibo callers need cancelLoading as well, because exceptions and cancels go there instead of
     * weiboLoginFail.
     */
    public interface weiboLoginListener {
        void weiboLoginFail(String message);

        void weiboLoginInfo(String userInfo);

        void cancelLoading();
    }

    public interface faceBookLoginListener {
        void fbLoginFail();

        void fbLoginSuccess(String userInfo);
    }

}
