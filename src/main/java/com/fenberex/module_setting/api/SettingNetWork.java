/*
 * Builds and sends the setting module's HTTP requests. Each public method packs its arguments into
 * a string map and passes it, with one of the endpoint URLs below, to the inherited post or upload
 * helpers. The response comes back as an Observable of JSONObject for presenters to parse. Every
 * URL is joined to the base URL once, when the class is initialized. One shared instance is
 * reached through getInstance and is created lazily by the nested loader class. No request state
 * is kept between calls.
 */
package com.fenberex.module_setting.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.androidnetworking.common.Priority;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.network.ApiHeader;
import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.util.encrypt.MD5;
import com.fenberex.common.utils.Utils;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能描述（description）：设置模块网络请求
 */
public
class SettingNetWork extends AppApiHelper {

    /**
     * Each URL is a static final concatenation, so the base URL read at class initialization stays
     * fixed for the life of the process.
     */
    private static final String editUserInfoUrl         = AppBaseUrlConfig.getInstance().getBaseUrl()
            + "/v4/edituserinfo";
    private static final String companyIntroductUrl     = AppBaseUrlConfig.getInstance().getBaseUrl()
            + "/v8/users/introductsoyoung";
    private static final String addUserInfoUrl          = AppBaseUrlConfig.getInstance().getBaseUrl()
            + "/v4/adduserinfo";
    private static final String versionUrl              = AppBaseUrlConfig.getInstance().getBaseUrl()
            + "/v4/version";
    private static final String updatePasswordUrl      = AppBaseUrlConfig.getInstance()
            .getBaseUrl() + "/v4/updatepassword";
    private static final String changeMobileUrl      = AppBaseUrlConfig.getInstance()
            .getBaseUrl() + "/v4/changemobile";
    private static final String faqUrl      = AppBaseUrlConfig.getInstance()
            .getBaseUrl() + "/v8/misc/faq";
    /**
     * This is the same path as addUserInfoUrl, but the avatar is sent to it as a multipart upload
     * instead of a form post.
     */
    private static final String uploadAvatarUrl      = AppBaseUrlConfig.getInstance()
            .getBaseUrl() + "/v4/adduserinfo";
    /**
     * These four URLs are public, unlike the rest, so code outside this class can read them.
     */
    public static final String addressListUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/users/getuseraddressinfo";
    public static final String setDefaultAddressUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/users/setuserdefaultaddressinfo";
    public static final String deleteAddressUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/users/deleteuseraddressinfo";
    public static final String changeMobileCodeUrl       = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/changemobilecode";
    private static final String certificationInitUrl    = AppBaseUrlConfig.getInstance()
            .getBaseUrl() + "/v8/certification/init";
    private static final String certificationQueryUrl   = AppBaseUrlConfig.getInstance()
            .getBaseUrl() + "/v8/certification/query";

    /**
     * The constructor is private, so the loader's instance is the only one.
     */
    private SettingNetWork() {}

    public static SettingNetWork getInstance() {
        return SettingNetWorkLoader.instance;
    }

    public
    Observable<JSONObject> uploadAvatar(File avatarFile) {
        // Sends the common parameters from getCommonParasm as multipart fields, plus the file
        // under the part name avatar_img, at IMMEDIATE priority, and returns the JSON reply as an
        // Observable.
        return upload(uploadAvatarUrl).addMultipartParameter(getCommonParasm()).addMultipartFile("avatar_img", avatarFile).setPriority(
                        Priority.IMMEDIATE).build().getJSONObjectObservable();
    }

    /**
     * 收货地址设为默认值  /v4/users/setuserdefaultaddressinfo
     *
     * @param id 地址id
     */

    public
    Observable<JSONObject> setDefaultAddress(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        return post(setDefaultAddressUrl, params);
    }

