/*
 * Sends paged diary search requests. For each reply it ends the view's refresh and then forwards
 * the reply to INetResponse with code 0. detach clears both references so that late replies are
 * ignored.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import com.selvarix.soyoungapp.main.home.search.view.INetResponse;
import com.selvarix.soyoungapp.main.home.search.view.ISearchDiaryView;
import com.selvarix.soyoungapp.model.zone.DiscoverModel;
import com.selvarix.soyoungapp.net.SearchDiaryRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class SearchDiaryDo implements ISearchDiaryDo {
    private INetResponse netResponse;
    private ISearchDiaryView diaryView;

    public SearchDiaryDo(INetResponse netResponse, ISearchDiaryView diaryView) {
        this.netResponse = netResponse;
        this.diaryView = diaryView;
    }

    @Override
    public void detach() {
        diaryView = null;
        netResponse = null;
    }

    @Override
    public void searchDiary(String key, String order, int page, String tag_id) {
        HttpManager.send(new SearchDiaryRequest(key, order, page, tag_id, new HttpResponse.Listener<DiscoverModel>() {
            @Override
            public void onResponse(HttpResponse<DiscoverModel> response) {
                // After detach both references are null, so the reply is dropped without touching
                // the view.
                if (diaryView == null || netResponse == null) {
                    return;
                }
                // The refresh is ended before the response is handed on, whatever the response
                // contains.
                diaryView.onRefreshComplete();
                netResponse.getResponse(0, response);
            }
        }));
    }
}
