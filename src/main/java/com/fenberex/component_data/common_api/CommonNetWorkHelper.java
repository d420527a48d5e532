/*
 * Singleton entry point for common backend calls. Most methods fill a HashMap of form parameters
 * and return the Observable from the inherited post or customPost, leaving subscription and result
 * handling to the caller. URLs come from CommonNetWorkUrl constants or are built per call from
 * AppBaseUrlConfig. sendSignRequest is the only method that fires a request itself, through
 * HttpManager.
 */
package com.fenberex.component_data.common_api;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.fenberex.common.bean.MiscBootModel;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.network.ApiHeader;
import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.util.encrypt.MD5;
import com.fenberex.common.utils.Utils;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

public class CommonNetWorkHelper extends AppApiHelper {

    /**
     * Built once when the class initializes, so it keeps the base URL in effect at that moment.
     */
    public static final String tongjiUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/tongji";

    /**
     * The holder class is initialized only when getInstance2 first touches it. The JVM runs class
     * initialization once, so one instance is created even under concurrent first calls.
     */
    private static class CommonNetWorkHelperLoader{
        private static final CommonNetWorkHelper instance = new CommonNetWorkHelper();
    }
    private CommonNetWorkHelper(){}

    public static CommonNetWorkHelper getInstance2(){
        return CommonNetWorkHelperLoader.instance;
    }

    /**
     * 发送签名请求，结果不做处理
     */
    public static void sendSignRequest(){

        // The listener body is empty, so the reply is discarded and the call only triggers the
        // request.
        HttpSignRequest httpSignRequest = new HttpSignRequest(new HttpResponse.Listener<MiscBootModel>() {
            @Override
            public void onResponse(HttpResponse<MiscBootModel> response) {

            }
        });
        HttpManager.send(httpSignRequest);
    }

    /**
     * 获取boot
     */
    public Observable<JSONObject> postBootTimestamp(long timestamp){
        HashMap<String,String> param = new HashMap<>();
        // The timestamp is sent as its decimal string, so 12345 becomes "12345".
        param.put("timestamp", timestamp+"");
        return customPost(CommonNetWorkUrl.bootUrl,param);
    }

    /**
     * 获取未读
     */
    public Observable<JSONObject> getUnread(String uid){

        HashMap<String,String> param = new HashMap<>();
        param.put("uid", uid);
        return customPost(CommonNetWorkUrl.unreadUrl,param);
    }

    /**
     * 上传地址
     */
    public Observable<JSONObject> uploadPosition(String lat,String lng){
        HashMap<String,String> param = new HashMap<>();
        param.put("lat", lat);
        param.put("lng",lng);
        return customPost(CommonNetWorkUrl.positionUrl,param);
    }

    /**
     * 获取验证码
     * @param mobileNum 手机号
     * @param type 类型
     * @return 请求体
     */
    public Observable<JSONObject> requestMobileCode(String mobileNum, String type,@NonNull String countryCode){
        // This URL is built on each call from the v4 server URL rather than taken from a constant.
        String mobileCodeUrl = AppBaseUrlConfig.getInstance().getV4ServerUrl("/getmobilecode");
        HashMap<String,String> param = new HashMap<>();
        param.put("mobile",mobileNum);
        param.put("countrycode", countryCode);
        param.put("type",type);
        // The key is derived from the mobile number through MD5.md5WithPrefix.
        // requestQuickLoginCode derives its key the same way.
        param.put("key", MD5.md5WithPrefix(mobileNum));
        return post(mobileCodeUrl, param);
    }

    /**
     * 获取快捷登录验证码
     *
     * @param mobileNum 手机号
     * @return
     */
    public Observable<JSONObject> requestQuickLoginCode(String mobileNum, @NonNull String countryCode) {
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", mobileNum);
        param.put("countrycode", countryCode);
        param.put("key", MD5.md5WithPrefix(mobileNum));
        // Passes the relative path "/quicklogincode" instead of a full URL like the other methods.
        return post("/quicklogincode", param);
    }

