/*
 * Fetches the member centre data and flattens it into an ordered list of typed rows for the view.
 * The first step turns a response with errorCode "0" into a MemberMyBean, or into an error
 * carrying errorMsg. The second step builds the rows. Rows are tagged 1 for user info, 2 for card
 * rights, 3 for quick functions and 4 for a row with no data, followed by one row tagged 5 per
 * FAQ. The view is then told of success with the rows, an empty result, or a load failure.
 */
package com.selvarix.soyoungapp.ui.my_center.card.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.my_center.card.constract.MemberMyView;
import com.selvarix.soyoungapp.ui.my_center.card.model.MemberMyBean;
import com.selvarix.soyoungapp.ui.my_center.card.model.MemberMyItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MemberMyPresenter extends BasePresenter<MemberMyView> {

    /**
     * Only delegates to the base presenter.
     */
    @Override
    public void onCreatePresenter(@Nullable Bundle savedState) {
        super.onCreatePresenter(savedState);
    }

    public void getMemberMyData() {

        Disposable disposable = AppNetWorkHelper.c().f()
                .a(new Function<JSONObject, ObservableSource<MemberMyBean>>() {
                    @Override
                    public ObservableSource<MemberMyBean> apply(JSONObject jsonObject) throws Exception {
                        String errorCode = jsonObject.getString("errorCode");
                        final String errorMsg = jsonObject.getString("errorMsg");
                        if ("0".equals(errorCode)) {
                            String responseData = jsonObject.getString("responseData");
                            MemberMyBean response = JSON.parseObject(responseData, MemberMyBean.class);
                            // When fastjson yields null for responseData, an empty bean is passed
                            // on so that the row-building step always gets an object.
                            if(response == null){
                                return Observable.just(new MemberMyBean());
                            }else {
                                return Observable.just(response);
                            }
                        } else {
                            return Observable.error(new Throwable(errorMsg));
                        }
                    }
                })
                .b(new Function<MemberMyBean, List<MemberMyItem>>() {
                    @Override
                    public List<MemberMyItem> apply(MemberMyBean memberMyBean) throws Exception {

                        // The add order fixes the row order, so the list always holds the four
                        // fixed rows before any FAQ rows.
                        List<MemberMyItem> list = new ArrayList<>();

                        // A new UserBean copies the avatar, the user name and the VIP expiry from
                        // the top-level bean into one payload for the header row.
                        MemberMyBean.UserBean mUserBean = new MemberMyBean.UserBean();
                        mUserBean.setAvatarBean(memberMyBean.getAvatar());
                        mUserBean.setUser_name(memberMyBean.getUser_name());
                        mUserBean.setVip_expire(memberMyBean.getVip_expire());
                        list.add(new MemberMyItem(1,0,mUserBean));

                        List<MemberMyBean.CardRightsBean> mCardRightsBean = memberMyBean.getCard_rights();
                        // The card rights list is added as it is, even when it is null.
                        list.add(new MemberMyItem(2,0,mCardRightsBean));

                        MemberMyBean.QuickFuncBean mQuickFuncBean = memberMyBean.getQuick_func();
                        list.add(new MemberMyItem(3,0,mQuickFuncBean));

                        // Row 4 carries a bare Object as its payload and has no data of its own.
                        list.add(new MemberMyItem(4,0,new Object()));

                        List<MemberMyBean.FaqsBean> mFaqsBean = memberMyBean.getFaqs();
                        // Expects getFaqs to return a list.
                        for (int i = 0; i < mFaqsBean.size(); i++) {
                            MemberMyBean.FaqsBean faqsBean = mFaqsBean.get(i);
                            // Only the final FAQ is flagged: with three FAQs, only index 2 gets
                            // setLast(true), and the earlier ones keep their parsed flag.
                            if(i == mFaqsBean.size() -1){
                                faqsBean.setLast(true);
                            }
                            list.add(new MemberMyItem(5,0,faqsBean));
                        }

                        return list;
                    }
                })
                .a(this.<List<MemberMyItem>>toMain())
                .a(new Consumer<List<MemberMyItem>>() {
                    @Override
                    public void accept(List<MemberMyItem> aBoolean) throws Exception {

                        if(aBoolean!=null&&aBoolean.size()!=0){
                            getmMvpView().showSuccess();
                            getmMvpView().notifyView(aBoolean);
                        }else{
                            getmMvpView().showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Any error, whether a server code or a parse failure, shows the
                        // load-failed state without a message.
                        getmMvpView().showLoadingFail();
                    }
                });

        getCompositeDisposable().add(disposable);
    }

}
