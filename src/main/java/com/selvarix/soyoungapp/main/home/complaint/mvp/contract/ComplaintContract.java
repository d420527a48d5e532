/*
 * Declares the two sides of the complaint feature. Model returns RxJava observables of ResultBean
 * responses for the list, detail, create, append, cancel and single-complaint requests. View
 * receives results, error text and loading state. A presenter calls Model methods and passes each
 * outcome to View, so a new request needs a method on both sides.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.contract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.component_data.entity.ComplaintDetailBean;
import com.fenberex.component_data.entity.ComplaintOneBean;
import com.fenberex.component_data.entity.ComplaintResponseBean;
import com.fenberex.module_lifecosmetology.mvp.model.ResultBean;

import io.reactivex.Observable;

public interface ComplaintContract {
    interface Model {
        /**
         * Tab 1 takes only uid; tab 2 also takes lastId, which the model sends as last_id.
         */
        Observable<ResultBean<ComplaintResponseBean>> getComplaintTab1List(String uid);

        Observable<ResultBean<ComplaintResponseBean>> getComplaintTab2List(String uid, String lastId);

        Observable<ResultBean<Object>> appendComplaint(String orderId, String desc, String desc_imgs, String type);

        Observable<ResultBean<Object>> saveComplaint(String orderId, String reason_id, String doc_id, String mobile, String desc, String desc_imgs, String type);

        Observable<ResultBean<ComplaintDetailBean>> getDetailData(String orderId, String type);

        Observable<ResultBean<Object>> cancleComplaint(String orderId, String type);

        Observable<ResultBean<ComplaintOneBean>> showOneComplaint(String orderId, String type);
    }

    interface View extends BaseMvpView {

        void showComplaintList(ComplaintResponseBean responseData);

        void showError(String message);

        /**
         * Every presenter call shown passes true for pullToRefresh.
         */
        void showLoading(boolean pullToRefresh);

        void hideLoading();

        void onActionSuccess();

        void showDetail(ComplaintDetailBean bean);

        void showOneComplaint2(ComplaintOneBean bean);
    }
}
