/*
 * Shows a paged, pull-to-refresh list of the followers of the user whose uid arrives in the launch
 * intent. launch builds a router postcard for "/app/fans" that carries the uid. initView reads the
 * uid, sets the title and wires the list, and initData gets the presenter, registers the loading,
 * empty and fail state pages on the refresh layout, and starts the first load. Every request goes
 * through requestData to FansPresenter, which answers through notifyView. mIndex is the page
 * counter shared by the refresh, load-more and state-page reload paths.
 */
package com.selvarix.soyoungapp.ui.my_center.follow_fans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.divider.HorizontalDividerItemDecoration;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.state_page.EmptyCallback;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.component_data.entity.User_info;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.my_center.adater.FansAdapter;

import java.util.List;

@Route(path = "/app/fans")
@CreatePresenter(FansPresenter.class)
public class FansActivity extends BaseActivity implements FansView {

    /**
     * Fixed flag value sent with every list request; nothing in this class changes it.
     */
    private String mFlag = "2";
    private String mUid;
    /**
     * Zero-based page number of the last request; notifyView reads it to choose between replacing
     * and appending rows.
     */
    private int mIndex = 0;
    private FansAdapter mFansAdapter;
    private FansPresenter mMvpPresenter;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    CustomTitleBar mTitleBar;

    public static void launch(Activity mContext, String uid) {
        // Defaults to forResult true, so the caller receives a result under the request code used
        // below.
        launch(mContext, uid, true);
    }

    public static void launch(Activity mContext, String uid, boolean forResult) {
        Postcard postcard = new Router("/app/fans").build()
                .withString("uid", uid);
        // 11 is the request code used when a result is expected
        if (forResult) postcard.navigation(mContext, 11);
        else postcard.navigation(mContext);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // mUid stays null when there is no intent or no "uid" extra.
            mUid = intent.getStringExtra("uid");
        }
    }

    private void initAdapter() {
        // Sets the refresh header height to 500 dp, converted to pixels for the device density.
        int dx = SizeUtils.dp2px(500f);
        mRefreshLayout.setHeaderHeight(dx);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.common_bg)).sizeResId(R.dimen.divider).build());
        mFansAdapter = new FansAdapter(this);
        mRecyclerView.setAdapter(mFansAdapter);
    }

    private void initCallback() {
        // Registers the state pages on the refresh layout, with the loading page shown first; the
        // reload callback runs onRefreshData again. The empty page uses the no-followers image and
        // text.
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallback(R.drawable.error_no_msg_circle, R.string.nodate_foucs))
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build()
                .register(mRefreshLayout, object -> onRefreshData());
    }

    private void initTitle() {
        mTitleBar.setLineVisibility(View.VISIBLE);
        // Compares the shown uid with the logged-in uid to pick the "my fans" or the "their fans"
        // title. mUid must already be set and non-null here, since equals is called on it.
        if (mUid.equals(UserDataSource.getInstance().getUid())) {
            mTitleBar.setMiddleTitle("我的粉丝");
        } else {
            mTitleBar.setMiddleTitle("TA的粉丝");
        }
    }

    private void requestData(int index) {
        // Always sends a refresh-mode request with the current uid and the fixed flag; the
        // presenter adds a page size of 20.
        mMvpPresenter.getListData(true, index, mUid, mFlag);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleBar = findViewById(R.id.title_layout);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        // Order matters: the uid must be read before initTitle compares it, and the views must be
        // found before initTitle and initAdapter use them.
        getIntentData();
        initTitle();
        initAdapter();
        mTitleBar.setLeftImage(R.drawable.top_back_b);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        mTitleBar = findViewById(R.id.title_layout);
        // Configures the immersion bar against the title bar, with a white status bar, dark
        // status-bar text and keyboard handling on, and then returns false.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(mTitleBar).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter must be fetched before initCallback and onRefreshData, because the reload
        // callback and the first load reach requestData, which calls it.
        mMvpPresenter = (FansPresenter) getMvpPresenter();
        initCallback();
        onRefreshData();
    }

    @Override
    public void onRequestData() {
        // Resets paging so that notifyView replaces the list instead of appending to it.
        mIndex = 0;
        requestData(0);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTitleBar.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before requesting, so after a refresh (page 0) two load-mores ask for
                // pages 1 and then 2. The counter is not rolled back when a page fails.
                mIndex++;
                requestData(mIndex);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mIndex = 0;
                requestData(mIndex);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the page as "my_fans", keyed by the logged-in user with no extra parameters, and
        // sends the event on every resume.
        statisticBuilder.setCurrPage("my_fans", LoginDataCenterController.getInstance().userKey).setCurrPageExt(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    public void notifyView(List<User_info> userInfo, int hasMore) {
        // Stops both the refresh and the load-more animations, since either gesture may have
        // started the request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Page 0 replaces all rows, so an empty or failed first page clears the list; later pages
        // are appended only when the list is non-null.
        if (mIndex == 0) mFansAdapter.setNewData(userInfo);
        else if (userInfo != null) mFansAdapter.addData(userInfo);
        // A hasMore of 0 disables further load-more, and any other value re-enables it. The
        // presenter's error path sends 0, so a failure also stops paging.
        mRefreshLayout.setNoMoreData(hasMore == 0);
    }
}
