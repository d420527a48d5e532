/*
 * Implements two network calls: fetching initial tag data and uploading a new post. Each builds a
 * request with a response listener and hands it to HttpManager under the caller's CommonUniqueId.
 * Both listeners pass a non-null, successful response's result to onSuccess. Anything else,
 * including a null response, goes to onError, so each response triggers exactly one of the two
 * callbacks.
 */
package com.selvarix.soyoungapp.ui.main.writepost.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.component_data.entity.Tag;
import com.selvarix.soyoungapp.net.AddthreadnewRequest;
import com.selvarix.soyoungapp.net.PostInitTagRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.writepost.PostConstract;

public class PostLogicImpl implements IPostLogic {
    @Override
    public void getInitTagData(final CommonUniqueId requestid, final PostConstract.IPostRequestCallBack<Tag> callBack) {
        PostInitTagRequest initTagRequest = new PostInitTagRequest(new HttpResponse.Listener<Tag>() {
            @Override
            public void onResponse(HttpResponse<Tag> response) {
                if (null != response && response.isSuccess()) {
                    callBack.onSuccess(response.result);
                }else{
                    callBack.onError();
                }
            }
        });
        // The caller's request id is passed to HttpManager.send unchanged.
        HttpManager.send(requestid, initTagRequest);
    }

    @Override
    public void postUpload(CommonUniqueId requstid,String title, String content, String tag, String askdoctor, String image_ids, boolean noshare, String photo, String locationinfo, String para1, String para2, String para3, boolean cloud, final PostConstract.IPostRequestCallBack<PublishDiaryResultModel> requestCallBack) {
        // Three AddthreadnewRequest arguments are fixed here: an empty string first, another after
        // locationinfo, and "1" before the listener. The rest follow this method's parameters in
        // their declared order.
        AddthreadnewRequest diaryUploadRequest = new AddthreadnewRequest("",title, content, tag, askdoctor, image_ids,  noshare,  photo,  locationinfo,"",para1, para2, para3, cloud,"1", new HttpResponse.Listener<PublishDiaryResultModel>() {
            @Override
            public void onResponse(HttpResponse<PublishDiaryResultModel> response) {
                // The failure check returns early, so onSuccess is reached only with a successful
                // response.
                if(null==response||!response.isSuccess()){
                    requestCallBack.onError();
                    return;
                }
                requestCallBack.onSuccess(response.result);
            }
        });
        HttpManager.send(requstid,  diaryUploadRequest);
    }


}
