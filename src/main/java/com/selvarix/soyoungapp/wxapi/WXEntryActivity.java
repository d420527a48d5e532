/*
 * Receives WeChat SDK callbacks and, for a successful authorization response, runs a three-step
 * login chain. The chain exchanges the auth code for an access token, fetches the WeChat user
 * profile with that token, then submits both to the app's server to sign in. Each step is an
 * RxJava request subscribed on the io scheduler, and each success handler starts the next step, so
 * the order is fixed. The token result is kept in the tokenModel field between steps and read
 * again in login_wx. Failure handlers post "action_wxlogin_fail" on the default EventBus and
 * finish; the last step posts either that or "action_wxlogin" before finishing.
 */
package com.selvarix.soyoungapp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.network.OkHttpClientFactory;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.encrypt.MD5;
import com.fenberex.common.utils.Utils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WXEntryActivity extends WechatHandlerActivity implements
        IWXAPIEventHandler {
    /**
     * Created in onCreate with the app id and used to hand the launching intent to the SDK.
     */
    private IWXAPI api;
    /**
     * Holds the token fields from getToken's response; login_wx reads openid, access token,
     * refresh token and expiry from it, so it must be filled before getUserInfo runs.
     */
    ResponModel tokenModel = new ResponModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent parses the intent WeChat delivered and calls back onReq or onResp on this
        // handler.
        api.handleIntent(this.getIntent(), this);
    }
    @Override
    public void onReq(BaseReq req) {
    }
    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 is the SDK's success code; any nonzero code is reported as a login failure.
        if (resp.errCode == 0) {

            if (resp instanceof SendAuth.Resp) {

                // Only an authorization response carries the code needed for the token exchange;
                // other successful responses just close the activity.
                getToken((SendAuth.Resp) resp);

            } else {
                finish();
            }

        } else {
            EventBus.getDefault().post(new BaseEventMessage<>("action_wxlogin_fail"));
            finish();
        }
        // 19: launch mini program response
        if (resp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;

            String extraData = launchMiniProResp.extMsg;
        }
    }
    /**
     * Starts the app's own launch activity when WeChat forwards a message to the app.
     */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }
    /**
     * Shows extInfo as a short toast only when the message carries a WXAppExtendObject; a null
     * message or any other media type does nothing.
     */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Exchanges the one-time auth code for token data, using a default OkHttp client built from
     * the application context. On success it copies access_token, openid, expires_in and
     * refresh_token into a fresh tokenModel and passes token and openid on to getUserInfo; a null
     * JSON object stops the chain there. On error it posts the failure event and finishes.
     */
    private void getToken(SendAuth.Resp resp) {
        AppNetWorkHelper.getHelper().getWeixinAccessToken(resp.code, OkHttpClientFactory.getInstance().initDefaultOkHttpClient(Utils.getAppContext()))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        if (jsonObject != null) {
                            String token = jsonObject.optString("access_token");
                            String openid = jsonObject.optString("openid");
                            tokenModel = new ResponModel();
                            tokenModel.setAccess_token(token);
                            tokenModel.setExpires_in(jsonObject.optString("expires_in"));
                            tokenModel.setRefresh_token(jsonObject.optString("refresh_token"));
                            tokenModel.setOpenid(openid);
                            getUserInfo(token, openid);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        EventBus.getDefault().post(new BaseEventMessage<>("action_wxlogin_fail"));
                        finish();
                    }
                });
    }


    /**
     * Fetches the WeChat profile for the token and openid, copies openid, nickname, sex,
     * headimgurl, unionid and any errcode/errmsg into a new ResponModel, and hands it to login_wx.
     * A request error posts the failure event and finishes.
     */
    private void getUserInfo(String token, String openid) {
        AppNetWorkHelper.getHelper().getWeixinUserInfo(token, openid, OkHttpClientFactory.getInstance().initDefaultOkHttpClient(Utils.getAppContext()))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        if (jsonObject != null) {
                            ResponModel model = new ResponModel();
                            model.setOpenid(jsonObject.optString("openid"));
                            model.setNickname(jsonObject.optString("nickname"));
                            model.setSex(jsonObject.optString("sex"));
                            model.setHeadimgurl(jsonObject.optString("headimgurl"));
                            model.setUnionid(jsonObject.optString("unionid"));
                            model.setErrcode(jsonObject.optString("errcode"));
                            model.setErrmsg(jsonObject.optString("errmsg"));
                            login_wx(model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        EventBus.getDefault().post(new BaseEventMessage<>("action_wxlogin_fail"));
                        finish();
                    }
                });

    }

    /**
     * Builds the UserInfo sent to the app server from both models: openid, access and refresh
     * tokens and expiry come from tokenModel, while nickname, avatar, sex and unionid come from
     * the profile model.
     */
    private void login_wx(ResponModel model) {
        final UserInfo mInfo = new UserInfo();
        mInfo.setOpen_id(tokenModel.getOpenid());
        try {
            // The nickname is URL-encoded as UTF-8 before sending; if encoding throws, for example
            // on a null nickname, the exception is printed and the nickname stays unset.
            mInfo.setNickname(URLEncoder.encode(model.getNickname(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mInfo.setAccess_token(tokenModel.getAccess_token());
        mInfo.setRefresh_token(tokenModel.getRefresh_token());
        mInfo.setAvatar(model.getHeadimgurl());
        mInfo.setExpires_in(tokenModel.getExpires_in());
        // Maps WeChat sex codes to the app's gender: "1" becomes "1", while "2" and every other
        // value, including an empty string, become "0".
        if("2".equals(model.getSex())){
            mInfo.setGender("0");
        }else  if("1".equals(model.getSex())){
            mInfo.setGender("1");
        }else {
            mInfo.setGender("0");
        }
        mInfo.unionid = model.getUnionid();
        mInfo.open_type = "3";

        // The request key is derived by MD5.md5WithPrefix from the openid in the profile model.
        String key = MD5.md5WithPrefix(model.getOpenid());
        mInfo.setKey(key);
        // mInfo.genWeixinString() supplies the request argument; the responseData object in the
        // reply then overwrites most UserInfo fields with the server's values.
        AppNetWorkHelper.getHelper().getCommonData(mInfo.genWeixinString())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject response) throws Exception {
                        // getJSONObject throws when responseData is missing; in RxJava 2 an
                        // exception thrown in this consumer is routed to the error consumer below,
                        // which reports failure.
                        JSONObject data = response.getJSONObject("responseData");
                        String errorCode = data.optString("errorCode");
                        String errorMsg = data.optString("errorMsg");
                        mInfo.setErrorCode(errorCode);
                        mInfo.setErrorMsg(errorMsg);
                        mInfo.setUid(data.optString("uid"));
                        mInfo.setOpen_id(data.optString("open_id"));
                        mInfo.setIsbind(data.optString("isbind"));
                        mInfo.setAvatar(data.optString("avatar"));
                        mInfo.setNickname(data.optString("nickname"));
                        mInfo.setComplet_profile(data.optString("complete_profile"));
                        mInfo.setXy_token(data.optString("xy_token"));
                        mInfo.setGender(data.optString("gender"));
                        mInfo.setLike_beauty(data.optString("like_post"));
                        mInfo.setCertified_id(data.optString("certified_id"));
                        mInfo.setCertified_type(data.optString("certified_type"));
                        mInfo.setLogin_type(data.optString("open"));
                        mInfo.setTeam_yn(data.optInt("team_yn"));
                        mInfo.new_user = data.optString("new_user");
                        mInfo.setLogin_mobile(data.optString("login_mobile"));
                        mInfo.setIs_new_user(data.optString("is_new_user"));
                        mInfo.setDoctor_type(data.optString("doctor_type"));
                        mInfo.setIs_certified(data.optString("is_certified"));
                        // Chat credentials are stored only when hx_id is non-empty; hx_password is
                        // read with getString, so if it is absent the exception goes to the error
                        // consumer and the login fails.
                        if (!TextUtils.isEmpty(data.optString("hx_id"))) {
                            LoginDataCenterController.getInstance().saveUsername(data.optString("hx_id"));
                            LoginDataCenterController.getInstance().savePassword(data.getString("hx_password"));
                        }
                        // Codes "200", "1004" and "1005" all count as a successful sign-in: the
                        // user is stored in UserDataSource and the success event posted. Any other
                        // code, including an empty one, shows errorMsg as a toast and posts the
                        // failure event.
                        if (!"200".equals(errorCode) && !"1004".equals(errorCode) && !"1005".equals(errorCode)) {
                            ToastUtils.showShortToast(WXEntryActivity.this, errorMsg);
                            EventBus.getDefault().post(new BaseEventMessage<>("action_wxlogin_fail"));
                            finish();
                        } else {
                            UserDataSource.getInstance().setUser(mInfo);
                            EventBus.getDefault().post(new BaseEventMessage<>("action_wxlogin"));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network errors and exceptions thrown in the success consumer above both end
                    // here, posting the failure event and finishing.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        EventBus.getDefault().post(new BaseEventMessage<>("action_wxlogin_fail"));
                        finish();
                    }
                });

    }
}