    /**
     * 任务通知
     * @param share_type
     * @param share_id
     * @param mission_attribute
     * @param order_id
     * @return
     */
    public Observable<JSONObject> postMissionNotice(String share_type,String share_id,String mission_attribute,String order_id){

        HashMap<String,String> param = new HashMap<>();
        // Only mission_attribute is always sent. The other three are left out when null or empty,
        // and order_id goes under the bracketed key info[order_id].
        param.put("mission_attribute",mission_attribute);
        if(!TextUtils.isEmpty(share_id)){
            param.put("share_id",share_id);
        }
        if(!TextUtils.isEmpty(share_type)){
            param.put("share_type",share_type);
        }
        if(!TextUtils.isEmpty(order_id)){
            param.put("info[order_id]",order_id);
        }
        return customPost(AppBaseUrlConfig.getInstance().getV8ServerUrl("/mission/tasknotice"),param);
    }

    /**
     * 获取默认搜索词
     * @param searchWord
     * @return
     */
    public Observable<JSONObject> getDefaultSearchWord(String searchWord){
        HashMap<String,String> param = new HashMap<>();
        param.put("searchWord",searchWord);
        return customPost(CommonNetWorkUrl.defaultWordUrl,param);
    }

    /**
     * 获取国家代码
     * @return 请求体
     */
    public Observable<JSONObject> getCountryCodes() {
        String mobileCodeUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/passport/getcountrycode");
        // No parameter map is passed.
        return post(mobileCodeUrl, null);
    }

    /**
     * 收藏帖子
     * @param post_id
     * @param ftype
     * @param category_id
     * @return
     */
    public Observable<JSONObject> favoritePost(String post_id,String ftype,String category_id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("post_id", post_id);
        param.put("ftype", ftype);
        param.put("category_id", category_id);
        return post(CommonNetWorkUrl.favoritesUrl, param);
    }

    /**
     * 活动弹框
     * @return
     */
    public Observable<JSONObject> getEventPopup() {
        String url = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/event/popup";
        // Posts with no parameters.
        return customPost(url);
    }

    /**
     * 安装调用
     * @param jpushDeviceId jpush id
     * @return 返回体
     */
    public Observable<JSONObject> postDeviceInstall(String jpushDeviceId) {
        String        dfpUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/device/install");
        HashMap<String, String> param = new HashMap<>();
        // Falls back to the jpush_dev_id value stored in AppPreferencesHelper when the argument is
        // null or empty.
        String jpushId = TextUtils.isEmpty(jpushDeviceId) ? AppPreferencesHelper.getString("jpush_dev_id") : jpushDeviceId;
        String appVersion = DeviceUtils.getVersionName(Utils.getApp());
        param.put("registrationId", jpushId);
        param.put("device_token", DeviceUtils.getDeviceId2(Utils.getApp()));
        param.put("device_model", Build.MODEL);
        // device_model and device_name both carry Build.MODEL.
        param.put("device_name", Build.MODEL);
        param.put("device_version", Build.VERSION.RELEASE);
        param.put("app_version",appVersion);
        // A version name ending in "test" sends "1", and any other version name sends "2".
        param.put("development", appVersion.endsWith("test") ? "1":"2");
        param.put("channel", ApiHeader.getChannelID(Utils.getApp()));
        param.put("key", FlagSpUtils.getDeviceKey(Utils.getApp()));
        param.put("mac", DeviceUtils.getWifiMacAddress(Utils.getApp()));
        param.put("uuid", DeviceUtils.getDeviceUuid(Utils.getApp()));
        param.put("sm_device_id", SmAntiFraud.getDeviceId());
        return customPost(dfpUrl,param);
    }

    /**
     * 任务中心刷新接口
     * @param mission_attribute
     * @return
     */
    public Observable<JSONObject> postMissionTaskNotice(String mission_attribute){
        // Same endpoint as postMissionNotice, but sends only mission_attribute.
        HashMap<String,String> param = new HashMap<>();
        param.put("mission_attribute",mission_attribute);
        return customPost(AppBaseUrlConfig.getInstance().getV8ServerUrl("/mission/tasknotice"),param);
    }

    /**
     * 获取用户信息
     * @return
     */
    public Observable<JSONObject> getUserInfo() {
        // No parameter map is passed.
        return post(CommonNetWorkUrl.userInfoUrl, null);
    }
}
