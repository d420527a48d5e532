/*
 * Runs the app's sign-in and account-binding flows: third-party authorization through Weibo, QQ
 * and WeChat, plus email/password login, quick email login, verification-code login and binding a
 * third-party identity to a mobile number. Each network method takes a JSONObject stream from
 * LoginNetWorkHelper and copies the reply's fields into a UserInfo inside flatMap. The subscriber
 * then reads the server's error code and chooses a LoginView callback, and most subscribers also
 * close the loading dialog. The Weibo and QQ callbacks store the authorized identity in the shared
 * userInfo field and then call loginThirdParty, which writes the server reply into that same
 * object, so the field must be set before that call. Several paths also write process-wide values
 * on Constant and LoginDataCenterController, and every subscription is added to the composite
 * disposable inherited from BasePresenter.
 */
package com.fenberex.login_module;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.encrypt.MD5;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.Utils;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.login_module.api.LoginNetWorkHelper;
import com.fenberex.login_module.util.ShareSdkLoginUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvarix.soyoungapp.net.base.HttpManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Presenter for LoginView: the view calls these methods, and results come back only through
 * getmMvpView() callbacks or the inherited message and dialog helpers.
 */
public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * Identity from the most recent Weibo or QQ authorization. Each onComplete replaces it, and
     * loginThirdParty's mapping later reads the field when the reply arrives. If a second
     * authorization starts before the first reply comes back, both replies are written into the
     * newer object.
     */
    private UserInfo userInfo;

    public void release() {

    }

    /**
     * 授权　微博
     */
    public void loginWithWeibo(final Activity mActivity, final SsoHandler mSsoHandler) {
        // Only exceptions thrown while starting authorization land here and become the generic
        // Weibo failure message; exceptions inside the callbacks are not caught by this block.
        try {
            mSsoHandler.authorize(new WeiboAuthListener() {
                @Override
                public void onComplete(Bundle values) {
                    // A fresh object for each completion, so fields from an earlier attempt,
                    // including server fields written by loginThirdParty, do not carry over.
                    userInfo = new UserInfo();
                    // The token is parsed from the callback bundle, and its session validity
                    // decides between sending the identity to the server and reporting a signature
                    // error.
                    Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
                    if (accessToken.isSessionValid()) {
                        if (values != null)
                            LogUtils.e("Bundle Content", values.keySet().toString());
                        // The uid, token, expiry and user name come straight from the bundle keys;
                        // getString returns null for any key that is absent.
                        userInfo.setOpen_id(values.getString("uid"));
                        userInfo.setAccess_token(values.getString("access_token"));
                        userInfo.setExpires_in(values.getString("expires_in"));
                        userInfo.setNickname(values.getString("userName"));
                        // The key sent with the login is the MD5 hex of a fixed prefix joined to
                        // the uid, so the same uid always produces the same key.
                        userInfo.setKey(MD5.md5Hex("YOUR_KEY_SALT_" + values.getString("uid")));
                        // No refresh token is read from the bundle, so an empty string is sent.
                        userInfo.setRefresh_token("");
                        // open_type "2" marks the Weibo flow; the QQ flow sets "1" on the same
                        // field.
                        userInfo.open_type = "2";
                        // The string form of the object becomes the request parameters. The field
                        // itself remains the object the server reply is written into.
                        LoginPresenter.this.loginThirdParty(userInfo.toString());

                    } else {
                        values.getString("code", "");
                        // An invalid session reports a signature error that asks the user to
                        // retry; no server call is made.
                        LoginPresenter.this.getmMvpView().onError("签名错误，请重试");
                    }
                }

                @Override
                public void onCancel() {
                    // Cancelling, or an SDK exception, only closes the loading dialog and shows no
                    // message.
                    LoginPresenter.this.hideLoadingDialog();
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    LoginPresenter.this.hideLoadingDialog();
                }
            });
        } catch (Exception e) {
            getmMvpView().onError("新浪微博认证失败,请重试");
        }
    }

    /**
     * Sends a third-party identity to the server and maps the reply onto the shared userInfo
     * field, not onto a new object.
     */
    private void loginThirdParty(String token) {
        // params starts empty. It is passed with the token string to HttpManager.parseParams, and
        // the same map is then the argument to loginByQq, which the Weibo and QQ flows both reach
        // through this method.
        HashMap<String, String> params = new HashMap<>();
        HttpManager.parseParams(token, params);

        Disposable disposable = LoginNetWorkHelper.getInstance4().loginByQq(params)
                .flatMap(new Function<JSONObject, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(JSONObject json) throws Exception {
                        LogUtils.e("onResponseSuccess: " + json.names());
                        // getJSONObject throws when responseData is missing, which sends the
                        // stream to the error consumer and the login_error message. The optString
                        // reads that follow return "" for absent keys, and optInt returns 0.
                        JSONObject response = json.getJSONObject("responseData");
                        String errorCode = response.optString("errorCode");
                        // Writes go into the field object, so the open_id, access token and key
                        // set by the authorization callback stay next to these server fields.
                        userInfo.setErrorCode(errorCode);
                        userInfo.setErrorMsg(response.optString("errorMsg"));
                        userInfo.setUid(response.optString("uid"));
                        userInfo.setIsbind(response.optString("isbind"));
                        userInfo.setAvatar(response.optString("avatar"));
                        userInfo.countrycode = response.optString("countrycode");
                        // Constant.isLoggedIn is set for any reply, before errorCode is looked at.
                        // It is true only when countrycode is exactly "00886" or "886", so a value
                        // such as "+886" gives false.
                        Constant.isLoggedIn = "00886".equals(response.optString("countrycode")) || "886".equals(response.optString("countrycode"));
                        userInfo.setNickname(response.optString("nickname"));
                        userInfo.setComplet_profile(response.optString("complete_profile"));
                        userInfo.setXy_token(response.optString("xy_token"));
                        userInfo.setGender(response.optString("gender"));
                        userInfo.setLike_beauty(response.optString("like_post"));
                        userInfo.setCertified_id(response.optString("certified_id"));
                        userInfo.setCertified_type(response.optString("certified_type"));
                        userInfo.setLogin_type(response.optString("open"));
                        userInfo.setTeam_yn(response.optInt("team_yn"));
                        userInfo.new_user = response.optString("new_user");
                        userInfo.setLogin_mobile(response.optString("login_mobile"));
                        userInfo.setIs_new_user(response.optString("is_new_user"));
                        userInfo.setDoctor_type(response.optString("doctor_type"));
                        userInfo.kefu_hospital_uid = response.optString("kefu_hospital_uid");
                        userInfo.is_jumpitem = response.optString("is_jumpitem");
                        userInfo.setIs_certified(response.optString("is_certified"));
                        // mission_status is optional. When present but not parseable into
                        // TaskToastMode, it becomes null instead of failing the whole login.
                        if (response.has("mission_status")) {
                            try {
                                userInfo.mission_status = JSON.parseObject(response.optString("mission_status"), TaskToastMode.class);
                            } catch (Exception e) {
                                userInfo.mission_status = null;
                            }
                        }
                        // Wrapping the same field object in Observable.just hands it to the
                        // subscriber.
                        return Observable.just(userInfo);
                    }
                }).compose(toMain()).subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        // No errorCode check happens on this path, so a server-side failure still
                        // reaches onLoginSuccess, with errorCode and errorMsg set on the object.
                        LoginPresenter.this.getmMvpView().onLoginSuccess(userInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parse failures close the dialog and show login_error.
                        LoginPresenter.this.hideLoadingDialog();
                        LoginPresenter.this.getmMvpView().onError(R.string.login_error);
                    }
                });

        // Adding the subscription to the presenter's composite lets it be disposed together with
        // the other requests.
        getCompositeDisposable().add(disposable);
    }

    /**
     * 根据 手机号码获取用户信息
     */
    public void fetchUserInfo(String token) {
        // Looks up a user by the given token and reports success only when the nested error code
        // is "200".
        Disposable disposable = LoginNetWorkHelper.getInstance4()
                .loginByMobile(token)
                .flatMap(new Function<JSONObject, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(JSONObject json) throws Exception {
                        // A local UserInfo is used here, so this flow leaves the shared userInfo
                        // field untouched.
                        UserInfo userInfo = new UserInfo();
                        // The reply is read at two levels. An outer errorCode of "0" only means
                        // the envelope is fine, and responseData's own errorCode then replaces it;
                        // only "200" counts as success below. Example: outer "0" and inner "200"
                        // calls onRegisterSuccess; outer "3" with errorMsg "x" leaves the profile
                        // empty and shows "x".
                        String errorCode = json.optString("errorCode");
                        userInfo.setErrorCode(errorCode);
                        userInfo.setErrorMsg(json.optString("errorMsg"));
                        if ("0".equals(errorCode)) {
                            // optJSONObject returns null when responseData is absent, so the next
                            // read throws and the error consumer shows try_again_later.
                            JSONObject object = json.optJSONObject("responseData");
                            userInfo.setErrorCode(object.optString("errorCode"));
                            userInfo.setErrorMsg(object.optString("errorMsg"));
                            userInfo.setUid(object.optString("uid"));
                            userInfo.setIsbind(object.optString("isbind"));
                            userInfo.setAvatar(object.optString("avatar"));
                            userInfo.setNickname(object.optString("nickname"));
                            userInfo.setComplet_profile(object.optString("complete_profile"));
                            userInfo.setXy_token(object.optString("xy_token"));
                            userInfo.setGender(object.optString("gender"));
                            userInfo.setLike_beauty(object.optString("like_post"));
                            userInfo.setCertified_id(object.optString("certified_id"));
                            userInfo.setCertified_type(object.optString("certified_type"));
                            userInfo.setLogin_type(object.optString("open"));
                            userInfo.setTeam_yn(object.optInt("team_yn"));
                            userInfo.new_user = object.optString("new_user");
                            userInfo.setLogin_mobile(object.optString("login_mobile"));
                            userInfo.setIs_new_user(object.optString("is_new_user"));
                            userInfo.setDoctor_type(object.optString("doctor_type"));
                            userInfo.is_jumpitem = object.optString("is_jumpitem");
                            userInfo.setIs_certified(object.optString("is_certified"));
                        }
                        return Observable.just(userInfo);
                    }
                }).compose(toMain()).subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        // The dialog is closed before branching, so each outcome below starts with
                        // it hidden.
                        hideLoadingDialog();
                        if ("200".equals(userInfo.getErrorCode())) {
                            getmMvpView().onRegisterSuccess(userInfo);
                        } else {
                            // If errorMsg is empty, the code falls back to a fixed "server error"
                            // text.
                            String error = "服务器错误";
                            if (!TextUtils.isEmpty(userInfo.getErrorMsg())) {
                                error = userInfo.getErrorMsg();
                            }
                            showMessage(error);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        getmMvpView().onError(R.string.try_again_later);
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    /**
     * 使用邮箱登录
     */
    public void loginWithPassword(String email, String password) {
        // Email and password login. The error code and message are in responseData under "error"
        // and "msg", not at the top level under errorCode and errorMsg.
        Disposable disposable = LoginNetWorkHelper.getInstance4()
                .loginByPassword(email, password)
                .flatMap(new Function<JSONObject, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(JSONObject json) throws Exception {
                        LogUtils.e("apply(LoginPresenter.java:375)" + json.names());
                        // A missing responseData throws here and ends in try_again_later.
                        JSONObject object = json.getJSONObject("responseData");
                        String error = object.optString("error");
                        UserInfo userInfo = new UserInfo();
                        userInfo.setErrorCode(error);
                        userInfo.setErrorMsg(object.optString("msg"));
                        // Profile fields are filled only for "1000", and isbind is forced to "1"
                        // because the server value is not read.
                        if ("1000".equals(error)) {
                            userInfo.setUid(object.optString("uid"));
                            userInfo.setIsbind("1");
                            userInfo.setAvatar(object.optString("avatar"));
                            userInfo.setNickname(object.optString("nickname"));
                            userInfo.countrycode = object.optString("countrycode");
                            // The same exact-match country-code test as loginThirdParty; here the
                            // result is also stored on the user as two flags.
                            boolean is886 = "00886".equals(object.optString("countrycode")) || "886".equals(object.optString("countrycode"));
                            Constant.isLoggedIn = is886;
                            userInfo.setIs_tw_user(is886);
                            userInfo.setTW_886(is886);
                            userInfo.setComplet_profile(object.optString("complete_profile"));
                            userInfo.setXy_token(object.optString("xy_token"));
                            userInfo.setGender(object.optString("gender"));
                            userInfo.setLike_beauty(object.optString("like_post"));
                            userInfo.setCertified_id(object.optString("certified_id"));
                            userInfo.setCertified_type(object.optString("certified_type"));
                            userInfo.setDoctor_type(object.optString("doctor_type"));
                            userInfo.setLogin_type(object.optString("open"));
                            userInfo.setCome_from("EMAIL");
                            userInfo.new_user = object.optString("new_user");
                            userInfo.setTeam_yn(object.optInt("team_yn"));
                            userInfo.setLive_yn(object.optInt("live_yn"));
                            userInfo.setVideo_yn(object.optInt("video_yn"));
                            userInfo.setLogin_mobile(object.optString("login_mobile"));
                            userInfo.kefu_hospital_uid = object.optString("kefu_hospital_uid");
                            userInfo.kefu_hospital_xy_token = object.optString("kefu_hospital_xy_token");
                            userInfo.is_jumpitem = object.optString("is_jumpitem");
                            userInfo.setIs_certified(object.optString("is_certified"));
                            // hx_id and hx_password are stored in LoginDataCenterController as
                            // username and password inside the mapping step, before the subscriber
                            // or the view runs.
                            LoginDataCenterController.getInstance().saveUsername(object.optString("hx_id"));
                            LoginDataCenterController.getInstance().savePassword(object.optString("hx_password"));
                            // The question_access values overwrite Constant only when they are
                            // non-empty. An empty or missing key keeps whatever an earlier login
                            // stored.
                            String READ = object.optString("question_access_read");
                            if (!TextUtils.isEmpty(READ)) {
                                Constant.currentStatus = READ;
                            }
                            String WRITE = object.optString("question_access_write");
                            if (!TextUtils.isEmpty(WRITE)) {
                                Constant.currentTypeId = WRITE;
                            }
                        }
                        return Observable.just(userInfo);
                    }
                }).compose(toMain()).subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        hideLoadingDialog();
                        String error = userInfo.getErrorCode();
                        // msg is normalized to "" so the branches below never pass null.
                        String msg = TextUtils.isEmpty(userInfo.getErrorMsg()) ? "" : userInfo.getErrorMsg();
                        // Dispatch on the code: "1000" calls onBindSuccess, "1001" calls
                        // onLoginSuccess with only the code and message set, "405" and "406" show
                        // string resources, "410" and "106" go to showMessage2. Any other code
                        // shows errorMsg, or "错误代码:" plus the code, so "500" with no message shows
                        // "错误代码:500".
                        if ("1000".equals(error)) {
                            getmMvpView().onBindSuccess(userInfo);
                            if (userInfo.mission_status != null) {
                                getmMvpView().showTaskToast(userInfo.mission_status, userInfo.getErrorMsg());
                            }
                        } else if ("1001".equals(error)) {
                            getmMvpView().onLoginSuccess(userInfo);
                        } else if ("405".equals(error)) {
                            showMessage(R.string.no_user);
                        } else if ("406".equals(error)) {
                            showMessage(R.string.no_password);
                        } else if ("410".equals(error) || "106".equals(error)) {
                            getmMvpView().showMessage2(msg);
                        } else {
                            if (TextUtils.isEmpty(msg)) {
                                showMessage("错误代码:" + error);
                            } else {
                                showMessage(msg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any thrown error, including a malformed reply, ends in try_again_later.
                        hideLoadingDialog();
                        getmMvpView().onError(R.string.try_again_later);
                    }
                });

        getCompositeDisposable().add(disposable);

    }

    /**
     * 登录　邮箱
     */
    public void loginWithEmail(String email, String password, String captchatype) {
        // Quick email login with a captcha type. Here success is the top-level errorCode "0", and
        // responseData is read only in that case.
        Disposable disposable = LoginNetWorkHelper.getInstance4()
                .quickLogin(email, password, captchatype)
                .flatMap(new Function<JSONObject, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(JSONObject json) throws Exception {
                        LogUtils.e("apply(LoginPresenter.java:299)" + json.names());
                        // Failure codes come from the top level, so on failure the profile stays
                        // empty and errorMsg is the envelope's message.
                        String error = json.optString("errorCode");
                        UserInfo userInfo = new UserInfo();
                        userInfo.setErrorCode(error);
                        userInfo.setErrorMsg(json.optString("errorMsg"));
                        if ("0".equals(error)) {
                            // getJSONObject throws if responseData is missing even though
                            // errorCode is "0", and that leads to try_again_later.
                            JSONObject object = json.getJSONObject("responseData");
                            userInfo.setUid(object.optString("uid"));
                            userInfo.setIsbind("1");
                            userInfo.setAvatar(object.optString("avatar"));
                            userInfo.setNickname(object.optString("nickname"));
                            userInfo.setComplet_profile(object.optString("complete_profile"));
                            userInfo.countrycode = object.optString("countrycode");
                            boolean is886 = "00886".equals(object.optString("countrycode")) || "886".equals(object.optString("countrycode"));
                            Constant.isLoggedIn = is886;
                            userInfo.setIs_tw_user(is886);
                            userInfo.setTW_886(is886);
                            userInfo.setXy_token(object.optString("xy_token"));
                            userInfo.setGender(object.optString("gender"));
                            userInfo.setLike_beauty(object.optString("like_post"));
                            userInfo.setCertified_id(object.optString("certified_id"));
                            userInfo.setCertified_type(object.optString("certified_type"));
                            userInfo.setDoctor_type(object.optString("doctor_type"));
                            userInfo.setLogin_type(object.optString("open"));
                            userInfo.setCome_from("EMAIL");
                            userInfo.setTeam_yn(object.optInt("team_yn"));
                            userInfo.setLive_yn(object.optInt("live_yn"));
                            userInfo.setVideo_yn(object.optInt("video_yn"));
                            userInfo.new_user = object.optString("new_user");
                            userInfo.is_jumpitem = object.optString("is_jumpitem");
                            userInfo.setLogin_mobile(object.optString("login_mobile"));
                            userInfo.setIs_certified(object.optString("is_certified"));
                            // As in the password login, Constant values change only when the
                            // server sends non-empty strings.
                            String READ = object.optString("question_access_read");
                            if (!TextUtils.isEmpty(READ)) {
                                Constant.currentStatus = READ;
                            }
                            String WRITE = object.optString("question_access_write");
                            if (!TextUtils.isEmpty(WRITE)) {
                                Constant.currentTypeId = WRITE;
                            }
                        }

                        return Observable.just(userInfo);
                    }
                }).compose(toMain()).subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        hideLoadingDialog();
                        String error = userInfo.getErrorCode();
                        String msg = TextUtils.isEmpty(userInfo.getErrorMsg()) ? "" : userInfo.getErrorMsg();
                        // On success, onBindSuccess and then onRegisterSuccess both fire, in that
                        // order.
                        if ("0".equals(error)) {
                            getmMvpView().onBindSuccess(userInfo);
                            getmMvpView().onRegisterSuccess(userInfo);
                            if (userInfo.mission_status != null) {
                                getmMvpView().showTaskToast(userInfo.mission_status, userInfo.getErrorMsg());
                            }
                        } else if ("405".equals(error)) {
                            getmMvpView().onError(R.string.no_user);
                        } else if ("406".equals(error)) {
                            getmMvpView().onError(R.string.no_password);
                        } else if ("410".equals(error) || "106".equals(error)) {
                            getmMvpView().showMessage2(msg);
                        } else {
                            if (TextUtils.isEmpty(msg)) {
                                getmMvpView().onError("错误代码:" + error);
                            } else {
                                getmMvpView().onError(msg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        getmMvpView().onError(R.string.try_again_later);
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    /**
     * 使用手机号和验证码绑定第三方帐号
     */
    public void registerThirdPartyWithMobile(String userInfo, String mobile, String code, String countryCode) {
        // userInfo is a JSON string that fastjson parses into a UserInfo. Its open_id, open_type
        // and tokens are copied into the bind request.
        UserInfo user = JSON.parseObject(userInfo, UserInfo.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("countrycode", countryCode);
        // The key here is MD5.md5WithPrefix of the mobile number, not the open_id-based keys built
        // in the authorization flows.
        params.put("key", MD5.md5WithPrefix(mobile));
        params.put("open_id", user.getOpen_id());
        params.put("open_type", user.open_type);
        params.put("access_token", user.getAccess_token());
        params.put("refresh_token", user.getRefresh_token());
        // URLEncoder.encode throws NullPointerException on null input, and the catch absorbs it. A
        // null nickname means neither nickname nor avatar is added; a null avatar alone means only
        // nickname is added.
        try {
            params.put("nickname", URLEncoder.encode(user.getNickname(), "UTF-8"));
            params.put("avatar", URLEncoder.encode(user.getAvatar(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("expires_in", user.getExpires_in());
        // The gender value follows the 1/0 convention that the QQ flow produces.
        params.put("gender", user.getGender());//状态码 1: 男, 0 : 女
        params.put("is_new_user", user.getIs_new_user());
        Disposable disposable = LoginNetWorkHelper.getInstance4()
                .checkMobileBindCode(params)
                .flatMap(new Function<JSONObject, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(JSONObject json) throws Exception {
                        UserInfo userInfo = new UserInfo();
                        LogUtils.e("onResponseSuccess: " + json.names());
                        // The code and message come only from responseData, and a missing
                        // responseData throws here.
                        JSONObject responseData = json.getJSONObject("responseData");
                        userInfo.setErrorCode(responseData.optString("errorCode"));
                        userInfo.setErrorMsg(responseData.optString("errorMsg"));
                        userInfo.setUid(responseData.optString("uid"));
                        userInfo.setIsbind(responseData.optString("isbind"));
                        userInfo.setAvatar(responseData.optString("avatar"));
                        userInfo.setNickname(responseData.optString("nickname"));
                        userInfo.setComplet_profile(responseData.optString("complete_profile"));
                        userInfo.setXy_token(responseData.optString("xy_token"));
                        userInfo.setGender(responseData.optString("gender"));
                        userInfo.setLike_beauty(responseData.optString("like_post"));
                        userInfo.setCertified_id(responseData.optString("certified_id"));
                        userInfo.setCertified_type(responseData.optString("certified_type"));
                        userInfo.setLogin_type(responseData.optString("open"));
                        userInfo.setTeam_yn(responseData.optInt("team_yn"));
                        userInfo.new_user = responseData.optString("new_user");
                        userInfo.setLogin_mobile(responseData.optString("login_mobile"));
                        userInfo.setIs_new_user(responseData.optString("is_new_user"));
                        userInfo.setDoctor_type(responseData.optString("doctor_type"));
                        userInfo.is_jumpitem = responseData.optString("is_jumpitem");
                        userInfo.setIs_certified(responseData.optString("is_certified"));
                        return Observable.just(userInfo);
                    }
                }).compose(toMain()).subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        hideLoadingDialog();
                        String errorCode = userInfo.getErrorCode();
                        // "200" is success. "1101" opens a dialog with no text, "1102" opens it
                        // with the server's message, and anything else shows errorMsg.
                        if ("200".equals(errorCode)) {
                            getmMvpView().onRegisterSuccess(userInfo);
                        } else if ("1101".equals(errorCode)) {
                            getmMvpView().showDialog(errorCode, null);
                        } else if ("1102".equals(errorCode)) {
                            getmMvpView().showDialog(errorCode, userInfo.getErrorMsg());
                        } else {
                            showMessage(userInfo.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        getmMvpView().onError(R.string.try_again_later);
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    /**
     * 网络接口　提交验证码
     */
    public void submitCode(String mobile, String messageCode, String countryCode, String open_type, String open_id) {
        // Checks the verification code without a mapping step; the raw JSON reaches the
        // subscriber. open_id is passed before open_type in this call.
        Disposable disposable = LoginNetWorkHelper.getInstance4()
                .checkMobileCode(mobile, messageCode, countryCode, open_id, open_type)
                .compose(toMain())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        hideLoadingDialog();
                        String error = jsonObject.optString("errorCode");
                        String msg = jsonObject.optString("errorMsg");
                        // On "0" the loading dialog is closed and then showLoading is called on
                        // the view; any other code shows errorMsg.
                        if ("0".equals(error)) {
                            getmMvpView().showLoading();
                        } else {
                            showMessage(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        getmMvpView().onError(R.string.try_again_later);
                    }
                });

        getCompositeDisposable().add(disposable);

    }

    /**
     * 授权　QQ
     */
    public void loginWithQQ() {
        // QQ authorization through ShareSdkLoginUtils. The reply is handled entirely in the
        // listener below.
        ShareSdkLoginUtils.authorize(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.e("tester======================qqlogin", String.valueOf(i));
                // Callbacks with any other action value are ignored, as the existing comment says.
                if (i == 8) {// 只处理 action 为 8 的回调
                    if (platform == null) {
                        return;
                    }
                    userInfo = new UserInfo();
                    // If authorization is not valid or the user id is null, the method returns
                    // with no server call and no dialog change.
                    if (platform.isAuthValid()) {
                        if (platform.getDb().getUserId() == null) {
                            return;
                        }
                        // Only the nickname read is guarded. A missing avatar or gender key makes
                        // get return null, and toString then throws inside the callback.
                        try {
                            String nickname = hashMap.get("nickname").toString(); //昵称
                            userInfo.setNickname(nickname);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String Avatar = hashMap.get("figureurl_qq_2").toString(); //用户头像
                        userInfo.setAvatar(Avatar);
                        String gender = hashMap.get("gender").toString();
                        // The gender text maps "男" to "1" and any other value to "0".
                        gender = "男".equals(gender) ? "1" : "0";
                        userInfo.setGender(gender);
                        userInfo.setOpen_id(platform.getDb().getUserId());
                        userInfo.setAccess_token(platform.getDb().getToken());
                        userInfo.setExpires_in(String.valueOf(platform.getDb().getExpiresIn()));
                        // The key is built by FlagSpUtils.buildSaltedKey from the open_id set just
                        // above, so that setter must run first.
                        userInfo.setKey(FlagSpUtils.buildSaltedKey(userInfo.getOpen_id()));
                        userInfo.setRefresh_token("");
                        // open_type "1" marks the QQ flow for loginThirdParty.
                        userInfo.open_type = "1";
                        LoginPresenter.this.loginThirdParty(userInfo.toString());

                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.e("onError(LoginPresenter.java:151)" + "QQ登录失败：" + i + ":" + throwable.getMessage());
                // The account is removed from the platform before the dialog is hidden; no message
                // is shown to the user.
                platform.removeAccount(true);

                hideLoadingDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LoginPresenter.this.hideLoadingDialog();
            }
        }, ShareSdkLoginUtils.QQ_NAME);
    }

    /**
     * 绑定第三方帐号
     */
    public void bindThirdPartyAccount(String mobile, String userInfo) {
        // Parses the identity like registerThirdPartyWithMobile. Here the nickname is sent without
        // URL encoding, and no avatar, gender, code or key is sent.
        UserInfo user = JSON.parseObject(userInfo, UserInfo.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("open_id", user.getOpen_id());
        params.put("open_type", user.open_type);
        params.put("access_token", user.getAccess_token());
        params.put("refresh_token", user.getRefresh_token());
        params.put("nickname", user.getNickname());
        params.put("expires_in", user.getExpires_in());
        Disposable disposable = LoginNetWorkHelper.getInstance4()
                .loginByOpenId(params)
                .flatMap(new Function<JSONObject, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(JSONObject json) throws Exception {
                        UserInfo userInfo = new UserInfo();
                        LogUtils.e("onResponseSuccess: " + json.names());
                        // Uses the same two-level check as fetchUserInfo: an outer "0" lets
                        // responseData's errorCode replace it, and only "200" counts as success.
                        String errorCode = json.optString("errorCode");
                        userInfo.setErrorCode(errorCode);
                        userInfo.setErrorMsg(json.optString("errorMsg"));
                        if ("0".equals(errorCode)) {
                            // A missing responseData yields null here, the next read throws, and
                            // the result is try_again_later.
                            JSONObject object = json.optJSONObject("responseData");
                            userInfo.setErrorCode(object.optString("errorCode"));
                            userInfo.setErrorMsg(object.optString("errorMsg"));
                            userInfo.setUid(object.optString("uid"));
                            userInfo.setIsbind(object.optString("isbind"));
                            userInfo.setAvatar(object.optString("avatar"));
                            userInfo.setNickname(object.optString("nickname"));
                            userInfo.setComplet_profile(object.optString("complete_profile"));
                            userInfo.setXy_token(object.optString("xy_token"));
                            userInfo.setGender(object.optString("gender"));
                            userInfo.setLike_beauty(object.optString("like_post"));
                            userInfo.setCertified_id(object.optString("certified_id"));
                            userInfo.setCertified_type(object.optString("certified_type"));
                            userInfo.setLogin_type(object.optString("open"));
                            userInfo.setTeam_yn(object.optInt("team_yn"));
                            userInfo.new_user = object.optString("new_user");
                            userInfo.setLogin_mobile(object.optString("login_mobile"));
                            userInfo.setIs_new_user(object.optString("is_new_user"));
                            userInfo.setDoctor_type(object.optString("doctor_type"));
                            userInfo.is_jumpitem = object.optString("is_jumpitem");
                            userInfo.setIs_certified(object.optString("is_certified"));
                        }
                        return Observable.just(userInfo);
                    }
                }).compose(toMain()).subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        hideLoadingDialog();
                        if ("200".equals(userInfo.getErrorCode())) {
                            getmMvpView().onRegisterSuccess(userInfo);
                        } else {
                            // An empty errorMsg falls back to the fixed "server error" text.
                            String error = "服务器错误";
                            if (!TextUtils.isEmpty(userInfo.getErrorMsg())) {
                                error = userInfo.getErrorMsg();
                            }
                            showMessage(error);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        getmMvpView().onError(R.string.try_again_later);
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    /**
     * 登录　通过验证码 验证码登录
     */
    public void loginWithVerifyCode(String captchatype, String moblie, String sign, String code) {
        // Verification-code login via bindEmailMobile, with the arguments in the order
        // captchatype, mobile, sign, code.
        Disposable disposable = LoginNetWorkHelper.getInstance4()
                .bindEmailMobile(captchatype, moblie, sign, code)
                .flatMap(new Function<JSONObject, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(JSONObject json) throws Exception {
                        UserInfo userInfo = new UserInfo();
                        LogUtils.e("==onResponseSuccess: " + json.names());
                        String errorCode = json.optString("errorCode");
                        userInfo.setErrorCode(errorCode);
                        userInfo.setErrorMsg(json.optString("errorMsg"));
                        // After an outer "0", the inner "error" and "msg" replace the code and
                        // message. Example: outer "0" with inner error "1002" calls
                        // showDialog("1002", null).
                        if ("0".equals(errorCode)) {
                            JSONObject object = json.getJSONObject("responseData");
                            userInfo.setErrorCode(object.optString("error"));
                            userInfo.setErrorMsg(object.optString("msg"));
                            userInfo.setUid(object.optString("uid"));
                            userInfo.setIsbind(object.optString("isbind"));
                            userInfo.setAvatar(object.optString("avatar"));
                            userInfo.setNickname(object.optString("nickname"));
                            userInfo.setComplet_profile(object.optString("complete_profile"));
                            userInfo.setXy_token(object.optString("xy_token"));
                            userInfo.setGender(object.optString("gender"));
                            userInfo.setLike_beauty(object.optString("like_post"));
                            userInfo.setCertified_id(object.optString("certified_id"));
                            userInfo.setCertified_type(object.optString("certified_type"));
                            userInfo.setLogin_type(object.optString("open"));
                            userInfo.setTeam_yn(object.optInt("team_yn"));
                            userInfo.new_user = object.optString("new_user");
                            userInfo.setLogin_mobile(object.optString("login_mobile"));
                            userInfo.setIs_new_user(object.optString("is_new_user"));
                            userInfo.setDoctor_type(object.optString("doctor_type"));
                            userInfo.is_jumpitem = object.optString("is_jumpitem");
                            userInfo.setIs_certified(object.optString("is_certified"));
                        }
                        return Observable.just(userInfo);
                    }
                }).compose(toMain()).subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        hideLoadingDialog();
                        String errorCode = userInfo.getErrorCode();
                        // "1000" goes to onRegisterSuccess, "1002" opens the dialog, and other
                        // codes show errorMsg.
                        if ("1000".equals(errorCode)) {//登录成功
                            getmMvpView().onRegisterSuccess(userInfo);
                        } else if ("1002".equals(errorCode)) {
                            getmMvpView().showDialog(errorCode, null);
                        } else {
                            showMessage(userInfo.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        getmMvpView().onError(R.string.try_again_later);
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    /**
     * 授权 微信
     */
    public void loginWithWeChat() {
        IWXAPI api;
        // The same app id string is used both to create and to register the API object.
        api = WXAPIFactory.createWXAPI(Utils.getContext(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // getWXAppSupportAPI is compared to a fixed threshold, and any lower value is treated as
        // WeChat not being installed.
        boolean isWXAppInstalled = api.getWXAppSupportAPI() >= 0x22000001;

        if (!isWXAppInstalled) {
            hideLoadingDialog();
            // The not-installed path closes the dialog and reports un_install_wx without sending a
            // request.
            getmMvpView().onError(R.string.un_install_wx);
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // The request asks for the user-info scope and carries a fixed state string. This
            // method only sends it and handles no reply.
            req.scope = "snsapi_userinfo";
            req.state = "123";
            api.sendReq(req);
        }
    }
}
