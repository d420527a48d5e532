/*
 * A tab page that shows one list of questions, with an optional row of recommended doctors above
 * it. The first page comes from the parent YanXiSheQaFragment's cached lists or from a request
 * through the presenter, and later pages of 20 arrive through loadMore. The showData and showError
 * callbacks update the adapters and drive the parent's refresh layout: they finish refresh or
 * load-more and set the no-more-data and load-more flags. Rows tagged not_upload are reported for
 * exposure after the first page lays out and each time scrolling stops. Finger moves are forwarded
 * to the parent as vertical offsets.
 */
package com.fenberex.module_ask.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.adapter.YanXiSheQaChildAdapter;
import com.fenberex.module_ask.adapter.YanXiSheQaChildRecommendDocAdapter;
import com.fenberex.module_ask.bean.AskListBean;
import com.fenberex.module_ask.bean.AskRecommendDoc;
import com.fenberex.module_ask.bean.ListBean;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation names the presenter class, and initView casts getMvpPresenter() to it.
 */
@CreatePresenter(YanXiSheQaChildPresenter.class)
public class YanXiSheQaChildFragment extends BaseFragment implements YanXiSheQaChildView {
    private YanXiSheQaChildPresenter presenter;
    private String tabId;
    private RecyclerView recyclerView;
    /**
     * Set in initView by casting getParentFragment(). The callbacks null-check it before touching
     * the parent's refresh layout.
     */
    private YanXiSheQaFragment parentFragment;
    /**
     * The 0-based page of the latest request. onRequestData resets it to 0 and loadMore raises it.
     * A value of 0 makes showData replace rows and applyParentData scroll to the top, while higher
     * values append.
     */
    private int pageIndex;
    /**
     * Becomes true once data is shown, so setUserVisibleHint starts a load only the first time the
     * page becomes visible.
     */
    private boolean loaded = false;
    /**
     * The value "0" means the server has no further pages. It comes from the arguments, then from
     * each non-empty response.
     */
    private String hasMore;
    private DelegateAdapter delegateAdapter;
    private YanXiSheQaChildAdapter adapter;
    private YanXiSheQaChildRecommendDocAdapter doctorAdapter;
    /**
     * Sub-adapters in display order, handed to delegateAdapter. The doctor adapter is added before
     * the question adapter so its row sits on top.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    /**
     * Y of the last ACTION_MOVE. A value of 0 means there has been no sample since the last
     * ACTION_UP or ACTION_CANCEL, so the first move after a lift is not forwarded as an offset.
     */
    float touchY;
    private boolean viewCreated = false;
    private String tabName;
    private String tabNum;
    private onRefreshListener refreshListener;
    private RelativeLayout emptyLayout;

    /**
     * 刷新回调
     */
    public interface onRefreshListener {
        void onRefresh();
    }

