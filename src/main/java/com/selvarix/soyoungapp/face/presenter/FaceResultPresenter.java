/*
 * Requests the result for a face template and order on the io scheduler and reports it to
 * FaceResultView on the main thread, driving the base presenter's loading states along the way.
 */
package com.selvarix.soyoungapp.face.presenter;

import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.face.net.FaceApiHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class FaceResultPresenter extends BasePresenter<FaceResultView>{
    public void requestFaceResult(final String faceTemplateId, String orderSn) {
        showLoading();
        Disposable disposable = FaceApiHelper.getInstance()
                .requestImageType(faceTemplateId, orderSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // A non-null reply counts as success even when it carries an error.
                        // errorCode and errorMsg come from responseData; optString gives an empty
                        // string for a missing key, and so does a missing responseData.
                        if (jsonObject != null) {
                            showSuccess();
                            JSONObject responseData = jsonObject.optJSONObject("responseData");
                            String errorCode = responseData != null ? responseData.optString("errorCode") : "";
                            String errorMsg  = responseData != null ? responseData.optString("errorMsg") : "";
                            getmMvpView().showResultError(errorCode, errorMsg);
                        } else {
                            showLoadingFail();
                        }
                    }
                }).subscribe(new Consumer<JSONObject>() {
                    // All handling happens in doOnNext; a failed request ends in showLoadingFail
                    // instead.
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLoadingFail();
                    }
                });
        // Kept in the presenter's composite so it can be disposed with the presenter.
        getCompositeDisposable().add(disposable);
    }
}
