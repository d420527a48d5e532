/*
 * Drives the complaint screen. Each public method asks the model for an observable, runs the
 * request on the io scheduler, delivers the result on the Android main thread and maps it to View
 * callbacks. Every subscription is held in one CompositeDisposable, so dispose() can stop pending
 * requests when the screen goes away. Successful results reach showComplaintList, showDetail,
 * showOneComplaint2 or onActionSuccess. A failed ResultBean shows its error text only for the
 * append, save and cancel actions and the single-complaint load, and a thrown error only hides the
 * loading state.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.presenter;

import com.fenberex.component_data.entity.ComplaintDetailBean;
import com.fenberex.component_data.entity.ComplaintOneBean;
import com.fenberex.component_data.entity.ComplaintResponseBean;
import com.fenberex.module_lifecosmetology.mvp.model.ResultBean;
import com.fenberex.module_lifecosmetology.net.BaseApiService;
import com.selvarix.soyoungapp.main.home.complaint.mvp.contract.ComplaintContract;
import com.selvarix.soyoungapp.main.home.complaint.mvp.model.ComplaintModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ComplaintPresenter {
    /**
     * Package-private and not final; both fields are assigned only in the constructor.
     */
    ComplaintContract.View view;
    ComplaintContract.Model model;
    /**
     * Every subscription below is added to disposables, which dispose() clears.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public ComplaintPresenter(ComplaintContract.View view, BaseApiService mApiService) {
        this.view = view;
        // The model is built here from the injected service rather than injected itself, so a test
        // swaps it by passing a different BaseApiService or assigning the field.
        this.model = new ComplaintModel(mApiService);
    }

    public void dispose() {
        // clear() disposes every held subscription but, unlike CompositeDisposable.dispose(),
        // leaves the container usable, so this presenter can still start new requests afterwards.
        disposables.clear();
    }


    public void loadTab1List(String uid) {
        // Every method here that shows loading passes true.
        view.showLoading(true);
        model.getComplaintTab1List(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<ComplaintResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is added before any emission, so calling dispose()
                        // while the request is in flight cancels it and onNext never reaches the
                        // view.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultBean<ComplaintResponseBean> bean) {
                        view.hideLoading();
                        // A non-success list result is dropped silently, and only hideLoading has
                        // run.
                        if (bean.isSuccess()) {
                            view.showComplaintList(bean.getResponseData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error, such as a network failure, only ends the loading state,
                        // and the view gets no message.
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadTab2List(String uid, String last_id) {
        // Same pattern as loadTab1List, with last_id forwarded to the model for tab 2.
        view.showLoading(true);
        model.getComplaintTab2List(uid, last_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<ComplaintResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultBean<ComplaintResponseBean> bean) {
                        view.hideLoading();
                        if (bean.isSuccess()) {
                            // Tab 2 feeds the same showComplaintList as tab 1, so this callback
                            // alone does not tell the view which tab or page the data came from.
                            view.showComplaintList(bean.getResponseData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns at once, and the outcome arrives later on the main thread through onActionSuccess or
     * showError.
     */
    public void appendComplaint(String orderId, String desc, String desc_imgs, String type) {
        view.showLoading(true);
        model.appendComplaint(orderId, desc, desc_imgs, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultBean<Object> bean) {
                        view.hideLoading();
                        if (bean.isSuccess()) {
                            // Append, save and cancel all report success through the same
                            // onActionSuccess, so the callback alone does not say which action
                            // finished.
                            view.onActionSuccess();
                        } else {
                            // The server's error text from getErrorMsg() goes straight to the view
                            // unchanged.
                            view.showError(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void saveComplaint(String order_id, String reason_id, String doc_id, String mobile, String desc, String desc_imgs, String type) {
        // Unlike the other methods, no showLoading call comes before this request, yet onNext and
        // onError still call hideLoading.
        model.saveComplaint(order_id, reason_id, doc_id, mobile, desc, desc_imgs, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultBean<Object> bean) {
                        view.hideLoading();
                        if (bean.isSuccess()) {
                            view.onActionSuccess();
                        } else {
                            view.showError(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadDetail(String orderId, String type) {
        view.showLoading(true);
        model.getDetailData(orderId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<ComplaintDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultBean<ComplaintDetailBean> bean) {
                        view.hideLoading();
                        // A failed detail result shows nothing beyond hiding the loader, as with
                        // the list loads.
                        if (bean.isSuccess()) {
                            view.showDetail(bean.getResponseData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void cancelComplaint(String orderId, String type) {
        view.showLoading(true);
        // The model method is spelled cancleComplaint, and this presenter exposes it as
        // cancelComplaint.
        model.cancleComplaint(orderId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultBean<Object> bean) {
                        view.hideLoading();
                        if (bean.isSuccess()) {
                            view.onActionSuccess();
                        } else {
                            view.showError(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadOneComplaint(String orderId, String type) {
        view.showLoading(true);
        model.showOneComplaint(orderId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<ComplaintOneBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultBean<ComplaintOneBean> bean) {
                        view.hideLoading();
                        if (bean.isSuccess()) {
                            // Besides the three actions, this is the only load that reports a
                            // failed result through showError; the list and detail loads ignore
                            // it.
                            view.showOneComplaint2(bean.getResponseData());
                        } else {
                            view.showError(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As elsewhere, a thrown error ends loading without calling showError.
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
