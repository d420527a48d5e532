/*
 * Model that loads one page of the doctor-say home feed: it wraps the type, page and source string
 * into a DoctorSayRequest, queues it under the caller's task id, and turns the reply into exactly
 * one callback call.
 */
package com.selvarix.soyoungapp.ui.main.index.doctorsay.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.net.core.ApiResponse;
import com.selvarix.soyoungapp.net.core.RequestDispatcher;
import com.selvarix.soyoungapp.net.DoctorSayRequest;
import com.selvarix.soyoungapp.ui.main.index.doctorsay.callback.DoctorSayCallback;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

/**
 * 首页moudle
 */

public class DoctorSayMainMode implements IDoctorSayMainMode{
    @Override
    public void doctorSayMainRequest(CommonUniqueId taskId, final int type, int page, String fromString, final DoctorSayCallback.ResultCallback<DoctorMainBeanMode> callback) {
        DoctorSayRequest homeRequest = new DoctorSayRequest(type, page, fromString,
                new ApiResponse.ResponseCallback<DoctorMainBeanMode>() {
                    @Override
                    public void onResponse(ApiResponse<DoctorMainBeanMode> response) {
                        // A null response, missing data or an unsuccessful status all end in a
                        // single onFailure with no detail; only a complete, successful reply
                        // reaches onSuccess.
                        if (response == null || response.data == null || !response.isSuccess()) {
                            callback.onFailure();
                            return;
                        }
                        // The request type is handed back with the data so the caller can tell
                        // which list this page belongs to.
                        callback.onSuccess(response.data, type);
                    }
                });
        RequestDispatcher.enqueue(taskId, homeRequest);
    }
}
