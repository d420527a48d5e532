/*
 * Runs start-up work on an IntentService worker when started with the action_boot action. The
 * chain is device registration, then a boot request. The boot response sets the request signing
 * key and decides whether the shared OkHttp client checks SSL certificates. It also stores boot
 * data, copies many response values into static fields of Constant and other classes, and caches
 * home menu icons in the app's main folder. The boot step runs after registration whether
 * registration succeeds or fails. The icon folder is emptied before registration and again before
 * new icons are written.
 */
package com.selvarix.soyoungapp.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.interfaces.DownloadListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenberex.common.data.AppBootDataSource;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.data.entity.AppBootEntity;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.network.OkHttpClientFactory;
import com.fenberex.common.sign.SignController;
import com.fenberex.common.util.FastJsonUtils;
import com.fenberex.common.util.encrypt.MD5;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.utils.DeviceDataUtil;
import com.fenberex.common.utils.FileUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.utils.StringUtils;
import com.fenberex.common.utils.Utils;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;
import com.fenberex.component_data.entity.FaceCameraSeq;
import com.fenberex.component_data.manager.FaceCameraSeqManager;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.widget.ptrview.PtrSyLongHeader;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 程序启动时初始化相关操作
 */

public class AppInitializeService extends IntentService {

    /**
     * Screen width captured in cacheMenuIcons before any download starts. The asynchronous bitmap
     * callbacks read it to pick a scale, so it must be set first.
     */
    private int screenWidth;

    /**
     * The string passed to super names this IntentService's worker thread.
     */
    public AppInitializeService() {
        super("AppInitializeService");
    }

