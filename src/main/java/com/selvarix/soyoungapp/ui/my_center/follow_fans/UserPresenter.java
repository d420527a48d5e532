/*
 * Loads a paged follow user list over the network and hands each page to a UserView. The JSON
 * reply must carry errorCode "0"; its responseData is then parsed into an OnlineUser. On the main
 * thread the page is merged into a running list, and that list decides between the empty and
 * success states before the view gets the new page and its has_more flag. Each subscription is
 * added to the presenter's composite disposable.
 */
package com.selvarix.soyoungapp.ui.my_center.follow_fans;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.component_data.entity.User_info;
import com.selvarix.soyoungapp.model.OnlineUser;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserPresenter extends BasePresenter<UserView> {


    /**
     * Holds every user received since the last call with index 0, and is used only to tell whether
     * anything at all has loaded.
     */
    private List<User_info> mUserInfos = new ArrayList<>();
    private int mIndex;
    private int test;
    public void getListData(boolean isDoc, final int index, String type, String uid) {
        // Same as the five-argument form with a page size of "20".
        getListData(isDoc,index,type,uid,"20");
    }

    public void getListData(boolean isDoc, final int index, String type, String uid,String size) {
        // Read back when the reply arrives, so if two calls overlap, the index of the later call
        // decides whether the list is cleared.
        mIndex = index;
        Disposable mDis = AppNetWorkHelper.getHelper().getFollowUserList(isDoc, index, type, uid, size)
                .flatMap(new Function<JSONObject, ObservableSource<OnlineUser>>() {
                    @Override
                    public ObservableSource<OnlineUser> apply(JSONObject jsonObject) throws Exception {
                        // getString throws if a key is absent; inside flatMap that exception
                        // reaches the error consumer just like a failed request.
                        String errorCode = jsonObject.getString("errorCode");
                        String errorMsg = jsonObject.getString("errorMsg");

                        if ("0".equals(errorCode)) {
                            OnlineUser user = JSON.parseObject(jsonObject.getString("responseData"), OnlineUser.class);

                            return Observable.just(user == null ? new OnlineUser() : user);
                        } else {
                            return Observable.error(new Throwable(errorMsg));
                        }
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<OnlineUser>() {
                    @Override
                    public void accept(OnlineUser user) throws Exception {
                        List<User_info> userInfos = user.getUser_info();

                        if (userInfos == null)
                            userInfos = new ArrayList<>();
                        // Index 0 starts over. Example: replies of 20, 20 and 0 users, for index 0
                        // and then two other indexes, leave 40 stored. The third reply still shows
                        // success while the view gets an empty page.
                        if (mIndex == 0)
                            mUserInfos.clear();
                        mUserInfos.addAll(userInfos);
                        if (mUserInfos.size() == 0) {
                            getmMvpView().showEmpty();
                        } else showSuccess();
                        getmMvpView().notifyView(userInfos, user.getHas_more());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getmMvpView().showLoadingFail();
                        // A failure still reports an empty page with has_more 0.
                        getmMvpView().notifyView(new ArrayList<User_info>(), 0);
                    }
                });
        getCompositeDisposable().add(mDis);
    }


}
