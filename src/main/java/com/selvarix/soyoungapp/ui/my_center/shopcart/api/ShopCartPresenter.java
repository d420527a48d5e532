/*
 * Sends an add-to-collection request for the given pids and ids and passes the server's errorCode
 * and errorMsg to the view as a two-element array. API errors go to the base presenter's
 * handleApiError, and the subscription is added to its composite disposable.
 */
package com.selvarix.soyoungapp.ui.my_center.shopcart.api;

import com.fenberex.common.mvpbase.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class ShopCartPresenter extends BasePresenter<ShopCartAddCollectView> {
    public void addCollect(String pids,String ids) {
        Disposable disposable = AddCollectNetWork.getInstance().requestData(pids,ids)
                .flatMap(new Function<JSONObject, ObservableSource<String[]>>() {
                    @Override
                    public ObservableSource<String[]> apply(JSONObject jsonObject) throws Exception {
                        // optString yields an empty string for a missing field, so the array
                        // always holds two non-null entries, errorCode first and errorMsg second.
                        return Observable.just(new String[]{jsonObject.optString("errorCode"),jsonObject.optString("errorMsg")});
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(String[] errorCodeErrMsg) throws Exception {
                        getmMvpView().addCollect(errorCodeErrMsg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleApiError(throwable);
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
