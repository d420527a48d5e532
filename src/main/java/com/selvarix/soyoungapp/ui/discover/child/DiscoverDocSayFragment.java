/*
 * Shows one discover tab as a paged list of doctor-say entries, loaded lazily the first time the
 * tab is both visible and inflated. lazyFetchDataIfPrepared builds the views and then asks the
 * presenter for page 0. The presenter answers through notifyView or loadError, which switch
 * between the list and a retry view and drive the parent fragment's refresh layout. onRefresh and
 * onLoadMore reset or advance the shared page index. When scrolling stops, or the first page lays
 * out, visible rows not yet reported are tracked as exposure events. Opening comments may first
 * pass an account check, and its result resumes in onActivityResult.
 */
package com.selvarix.soyoungapp.ui.discover.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.component_data.Constant;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.DiscoverMainFragmentNew;
import com.selvarix.soyoungapp.ui.discover.DiscoverResettableFragment;
import com.selvarix.soyoungapp.ui.discover.adapter.DiscoverDocSayAdapter;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.adapter.DoctorReplayAdapter;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * initView casts getMvpPresenter() to DiscoverChildPresenter, so the type named here must match
 * that cast.
 */
@CreatePresenter(DiscoverChildPresenter.class)
public class DiscoverDocSayFragment extends BaseFragment implements DiscoverChildView, DiscoverResettableFragment {
    /**
     * Stays null until initView runs, and getData skips the request while it is null.
     */
    private DiscoverChildPresenter mvpPresenter;
    private String mType;
    private RecyclerView discover_recyclerView;
    private LinearLayout loadView;
    /**
     * Page number sent as "index": 0 on first load, refresh and retry, and raised by one on each
     * load-more. notifyView reads it to decide whether to schedule the first exposure pass.
     */
    private int index = 0;
    private DiscoverDocSayAdapter mAdapter;
    private String mTypeName;
    private DiscoverMainFragmentNew mParentFragment;
    /**
     * Tab number for statistics; it stays empty until initData reads the fragment arguments.
     */
    private String maidianNum="";
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private DelegateAdapter delegateAdapter;
    private RecyclerView.RecycledViewPool viewPool;
    private VirtualLayoutManager layoutManager;
    /**
     * Set by notifyView on any response, including a null model, and after that the lazy load
     * never repeats. loadError leaves it false, so the tab becoming visible again reruns initView
     * and initData.
     */
    private boolean hasFetchData = false;
    private boolean isViewPrepared = false;
    /**
     * Y of the previous MOVE in the current drag; 0 means there is no previous point yet.
     */
    float tempY;

    /**
     * The first load uses the normal tag and shows the loading dialog.
     */
    private void getData(String index_type, int index) {
        getData(index_type, index, DiscoverMainFragmentNew.REQUEST_NORMAL, true);
    }

