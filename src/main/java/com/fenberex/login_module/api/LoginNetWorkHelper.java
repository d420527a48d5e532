/*
 * Wraps the login and onboarding endpoints as RxJava Observables of raw JSON replies. Each method
 * builds its parameter map and hands it to the inherited post, together with an address from
 * LoginUrl or one built by the v4 host helper. Several methods sign the mobile with a hashed key;
 * the password login signs the login name and password together. Callers use the single shared
 * instance and interpret the JSON themselves.
 */
package com.fenberex.login_module.api;

import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.encrypt.MD5;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginNetWorkHelper extends AppApiHelper {
    /**
     * Private so that the only instance is the one created by the holder class.
     */
    private LoginNetWorkHelper() {
    }

    public static LoginNetWorkHelper getInstance4() {
        return LoginNetWorkHelperLoader.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance4 call, so the instance is created
     * lazily, and the JVM's class initialization makes that creation happen once even across
     * threads.
     */
    private static class LoginNetWorkHelperLoader {
        private static final LoginNetWorkHelper INSTANCE = new LoginNetWorkHelper();
    }


    public Observable<JSONObject> loginByMobile(String mobile) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        return post(LoginUrl.mobileLoginUrl, params);
    }


    /**
     * The key is derived from both the login name and the password, so changing either changes the
     * key.
     */
    public Observable<JSONObject> loginByPassword(String login_name, String password) {
        HashMap<String, String> params = new HashMap<String, String>();
        String key = FlagSpUtils.buildSaltedKeyWithSuffix(login_name, password);
        params.put("login_name", login_name);
        params.put("password", password);
        params.put("key", key);
        return post(LoginUrl.loginByPasswordUrl, params);
    }


    /**
     * Sends the received code with the mobile to log in in one step; the key depends only on the
     * mobile, not on the code.
     */
    public Observable<JSONObject> quickLogin(String mobile, String code, String countryCode) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("key", MD5.md5WithPrefix(mobile));
        params.put("countrycode", countryCode);
        return post(LoginUrl.quickLoginUrl, params);
    }


    public Observable<JSONObject> bindEmailMobile(String mobile, String code, String countryCode, String login_name) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("countrycode", countryCode);
        params.put("key", MD5.md5WithPrefix(mobile));
        params.put("login_name", login_name);
        return post(LoginUrl.emailBindMobileUrl, params);
    }


    public Observable<JSONObject> checkMobileCode(String uid, String mobile, String code, String countrycode, String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("countrycode", countrycode);
        params.put("type", type);
        params.put("key", MD5.md5WithPrefix(mobile));
        return post(LoginUrl.checkMobileCodeUrl, params);
    }


    /**
     * The caller's map is posted as it is, so the caller must supply every field, including any
     * key.
     */
    public Observable<JSONObject> checkMobileBindCode(HashMap<String, String> params) {
        return post(LoginUrl.checkMobileBindCodeUrl, params);
    }


    public Observable<JSONObject> getMenu1List() {
        // Passes null instead of a map, so the request has no parameters of its own.
        return post(AppBaseUrlConfig.getInstance().getV4ServerUrl("/menu1list"), null);
    }


    public Observable<JSONObject> updateMenu1List(String menu1_want_ids) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("menu1_want_ids", menu1_want_ids);
        return post(AppBaseUrlConfig.getInstance().getV4ServerUrl("/updatemenu1list"), params);
    }


    /**
     * is_skip goes as a string; its accepted values are settled by the server, not here.
     */
    public Observable<JSONObject> setItems(String item_ids, String is_skip) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("is_skip", is_skip);
        params.put("item_ids", item_ids);
        return post(LoginUrl.setItemsUrl, params);
    }


    /**
     * Like the other map-taking methods, the QQ login posts whatever fields the caller prepared.
     */
    public Observable<JSONObject> loginByQq(HashMap<String, String> params) {
        return post(LoginUrl.qqLoginUrl, params);
    }


    public Observable<JSONObject> getGeekListRand() {
        return post(AppBaseUrlConfig.getInstance().getV4ServerUrl("/GetGeekListRand"), null);
    }


    public Observable<JSONObject> batchFollow(String fid_list) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fid_list", fid_list);
        return post(AppBaseUrlConfig.getInstance().getV4ServerUrl("/batchfollow"), params);
    }


    public Observable<JSONObject> updateBirthdayGender(String birthday, String gender) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("birthday", birthday);
        params.put("gender", gender);
        return post(LoginUrl.getItemsListUrl, params);
    }


    public Observable<JSONObject> loginByOpenId(HashMap<String, String> params) {
        return post(LoginUrl.openIdLoginUrl, params);
    }


    public Observable<JSONObject> forgetPasswordByMobile(HashMap<String, String> params) {
        return post(LoginUrl.forgetPassMobileUrl, params);
    }

}
