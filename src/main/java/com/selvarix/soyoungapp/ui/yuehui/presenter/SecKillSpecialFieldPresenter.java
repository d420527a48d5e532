/*
 * Presenter for the seckill special field screen that calls SecKillSpecialFieldNetWorkHelper and
 * reports to a SeckillSpecialFieldView. Each method posts a request and parses the JSON reply into
 * a bean with Gson inside flatMap. It then applies toMain and handles success and error in two
 * consumers. Every subscription is added to the base presenter's composite disposable. An
 * errorCode of 0 marks success, and any other value is handled as a server-side failure.
 */
package com.selvarix.soyoungapp.ui.yuehui.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.yuehui.model.SecKillCancelNoticeBean;
import com.selvarix.soyoungapp.ui.yuehui.model.SecKillProductBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SecKillSpecialFieldPresenter extends BasePresenter<SeckillSpecialFieldView> {

    /**
     * Sends pid, topic_id and type to the follow endpoint. On success the view gets cancelNotice
     * with "success". Otherwise the server's errorMsg, or a connection error string on failure, is
     * toasted using the given context.
     */
    public void followTopicProduct(final Context context , String pid, String topicId, String type){
        HashMap<String, String> map = new HashMap<>();
        map.put("pid",pid);
        map.put("topic_id",topicId);
        map.put("type",type);
        Disposable disposable = SecKillSpecialFieldNetWorkHelper.getInstance()
                .followTopicProduct(map)
                .flatMap(new Function<JSONObject, ObservableSource<SecKillCancelNoticeBean>>() {
                    @Override
                    public ObservableSource<SecKillCancelNoticeBean> apply(JSONObject jsonObject) throws Exception {
                        // The reply is turned back into a string and parsed into the bean. An
                        // exception thrown here reaches the error consumer.
                        return Observable.just(new Gson().fromJson(jsonObject.toString(),SecKillCancelNoticeBean.class));
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<SecKillCancelNoticeBean>() {
                    @Override
                    public void accept(SecKillCancelNoticeBean bean) throws Exception {

                        if (bean.getErrorCode() == 0){

                            getmMvpView().cancelNotice("success");

                        } else {

                            ToastUtils.showShortToast(context,bean.getErrorMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        ToastUtils.showShortToast(context, ResUtils.getString(R.string.connection_error));

                    }
                });

        getCompositeDisposable().add(disposable);
    }


    /**
     * isShowLoading controls whether a loading state is shown and the dialog later hidden. Both
     * consumers read the same final flag, so showing and hiding stay paired.
     */
    public void getSecKillProductList(final boolean isShowLoading){

        if (isShowLoading){

            showLoading();

        }

        Disposable disposable = SecKillSpecialFieldNetWorkHelper.getInstance()
                .getSeckillProductList(null)
                .flatMap(new Function<JSONObject, ObservableSource<SecKillProductBean>>() {
                    @Override
                    public ObservableSource<SecKillProductBean> apply(JSONObject jsonObject) throws Exception {
                        return Observable.just(new Gson().fromJson(jsonObject.toString(),SecKillProductBean.class));
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<SecKillProductBean>() {
                    @Override
                    public void accept(SecKillProductBean bean) throws Exception {

                        if (isShowLoading){

                            hideLoadingDialog();

                        }

                        if (bean.getErrorCode() == 0){

                            SecKillProductBean.ResponseData responseData = bean.getResponseData();

                            // If responseData is null, the dialog is hidden and the view is left
                            // unchanged.
                            if (responseData != null){

                                ArrayList<SecKillProductBean.ProductList> list = responseData.getList();

                                // A non-empty list shows success first and then reaches the view.
                                // A null or empty list is still handed to the view, and then the
                                // empty state is shown.
                                if (list != null && list.size() > 0){

                                    showSuccess();
                                    getmMvpView().seckillProductList(list);

                                } else {

                                    getmMvpView().seckillProductList(list);
                                    showEmpty();

                                }
                            }

                        } else {

                            getmMvpView().showMessage("请求数据异常");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Network or parse failures log the message, hide the dialog if it was
                        // shown, show a fixed message and switch to the load-failure state.
                        LogUtils.e(throwable.getLocalizedMessage());

                        if (isShowLoading){

                            hideLoadingDialog();

                        }

                        getmMvpView().showMessage("请求数据异常");

                        showLoadingFail();

                    }
                });

        getCompositeDisposable().add(disposable);
    }
}
