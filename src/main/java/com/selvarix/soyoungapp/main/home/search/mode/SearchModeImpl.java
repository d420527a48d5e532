/*
 * Sends search requests through HttpManager and turns each reply into ISearchRequestCallBack
 * calls. A missing or failed reply is reported with onStart, not a separate error method, so
 * callers treat onStart as the failure path. Content results go to onSuccess together with the
 * page that the caller asked for.
 */
package com.selvarix.soyoungapp.main.home.search.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.main.home.search.entity.SearchContentDataBean;
import com.selvarix.soyoungapp.main.home.search.entity.SearchTabModel;
import com.selvarix.soyoungapp.main.home.search.listener.ISearchRequestCallBack;
import com.selvarix.soyoungapp.net.SearchContentRequest;
import com.selvarix.soyoungapp.net.SearchTabRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class SearchModeImpl implements SearchMode {
    @Override
    public void searchContentRequest(final int page, String searchContent, String navCategoryId, final ISearchRequestCallBack<Object> callBack) {
        HttpManager.send(new SearchContentRequest(searchContent, page, navCategoryId, new HttpResponse.Listener<SearchContentDataBean>() {
            @Override
            public void onResponse(HttpResponse<SearchContentDataBean> response) {
                // A missing response or body calls onStart and returns, so onSuccess only receives
                // a non-null result.
                if (null == response || null == response.result) {
                    callBack.onStart();
                    return;
                }
                // page is the captured argument, so the caller can tell a first page from a later
                // one.
                callBack.onSuccess(page, response.result);

            }
        }));
    }

    @Override
    public void searchTabData(final ISearchRequestCallBack<SearchTabModel> iSearchRequestCallBack) {
        SearchTabRequest searchTabRequest = new SearchTabRequest(r -> {
            // Only a successful response and whose body is non-null reaches onResult. Every
            // other outcome, including null, goes to onStart.
            if (r != null && (r.isSuccess() && r.result != null)) {
                iSearchRequestCallBack.onResult(r.result);
            } else {
                iSearchRequestCallBack.onStart();
            }
        });
        // Each tab request gets a freshly generated tag before it is sent.
        searchTabRequest.setTag(CommonUniqueId.gen());
        HttpManager.send(searchTabRequest);
    }
}
