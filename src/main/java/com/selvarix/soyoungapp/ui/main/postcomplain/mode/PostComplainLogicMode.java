/*
 * Turns complaint publishing and picture upload calls into network requests sent through
 * HttpManager, and converts each HttpResponse into a success or error call on the caller's
 * callback. A null response or a null result always becomes onError. For uploads, the integer tag
 * set on the request comes back on the response and is reported as the picture's position.
 */
package com.selvarix.soyoungapp.ui.main.postcomplain.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.component_data.common_api.AddPicRequest;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.net.PostComplainRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.presenter.DoctorSpeakConstract;
import com.selvarix.soyoungapp.ui.main.postcomplain.preserent.PostComplainConstract;

import java.util.List;

public class PostComplainLogicMode implements IPostComplainLogic {
    @Override
    public void postComplainPublish(CommonUniqueId mUniqueId, String cotent, String contenttype, String isanonymous, String paramslist, String storelist, String otherlist, final PostComplainConstract.IRequestCallBack<PublishDiaryResultModel> listener) {

        HttpManager.send(mUniqueId,new PostComplainRequest("", cotent, contenttype, isanonymous, paramslist, storelist, otherlist, new HttpResponse.Listener<PublishDiaryResultModel>() {
            @Override
            public void onResponse(HttpResponse<PublishDiaryResultModel> object) {
                // Success requires both the response and its parsed result to be non-null.
                if (object != null && object.result != null ) {
                    listener.onSuccess(object.result);
                } else {
                    listener.onError();
                }
            }
        }));
    }

    @Override
    public void pictureUpload(final CommonUniqueId mUniqueId,final int tag ,String path, final DoctorSpeakConstract.IDoctorSpeakRequestCallBack<PostResult> callback) {

        AddPicRequest addPicRequest = new AddPicRequest(path, new HttpResponse.Listener<List<PostResult>>() {
            @Override
            public void onResponse(HttpResponse<List<PostResult>> nets) {
                if (nets != null && nets.result != null) {
                    // Stays -1 when the response carries no request or its tag is not an integer
                    // string, so the callback must accept an unknown position.
                    int position = -1;
                    try {
                        // 请求的tag即图片位置
                        if (nets.request != null) {
                            position = Integer.parseInt(nets.request.getTag().toString());
                        }
                    } catch (Exception e) {
                    }
                    // Only the first parsed result is passed on, since each request carries a
                    // single path.
                    callback.onSuccess(position,nets.result.get(0));
                } else {
                    callback.onError();
                }
            }
        });
        // The tag is read back in onResponse to tell parallel uploads apart; for example, tag 3
        // returns as position 3.
        addPicRequest.setTag(tag);
        HttpManager.send(addPicRequest);


    }

}
