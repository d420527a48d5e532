/*
 * Shows a paged ListView of users with pull-to-refresh and load-more, and lets the user follow or
 * unfollow each one. getData is the only loader: offset 0 replaces the list, any other offset
 * appends, and each success stores the next offset and a page size of 10 in begin and limit for
 * load-more. The first load and every refresh ask for 20 rows from offset 0, and a login event or
 * an OK activity result also reloads from the start. Follow taps arrive through the adapter's
 * FocusOnListener callback, which logs statistics, calls the follow API and flips the row's follow
 * flag on success.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.GeekListModel;
import com.fenberex.component_data.entity.User_info;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.GetGeekListRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 达人列表页面
 *
 */
@Route(path = "/app/daren_list")
public class DarenListActivity extends BaseActivity implements DarenListAdapter.FocusOnListener {
    ListView user_list;
    DarenListAdapter adapter;
    TopBar topBar;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Offset for the next load-more; after each successful response it becomes the requested
     * offset plus the requested size.
     */
    private int begin = 0;
    /**
     * Page size for the next load-more; 20 before the first success, 10 after any success.
     */
    private int limit = 20;
    private List<User_info> darenList = new ArrayList<>();
    /**
     * Has-more flag from the last successful response; 0 turns off further load-more.
     */
    private int hasMore = 1;

    @Override
    protected int getContentID() {
        return R.id.user_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result reloads from offset 0, and RESULT_OK is then passed on to this
        // screen's own caller.
        if (resultCode != RESULT_OK) {
            return;
        }
        getData(0, 20);
        setResult(RESULT_OK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.darenlist);
        // Registered here and unregistered in onDestroy, so LoginInEvent reloads the list only
        // while the activity exists.
        EventBus.getDefault().register(this);

        initView();

        onLoading();
        getData(begin, limit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event){
        // After a login the list is refetched from the start behind a transparent loading state.
        onLoading(R.color.transparent);
        getData(0, 20);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // statisticBuilder comes from the base class; a page view with the current user key is
        // tracked on every resume.
        statisticBuilder.setCurrentPage("expert"
                        , LoginDataCenterController.getInstance().userKey)
                .setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Both refresh and load-more indicators are finished on any response. On success begin and
     * limit move on: a first call (0, 20) leaves begin 20 and limit 10, so the next load-more asks
     * for (20, 10) and then leaves begin 30.
     */
    private void getData(final int mBegin, final int mLimit){
        sendRequest(new GetGeekListRequest(mBegin, mLimit, new HttpResponse.Listener<GeekListModel>() {
            @Override
            public void onResponse(HttpResponse<GeekListModel> response) {
                onLoadingSucc();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                if (null != response && response.isSuccess()){
                    begin = mBegin + mLimit;
                    limit = 10;
                    if (response.result != null) {
                        // Offset 0 marks a fresh list, so old rows are dropped before the new page
                        // is appended.
                        if (mBegin == 0) {
                            darenList.clear();
                        }
                        darenList.addAll(response.result.getList());
                        adapter.notifyDataSetChanged();
                        hasMore = response.result.getHas_more();
                        // A has_more of 0 sets no-more-data, which stops further load-more until a
                        // refresh.
                        mRefreshLayout.setNoMoreData(hasMore == 0);
                    }
                } else {
                    // On a null or failed response begin and limit stay unchanged, and the reload
                    // action retries the same offset and size.
                    onLoadFail(new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getData(mBegin, mLimit);
                        }
                    });
                }
            }
        }));
    }

    private void initView(){

        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.daren);
        topBar.setLeftImg(context.getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setRightText(R.string.how_tobe_daren);
        topBar.setRightTextColor(context.getResources().getColor(R.color.topbar_btn));
        topBar.getRightBtn().setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // 跳转达人说明html地址
                new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + MyURL.DRT_URL).navigation(context);
            }
        });

        user_list = (ListView) findViewById(R.id.user_list);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        int dp500 = SizeUtils.dp2px(500);
        // The refresh header height is set to 500dp, converted to pixels.
        mRefreshLayout.setHeaderHeight((float) dp500);

        // A blank 15dp header view adds space above the first row.
        SyTextView headerTv = new SyTextView(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SystemUtils.dp2px(context, 15));
        headerTv.setLayoutParams(layoutParams);
        user_list.addHeaderView(headerTv);

        adapter = new DarenListAdapter(context, darenList);
        adapter.setFocusOnListener(this);
        user_list.setAdapter(adapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more uses the stored begin and limit, while refresh restarts at offset 0
                // with 20 rows.
                getData(begin, limit);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(0, 20);
            }
        });
    }

    @Override
    public void clickFocusOn(final int postion) {
        // postion indexes darenList; serial_num is 1-based, so row 0 logs "1".
        statisticBuilder.setEventName("expert:click_attention").setFlag("0").setEventParams(
                "fid", darenList.get(postion).getUid()
                , "serial_num", String.valueOf(postion + 1)
        );

        FenberexStatistic.getInstance().track(statisticBuilder.build());

        // Rows 0–4 and 5–9 log separate grouped events; rows from 10 on log neither.
        if (postion < 5){
            TongJiUtils.onEvent("expert.groupattention1");
        }  else if(postion < 10) {
            TongJiUtils.onEvent("expert.groupattention2");
        }

        // Type "2" is sent for a row already followed (is_follow "1") and "1" for any other value.
        String type = "1".equals(darenList.get(postion).getIs_follow()) ? "2" : "1";
        // 请求关注接口
        AddFollowUtils.followByType(context, type, darenList.get(postion).getUid(), 0, true, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                // A null or failed response does nothing here.
                if (null != response && response.isSuccess()){
                    // Only a result of "0" counts as success; any other value shows a failure
                    // toast and leaves the flag as it was.
                    if ("0".equals(response.result)){
                        setResult(RESULT_OK);
                        if (response.request instanceof UserFollowUserRequest) {
                            // 成功做任务
                            TaskToastMode t = ((UserFollowUserRequest) response.request).missionStatus;
                            // The toast text is chosen from the flag before it flips, so a row
                            // that was followed shows the unfollow message.
                            TaskToastUtils.showTaskToast(context, t,
                                    "1".equals(darenList.get(postion).getIs_follow()) ? getResources().getString(R.string.cancelfollow_msg_succeed)
                                            : getResources().getString(R.string.follow_msg_succeed));
                        } else {
                            ToastUtils.showShortToast(context, "1".equals(darenList.get(postion).getIs_follow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                        }

                        // The flag is flipped only after both toast branches have read the old
                        // value, then the list is redrawn.
                        darenList.get(postion).setIs_follow("1".equals(darenList.get(postion).getIs_follow()) ? "0" : "1");
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShortToast(context, R.string.control_fail);
                    }
                }
            }
        }, null);
    }
}
