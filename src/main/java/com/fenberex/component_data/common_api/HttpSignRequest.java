/*
 * Requests the /misc/boot configuration and, while parsing the reply, copies its responseData
 * fields into static Constant fields and the current UserInfo, installs a sign key in
 * SignController, and posts the float_view and question_access_action EventBus messages. The
 * listener then receives the whole body parsed as a MiscBootModel, and no request parameters are
 * sent. Fields read with a plain getString become null when their key is absent, while those
 * guarded by isEmpty, a null check or containsKey keep their earlier value.
 */
package com.fenberex.component_data.common_api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.bean.MiscBootModel;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.sign.SignController;
import com.fenberex.common.utils.StringUtils;
import com.fenberex.component_data.Constant;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class HttpSignRequest extends HttpStringRequest<MiscBootModel> {
    public HttpSignRequest(HttpResponse.Listener<MiscBootModel> callback) {
        super(callback);
    }
    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/misc/boot");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {

    }


    @Override
    public HttpResponse parseResponse(String responseBody) throws Exception {
        // A failure here is printed and swallowed once responseData was found; otherwise it is
        // rethrown.
        JSONObject object = null;
        try {
            object = JSON.parseObject(responseBody);
            object = object.getJSONObject("responseData");
            // The sign key is derived from responseData's ids through StringUtils.toSignKey and
            // handed to SignController before any Constant field is written.
            String _key = object.getString("ids");
            _key = StringUtils.toSignKey(_key);
            SignController.getInstance().setSign(_key);
        } catch (Exception e) {
            e.printStackTrace();
            if (object == null) {
                throw e;
            }
        }
        Constant.meitaoOpenYn = object.getString("meitao_open_yn");
        // Only the exact string "1" gives true; "0", "true" or a missing key give false, and
        // h5_https_yn below follows the same rule.
        Constant.isNightMode = "1".equals(object.getString("yh_red_yn"));
        //直播功能开启
        String videoLive_yn = object.getString("live_yn");
        //视频功能开启
        String video_yn = object.getString("video_yn");
        // The parsed flags are set on the UserInfo object that UserDataSource returns; for example
        // live_yn "1" becomes 1.
        UserInfo userInfo = UserDataSource.getInstance().getUser();
        // A null or non-numeric value skips only its own setter.
        try {
            userInfo.setLive_yn(Integer.parseInt(videoLive_yn));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            userInfo.setVideo_yn(Integer.parseInt(video_yn));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //https开关
        Constant.isNetworkEnabled = "1".equals(object.getString("h5_https_yn"));
        Constant.deviceId = object.getString("zhibo_id");// 直播id
        Constant.versionName = object.getString("live_hospital_yn");

        Constant.imei = object.getString("stream_id");// 拉流id

        Constant.clientKey = object.getString("hx_room_id");// 环信id

        String is_shadow_user = object.getString("is_shadow_user");
        // Only a non-empty value replaces currentTabId, so a reply without is_shadow_user keeps
        // the earlier one.
        if (!TextUtils.isEmpty(is_shadow_user)) {
            Constant.currentTabId = is_shadow_user;
        }

        // Only NumberFormatException is caught here; one thrown by the xy_money_cnt parse skips
        // the three video compression assignments after it, and parsing resumes with
        // question_access_read.
        try {
            try {
                // A missing floating_view_info makes getJSONObject return null and the getString
                // call fail into the catch; float_view is posted only after all three fields were
                // read.
                Constant.cityName = object.getJSONObject("floating_view_info").getString("type");
                Constant.districtName = object.getJSONObject("floating_view_info").getString("icon");
                Constant.areaName = object.getJSONObject("floating_view_info").getString("link");
                //浮标赋值
                EventBus.getDefault().post(new BaseEventMessage<String>("float_view"));
            } catch (Exception e) {
                // On failure cityName becomes "0", while districtName and areaName keep whatever
                // they held before.
                Constant.cityName = "" + 0;
                e.printStackTrace();
            }
            //红包赋值
            JSONObject red_packet_value = object.getJSONObject("new_user_pop");
            // new_user_pop is optional; without it both fields keep their earlier values.
            if (red_packet_value != null) {
                Constant.authToken = red_packet_value.getString("red_packet_img_url");
                Constant.pendingUrl = red_packet_value.getString("url");
            }
            try {
                Constant.shopName = object.getJSONObject("signedin_view_info").getString("type");
                Constant.channelName = object.getJSONObject("signedin_view_info").getString("icon");
                Constant.sourceName = object.getJSONObject("signedin_view_info").getString("link");
            } catch (Exception e) {
                // Same fallback as the floating view: shopName becomes "0" and the other two keep
                // their earlier values.
                Constant.shopName = "0";
                e.printStackTrace();
            }
            // beauty is only read when present, like whiten, redden and xy_money_cnt.
            JSONObject zhibo_config = object.getJSONObject("zhibo_config");
            if (zhibo_config != null && zhibo_config.get("beauty") != null) {
                Constant.normalAlpha = zhibo_config.getFloat("beauty");
            }
            if (zhibo_config != null && zhibo_config.containsKey("whiten")) {
                Constant.selectedAlpha = object.getJSONObject("zhibo_config").getFloat("whiten");
            }
            if (zhibo_config != null && zhibo_config.containsKey("redden")) {
                Constant.disabledAlpha = object.getJSONObject("zhibo_config").getFloat("redden");
            }
            if (zhibo_config != null && zhibo_config.containsKey("xy_money_cnt")) {
                // The value is read as a string and parsed, so "12" gives 12 while "12.5" throws
                // NumberFormatException.
                Constant.pageCount = Integer.parseInt(object.getJSONObject("zhibo_config").getString("xy_money_cnt"));
            }
            Constant.imageMaxWidth = object.getInteger("video_before_compress_max_size");
            Constant.imageMaxHeight = object.getInteger("video_before_compress_max_duration");
            Constant.imageScaleRatio = object.getDouble("video_escape_compress_ratio");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The read and write statuses each overwrite their Constant field only when non-empty.
        String read_status = object.getString("question_access_read");
        if (!TextUtils.isEmpty(read_status)) {
            Constant.currentStatus = read_status;
        }
        String write_status = object.getString("question_access_write");
        if (!TextUtils.isEmpty(write_status)) {
            Constant.currentTypeId = write_status;
        }
        // Posted unconditionally after both statuses are stored, so listeners read the values set
        // above.
        EventBus.getDefault().post(new BaseEventMessage<String>("question_access_action"));
        // The full original body, not only responseData, is bound to MiscBootModel.
        return HttpResponse.success(this, com.alibaba.fastjson.JSON.parseObject(responseBody, MiscBootModel.class));
    }

    @Override
    protected int method() {
        // Method code handed to the base class; the other requests in this package return 1.
        return 0;
    }
}
