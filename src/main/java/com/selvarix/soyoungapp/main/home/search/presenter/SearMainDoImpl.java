/*
 * Loads hot search words for a tab position and passes the raw reply to INetResponse with code 0.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import com.selvarix.soyoungapp.main.home.search.view.IGetSearchHistory;
import com.selvarix.soyoungapp.main.home.search.view.INetResponse;
import com.selvarix.soyoungapp.model.SearchTagCloudModel;
import com.selvarix.soyoungapp.net.SearchHotWordsRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class SearMainDoImpl implements ISearMainDo {

    private INetResponse netResponse;
    private IGetSearchHistory searchHistoryView;


    public SearMainDoImpl(INetResponse netResponse, IGetSearchHistory searchHistoryView) {
        this.netResponse = netResponse;
        this.searchHistoryView=searchHistoryView;
    }

    @Override
    public void loadHotWords(int position) {
        // Maps position to the request tag: 0 gives "1", 1 gives "3" and 3 gives "2". Any other
        // position, for example 2, keeps the default "1".
        String itemTag = "1";
        if (position==0){
            itemTag = "1";


        }else if (position==1){
            itemTag = "3";

        }else if (position==3){
            itemTag = "2";

        }
        HttpManager.send(new SearchHotWordsRequest(itemTag, new HttpResponse.Listener<SearchTagCloudModel>() {
            @Override
            public void onResponse(HttpResponse<SearchTagCloudModel> response) {

                // There is no null check, so netResponse has to be set when the reply arrives. A
                // null response is passed on unchanged.
                netResponse.getResponse(0,response);
            }
        }));

    }


}