    /**
     * Sets the given action on an explicit intent for this service and starts it. Only action_boot
     * leads to any work, and other actions are ignored.
     */
    public static void start(Context context, String action) {
        Intent intent = new Intent(context, AppInitializeService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    /**
     * Runs on the IntentService worker thread. A null intent or an empty action returns without
     * doing anything.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("action_boot")) {
                registerDevice();
            }
        }
    }

    /**
     * 注册设备
     */
    private void registerDevice() {
        // Old menu icons are removed before anything else, so no icons from an earlier run remain
        // if no new ones are fetched.
        clearMainIconCache();
        // The push SDK registration ID is what identifies this device in the install request.
        String registrationID = JPushInterface.getRegistrationID(Utils.getContext());
        CommonNetWorkHelper.getInstance2().postDeviceInstall(registrationID)
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject object) throws Exception {
                        LogUtils.e("accept(AppInitializeService.java:153)设备注册:" + object.toString());
                        int errorCode = object.optInt("errorCode");
                        // Device data is saved only when errorCode is 0. optInt also returns 0
                        // when errorCode is missing, so that case saves as well.
                        if (errorCode == 0) {
                            DeviceDataUtil.saveDeviceData(object.optJSONObject("responseData"));
                        }
                        //启动读取boot接口
                        loadAppBoot();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed registration still goes on to the boot request, so registration
                        // errors do not block the boot step.
                        LogUtils.e("accept(AppInitializeService.java:162)设置注册失败");
                        //启动读取boot接口
                        loadAppBoot();
                    }
                });
    }

    /**
     * 清空首页图标缓存
     */
    private void clearMainIconCache() {
        // Deletes the main folder under the app directory, which is the same folder cacheMenuIcons
        // later refills.
        String absolutePath = FileUtils.getAppDir().getAbsolutePath();
        File file = new File(absolutePath, "main");
        if (file.exists()) {
            FileUtils.deleteFile(file);
        }
    }

    /**
     * Builds one OkHttpClient with certificate checks on or off according to the flag. The same
     * instance goes to AndroidNetworking and HttpManager, so both networking stacks share it.
     */
    private void initHttpClient(boolean isCheckSLL) {
        OkHttpClient okHttpClient = OkHttpClientFactory.getInstance().initSSLOkHttpClient(Utils.getContext(), isCheckSLL);
        AndroidNetworking.initialize(Utils.getContext(), okHttpClient);
        HttpManager.init(getApplication(), okHttpClient);
    }

    /**
     * 请求sign key
     */
    private void loadAppBoot() {

        // Boot timestamp in whole seconds, with the milliseconds truncated (12999 ms gives 12).
        // The same value is both sent and hashed below, so it is captured once as final.
        final long timeStamp = System.currentTimeMillis() / 1000;
        CommonNetWorkHelper.getInstance2().postBootTimestamp(timeStamp)
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject object) throws Exception {
                        // Everything below runs only when errorCode reads as the string "0".
                        // optString also turns a numeric 0 into "0", so a number is accepted too.
                        if (object != null && "0".equals(object.optString("errorCode"))) {
                            JSONObject responseData = object.optJSONObject("responseData");

                            // md5Key is the hex MD5 of two joined parts: the hex MD5 of the
                            // timestamp text and the hex MD5 of a fixed string. It is compared
                            // with is_veri_cert below.
                            String md5Key = MD5.md5Hex(MD5.md5Hex("" + timeStamp) + MD5.md5Hex("BOOT_KEY_PLACEHOLDER"));
                            // The ids value, after StringUtils.formatIds, becomes the signing key
                            // held by SignController.
                            String key = StringUtils.formatIds(responseData.optString("ids"));
                            SignController.getInstance().setSign(key);

                            //boot缓存图标
                            AppBootEntity appBootEntity = null;
                            try {
                                // Gson first tries to parse all of responseData. If that throws,
                                // only the menu_icon array is parsed into a fresh entity. If that
                                // array is absent or empty, the entity stays null.
                                appBootEntity = new Gson().fromJson(responseData.toString(), AppBootEntity.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                JSONArray menu_icon = responseData.optJSONArray("menu_icon");
                                if(menu_icon != null && menu_icon.length() > 0 ) {
                                    appBootEntity = new AppBootEntity();
                                    appBootEntity.menu_icon = new Gson().fromJson(menu_icon.toString(),new TypeToken<List<AppBootEntity.MenuIconBean>>(){}.getType());
                                }
                            }
                            // The stored entity may be null, and cacheMenuIcons treats null as
                            // nothing to cache.
                            AppBootDataSource.getInstance().setAppBootEntity(appBootEntity);

                            //boot证书校验开关
                            if (TextUtils.equals(responseData.optString("is_veri_cert"), md5Key)) {
                                LogUtils.e("accept(AppInitializeService.java:164)忽略验证");
                                AppPreferencesHelper.put("check_ssl", false);
                                //初始化请求客户端
                                initHttpClient(false);//不验证证书
                            } else {
                                LogUtils.e("accept(AppInitializeService.java:166)验证证书");
                                AppPreferencesHelper.put("check_ssl", true);
                                //初始化请求客户端
                                initHttpClient(true);
                            }

                            //保存boot响应参数
                            DeviceDataUtil.saveBootData(responseData);

                            // 缓存系统图标
                            cacheMenuIcons(appBootEntity);

                            Constant.meitaoOpenYn = responseData.optString("meitao_open_yn");
                            // isNightMode is true only for exactly "1". yh_red_yn must be present,
                            // because getString throws JSONException for a missing key, and the
                            // rest of this callback would then be skipped.
                            Constant.isNightMode = "1".equals(responseData.getString("yh_red_yn"));

                            // new_user_pop is optional. When it is absent, Constant.authToken and
                            // Constant.pendingUrl keep their previous values.
                            JSONObject anewUserPop = responseData.optJSONObject("new_user_pop");
                            if (anewUserPop != null) {
                                Constant.authToken = anewUserPop.optString("red_packet_img_url");
                                Constant.pendingUrl = anewUserPop.optString("url");
                            }

                            //视频和直播权限
                            String live_yn = responseData.optString("live_yn");
                            String video_yn = responseData.optString("video_yn");
                            // The inner catch skips a non-numeric live_yn but still applies
                            // video_yn. A non-numeric video_yn jumps to the outer catch and skips
                            // setUser, so neither change is saved. Example: live_yn "" with
                            // video_yn "1" stores only video_yn, as 1.
                            try {
                                //保存到个人用户数据
                                UserInfo userInfo = UserDataSource.getInstance().getUser();
                                try {
                                    userInfo.setLive_yn(Integer.parseInt(live_yn));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                userInfo.setVideo_yn(Integer.parseInt(video_yn));
                                UserDataSource.getInstance().setUser(userInfo);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // h5_https_yn, zhibo_id, live_hospital_yn, stream_id, hx_room_id and
                            // is_shadow_user are all read with getString. Each must be present, or
                            // the rest of the callback is skipped.
                            Constant.isNetworkEnabled = "1".equals((responseData.getString("h5_https_yn")));
                            // 直播流id
                            Constant.deviceId = responseData.getString("zhibo_id");
                            Constant.versionName = responseData.getString("live_hospital_yn");
                            Constant.imei = responseData.getString("stream_id");
                            Constant.clientKey = responseData.getString("hx_room_id");

                            //虚拟用户初始值
                            String isShadowUser = responseData.getString("is_shadow_user");
                            // An empty is_shadow_user leaves Constant.currentTabId unchanged.
                            if (!TextUtils.isEmpty(isShadowUser)) {
                                Constant.currentTabId = isShadowUser;
                            }
                            try {
                                //悬浮窗配置
                                JSONObject floatViewInfo = responseData.optJSONObject("floating_view_info");
                                if (floatViewInfo != null) {
                                    Constant.cityName = floatViewInfo.optString("type");
                                    Constant.districtName = floatViewInfo.optString("icon");
                                    Constant.areaName = floatViewInfo.optString("link");
                                    EventBus.getDefault().post(new BaseEventMessage<String>("float_view"));
                                }
                            } catch (Exception e) {
                                    Constant.cityName = "0";
                                e.printStackTrace();
                            }
                            try {
                                // signedin_view_info is handled the same way as the floating view,
                                // but no event is posted.
                                JSONObject signedInfo = responseData.optJSONObject("signedin_view_info");
                                if (signedInfo != null) {
                                    Constant.shopName = signedInfo.optString("type");
                                    Constant.channelName = signedInfo.optString("icon");
                                    Constant.sourceName = signedInfo.optString("link");
                                }
                            } catch (Exception e) {
                                    Constant.shopName = "0";
                                e.printStackTrace();
                            }
                            try {
                                //直播配置参数
                                Constant.normalAlpha = Float.valueOf(responseData.getJSONObject("zhibo_config").optString("beauty"));
                                if (responseData.getJSONObject("zhibo_config").has("whiten")) {
                                    Constant.selectedAlpha = Float.valueOf(responseData.getJSONObject("zhibo_config").optString("whiten"));
                                }
                                if (responseData.getJSONObject("zhibo_config").has("redden")) {
                                    Constant.disabledAlpha = Float.valueOf(responseData.getJSONObject("zhibo_config").optString("redden"));
                                }
                                if (responseData.getJSONObject("zhibo_config").has("xy_money_cnt")) {
                                    Constant.pageCount = Integer.parseInt(responseData.getJSONObject("zhibo_config").getString("xy_money_cnt"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // optString does not throw for a missing key, so a missing
                                // face_ai_search becomes an empty string.
                                Constant.sortType = responseData.optString("face_ai_search");
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            try {
                                // A missing face_camera_seq throws inside the try and is ignored,
                                // so the manager keeps its previous list. Otherwise FastJsonUtils
                                // parses the array into FaceCameraSeq objects.
                                JSONArray faceCameraArray = responseData.getJSONArray("face_camera_seq");
                                if(faceCameraArray != null) {
                                    List<FaceCameraSeq> list = FastJsonUtils.parseArray(faceCameraArray.toString(), FaceCameraSeq.class);
                                    FaceCameraSeqManager.getInstance().setSeqList(list);
                                }
                            } catch (Exception e) {
                            }

                            // question_access_read and question_access_write are read outside any
                            // try, so both must be present. Empty values leave their Constant
                            // fields unchanged.
                            String isOpenQuestionEnter = responseData.getString("question_access_read");
                            if (!TextUtils.isEmpty(isOpenQuestionEnter)) {
                                Constant.currentStatus = isOpenQuestionEnter;
                            }
                            isOpenQuestionEnter = responseData.getString("question_access_write");
                            if (!TextUtils.isEmpty(isOpenQuestionEnter)) {
                                Constant.currentTypeId = isOpenQuestionEnter;
                            }
                            //下啦刷新
                            Gson gson = new Gson();
                            // refresh_text holds a JSON string array inside a string value.
                            // Elements 0 and 1 replace PtrSyLongHeader's two pull-to-refresh
                            // texts, and any further elements are ignored, so ["a","b","c"] sets a
                            // and b. A missing key gives an empty string, which Gson parses to
                            // null, so the texts stay as they were.
                            String[] refreshText = gson.fromJson(responseData.optString("refresh_text"), String[].class);
                            if (refreshText != null && refreshText.length > 0) {
                                for (int i = 0; i < refreshText.length; i++) {
                                    if (i == 0) {
                                        PtrSyLongHeader.PULL_TO_REFRESH = refreshText[i];
                                    } else if (i == 1) {
                                        PtrSyLongHeader.PULL_TO_REFRESH_1 = refreshText[i];
                                    }
                                }
                            }
                            try {
                                // The four keys are read in order inside one try, and the first
                                // missing one ends the block silently. Example: without
                                // is_account_exception, none of the four Constant fields change.
                                isOpenQuestionEnter = responseData.getString("is_account_exception");
                                if (!TextUtils.isEmpty(isOpenQuestionEnter)) {
                                    Constant.referrer = isOpenQuestionEnter;
                                }
                                isOpenQuestionEnter = responseData.getString("account_exception_msg");
                                if (!TextUtils.isEmpty(isOpenQuestionEnter)) {
                                    Constant.campaign = isOpenQuestionEnter;
                                }
                                isOpenQuestionEnter = responseData.getString("service_tel");
                                if (!TextUtils.isEmpty(isOpenQuestionEnter)) {
                                    Constant.channel = isOpenQuestionEnter;
                                }
                                isOpenQuestionEnter = responseData.getString("disable_sm_verify");
                                if (!TextUtils.isEmpty(isOpenQuestionEnter)) {
                                    Constant.currentLevel = isOpenQuestionEnter;
                                }
                            } catch (Exception e) {
                            }

                            //账号异常标记
                            if ("1".equalsIgnoreCase(responseData.optString("is_account_exception"))) {
                                LoginDataCenterController.getInstance().loggedIn = true;
                                LoginDataCenterController.getInstance().sessionToken = responseData.getString("account_exception_msg");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // When the boot request fails, certificate checks default to on, and the
                        // shared client is still built with them enabled.
                        LogUtils.e("accept(AppInitializeService.java:249)boot接口请求失败" + throwable.getMessage());
                        //异常情况，保证app数据还是以https请求
                        AppPreferencesHelper.put("check_ssl", true);
                        //初始化请求客户端
                        initHttpClient(true);
                    }
                });
    }

    /**
     * 缓存首页图标
     */
    private void cacheMenuIcons(AppBootEntity appBootEntity) {
        // Returns early for a null entity or an empty menu_icon list, leaving the main folder as
        // clearMainIconCache left it.
        if (appBootEntity == null) {
            return;
        }


        // Stored in the field before any download starts, because the asynchronous bitmap
        // callbacks read it.
        screenWidth = SizeUtils.getScreenWidth();

        List<AppBootEntity.MenuIconBean> menuIconBeans = appBootEntity.menu_icon;
        if (menuIconBeans == null || menuIconBeans.size() == 0) {
            return;
        }
        //存放图标url
        List<String> iconUrls = new ArrayList<>();

        //缓存目录
        String absolutePath = FileUtils.getAppDir().getAbsolutePath();
        File mainIconFile = new File(absolutePath, "main");
        // Creates the folder if it is missing and then empties it, so only icons from this boot
        // response remain.
        if (!mainIconFile.exists()) {
            mainIconFile.mkdirs();
        }
        String iconPath = mainIconFile.getAbsolutePath();

        //清空过往图标缓存
        FileUtils.clearDirectory(mainIconFile);

        // Each entry adds its selected icon and then its normal icon, so entry k fills indexes 2k
        // and 2k+1. With two entries the files are main_icon_0 to main_icon_3. Because the index
        // is the file name suffix, this order fixes which file holds which icon.
        for (int i = 0; i < menuIconBeans.size(); i++) {
            AppBootEntity.MenuIconBean menuIconBean = menuIconBeans.get(i);
            String selectIcon = menuIconBean.selected.icon;
            String normalIcon = menuIconBean.normal.icon;
            iconUrls.add(selectIcon);
            iconUrls.add(normalIcon);
        }

        if (iconUrls.size() > 0) {
            for (int i = 0; i < iconUrls.size(); i++) {
                String url = iconUrls.get(i);
                // Empty URLs are skipped but still use up an index, so the remaining files keep
                // their 2k and 2k+1 positions.
                if (!TextUtils.isEmpty(url)) {
                    // The file name gets .gif when the URL ends in gif and .jpeg otherwise. The
                    // download route is chosen separately in downloadIcon.
                    if (url.endsWith("gif")) {
                        downloadIcon(url, iconPath, "main_icon_" + i + ".gif");
                    } else {
                        downloadIcon(url, iconPath, "main_icon_" + i + ".jpeg");
                    }
                }
            }
        }
    }

    private void downloadIcon(String url, final String iconPath, final String iconName) {
        // URLs ending in .gif are saved as downloaded, without decoding. All others are decoded as
        // bitmaps and may be rescaled.
        if (url.endsWith(".gif")) {
            downloadGif(url, iconPath, iconName);
        } else {
            downloadScaledImage(url, iconPath, iconName);
        }
    }

    private void downloadScaledImage(String imageUrl, final String iconPath, String iconName) {
        // The target file is created empty before the request and is written when the bitmap
        // response arrives.
        final File file = new File(iconPath, iconName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Decodes with ARGB_8888, so every pixel keeps an alpha channel.
        AndroidNetworking.get(imageUrl)
                .setPriority(Priority.MEDIUM)
                .setBitmapConfig(Bitmap.Config.ARGB_8888)
                .build()
                .getAsBitmap(new BitmapRequestListener() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        if (bitmap != null) {
                            float scaleW = 1;
                            float scaleH = 1;
                            int originalW = bitmap.getWidth();
                            int originalH = bitmap.getHeight();
                            Matrix matrix = new Matrix();
                            // Scaling depends on the stored screen width. Below 1080, each
                            // dimension shrinks to two thirds only if it is over 74 wide or over
                            // 58 tall. Above 1350, each grows by four thirds only if it is at most
                            // 111 wide or 87 tall. Widths from 1080 to 1350 keep the original
                            // size. Width and height are judged separately. Example: at width 720,
                            // a 90 by 60 icon becomes about 60 by 40. At width 1440, a 100 by 90
                            // icon becomes about 133 by 90.
                            if (screenWidth < 1080) {
                                if (originalW > 74) {
                                    scaleW = 0.6666667f;
                                }
                                if (originalH > 58) {
                                    scaleH = 0.6666667f;
                                }

                                matrix.postScale(scaleW, scaleH);
                                // createBitmap with filtering smooths the scaled pixels and
                                // returns a new bitmap, which replaces the reference before
                                // saving.
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, originalW, originalH, matrix, true);
                            } else if (screenWidth > 1350) {
                                if (originalW <= 111) {
                                    scaleW = 1.3333334f;
                                }
                                if (originalH <= 87) {
                                    scaleH = 1.3333334f;
                                }
                                matrix.postScale(scaleW, scaleH);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, originalW, originalH, matrix, true);
                            }

                        }

                        //把图片bitmap存到本地
                        String filePath = file.getAbsolutePath();
                        // Writes the scaled or original bitmap over the file created before the
                        // request.
                        ImageUtils.saveBitmap(bitmap, filePath);
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    private void downloadGif(String gifUrl, String iconPath, String iconName) {
        // Downloads straight into iconPath under the given name, tagged downloadGif, with no
        // scaling for screen width.
        AndroidNetworking.download(gifUrl, iconPath, iconName)
                .setTag("downloadGif")
                .setPriority(Priority.MEDIUM)
                .build()
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }
}
