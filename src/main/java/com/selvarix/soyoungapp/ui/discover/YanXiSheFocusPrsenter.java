/*
 * Fetches one page of the follow feed for YanXiSheFocusView. getData builds the cursor parameters
 * and requests them through AppNetWorkHelper. The JSON is mapped to a DiscoverMainModel, and the
 * result or error is handed back to the view, hiding the loading dialog in both cases. The
 * subscription is kept in the presenter's composite disposable.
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

public class YanXiSheFocusPrsenter extends BasePresenter<YanXiSheFocusView> {
    /**
     * When is_loading is true, the loading dialog is shown and a failure on page 0 is reported as
     * REQUEST_NORMAL. Every other failure is reported as REQUEST_LOADMORE.
     */
    public void getData(final Context context, final int index, String last_post_id, final boolean is_loading) {
        if (is_loading)
            getmMvpView().showLoadingDialog();
        HashMap<String, String> user_param = new HashMap<>();

        // The first page always starts from cursor "0", whatever the caller passed in.
        if (index == 0) {
            last_post_id = "0";
        }
        user_param.put("last_post_id", last_post_id);
        user_param.put("index", String.valueOf(index));
        Disposable disposable = AppNetWorkHelper.getHelper().getCommunityFollow(user_param)
                .flatMap(new Function<JSONObject, ObservableSource<DiscoverMainModel>>() {
                    @Override
                    public ObservableSource<DiscoverMainModel> apply(JSONObject jsonObject) throws Exception {
                        if (jsonObject == null) {
                            ToastUtils.showShortToast(context, R.string.net_weak);
                            return null;
                        }
                        String newList = jsonObject.getString("responseData");
                        DiscoverMainModel discoverMainModel;
                        // An empty or "[]" responseData yields a blank model instead of being
                        // parsed, so the view receives a non-null model with default fields.
                        if (TextUtils.isEmpty(newList) || "[]".equals(newList)) {
                            discoverMainModel = new DiscoverMainModel();
                        } else {
                            discoverMainModel = JSON.parseObject(jsonObject.toString(), DiscoverMainModel.class);
                        }
                        return Observable.just(discoverMainModel);
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<DiscoverMainModel>() {
                    @Override
                    public void accept(DiscoverMainModel discoverMainModel) throws Exception {
                        getmMvpView().hideLoadingDialog();
                        getmMvpView().notifyView(discoverMainModel);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getmMvpView().hideLoadingDialog();
                        handleApiError(throwable);
                        if (index == 0 && is_loading) {
                            getmMvpView().loadError(throwable, DiscoverMainFragmentNew.REQUEST_NORMAL);
                        } else {
                            getmMvpView().loadError(throwable, DiscoverMainFragmentNew.REQUEST_LOADMORE);
                        }
                    }
                });
        // The disposable is tracked only if it has not already finished.
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }

}
