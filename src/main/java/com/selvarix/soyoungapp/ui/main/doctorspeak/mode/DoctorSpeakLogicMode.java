/*
 * Sends doctor-speak publish and picture-upload requests through RequestDispatcher and turns each
 * response into a success or failure call on a DoctorSpeakContract callback. The publish path
 * passes its arguments straight into the request and dispatches it with the caller's
 * CommonUniqueId. The upload path stores the caller's type value as the request tag before
 * dispatch, so the response handler can read it back as an index. Both callbacks are invoked from
 * inside the request's own response callback.
 */
package com.selvarix.soyoungapp.ui.main.doctorspeak.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.model.PublishDiaryResultModel;
import com.selvarix.soyoungapp.request.DoctorSpeakPublishRequest;
import com.selvarix.soyoungapp.request.PictureUploadRequest;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.request.response.RequestDispatcher;
import com.selvarix.soyoungapp.request.response.UploadedPicture;
import com.selvarix.soyoungapp.ui.main.doctorspeak.contract.DoctorSpeakContract;

import java.util.List;

/**
 * 功能描述：业务数据处理
 */
public class DoctorSpeakLogicMode implements IDoctorSpeakLogic {
    public DoctorSpeakLogicMode() {
    }

    @Override
    public void doctorSpeakPublish(CommonUniqueId id,String richContent, String title, String contentid, String topicid,
                                   String packIds, String tagName, String bindObjName, String bindObj,
                                   String homePage, boolean ifSyndication,
                                   final DoctorSpeakContract.DoctorSpeakResultCallback<PublishDiaryResultModel> callback) {
        RequestDispatcher.dispatch(id, new DoctorSpeakPublishRequest(richContent, title, contentid,
                topicid, packIds, tagName,  bindObjName, bindObj,
                homePage, ifSyndication, new ApiResponse.ResponseCallback<PublishDiaryResultModel>() {
            @Override
            public void onResponse(final ApiResponse<PublishDiaryResultModel> response) {
                // Success here means only that a payload is present; the response's success flag
                // is not consulted, so any response carrying data is forwarded as success.
                if (response != null && response.data != null ) {
                    callback.onSuccess(response.data);
                } else {
                    callback.onFailure();
                }
            }
        }));
    }

    @Override
    public void pictureUpload(CommonUniqueId uiId,final int type, String picArray,final DoctorSpeakContract.DoctorSpeakResultCallback<UploadedPicture> callback) {
        PictureUploadRequest request=new PictureUploadRequest(picArray, new ApiResponse.ResponseCallback<List<UploadedPicture>>() {
            @Override
            public void onResponse(ApiResponse<List<UploadedPicture>> response) {
                // Success needs a non-empty list, and only its first picture is handed to the
                // callback; any later entries in the list are dropped.
                if (response != null&&response.data!=null&&!response.data.isEmpty()) {
                    // Falls back to -1 when the request is null or its tag cannot be parsed, and
                    // onSuccess is still called with that -1; for example, a tag set from type 2
                    // prints as "2" and parses back to index 2.
                    int index=-1;
                    try {
                        // the request tag carries the index of the uploaded picture
                        index=response.request!=null? Integer.parseInt(response.request.getTag().toString()):-1;
                    }catch (Exception e){
                    }
                    callback.onSuccess(index, response.data.get(0));
                } else {
                    callback.onFailure();
                }
            }
        });
        // The tag must be set before dispatch so that it is already on the request when the
        // response handler reads it back through response.request.
        request.setTag(type);
        RequestDispatcher.dispatch(request);
    }
}
