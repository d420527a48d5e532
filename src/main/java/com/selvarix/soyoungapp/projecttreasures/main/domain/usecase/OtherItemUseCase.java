/*
 * Chooses a request class from a type string and sends it through HttpManager with an empty
 * parameter map; the caller's listener receives the typed OtherItemBean response.
 */
package com.selvarix.soyoungapp.projecttreasures.main.domain.usecase;

import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.projecttreasures.DrugsHomeRequest;
import com.selvarix.soyoungapp.net.projecttreasures.InstrumentHomeRequest;
import com.selvarix.soyoungapp.net.projecttreasures.MaterialHomeRequest;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.OtherItemBean;

import java.util.HashMap;

public class OtherItemUseCase {
    public void getData(String type, HttpResponse.Listener<OtherItemBean> callBack){
        // All three branches share this map, and nothing is added to it.
        HashMap<String, String> params = new HashMap<>();
        HttpJsonRequest<OtherItemBean> request;

        // Matching is exact and case-sensitive. For example, "drugs" builds a DrugsHomeRequest,
        // but "Drugs" matches no case, so with no default branch nothing is sent and the callback
        // never fires. A null type makes the switch throw NullPointerException.
        switch (type){
            case "instrument":
                request = new InstrumentHomeRequest(params, callBack);
                HttpManager.send(request);
                break;
            case "drugs":
                request = new DrugsHomeRequest(params, callBack);
                HttpManager.send(request);
                break;
            case "material":
                request = new MaterialHomeRequest(params, callBack);
                HttpManager.send(request);
                break;
        }
    }
}
