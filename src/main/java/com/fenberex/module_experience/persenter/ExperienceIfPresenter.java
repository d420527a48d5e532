/*
 * Submits a phone number for a free activity and maps the reply to the view. It calls showData
 * with the number on full success, onError with the server message otherwise, and showNoNetWork
 * when the request itself fails.
 */
package com.fenberex.module_experience.persenter;

import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.module_experience.model.ExperienceModel;
import com.fenberex.module_experience.view.ExperienceView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ExperienceIfPresenter  extends BasePresenter<ExperienceView> {

    public void commitPhone(String mobile,String free_activity_id) {
        Disposable experience = ExperienceNetWorkHelper.getInstance().commitPhone(mobile,free_activity_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExperienceModel>() {
                    @Override
                    public void accept(ExperienceModel experienceModel) {
                        // Success has two levels: errorCode "0" means the request was handled, and
                        // only then does responseData.code 1 mean the submission passed. Each
                        // level has its own message.
                        if ("0".equals(experienceModel.errorCode)) {//正确返回值
                            if(experienceModel.responseData.code==1){
                                getmMvpView().showData(mobile);
                            }else {
                                getmMvpView().onError(experienceModel.responseData.msg);
                            }
                        }else {
                            getmMvpView().onError(experienceModel.errorMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Any thrown error, whether from the network or from parsing, is reported
                        // to the view as no network.
                        e.printStackTrace();
                        getmMvpView().showNoNetWork();
                    }
                });

        getCompositeDisposable().add(experience);


    }
}
