/*
 * Queries the certification result, with a loading dialog shown for the whole request. Inside
 * flatMap the reply is checked for errorCode 0 and parsed into a bean. Each outcome hides the
 * dialog before the view is told.
 */
package com.fenberex.module_setting.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.module_setting.api.SettingNetWork;
import com.fenberex.module_setting.contract.AuthenticationResultView;
import com.fenberex.module_setting.entity.AuthenticationResultBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * 功能描述（description）：用户认证结果获取
 */
public class AuthenticationResultPresenter extends BasePresenter<AuthenticationResultView> {

    /**
     * 获取用户认证结果
     */
    public void loadResult() {
        showLoadingDialog();
        Disposable disposable = SettingNetWork.getInstance().queryCertification()
                .flatMap(new Function<JSONObject, ObservableSource<AuthenticationResultBean>>() {
                    @Override
                    public ObservableSource<AuthenticationResultBean> apply(JSONObject jsonObject) throws Exception {
                        String errorCode = jsonObject.getString("errorCode");
                        // getString throws JSONException when errorMsg is absent, even when the
                        // code is 0, and that exception goes to the error consumer.
                        String errorMsg = jsonObject.getString("errorMsg");

                        if ("0".equals(errorCode)) {
                            // A missing responseData key also throws JSONException, which is
                            // handled like any other error.
                            String data = jsonObject.getString("responseData");
                            AuthenticationResultBean bean = JSON.parseObject(data, AuthenticationResultBean.class);
                            // A null parse becomes an empty bean whose getters all return null.
                            return Observable.just(bean == null ? new AuthenticationResultBean() : bean);
                        } else {
                            return Observable.error(new Throwable(errorMsg));
                        }
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<AuthenticationResultBean>() {
                    @Override
                    public void accept(AuthenticationResultBean resultBean) throws Exception {
                        // The dialog is hidden on both paths, so it does not stay up after a
                        // failure.
                        hideLoadingDialog();
                        getmMvpView().showResult(resultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        hideLoadingDialog();
                        // On failure the view gets null, so showResult must accept null as well as
                        // a bean.
                        getmMvpView().showResult(null);
                        if (TextUtils.isEmpty(t.getMessage())) {
                            showMessage("您的网络不给力哦~");
                        } else {
                            showMessage(t.getMessage());
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

}
