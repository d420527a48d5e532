/*
 * Presenter for content search. It delegates the request to its own SearchModeImpl and shows the
 * outcome on an ISearchContentView. The model's onStart is the failure path: loading ends and a
 * fixed failure message is shown. In onSuccess, the bean's errorCode chooses between showing the
 * results with their count and showing the server's message. start and stop do nothing.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import com.selvarix.soyoungapp.main.home.search.entity.SearchContentDataBean;
import com.selvarix.soyoungapp.main.home.search.listener.ISearchRequestCallBack;
import com.selvarix.soyoungapp.main.home.search.mode.SearchMode;
import com.selvarix.soyoungapp.main.home.search.mode.SearchModeImpl;
import com.selvarix.soyoungapp.main.home.search.view.ISearchContentView;

public class SearchContentDoImpl implements ISearchContentDo {

    private SearchMode searchMode;

    private ISearchContentView contentView;

    public SearchContentDoImpl(ISearchContentView contentView) {
        this.contentView = contentView;
        // Each presenter builds its own model instance.
        searchMode = new SearchModeImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void searchContent(final int page, String searchContent, String navCategoryId) {
        searchMode.searchContentRequest(page, searchContent, navCategoryId, new ISearchRequestCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // Returns early when no view was supplied.
                if (null == contentView) {
                    return;
                }
                contentView.finishLoading();
                contentView.showLoading("请求失败，请重试");
            }

            @Override
            public void onSuccess(int requestPage, Object object) {
                super.onSuccess(requestPage, object);
                if (null == contentView) {
                    return;
                }
                contentView.finishLoading();

                // The model delivers the body as Object. The cast assumes it is the
                // SearchContentDataBean the request produces; any other type would throw
                // ClassCastException.
                SearchContentDataBean searchDataBean = (SearchContentDataBean) object ;
                if (null != searchDataBean) {
                    // Only errorCode "0" counts as success; any other code shows the server's
                    // errorMsg. A null bean shows nothing beyond the earlier finishLoading() call.
                    if ("0".equals(searchDataBean.errorCode)) {
                        // page is the outer argument, the same value the model passes back as
                        // requestPage.
                        contentView.showSearchResult(page, searchDataBean.has_more, searchDataBean.content_arr);
                        contentView.setCountText(searchDataBean.total);
                    } else {
                        contentView.showLoading(searchDataBean.errorMsg);


                    }
                }
            }
        });

    }
}
