/*
 * Loads the user's membership page and flattens it into one list of rows for the view. The flatMap
 * step unwraps the response envelope into a MemberMyBean. The map step lays out the header,
 * rights, quick-function, FAQ-title and per-FAQ rows in that order. The subscriber hands the list
 * to showItems after showSuccess, and any error, including a non-"0" errorCode, ends in
 * showLoadingFail.
 */
package com.fenberex.module_vipcard.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.module_vipcard.constract.MemberMyView;
import com.fenberex.module_vipcard.model.MemberMyBean;
import com.fenberex.module_vipcard.model.MemberMyItem;
import com.fenberex.module_vipcard.network.VipCardNetWorkHeloer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MemberMyPresenter extends BasePresenter<MemberMyView> {

    public void loadMyCard() {
        Disposable disposable = VipCardNetWorkHeloer.getInstance().getMyVip()
                .flatMap(new Function<JSONObject, ObservableSource<MemberMyBean>>() {

                    @Override
                    public ObservableSource<MemberMyBean> apply(JSONObject jsonObject) throws Exception {

                        String errorCode = jsonObject.getString("errorCode");
                        String errorMsg = jsonObject.getString("errorMsg");

                        if ("0".equals(errorCode)) {
                            String responseData = jsonObject.getString("responseData");
                            MemberMyBean bean = JSON.parseObject(responseData, MemberMyBean.class);
                            // A null parse result is replaced by an empty MemberMyBean, since
                            // Observable.just rejects null in RxJava 2.
                            return Observable.just(null == bean ? new MemberMyBean() : bean);
                        }
                        // Any code other than "0" becomes an error carrying errorMsg; the error
                        // consumer shows the load-failure state without using that message.
                        return Observable.error(new Throwable(errorMsg));
                    }
                }).map(new Function<MemberMyBean, List<MemberMyItem>>() {
                    @Override
                    public List<MemberMyItem> apply(MemberMyBean data) throws Exception {
                        List<MemberMyItem> items = new ArrayList<>();
                        //用户信息
                        MemberMyBean.UserBean myBean = new MemberMyBean.UserBean();
                        myBean.setAvatarBean(data.getAvatar());
                        myBean.setUser_name(data.getUser_name());
                        myBean.setVip_expire(data.getVip_expire());
                        // The first constructor argument numbers the rows 1 through 5 in the order
                        // built below. The header row carries a UserBean assembled from the
                        // avatar, user name and expiry fields of the response bean.
                        items.add(new MemberMyItem(1, 0, myBean));
                        //会员权益
                        items.add(new MemberMyItem(2, 0, data.getCard_rights()));
                        //快捷功能
                        items.add(new MemberMyItem(3, 0, data.getQuick_func()));
                        //常见问题
                        items.add(new MemberMyItem(4, 0, new Object()));

                        // faqs must be non-null here: a null list throws when size() is called,
                        // sending the request to showLoadingFail.
                        List<MemberMyBean.FaqsBean> faqs = data.getFaqs();
                        for (int i = 0; i < faqs.size(); i++) {
                            MemberMyBean.FaqsBean faqsBean = faqs.get(i);
                            // Only the final FAQ is flagged as last. With three FAQs, indices 0 to
                            // 2 each become a row with first argument 5 and only index 2 gets
                            // setLast(true), giving seven rows in total.
                            if (i == faqs.size() - 1) {
                                faqsBean.setLast(true);
                            }
                            items.add(new MemberMyItem(5, 0, faqsBean));
                        }
                        return items;
                    }
                }).compose(BasePresenter.toMain()).subscribe(new Consumer<List<MemberMyItem>>() {
                    @Override
                    public void accept(List<MemberMyItem> MenuModels) throws Exception {
                        handleItems(MenuModels);
                    }

                    private void handleItems(List<MemberMyItem> menus) throws Exception {
                        if (null == menus || menus.size() == 0) {
                            getmMvpView().showEmpty();
                            return;
                        }
                        getmMvpView().showSuccess();
                        getmMvpView().showItems(menus);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                        getmMvpView().showLoadingFail();
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    @Override
    public void onCreatePresenter(@Nullable Bundle saveInstanceState) {
        super.onCreatePresenter(saveInstanceState);
    }
}
