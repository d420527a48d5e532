/*
 * Fetches the profile header for the current user, a hospital or a doctor, and passes it to a
 * UserProfileView. hospitalId chooses the kind (1 self, 2 hospital, 3 doctor), which sets both the
 * request parameters and which part of responseData is parsed into an AllTitle. The reply's
 * errorCode and errorMsg are copied onto every AllTitle emitted. flag picks which view callback
 * receives the result. A loading dialog is shown before the request and hidden on both success and
 * failure.
 */
package com.selvarix.soyoungapp.ui.my_center.profile;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.LogUtils;
import com.tencent.bugly.crashreport.BuglyLog;
import com.selvarix.soyoungapp.main.mine.userinfo.model.AllTitle;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.widget.personcard.PersonCardEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.json.JSONObject;

public class UserProfilePresenter extends BasePresenter<UserProfileView> {

     /**
      * h_id is the profile owner's id. It is always sent as fuid, and for kinds 2 and 3 also as
      * hospital_id or doctor_id. Example: hospitalId 3 with h_id "42" sends doctor_id=42, fuid=42
      * and login_uid.
      */
     void getUserDate(String h_id, final int hospitalId, final Context context, final int flag) {
        getmMvpView().showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        switch (hospitalId) {

            case 2:
                params.put("hospital_id", h_id);
                break;
            case 3:
                params.put("doctor_id", h_id);
                break;
            default:
                break;
        }
        params.put("fuid", h_id);
        // login_uid carries the signed-in user's uid from UserDataSource, next to the profile
        // owner's id.
        params.put("login_uid", UserDataSource.getInstance().getUid());

        Disposable mHospitalOrDoctor = AppNetWorkHelper.getHelper().getHospitalOrDoctor(params, hospitalId)
                .flatMap(new Function<JSONObject, ObservableSource<AllTitle>>() {
                    @Override
                    public ObservableSource<AllTitle> apply(JSONObject s) throws Exception {
                        if (s == null) {
                            ToastUtils.showShortToast(context, com.selvarix.soyoungapp.R.string.net_weak);
                            return null;
                        }
                        String responseData;
                        AllTitle allTitle = new AllTitle();
                        LogUtils.e("review--data->" + s);
                        // 判断请求后的返回状态
                        if (s.optInt("errorCode") == 0) {
                            switch (hospitalId) {
                                // 我
                                case 1:
                                    // For the user's own profile, the basic fields come from
                                    // user_info; the card permission, the optional person card and
                                    // the two totals are read beside it from responseData.
                                    responseData = s.getJSONObject("responseData").getString("user_info");
                                    allTitle = JSON.parseObject(responseData, AllTitle.class);
                                    allTitle.preson_card_show_yn = s.getJSONObject("responseData").optInt("preson_card_show_yn");//是否有身份卡权限。0：没有；1：有
                                    // The card is parsed only when preson_card_show_yn is 1 and a
                                    // preson_card object is present; otherwise it stays unset.
                                    if (allTitle.preson_card_show_yn == 1) {
                                        if (s.getJSONObject("responseData").optJSONObject("preson_card") != null) {
                                            allTitle.preson_card = new Gson().fromJson(s.getJSONObject(
                                                    "responseData").optJSONObject("preson_card")
                                                    .toString(), PersonCardEntity.class);
                                        }
                                    }
                                    allTitle.grouplist_total = s.getJSONObject("responseData").optString("grouplist_total");
                                    allTitle.postlist_total = s.getJSONObject("responseData").optString("postlist_total");
                                    break;
                                // 医生
                                case 3:
                                    responseData = s.getJSONObject("responseData").getString("doctor_person");
                                    allTitle = JSON.parseObject(responseData, AllTitle.class);
                                    break;
                                // 医院
                                case 2:
                                    responseData = s.getJSONObject("responseData").getString("hospital_person");
                                    allTitle = JSON.parseObject(responseData, AllTitle.class);
                                    break;
                                // Any other kind leaves the empty AllTitle created above.
                                default:
                                    break;
                            }

                        }

                        else if (s.optInt("errorCode") == 102) {
                            // Code 102 still carries data, so responseData itself is parsed as the
                            // AllTitle. Any other code keeps the empty AllTitle, so the view has
                            // to check errorCode.
                            responseData = s.getString("responseData");
                            allTitle = JSON.parseObject(responseData, AllTitle.class);
                        }
                        // Set after parsing, so the code and message survive even when parsing
                        // replaced the object.
                        allTitle.errorCode = s.optInt("errorCode");
                        allTitle.errorMsg = s.optString("errorMsg");
                        return Observable.just(allTitle);
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<AllTitle>() {
                    @Override
                    public void accept(AllTitle allTitle) throws Exception {
                        getmMvpView().hideLoadingDialog();
                        // Only flags 1 and 2 reach the view; any other value just hides the
                        // dialog.
                        if (1 == flag) {
                            getmMvpView().nofityMainUserProflie(allTitle);

                        } else if (2 == flag) {
                            getmMvpView().doRefreshNotifyView(allTitle);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getmMvpView().hideLoadingDialog();
                        // Only the message is logged; the view gets no result beyond the hidden
                        // dialog.
                        BuglyLog.e("UserProfilePresenter 117 line", "printStackTrace=" + throwable.getMessage());
                    }
                });
        getCompositeDisposable().add(mHospitalOrDoctor);
    }

}
