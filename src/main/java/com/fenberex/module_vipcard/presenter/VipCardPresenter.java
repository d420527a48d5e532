/*
 * Loads three membership data sets: loadCard, loadNormal and loadShare each subscribe on the io
 * scheduler, deliver on the Android main thread, and route the typed response to a matching
 * handler. A handler shows responseData through showBase, showNormal or showShare when errorCode
 * is "0", and otherwise passes errorMsg to onError. Any error from the request prints its stack
 * trace and shows the no-network state. Every subscription is added to the presenter's composite
 * disposable.
 */
package com.fenberex.module_vipcard.presenter;

import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.module_vipcard.constract.VipCardView;
import com.fenberex.module_vipcard.model.VipCardNormalResponse;
import com.fenberex.module_vipcard.model.VipCardResponse;
import com.fenberex.module_vipcard.model.VipShareResponse;
import com.fenberex.module_vipcard.network.VipCardNetWorkHeloer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class VipCardPresenter extends BasePresenter<VipCardView> {

    private void handleNormalResponse(VipCardNormalResponse response) throws Exception {
        // errorCode is compared as a string, so only the exact text "0" counts as success; a null
        // or any other code goes to onError.
        if ("0".equals(response.errorCode)) {
            getmMvpView().showNormal(response.responseData);
        } else {
            getmMvpView().onError(response.errorMsg);
        }
    }

    private void handleCardResponse(VipCardResponse response) throws Exception {
        if ("0".equals(response.errorCode)) {
            getmMvpView().showBase(response.responseData);
        } else {
            getmMvpView().onError(response.errorMsg);
        }
    }

    private void handleShareResponse(VipShareResponse response) throws Exception {
        if ("0".equals(response.errorCode)) {
            getmMvpView().showShare(response.responseData);
        } else {
            getmMvpView().onError(response.errorMsg);
        }
    }

    /**
     * The throwable is only logged, and the view gets showNoNetWork whatever kind of failure
     * occurred.
     */
    private void handleShareError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        getmMvpView().showNoNetWork();
    }

    private void handleNormalError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        getmMvpView().showNoNetWork();
    }

    private void handleCardError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        getmMvpView().showNoNetWork();
    }

    /**
     * subscribeOn runs the request on the io scheduler, and observeOn brings results back to the
     * main thread, where the view methods are called.
     */
    public void loadCard() {
        Disposable disposable = VipCardNetWorkHeloer.getInstance()
            .getVipCardIndex()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<VipCardResponse>) response -> {
                        handleCardResponse(response);
            }, (Consumer<Throwable>) throwable -> {
                handleCardError(throwable);
            });
        getCompositeDisposable().add(disposable);
    }

    public void loadNormal() {
        Disposable disposable = VipCardNetWorkHeloer.getInstance()
            .getUserCardIndex()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<VipCardNormalResponse>) vipCardNormalResponse->{
                handleNormalResponse(vipCardNormalResponse);
            }, (Consumer<Throwable>) throwable->{
                handleNormalError(throwable);
            });
        getCompositeDisposable().add(disposable);
    }

    public void loadShare() {
        Disposable disposable = VipCardNetWorkHeloer.getInstance()
            .getInviteVipShare()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<VipShareResponse>) vipShareResponse->{
                handleShareResponse(vipShareResponse);
            }, (Consumer<Throwable>) throwable->{
                handleShareError(throwable);
            });
        getCompositeDisposable().add(disposable);
    }
}
