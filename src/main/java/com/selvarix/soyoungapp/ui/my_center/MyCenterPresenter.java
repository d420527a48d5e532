/*
 * Loads a user's my-center data through MyCenterNetWorkHelper in two variants and passes the
 * results to MyCenterView. Both methods write the shared part field before the request ("1" in
 * partGetData, "2" in getMyCenterData) and send it as the request part. Each maps the JSON
 * envelope into a MyHomeModel that carries errorCode and errorMsg, applies the base toMain()
 * transformer, and then calls the view. Only partGetData also writes into the cached UserInfo and
 * AppPreferencesHelper, and hides the loading dialog. Every subscription is added to the base
 * composite disposable.
 */
package com.selvarix.soyoungapp.ui.my_center;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.androidnetworking.error.ANError;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.ui.my_center.my_center_network.MyCenterNetWorkHelper;
import com.selvarix.soyoungapp.userinfo.bean.MyHomeModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class MyCenterPresenter extends BasePresenter<MyCenterView> {

    /**
     * Part sent with the request. Each load overwrites it first, so it holds the value of
     * whichever method ran last.
     */
    private String part = "1";

    /**
     * 完整首页的回调
     */
    void getMyCenterData(String uid) {
        part = "2";
        Disposable disposable = MyCenterNetWorkHelper.getInstance().getMyCenterData(uid, part)
                .flatMap(new Function<JSONObject, ObservableSource<MyHomeModel>>() {
                    @Override
                    public ObservableSource<MyHomeModel> apply(JSONObject json) throws Exception {
                        // org.json getString throws when errorCode or errorMsg is absent, and that
                        // ends the stream in the error consumer instead of producing a model.
                        String error = json.getString("errorCode");
                        String error_msg = json.getString("errorMsg");
                        // The empty default is kept for any code other than "0", so the error code
                        // and message still reach the subscriber. On "0" it is replaced by the
                        // fastjson parse of responseData.
                        MyHomeModel mMyHomeModel = new MyHomeModel();
                        if ("0".equals(error)) {
                            mMyHomeModel = JSON.parseObject(json.getString("responseData"), MyHomeModel.class);
                        }
                        mMyHomeModel.setError(error);
                        mMyHomeModel.setError_msg(error_msg);
                        return Observable.just(mMyHomeModel);
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<MyHomeModel>() {
                    @Override
                    public void accept(MyHomeModel myHomeModel) throws Exception {
                        String error = myHomeModel.getError();
                        // Only code "0" reaches setListData. Any other code ends with no view
                        // call, and unlike partGetData no loading dialog is hidden here.
                        if ("0".equals(error)) {
                            getmMvpView().setListData(myHomeModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("accept(" + "MyCenterPresenter.java:149)" + throwable.getMessage());
                        // Network failures and envelope errors, such as a missing key, end here.
                        // The base handleApiError decides what the user is shown.
                        handleApiError(throwable);
                    }
                });
        // Kept in the base composite disposable along with the presenter's other subscriptions.
        getCompositeDisposable().add(disposable);
    }

    /**
     * 用户头部的回调
     */
    void partGetData(String uid) {
        part = "1";
        Disposable disposable = MyCenterNetWorkHelper.getInstance().getMyCenterData(uid, part)
                .flatMap(new Function<JSONObject, ObservableSource<MyHomeModel>>() {
                    @Override
                    public ObservableSource<MyHomeModel> apply(JSONObject json) throws Exception {
                        String error = json.getString("errorCode");
                        String error_msg = json.getString("errorMsg");
                        MyHomeModel mMyHomeModel = new MyHomeModel();
                        if ("0".equals(error)) {
                            mMyHomeModel = JSON.parseObject(json.getString("responseData"), MyHomeModel.class);
                            // A countrycode of "00886" or "886", compared ignoring case, sets the
                            // flag to true. "86" or a null countrycode gives false. The flag is
                            // written on the cached user during mapping, before the subscriber
                            // receives the model.
                            boolean isTW = "00886".equalsIgnoreCase(mMyHomeModel.countrycode) || "886".equalsIgnoreCase(mMyHomeModel.countrycode);
                            UserDataSource.getInstance().getUser().setTW_886(isTW);
                        }
                        mMyHomeModel.setError(error);
                        mMyHomeModel.setError_msg(error_msg);
                        // These user fields are updated only on errorCode "0", so the cached
                        // values are kept otherwise.
                        if ("0".equals(error)) {
                            // The user is read again and written back with setUser, so the live,
                            // video and mobile values go through UserDataSource.
                            UserInfo mUserInfo = UserDataSource.getInstance().getUser();
                            mUserInfo.setLive_yn(mMyHomeModel.getLive_yn());
                            mUserInfo.setVideo_yn(mMyHomeModel.getVideo_yn());
                            mUserInfo.setLogin_mobile(mMyHomeModel.getLogin_mobile());
                            UserDataSource.getInstance().setUser(mUserInfo);
                        }
                        return Observable.just(mMyHomeModel);
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<MyHomeModel>() {
                    @Override
                    public void accept(MyHomeModel myHomeModel) throws Exception {
                        // Both the success and error consumers hide the dialog first, so it closes
                        // whatever code comes back.
                        hideLoadingDialog();
                        if (myHomeModel != null) {
                            String error = myHomeModel.getError();
                            String error_msg = myHomeModel.getError_msg();
                            // Code "789" logs the user out with the server message. Only code "0"
                            // is rendered; other codes are dropped.
                            if ("789".equals(error)) {
                                getmMvpView().logout(error_msg);
                            } else if ("0".equals(error)) {
                                getmMvpView().setHoatView(myHomeModel.da_cu_list, myHomeModel.da_cu_background_url);
                                // Stores the cart's allnum, or "0" when the cart is null or its
                                // count is empty. For example, allnum "3" stores "3", and a
                                // missing cart stores "0".
                                AppPreferencesHelper.put("shopcart", (myHomeModel.getShopCart() != null && !TextUtils.isEmpty(myHomeModel.getShopCart().getAllnum())) ? myHomeModel.getShopCart().getAllnum() : "0");
                                MyHomeModel.VipInfo mVipInfo = myHomeModel.vip_info;
                                // vip_sign is true only when vip_info is present and is_vip equals
                                // "1". A missing vip_info stores false.
                                AppPreferencesHelper.put("vip_sign", mVipInfo != null && "1".equals(mVipInfo.is_vip));

                                MyHomeModel.Certification certification = myHomeModel.getCertification();
                                // Identity fields are copied into the cached user only when
                                // is_certified is "1". Otherwise the cached certification values
                                // stay as they were.
                                if (certification != null && "1".equals(certification.getIs_certified())) {
                                    UserInfo user_info = UserDataSource.getInstance().getUser();
                                    user_info.setIs_certified("1");
                                    user_info.setIdentity_no(certification.getIdentity_no());
                                    user_info.setIdentity_name(certification.getCert_user_name());
                                    UserDataSource.getInstance().setUser(user_info);
                                }
                                // Called last, after the preferences and the cached user are
                                // updated, so the view reads the new values.
                                getmMvpView().setUserData(myHomeModel);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        LogUtils.e("accept(" + "MyCenterPresenter.java:109)" + throwable.getMessage());
                        handleApiError(throwable);
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
