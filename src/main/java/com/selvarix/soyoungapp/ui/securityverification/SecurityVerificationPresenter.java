/*
 * Runs the two network steps behind the verification screen: requesting an SMS code and checking
 * the entered code. Each subscription is added to the base presenter's composite disposable. A
 * successful code request leads to startCountDown on the view, and a check reply goes to
 * verificationResult. The string constants are errorCode values the activity compares check
 * replies against.
 */
package com.selvarix.soyoungapp.ui.securityverification;

import android.content.Context;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;
import com.selvarix.soyoungapp.ui.my_center.my_center_network.MyCenterNetWorkHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityVerificationPresenter extends BasePresenter<SecurityVerificationView> {
    public static final String SECURITY_VERIFICATINO_SUCCESS = "0";
    public static final String SECURITY_VERIFICATINO_FAIL = "403";
    public static final String SECURITY_VERIFICATINO_MESSAGE_LIMIT = "112";

    public void getSmsCodeResult(final Context context, String mobile, String countrycode) {
        InputUtils.hideKeyboard(context, null);
        Disposable disposable = CommonNetWorkHelper.getInstance2().requestMobileCode(mobile, "12", countrycode).flatMap(new Function<JSONObject, ObservableSource<CallBackModel>>() {
            @Override
            public ObservableSource<CallBackModel> apply(JSONObject jsonObject) throws Exception {
                // The reply nests its errorCode and errorMsg inside responseData, which is read as
                // text and parsed again; a missing responseData makes getString throw, which
                // reaches the error consumer and shows the weak-network toast.
                JSONObject jsonData = new JSONObject(jsonObject.getString("responseData"));
                String errorCode = jsonData.optString("errorCode");
                String errorMsg = jsonData.optString("errorMsg");
                String code_id = jsonData.optString("code_id");
                CallBackModel callBackModel = new CallBackModel();
                callBackModel.errorCode = errorCode;
                callBackModel.errorMsg = errorMsg;
                callBackModel.code_id = code_id;
                return Observable.just(callBackModel);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CallBackModel>() {
            @Override
            public void accept(CallBackModel callBackModel) throws Exception {
                String errorCode = callBackModel.errorCode;
                String errorMsg = callBackModel.errorMsg;
                // Only errorCode "0" starts the countdown; any other value shows errorMsg as a
                // toast and leaves the resend control as it was.
                if ("0".equals(errorCode)) {
                    getmMvpView().startCountDown();
                } else {
                    ToastUtils.showToast(context, errorMsg);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showShortToast(context, com.selvarix.soyoungapp.R.string.net_weak);
            }
        });
        getCompositeDisposable().add(disposable);
    }

    void checkCodeData(String uid, String login_name, String code, String type, String countryCode) {
        // The loading dialog opened here is hidden in both the success consumer and the error
        // consumer.
        showLoadingDialog();
        Disposable disposable = MyCenterNetWorkHelper.getInstance().checkCodeData(uid, login_name, code, countryCode, type).compose(toMain()).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                hideLoadingDialog();
                // Unlike getSmsCodeResult, the check reads errorCode and errorMsg from the top
                // level; missing fields become empty strings, which match no constant and fall to
                // the activity's generic message branch.
                String errorCode = jsonObject.optString("errorCode");
                String errorMsg = jsonObject.optString("errorMsg");
                getmMvpView().verificationResult(errorCode, errorMsg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                hideLoadingDialog();
                // Network or parsing failures show the weak-network message and never reach the
                // view.
                showMessage(com.selvarix.soyoungapp.R.string.net_weak);
            }
        });
        getCompositeDisposable().add(disposable);
    }

    public void checkIfLittleNumber(final onCheckListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errorCode", "0");
            listener.checkSuccess(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface onCheckListener {
        void checkFail();

        void checkSuccess(JSONObject jsonObject);
    }

}
