/*
 * Loads the user's question list: the JSON response is parsed into an AskListBean with fastjson
 * and moved to the main thread by toMain(). On success it calls showSuccess() and then passes the
 * bean to the view's showAskList. On error handleApiError gets the throwable. The subscription is
 * kept in the composite so it can be disposed with the presenter.
 */
package com.fenberex.module_ask.activity;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.module_ask.api.AskNetWorkHelper;
import com.fenberex.module_ask.bean.AskListBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.json.JSONObject;

public class QaAggregatePresenter extends BasePresenter<QaAggregateView> {

    public void requestAskList( HashMap<String, String> params) {
        Disposable d = AskNetWorkHelper.getInstance()
                .getMyQuestionList(params)
                .flatMap(new Function<JSONObject, ObservableSource<AskListBean>>() {
                    @Override
                    public ObservableSource<AskListBean> apply(JSONObject jsonObject) throws Exception {
                        // Parses by going through the JSON text, so field mapping follows
                        // fastjson's rules for AskListBean.
                        AskListBean askListBean = JSON.parseObject(jsonObject.toString(), AskListBean.class);
                        return Observable.just(askListBean);
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<AskListBean>() {
                    @Override
                    public void accept(AskListBean askListBean) throws Exception {
                        showSuccess();
                        getmMvpView().showAskList(askListBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleApiError(throwable);
                    }
                });
        // A subscription that already finished is already disposed and is not stored.
        if (!d.isDisposed())    getCompositeDisposable().add(d);
    }
}
