/*
 * Builds doctor and hospital list requests, top-project requests and item-city requests from the
 * caller's parameters, dispatches each one through RequestDispatcher, and forwards the payload to
 * a DocHosContract.DataCallback. The two list methods report onFailure for a null or unsuccessful
 * response. The top-project and item-city methods forward only a successful response with non-null
 * data and otherwise make no callback at all. No state is kept between calls, so every call is
 * independent.
 */
package com.selvarix.soyoungapp.ui.main.index;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.request.CalendarDocHosRequest;
import com.selvarix.soyoungapp.request.HosDocRequest;
import com.selvarix.soyoungapp.request.ItemCityRequest;
import com.selvarix.soyoungapp.request.TopProjectRequest;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.request.response.RequestDispatcher;
import com.selvarix.soyoungapp.ui.main.model.additem.ItemCityModel;

public class DocHosMode implements BaseMode{

    public void docHosRequest(String str, int page, String latitude, String order, String from, String device, String phoneNumber,
                              String isVrh, String city_id, String token, String sort, String lon,
                              final DocHosContract.DataCallback<CalendarDocHosModel> callback) {
        RequestDispatcher.dispatch(new CalendarDocHosRequest( str, page,  latitude,  order,  from,  device,  phoneNumber,
                 isVrh,  city_id,  token,  sort,  lon,
                new ApiResponse.ResponseCallback<CalendarDocHosModel>() {
            @Override
            public void onResponse(final ApiResponse<CalendarDocHosModel> response) {
                // Success is decided by isSuccess() alone, so onSuccess receives response.data as
                // it is, which may be null when the flag is set without a payload.
                if (response != null && response.isSuccess()) {
                    callback.onSuccess(response.data);
                } else {
                    callback.onFailure();
                }
            }
        }));
    }

    /**
     * Takes the same arguments as docHosRequest except for sort, and it builds a HosDocRequest
     * instead of a CalendarDocHosRequest.
     */
    public void hosDocRequest(String str, int page, String latitude, String order, String from, String device,
                              String phoneNumber, String isVrh, String city_id, String token, String lon,
                              final DocHosContract.DataCallback<CalendarDocHosModel> callback) {
        // device is not sent with this request
        RequestDispatcher.dispatch(new HosDocRequest( str,  page,  latitude,  order,  from,
                  phoneNumber,  isVrh,  city_id,  token,  lon,
                new ApiResponse.ResponseCallback<CalendarDocHosModel>() {
            @Override
            public void onResponse(final ApiResponse<CalendarDocHosModel> response) {
                if (response != null && response.isSuccess()) {
                    callback.onSuccess(response.data);
                } else {
                    callback.onFailure();
                }
            }
        }));
    }

    /**
     * No else branch: a null response, a failed response or missing data produces no callback at
     * all, so a caller waiting on onFailure never hears back.
     */
    public void topProjectRequest(final DocHosContract.DataCallback<ItemCityModel> callback) {
        RequestDispatcher.dispatch(new TopProjectRequest(new ApiResponse.ResponseCallback<ItemCityModel>() {
            @Override
            public void onResponse(ApiResponse<ItemCityModel> bApiResponse) {
                if (bApiResponse != null && bApiResponse.isSuccess() && bApiResponse.data != null) {
                    callback.onSuccess(bApiResponse.data);
                }

            }
        }));
    }

    public void itemCityRequest(String lon, String lat, final DocHosContract.DataCallback<ItemCityModel> callback) {
        // Follows the same silent-on-failure rule as topProjectRequest; note that lon is passed
        // before lat, both here and into ItemCityRequest.
        RequestDispatcher.dispatch(new ItemCityRequest(lon, lat, (bApiResponse) -> {
            if (bApiResponse != null && bApiResponse.isSuccess() && bApiResponse.data != null) {
                callback.onSuccess(bApiResponse.data);

            }
        }));
    }


}
