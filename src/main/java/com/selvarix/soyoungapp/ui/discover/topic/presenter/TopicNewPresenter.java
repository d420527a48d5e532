/*
 * Loads one tab of a topic's home feed, page by page, for a TopicNewView. getListData requests the
 * theme home with the topic, tab, target type and page index, then parses responseData into a
 * DiscoverTopicBaseBean. On page 0 that bean goes to the header before the accumulated list is
 * reset. mDataBeans keeps every feed entry since the last page-0 load and decides between the
 * empty and success states. Only the current page's entries go to notifyView, together with
 * has_more parsed as an integer.
 */
package com.selvarix.soyoungapp.ui.discover.topic.presenter;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.discover.topic.TopicNewContract;
import com.selvarix.soyoungapp.ui.discover.topic.model.DiscoverTopicBaseBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TopicNewPresenter extends BasePresenter<TopicNewContract.TopicNewView> {

    /**
     * Feed entries accumulated across pages. The list is cleared whenever a page-0 response
     * arrives.
     */
    private List<DiscoverMainModel.ResponseDataBean.DataBean> mDataBeans = new ArrayList<>();

    public void getListData(String topicId, final String tabId, String targetType, final int index){
        Disposable disposable = AppNetWorkHelper.getHelper()
                .getThemeHome(topicId, tabId, targetType, index)
                .flatMap(new Function<JSONObject, ObservableSource<DiscoverTopicBaseBean>>() {
                    @Override
                    public ObservableSource<DiscoverTopicBaseBean> apply(JSONObject object) throws Exception {
                        String errorCode = object.getString("errorCode");
                        String msg = object.getString("errorMsg");
                        // A nonzero errorCode becomes an error carrying errorMsg, which ends in
                        // showLoadingFail below rather than showing the message.
                        if("0".equals(errorCode)){
                            String data = object.getString("responseData");
                            DiscoverTopicBaseBean responseData = JSON.parseObject(data, DiscoverTopicBaseBean.class);
                            // A null parse result is replaced by an empty bean, so the consumer
                            // receives an object instead of null.
                            if (responseData == null){
                                responseData = new DiscoverTopicBaseBean();
                            }
                            return Observable.just(responseData);
                        }
                        return Observable.error(new Throwable(msg));
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<DiscoverTopicBaseBean>() {
                    @Override
                    public void accept(DiscoverTopicBaseBean object) throws Exception {
                        // The loading dialog is hidden before any branch, so it closes on every
                        // response that reaches this consumer.
                        getmMvpView().hideLoadingDialog();
                        if (object != null){
                            //顶部数据
                            if (index == 0){
                                // The header is refreshed from the whole bean only on the first
                                // page.
                                getmMvpView().notifyHeadView(object);
                            }

                            List<DiscoverMainModel.ResponseDataBean.DataBean> list = object.list;
                            // A missing list is treated as an empty page, so addAll and the size
                            // check still run.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            if(index == 0){
                                mDataBeans.clear();
                            }
                            mDataBeans.addAll(list);

                            // This checks the accumulated size, not the page size. If page 0
                            // returns 0 entries, the view shows the empty state. If page 2 returns
                            // 0 entries after page 1 returned 10, mDataBeans holds 10 and the view
                            // gets success with an empty page list.
                            if(mDataBeans.size() == 0){
                                getmMvpView().showEmpty();
                                // has_more arrives as a string and is converted to an int for the
                                // view.
                                getmMvpView().notifyView(new ArrayList<DiscoverMainModel.ResponseDataBean.DataBean>(), Integer.parseInt(object.has_more), false);
                            } else {
                                getmMvpView().showSuccess();
                                getmMvpView().notifyView(list, Integer.parseInt(object.has_more), true);
                            }
                        } else {
                            getmMvpView().showEmpty();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the view gets an empty list, 0 for has_more and false.
                        getmMvpView().showLoadingFail();
                        getmMvpView().notifyView(new ArrayList<DiscoverMainModel.ResponseDataBean.DataBean>(), 0, false);
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
