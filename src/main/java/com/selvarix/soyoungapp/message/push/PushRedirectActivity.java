/*
 * Receives a tapped push notification, turns its JSON payload into routing fields, reports
 * analytics, navigates to the target page and then finishes. onCreate reads the payload from the
 * intent's data URI or its "JMessageExtra" extra. Both hold a JSON wrapper whose n_extras field
 * carries the message; failing those, it reads the plain "message" extra. The message's fields are
 * copied into instance fields that redirect() reads, so redirect() must run only after they are
 * set.
 */
package com.selvarix.soyoungapp.message.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.ActivityUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.statistics.MainDataCenterManager;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.model.net.msg.UpdateNoticeModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.chat.UpdateNoticeRequest;
import com.selvarix.soyoungapp.utils.CrashUtils;
import com.selvarix.soyoungapp.utils.NotifyRequestUtil;
import com.selvarix.soyoungapp.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/push_redirect")
public class PushRedirectActivity extends BaseAppCompatActivity {

    private boolean isJsonPush;
    private String messageJson;
    private String msgId;
    /**
     * Read from the wrapper's rom_type; on the plain "message" path it stays 0, so the received
     * report is skipped.
     */
    private byte romType;
    /**
     * Set in onCreate to "1" or "0"; redirect() uses it to choose between direct routing and going
     * through the splash route.
     */
    private String centerFlag = "";
    /**
     * These empty and zero defaults match what optInt and optString return for missing keys, so
     * the fields are never null.
     */
    private int gotoType = 0;
    private String gotoId1 = "";
    private String gotoId2 = "";
    private String gotoUrl = "";
    private String pushId = "";
    private String hxId = "";
    private String noticeId = "";
    private String noticeUid = "";
    private String batchId = "";
    private String sendType = "";

    private void redirect() {
        // One try covers every step, so an exception in routing, tracking or the notice request is
        // logged and the finish() after it still runs.
        try {
            Postcard postcard = null;
            if ("1".equals(centerFlag)) {
                // A null result from go2Where is tolerated: tracking still happens and only
                // navigation is skipped.
                postcard = Tools.go2Where(context, gotoType, gotoId1, gotoId2, gotoUrl, hxId, pushId);
            }else {
                // Otherwise the splash route is opened carrying all goto fields as extras.
                postcard = new Router("/app/splash").build()
                        .withInt("goto_type", gotoType)
                        .withString("goto_id1", gotoId1)
                        .withString("goto_id2", gotoId2)
                        .withString("goto_url", gotoUrl)
                        .withString("id1_hx_id", hxId)
                        .withString("push_id", pushId);
            }
            // The click event uses flag "1", against "0" for the received event, and is tracked
            // before navigation starts.
            statisticBuilder.setEvent("groupletter_push")
                    .setFlag("1")
                    .putParams("push_id", pushId, "type", String.valueOf(gotoType), "batch_id", batchId, "send_type", sendType);
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            if(postcard != null){
                postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
            }

            // A missing goto_type parses to 0, so such payloads send no acknowledgement even when
            // they have a push id.
            if (!TextUtils.isEmpty(pushId) && gotoType != 0) {
                //如果应用程序正在前台
                if (ActivityUtils.isTopActivityInApp(context) || ActivityUtils.isAppInForeground(context)) {
                    NotifyRequestUtil.performRequest(	pushId,noticeId,noticeUid,"0");
                } else {
                    NotifyRequestUtil.performRequest(	pushId,noticeId,noticeUid,"0");
                }
            }
            if (!TextUtils.isEmpty(noticeId)) {
                UpdateNoticeRequest updateNoticeRequest=new UpdateNoticeRequest(noticeId,  new HttpResponse.Listener<UpdateNoticeModel>() {
                    @Override
                    public void onResponse(HttpResponse<UpdateNoticeModel> response) {
                        UpdateNoticeModel updateNoticeModel = response.result;
                    }
                });
                HttpManager.send(updateNoticeRequest);
            }

        } catch (Exception e) {
            LogUtils.e("===PushRedirectActivity", e.toString());
        }
        finish();
    }

    /**
     * Builds a push_received event with the same push, type, batch and send-type params as the
     * click event, so batchId and sendType must already be set.
     */
    private void reportReceived(String pushId, int type){
        StatisticModel model = FenberexStatisticHelper.getInstance()
                .setFlag("0")
                .setEvent("push_received")
                .putParams("push_id",pushId,"type",String.valueOf(type),"batch_id",batchId,"send_type",sendType)
                .build();
        FenberexStatistic.getInstance().track(model);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String urlData = null;
        // The data URI takes priority; the JMessageExtra extra is read only when the URI is absent
        // or empty.
        if(getIntent().getData() != null){
            urlData = getIntent().getData().toString();
        }
        if(TextUtils.isEmpty(urlData) && getIntent().getExtras() != null ){
            urlData=getIntent().getExtras().getString("JMessageExtra");// 接受自定义消息，json
        }

        if (!TextUtils.isEmpty(urlData)) {
            try {
                // A JSON error here leaves messageJson null, so the empty check below finishes the
                // activity.
                isJsonPush = true;
                JSONObject jsonObjec = new JSONObject(urlData);
                messageJson = jsonObjec.optString("n_extras");//自定义数据

                msgId = jsonObjec.optString("msg_id");//消息id
                romType = (byte) jsonObjec.optInt("rom_type");
                JPushInterface.reportNotificationOpened(this, msgId, romType);//需要添加reportNotificationOpened
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (getIntent() != null ) {
            messageJson = getIntent().getStringExtra("message");
            isJsonPush = false;

        }
        // Without a message nothing is tracked or routed; the activity just closes.
        if (TextUtils.isEmpty(messageJson)) {
            finish();
            return;
        }
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(messageJson);
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }

        if (MainDataCenterManager.getInstance().hasActivities()) {
            centerFlag = "1";
        } else {
            centerFlag = "0";
            // In this branch statistics are first initialised with the activity context; the next
            // call initialises them with the application context for both branches.
            FenberexStatistic.getInstance().init(context, DeviceUtils.getVersionName(context), DeviceUtils.getDeviceUuid(context), Tools.getChannelID(context));
        }
        FenberexStatistic.getInstance().init(this.getApplicationContext(), DeviceUtils.getVersionName(context), DeviceUtils.getDeviceUuid(context), Tools.getChannelID(context));
        gotoType = jsonObj.optInt("goto_type");
        gotoId1 = jsonObj.optString("goto_id1");
        gotoId2 = jsonObj.optString("goto_id2");
        gotoUrl = jsonObj.optString("goto_url");
        // pushId comes from the inner message's msg_id, not from the wrapper's msg_id stored in
        // msgId.
        pushId = jsonObj.optString("msg_id");//消息id
        hxId = jsonObj.optString("id1_hx_id");
        noticeId = jsonObj.optString("notice_id");
        noticeUid = jsonObj.optString("notice_uid");
        batchId = jsonObj.optString("batch_id");
        sendType = jsonObj.optString("send_type");
        // Only a rom_type of 2 triggers the received report; a failure there goes to CrashUtils so
        // routing still happens.
        if(romType == 2){//消息到达类型时上报统计
            try{
                reportReceived(pushId,gotoType);
            }catch (Exception e){
                CrashUtils.crashReport(e);
            }
        }

        LogUtils.debug("=======type=" + gotoType + "==url==" + gotoUrl + "===goto_id1" + gotoId1);
        redirect();

    }

}