    /**
     * Visits only the rows currently attached to the RecyclerView. A row is reported only while
     * its not_upload tag is true.
     */
    private void reportExposure() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (recyclerView.getChildAt(i).getTag(R.id.not_upload) != null) {
                if ((boolean) recyclerView.getChildAt(i).getTag(R.id.not_upload)) {
                    // Clearing the tag before tracking means a row still on screen is not reported
                    // again on the next idle scroll or layout.
                    recyclerView.getChildAt(i).setTag(R.id.not_upload, false);
                    // Params are key/value pairs. Post id, post number and exposure extra are read
                    // from the row's own view tags.
                    statisticBuilder.setEventName("discover:tab_feed_adexposure")
                            .setParams("branch_num", "1", "content", tabName, "post_id", (String) recyclerView.getChildAt(i).getTag(R.id.post_id), "post_num", (String) recyclerView.getChildAt(i).getTag(R.id
                                    .post_num), "tab_num", tabNum, "type", "3", "exposure_ext", (String) recyclerView.getChildAt(i).getTag(R.id
                                    .exposure_ext));
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            }
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("tab_id")) {
                tabId = arguments.getString("tab_id");
            }
            if (arguments.containsKey("tab_name")) {
                tabName = arguments.getString("tab_name");
            }
            if (arguments.containsKey("tab_num")) {
                tabNum = arguments.getString("tab_num");
            }
            if (arguments.containsKey("has_more")) {
                hasMore = arguments.getString("has_more");
            }
            // The "data" key only signals that the parent already holds lists. The lists
            // themselves are read from the parent's questionList and doctorList fields.
            if (arguments.containsKey("data")) {
                if (getParentFragment() instanceof YanXiSheQaFragment) {
                    if (((YanXiSheQaFragment) getParentFragment()).questionList != null) {
                        ArrayList<ListBean> questionList = ((YanXiSheQaFragment) getParentFragment()).questionList;
                        // Marks this as the first page so applyParentData scrolls to the top and
                        // schedules an exposure report.
                        pageIndex = 0;
                        applyParentData(questionList, ((YanXiSheQaFragment) getParentFragment()).doctorList);
                    } else {
                        // The parent has no cached questions, so the first page is requested
                        // instead.
                        onRequestData();
                    }
                }
            }
        }
    }

    /**
     * 刷新，相当于repalce
     */
    public void refresh() {
        // Only the local list is cleared here. The next showData rebuilds what it adds to it.
        if (adapters != null && adapters.size() > 0) {
            adapters.clear();
        }
        recyclerView.scrollToPosition(0);
        // Resets pageIndex to 0, so the response replaces the rows rather than appending.
        onRequestData();
    }

    @Override
    public void showData(AskListBean askBaseBean) {
        loaded = true;
        // The listener is told about every response, whether or not it holds rows.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        if (parentFragment != null) {
            // finishLoadMore and finishRefresh are called only while the layout is opening, so a
            // response that arrives without a pull does nothing to it.
            if (parentFragment.getRefreshLayout().getState().isOpening) {
                parentFragment.getRefreshLayout().finishLoadMore();
                parentFragment.getRefreshLayout().finishRefresh();
            }
        }
        AskListBean.ResponseDataBean bean = askBaseBean.getResponseData();
        ArrayList<ListBean> list = (ArrayList<ListBean>) bean.getList();
        List<AskRecommendDoc> doctorList = bean.getDoctor_list();
        // An empty or missing doctor list leaves any existing doctor row unchanged.
        if (doctorList != null && doctorList.size() > 0) {
            if (doctorAdapter == null) {
                doctorAdapter = new YanXiSheQaChildRecommendDocAdapter(mActivity, doctorList);
                doctorAdapter.setTags(tabName, tabNum);
                adapters.add(doctorAdapter);
                // If the question adapter already exists, setAdapters has already run, so the
                // doctor adapter is inserted at index 0 directly. Otherwise the setAdapters call
                // below picks it up first from the adapters list.
                if (adapter != null) {
                    delegateAdapter.addAdapter(0, doctorAdapter);
                }
            } else {
                doctorAdapter.setDoctors(doctorList);
                doctorAdapter.notifyDataSetChanged();
            }
        }
        // A null or empty first page hides the list and shows emptyLayout. A later empty page
        // keeps the rows already loaded.
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            if (parentFragment != null) {
                parentFragment.getRefreshLayout().setEnableLoadMore(true);
            }
            // The first non-empty response creates the question adapter. After that, page 0
            // replaces items (false) and later pages append (true).
            if (adapter == null) {
                adapter = new YanXiSheQaChildAdapter(mActivity, list);
                adapters.add(adapter);
                delegateAdapter.setAdapters(adapters);
            } else if (pageIndex == 0) {
                adapter.updateItems(list, false);
            } else {
                adapter.updateItems(list, true);
            }
            adapter.setTags(tabName, tabNum);
            hasMore = bean.getHas_more();
            if (parentFragment != null) {
                parentFragment.updateTabHasMore(hasMore);
                // For example, has_more "0" turns on no-more-data, and any other value, including
                // null, turns it off.
                parentFragment.getRefreshLayout().setNoMoreData(("0".equals(hasMore)));
            }
            // The listener waits for the first layout after the data is set, so the child views
            // exist when reportExposure reads their tags. It then removes itself so it runs only
            // once.
            if (pageIndex == 0) {
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        reportExposure();
                    }
                });
            }
        } else {
            if (pageIndex == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            if (parentFragment != null) {
                // Load-more is turned off after any empty page, the first or a later one.
                parentFragment.getRefreshLayout().setEnableLoadMore(false);
            }
        }
    }

    public void setRefreshListener(onRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void showError(Throwable e) {
        // Undoes the increment made in loadMore. For example, if page 3 fails, pageIndex goes back
        // to 2 so the next loadMore asks for 3 again. It never drops below 0.
        if (pageIndex > 0) {
            pageIndex -= 1;
        }
        if (parentFragment != null) {
            if (parentFragment.getRefreshLayout().getState().isOpening) {
                parentFragment.getRefreshLayout().finishLoadMore();
                parentFragment.getRefreshLayout().finishRefresh();
            }
        }
    }

    /**
     * Builds the adapters from lists the parent already holds. It needs initView to have run
     * first, since it uses recyclerView and delegateAdapter.
     */
    public void applyParentData(ArrayList<ListBean> list, List<AskRecommendDoc> doctorList) {
        if (pageIndex == 0) {
            recyclerView.scrollToPosition(0);
        }
        loaded = true;
        if (doctorList != null && doctorList.size() > 0) {
            // A new doctor adapter is created and added on every call that has doctors, unlike
            // showData, which reuses an existing one.
            doctorAdapter = new YanXiSheQaChildRecommendDocAdapter(mActivity, doctorList);
            doctorAdapter.setTags(tabName, tabNum);
            adapters.add(doctorAdapter);
        }
        // An existing question adapter is kept as is, and the passed list is not applied to it.
        if (adapter == null) {
            adapter = new YanXiSheQaChildAdapter(mActivity, list);
            adapter.setTags(tabName, tabNum);
            adapters.add(adapter);
        }
        delegateAdapter.setAdapters(adapters);

        // Scrolls to the top a second time after 200 ms, once the adapters just set have had time
        // to lay out.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        }, 200);
        if (parentFragment != null) {
            // Uses hasMore from the arguments, because no response has been read yet.
            parentFragment.getRefreshLayout().setNoMoreData(("0".equals(hasMore)));
        }
        if (pageIndex == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    reportExposure();
                }
            });
        }
    }

    /**
     * Index is 0-based with 20 items per page, so the first loadMore asks for index 1. pageIndex
     * is raised before the request and showError lowers it again.
     */
    public void loadMore() {
        pageIndex += 1;
        HashMap<String, String> param = new HashMap<>();
        // The page number is sent as a string. Range 20 is the page size.
        param.put("index", "" + pageIndex);
        param.put("range", "20");
        param.put("tab_id", tabId);
        presenter.requestList(param);
    }

    @Override
    protected void initData(@Nullable Bundle onSaveInstanceState) {
        super.initData(onSaveInstanceState);
        // Arguments are read here, and when the parent holds cached lists the adapters are filled
        // at once.
        readArguments();
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration is paired with the unregister call in onDestroyView, so events stop
        // reaching this fragment after its view is torn down.
        EventBus.getDefault().register(this);
        parentFragment = (YanXiSheQaFragment) getParentFragment();
        presenter = (YanXiSheQaChildPresenter) getMvpPresenter();
        recyclerView = mRootView.findViewById(R.id.yanxishe_qa_child_recyclerview);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(virtualLayoutManager);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 5 recycled views of view type 2 in this list's own pool.
        viewPool.setMaxRecycledViews(2, 5);
        recyclerView.setAdapter(delegateAdapter);
        // Returns false, so the RecyclerView still handles the touch and scrolls normally.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        touchY = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        // For example, a previous y of 300 and a current y of 280 pass an offset
                        // of 20 to the parent, which is positive when the finger moves up.
                        if (touchY != 0) {
                            ((YanXiSheQaFragment) getParentFragment()).onScrollOffset(touchY - y);
                            ((YanXiSheQaFragment) getParentFragment()).setDividerVisible(false);
                        }
                        touchY = y;
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        emptyLayout = mRootView.findViewById(R.id.empty_answer_layout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyLayout.getLayoutParams();
        // Only the bottom margin changes, to the d_50 dimension. The other three margins stay as
        // they were.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, mActivity.getResources().getDimensionPixelOffset(R.dimen.d_50));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage baseEventMessage) {
        String name = baseEventMessage.getName();
        switch (name) {
            // For the name "1001", the event's data is taken as a post id and passed to the
            // question adapter's likePost. Null data becomes an empty id. Nothing happens before
            // the adapter exists.
            case "1001":
                if (adapter != null) {
                    String postId = "";
                    if (baseEventMessage.getData() != null) {
                        postId = (String) baseEventMessage.getData();
                    }
                    adapter.likePost(postId);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRequestData() {
        super.onRequestData();
        pageIndex = 0;
        HashMap<String, String> param = new HashMap<>();
        param.put("index", "" + pageIndex);
        param.put("range", "20");
        param.put("tab_id", tabId);
        presenter.requestList(param);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets setUserVisibleHint tell whether recyclerView exists, since visibility hints can
        // arrive before the view is created.
        viewCreated = true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_yanxishe_qa_child;
    }

    @Override
    public void setListener() {
        super.setListener();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported only when scrolling stops, not for each scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A first load starts only when the page is visible, its view exists and no data has been
        // shown yet.
        if (isVisibleToUser && viewCreated) {
            if (!loaded) {
                initLoadRootView(recyclerView);
                onRefreshData();
                if (getParentFragment() != null) {
                    if (getParentFragment() instanceof YanXiSheQaFragment) {
                        ((YanXiSheQaFragment) getParentFragment()).setDividerVisible(true);
                    }
                }
            }
        }
    }
}
