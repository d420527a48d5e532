/*
 * Submits certification details and hands the parsed reply to the view. Inside flatMap the reply's
 * JSON is checked for errorCode 0 and turned into either a bean or an error. The result passes
 * through toMain to one of two consumers. The subscription is kept in the presenter's composite.
 */
package com.fenberex.module_setting.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.module_setting.api.SettingNetWork;
import com.fenberex.module_setting.contract.AuthenticationView;
import com.fenberex.module_setting.entity.AuthenticationInitBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class AuthenticationPresenter extends BasePresenter<AuthenticationView> {

    /**
     * 初始化设置认证资料
     *
     * @param identity_no   身份证号
     * @param identity_type 证件类型
     * @param user_name     用户姓名
     */

    public void submitCertification(
            String identity_no,
            String identity_type, String user_name) {

        Disposable disposable = SettingNetWork.getInstance().initCertification(identity_no, identity_type, user_name)
                .flatMap(new Function<JSONObject, ObservableSource<AuthenticationInitBean>>() {
                    @Override
                    public ObservableSource<AuthenticationInitBean> apply(JSONObject jsonObject) throws Exception {
                        // org.json getString throws JSONException when errorCode is missing;
                        // errorMsg may be absent on a successful response.
                        String errorCode = jsonObject.getString("errorCode");
                        // optString yields an empty string when errorMsg is missing, so a failure
                        // without a message reaches the error consumer with an empty message.
                        String errorMsg = jsonObject.optString("errorMsg");

                        // Any errorCode other than "0" becomes an error that carries errorMsg.
                        if ("0".equals(errorCode)) {
                            // The null default lets a missing responseData fall through to the
                            // null check below instead of being parsed as text.
                            String data = jsonObject.optString("responseData", null);
                            AuthenticationInitBean bean = JSON.parseObject(data, AuthenticationInitBean.class);
                            // An empty bean replaces a null parse, so showInit never receives
                            // null; that bean's isEmpty then returns true.
                            return Observable.just(bean == null ? new AuthenticationInitBean() : bean);
                        } else {
                            return Observable.error(new Throwable(errorMsg));
                        }
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<AuthenticationInitBean>() {
                    @Override
                    public void accept(AuthenticationInitBean data) throws Exception {
                        getmMvpView().showInit(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // A null or empty message, such as one from the errorMsg fallback above,
                        // shows the generic network message instead.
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