    public
    Observable<JSONObject> sendMobileCode(String mobile, String rid, @NonNull String countryCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("countrycode", countryCode);
        // The key field is derived from the mobile number by MD5.md5WithPrefix, so it changes
        // whenever mobile changes.
        params.put("key", MD5.md5WithPrefix(mobile));
        // rid and tokenId are sent together or not at all: a null or empty rid adds neither, and
        // otherwise tokenId is read from preferences under device_id.
        if (!TextUtils.isEmpty(rid)) {
            params.put("rid", rid);
            params.put("tokenId", AppPreferencesHelper.getString("device_id"));
        }
        return post(changeMobileCodeUrl, params);
    }
    /**
     * @param user_name   用户名
     * @param intro       自我介绍
     * @param gender      性别
     * @param province_id 省份ID
     * @param city_id     市ID
     * @param birth_year  生日：年
     * @param birth_month 生日：月
     * @param birth_day   生日：日
     */
    public
    Observable<JSONObject> saveUserInfo(String user_name, String intro, String gender, String province_id, String city_id, String birth_year, String birth_month, String birth_day) {
        // Only non-empty arguments become parameters, so a caller can update one field by passing
        // empty strings for the rest; for example, gender "1" with all others empty sends just
        // gender=1.
        HashMap<String, String> map = new HashMap<>();

        // user_name and intro are URL-encoded as UTF-8 before they go into the map, so "a b" is
        // sent as "a+b". Every Java platform must support UTF-8, so the catch is not expected to
        // run.
        try {
            if (!TextUtils.isEmpty(user_name)) {
                map.put("user_name", URLEncoder.encode(user_name, "UTF-8"));
            }
            if (!TextUtils.isEmpty(intro)) {
                map.put("intro", URLEncoder.encode(intro, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The remaining fields are sent as given, without encoding.
        if (!TextUtils.isEmpty(gender)) {
            map.put("gender", gender);
        }
        if (!TextUtils.isEmpty(province_id)) {
            map.put("province_id", province_id);
        }
        if (!TextUtils.isEmpty(city_id)) {
            map.put("city_id", city_id);
        }
        if (!TextUtils.isEmpty(birth_year)) {
            map.put("birth_year", birth_year);
        }
        if (!TextUtils.isEmpty(birth_month)) {
            map.put("birth_month", birth_month);
        }
        if (!TextUtils.isEmpty(birth_day)) {
            map.put("birth_day", birth_day);
        }

        return post(addUserInfoUrl, map);
    }

    public
    Observable<JSONObject> getCompanyIntroduct() {
        // No parameters are built; null is passed straight to post.
        return post(companyIntroductUrl, null);
    }

    public
    Observable<JSONObject> deleteAddress(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        return post(deleteAddressUrl, params);
    }

    /**
     * 修改密码
     */

    public
    Observable<JSONObject> updatePassword(String password_old, String password_new1, String password_new2) {
        // Both new-password values are forwarded as entered; they are not compared here.
        HashMap<String, String> params = new HashMap<>();
        params.put("password_old", password_old);
        params.put("password_new1", password_new1);
        params.put("password_new2", password_new2);
        return post(updatePasswordUrl, params);
    }


    public
    Observable<JSONObject> getUserInfo() {

        // Fetches the current profile from the edituserinfo path, also passing null parameters.
        return post(editUserInfoUrl, null);
    }

    /**
     * 常见问题
     */

    public
    Observable<JSONObject> getHelpFaq(String faqType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("faq_type", faqType);
        return post(faqUrl, params);
    }

    /**
     * @param mobile      手机号
     * @param code        验证码
     * @param countrycode 手机号国家码
     */
    public
    Observable<JSONObject> changeMobile(String mobile, String code, String countrycode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("countrycode", countrycode);
        return post(changeMobileUrl, params);
    }

    /**
     * 获取收货地址列表
     */

    public
    Observable<JSONObject> getAddressList() {
        HashMap<String, String> params = new HashMap<>();
        // type is always sent as the constant 0.
        params.put("type", "0");
        return post(addressListUrl, params);
    }

    /**
     * 提交用户认证信息
     */
    public
    Observable<JSONObject> initCertification(String identity_no, String identity_type,
                                                    String user_name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("identity_no", identity_no);
        params.put("identity_type", identity_type);
        try {
            // Only user_name is URL-encoded; identity_no and identity_type go as given. If
            // encoding threw, user_name would be left out of the map.
            params.put("user_name", URLEncoder.encode(user_name,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return post(certificationInitUrl, params);
    }

    public
    Observable<JSONObject> checkVersion() {
        // Reports the installed app's version name and channel id, both read through the
        // application context from Utils.
        String version = DeviceUtils.getVersionName(Utils.getApp());
        String channelid = ApiHeader.getChannelID(Utils.getApp());
        HashMap<String, String> params = new HashMap<>();
        params.put("version", version);
        params.put("channel", channelid);
        return post(versionUrl, params);
    }

    /**
     * 获取用户认证结果
     */
    public
    Observable<JSONObject> queryCertification() {
        HashMap<String, String> params = new HashMap<>();
        // An empty map is posted here rather than null, unlike getUserInfo and
        // getCompanyIntroduct.
        return post(certificationQueryUrl, params);
    }

    /**
     * Loaded only when getInstance first reads instance.
     */
    private static
    class SettingNetWorkLoader {
        /**
         * The JVM initializes this class once, on its first read, so every getInstance call
         * returns this same object.
         */
        private static final SettingNetWork instance = new SettingNetWork();
    }
}
