/*
 * Sends a message-notify request, either at once or about three seconds later through a shared
 * Handler, and records that one was sent.
 */
package com.selvarix.soyoungapp.utils;

import android.os.Handler;

import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondTabBaseBean;
import com.selvarix.soyoungapp.ui.message.request.MessageNotifyRequest;

public class NotifyRequestUtil {
    /**
     * Set on the first send and not cleared here, so it tells whether any request has gone out
     * since the class loaded.
     */
    private static boolean isRequest = false;
    /**
     * Created when the class loads, so delayed requests run on the Looper of the thread that first
     * uses this class.
     */
    static Handler mHandler = new Handler();

    public static void performRequest(final String uid, final String pushId, final String pushType, final String chatType) {

        // Delay is 3000 plus a random 0 to 29 ms after truncation; a random value of 0.5 gives
        // 3015.
        int timeCount = (int) (3000 + Math.random() * 30);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                request(uid, pushId, pushType, chatType);
            }
        }, timeCount);
    }

    public static void request(String uid, String pushId, String pushType, String chatType) {
        MessageNotifyRequest request = new MessageNotifyRequest(uid, pushId, pushType, chatType, new HttpResponse.Listener<ProjectSecondTabBaseBean>() {
            @Override
            public void onResponse(HttpResponse<ProjectSecondTabBaseBean> response) {

            }
        });
        HttpManager.send(request);

        isRequest = true;
    }

    public static boolean isRequest() {
        return isRequest;
    }

    public static void cancelRequest() {
        mHandler.removeMessages(0);
    }
}
