/*
 * Sends a task-completion notice through CommonNetWorkHelper. The call runs on the io scheduler
 * and the answer is handled on the main thread, so the toast is shown from the UI thread. A
 * successful answer ("0" error code) with a mission_status entry is parsed by fastjson into a
 * TaskToastMode. Any other answer leaves the model null, and TaskToastUtils.showToast still gets
 * the fallback text. Errors are only logged.
 */
package com.selvarix.soyoungapp.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;
import com.selvarix.soyoungapp.utils.TaskToastUtils;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Reports a finished task to the task centre (/mission/tasknotice with the task's mission
 * attribute) and, when the answer carries an award, shows the award toast. Signed-out users report
 * nothing.
 */
public class TaskHelper {

    /**
     * An empty fallback text is passed when the caller gives none.
     */
    public static void completeTask(Context context, String missionAttribute) {
        completeTask(context, missionAttribute, "");
    }

    /**
     * toast is shown instead when the answer carries no award (TaskToastUtils.showToast).
     */
    public static void completeTask(final Context context, String missionAttribute, final String toast) {
        String uid = UserDataSource.getInstance().getUid();
        // An empty uid or "0" counts as signed out; the method returns before any request is
        // built.
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            return;
        }
        CommonNetWorkHelper.getInstance2().postMissionTaskNotice(missionAttribute)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        TaskToastMode model = null;
                        // Any error code but "0", a missing responseData or a missing
                        // mission_status all leave model null.
                        if ("0".equals(jsonObject.optString("errorCode"))) {
                            JSONObject responseJson = jsonObject.optJSONObject("responseData");
                            if (responseJson != null && responseJson.has("mission_status")) {
                                // optString returns the nested object's JSON text as well as a
                                // plain string value, so fastjson can parse either form.
                                model = JSON.parseObject(responseJson.optString("mission_status"), TaskToastMode.class);
                            }
                        }
                        TaskToastUtils.showToast(context, model, toast);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed call is only printed; no toast is shown.
                        throwable.printStackTrace();
                    }
                });
    }
}
