/*
 * Sends two requests for the diary writing screen and reports the results through a
 * `WriteDiaryConstract` callback. `diaryPost` publishes a diary entry and checks the server's
 * error code before reporting. `getGroupData` fetches group data and reports the model when the
 * request succeeds with data. Each request gets a freshly generated unique tag and is sent through
 * `HttpManager`.
 */
package com.selvarix.soyoungapp.ui.main.writediary.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.net.GetRecoverPostNewRequest;
import com.selvarix.soyoungapp.net.PubdiaryRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.GetRecoverPostNewModel;
import com.selvarix.soyoungapp.ui.main.writediary.presenter.WriteDiaryConstract;

public class WriteDiaryModeImpl implements IWriteDiaryMode {
    @Override
    public void diaryPost(String group_id, String cover_img, String info, String device_id, String city_id, String shoot_date, String skin_type, String item_tags, String photo_tags, String lat, String lng, String address, String isGroup, String wishCount, String isRecommend, boolean isAnonymous, final WriteDiaryConstract.IWriteDiaryCallBack<PublishDiaryResultModel> iWriteDiaryCallBack) {

        // The first request argument is an empty string; every other argument is passed through in
        // order.
        PubdiaryRequest request = new PubdiaryRequest("", cover_img, info, device_id, city_id, shoot_date, skin_type, item_tags, photo_tags, lat, lng, address, isGroup, wishCount, isRecommend, isAnonymous, new HttpResponse.Listener<PublishDiaryResultModel>() {
            @Override
            public void onResponse(HttpResponse<PublishDiaryResultModel> response) {
                // A transport-level failure or a null response goes to the no-argument `onError`.
                if(response!=null && response.isSuccess()) {
                        // Any error code other than "0", including null, is reported with the
                        // server's message.
                        if(! "0".equals(response.data.getErrorCode())){
                            iWriteDiaryCallBack.onError(response.data.getErrorMsg());
                        }else {
                        // With error code "0" but no post id, neither callback is called.
                        if(response.data.getPost_id() != null ) {
                            iWriteDiaryCallBack.onSuccess(response.data);
                        }
                    }
                }else {
                    iWriteDiaryCallBack.onError();
                }
            }
        });
        // Each post gets a new unique tag, so requests do not share an identity.
        request.setTag(CommonUniqueId.gen());
        HttpManager.send(request);
    }

    @Override
    public void getGroupData(String select_city_id, String lat, String lng, String tag_ids, String order_new, String top_group_id, String city_id, final WriteDiaryConstract.IWriteDiaryCallBack<GetRecoverPostNewModel> callBack) {

        // Only `lat`, `lng`, `tag_ids` and `city_id` from the arguments reach the request. The
        // other slots get fixed values: an empty string, "0" and "20".
        GetRecoverPostNewRequest request = new GetRecoverPostNewRequest("", lat, lng, tag_ids, "0", "20", city_id, new HttpResponse.Listener<GetRecoverPostNewModel>() {
            @Override
            public void onResponse(HttpResponse<GetRecoverPostNewModel> response) {
                // A successful response with null data is still reported as an error.
                if (response != null && response.isSuccess()) {
                    if(response.data!=null){
                        callBack.onSuccess(response.data);
                    }else {
                        callBack.onError();
                    }
                } else {
                    callBack.onError();
                }
            }
        });
        request.setTag(CommonUniqueId.gen());
        HttpManager.send(request);
    }
}
