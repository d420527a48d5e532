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

        // The request takes its arguments in a different order from this method (content first,
        // then tagName, then categoryId), so match them by name when editing.
        HttpManager.send(commonUniqueId, new AddAsknewRequest(content, tagName, categoryId, title, description, images, video, coverimage, pictimes, addanonymous, new HttpResponse.Listener<PublishDiaryResultModel>() {
            @Override
            public void onResponse(HttpResponse<PublishDiaryResultModel> response) {
                // Only a non-null, successful response reaches the callback. Any other response is
                // dropped, and the callback hears nothing.
                if (response != null && response.isSuccess()) {
                    callBack.onSuccess(response.result);
                }
            }
        }));


    }
}
