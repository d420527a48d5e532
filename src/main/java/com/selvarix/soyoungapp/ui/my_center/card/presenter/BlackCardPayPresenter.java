/*
 * Drives the black-card payment screen. getData fetches the payment-type data for a purchase, and
 * checkVipOrder checks a VIP order; their results go to BlackCardPayView through notifyView and
 * checkVipPay respectively. getData accepts only errorCode "0" and parses just responseData, while
 * checkVipOrder parses the whole reply without checking errorCode. Failures in either method go to
 * handleApiError as an ANError. Each subscription that is still live is kept in the presenter's
 * composite disposable.
 */
package com.selvarix.soyoungapp.ui.my_center.card.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.androidnetworking.error.ANError;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.util.ToastUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.my_center.card.constract.BlackCardPayView;
import com.selvarix.soyoungapp.ui.my_center.card.model.BlackCardPayCheckModel;
import com.selvarix.soyoungapp.ui.my_center.card.model.BlackCardPayTypeModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.json.JSONObject;

public class BlackCardPayPresenter extends BasePresenter<BlackCardPayView> {

    @Override
    public void onCreatePresenter(@Nullable Bundle saveState) {
        super.onCreatePresenter(saveState);

    }

    /**
     * Builds the request map. vip_cycle_type is always "1", while order_id and invite_code are
     * added only when non-empty; the scene argument is sent under the invite_code key.
     */
    public void getData(final Context context, String h5_order_id,String scene) {
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("vip_cycle_type",1+"");
        if (!TextUtils.isEmpty(h5_order_id)){
            hashMap.put("order_id",h5_order_id);
        }
        if (!TextUtils.isEmpty(scene)){
            hashMap.put("invite_code",scene);
        }
        Disposable disposable = AppNetWorkHelper.c().c(hashMap)
                .a(new Function<JSONObject, ObservableSource<BlackCardPayTypeModel>>() {
                    @Override
                    public ObservableSource<BlackCardPayTypeModel> apply(JSONObject jsonObject) throws Exception {
                        if (jsonObject==null){
                            ToastUtils.b(context, R.string.net_weak);
                            return null;
                        }
                        // org.json getString throws JSONException when errorCode is absent, so
                        // such a reply fails at this point.
                        String errorCode=jsonObject.getString("errorCode");
                        if ("0".equals(errorCode)){
                            BlackCardPayTypeModel model= JSON.parseObject(jsonObject.getString("responseData"),BlackCardPayTypeModel.class);
                            return Observable.a(model);
                        }
                        // Any other code fails with a message built from it; for example errorCode
                        // "101" gives "errorCode 101".
                        throw new Exception("errorCode " + errorCode);
                    }
                }).a(toMain()).a(new Consumer<BlackCardPayTypeModel>() {

                    @Override
                    public void accept(BlackCardPayTypeModel bean) throws Exception {
                        showSuccess();
                        getmMvpView().notifyView(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors that are not already an ANError are wrapped in one, because
                        // handleApiError takes an ANError.
                        handleApiError(throwable instanceof ANError ? (ANError) throwable : new ANError(throwable));
                    }
                });
        // Only a disposable that is not yet disposed is added to the composite, so the presenter
        // can dispose it later together with the others.
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }

    /**
     * Passes an empty scene, which the isEmpty check skips, so this request carries no
     * invite_code.
     */
    public void getData(final Context context, String h5_order_id) {
        getData(context,h5_order_id,"");
    }
    /**
     * The caller builds the whole parameter map; this method adds nothing to it.
     */
    public void checkVipOrder(final Context context,HashMap<String, String> mHashmap) {
        Disposable disposable = AppNetWorkHelper.c().d(mHashmap)
                .a(new Function<JSONObject, ObservableSource<BlackCardPayCheckModel>>() {
                    @Override
                    public ObservableSource<BlackCardPayCheckModel> apply(JSONObject jsonObject) throws Exception {
                        if (jsonObject==null){
                            ToastUtils.b(context, R.string.net_weak);
                            return null;
                        }
                        // The whole reply becomes the model, not just responseData, and no
                        // errorCode check is made, so a non-zero errorCode is not treated as a
                        // failure by this method.
                        BlackCardPayCheckModel model= JSON.parseObject(jsonObject.toString(),BlackCardPayCheckModel.class);
                        return Observable.a(model);
                    }
                }).a(toMain()).a(new Consumer<BlackCardPayCheckModel>() {

                    @Override
                    public void accept(BlackCardPayCheckModel bean) throws Exception {
                        showSuccess();
                        getmMvpView().checkVipPay(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleApiError(throwable instanceof ANError ? (ANError) throwable : new ANError(throwable));
                    }
                });
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }
}
