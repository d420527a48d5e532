/*
 * Sends a follow or unfollow request for one topic and reports the outcome to a
 * DiscoverTopicContract.View. The JSON reply is reduced to an (errorCode, errorMsg) pair and
 * delivered on the main thread through toMain(). The subscription joins the base presenter's
 * composite disposable so it ends with the view.
 */
package com.selvarix.soyoungapp.ui.discover.topic.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.discover.topic.DiscoverTopicContract;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class DiscoverTopicPresenter extends BasePresenter<DiscoverTopicContract.View> {
    /**
     * 提交关注请求
     * @param attentionState    "1"-关注 其他-取消关注
     */
    public void attention(String topicId, final String attentionState){
        // If either value is empty, no request is made and the view receives no callback.
        if(TextUtils.isEmpty(topicId) || TextUtils.isEmpty(attentionState)){
            return;
        }
        Disposable disposable = AppNetWorkHelper.getHelper()
                .getUserFollowTheme(topicId, attentionState)
                .flatMap(new Function<JSONObject, ObservableSource<Pair>>() {
                    @Override
                    public ObservableSource<Pair> apply(JSONObject object) throws Exception {
                        // A missing errorCode or errorMsg makes getString throw, which lands in
                        // the control_fail handler instead of the server-message branch.
                        String errorCode = object.getString("errorCode");
                        String errorMessage = object.getString("errorMsg");
                        return Observable.just(new Pair(errorCode, errorMessage));
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<Pair>() {
                    @Override
                    public void accept(Pair object) throws Exception {
                        // Only errorCode "0" counts as success. The view gets back the same state
                        // string it requested, and "1" picks the follow message while any other
                        // value picks the unfollow message.
                        if("0".equals(object.first)){
                            getmMvpView().attentionResponse(attentionState);
                            getmMvpView().showMessage("1".equals(attentionState) ? R.string.follow_msg_succeed : R.string.cancelfollow_msg_succeed);
                        } else {
                            // On a nonzero code, the server's errorMsg is shown as it is.
                            getmMvpView().showMessage((String) object.second);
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
