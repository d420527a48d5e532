/*
 * Fetches the discover page with an empty parameter map, checks the JSON envelope, parses it into
 * DiscoverMainModel with fastjson and passes the model to the view. A response that fails the
 * check shows a toast and ends on the error path. Every failure, whether from the check or from
 * the request, reaches the view as a null model followed by loadError. The loading dialog is shown
 * only when showDialog is true but is hidden on both the success and error paths. The subscription
 * is added to the presenter's composite disposable.
 */
package com.selvarix.soyoungapp.ui.discover;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.util.ToastUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Loads the discover page: the tab config, the topics and the first page of the recommend feed.
 */
public class DiscoverMainPresenter extends BasePresenter<DiscoverMainView> {
    public void getData(final Context context, final boolean showDialog) {
        // With showDialog false no dialog is opened, yet both consumers still call
        // hideLoadingDialog.
        if (showDialog)
            getmMvpView().showLoadingDialog();
        // No parameters are added, so the request carries an empty map.
        HashMap<String, String> params = new HashMap<>();
        Disposable disposable = AppNetWorkHelper.getHelper().getCommunityRecommend(params)
                .flatMap(new Function<JSONObject, ObservableSource<DiscoverMainModel>>() {
                    @Override
                    public ObservableSource<DiscoverMainModel> apply(JSONObject jsonObject) throws Exception {
                        // Returning null from a flatMap mapper makes RxJava end the stream with a
                        // NullPointerException, so after this toast the error consumer below also
                        // runs.
                        if (jsonObject == null) {
                            ToastUtils.showShortToast(context, R.string.net_weak);
                            return null;
                        }
                        String responseData = jsonObject.optString("responseData");
                        // The fragment needs responseData with its config, so anything else is an
                        // error.
                        if (!"0".equals(jsonObject.optString("errorCode")) || TextUtils.isEmpty(responseData) || "[]".equals(responseData)) {
                            // optString gives "" for a missing key, so a response without
                            // responseData or errorCode lands here too; for example
                            // {"errorCode":"0","responseData":"[]"} is rejected.
                            ToastUtils.showShortToast(context, R.string.net_weak);
                            return null;
                        }
                        // The whole envelope is parsed, not just responseData, because
                        // DiscoverMainModel mirrors the top level with errorCode, errorMsg and
                        // responseData; the org.json object is turned back into text for fastjson.
                        return Observable.just(JSON.parseObject(jsonObject.toString(), DiscoverMainModel.class));
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<DiscoverMainModel>() {
                    @Override
                    public void accept(DiscoverMainModel discoverMainModel) throws Exception {
                        // The dialog is hidden before the view gets the model, so the view's
                        // handling runs with the dialog already gone.
                        getmMvpView().hideLoadingDialog();
                        getmMvpView().notifyView(discoverMainModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getmMvpView().hideLoadingDialog();
                        // A null model makes the fragment show its retry view.
                        getmMvpView().notifyView(null);
                        // loadError comes after the null model, so the view has already switched
                        // to its empty state when it handles the error.
                        getmMvpView().loadError(throwable);
                    }
                });
        // If the stream already ended during subscribe, the disposable reports disposed and is not
        // kept.
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }
}
