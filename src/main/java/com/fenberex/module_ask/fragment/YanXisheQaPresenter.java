/*
 * Loads the question list for the fragment. The network helper's JSON response is parsed into
 * AskListBean and switched to the main thread by toMain. A result goes to showSuccess and then the
 * view's showAskList, and an error goes to handleApiError and then showLoadError.
 */
package com.fenberex.module_ask.fragment;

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

public class YanXisheQaPresenter extends BasePresenter<YanXiSheQaView> {


    public void loadAskList(HashMap<String, String> map) {
        Disposable disposable = AskNetWorkHelper
                .getInstance()
                .getQuestionList(map)
                .flatMap(new Function<JSONObject, ObservableSource<AskListBean>>() {
                    @Override
                    public ObservableSource<AskListBean> apply(JSONObject jsonObject) throws Exception {
                        // Serializes the JSONObject to a string for fastjson to map, so a parse
                        // failure reaches the error consumer rather than the success one.
                        return Observable.just(JSON.parseObject(jsonObject.toString(), AskListBean.class));
                    }
                }).compose(toMain())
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
                        getmMvpView().showLoadError(throwable);
                    }
                });

        // A subscription that already finished synchronously is disposed and is not kept; any
        // other subscription is tracked so it can be disposed with the presenter.
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }


}
