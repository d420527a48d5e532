/*
 * Fetches one page from AppNetWorkHelper, converts the JSON reply into a DiscoverFreeChangeModel,
 * and passes it with the caller's method code to the attached DiscoverFreeChangeView. Every path
 * hides the loading dialog, both in the flatMap step and in the success and error consumers. The
 * subscription is added to the presenter's composite disposable.
 */
package com.selvarix.soyoungapp.ui.discover.child;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.util.ToastUtils;
import com.tencent.bugly.crashreport.BuglyLog;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverFreeChangeModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.json.JSONObject;

public class DiscoverFreeChangePresenter extends BasePresenter<DiscoverFreeChangeView> {
    /**
     * The method code is not read here; it is only handed back to notifyView.
     */
    public void getFreeChangeData(final Context context, HashMap<String, String> params,final int method) {
        Disposable disposable = AppNetWorkHelper.getInstance().requestFreeChangeData(params).flatMap(new Function<JSONObject, ObservableSource<DiscoverFreeChangeModel>>() {
            @Override
            public ObservableSource<DiscoverFreeChangeModel> apply(JSONObject jsonObject) throws Exception {
                getmMvpView().hideLoadingDialog();
                if (jsonObject == null) {
                    ToastUtils.showResToast(context,com.selvarix.soyoungapp.R.string.net_weak);
                    // RxJava rejects a null source from flatMap, so each null return here ends in
                    // the error consumer rather than in notifyView.
                    return null;
                }
                // A reply with no "responseData" key makes getString throw, which also goes to the
                // error consumer.
                if (jsonObject.getString("responseData").equals("[]")) {
                    ToastUtils.showToast(context,"数据异常");
                    return null;
                }
                DiscoverFreeChangeModel discoverModel = JSON.parseObject(jsonObject.toString(), DiscoverFreeChangeModel.class);
                // The error code is read with org.json and stored on the model; only code 0 is
                // forwarded to the view.
                discoverModel.setErrorCode(jsonObject.getInt("errorCode"));
                if (discoverModel.getErrorCode() == 0) {
                    return Observable.just(discoverModel);
                }
                ToastUtils.showResToast(context,com.selvarix.soyoungapp.R.string.net_weak);
                return null;
            }
        }).compose(toMain()).subscribe(new Consumer<DiscoverFreeChangeModel>() {
            @Override
            public void accept(DiscoverFreeChangeModel discoverModel) throws Exception {
                getmMvpView().hideLoadingDialog();
                getmMvpView().notifyView(discoverModel, method);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getmMvpView().hideLoadingDialog();
                // Failures are only logged and never reach the view.
                BuglyLog.e("DiscoverFreeChangePresenter 82 line","printStackTrace="+throwable.getMessage());
            }
        });
        getCompositeDisposable().add(disposable);
    }
}
