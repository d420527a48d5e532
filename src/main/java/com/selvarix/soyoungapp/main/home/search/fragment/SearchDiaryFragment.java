/*
 * Shows diary search results for a keyword in a RecyclerView inside a pull-to-refresh frame,
 * fetching pages through an ISearchDiaryDo presenter that calls back into getResponse and
 * onRefreshComplete. page counts the pages already loaded, with 0 meaning none, so fetchData asks
 * for page + 1. getResponse clears diaries when page is 0, appends the new page, and advances page
 * while has_more is 1. An idle scroll that reaches the last row requests the next page, guarded by
 * canLoadMore, and idle scrolls and new layouts report exposure for rows tagged not_upload. The
 * follow button toggles following for a diary's author and updates every diary by that author.
 */
package com.selvarix.soyoungapp.main.home.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.selvarix.soyoungapp.main.home.search.listener.ISearchResultLisener;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchDiaryDo;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchFragmentRefresh;
import com.selvarix.soyoungapp.main.home.search.presenter.SearchDiaryDo;
import com.selvarix.soyoungapp.main.home.search.view.INetResponse;
import com.selvarix.soyoungapp.main.home.search.view.ISearchDiaryView;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.SearchDiaryAdapter;
import com.selvarix.soyoungapp.userinfo.NewMyDiaryAdapter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.ptrview.PtrSyFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索 日记 fragment页面
 */
public class SearchDiaryFragment extends LazyLoadBaseFragment implements ISearchFragmentRefresh, INetResponse, ISearchDiaryView {
    private View rootView;
    private RecyclerView recyclerView;
    private PtrSyFrameLayout ptrFrame;
    private View failView;
    private LinearLayout loadingView;
    private SearchIndexActivity activity;
    private LinearLayoutManager layoutManager;
    private ISearchDiaryDo presenter;//searchdiaryDO
    private ISearchResultLisener resultListener;//回调监听
    private SearchDiaryAdapter adapter;
    private String sortType = "";
    private String location;
    private int lastVisiblePosition;
    /**
     * Copied from has_more in each successful response; 1 means more pages exist and enables
     * scroll loading and the adapter footer.
     */
    protected int hasMore = 0;
    protected List<DiaryListModelNew> diaries = new ArrayList<>();
    /**
     * Last page model received; its total feeds the count text.
     */
    protected MainPageModel pageModel = new MainPageModel();
    private String keyword = "";
    /**
     * Number of pages already loaded. 0 makes the next response replace the list instead of
     * appending.
     */
    private int page = 0;
    /**
     * Set to false when a scroll starts a load, and set back to true only by a successful response
     * that has a model, so it stays false after a failed load until a later success.
     */
    private boolean canLoadMore = true; // 上拉加载更多 防连续调用
    /**
     * Set to false when the list is empty after a response, which blocks pull-to-refresh.
     */
    private boolean canRefresh = true;

