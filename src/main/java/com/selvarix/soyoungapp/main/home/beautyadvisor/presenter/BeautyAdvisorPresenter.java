/*
 * Runs beauty advisor requests through BeautyAdvisorModel and reports the results to the view.
 * Each load method first calls setRefreshing(true), then subscribes on the IO scheduler and
 * observes on the Android main thread, so the view callbacks run on the UI thread. A response
 * whose isSuccess() is true goes to showData or showMainData; otherwise its error message goes to
 * showError. showLoading follows in every terminal path.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.presenter;

import com.fenberex.component_data.entity.BeautyAdVisorListBean;
import com.fenberex.component_data.entity.BeautyAdvisorDetailBean;
import com.fenberex.component_data.entity.BeautyAdvisorInfoDataBean;
import com.fenberex.component_data.entity.BeautyAdvisorInfoParamBean;
import com.fenberex.component_data.entity.BeautyAdvisorMainBean;
import com.fenberex.module_lifecosmetology.mvp.model.ResultBean;
import com.fenberex.module_lifecosmetology.net.BaseApiService;
import com.selvarix.soyoungapp.main.home.beautyadvisor.contract.BeautyAdvisorContract;
import com.selvarix.soyoungapp.main.home.beautyadvisor.model.BeautyAdvisorModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class BeautyAdvisorPresenter {

    /**
     * Every subscription is kept in disposables, so dispose() cancels every request.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Package-private and built in the constructor from the injected API service, so each
     * presenter owns its own model.
     */
    BeautyAdvisorModel model;
    /**
     * Typed with the argument Object; the constructor receives the raw View and assigns it here
     * without a check.
     */
    private BeautyAdvisorContract.View<Object> view;

    @Inject
    public BeautyAdvisorPresenter(BeautyAdvisorContract.View view, BaseApiService apiService) {
        this.view = view;
        this.apiService = apiService;
        // The model receives the same API service instance that is stored in apiService.
        model = new BeautyAdvisorModel(apiService);
    }



    /**
     * Declared after the constructor but without an initializer, so the value assigned in the
     * constructor stays in place.
     */
    private BaseApiService apiService;

    /**
     * Cancels every request started so far; does nothing when none has started.
     */
    public void dispose() {
        // Uses clear() rather than dispose(), which keeps the composite usable: requests started
        // after this call are still tracked and can be cancelled by a later call.
        disposables.clear();
    }

    //加载问题列表
    public void loadConsultList(int index, String uid) {
        // Raised before subscribing, so the view shows progress while the IO thread makes the
        // request.
        view.setRefreshing(true);

        // subscribeOn moves the request to the IO scheduler, and observeOn brings every callback
        // below back to the main thread, where the view may be touched.
        model.listConsult(index, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultBean<BeautyAdVisorListBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ResultBean<BeautyAdVisorListBean> value) {

                // isSuccess() picks the branch: true passes the response data to showData, and
                // false passes the server's error message to showError. showLoading runs after
                // both.
                if (value.isSuccess()) {
                    view.showData(value.getResponseData());
                } else {
                    view.showError(value.getErrorMsg());
                }
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are printed and reported to the view through showError.
                e.printStackTrace();
                view.showError(e.getMessage());
                view.showLoading();
            }

            @Override
            public void onComplete() {
                // When one value is followed by completion, showLoading runs twice, once in onNext
                // and once here.
                view.showLoading();
            }


        });
    }

    //添加问诊
    public void addConsult(BeautyAdvisorInfoParamBean bean) {
        view.setRefreshing(true);

        model.addConsult(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultBean<BeautyAdvisorInfoDataBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ResultBean<BeautyAdvisorInfoDataBean> value) {

                if (value.isSuccess()) {
                    // Only the cid field of the response data is passed to showData, unlike the
                    // other loads, which pass the whole bean.
                    view.showData(value.getResponseData().cid);
                } else {
                    view.showError(value.getErrorMsg());
                }
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showError(e.getMessage());
                view.showLoading();
            }

            @Override
            public void onComplete() {
                view.showLoading();
            }


        });
    }

    public void loadSelectOptions(String uid){
        view.setRefreshing(true);

        model.getSelectOptions(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultBean<BeautyAdvisorMainBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ResultBean<BeautyAdvisorMainBean> value) {

                if (value.isSuccess()) {
                    // Option data goes to showMainData, the only success path in this presenter
                    // that does not use showData.
                    view.showMainData(value.getResponseData());
                } else {
                    view.showError(value.getErrorMsg());
                }
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showError(e.getMessage());
                view.showLoading();
            }

            @Override
            public void onComplete() {
                view.showLoading();
            }


        });

    }

    public void loadInfoConsult(String seq,String uid) {
        view.setRefreshing(true);

        // Follows the same flow as loadConsultList, with seq and uid choosing which consultation's
        // detail is fetched.
        model.getInfoConsult(seq, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultBean<BeautyAdvisorDetailBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ResultBean<BeautyAdvisorDetailBean> value) {

                if (value.isSuccess()) {
                    view.showData(value.getResponseData());
                } else {
                    view.showError(value.getErrorMsg());
                }
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showError(e.getMessage());
                view.showLoading();
            }

            @Override
            public void onComplete() {
                view.showLoading();
            }


        });
    }


}