    /**
     * Requests a page of 20 items at the given index. The tag comes back through notifyView or
     * loadError so the result can replace or extend the list. onRefresh and onLoadMore pass
     * hasDialog false.
     */
    private void getData(String index_type, int index, int tag, boolean hasDialog) {
        if(hasDialog) {
            showLoadingDialog();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", index_type);
        params.put("range", "20");
        params.put("index", String.valueOf(index));
        params.put("tag_id", "1");
        if(mvpPresenter != null) {
            mvpPresenter.getData(mActivity, params, tag);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUserVisibleHint can arrive before the view exists; this flag keeps the lazy load from
        // touching views that are not yet inflated, and the load starts here if the tab is visible.
        isViewPrepared = true;
        lazyFetchDataIfPrepared();
    }

    /**
     * All three conditions must hold, and this runs from both onViewCreated and
     * setUserVisibleHint, so whichever of the two happens last starts the load. initView must come
     * before initData because initData uses the views it finds.
     */
    private void lazyFetchDataIfPrepared() {
        if(getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            initView();
            initData();
            ((DiscoverMainFragmentNew)getParentFragment()).setContentToBottom(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible can start the load; hiding the tab does nothing here.
        if(isVisibleToUser) {
            lazyFetchDataIfPrepared();
        }
    }

    /**
     * If there are no arguments, the type fields keep their current values. When offline, the
     * retry view is shown and no request is sent. When online, the index resets to 0 before the
     * first page is requested.
     */
    private void initData() {
        if(getArguments() != null) {
            Bundle bundle = getArguments();
            mType = bundle.getString("type", "6");
            mTypeName = bundle.getString("type_name");
            maidianNum = bundle.getString("maidianNum","");
        }
        if(!isNetworkConnected()) {
            if(discover_recyclerView.getVisibility() != View.GONE)
                discover_recyclerView.setVisibility(View.GONE);
            if(loadView.getVisibility() != View.VISIBLE)
                loadView.setVisibility(View.VISIBLE);
        } else {
            if(discover_recyclerView.getVisibility() != View.VISIBLE)
                discover_recyclerView.setVisibility(View.VISIBLE);
            if(loadView.getVisibility() != View.GONE)
                loadView.setVisibility(View.GONE);
            index = 0;
            getData(mType, index);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Exposure is reported only once scrolling settles, so rows that fly past during a fling
        // are not counted.
        discover_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    listPoint();
                }
            }
        });
    }

    /**
     * Reports an exposure event for each visible item not yet reported.
     */
    private void listPoint() {
        int childCount = discover_recyclerView.getChildCount();
        // Only child views currently attached to the RecyclerView are checked, which means the
        // rows on screen.
        for(int i = 0; i < childCount; i++) {
            if(discover_recyclerView.getChildAt(i).getTag(R.id.not_upload) != null
                    && (boolean) discover_recyclerView.getChildAt(i).getTag(R.id.not_upload)==true) {
                // The tag is cleared before tracking, so the same view is not reported again on
                // later idle scrolls while it stays false.
                discover_recyclerView.getChildAt(i).setTag(R.id.not_upload,false);
                statisticBuilder.setEventName("discover:tab_feed_adexposure").setEventParams("branch_num",
                        "1", "content", mTypeName,"post_id",
                        (String) discover_recyclerView.getChildAt(i).getTag(R.id.post_id),
                        "post_num", (String) discover_recyclerView.getChildAt(i).getTag(R.id.post_num),
                        "tab_num", maidianNum,
                        "type", (String) discover_recyclerView.getChildAt(i).getTag(R.id.post_type),"exposure_ext",
                        (String) discover_recyclerView.getChildAt(i).getTag(R.id.exposure_ext));
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.discover_fragment_docsay;
    }

    @Override
    protected void initView() {
        // The presenter and the parent fragment are cached here, so loadError and notifyView can
        // only reach the refresh layout after this has run.
        mvpPresenter = (DiscoverChildPresenter) getMvpPresenter();
        mParentFragment = (DiscoverMainFragmentNew) getParentFragment();
        discover_recyclerView = (RecyclerView) mRootView.findViewById(R.id.discover_recyclerView);
        loadView = (LinearLayout) mRootView.findViewById(R.id.loading);
        // Retry resets to page 0 and uses the refresh tag, so the result replaces whatever the
        // adapter held.
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                DiscoverDocSayFragment.this.index = 0;
                getData(DiscoverDocSayFragment.this.mType, DiscoverDocSayFragment.this.index, DiscoverMainFragmentNew.REQUEST_REFRESH, true);
            }
        });
        layoutManager = new VirtualLayoutManager(mActivity);
        discover_recyclerView.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        discover_recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of view type 0 in this list's own pool.
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        discover_recyclerView.setAdapter(delegateAdapter);
        // Each MOVE passes the finger's travel since the previous MOVE to the parent's floating
        // layer. For example, moving from y 500 to 460 passes 40, a positive value for an upward
        // drag. The first MOVE of a gesture only records its position. Returning false lets the
        // RecyclerView still handle the scroll.
        discover_recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The reset keeps the next gesture's first MOVE from being measured
                        // against the last position of the previous drag.
                        tempY = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getY();
                        if(tempY != 0 && getParentFragment() != null && getParentFragment() instanceof DiscoverMainFragmentNew) {
                            ((DiscoverMainFragmentNew)getParentFragment()).setFloatLayerAnimation(tempY - moveY);
                            ((DiscoverMainFragmentNew)getParentFragment()).setContentToBottom(false);
                        }
                        tempY = moveY;
                        break;
                }
                return false;
            }
        });

        // A single linear sub-adapter holds the whole feed. On the first load, initView runs
        // before initData, so mTypeName and mType are not yet read from the arguments here.
        // notifyView sets the statistics params again later, using maidianNum.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        mAdapter = new DiscoverDocSayAdapter(mActivity, linearLayoutHelper);
        mAdapter.setHomeFragment(this);
        mAdapter.setTongjiParams(mTypeName, mType);
        adapters.add(mAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    public void loadError(Throwable e, int tag) {
        if(mParentFragment != null) {
            if(mParentFragment.getRefreshLayout().getState().isOpening) {
                mParentFragment.getRefreshLayout().finishRefresh();
                mParentFragment.getRefreshLayout().finishLoadMore();
            }
            mParentFragment.getRefreshLayout().setEnableLoadMore(false);
        }
        if(discover_recyclerView.getVisibility() != View.GONE) {
            discover_recyclerView.setVisibility(View.GONE);
        }
        if(loadView.getVisibility() != View.VISIBLE) {
            loadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notifyView(DiscoverMainModel discoverMainModel, int tag) {
        // A response counts as fetched even when the model is null, which shows the retry view.
        hasFetchData = true;
        if(discoverMainModel != null) {
            if(discover_recyclerView.getVisibility() != View.VISIBLE)
                discover_recyclerView.setVisibility(View.VISIBLE);
            if(loadView.getVisibility() != View.GONE)
                loadView.setVisibility(View.GONE);
            if(mParentFragment != null) {
                mParentFragment.getRefreshLayout().setEnableLoadMore(true);
            }
            if(mParentFragment != null) {
                if(mParentFragment.getRefreshLayout().getState().isOpening) {
                    mParentFragment.getRefreshLayout().finishRefresh();
                    mParentFragment.getRefreshLayout().finishLoadMore();
                }
                // Only the string "0" marks the end of the data. Any other value, including null,
                // clears the no-more-data state.
                String hasMore = discoverMainModel.getResponseData().getHasmore();
                mParentFragment.upDataFragmentHasMoreTag(hasMore);
                mParentFragment.getRefreshLayout().setNoMoreData("0".equals(hasMore));
            }
            List<DoctorMainBeanMode.ContentMode> mDoctorSayMode = discoverMainModel.getResponseData().getDocSayList();
            // Refresh results, from pull-to-refresh and retry, go in with false. Every other tag
            // goes in with true, including the first load and load-more.
            if(tag == DiscoverMainFragmentNew.REQUEST_REFRESH) {
                mAdapter.setData(false, mDoctorSayMode);
            } else {
                mAdapter.setData(true, mDoctorSayMode);
            }
            if(mAdapter!= null){
                mAdapter.setTongjiParams(mTypeName,maidianNum);
            }
            mAdapter.notifyDataSetChanged();

            // After a first page or a refresh, a one-shot layout listener reports the new rows'
            // exposure. It removes itself first so it fires once. Without it, those rows would not
            // be reported until a scroll stopped.
            if(index == 0) {
                discover_recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        discover_recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        listPoint();
                    }

                });
            }

        } else {
            // A null model hides the list and shows the retry view; the refresh layout is not
            // finished in this branch.
            if(discover_recyclerView.getVisibility() != View.GONE) {
                discover_recyclerView.setVisibility(View.GONE);
            }
            if(loadView.getVisibility() != View.VISIBLE) {
                loadView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This tab uses only the model form of notifyView, so the list form does nothing.
     */
    @Override
    public void notifyView(ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> tempMode) {

    }

    @Override
    public void setupAndReset() {

    }

    @Override
    public void onLoadMore() {
        // Load-more advances the page with no dialog; after page 0 has loaded, the next request
        // sends index 1.
        index++;
        getData(mType, index, DiscoverMainFragmentNew.REQUEST_NORMAL, false);
    }

    @Override
    public void onRefresh() {
        // Jumping to the top first means the replaced list is shown from its start.
        discover_recyclerView.scrollToPosition(0);
        index = 0;
        getData(mType, index, DiscoverMainFragmentNew.REQUEST_REFRESH, false);
    }

    /**
     * Set only when check code "403" launches verification. onActivityResult reads it to choose
     * between resuming a post comment and resuming a reply.
     */
    private boolean tempCurrentViewSecurity = false;

    /**
     * Opens the comment screen for the whole post with type 0, waiting for a result under request
     * code 21.
     */
    private void passSecurity(String post_id) {
        new Router("/app/comment").setAnimations(0, R.anim.fade_in).build()
                .withBoolean("doctorsay", true).withString("post_id", post_id)
                .withInt("type", 0).withString("event_id", "").
                withString("shensu_yn", "0").withString("feed_doctorsay", "1").
                withString("post_type", "7").navigation(mActivity, 21);
    }

    /**
     * Opens the comment screen as a reply with type 1 under request code 20. The reply hint is the
     * reply string plus the name and a colon.
     */
    private void DoctorReplayAdapterPassSecurity(String post_id, String reply_id,String mReplyHit) {
        new Router("/app/comment").build()
                .withBoolean("doctorsay", true).withString("feed_doctorsay", "feed_doctorsay")
                .withString("post_id", post_id).withInt("type", 1)
                .withString("post_type", "7").withString("reply_id", reply_id).
                withString("reply_hit", mActivity.getText(R.string.reply) + " " + mReplyHit + ":")
                .navigation(mActivity, 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 101 acts. When the flag is set, it is cleared and the
        // stored post comment resumes. Otherwise the reply resumes from the ids that
        // DoctorReplayAdapter keeps in static fields.
        if (requestCode == 100 && resultCode == 101 &&tempCurrentViewSecurity) {
            tempCurrentViewSecurity = false;
            passSecurity(tempPostId);
        } else if(requestCode == 100&&resultCode ==101&&(!tempCurrentViewSecurity)) {
            DoctorReplayAdapterPassSecurity(DoctorReplayAdapter.tempPostID,DoctorReplayAdapter.tempReplyId,DoctorReplayAdapter.tempReplyName);
        }
    }
    /**
     * The post id is kept here so a comment can resume after verification returns.
     */
    private String tempPostId;
    /**
     * 添加小号验证
     */
    public void addSecurityVerification(final String post_id) {
        // The account check runs only when Constant.currentTabId is "1"; other tabs open comments
        // directly. Code "0" continues, "112" shows the server message, and "403" launches
        // verification and remembers the post. Any other code, and checkFail, does nothing.
        tempPostId = post_id;
        if("1".equals(Constant.currentTabId)) {
            SecurityVerificationPresenter securityVerificationPresenter = new SecurityVerificationPresenter();
            securityVerificationPresenter.checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                @Override
                public void checkSuccess(JSONObject object) {
                    String kickCode = object.optString("errorCode");
                    String errorMsg = object.optString("errorMsg");
                    switch(kickCode) {
                        case "0":
                            passSecurity(post_id);
                            break;
                        case "112":
                            showMessage(errorMsg);
                            break;
                        case "403":
                            tempCurrentViewSecurity = true;
                            SecurityVerificationActivity.launchActivity(mActivity, object.toString());
                            break;
                    }
                }

                @Override
                public void checkFail() {

                }
            });
        } else {
            passSecurity(post_id);
        }
    }
}
