/*
 * Drives a paged list of followed and recommended topics, plus the follow toggle on each row, for
 * a TopicFollowView. getListData requests page index from the plaza list and records has_more into
 * mHasMore. It then flattens the followed list and the recommendation list into typed
 * TopicFollowItem rows. mTopicItems collects rows across pages and is reset when index is 0, but
 * notifyView receives only the current page's rows. getFollowTopicStatus updates one row's item in
 * place and asks the view to redraw that position.
 */
package com.selvarix.soyoungapp.ui.discover.topic.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.discover.topic.TopicFollowContract;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicFollowItem;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicFollowPage;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicRecommendItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TopicFollowPresenter extends BasePresenter<TopicFollowContract.TopicFollowView> {
    /**
     * Last has_more value from the server. It is written in the flatMap step and read by both
     * consumers, so a failed request passes on the previous page's value, or 0 before any success.
     */
    private int mHasMore;
    /**
     * Every row loaded since the last index-0 response. It is used only to choose between the
     * empty and success states.
     */
    private List<TopicFollowItem> mTopicItems = new ArrayList<>();

    /**
     * 提交 关注、取消关注 动作
     * @param item  当前列表item
     * @param type  "1"-关注，其他-取消
     * @param position  当前列表位置
     */
    public void getFollowTopicStatus(final TopicRecommendItem item, final String type, final int position){
        String topicId = item.getTheme_id();
        // An empty theme id or type returns before any request, and the user sees no message.
        if(TextUtils.isEmpty(topicId) || TextUtils.isEmpty(type)){
            return;
        }
        Disposable followDisposable = AppNetWorkHelper.getHelper()
                .getUserFollowTheme(topicId, type)
                .flatMap(new Function<JSONObject, ObservableSource<Pair>>() {
                    @Override
                    public ObservableSource<Pair> apply(JSONObject object) throws Exception {
                        // A missing errorCode or errorMsg makes getString throw, which shows
                        // control_fail instead of a server message.
                        String errorCode = object.getString("errorCode");
                        String errorMessage = object.getString("errorMsg");
                        return Observable.just(new Pair(errorCode, errorMessage));
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<Pair>() {
                    @Override
                    public void accept(Pair pair) throws Exception {
                        if("0".equals(pair.first)) {
                            // Because the shared item is changed in place, the list holding it
                            // shows the new follow state as soon as notifyView(position) redraws
                            // the row.
                            item.setIs_follow(type);
                            getmMvpView().notifyView(position);
                            getmMvpView().showMessage("1".equals(type) ? R.string.follow_msg_succeed : R.string.cancelfollow_msg_succeed);
                        } else {
                            getmMvpView().showMessage((String) pair.second);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getmMvpView().showMessage(R.string.control_fail);
                    }
                });
        getCompositeDisposable().add(followDisposable);
    }

    public void getListData(final int index) {
        Disposable disposable = AppNetWorkHelper.getHelper()
                .getPlazaList(index, 2, 20)
                .flatMap(new Function<JSONObject, ObservableSource<TopicFollowPage>>() {
                    @Override
                    public ObservableSource<TopicFollowPage> apply(JSONObject jsonObject) throws Exception {
                        String errorCode = jsonObject.getString("errorCode");
                        String msg = jsonObject.getString("errorMsg");
                        // Any code other than "0" becomes an error carrying errorMsg, so the user
                        // sees the loading-failure state and not the server text.
                        if("0".equals(errorCode)){
                            String data = jsonObject.getString("responseData");
                            TopicFollowPage responseData = JSON.parseObject(data, TopicFollowPage.class);
                            // A null parse result is replaced with an empty page, so the consumer
                            // can read its lists without a null page object.
                            if (responseData == null){
                                responseData = new TopicFollowPage();
                            }
                            // mHasMore is set here in the mapping step and read later in the
                            // consumer on the main thread.
                            mHasMore = responseData.getHas_more();
                            return Observable.just(responseData);
                        }
                        return Observable.error(new Throwable(msg));
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<TopicFollowPage>() {
                    @Override
                    public void accept(TopicFollowPage data) throws Exception {
                        List<TopicFollowItem> topicItems = new ArrayList<>();
                        List<TopicRecommendItem> followList = data.getFollow_list();
                        // Followed topics become FOLLOW rows. On the first page with none, a
                        // single FOLLOW_EMPTY placeholder takes their place, while later pages
                        // with none add nothing.
                        if (followList != null && followList.size() > 0) {
                            for (TopicRecommendItem item : followList) {
                                topicItems.add(new TopicFollowItem(TopicFollowItem.FOLLOW, item));
                            }
                        }else if(index == 0){
                            TopicFollowItem emptyItem = new TopicFollowItem(TopicFollowItem.FOLLOW_EMPTY, null);
                            topicItems.add(emptyItem);
                        }

                        List<TopicRecommendItem> recommendList = data.getFor_you_commend();
                        if (recommendList != null && recommendList.size() > 0) {
                            // The TEXT row goes before the recommendations and appears only on the
                            // first page. For example, page 0 with 2 followed and 3 recommended
                            // topics gives FOLLOW, FOLLOW, TEXT and three RECOMMEND rows, 6 in
                            // all.
                            if (index == 0) {
                                topicItems.add(new TopicFollowItem(TopicFollowItem.TEXT, null));
                            }
                            for (TopicRecommendItem item : recommendList) {
                                topicItems.add(new TopicFollowItem(TopicFollowItem.RECOMMEND, item));
                            }
                        }

                        // Clearing before addAll makes a page-0 request act as a refresh. The
                        // header is rebuilt from collect_list only on that page.
                        if (index == 0) {
                            mTopicItems.clear();
                            getmMvpView().notifyHeadView(data.getCollect_list());
                        }

                        mTopicItems.addAll(topicItems);

                        // Page 0 always adds at least the FOLLOW_EMPTY row. So this list can be
                        // empty only when no page-0 rows have been collected.
                        if (mTopicItems.size() == 0) {
                            getmMvpView().showEmpty();
                            getmMvpView().notifyView(new ArrayList<TopicFollowItem>(), mHasMore, false);
                        } else {
                            showSuccess();
                            // Only this page's rows are passed, with true marking a successful
                            // load.
                            getmMvpView().notifyView(topicItems, mHasMore, true);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The view gets an empty list, the last known mHasMore and false to mark
                        // the failed load.
                        getmMvpView().showLoadingFail();
                        getmMvpView().notifyView(new ArrayList<TopicFollowItem>(), mHasMore, false);
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
