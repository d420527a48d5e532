/*
 * Wraps two network calls used while writing a doctor post: publishing the text, video and cover
 * fields, and uploading one picture. Each method builds a request with an anonymous listener,
 * sends it through HttpManager, and reports back through IDoctorSpeakRequestCallBack, the publish
 * on the one-argument onSuccess and the upload on the indexed one.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.component_data.common_api.AddPicRequest;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.net.DoctorSpeakPublishRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.presenter.DoctorSpeakConstract;

import java.util.List;

public class DoctorSpeakLogicMode implements IDoctorSpeakLogic {

    @Override
    public void doctorSpeakPublish(CommonUniqueId baseId, String title, String content, String topicId, String tags, String user_area, String user_geo, String video, String coverImg, String user_video_duration, boolean isVideoCover, final DoctorSpeakConstract.IDoctorSpeakRequestCallBack<PublishDiaryResultModel> callBack) {
        DoctorSpeakPublishRequest request = new DoctorSpeakPublishRequest(title, content, topicId, tags, user_area, user_geo, video, coverImg, user_video_duration, isVideoCover, new HttpResponse.Listener<PublishDiaryResultModel>() {
            @Override
            public void onResponse(HttpResponse<PublishDiaryResultModel> response) {
                // isSuccess is not checked here, so any non-null result counts as success and the
                // caller must inspect its content.
                if (response == null || response.result == null) {
                    callBack.onError();
                } else {
                    callBack.onSuccess(response.result);
                }
            }
        });
        HttpManager.send(baseId, request);
    }

    @Override
    public void pictureUpload(CommonUniqueId baseId, final int tag, String file, final DoctorSpeakConstract.IDoctorSpeakRequestCallBack<PostResult> callBack) {
        AddPicRequest request = new AddPicRequest(file, "1", "", "", "8", "", new HttpResponse.Listener<List<PostResult>>() {
            @Override
            public void onResponse(HttpResponse<List<PostResult>> response) {
                if (response != null && response.result != null && !response.result.isEmpty()) {
                    // The slot index is read back from the tag set below; if the request is absent
                    // or its tag does not parse as an int, -1 is passed on instead, so callers
                    // must allow for it.
                    int index = -1;
                    try {
                        if (response.request != null)
                            index = Integer.parseInt(response.request.getTag().toString());
                    } catch (Exception ex) {
                    }
                    // Only the first PostResult of the list is delivered; an empty or null list
                    // goes to onError.
                    callBack.onSuccess(index, response.result.get(0));
                } else {
                    callBack.onError();
                }
            }
        });
        // The tag must be set before sending, since the listener reads it back from
        // response.request to tell which picture this reply belongs to; e.g. tag 2 comes back as
        // index 2.
        request.setTag(tag);
        HttpManager.send(request);
    }
}
