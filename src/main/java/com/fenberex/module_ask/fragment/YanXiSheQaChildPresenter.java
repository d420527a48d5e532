/*
 * Fetches one page of the question list for the fragment. The network JSON is parsed into an
 * AskListBean, delivered on the main thread, and passed to the view's showData. A failure goes
 * through handleApiError and then to showError. Each subscription is kept in the composite
 * disposable while it is still live.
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

public class YanXiSheQaChildPresenter extends BasePresenter<YanXiSheQaChildView> {
    /**
     * param carries index, range and tab_id, as built by the fragment.
     */
    public void requestList(HashMap<String, String> param) {
        Disposable disposable = AskNetWorkHelper.getInstance().getQuestionList(param)
                .flatMap(new Function<JSONObject, ObservableSource<AskListBean>>() {
                    @Override
                    public ObservableSource<AskListBean> apply(JSONObject jsonObject) throws Exception {
                        // The JSON object is turned back into text and parsed by fastjson into an
                        // AskListBean.
                        AskListBean listBean = JSON.parseObject(jsonObject.toString(), AskListBean.class);
                        return Observable.just(listBean);
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<AskListBean>() {
                    @Override
                    public void accept(AskListBean askBaseBean) throws Exception {
                        showSuccess();
                        getmMvpView().showData(askBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleApiError(throwable);
                        getmMvpView().showError(throwable);
                    }
                });
        // A subscription that has already finished is not stored.
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }
}
