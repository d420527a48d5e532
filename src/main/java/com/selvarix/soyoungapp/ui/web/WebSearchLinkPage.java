/*
 * Sends a link-page search for a URI over HttpManager and hands the resulting SearchLinkPageModel
 * to the IWebRequestView given at construction. Every request from one instance is tagged with the
 * same id, so stopLinkPage cancels whatever that instance still has pending.
 */
package com.selvarix.soyoungapp.ui.web;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.model.SearchLinkPageModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.mainpage.SearchLinkageRequest;

public class WebSearchLinkPage implements IWebSearchRequest {
    IWebRequestView mIWebRequestView;
    CommonUniqueId uniqueId;

    public WebSearchLinkPage(IWebRequestView iWebRequestView) {
        this.mIWebRequestView = iWebRequestView;
        // Generated once per instance; send and cancel both key on it.
        this.uniqueId = CommonUniqueId.gen();
    }

    @Override
    public void searchForLinkPage(String uri) {
        SearchLinkageRequest request = new SearchLinkageRequest(uri,
                new HttpResponse.Listener<SearchLinkPageModel>() {
                    @Override
                    public void onResponse(HttpResponse<SearchLinkPageModel> response) {
                        SearchLinkPageModel result = new SearchLinkPageModel();
                        // On a null or failed response the view is still called, with a freshly
                        // built empty model instead of a result.
                        if (response != null && response.isSuccess()){
                            SearchLinkPageModel pager = response.result;
                            mIWebRequestView.getSearchLinkPage(pager);
                            return;
                        }
                        mIWebRequestView.getSearchLinkPage(result);
                    }
                });
        HttpManager.send(uniqueId, request);
    }

    @Override
    public void stopLinkPage() {
        HttpManager.cancel(uniqueId);
    }
}
