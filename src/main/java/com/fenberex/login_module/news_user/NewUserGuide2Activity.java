/*
 * Lists recommended users, lets the user toggle which to follow, then submits a follow request and
 * closes the login flow. A successful fetch refills the users list the adapter also holds, and
 * resets uids to every fetched uid joined by commas, so an untouched list sends all listed uids.
 * Each toggle in the adapter rebuilds the string from the checked rows and hands it back through
 * onUidsChanged, which replaces uids. The next button calls submit, whose success and error paths
 * both post a login event and a "close_login" message, finish RegisterPhoneActivity and close this
 * screen.
 */
package com.fenberex.login_module.news_user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.bean.AppManager;
import com.fenberex.common.bean.BaseEventMessage;
import com.fenberex.common.bean.GeekListModel;
import com.fenberex.common.bean.User_info;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.login_module.R;
import com.fenberex.login_module.api.LoginNetWorkHelper;
import com.fenberex.login_module.register.RegisterPhoneActivity;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NewUserGuide2Activity extends BaseActivity implements NewUserGuideDarenAdapter.FocusOnListener {
    private ListView listView;
    private NewUserGuideDarenAdapter adapter;
    private SyTextView nextButton;
    private List<User_info> users = new ArrayList<>();
    /**
     * Comma-joined uids to follow; it is replaced, never appended to, by the fetch handler and by
     * onUidsChanged.
     */
    private StringBuilder uids = new StringBuilder();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_user_guide2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, recording this class's simple name with the current user token and
        // empty page info before posting the statistic.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userToken).setPageInfo(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.listview);
        nextButton = (SyTextView) findViewById(R.id.next);
        initCallbackView(listView);
        adapter = new NewUserGuideDarenAdapter(context, users);
        adapter.setFocusOnListener(this);
        listView.setAdapter(adapter);
        // The button is wired at once and never disabled, so a tap before any data arrives submits
        // whatever uids holds at that moment, an empty string at first.
        nextButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle b) {
        onRefreshData();
    }

    @Override
    public void onRequestData() {
        showLoading();
        // Shows loading and fetches the user list; a non-empty responseData is parsed into
        // GeekListModel, while a null object or an empty string shows the empty state instead of
        // the failure state.
        Disposable disposable = LoginNetWorkHelper.getInstance4().requestGeekList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((JSONObject) o);
                    }

                    public void handleResponse(JSONObject jsonObject) throws Exception {
                        if (jsonObject != null) {
                            // A missing responseData key makes org.json throw here, which RxJava
                            // hands to the error consumer, giving showLoadingFail.
                            String response = jsonObject.getString("responseData");
                            if (!TextUtils.isEmpty(response)) {
                                GeekListModel userListModel = JSON.parseObject(response, GeekListModel.class);
                                users.clear();
                                users.addAll(userListModel.getList());
                                adapter.notifyDataSetChanged();
                                // A fresh builder is created before joining, so ids from an
                                // earlier load are dropped; e.g. uids 12, 34 and 56 give
                                // "12,34,56", and the i == 0 check avoids a leading comma.
                                uids = new StringBuilder();
                                for (int i = 0; i < users.size(); i++) {
                                    uids.append(i == 0 ? users.get(i).getUid() : ("," + users.get(i).getUid()));
                                }
                            } else {
                                showEmpty();
                            }
                        } else {
                            showEmpty();
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        showLoadingFail();
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    private void submit() {
        getCompositeDisposable().add(LoginNetWorkHelper.getInstance4().followUsers(uids.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleSubmitResponse((JSONObject) o);
                    }

                    public void handleSubmitResponse(JSONObject jsonObject) throws Exception {
                        if (jsonObject != null) {
                            // A missing errorCode reads as an empty string and so also shows
                            // errorMsg; the close sequence below runs either way.
                            String errorCode = jsonObject.optString("errorCode");
                            if(!"0".equals(errorCode)) {
                                String message = jsonObject.optString("errorMsg");
                                showMessage(message);
                            }
                        }
                        // This runs even when the response object is null, so any delivered
                        // response ends the guide.
                        EventBus.getDefault().post(new LoginInEvent());
                        EventBus.getDefault().post(new BaseEventMessage<>("close_login"));
                        AppManager.getAppManager().finishActivity(RegisterPhoneActivity.class);
                        finish();
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleSubmitError((Throwable) o);
                    }

                    public void handleSubmitError(Throwable throwable) throws Exception {
                        // Same close sequence as the success path, so a failed follow request
                        // still finishes the guide and the registration screen.
                        EventBus.getDefault().post(new LoginInEvent());
                        EventBus.getDefault().post(new BaseEventMessage<>("close_login"));
                        AppManager.getAppManager().finishActivity(RegisterPhoneActivity.class);
                        finish();
                    }
                }));
    }

    @Override
    public void onUidsChanged(StringBuilder uids) {
        // The adapter builds a new StringBuilder on every toggle, so keeping the reference is
        // enough to hold the latest selection.
        this.uids = uids;
    }
}
