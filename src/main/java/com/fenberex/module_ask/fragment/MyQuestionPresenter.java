/*
 * Runs the three network requests behind MyQuestionView: the current user's question list, another
 * user's question list, and deleting one question. Each request delivers its result on the main
 * thread through toMain. Each one is kept in the composite disposable while it is still running.
 * Both list requests parse the reply into an AskListBean and report to showQuestions, so the
 * fragment handles either source the same way. Any failure passes through handleApiError and then
 * showError. The delete hands the raw JSON reply to onDeleted together with the id it was given,
 * and leaves the errorCode check to the view.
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

public class MyQuestionPresenter extends BasePresenter<MyQuestionView> {

    /**
     * Sends the fragment's map as given to getMyQuestionList, the same call MyAnswerPresenter uses
     * for answers; the JSON is re-parsed with fastjson into the bean.
     */
    public void loadQuestions(HashMap<String, String> params) {

        Disposable disposable =
        AskNetWorkHelper.getInstance().getMyQuestionList(params)
                .flatMap(new Function<JSONObject, ObservableSource<AskListBean>>() {
                    @Override
                    public ObservableSource<AskListBean> apply(JSONObject jsonObject) throws Exception {
                        AskListBean listBean = JSON.parseObject(jsonObject.toString(), AskListBean.class);
                        return Observable.just(listBean);
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<AskListBean>() {
                    @Override
                    public void accept(AskListBean askListBean) throws Exception {
                        showSuccess();
                        getmMvpView().showQuestions(askListBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleApiError(throwable);
                        getmMvpView().showError(throwable);
                    }
                });
        // Only a subscription that is still running is added to the composite disposable.
        if(!disposable.isDisposed()){
            getCompositeDisposable().add(disposable);
        }
    }


    /**
     * Same parsing and callbacks as loadQuestions, but through getHeIsQuestionList for the request
     * keyed by ortherUid.
     */
    public void loadOtherQuestions(HashMap<String, String> params) {

        Disposable disposable =
        AskNetWorkHelper.getInstance().getHeIsQuestionList(params)
                .flatMap(new Function<JSONObject, ObservableSource<AskListBean>>() {
                    @Override
                    public ObservableSource<AskListBean> apply(JSONObject jsonObject) throws Exception {
                        AskListBean listBean = JSON.parseObject(jsonObject.toString(), AskListBean.class);
                        return Observable.just(listBean);
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<AskListBean>() {
                    @Override
                    public void accept(AskListBean askListBean) throws Exception {
                        showSuccess();
                        getmMvpView().showQuestions(askListBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleApiError(throwable);
                        getmMvpView().showError(throwable);
                    }
                });
        if(!disposable.isDisposed()){
            getCompositeDisposable().add(disposable);
        }
    }

    /**
     * Sends only question_id; questionId is final so the callback can report which question the
     * reply belongs to.
     */
    public void deleteQuestion(final String questionId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", questionId);

        Disposable disposable =
        AskNetWorkHelper.getInstance().deleteQuestion(params)
                .flatMap(new Function<JSONObject, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        return Observable.just(jsonObject);
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // Both outcomes hide the loading dialog first. On failure showError also
                        // runs, which in the fragment settles the refresh layout.
                        getmMvpView().hideLoadingDialog();
                        getmMvpView().onDeleted(jsonObject, questionId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getmMvpView().hideLoadingDialog();
                        handleApiError(throwable);
                        getmMvpView().showError(throwable);
                    }
                });
        if(!disposable.isDisposed()){
            getCompositeDisposable().add(disposable);
        }
    }
}
