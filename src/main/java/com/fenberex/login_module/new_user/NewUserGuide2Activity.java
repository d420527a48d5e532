/*
 * Second step of the new-user guide. It lists users with a follow toggle each, then sends one
 * batch-follow request with a comma-separated uid string when next is pressed. After a load,
 * uidList is built from every loaded user, so pressing next without touching a toggle sends all of
 * them. Each toggle replaces uidList with the adapter's string of only the checked users. Success
 * and error handling of the follow request do the same thing: post a LoginInEvent and a
 * "close_login" message, finish RegisterPhoneActivity through AppManager, and finish this
 * activity. onResume reports a page view to the statistics library.
 */
package com.fenberex.login_module.new_user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.fenberex.common.AppManager;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.GeekListModel;
import com.fenberex.component_data.entity.User_info;
import com.fenberex.component_data.utils.LoginDataCenterController;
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

@Route(path = "/login/new_user_guide2")
public class NewUserGuide2Activity extends BaseActivity implements NewUserGuideDarenAdapter.FocusOnListener {

    private ListView listView;
    private NewUserGuideDarenAdapter adapter;

    private List<User_info> users = new ArrayList<>();
    private SyTextView nextButton;
    /**
     * Comma-separated uids such as "11,42". It is replaced, never appended to, both after a load
     * and on every toggle.
     */
    private StringBuilder uidList = new StringBuilder();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_user_guide2;
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        onRefreshData();
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.listview);
        nextButton = findViewById(R.id.next);
        initCallbackView(listView);
        adapter = new NewUserGuideDarenAdapter(context, users);
        adapter.setFocusOnListener(this);
        listView.setAdapter(adapter);
        nextButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                followSelected();
            }
        });

    }

    private void followSelected() {
        // Unlike the first guide screen, no loading dialog is shown around this request.
        Disposable disposable = LoginNetWorkHelper.getInstance4().batchFollow(uidList.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                if (jsonObject != null) {
                    // A non-"0" errorCode only shows the message. The guide still closes below.
                    if (!"0".equals(jsonObject.optString("errorCode"))) {
                        String errorMsg = jsonObject.optString("errorMsg");
                        showMessage(errorMsg);
                    }

                }
                // Posting these events and finishing RegisterPhoneActivity here means the login
                // flow ends whether or not the follow request succeeded.
                EventBus.getDefault().post(new LoginInEvent());
                EventBus.getDefault().post(new BaseEventMessage<>("close_login"));
                AppManager.getInstance().finishActivity(RegisterPhoneActivity.class);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Same four steps as the success path. A network failure still leaves the guide
                // and the registration screen.
                EventBus.getDefault().post(new LoginInEvent());
                EventBus.getDefault().post(new BaseEventMessage<>("close_login"));
                AppManager.getInstance().finishActivity(RegisterPhoneActivity.class);
                finish();
            }
        });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void onRequestData() {
        showLoading();

        Disposable disposable = LoginNetWorkHelper.getInstance4().getGeekListRand().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject object) throws Exception {
                if (object != null) {
                    String response = object.getString("responseData");
                    if (!TextUtils.isEmpty(response)) {
                        GeekListModel geekModel = JSON.parseObject(response, GeekListModel.class);
                        showSuccess();
                        users.clear();
                        users.addAll(geekModel.getList());
                        adapter.notifyDataSetChanged();
                        // A fresh builder keeps a reload from appending to the previous string.
                        // Example: loaded uids 5, 8 and 9 give "5,8,9", with the comma skipped
                        // only for index 0.
                        uidList = new StringBuilder();
                        for (int i = 0; i < users.size(); i++) {
                            uidList.append(i == 0 ? users.get(i).getUid() : ("," + users.get(i).getUid()));
                        }
                        return;
                    }
                }
                // An empty or missing payload shows the empty state. Only a thrown error shows the
                // failure state.
                showEmpty();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showLoadingFail();

            }
        });
        getCompositeDisposable().add(disposable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the runtime class's simple name, sent with the current user key and an
        // empty extras array.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageExtras(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    public void onFocusChanged(StringBuilder data) {
        // The adapter builds a new builder on every click, so keeping its reference here is not
        // shared with later clicks. If the user unchecks everyone, this becomes empty and next
        // sends an empty uid string.
        uidList = data;
    }
}
