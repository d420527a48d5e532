package com.fenberex.module_setting.presenter;

import com.alibaba.fastjson.JSON;
import com.androidnetworking.error.ANError;
import com.fenberex.common.bean.BaseResponseBean;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.module_setting.api.SettingNetWork;
import com.fenberex.module_setting.contract.SaveUserInfoView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * 功能描述（description）：保存用户资料
 */
public class SaveUserInfoPresenter extends BasePresenter<SaveUserInfoView> {

    /**
     * 保存姓名
     *
     * @param userName
     */
    public
    void saveUserName(String userName) {
        // Each helper passes "" for every other field. SettingNetWork drops empty values, so only
        // the named fields are sent and changed.
        saveUserInfo(userName, "", "", "", "", "", "", "");
    }

    /**
     * 保存地区
     *
     * @param provinceId
     * @param cityId
     */
    public
    void saveRegion(String provinceId, String cityId) {
        saveUserInfo("", "", "", provinceId, cityId, "", "", "");
    }

    /**
     * 保存出生日期
     *
     * @param birthYear  出生年
     * @param birthMonth 出生月
     * @param birthDay   出生日
     */
    public
    void saveBirthDate(String birthYear, String birthMonth, String birthDay) {
        saveUserInfo("", "", "", "", "", birthYear, birthMonth, birthDay);
    }

    /**
     * 保存个人简介
     *
     * @param userIntro
     */
    public
    void saveIntro(String userIntro) {
        saveUserInfo("", userIntro, "", "", "", "", "", "");
    }

    /**
     * 保存性别
     *
     * @param gender 性别
     */
    public
    void saveGender(String gender) {
        saveUserInfo("", "", gender, "", "", "", "", "");
    }

    /**
     * 保存用户资料
     *
     * @param userName    用户名
     * @param userIntro   个人简介
     * @param gender      性别
     * @param provinceId  省份id
     * @param cityId      城市id
     * @param birthYear   出生年
     * @param birthMonth  出生月
     * @param birthDay    出生日
     */
    private
    void saveUserInfo(String userName, String userIntro, String gender, String provinceId, String cityId, String birthYear, String birthMonth, String birthDay) {
        // The response is parsed into BaseResponseBean without checking errorCode, so a refusal
        // from the server still reaches showSaveResult.
        Disposable addressDisposable = SettingNetWork.getInstance().saveUserInfo(userName, userIntro, gender, provinceId, cityId, birthYear, birthMonth, birthDay).flatMap(
                (Function<JSONObject, ObservableSource<BaseResponseBean>>) jsonObject -> toBaseResponse(jsonObject)).compose(toMain()).subscribe(
                (Consumer<BaseResponseBean>) this::onSaveSuccess, (Consumer<Throwable>) this::onSaveError);
        getCompositeDisposable().add(addressDisposable);
    }

    private
    static ObservableSource toBaseResponse(JSONObject jsonObject) throws Exception {
        // Parses the full response text, so errorCode and errorMsg stay in the bean for the view
        // to inspect.
        BaseResponseBean result = JSON.parseObject(jsonObject.toString(), BaseResponseBean.class);
        return Observable.just(result);
    }

    private
    void onSaveSuccess(BaseResponseBean result) throws Exception {
        // This presenter never shows the dialog it hides here.
        getmMvpView().hideLoadingDialog();
        getmMvpView().showSaveResult(result);
    }

    private
    void onSaveError(Throwable throwable) throws Exception {
        // Any failure that is not an ANError is wrapped in one, so every error is reported the
        // same way.
        handleApiError(throwable instanceof ANError ? (ANError) throwable : new ANError(throwable));
    }

}
