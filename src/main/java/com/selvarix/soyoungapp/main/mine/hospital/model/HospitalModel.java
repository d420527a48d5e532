/*
 * Entry points for loading hospital details and claiming a red packet. Each method builds a
 * request object and hands it to HttpManager.send, so results come back through the supplied
 * listeners.
 */
package com.selvarix.soyoungapp.main.mine.hospital.model;

import com.android.volley.VolleyError;
import com.selvarix.soyoungapp.main.mine.hospital.model.request.HospitalDetailGetRedRequest;
import com.selvarix.soyoungapp.main.mine.hospital.model.request.HospitalDetailRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class HospitalModel {
    public void loadData(String requestId, HttpResponse.Listener<HospitalBaseBean> listener, ErrorListener errorListener) {
		HttpManager.send(new HospitalDetailRequest(requestId, listener, errorListener));
    }

    /**
     * No error listener is passed in here, unlike loadData.
     */
    public void getRedBag(String hospitalId, String codeNo, HttpResponse.Listener<HospitalBaseBean> listener) {
        HttpManager.send(new HospitalDetailGetRedRequest(hospitalId, codeNo, listener));
    }
    public interface ErrorListener {
        void error(VolleyError error);
    }

}
