/*
 * Reports a share task to the server and, after a successful response, can show a task toast. All
 * four public entry points pass fixed blanks into postShareRequest. Only sendShareTaskSilently
 * supplies attr and turns the toast off.
 */
package com.fenberex.common;

import android.content.Context;
import android.text.TextUtils;

import com.fenberex.common.network.SharePostRequest;
import com.fenberex.common.utils.TaskToastUtils;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class TaskNetManager {

    public static void sendShareTask(final Context context, String taskToastMode, String missionAttribute, String missionSign, String actionSign) {

        // Passes the caller's toast mode and mission attribute, with attr blank.
        postShareRequest(context, taskToastMode, missionAttribute, "", missionSign, actionSign, true);
    }

    public static void sendShareTaskWithTitle(final Context context, String missionSign, String actionSign) {

        // Toast mode, mission attribute and attr are all blank here.
        postShareRequest(context, "", "", "", missionSign, actionSign, true);
    }

    public static void sendShareTaskSilently(Context context, String attr, String missionSign, String actionSign) {

        // The only path that sends attr; no toast is shown.
        postShareRequest(context, "", "", attr, missionSign, actionSign, false);
    }

    public static void sendShareTaskDefault(Context context, String actionSign) {

        // The single argument goes into the missionSign slot and actionSign stays empty, so any
        // toast shows the server's result text.
        postShareRequest(context, "", "", "", actionSign, "", true);
    }

    public static void postShareRequest(final Context context, String taskToastMode, String missionAttribute, String attr, String missionSign, final String actionSign, final boolean isShowToast) {

        // taskToastMode + "" turns a null mode into the string "null". SharePostRequest takes
        // missionSign before attr, which is the reverse of this method's parameter order.
        HttpManager.send(new SharePostRequest(taskToastMode + "", missionAttribute, missionSign, attr, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                // A null or failed response is dropped with no toast.
                if (response == null || !response.isSuccess()) {
                    return;
                }
                // The request is recovered from response.sender to read the toast mode it carried.
                SharePostRequest request = (SharePostRequest) response.sender;
                if (isShowToast) {
                    if (context == null) return;
                    // Example: with actionSign empty the toast shows response.result; with
                    // actionSign set, that text is shown instead.
                    if (TextUtils.isEmpty(actionSign)) {
                        TaskToastUtils.showTaskToast(context, request.taskToastMode, response.result);
                    } else {
                        TaskToastUtils.showTaskToast(context, request.taskToastMode, actionSign);
                    }

                }
            }
        }));

    }
}
