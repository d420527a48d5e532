/*
 * Loads one page of a user's follow list from the network, turns the JSON envelope into an
 * OnlineUser page and reports it to FansView. It keeps every row received since the last page-0
 * request so it can choose between the empty page and the success page, while the view receives
 * only the newest page. Each subscription is added to the base presenter's composite disposable.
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

public class FansPresenter extends BasePresenter<FansView> {

    /**
     * Index of the latest request. The success callback reads this field when it runs, so it sees
     * the most recent call's index rather than the index that request was made with.
     */
    private int mIndex;
    /**
     * Running total of rows since the last page 0, used only for the empty check.
     */
    private List<User_info> mUserInfos = new ArrayList<>();

    public void getListData(boolean isRefresh, int index, String uid, String flag) {
        // Uses a page size of "20".
        getListData(isRefresh, index, uid, flag, "20");
    }

    public void getListData(boolean isRefresh, int index, String uid, String flag, String pageSize) {
        this.mIndex = index;
        Disposable disposable =
                AppNetWorkHelper.getHelper().getFollowUserList(isRefresh, index, uid, flag, pageSize).flatMap(new Function<JSONObject, ObservableSource<OnlineUser>>() {
                    @Override
                    public ObservableSource<OnlineUser> apply(JSONObject jsonObject) throws Exception {
                        String errorCode = jsonObject.getString("errorCode");
                        String errorMsg = jsonObject.getString("errorMsg");
                        // Only errorCode "0" counts as success; any other code becomes an error
                        // carrying errorMsg and goes to the failure consumer below. A missing
                        // responseData yields an empty OnlineUser, so the success path still gets
                        // an object.
                        if ("0".equals(errorCode)) {
                            OnlineUser page = JSON.parseObject(jsonObject.getString("responseData"), OnlineUser.class);
                            return Observable.just(page == null ? new OnlineUser() : page);
                        } else {
                            return Observable.error(new Throwable(errorMsg));
                        }
                    }
                }).compose(this.<OnlineUser>toMain()).subscribe(new Consumer<OnlineUser>() {
                    @Override
                    public void accept(OnlineUser onlineUser) throws Exception {
                        List<User_info> userInfo = onlineUser.getUser_info();
                        if (userInfo == null) userInfo = new ArrayList<>();
                        if (mIndex == 0) mUserInfos.clear();
                        mUserInfos.addAll(userInfo);
                        // Empty is judged on the running total: a first page with 0 rows shows the
                        // empty page, but an empty page 2 after 20 rows still shows success.
                        if (mUserInfos.size() == 0) {//没有数据
                            getmMvpView().showEmpty();
                        } else {
                            showSuccess();
                        }
                        getmMvpView().notifyView(userInfo, onlineUser.getHas_more());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Shows the load-fail page and sends an empty page with hasMore 0, so the
                        // view stops its refresh animations and disables load-more.
                        getmMvpView().showLoadingFail();
                        getmMvpView().notifyView(new ArrayList<>(), 0);
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
