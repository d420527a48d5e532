/*
 * Contract for the search data layer: paged content search by text and category id, and loading of
 * the tab list. Both report through an ISearchRequestCallBack instead of returning a value.
 */
package com.selvarix.soyoungapp.main.home.search.mode;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.main.home.search.entity.SearchTabModel;
import com.selvarix.soyoungapp.main.home.search.listener.ISearchRequestCallBack;

public interface SearchMode extends BaseMode {

    void searchContentRequest(int page,String searchContent,String navCategoryId,ISearchRequestCallBack<Object> iSearchRequestCallBack);

    void searchTabData(ISearchRequestCallBack<SearchTabModel> iSearchRequestCallBack);
}
