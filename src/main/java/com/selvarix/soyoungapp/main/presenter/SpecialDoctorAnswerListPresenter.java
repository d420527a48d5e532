/*
 * Loads one page of doctor answers for a menu and sort order, unwraps the response envelope into a
 * model, and merges the page into a list the presenter keeps between calls. When errorCode is "0"
 * the responseData string is parsed, and any other code becomes an error carrying errorMsg. On
 * success the empty or success state is chosen from the accumulated list, and the view gets only
 * the new page. On failure the load-fail state is shown and the view gets empty lists with
 * has-more 0. Each subscription is added to the composite disposable.
 */
package com.selvarix.soyoungapp.main.presenter;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.module_ask.bean.ListBean;
import com.selvarix.soyoungapp.model.DoctorAnswerListModel;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpecialDoctorAnswerListPresenter extends BasePresenter<SpecialDoctorAnswerListView> {

    /**
     * Holds every page received since the last page-0 request; it only decides between the empty
     * and success states, while the view receives just the latest page.
     */
    private List<ListBean> answerList = new ArrayList<>();


    /**
     * PageNum 0 starts over, so the accumulated list is cleared before the page is appended. The
     * page size is fixed at 20 in the request.
     */
    public void loadAnswers(final int PageNum, String menuId, String sort) {
        Disposable disposable = AppNetWorkHelper.getHelper().getDoctorQaList(PageNum, menuId, sort, "20")
                .flatMap(new Function<JSONObject, ObservableSource<DoctorAnswerListModel>>() {
                    @Override
                    public ObservableSource<DoctorAnswerListModel> apply(JSONObject jsonObject) throws Exception {
                        String errorCode = jsonObject.getString("errorCode");
                        String errorMsg = jsonObject.getString("errorMsg");
                        if ("0".equals(errorCode)) {
                            String responseData = jsonObject.getString("responseData");
                            DoctorAnswerListModel result = JSON.parseObject(responseData, DoctorAnswerListModel.class);
                            // A null parse result, such as from an empty responseData, becomes an
                            // empty model, so the consumer still runs and can show the empty
                            // state.
                            if (result == null) {
                                result = new DoctorAnswerListModel();
                            }
                            return Observable.just(result);
                        } else {
                            return Observable.error(new Throwable(errorMsg));
                        }
                    }
                })
                .compose(this.<DoctorAnswerListModel>toMain())
                .subscribe(new Consumer<DoctorAnswerListModel>() {
                    @Override
                    public void accept(DoctorAnswerListModel model) throws Exception {
                        List<ListBean> newAnswerList = model.list;
                        if (newAnswerList == null) {
                            newAnswerList = new ArrayList<>();
                        }
                        if (PageNum == 0) {
                            answerList.clear();
                        }
                        answerList.addAll(newAnswerList);
                        // The check uses the accumulated count, so an empty later page keeps the
                        // success state: 20 items from page 0 plus 0 from page 1 leaves 20 and
                        // shows success.
                        if (answerList.size() == 0) {
                            showEmpty();
                        } else {
                            showSuccess();
                        }
                        getmMvpView().showAnswerList(model.menuid_info, newAnswerList, model.has_more);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLoadingFail();
                        getmMvpView().showAnswerList(new ArrayList<DoctorAnswerListModel.menuIdInfo>(), new ArrayList<ListBean>(),0);
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
