/*
 * Loads VIP card data for the view through two requests: getData for the card response and
 * getNormalData for the normal-card response. Each chain is given Schedulers.io() and the Android
 * main-thread scheduler. Each one separates a server answer from a thrown error: errorCode "0"
 * sends responseData to showData or showNormalData, another code sends errorMsg to onError, and a
 * throwable is printed and shown as no network. Both subscriptions join the presenter's composite
 * disposable.
 */
package com.selvarix.soyoungapp.ui.my_center.card.presenter;

import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.my_center.card.constract.VipCardView;
import com.selvarix.soyoungapp.ui.my_center.card.model.VipCardNormalResponse;
import com.selvarix.soyoungapp.ui.my_center.card.model.VipCardResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class VipCardPresenter extends BasePresenter<VipCardView> {



    public void getData(){

        Disposable disposable = AppNetWorkHelper.c().d()
                .b(Schedulers.io())
                .a(AndroidSchedulers.mainThread())
                .a((Consumer<VipCardResponse>) vipCardResponse -> {

                    // A reply with a non-"0" code still arrives here as a normal value, so
                    // server-side failures go to onError with the server's message and not to the
                    // no-network state.
                    if ("0".equals(vipCardResponse.errorCode)) {

                        getmMvpView().showData(vipCardResponse.responseData);

                    } else {

                        getmMvpView().onError(vipCardResponse.errorMsg);
                    }
                },
                        (Consumer<Throwable>) throwable -> {
                            throwable.printStackTrace();
                            // Every thrown error, whatever its cause, is shown as a missing
                            // network.
                            getmMvpView().showNoNetWork();
                        });

        getCompositeDisposable().add(disposable);
    }

    public void getNormalData(){

        Disposable disposable = AppNetWorkHelper.c().e()
                .b(Schedulers.io())
                .a(AndroidSchedulers.mainThread())
                .a((Consumer<VipCardNormalResponse>) vipCardResponse -> {

                            if ("0".equals(vipCardResponse.errorCode)) {

                                // Uses the normal-card callback, but shares onError and
                                // showNoNetWork with getData.
                                getmMvpView().showNormalData(vipCardResponse.responseData);

                            } else {

                                getmMvpView().onError(vipCardResponse.errorMsg);
                            }
                        },
                        (Consumer<Throwable>) throwable -> {
                            throwable.printStackTrace();
                            getmMvpView().showNoNetWork();
                        });

        getCompositeDisposable().add(disposable);
    }

}
