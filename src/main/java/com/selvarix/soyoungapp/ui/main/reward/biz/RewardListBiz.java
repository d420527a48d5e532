/*
 * Builds a GetRewardListRequest from the paging arguments and hands it to HttpManager. The
 * response callback turns each response into exactly one listener call: success with the parsed
 * model, or failure.
 */
package com.selvarix.soyoungapp.ui.main.reward.biz;

import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.reward.GetRewardListRequest;
import com.selvarix.soyoungapp.ui.main.reward.bean.RewardModel;

public class RewardListBiz implements IRewardListBiz{
    @Override
    public void getData(String u_id, String id, String type, int page, int limit, final OnRewardListListener listener) {
        GetRewardListRequest request = new GetRewardListRequest(u_id, id, type, page, limit, new HttpResponse.Listener<RewardModel>() {
            @Override
            public void onResponse(HttpResponse<RewardModel> response) {
                // A successful response whose result is null is still reported as failure, so
                // loginSuccess never receives null.
                if (response.isSuccess() && response != null) {
                    if (response.result != null) {
                        listener.loginSuccess(response.result);
                    } else {
                        listener.loginFailed();
                    }
                } else {
                    listener.loginFailed();
                }
            }
        });
        HttpManager.send(request);
    }
}
