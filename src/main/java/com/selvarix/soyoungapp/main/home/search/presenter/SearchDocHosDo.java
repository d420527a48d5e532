/*
 * Presenter for hospital search, doctor search and a city lookup, all of which reply through one
 * INetResponse. The reply code tells them apart: 2 for hospitals, 1 for doctors and 0 for cities.
 * The two searches need both references and end the view's refresh first; the city lookup needs
 * only netResponse. detach clears both, after which pending replies are dropped.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import com.fenberex.component_data.entity.ItemCityModel;
import com.selvarix.soyoungapp.main.home.search.view.INetResponse;
import com.selvarix.soyoungapp.main.home.search.view.ISearchHosDocView;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.net.ItemCityRequest;
import com.selvarix.soyoungapp.net.SearchDoctorNewRequest;
import com.selvarix.soyoungapp.net.SearchHospitalNewRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class SearchDocHosDo {
    private INetResponse netResponse;
    private ISearchHosDocView hosDocView;


    public SearchDocHosDo(INetResponse netResponse, ISearchHosDocView hosDocView) {
        this.netResponse = netResponse;
        this.hosDocView = hosDocView;
    }

    /**
     * Call this when the view goes away. Any request still in flight then returns early in its
     * listener.
     */
    public void detach() {
        hosDocView = null;
        netResponse = null;
    }

    public void searchHospital(String key, int page, String orderby, String city_id, String isHasCard, String is_hot, String level, String filter, String maxdistance, String city_district_id) {
        // Arguments are passed to the request in the order they are received. Note that
        // searchDoctor takes city_district_id and filter in different positions from this method.
        HttpManager.send(new SearchHospitalNewRequest(key, page, orderby, city_id, isHasCard, is_hot, level, filter, maxdistance, city_district_id,
                new HttpResponse.Listener<CalendarDocHosModel>() {
            @Override
            public void onResponse(HttpResponse<CalendarDocHosModel> response) {
                if (hosDocView == null || netResponse == null) {
                    return;
                }
                hosDocView.finishRefresh();
                // Code 2 marks the hospital list for the shared receiver.
                netResponse.getResponse(2, response);
            }
        }));
    }


    public void searchDoctor(String key, int page, String orderby, String city_id, String isHasCard, String is_hot, String city_district_id, String filter, String hospital_level_filter, String maxdistance, String disease_id) {
        HttpManager.send(new SearchDoctorNewRequest(key, page, orderby, city_id, isHasCard, is_hot, city_district_id, filter, hospital_level_filter, maxdistance, disease_id,
                new HttpResponse.Listener<CalendarDocHosModel>() {
            @Override
            public void onResponse(HttpResponse<CalendarDocHosModel> response) {
                if (hosDocView == null || netResponse == null) {
                    return;
                }
                hosDocView.finishRefresh();
                // Code 1 marks the doctor list for the shared receiver.
                netResponse.getResponse(1, response);
            }
        }));
    }

    public void loadCity(String lng, String lat) {
        HttpManager.send(new ItemCityRequest(lng, new HttpResponse.Listener<ItemCityModel>() {
            @Override
            public void onResponse(HttpResponse<ItemCityModel> response) {
                // No view call is made here, so only netResponse is checked.
                if (netResponse == null) {
                    return;
                }
                netResponse.getResponse(0, response);
            }
        }));
    }

}
