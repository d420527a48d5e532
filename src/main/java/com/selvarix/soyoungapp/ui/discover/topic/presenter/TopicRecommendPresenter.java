/*
 * Loads the recommended-topics plaza, page by page, for a TopicRecommendView. It calls the same
 * plaza list endpoint as TopicFollowPresenter but with 1 instead of 2 as the second argument. Each
 * response is parsed into a TopicRecommendPage. Page 0 resets the accumulated mTopicItems and
 * refreshes the header from collect_list. The accumulated size chooses between the empty and
 * success states, and only the current page's items go to notifyView.
 */
package com.selvarix.soyoungapp.ui.discover.topic.presenter;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.discover.topic.TopicRecommendContract;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicRecommendItem;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicRecommendPage;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TopicRecommendPresenter extends BasePresenter<TopicRecommendContract.TopicRecommendView> {

    /**
     * Topics gathered since the last page-0 response. The list is used only for the empty check.
     */
    private List<TopicRecommendItem> mTopicItems = new ArrayList<>();

    public void getListData(final int index){
        Disposable disposable = AppNetWorkHelper.getHelper()
                .getPlazaList(index, 1, 20)
                .flatMap(new Function<JSONObject, ObservableSource<TopicRecommendPage>>() {
                    @Override
                    public ObservableSource<TopicRecommendPage> apply(JSONObject object) throws Exception {
                        String errorCode = object.getString("errorCode");
                        String msg = object.getString("errorMsg");
                        // A nonzero errorCode becomes an error carrying errorMsg, which ends in
                        // showLoadingFail instead of showing the message.
                        if("0".equals(errorCode)){
                            String data = object.getString("responseData");
                            TopicRecommendPage responseData = JSON.parseObject(data, TopicRecommendPage.class);
                            // A null parse result is replaced with an empty page, so the consumer
                            // can call getList without a null page.
                            if (responseData == null){
                                responseData = new TopicRecommendPage();
                            }
                            return Observable.just(responseData);
                        }
                        return Observable.error(new Throwable(msg));
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<TopicRecommendPage>() {
                    @Override
                    public void accept(TopicRecommendPage object) throws Exception {
                        List<TopicRecommendItem> list = object.getList();
                        // A missing list is treated as an empty page, so the size check still
                        // runs.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Only the first page clears the accumulated topics and rebuilds the
                        // header from collect_list.
                        if(index == 0){
                            mTopicItems.clear();
                            getmMvpView().notifyHeadView(object.getCollect_list());
                        }
                        mTopicItems.addAll(list);
                        // In the empty case, has_more is passed as 1 together with false. In the
                        // other case the server's has_more goes with the current page only. For
                        // example, page 1 returning 20 items after page 0 returned 20 leaves 40
                        // accumulated but sends just those 20.
                        if(mTopicItems.size() == 0){
                            getmMvpView().showEmpty();
                            getmMvpView().notifyView(new ArrayList<TopicRecommendItem>(), 1, false);
                        } else {
                            showSuccess();
                            getmMvpView().notifyView(list, object.getHas_more(), true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure reports 0 for has_more, with an empty list and false.
                        getmMvpView().showLoadingFail();
                        getmMvpView().notifyView(new ArrayList<TopicRecommendItem>(), 0, false);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

}
