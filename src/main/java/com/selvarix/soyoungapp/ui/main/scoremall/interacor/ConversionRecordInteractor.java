/*
 * Loads one page of conversion records by sending the given index to the server and reports the
 * outcome to a callback. A successful response passes its result to onSuccess. Any other response
 * calls onFail with no detail.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.interacor;

import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ConversionRecordBean;
import com.selvarix.soyoungapp.ui.main.scoremall.request.ConversionRequest;

import java.util.HashMap;

public class ConversionRecordInteractor {
    public interface OnLoadDataListener{
        void onSuccess(ConversionRecordBean recordBean);
        void onFail();
    }

    /**
     * The page index is sent as its decimal string under the key "index"; exactly one of the two
     * listener methods is called for each response.
     */
    public void loadData(int index,final OnLoadDataListener loadDataListener){
        HashMap<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        HttpManager.send(new ConversionRequest(params, new HttpResponse.Listener<ConversionRecordBean>() {
            @Override
            public void onResponse(HttpResponse<ConversionRecordBean> response) {
                if (!response.isSuccess()){
                    loadDataListener.onFail();
                    return;
                }
                loadDataListener.onSuccess(response.result);
            }
        }));
    }

}
