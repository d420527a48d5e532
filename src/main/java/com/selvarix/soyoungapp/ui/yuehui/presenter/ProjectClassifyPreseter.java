/*
 * Loads the project classification filter data for the current city and hands it to a
 * ProjectClassifyView through the base presenter's view accessor. The view is put into its loading
 * state before the request is sent. When the response arrives, the view moves to success or
 * failure.
 */
package com.selvarix.soyoungapp.ui.yuehui.presenter;

import android.text.TextUtils;

import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.selvarix.soyoungapp.net.YueHuiFilterRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class ProjectClassifyPreseter extends BasePresenter<ProjectClassifyView> {
    public void getFilterData() {
        String cityId;
        // A city the user picked takes priority over the located one. An empty or null
        // selectedCityId falls back to locationCityId.
        if (!TextUtils.isEmpty(LocationHelper.getInstance().selectedCityId)) {
            cityId = LocationHelper.getInstance().selectedCityId;
        } else {
            cityId = LocationHelper.getInstance().locationCityId;
        }
        YueHuiFilterRequest request = new YueHuiFilterRequest(cityId,
                new HttpResponse.Listener<YuehuiFilterModel>() {

                    @Override
                    public void onResponse(HttpResponse<YuehuiFilterModel> response) {
                        if (response == null || (!response.isSuccess())) {
                            getmMvpView().showLoadingFail();
                        } else {
                            getmMvpView().showSuccess();
                            YuehuiFilterModel filterModel = response.result;
                            getmMvpView().setYuehuiFilterModel(filterModel);
                        }
                    }
                });
        // This constructor takes only the city and the listener, so the page type is set
        // afterwards and must be set before sendOther.
        request.setPageType("1");
        getmMvpView().showLoading();
        HttpManager.sendOther(request);
    }

}
