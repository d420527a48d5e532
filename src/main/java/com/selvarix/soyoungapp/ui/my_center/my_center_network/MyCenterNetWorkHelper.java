/*
 * Singleton client for the personal center requests. Each method packs its arguments into a string
 * map and posts it through the inherited post to a MyCenterUrl endpoint. The reply comes back as
 * an Observable of JSONObject.
 */
package com.selvarix.soyoungapp.ui.my_center.my_center_network;

import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.util.encrypt.MD5;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

public class MyCenterNetWorkHelper extends AppApiHelper {


    private MyCenterNetWorkHelper() {
    }

    public static MyCenterNetWorkHelper getInstance() {
        return MyCenterNetWorkHelperLoader.INSTANCE;
    }

    /**
     * Holder class: the JVM creates INSTANCE once, the first time getInstance touches it, without
     * explicit locking.
     */
    private static class MyCenterNetWorkHelperLoader {
        private static final MyCenterNetWorkHelper INSTANCE = new MyCenterNetWorkHelper();
    }


    /**
     * 获取个人中心数据
     */
    public Observable<JSONObject> getMyCenterData(String uid, String cities) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // The cities argument is sent under the key "part".
        params.put("part", cities);

        return post(MyCenterUrl.HOME_USER, params);

    }

    /**
     * 获取购物车数量
     */
    public Observable<JSONObject> getUserShoppingCartData(String overrunPid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("overrun_pid", overrunPid);
        return post(MyCenterUrl.SHOPPING_CART, params);
    }

    /**
     * 医生获取个人信息
     */
    public  Observable<JSONObject> getDoctorInfo(String uid){
        HashMap<String,String> params=new HashMap<>();
        params.put("uid",uid);
        return  post(MyCenterUrl.DOCTOR_INFO,params);
    }


    /**
     * 获取公司介绍
     */
    public Observable<JSONObject> getCompanyIntroduct(){

        // Sends no parameter map at all.
        return post(MyCenterUrl.COMPANY_INTRODUCT,null);
    }




    /**
     * 校验手机验证码
     */
    public Observable<JSONObject> checkCodeData(String uid, String mobile, String code, String countrycode, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("countrycode", countrycode);
        params.put("type", type);
        // The key is derived from the mobile number with MD5.md5WithPrefix, so it must come from
        // the same mobile value sent above.
        params.put("key", MD5.md5WithPrefix(mobile));
        return post(MyCenterUrl.CHECK_MOBILE_CODE, params);

    }
}
