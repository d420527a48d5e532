/*
 * Loads a topic's collection data and toggles the follow state of one topic row, reporting both to
 * a TopicCollectView. Each method builds an RxJava chain from an AppNetWorkHelper request and maps
 * the raw JSONObject into a model or an (errorCode, errorMsg) pair. It then switches to the main
 * thread through toMain() and registers the subscription with the base presenter's composite
 * disposable. getData turns a nonzero error code into an empty model rather than an error.
 * getFollowTopicStatus changes the passed item in place before telling the view which position to
 * redraw.
 */
package com.selvarix.soyoungapp.ui.discover.topic.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.androidnetworking.error.ANError;
import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.discover.topic.TopicCollectView;
import com.selvarix.soyoungapp.ui.discover.topic.model.DiscoverTopicCollectModel;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicRecommendItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class DiscoverTopicCollectPresenter extends BasePresenter<TopicCollectView> {

    /**
     * 获取数据
     * @param topicId
     */
    public void getData(String topicId){
        Disposable disposable = AppNetWorkHelper.getHelper()
                .getThemeCollect(topicId)
                .flatMap((Function<JSONObject, ObservableSource<DiscoverTopicCollectModel>>) object -> {
                    // optString returns an empty string when errorCode is missing, so that case is
                    // not an exception. Any code other than "0" skips parsing, so errorCode "5"
                    // still reaches showData, with a default-constructed model.
                    String errorCode = object.optString("errorCode");
                    DiscoverTopicCollectModel responseData = new DiscoverTopicCollectModel();
                    if("0".equals(errorCode)) {
                        // getJSONObject throws when responseData is absent, which routes the chain
                        // to the error consumer below.
                        responseData = JSON.parseObject(object.getJSONObject("responseData").toString(), DiscoverTopicCollectModel.class);
                    }
                    return Observable.just(responseData);
                })
                .compose(toMain())
                .subscribe(model -> {
                    getmMvpView().hideLoadingDialog();
                    getmMvpView().showData(model);
                }, throwable -> {
                    // On a network or parse failure the view still gets showData, but with null,
                    // so it must accept a null model. The throwable then goes to handleApiError.
                    getmMvpView().hideLoadingDialog();
                    getmMvpView().showData(null);
                    handleApiError(throwable);
                });
        // Registering the disposable lets the base presenter cancel the request together with the
        // view.
        getCompositeDisposable().add(disposable);
    }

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
                        // getString throws if errorCode or errorMsg is missing, which ends in the
                        // control_fail message rather than a server message.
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
                            // The item is updated in place with the requested type, so the row at
                            // position shows the new state once notifyView redraws it. Type "1"
                            // selects the follow message and any other value selects the unfollow
                            // message.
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

}
