/*
 * Sends a new question (text, category, tags, media JSON strings and anonymity flag) through
 * HttpManager as an AddAsknewRequest. The asynchronous response is turned into a single onSuccess
 * call on the presenter's callback.
 */
package com.fenberex.module_ask.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.module_ask.api.AddAsknewRequest;
import com.fenberex.module_ask.presenter.AskConstract;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class AskLogicImpl implements IAskLogic {
    @Override
    public void askUpload(CommonUniqueId commonUniqueId, String title, String description, String categoryId, String tagName, String content, String images, String video, String coverimage, String pictimes, boolean addanonymous, AskConstract.IAskRequestCallBack<PublishDiaryResultModel> callBack) {

        HttpManager.send(commonUniqueId, new AddAsknewRequest(content, tagName, categoryId, title, description, images, video, coverimage, pictimes, addanonymous, new HttpResponse.Listener<PublishDiaryResultModel>() {
            @Override
            public void onResponse(HttpResponse<PublishDiaryResultModel> response) {
                // A failed request reaches the callback as a result whose error code is not "0",
                // which the caller shows as a message instead of the success screen.
                if (response != null && response.isSuccess()) {
                    callBack.onSuccess(response.result);
                } else {
                    // A null or unsuccessful response becomes a synthetic result with code "-1"
                    // and a fixed retry message, so the caller's error-code check treats it like a
                    // server error.
                    PublishDiaryResultModel failed = new PublishDiaryResultModel();
                    failed.setErrorCode("-1");
                    failed.setErrorMsg("网络请求失败，请重试");
                    callBack.onSuccess(failed);
                }
            }
        }));


    }
}
