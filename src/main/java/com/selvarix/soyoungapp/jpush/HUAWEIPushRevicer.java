/*
 * Receives the device's HMS push token and, when it is non-empty, forwards it to the EMClient chat
 * server; a null or empty token is only logged as a failure.
 */
package com.selvarix.soyoungapp.jpush;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.fenberex.common.utils.LogUtils;

/**
 * 华为
 */
public class HUAWEIPushRevicer extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        LogUtils.e("=======tester"+"__________");
        if(token != null && !"".equals(token)){
            EMLog.d("HWHMSPush", "register huawei hms push token success token:" + token);
            EMClient.getInstance().sendHMSPushTokenToServer("YOUR_HMS_APP_ID",token);
        }
        else{
            EMLog.e("HWHMSPush", "register huawei hms push token fail!");
        }
    }

}
