/*
 * Implements LiveMode by wrapping each operation in a request object and passing it to
 * HttpManager.send. Each listener then turns the response into a callback. Most methods call
 * onSuccess with the response data only when the response is non-null, successful and has data,
 * and call onError otherwise. The token call and the follow call differ in what they pass.
 * endMeeting and successMeeting never invoke their callback. The class holds no state.
 */
package com.selvarix.soyoungapp.ui.main.live.mode;

import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.selvarix.soyoungapp.model.live.LiveApplyListModel;
import com.selvarix.soyoungapp.model.live.LiveConnectModel;
import com.selvarix.soyoungapp.model.live.UserCardModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.live.LiveApplyListRequest;
import com.selvarix.soyoungapp.net.live.LiveConnectCancleRequest;
import com.selvarix.soyoungapp.net.live.LiveConnectExitRequest;
import com.selvarix.soyoungapp.net.live.LiveConnectRequest;
import com.selvarix.soyoungapp.net.live.LiveConnectSuccessRequest;
import com.selvarix.soyoungapp.net.live.LiveGetTokenRequest;
import com.selvarix.soyoungapp.net.live.LiveGetUserCardRequest;
import com.selvarix.soyoungapp.net.live.LiveStartMeetingRequest;
import com.selvarix.soyoungapp.ui.main.live.LiveConstract;

public class LiveModeImple implements LiveMode{


    @Override
    public void getApplylist(String pk_id, final LiveConstract.LiveCallBack callBack) {
        HttpManager.send(new LiveApplyListRequest(pk_id, new HttpResponse.Listener<LiveApplyListModel>() {
            @Override
            public void onResponse(HttpResponse<LiveApplyListModel> listHttpResponse) {
                // A null response, a failed response or a missing data body all lead to onError.
                if(listHttpResponse != null && listHttpResponse.isSuccess() && listHttpResponse.data != null){
                    callBack.onSuccess(listHttpResponse.data);
                } else {
                    callBack.onError();
                }
            }
        }));
    }

    @Override
    public void getFuzhuboApplyToken(String item_id, final LiveConstract.LiveCallBack callBack) {
        HttpManager.send(new LiveGetTokenRequest(item_id, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> listHttpResponse) {
                // No data check here: the token is read from the request object after parsing,
                // which assumes response.request is the LiveGetTokenRequest sent above.
                if(listHttpResponse != null && listHttpResponse.isSuccess()){
                    LiveGetTokenRequest tmpRequest = (LiveGetTokenRequest)listHttpResponse.request;
                    callBack.onSuccess(tmpRequest.token);
                } else {
                    callBack.onError();
                }
            }
        }));
    }

    @Override
    public void startMeeting(String uid, String zbUserId, final LiveConstract.LiveCallBack callBack) {
        HttpManager.send(new LiveStartMeetingRequest(uid, zbUserId, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> listHttpResponse) {
                // The same null, success and data checks apply, and onSuccess receives the String
                // data.
                if(listHttpResponse != null && listHttpResponse.isSuccess() && listHttpResponse.data != null){
                    callBack.onSuccess(listHttpResponse.data);
                } else {
                    callBack.onError();
                }
            }
        }));
    }

    @Override
    public void endMeeting(String real_id, String islg, final LiveConstract.LiveCallBack back) {
        HttpManager.send(new LiveConnectExitRequest(real_id, islg, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> listHttpResponse) {
                LogUtils.e("LiveConnectExitRequest errorcode is " + listHttpResponse.data);
            }
        }));
    }

    @Override
    public void successMeeting(String uid, String real_id, final LiveConstract.LiveCallBack back) {
        // The listener is empty, so back is never called.
        HttpManager.send(new LiveConnectSuccessRequest(uid, real_id, new HttpResponse.Listener<String>() {

            @Override
            public void onResponse(HttpResponse<String> listHttpResponse) {

            }
        }));
    }

    @Override
    public void getUserCardInfo(String uid, final LiveConstract.LiveCallBack callBack) {
        // On success, onSuccess receives a UserCardModel.
        HttpManager.send(new LiveGetUserCardRequest(uid, new HttpResponse.Listener<UserCardModel>() {
            @Override
            public void onResponse(HttpResponse<UserCardModel> listHttpResponse) {
                if(listHttpResponse != null && listHttpResponse.isSuccess() && listHttpResponse.data != null){
                    callBack.onSuccess(listHttpResponse.data);
                } else {
                    callBack.onError();
                }
            }
        }));
    }

    @Override
    public void foucsUser(String uid, final LiveConstract.LiveCallBack callBack) {
        // Sends a follow request whose first argument is "1".
        HttpManager.send(new UserFollowUserRequest("1", uid, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> listHttpResponse) {
                // When the response is not a success, onError runs.
                if(listHttpResponse != null && listHttpResponse.isSuccess()){
                    // A successful response counts as a follow only when data is "0", and then
                    // onSuccess gets "1". Any other data, including null, leads to onError.
                    if("0".equals(listHttpResponse.data)){
                        callBack.onSuccess("1");
                    } else {
                        callBack.onError();
                    }
                } else {
                    callBack.onError();
                }
            }
        }));
    }

    @Override
    public void cancleZhiboApply(String zibo_id, final LiveConstract.LiveCallBack callBack) {
        // onSuccess receives the String data under the same null, success and data checks.
        HttpManager.send(new LiveConnectCancleRequest(zibo_id, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> listHttpResponse) {
                if(listHttpResponse != null && listHttpResponse.isSuccess() && listHttpResponse.data != null){
                    callBack.onSuccess(listHttpResponse.data);
                } else {
                    callBack.onError();
                }
            }
        }));
    }

    @Override
    public void zhiboApply(String zibo_id, final LiveConstract.LiveCallBack callBack) {
        // On success, onSuccess receives a LiveConnectModel.
        HttpManager.send(new LiveConnectRequest(zibo_id, new HttpResponse.Listener<LiveConnectModel>() {
            @Override
            public void onResponse(HttpResponse<LiveConnectModel> listHttpResponse) {
                if(listHttpResponse != null && listHttpResponse.isSuccess() && listHttpResponse.data != null){
                    callBack.onSuccess(listHttpResponse.data);
                } else {
                    callBack.onError();
                }
            }
        }));
    }


}
