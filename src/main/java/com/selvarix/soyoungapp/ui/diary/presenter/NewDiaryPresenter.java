/*
 * Fetches the diary group for a group id, an order id, or both, and builds a DiaryInfoModel from
 * the reply. The error code and message are always copied into the model. responseData is parsed
 * only when it holds something other than an empty string or empty array. The view is notified
 * only when that parse produced data. Errors of any kind go to handleApiError.
 */
package com.selvarix.soyoungapp.ui.diary.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.androidnetworking.error.ANError;
import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.diary.model.DiaryInfoModel;
import com.selvarix.soyoungapp.ui.diary.view.NewDiaryView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.json.JSONObject;

public class NewDiaryPresenter extends BasePresenter<NewDiaryView> {
    public void getData(String groupId, String orderId) {
        HashMap<String, String> map = new HashMap<>();
        // Empty or null ids are left out of the request, so it may carry both keys, one, or none.
        if (!TextUtils.isEmpty(groupId)) {
            map.put("group_id", groupId);
        }
        if (!TextUtils.isEmpty(orderId)) {
            map.put("order_id", orderId);
        }
        Disposable disposable = AppNetWorkHelper.getHelper().getRecoverGroup(map)
                .flatMap(new Function<JSONObject, ObservableSource<DiaryInfoModel>>() {
                    @Override
                    public ObservableSource<DiaryInfoModel> apply(JSONObject jsonObject) throws Exception {
                        DiaryInfoModel diaryInfoModel = new DiaryInfoModel();
                        diaryInfoModel.setErrorCode(jsonObject.optString("errorCode"));
                        diaryInfoModel.setErrorMsg(jsonObject.optString("errorMsg"));
                        // optString gives "" for a missing key, so a missing, empty or "[]"
                        // responseData all skip parsing below.
                        String responseData = jsonObject.optString("responseData");
                        // An empty array means there is no diary data to parse
                        if (!"".equals(responseData) && !"[]".equals(responseData) && responseData.length() > 0) {
                            diaryInfoModel.setResponseData(JSON.parseObject(responseData, DiaryInfoModel.ResponseDataBean.class));
                        }
                        return Observable.just(diaryInfoModel);
                    }
                }).compose(toMain())
                .subscribe(diaryInfoModel -> {
                    showSuccess();
                    // A reply with no diary data still counts as success but leaves the view as it
                    // was. The error code and message are not acted on here.
                    if (diaryInfoModel.getResponseData() != null) {
                        getmMvpView().notifyView(diaryInfoModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error type is reported, not only an ANError.
                        handleApiError(throwable);
                    }
                });
        // Added to the base presenter's composite disposable unless it has already been disposed.
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }
}
