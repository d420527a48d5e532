/*
 * Presenter that sends product-search and filter requests and forwards each reply to one
 * INetResponse. The first argument of getResponse tells the replies apart: 1 for the product list
 * and 0 for the filter data. detach nulls both references, after which late replies are dropped
 * instead of reaching a view that is gone.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.selvarix.soyoungapp.main.home.search.view.INetResponse;
import com.selvarix.soyoungapp.main.home.search.view.ISearchProductView;
import com.selvarix.soyoungapp.net.SearchPruductRequest;
import com.selvarix.soyoungapp.net.YueHuiFilterRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.SearchShopModel;

public class AnxingouFragmentDo implements IAnxingouFragmentDo {
    private INetResponse netResponse;
    private ISearchProductView searchProductView;

    public AnxingouFragmentDo(INetResponse netResponse, ISearchProductView searchProductView) {
        this.netResponse = netResponse;
        this.searchProductView = searchProductView;
    }

    @Override
    public void detach() {
        // Requests already sent still complete, but their listeners find null and return without
        // calling anything.
        searchProductView = null;
        netResponse = null;
    }

    @Override
    public void searchProduct(String key, String city_id, int page, String order, String filter_str, String prices,
                              String tag_id, String filter,
                              String target_id, String second_filter_tag, String third_filter_tag,
                              String fuzzy, String combined_project_filter, String hospital_filter, String thirdSearch,
                              String combinedProjectSearch, String thirdSecondSearch, String wantedHeight, String extraParam) {
        // key + "" and city_id + "" turn a null into the text "null" instead of passing null. The
        // constructor takes prices before filter and filter_str after filter, which differs from
        // this method's parameter order.
        HttpManager.send(new SearchPruductRequest(key + "", city_id + "", page, order, prices,
                tag_id, filter, filter_str, target_id, second_filter_tag, third_filter_tag, fuzzy
                , combined_project_filter, hospital_filter, thirdSearch, combinedProjectSearch, thirdSecondSearch
                , wantedHeight, extraParam
                , new HttpResponse.Listener<SearchShopModel>() {
            @Override
            public void onResponse(HttpResponse<SearchShopModel> response) {
                // Both references are checked because detach clears them together. The refresh is
                // ended before the response is handed on, even when the response is null.
                if (searchProductView == null || netResponse == null) {
                    return;
                }
                searchProductView.refreshComplete();
                netResponse.getResponse(1, response);
            }
        }));
    }

    @Override
    public void searchYuehuiFilter(String level, String twoLevel, String itemLevel, String isLK, String cityID, String click_from, final String keyWord) {
        YueHuiFilterRequest request = new YueHuiFilterRequest(level, twoLevel, itemLevel, isLK, cityID, new HttpResponse.Listener<YuehuiFilterModel>() {
            @Override
            public void onResponse(HttpResponse<YuehuiFilterModel> response) {
                // Only netResponse is used here, so it is the only reference checked.
                if (netResponse != null)
                    netResponse.getResponse(0, response);
            }
        },click_from);
        // The keyword is set on the request after construction and before it is sent.
        request.setKeyword(keyWord);
       HttpManager.send(request);
    }
}
