/*
 * Loads pages of followed topics and changes the follow state of one topic, reporting both results
 * to TopicView. getListData unwraps the JSON envelope into a TopicPage, keeps a running total
 * since the last page 0 to choose the empty or success page, and sends the newest page to the
 * view. getFollowTopicStatus sends a follow or unfollow request, updates the item in place on
 * success and asks the view to redraw that row. Each subscription is added to the base presenter's
 * composite disposable.
 */
package com.selvarix.soyoungapp.ui.my_center.follow_fans;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TopicPresenter extends BasePresenter<TopicView> {

    /**
     * Index of the latest list request. It is read when a response arrives, so it holds the most
     * recent call's value.
     */
    private int mIndex;
    /**
     * Topics received since the last page 0; only its size is used.
     */
    private List<TopicItem> mTopicItems = new ArrayList<>();

    public void getListData(boolean isRefresh, int index, String uid, String flag) {
        // Uses a page size of "20".
        getListData(isRefresh, index, uid, flag, "20");
    }

    public void getListData(boolean isRefresh, int index, String uid, String flag, String pageSize) {
        this.mIndex = index;
        Disposable disposable =
                AppNetWorkHelper.getHelper().getFollowThemeList(isRefresh, index, uid, flag, pageSize).flatMap(new Function<JSONObject, ObservableSource<TopicPage>>() {
                    @Override
                    public ObservableSource<TopicPage> apply(JSONObject jsonObject) throws Exception {
                        String errorCode = jsonObject.getString("errorCode");
                        String errorMsg = jsonObject.getString("errorMsg");
                        // errorCode "0" is success; any other code becomes an error carrying
                        // errorMsg and reaches the failure consumer. A null parse result becomes
                        // an empty TopicPage.
                        if ("0".equals(errorCode)) {
                            TopicPage page = JSON.parseObject(jsonObject.getString("responseData"), TopicPage.class);
                            return Observable.just(page == null ? new TopicPage() : page);
                        } else {
                            return Observable.error(new Throwable(errorMsg));
                        }
                    }
                }).compose(this.<TopicPage>toMain()).subscribe(new Consumer<TopicPage>() {
                    @Override
                    public void accept(TopicPage onlineUser) throws Exception {
                        List<TopicItem> userInfo = onlineUser.getList();
                        if (userInfo == null) userInfo = new ArrayList<>();
                        if (mIndex == 0) mTopicItems.clear();
                        mTopicItems.addAll(userInfo);
                        // Judged on the running total, so an empty later page does not show the
                        // empty page once earlier pages had rows.
                        if (mTopicItems.size() == 0) {//没有数据
                            getmMvpView().showEmpty();
                        } else {
                            showSuccess();
                        }
                        getmMvpView().notifyView(userInfo, onlineUser.getHas_more());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure shows the load-fail page and sends an empty page with hasMore
                        // 0, which ends the refresh animations and turns off load-more.
                        getmMvpView().showLoadingFail();
                        getmMvpView().notifyView(new ArrayList<>(), 0);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    public void getFollowTopicStatus(TopicItem topicItem, final String flag, final int position) {
        // Sends the topic's id as the uid parameter and flag as the follow value. A missing id or
        // flag returns with no request and no message.
        String uid = topicItem.getId();
        String isFollow = flag;
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(isFollow)) {
            return;
        }
        Disposable disposable = AppNetWorkHelper.getHelper().getUserFollowTheme(uid, isFollow)
                .flatMap(new Function<JSONObject, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(JSONObject jsonObject) throws Exception {
                        // Keeps only the error code from the response.
                        return Observable.just(jsonObject.getString("errorCode"));
                    }
                }).compose(this.<String>toMain())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String errorCode) throws Exception {
                        // On code "0" the item's is_follow is set to flag in place and its row is
                        // redrawn. A flag of "1" then shows the follow message, and any other
                        // value shows the unfollow message. Any other code, or a failed request,
                        // shows the operation-failed message and leaves the item unchanged.
                        if ("0".equals(errorCode)) {
                            topicItem.setIs_follow(flag);
                            getmMvpView().notifyView(position);
                            getmMvpView().showMessage("1".equals(flag) ? R.string.follow_msg_succeed : R.string.cancelfollow_msg_succeed);
                        } else {
                            getmMvpView().showMessage(R.string.control_fail);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getmMvpView().showMessage(R.string.control_fail);
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
