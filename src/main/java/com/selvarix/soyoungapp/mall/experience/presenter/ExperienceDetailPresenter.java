/*
 * Loads one free-experience activity and passes it to the attached view. getDetail requests the
 * raw JSON, converts it to FreeActivityInfo with Gson inside the chain, then on success calls
 * showSuccess and hands the model to onSuccess. A failure at any step, including an exception
 * thrown while parsing, goes to the error consumer instead. The subscription is added to the
 * presenter's composite disposable.
 */
package com.selvarix.soyoungapp.mall.experience.presenter;

import com.google.gson.Gson;
import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.mall.experience.api.ExperienceDetailNetWork;
import com.selvarix.soyoungapp.mall.experience.constract.ExperienceDetailView;
import com.selvarix.soyoungapp.mall.experience.model.FreeActivityInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class ExperienceDetailPresenter extends BasePresenter<ExperienceDetailView> {
    public void getDetail(String activityId) {
        Disposable disposable = ExperienceDetailNetWork.getInstance().getDetail(activityId)
                .compose(toMain())
                .flatMap(new Function<JSONObject, ObservableSource<FreeActivityInfo>>() {
                    @Override
                    public ObservableSource<FreeActivityInfo> apply(JSONObject response) throws Exception {
                        // A new Gson is made per call; the JSON object is turned back into a
                        // string first because Gson reads text, not an org.json object.
                        FreeActivityInfo freeActivityInfo = new Gson().fromJson(response.toString(),
                                FreeActivityInfo.class);
                        return Observable.just(freeActivityInfo);
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<FreeActivityInfo>() {
                    @Override
                    public void accept(FreeActivityInfo freeActivityInfo) throws Exception {
                        getmMvpView().showSuccess();
                        // The model is passed on whatever its errorCode holds; this presenter does
                        // not inspect it.
                        getmMvpView().onSuccess(freeActivityInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleApiError(throwable);
                        getmMvpView().hideLoadingDialog();
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
