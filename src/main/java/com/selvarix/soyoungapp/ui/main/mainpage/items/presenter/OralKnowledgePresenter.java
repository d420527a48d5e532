/*
 * Loads one page of oral-knowledge articles for a tag and feeds the top tags, the article list and
 * a has-more flag to an OralKnowledgeView. A loading dialog is optional and controlled per call,
 * and the result is parsed from the raw JSON reply with Gson.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.presenter;

import com.google.gson.Gson;
import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.contract.OralKnowledgeView;
import com.selvarix.soyoungapp.ui.main.mainpage.items.model.OralKnowledgeBean;
import com.selvarix.soyoungapp.ui.main.mainpage.networkhelper.OralKnowledgeNetWorkHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.json.JSONObject;

public class OralKnowledgePresenter extends BasePresenter<OralKnowledgeView> {

    /**
     * Holds the flag from the most recent call. The callbacks read this field, not the parameter,
     * so an earlier request finishing after a newer call uses the newer call's flag.
     */
    private boolean isShowLoading;

    public void getOralKnowledgeList(final int page, final int knowledgeTagId, boolean isShowLoading){
        this.isShowLoading = isShowLoading;
        if (isShowLoading){
            showLoadingDialog();
        }

        // Both values are sent as decimal strings, so page 2 and tag 15 become "2" and "15".
        HashMap<String ,String > params = new HashMap<>();
        params.put("page",""+page);
        params.put("tag_id",""+knowledgeTagId);
        Disposable disposable = OralKnowledgeNetWorkHelper.getInstance().getOralKnowledgeList(params).flatMap(new Function<JSONObject, ObservableSource<OralKnowledgeBean>>() {

            @Override
            public ObservableSource<OralKnowledgeBean> apply(JSONObject jsonObject) throws Exception {
                // The whole reply is parsed, not only responseData, and there is no errorCode
                // check. A reply without responseData will fail when the callback reads it, which
                // takes the error path.
                OralKnowledgeBean bean = new Gson().fromJson(jsonObject.toString(),OralKnowledgeBean.class);
                return Observable.just(bean);
            }
        }).compose(toMain()).subscribe(new Consumer<OralKnowledgeBean>() {
            @Override
            public void accept(OralKnowledgeBean oralKnowledgeBean) throws Exception {
                if (isShowLoading){
                    hideLoadingDialog();
                }
                getmMvpView().topTagList(oralKnowledgeBean.getResponseData().getTop_tag());
                getmMvpView().oralKnowledgeList(oralKnowledgeBean.getResponseData().getList());
                // Only a value of exactly 1 means more pages. Any other value, such as 0, reports
                // no more.
                if (oralKnowledgeBean.getResponseData().getHas_more() == 1){
                    getmMvpView().hasMore(true);
                }else {
                    getmMvpView().hasMore(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (isShowLoading){
                    hideLoadingDialog();
                }
                // Every failure, including a parse failure or an exception thrown in the success
                // callback, shows the no-network state.
                getmMvpView().showNoNetWork();
            }
        });
        getCompositeDisposable().add(disposable);

    }
}
