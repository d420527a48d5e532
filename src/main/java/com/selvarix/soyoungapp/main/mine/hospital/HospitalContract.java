/*
 * Pairs a hospital page view with its presenter. The presenter loads a hospital by user id or
 * sends a paged request to a listener. The view shows loading, the hospital, or an error.
 */
package com.selvarix.soyoungapp.main.mine.hospital;

import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalBaseBean;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public interface HospitalContract {

    interface View {
        void showHospital(HospitalBaseBean hospital);

        void showError(String errorRes);

        void showLoading();

        void hideLoading();

    }

    interface Presenter {

        void loadHospital(String userId);

        /**
         * Takes a caller-supplied listener, unlike loadHospital, which reports through the view.
         */
        void requestHospital(String pageId, String page, HttpResponse.Listener<HospitalBaseBean> listener);

    }
}
