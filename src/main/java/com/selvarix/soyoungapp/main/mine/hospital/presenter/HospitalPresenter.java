/*
 * Loads a hospital's details through HospitalModel and routes the outcome to the view.
 * loadHospital shows the loading state, then handleResponse hides it and shows either the hospital
 * or an error message. Network failures arrive through error, which shows an empty error message.
 * requestHospital hands a separate call straight to the model with the caller's own listener.
 */
package com.selvarix.soyoungapp.main.mine.hospital.presenter;

import com.android.volley.VolleyError;
import com.selvarix.soyoungapp.main.mine.hospital.HospitalContract;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalBaseBean;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class HospitalPresenter implements HospitalContract.Presenter, HospitalModel.ErrorListener {

    private HospitalContract.View view;
    private HospitalModel model;

    public HospitalPresenter(HospitalContract.View view) {
        this.view = view;
        model = new HospitalModel();
    }

    /**
     * The hospital is shown only when errorCode is 0 and the response reports success. A bean that
     * fails either check shows its own errorMsg, and a null result shows an empty message.
     */
    private void handleResponse(HttpResponse response) {
        view.hideLoading();
        HospitalBaseBean bean = (HospitalBaseBean) response.result;
        if (bean != null) {
            if (bean.errorCode == 0 && response.isSuccess()) {
                view.showHospital(bean);
            } else {
                view.showError(bean.errorMsg);
            }
            return;
        }
        view.showError("");

    }

    @Override
    public void loadHospital(String hospitalId) {
        view.showLoading();
        // The presenter itself is registered as the model's error listener.
        model.loadData(hospitalId, response -> handleResponse(response), this);
    }

    @Override
    public void requestHospital(String uid, String hid, final HttpResponse.Listener<HospitalBaseBean> responseListener) {
        // The argument order changes here: hid comes before uid in the model call.
        model.getRedBag(hid, uid, responseListener);
    }

    @Override
    public void error(VolleyError error) {
        view.showError("");
    }
}
