/*
 * Each public entry point calls requestTaskToast, leaving a fixed set of its slots empty. That
 * method posts a mission notice through CommonNetWorkHelper on an IO thread and handles the reply
 * on the main thread. When isShowToast is true, the optional mission_status inside responseData is
 * parsed into a TaskToastMode and shown with either the caller's message or the server's errorMsg.
 * Failures go to an empty consumer, and the subscription is not kept anywhere.
 */
package com.fenberex.component_data.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/***
 * 任务请求和toast展示，支持传递参数和选择性展示toast
 */
public class TaskNetManager {
    //一般请求任务
    public static void requestTask(final Context context, String code) {
        requestTaskToast(context, "", "", "", code, "", true);
    }

    //请求任务，可指定toast文案
    public static void requestTaskWithCode(final Context context, String code, String message) {
        requestTaskToast(context, "", "", "", code, message, true);
    }

    //请求任务，不显示toast
    public static void requestTaskWithToast(final Context context, String extra, String code, String message) {
        // Here extra fills the extra field and code the mission code, while authorID and id are
        // sent empty.
        requestTaskToast(context, "", "", extra, code, message, false);
    }

    /** The same for a task about one item (the shared post's id). */
    public static void requestTaskWithToast(final Context context, String extra, String id, String code, String message) {
        requestTaskToast(context, "", id, extra, code, message, false);
    }

    //带作者和id参数的任务请求
    public static void requestTaskWithSign(final Context context, String authorId, String id, String activityId, String message) {
        // activityId is sent in the mission code slot.
        requestTaskToast(context, authorId, id, "", activityId, message, true);
    }

    private static void requestTaskToast(final Context context, String authorID, String id, String extra, String code, final String message, final boolean isShowToast) {
        CommonNetWorkHelper.getInstance2()
                .postMissionNotice("" + authorID, id, code, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject response) throws Exception {
                        // A null context skips all reply handling.
                        if (context == null) return;
                        String errorMsg = response.optString("errorMsg");
                        if (isShowToast)//判断是否显示
                        {
                            org.json.JSONObject responseData = response.optJSONObject("responseData");
                            TaskToastMode taskMode = null;
                            // mission_status is optional. If it is missing or fails to parse,
                            // taskMode stays null and is passed to TaskToastUtils as null.
                            if (responseData != null && responseData.has("mission_status")) {
                                try {
                                    taskMode = JSON.parseObject(responseData.optString("mission_status"), TaskToastMode.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The caller's message wins, and errorMsg is used only when message is
                            // empty. For example, requestTask passes "", so the server's errorMsg
                            // is shown.
                            if (TextUtils.isEmpty(message)) {
                                TaskToastUtils.showToast(context, taskMode, errorMsg);
                            } else {
                                TaskToastUtils.showToast(context, taskMode, message);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, so a failed request shows nothing.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
