/*
 * Shows search tabs at once, from a cached copy or, when there is none, from nine built-in titles.
 * It then fetches the tab list from the server and replaces the cache. The fetched list is stored
 * but not shown, so it takes effect on the next loadTabs call. The key "search_tab" connects the
 * read and the write.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.selvarix.soyoungapp.main.home.search.entity.SearchTabModel;
import com.selvarix.soyoungapp.main.home.search.listener.ISearchRequestCallBack;
import com.selvarix.soyoungapp.main.home.search.mode.SearchMode;
import com.selvarix.soyoungapp.main.home.search.mode.SearchModeImpl;
import com.selvarix.soyoungapp.main.home.search.view.IsearchIndexView;

import java.util.ArrayList;
import java.util.List;

public class SearchIndexDoImpl implements ISearchIndexDo {
    private SearchMode searchMode;
    private IsearchIndexView indexView;

    public SearchIndexDoImpl(IsearchIndexView iSearchIndexView) {
        indexView = iSearchIndexView;
        searchMode = new SearchModeImpl();
    }


    @Override
    public void loadTabs() {
        List<SearchTabModel.SearchTabItemModel> searchTabItemModels;

        String localData = AppPreferencesHelper.getString("search_tab");

        if (!TextUtils.isEmpty(localData)) {
            // The cached text is the JSON that fetchTabsFromServer wrote, parsed back into the
            // same model type.
            SearchTabModel searchTabModel = JSON.parseObject(localData, SearchTabModel.class);
            searchTabItemModels = searchTabModel.list;
        } else {
            searchTabItemModels = new ArrayList<>();
            // Fallback tabs use the array index as type, "0" through "8", with titles in array
            // order.
            String[] search_titles = {"综合", "安心购", "日记", "帖子", "机构", "医生", "百科", "问答", "用户"};
            for (int i = 0; i < search_titles.length; i++) {
                SearchTabModel.SearchTabItemModel searchTabItemModel = new SearchTabModel.SearchTabItemModel();
                searchTabItemModel.type = String.valueOf(i);
                searchTabItemModel.title = search_titles[i];
                searchTabItemModels.add(searchTabItemModel);

            }

        }

        // The view receives the tabs before the network request is sent.
        indexView.onTabsLoaded(searchTabItemModels);
        fetchTabsFromServer();

    }

    public void fetchTabsFromServer() {
        searchMode.searchTabData(new ISearchRequestCallBack<SearchTabModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(SearchTabModel result) {
                if (result != null) {
                    // Overwrites the whole cached entry with the server model serialized as JSON.
                    AppPreferencesHelper.put("search_tab", JSON.toJSONString(result).toString());
                }
            }


        });
    }
}
