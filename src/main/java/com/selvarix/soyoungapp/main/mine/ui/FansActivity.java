/*
 * Shows a paged list of the users who follow a given user, or of the users that user follows, as
 * picked by the "flag" intent extra, and lets the viewer follow or unfollow each entry. onCreate
 * reads the "uid" and "flag" extras, builds the views and asks for page 0. Every later request
 * goes through requestList with the current pageIndex, and responseListener either replaces the
 * list (page 0) or appends to it. Pull-to-refresh resets pageIndex to 0 and load-more raises it by
 * one, so both share that counter with the response handler. Follow taps call FollowHelper and
 * flip the row's is_follow value in place.
 */
package com.selvarix.soyoungapp.main.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.api.FollowListRequest;
import com.selvarix.soyoungapp.api.core.ApiResponse;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.main.mine.ui.adapter.FansAdapter;
import com.selvarix.soyoungapp.model.OnlineUser;
import com.selvarix.soyoungapp.model.User_info;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.userinfo.FollowHelper;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseAppCompatActivity {

    //state
    private int pageIndex = 0;
    /**
     * Copied from the last response's has_more; 0 tells the refresh layout that there are no more
     * pages.
     */
    private int hasMore = 0;
    private String flag;//2 粉丝列表，其余为关注列表
    private String uid;
    //uiGet
    private ListView listView;
    private TopBar topBar;
    private FansAdapter adapter;
    /**
     * This is the same list object handed to FansAdapter, and it is only cleared and refilled in
     * place, never reassigned.
     */
    private List<User_info> userList = new ArrayList();
    private SmartRefreshLayout refreshLayout;


    @Override
    protected int getContentID() {
        return R.id.lv_pull;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks the page as "my_fans" when flag is "2" and as "my_attention" otherwise.
        statisticBuilder.setCurrentPage("2".equals(flag) ? "my_fans" : "my_attention", LoginDataCenterController.getInstance().entry_num).setPageParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_something_post_layout);
        // Extras are read before initViews because the title depends on flag and uid.
        readIntentExtras();
        initViews();
        onLoading();
        requestList();

    }

    private void requestList() {

        sendRequest(new FollowListRequest(true, pageIndex, uid, flag, responseListener));

    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            uid = intent.getStringExtra("uid");
            flag = intent.getStringExtra("flag");
        }
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        if ("2".equals(flag)) {
            // The title picks "my" or "their" by comparing uid with the logged-in user's uid. The
            // uid extra must be present, since a null uid throws here.
            if (uid.equals(Tools.getUserInfo(context).getUid())) {
                topBar.setCenterTitle("我的粉丝");
            } else {
                topBar.setCenterTitle("TA的粉丝");
            }
        } else {
            if (uid.equals(Tools.getUserInfo(context).getUid())) {
                topBar.setCenterTitle("我的关注");
            } else {
                topBar.setCenterTitle("TA的关注");
            }
        }

        listView = (ListView) findViewById(R.id.lv_pull);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setHeaderMaxDragRate(500);
        //返回按钮
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();}
        });

        adapter = new FansAdapter(context, userList);

        adapter.setOnFollowClickListener(new FansAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(final int position) {
                //已关注时取消关注，否则关注
                String flag = null;
                if (userList.get(position).getIs_follow().equals("1")) {
                    flag = "2";
                } else {
                    flag = "1";
                }
                FollowHelper.updateFollow(context, flag, userList.get(position).getUid(), 0, true, new ApiResponse.ResponseCallback<String>() {
                    @Override
                    public void onResponse(ApiResponse<String> response) {
                        if (!response.isSuccess() || response == null)
                            return;

                        String errorCode = response.data;

                        if ("0".equals(errorCode)) {

                            // Sets result code 11 on every successful toggle.
                            setResult(11);
                            // The toast is chosen before is_follow is flipped on the next line. A
                            // row at "1" therefore shows the unfollow message and then becomes
                            // "0". Swapping these two lines would invert the messages.
                            ToastUtils.showToastRes(context, userList.get(position).getIs_follow().equals("1") ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                            userList.get(position).setIs_follow(userList.get(position).getIs_follow().equals("1") ? "0" : "1");
                            adapter.notifyDataSetChanged();
                        } else {

                            ToastUtils.showToastRes(context, R.string.control_fail);
                        }
                    }
                }, null);
            }
        });
        listView.setAdapter(adapter);


        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load more moves pageIndex from 0 to 1, and requestList asks for that page, whose
                // users are appended.
                pageIndex++;
                requestList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh goes back to page 0, and the response handler clears the list before
                // adding to it.
                pageIndex = 0;
                requestList();
            }
        });
    }

    //监听
    private ApiResponse.ResponseCallback<OnlineUser> responseListener = new ApiResponse.ResponseCallback<OnlineUser>() {
        @Override
        public void onResponse(ApiResponse<OnlineUser> response) {
            // Both finish calls run on every response, so whichever indicator is showing, refresh
            // or load more, stops whether the request succeeded or failed.
            onLoadingSucc();
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            if (!response.isSuccess() || response == null) {
                // The reload action retries with the current pageIndex, so it asks for the same
                // page number again.
                onLoadFail(new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        requestList();
                    }
                });

            } else {

                OnlineUser onlineUser = response.data;
                hasMore = onlineUser.getHas_more();
                // Page 0 replaces the list contents; any other page appends to them.
                if (pageIndex == 0) {
                    userList.clear();
                }

                userList.addAll(response.data.getUser_info());
                refreshLayout.setNoMoreData(hasMore == 0);//没有更多数据时传入true
                adapter.notifyDataSetChanged();

                // The empty check runs after the adapter update, and the no-data message depends
                // on flag the same way the title does.
                if (userList == null || userList.size() < 1) {
                    if ("2".equals(flag)) {
                        onLoadNoData(R.drawable.error_no_msg_circle, context.getResources().getString(R.string.nodate_no_foucs));

                    } else {
                        onLoadNoData(R.drawable.error_no_msg_circle, context.getResources().getString(R.string.nodate_foucs));
                    }

                }
            }
        }
    };
}
