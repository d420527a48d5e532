/*
 * Sends one combined search request and hands the raw HttpResponse to INetResponse with code 0.
 * All parsing and error handling is left to the receiver.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import com.selvarix.soyoungapp.main.home.search.view.INetResponse;
import com.selvarix.soyoungapp.model.SearchAllMode;
import com.selvarix.soyoungapp.net.SearchAllRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class SearchAllDo implements ISearchAllDo {
    private INetResponse netResponse;

    public SearchAllDo(INetResponse netResponse) {
        this.netResponse = netResponse;
    }

    @Override
    public void searchAll(String key, String page_type, String id, String cityID, String lastID) {
        HttpManager.send(new SearchAllRequest(key,page_type,id,cityID,lastID,new HttpResponse.Listener<SearchAllMode>() {
            @Override
            public void onResponse(HttpResponse<SearchAllMode> response) {

                // netResponse is neither checked nor cleared here, so it has to outlive the
                // request.
                netResponse.getResponse(0,response);
            }
        }));


    }
}
