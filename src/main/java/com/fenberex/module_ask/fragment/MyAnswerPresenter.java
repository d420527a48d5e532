/*
 * Fetches one page of answers for MyAnswerView and delivers the parsed result on the main thread.
 * The fragment's parameter map is sent through AskNetWorkHelper.getMyQuestionList. The returned
 * JSON object is parsed with fastjson into an AskListBean. On success the view gets showSuccess
 * and then showAnswers; on failure it gets handleApiError and then showError.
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

public class MyAnswerPresenter extends BasePresenter<MyAnswerView> {

    public void loadAnswers(HashMap<String, String> params) {
        Disposable disposable = AskNetWorkHelper.getInstance().getMyQuestionList(params)
                .flatMap(new Function<JSONObject, ObservableSource<AskListBean>>() {
                    @Override
                    public ObservableSource<AskListBean> apply(JSONObject jsonObject) throws Exception {
                        // The org.json object is turned back into text and parsed again with
                        // fastjson into the bean type; a parse failure ends up in the error
                        // consumer below.
                        AskListBean data = JSON.parseObject(jsonObject.toString(), AskListBean.class);
                        return Observable.just(data);
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<AskListBean>() {
                    @Override
                    public void accept(AskListBean askListBean) throws Exception {
                        showSuccess();
                        getmMvpView().showAnswers(askListBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleApiError(throwable);
                        getmMvpView().showError(throwable);
                    }
                });
        // Only a subscription that is still running is added to the composite disposable; one that
        // has already finished has nothing left to cancel.
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }
}
