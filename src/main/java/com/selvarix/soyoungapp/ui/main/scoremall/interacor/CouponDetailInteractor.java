/*
 * Wraps two coupon requests, loading a coupon's detail and committing a coupon, each keyed by
 * couponId. Each one sends the id in a fresh parameter map through HttpManager. The listener
 * callback then receives either the parsed result or a failure.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.interacor;

import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.scoremall.model.CouponClickBean;
import com.selvarix.soyoungapp.ui.main.scoremall.model.CouponDetailBean;
import com.selvarix.soyoungapp.ui.main.scoremall.request.CouponDetailCommitRequest;
import com.selvarix.soyoungapp.ui.main.scoremall.request.CouponDetailRequest;

import java.util.HashMap;

public class CouponDetailInteractor {

    public interface OnLoadDataListener{
        void onSuccess(CouponDetailBean detailBean);
        void onFail(String msg);
    }

    public interface OnCommitListener{
        void onCommitSuccess(CouponClickBean couponClickBean);
        void onCommitFail();
    }

    /**
     * On success the parsed CouponClickBean goes to onCommitSuccess; on failure onCommitFail is
     * called without the error.
     */
    public void commit(String couponId, final OnCommitListener listener){
        HashMap<String, String> params = new HashMap<>();
        params.put("couponId", couponId);

        HttpManager.send(new CouponDetailCommitRequest(params, new HttpResponse.Listener<CouponClickBean>() {
            @Override
            public void onResponse(HttpResponse<CouponClickBean> response) {
                if (!response.isSuccess()){
                    listener.onCommitFail();
                    return;
                }
                listener.onCommitSuccess(response.result);
            }
        }));
    }


    /**
     * Unlike commit, the failure path here forwards response.error.getMessage(), so a failed
     * response needs its error object set.
     */
    public void loadData(String couponId,final OnLoadDataListener loadDataListener){
        HashMap<String, String> params = new HashMap<>();
        params.put("couponId", couponId);

        HttpManager.send(new CouponDetailRequest(params, new HttpResponse.Listener<CouponDetailBean>() {
            @Override
            public void onResponse(HttpResponse<CouponDetailBean> response) {
                if (!response.isSuccess()) {

                    loadDataListener.onFail(response.error.getMessage());
                    return;
                }
                loadDataListener.onSuccess(response.result);
            }
        }));
    }
}
