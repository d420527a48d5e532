/*
 * Declares the view callbacks of the beauty advisor contract: loading, main data, a generic data
 * page T, errors and refresh state.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.contract;

import com.fenberex.component_data.entity.BeautyAdvisorMainBean;

public interface BeautyAdvisorContract {

    interface View<T> {

        void showLoading();

        void showMainData(BeautyAdvisorMainBean bean);

        void showData(T bean);

        void showError(String errorMsg);

        void setRefreshing(boolean refreshing);

    }

}
