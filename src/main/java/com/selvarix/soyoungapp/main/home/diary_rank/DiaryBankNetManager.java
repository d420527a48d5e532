/*
 * Builds a diary bank request for the given bestOrNew value, sends it through HttpManager under a
 * newly generated id, and returns that id to the caller.
 */
package com.selvarix.soyoungapp.main.home.diary_rank;

import com.android.volley.DefaultRetryPolicy;
import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.main.home.diary_rank.req.DiaryBankRequest;
import com.selvarix.soyoungapp.main.home.diary_rank.rsp.RspDiaryBank;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class DiaryBankNetManager {

    public static CommonUniqueId fetchDiaryBank(int bestOrNew, HttpResponse.Listener<RspDiaryBank> listener) {
        DiaryBankRequest req = new DiaryBankRequest<>(bestOrNew, listener, RspDiaryBank.class);
        // Volley retry policy: 10 second timeout, one retry, and a backoff multiplier of 1.0, so
        // the retry keeps the same timeout.
        req.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                1.0F));

        CommonUniqueId id = CommonUniqueId.gen();
        HttpManager.send(id, req, false);
        return id;
    }

}
