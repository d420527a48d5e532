/*
 * Second new-user guide screen. It loads a list of users with GeekListRequest and shows them in a
 * list through GeekListAdapter. After each load every loaded user counts as selected, because
 * selectedUids is rebuilt from all of their uids. The adapter's callback then replaces that string
 * whenever the selection changes. The next button sends the current string with
 * FollowUsersRequest. On success it posts LoginInEvent, closes LoginActivity and RegPhoneActivity
 * through AppManager, and finishes itself, ending the login flow.
 */
package com.selvarix.soyoungapp.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.request.GeekListRequest;
import com.selvarix.soyoungapp.request.FollowUsersRequest;
import com.selvarix.soyoungapp.request.base.ApiResponse;
import com.fenberex.common.AppManager;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.event.LoginInEvent;
import com.selvarix.soyoungapp.main.reg.RegPhoneActivity;
import com.selvarix.soyoungapp.model.User_info;
import com.selvarix.soyoungapp.model.main.GeekListModel;
import com.fenberex.common.bean.CallBackModel;
import com.selvarix.soyoungapp.ui.main.mainpage.GeekListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导页2,大神关注列表
 */

public class NewUserGuide2Activity extends BaseActivity implements GeekListAdapter.GeekSelectListener {

    private ListView listView;
    private GeekListAdapter adapter;
    private List<User_info> geekUsers = new ArrayList<>();
    private SyTextView nextButton;
    /**
     * Comma-separated uids to follow. It starts empty, is rebuilt from all loaded users after each
     * load, and is then overwritten by onGeekSelected.
     */
    private String selectedUids = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_guide2);
        initViews();
        loadGeeks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume records this page's class name with LoginDataCenterController's entry_num
        // and posts the statistic at once.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(),  LoginDataCenterController.getInstance().entry_num).setPageParams();
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    protected int getContentID() {
        return R.id.listview;
    }


    private void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        nextButton = (SyTextView) findViewById(R.id.next);
        adapter = new GeekListAdapter(context, geekUsers);
        adapter.setGeekSelectListener(this);
        listView.setAdapter(adapter);
        // Listener is set once at creation. A click before any load finishes sends the initial
        // empty string.
        nextButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                submitFollow();
            }
        });
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        loadGeeks();
    }

    private void loadGeeks() {
        onLoading(R.color.transparent);
        sendRequest(new GeekListRequest(new ApiResponse.ResponseCallback<GeekListModel>() {
            @Override
            public void onResponse(ApiResponse<GeekListModel> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    if (response.data != null) {
                        geekUsers.clear();
                        geekUsers.addAll(response.data.getList());
                        adapter.notifyDataSetChanged();
                        // Example: loaded uids 12, 34 and 56 give "12,34,56". The first uid has no
                        // leading comma and each later one is prefixed with one.
                        selectedUids = "";
                        for (int i = 0; i < geekUsers.size(); i++) {
                            selectedUids += i == 0 ? geekUsers.get(i).getUid() : "," + geekUsers.get(i).getUid();
                        }
                    }
                } else {
                    ToastUtils.show(context, R.string.net_weak);
                    onLoadFail();
                }
            }
        }));
    }

    private void submitFollow() {
        // Unlike loadGeeks, no loading layer is shown here, yet onLoadFail still runs when the
        // request fails.
        sendRequest(new FollowUsersRequest(selectedUids,new ApiResponse.ResponseCallback<CallBackModel>() {
            @Override
            public void onResponse(ApiResponse<CallBackModel> response) {
                if (response != null && response.isSuccess()) {
                    CallBackModel model = response.data;
                    // A non-zero errorCode only shows its message. The login flow is still
                    // completed below.
                    if (!"0".equals(model.errorCode)) {
                        ToastUtils.show(context, model.errorMsg);
                    }

                    // The event is posted before the login and phone-registration screens are
                    // closed. This screen finishes last, leaving whatever was under the login flow
                    // on top.
                    EventBus.getDefault().post(new LoginInEvent());
                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                    AppManager.getAppManager().finishActivity(RegPhoneActivity.class);
                    finish();
                } else {
                    ToastUtils.show(context, R.string.net_weak);
                    onLoadFail();
                }
            }
        }));
    }

    @Override
    public void onGeekSelected(String selected_uids) {
        selectedUids = selected_uids;
    }
}
