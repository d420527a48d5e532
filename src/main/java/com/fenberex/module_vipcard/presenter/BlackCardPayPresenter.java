/*
 * Drives the black-card payment screen through two network calls: loadPayTypes submits an order
 * and passes the parsed pay-type model to the view's showType, and loadPayCheck sends a
 * caller-built map to the order check call and passes the parsed check model to showCheck. Each
 * call converts the raw JSONObject inside flatMap and applies the BasePresenter.toMain()
 * transformer before subscribing. Success calls the presenter's showSuccess before the view
 * method, and failures go to handleApiError. Each subscription is registered with the presenter's
 * composite disposable.
 */
package com.fenberex.module_vipcard.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.module_vipcard.R;
import com.fenberex.module_vipcard.constract.BlackCardPayView;
import com.fenberex.module_vipcard.model.BlackCardPayCheckModel;
import com.fenberex.module_vipcard.model.BlackCardPayTypeModel;
import com.fenberex.module_vipcard.network.VipCardNetWorkHeloer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * <p>
 * 黑卡支付
 */
public class BlackCardPayPresenter extends BasePresenter<BlackCardPayView> {
    /**
     * Builds the order request: vip_cycle_type is always "1", while order_id and invite_code are
     * sent only when non-empty, so passing null or "" for either leaves that key out instead of
     * sending a blank value.
     */
    public void loadPayTypes(final Context context, String orderId, String inviteCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("vip_cycle_type", "1");
        if (!TextUtils.isEmpty(orderId)) {
            map.put("order_id", orderId);
        }
        if (!TextUtils.isEmpty(inviteCode)) {
            map.put("invite_code", inviteCode);
        }
        Disposable disposable = VipCardNetWorkHeloer.getInstance().submitVipOrder(map)
                .flatMap(new Function<JSONObject, ObservableSource<BlackCardPayTypeModel>>() {
                    @Override
                    public ObservableSource<BlackCardPayTypeModel> apply(JSONObject jsonObj) throws Exception {
                        // A null response shows the weak-network toast. Returning null from a
                        // flatMap mapper makes RxJava 2 signal a NullPointerException, so this
                        // case also ends in handleApiError rather than reaching the view.
                        if (jsonObj == null) {
                            ToastUtils.showShortToast(context, R.string.net_weak);
                            return null;
                        }

                        String errorCode = jsonObj.getString("errorCode");
                        // Only errorCode "0" yields a model, parsed from the responseData string.
                        // Any other code falls through to the null return below and so reaches the
                        // error consumer, not showType.
                        if ("0".equals(errorCode)) {
                            BlackCardPayTypeModel transparentPayModel = JSON.parseObject(jsonObj.getString("responseData"), BlackCardPayTypeModel.class);
                            return Observable.just(transparentPayModel);
                        }
                        return null;
                    }
                })
                .compose(BasePresenter.toMain()).subscribe(new Consumer<BlackCardPayTypeModel>() {
                    @Override
                    public void accept(BlackCardPayTypeModel disBaseModel) throws Exception {
                        handleTypes(disBaseModel);
                    }

                    private void handleTypes(BlackCardPayTypeModel disBaseModel) throws Exception {
                        showSuccess();
                        getmMvpView().showType(disBaseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                        handleApiError(throwable);
                    }
                });
        // Adding the subscription to the presenter's composite disposable lets it be cancelled
        // together with the presenter's other requests.
        getCompositeDisposable().add(disposable);
    }

    /**
     * The caller supplies the full request map; unlike loadPayTypes, no keys are added here.
     */
    public void loadPayCheck(final Context context, HashMap<String, String> data) {
        Disposable disposable = VipCardNetWorkHeloer.getInstance().checkVipOrder(data)
                .flatMap(new Function<JSONObject, ObservableSource<BlackCardPayCheckModel>>() {
                    @Override
                    public ObservableSource<BlackCardPayCheckModel> apply(JSONObject jsonObj) throws Exception {
                        if (jsonObj == null) {
                            ToastUtils.showShortToast(context, R.string.net_weak);
                            return null;
                        }

                        // The whole response object, not its responseData field, is mapped onto
                        // BlackCardPayCheckModel, and no errorCode check is made, so a response
                        // with a non-zero errorCode still reaches showCheck.
                        BlackCardPayCheckModel transparentPayModel = JSON.parseObject(jsonObj.toString(), BlackCardPayCheckModel.class);
                        return Observable.just(transparentPayModel);
                    }
                })
                .compose(BasePresenter.toMain()).subscribe(new Consumer<BlackCardPayCheckModel>() {
                    @Override
                    public void accept(BlackCardPayCheckModel disBaseModel) throws Exception {
                        handleCheck(disBaseModel);
                    }

                    private void handleCheck(BlackCardPayCheckModel disBaseModel) throws Exception {
                        showSuccess();
                        getmMvpView().showCheck(disBaseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                        handleApiError(throwable);
                    }
                });
        // The disposable is added only while still live; a subscription that has already completed
        // or failed by this point has disposed itself and is not kept.
        if (!disposable.isDisposed())
            getCompositeDisposable().add(disposable);
    }


    @Override
    public void onCreatePresenter(@Nullable Bundle saveInstanceState) {
        super.onCreatePresenter(saveInstanceState);
    }
}