    public static BaseFragment newInstance(Bundle bundle) {
        BaseFragment fragment = new SearchDiaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置失败页显示
     *
     * @param show
     */
    private void setFailViewVisible(boolean show) {
        // The fail view is inflated from its ViewStub the first time it is shown. Hiding it before
        // then does nothing. Its retry click shows a transparent loading state and fetches page +
        // 1 again.
        if (show) {
            if (failView == null) {
                failView = ((ViewStub) rootView.findViewById(R.id.fail_stub))
                        .inflate();
                loadingView = (LinearLayout) failView
                        .findViewById(R.id.loading);
                loadingView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        onLoading(R.color.transparent);
                        fetchData();
                    }
                });
            }
            failView.setVisibility(View.VISIBLE);
        } else {
            if (failView == null) {
                return;
            }
            failView.setVisibility(View.GONE);
        }
    }


    // =============================statistic==================================================
    private void reportExposure() {
        // Checks only the attached child views, meaning the rows currently laid out.
        int fvp = recyclerView.getChildCount();
        for (int i = 0; i < fvp; i++) {
            if (recyclerView.getChildAt(i).getTag(R.id.not_upload) != null && (boolean) recyclerView.getChildAt(i).getTag(R.id.not_upload)) {
                // The tag is set to false before reporting, so each row is reported once until the
                // adapter sets the tag again.
                recyclerView.getChildAt(i).setTag(R.id.not_upload, false);
                statisticBuilder.setFromAction("search_result:diary_DiaryList_adexposure")
                        .setFromActionExt(
                                "post_id", (String) recyclerView.getChildAt(i).getTag(R.id.post_id),
                                "post_num", (String) recyclerView.getChildAt(i).getTag(R.id.post_num),
                                "exposure_ext", (String) recyclerView.getChildAt(i).getTag(R.id.exposure_ext)
                        );
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        }
    }

    private void notifyResultCount() {
        if (resultListener != null) {
            // For example, a total of 25 gives "25" followed by the diary-count string.
            String extract = pageModel != null && !TextUtils.isEmpty(String.valueOf(pageModel.getTotal())) ? String.valueOf(pageModel.getTotal()) + context.getResources().getString(R.string.search_count_diary_str) : "";
            resultListener.onCountTextChanged(extract);
        }
    }

    public void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.diary_view);
        ptrFrame = (PtrSyFrameLayout) rootView.findViewById(R.id.fragment_ptr_home_ptr_frame);

        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created here but attached to the RecyclerView only on the first
        // successful response.
        adapter = new SearchDiaryAdapter(activity, true, diaries, "1");
    }

    @Override
    public void refresh(String kw) {
        notifyResultCount();
        // Same as refreshWithFlag without the forcing flag, except that it does not set the
        // activity's cancelText.
        if (!keyword.equals(kw)) {
            keyword = kw;
            if (isDataInitiated) {
                // page returns to 0 and the list scrolls to the top, so the coming response
                // replaces the list from its first row.
                page = 0;
                recyclerView.scrollToPosition(0);
                onLoading(R.color.transparent);
                fetchData();
            }

        }
    }

    @Override
    public void refreshWithFlag(String kw, boolean state) {
        notifyResultCount();
        if (!keyword.equals(kw) || state) {
            keyword = kw;
            if (isDataInitiated) {
                page = 0;
                recyclerView.scrollToPosition(0);
                onLoading(R.color.transparent);
                fetchData();
            }
            if (activity != null) {
                activity.cancelText = kw;
            }
        }
    }

    public void setupListeners() {
        ptrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list is non-empty, the activity's app bar is
                // expanded (taken as true without an activity), and the list is scrolled to its
                // top.
                boolean appbar = true;
                if (activity != null) {
                    appbar = activity.appBarExpanded;
                }
                if (canRefresh && appbar)
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting page makes fetchData request page 1 and the response replace the list.
                page = 0;
                fetchData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops on the last row. For example, with 20
                // rows the last visible position 19 gives 19 + 1 == 20. lastVisiblePosition comes
                // from onScrolled.
                if (canLoadMore && hasMore == 1 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    LogUtils.debug("==========recyclerFooter:::");
                    canLoadMore = false;
                    fetchData();
                }
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so exposure is reported whenever scrolling
                // settles.
                if (newState == 0) {
                    reportExposure();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }


        });
        adapter.setAllFocusOnListener(new NewMyDiaryAdapter.AllFocusOnListener() {
            @Override
            public void clickAllFocusOn(final int position) {
                if (Tools.isLogin(activity)) {
                    String type;
                    // A follow value of "1" sends type "2", and any other value sends type "1".
                    type = diaries.get(position).getFollow().equals("1") ? "2" : "1";
                    AddFollowUtils.followByType(context, type, diaries.get(position).getUid(),
                            0, true, new HttpResponse.Listener<String>() {
                                @Override
                                public void onResponse(HttpResponse<String> response) {
                                    if (response.isSuccess()) {
                                        if (response != null) {
                                            if ("0".equals(response.result)) {
                                                // Only a result of "0" counts as done. The event
                                                // carries the author uid and the new state: true
                                                // when the author was not followed before.
                                                EventBus.getDefault().post(new FocusChangeEvent(
                                                        diaries.get(position).getUid(),
                                                        !diaries.get(position).getFollow().equals("1")
                                                ));
                                                //更新数据
                                                String follow = diaries.get(position).getFollow().equals("1") ? "0" : "1";
                                                if (response.sender instanceof UserFollowUserRequest) {
                                                    TaskToastMode taskToastMode = ((UserFollowUserRequest) response.sender).missionStatus;
                                                    TaskToastUtils.showToast(context, taskToastMode, diaries.get(position).getFollow().equals("1") ? getString(R.string.cancelfollow_msg_succeed) : getString(R.string.follow_msg_succeed));
                                                } else {
                                                    ToastUtils.showShortToast(context, diaries.get(position).getFollow().equals("1") ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                                                }
                                                // Every row by the same uid is updated, because one
                                                // author can appear in several rows.
                                                for (int i = 0; i < diaries.size(); i++) {
                                                    if (diaries.get(position).getUid().equals(diaries.get(i).getUid())) {
                                                        diaries.get(i).setFollow(follow);
                                                    }
                                                }

                                                adapter.notifyDataSetChanged();
                                            } else {
                                                ToastUtils.showShortToast(context, R.string.control_fail);
                                            }
                                        }
                                    }
                                }
                            }, null);
                }
            }
        });
    }


    @Override
    public void onRefreshComplete() {
        if (ptrFrame != null) {
            TongJiUtils.onEvent("search.dairy.search");
            ptrFrame.refreshComplete();
        }
    }

    @Override
    public void fetchData() {
        if (presenter != null) {
            // page counts loaded pages, so the request asks for the next one; page 0 asks for page
            // 1.
            presenter.searchDiary(sortType, location, page + 1, keyword);
        }
    }

    @Override
    protected int getContentID() {
        return R.id.fragment_ptr_home_ptr_frame;
    }

    @Override
    public <T> void getResponse(int refreshType, HttpResponse<T> response) {
        // Only refreshType 0 changes the list; any other type only updates the count text.
        if (refreshType == 0) {
            // The loading state is cleared first so that the failure view, if needed, is not
            // hidden under it.
            onLoadingSucc();
            if (response == null || (!response.isSuccess())) {
                setFailViewVisible(true);
                return;
            } else {
                setFailViewVisible(false);
                pageModel = (MainPageModel) response.result;
                if (pageModel != null) {
                    if (page == 0) {
                        diaries.clear();
                    }
                    diaries.addAll(pageModel.getCalendarlist());
                    hasMore = pageModel.getHas_more();
                    adapter.setKeyWord(keyword);
                    adapter.setFooterStatus(hasMore);
                    // page advances only when more pages exist. For example, after the first page
                    // with has_more 1, page goes from 0 to 1.
                    page = hasMore == 1 ? page + 1 : page;
                    canLoadMore = true;
                    // The first successful response attaches the adapter; later ones only notify
                    // it.
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    if (diaries == null || diaries.size() == 0) {
                        canRefresh = false;
                    } else {
                        canRefresh = true;
                    }
                }
                // A one-time layout listener reports exposure once the new rows are laid out, then
                // removes itself so it runs once per response.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        reportExposure();
                    }
                });
            }
        }
        // Runs after failures and other refresh types as well, using whatever pageModel holds.
        notifyResultCount();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views exist only after onCreateView, so setup waits until here, and listeners are
        // set only after initViews has created the adapter.
        initViews();
        setupListeners();
        onLoading(R.color.transparent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SearchIndexActivity) activity;
        resultListener = this.activity;
        // Uses the primary location, or the fallback when the primary is empty.
        location = !TextUtils.isEmpty(LocationHelper.getInstance().primaryLocation) ? LocationHelper.getInstance().primaryLocation : LocationHelper.getInstance().fallbackLocation;
        // The presenter is created here and detached in onDestroy.
        presenter = new SearchDiaryDo(this, this);
        // Arguments must have been set, as newInstance does; there is no null check here.
        keyword = getArguments().getString("content", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_diary, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
