/*
 * Shows a paged feed of diary entries in a pull-to-refresh list, with three filter tabs (city,
 * item and calendar options), video autoplay once scrolling stops, and follow or unfollow of a
 * diary's author. onCreateView builds the list and marks the fragment prepared. getDataIfVisiable
 * then requests the first page through getData_Diary and the filter options through initFilter.
 * The filter response builds the tab views in initFilterValue. Their select listeners rewrite the
 * filter query fragments and reload page 0 through onRefresh. Every request reads the shared
 * filter_1..filter_3 strings, page index and has_more flag.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.fenberex.common.ResettableFragment;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.event.CityChangedEvent;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.statistics.MainDataCenterManager;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.ExpandTabView;
import com.fenberex.component_data.widget.ViewLeft;
import com.fenberex.component_data.widget.ViewMiddle;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.net.GetRecoverfallRequest;
import com.selvarix.soyoungapp.net.ItemCityRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.userinfo.NewMyDiaryAdapter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListResponseModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPageDiaryFragment extends BaseFragment implements ResettableFragment, ICommonFloat, NewMyDiaryAdapter.AllFocusOnListener {
    private Activity activity;
    private PullToRefreshListView pullListView;
    private ExpandTabView expandTabView;
    private ViewLeft viewLeft;
    private ViewMiddle viewMiddle;
    private CityPopView viewRight;
    /**
     * Tab content views in tab order: city, item, calendar. getPositon finds a view's tab index in
     * this list by identity.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private List<SatisfyModel> filter1List = new ArrayList<SatisfyModel>();
    private List<ItemMenu> filter2List = new ArrayList<ItemMenu>();
    private List<ProvinceListModel> filter3List = new ArrayList<ProvinceListModel>();
    /**
     * The three filter strings are query fragments passed to every diary request. A tab selection
     * replaces filter_1 and filter_2 with the text the view reports, and filter_3 is always
     * rebuilt as a select_city_id fragment.
     */
    private String filter_1 = "&calendar_type=3";
    private String filter_2 = "";
    private String filter_3 = "";
    /**
     * Page size, sent as a string with each request.
     */
    private int range = 20;
    /**
     * Server flag from the last successful page; only the value 1 lets the last-item listener
     * request another page.
     */
    private int has_more = 1;
    /**
     * Last page that loaded successfully. It is updated only on success, so a failed request
     * leaves it unchanged and the next "load more" asks for the same following page again.
     */
    private int index = 0;
    private List<DiaryListModelNew> diaryList = new ArrayList<DiaryListModelNew>();
    private NewMyDiaryAdapter diaryAdapter;
    private String from_action = "";//进度数据统计
    /**
     * Scroll positions recorded by onScroll; visibleCount bounds how many children autoPlayVideo
     * checks.
     */
    private int firstVisible = 0;
    private int visibleCount = 0;
    private int totalCount = 0;

    private View view;
    /**
     * Set only after initView, so a setUserVisibleHint call that arrives before the view exists
     * does not touch null views.
     */
    private boolean isPrepared = false;
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newStatisticBuilder();
    /**
     * Both stay null until the first successful diary and filter responses; while either is null,
     * getDataIfVisiable reloads both.
     */
    private DiaryListResponseModel responseData = null;
    private ItemCityModel itemCityModel = null;
    SyTextView text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.fragment_main_read_diary, null);
        // Registered here and unregistered in onDestroyView, so city change events are only
        // handled while the view exists.
        EventBus.getDefault().register(this);
        statisticBuilder = MainDataCenterManager.getInstance().prepareBuilder();
        // Must be set before getDataIfVisiable so the very first request already filters by the
        // located city.
        filter_3 = "&select_city_id=" + LocationHelper.getInstance().cityId;
        initView();
        isPrepared = true;
        getDataIfVisiable();
        return view;
    }

    @Override
    protected int getContentID() {
        return R.id.pulltorefreshlistview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getDataIfVisiable();
    }

    private void getDataIfVisiable() {
        // 页面可见且已初始化时，数据未加载则请求，否则只刷新筛选栏
        if ((getUserVisibleHint() || SystemUtils.isAppOnForeground(Global.getAppContext())) && isPrepared) {
            // Example: if the diary page loaded but the filter request failed, itemCityModel is
            // still null, so both requests are sent again. Once both are cached, becoming visible
            // only rebuilds the tabs from the cached model.
            if (responseData == null || itemCityModel == null) {
                onLoading();
                getData_Diary(index);
                initFilter();
            }else {
                if (itemCityModel != null){
                    initFilterValue(itemCityModel);
                }
            }
        } else if (itemCityModel != null) {
            initFilterValue(itemCityModel);
        }


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The context field is inherited, and the adapter and the filter views are built with it,
        // so it has to be set here before onCreateView runs.
        this.context = getActivity();
        this.activity = activity;

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void initView() {
        pullListView = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshlistview);
        expandTabView = (ExpandTabView) view.findViewById(R.id.expandTabView);
        // The fragment later changes diaryList in place and then calls notifyDataSetChanged on
        // this adapter, so this list instance is the one the adapter is given.
        diaryAdapter = new NewMyDiaryAdapter(context, true, "home.Mainnavigation1.dairy", diaryList, "1");
        diaryAdapter.setAllFocusOnListener(this);
        pullListView.setAdapter(diaryAdapter);
        // Listeners are attached only after pullListView has been found above.
        setEvent();
    }

    /**
     * Requests page loadIndex with the current filters; the extra flag is sent as 1 when the
     * fragment is not visible to the user, otherwise 0.
     */
    final void getData_Diary(final int loadIndex) {
        boolean push_to = false;
        if (!getUserVisibleHint()) {
            push_to = true;
        }
        GetRecoverfallRequest request = new GetRecoverfallRequest(from_action, "" + loadIndex, "" + range, filter_1, filter_2, filter_3, push_to ? 1 : 0, new HttpResponse.Listener<DiaryListResponseModel>() {

            @Override
            public void onResponse(HttpResponse<DiaryListResponseModel> response) {
                onLoadingSucc(pullListView);
                if (response != null && response.isSuccess()) {
                    // Example: has_more is 1 and index is 2, so reaching the last item requests
                    // page 3; on success index becomes 3 and the new items are appended.
                    index = loadIndex;
                    responseData = response.result;
                    has_more = responseData.getHas_more();
                    List<DiaryListModelNew> listdata = responseData.getList();
                    // Page 0 replaces the list, as after a refresh or a filter change; any other
                    // page appends.
                    if (loadIndex == 0) {
                        diaryList.clear();
                    }
                    diaryList.addAll(listdata);
                    diaryAdapter.notifyDataSetChanged();
                    pullListView.setHasMore(has_more);

                } else {
                    // The footer retry asks for the same loadIndex that failed, not for the
                    // current index.
                    onLoadFail(pullListView, new PullToRefreshListView.IFootClick() {

                        @Override
                        public void onReload() {
                            getData_Diary(loadIndex);
                        }
                    });
                }

            }
        });
        sendRequest(request);
    }

    /**
     * Compares by reference and returns -1 when the view is not one of the tabs.
     */
    private int getPositon(View tView, ArrayList<View> mViewArray) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Caches the filter model, which getDataIfVisiable uses to decide whether to reload, and
     * rebuilds the tabs from it.
     */
    private HttpResponse.Listener<ItemCityModel> mFilterListener = new HttpResponse.Listener<ItemCityModel>() {
        @Override
        public void onResponse(HttpResponse<ItemCityModel> response) {
            if (response.isSuccess() && response != null) {
                itemCityModel = response.result;
                initFilterValue(itemCityModel);
            }
        }
    };

    /**
     * Each listener stores its filter, empties the list at once so old entries vanish before the
     * reload, then reloads through onRefresh. The views are recreated on every initFilterValue, so
     * this must run after each rebuild.
     */
    private void initFilteListener() {
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
            @Override
            public void getValue(String showText, String id) {
                filter_1 = showText;
                diaryList.clear();
                diaryAdapter.notifyDataSetChanged();
                onRefresh(viewLeft, id);
            }
        });
        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
            @Override
            public void getValue(String showText, String id) {
                filter_2 = showText;
                diaryList.clear();
                diaryAdapter.notifyDataSetChanged();
                onRefresh(viewMiddle, id);
            }
        });
        viewRight.setOnSelectListener(new CityPopView.OnSelectListener() {
            @Override
            public void getValue(String showText, String id) {
                // The city text must contain a comma; the part after the first comma becomes the
                // city id, for example "a,12" gives "&select_city_id=12". Text without a comma
                // throws here.
                String[] String = showText.split(",");
                filter_3 = "&select_city_id=" + String[1];
                diaryList.clear();
                diaryAdapter.notifyDataSetChanged();
                onRefresh(viewRight, id);
            }
        });

    }

    private void initFilter() {
        Constant.launchCount = 1;
        // The result goes to mFilterListener, which caches it and rebuilds the tabs.
        sendRequest(new ItemCityRequest(mFilterListener));
    }

    /**
     * Clears and refills all three option lists and replaces every tab view with a new instance,
     * so earlier listeners are lost until initFilteListener runs at the end.
     */
    private void initFilterValue(ItemCityModel model) {
        filter1List.clear();
        filter2List.clear();
        filter3List.clear();
        mViewArray.clear();
        filter1List.addAll(model.getCalendar());
        // The calendar options are reversed before ViewLeft is built, so setDefaultSelect(0) picks
        // the last entry the server sent.
        Collections.reverse(filter1List);
        filter2List.addAll(model.getItem());
        filter3List.addAll(model.getDistrict());
        viewMiddle = new ViewMiddle(context, filter2List);
        viewRight = new CityPopView(context, filter3List);
        viewLeft = new ViewLeft(context, filter1List);
        viewLeft.setDefaultSelect(0);
        viewMiddle.refresh();
        // If several entries match the located city id, the last match stays selected because each
        // match overwrites the previous one.
        for (int i = 0; i < filter3List.size(); i++) {
            if (!TextUtils.isEmpty(filter3List.get(i).getId()) && filter3List.get(i).getId().equals(LocationHelper.getInstance().cityId)) {
                viewRight.setDefaultSelect(i);//默认选中当前定位城市
            }
        }
        // This order fixes the tab positions; mTextArray below must list the labels in the same
        // order.
        mViewArray.add(viewRight);
        mViewArray.add(viewMiddle);
        mViewArray.add(viewLeft);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add(TextUtils.isEmpty(LocationHelper.getInstance().cityName) ? "全部城市" : LocationHelper.getInstance().cityName);
        mTextArray.add(getString(R.string.remark_filter_2));
        mTextArray.add("最热日记");
        expandTabView.setTabs(mTextArray, mViewArray);
        initFilteListener();
    }

    /**
     * Closes any open tab popup, and updates the tab label only when the view is a known tab and
     * the text differs. It then scrolls to the top and reloads page 0.
     */
    private void onRefresh(View view, String result) {
        expandTabView.dismissIfShowing();
        int positon = getPositon(view, mViewArray);
        if (positon >= 0) {
            String text = expandTabView.getTabText(positon);
            if (!text.equals(result)) {
                expandTabView.setTabText(result, positon);
            }
        }
        onLoading();
        if (pullListView != null)
            pullListView.getRefreshableView().setSelection(0);
        getData_Diary(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CityChangedEvent event) {
        filter_3 = "&select_city_id=" + LocationHelper.getInstance().cityId;
        getData_Diary(0);
        initFilter();
    }

    private void setEvent() {
        // Pulling down always reloads page 0 with the current filters.
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData_Diary(0);
            }
        });
        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (has_more == 1) {
                    getData_Diary(index + 1);
                }
            }
        });
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    // On idle, each visible row tagged not_upload true sends one exposure event
                    // built from its tags, and its flag is set to false. A row is therefore
                    // reported only once until its flag is set to true again.
                    case SCROLL_STATE_IDLE:
                        int childCount = absListView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            if (absListView.getChildAt(j).getTag(R.id.not_upload) != null && (Boolean) absListView.getChildAt(j).getTag(R.id.not_upload)) {
                                absListView.getChildAt(j).setTag(R.id.not_upload, false);
                                statisticBuilder.setFromAction("home:diary_tab_feed_adexposure")
                                        .setFromActionExt("content", (String) absListView.getChildAt(j).getTag(R.id.content)
                                                , "post_id", (String) absListView.getChildAt(j).getTag(R.id.id)
                                                , "post_num", (String) absListView.getChildAt(j).getTag(R.id.post_num)
                                                , "tab_num", (String) absListView.getChildAt(j).getTag(R.id.tab_num)
                                                , "type", (String) absListView.getChildAt(j).getTag(R.id.type)
                                                , "exposure_ext", (String) absListView.getChildAt(j).getTag(R.id.exposure_ext));
                                FenberexStatistic.getInstance().track(statisticBuilder.build());
                            }
                        }
                        // Runs after the exposure pass, only when scrolling has stopped.
                        autoPlayVideo(absListView);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // visibleCount, which autoPlayVideo uses, follows every call; the other counts are
                // only stored when the first visible position changes.
                visibleCount = visibleItemCount;
                if (firstVisible == firstVisibleItem) {
                    return;
                }
                firstVisible = firstVisibleItem;
                totalCount = totalItemCount;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        getData_Diary(index);
        initFilter();
    }

    @Override
    public void setupAndReset() {
        if (pullListView != null)
            pullListView.getRefreshableView().setSelection(0);
        onLoading();
        getData_Diary(0);
    }

    @Override
    public void setFloatListener(FloatScrollListener listener) {
        this.floatScorllListener = listener;
    }

    private FloatScrollListener floatScorllListener;

    /**
     * Checks the first visibleCount children and takes the first video player that is fully on
     * screen. It starts only from the normal, preparing, error or auto-complete state, and the
     * method returns without touching other players. When no child has a fully visible player, all
     * videos are released. Any exception is printed and ignored.
     */
    public void autoPlayVideo(AbsListView view) {
        try {
            for (int i = 0; i < visibleCount; i++) {
                if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoPlay) != null) {
                    JZVideoPlayerStandard player = (JZVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.videoPlay);
                    int top = 0;
                    int bottom = 0;
                    Rect rect = new Rect();
                    player.getLocalVisibleRect(rect);
                    top = rect.top;
                    bottom = rect.bottom;
                    int playerHeight = player.getHeight();
                    // 第一个完整可见的播放器，处于可启动的状态时自动播放
                    if (top == 0 && bottom == playerHeight) {
                        if (player.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL || player.currentState == JZVideoPlayerStandard.CURRENT_STATE_PREPARING ||
                                player.currentState == JZVideoPlayerStandard.CURRENT_STATE_ERROR || player.currentState == JZVideoPlayerStandard.CURRENT_STATE_AUTO_COMPLETE) {
                            player.startVideo();
                        }
                        return;
                    }
                }
            }
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Closes an open tab popup before the fragment pauses, then lets the video library handle
        // the pause.
        expandTabView.dismissIfShowing();
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The try block keeps a failure while unregistering from breaking view teardown.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clickAllFocusOn(final int position) {
        if (Tools.isLogin(activity)) {
            String operation;
            if ("1".equals(diaryList.get(position).getFollow())) {
                operation = "2";
            } else {
                operation = "1";

            }
            AddFollowUtils.followByType(context, operation, diaryList.get(position).getUid(), 0, true, new HttpResponse.Listener<String>() {
                @Override
                public void onResponse(HttpResponse<String> response) {
                    if (response.isSuccess() && response != null) {
                        // Only a result of "0" counts as success; any other result shows the
                        // failure toast and leaves the list unchanged.
                        if ("0".equals(response.result)) {
                            // The event and the new value are computed from the old follow state
                            // before the list is updated. Example: an old value of "1" posts
                            // false, sets ffollow to "0" and shows the cancel message.
                            EventBus.getDefault().post(new FocusChangeEvent(diaryList.get(position).getUid(), !"1".equals(diaryList.get(position).getFollow())));
                            String ffollow = "1".equals(diaryList.get(position).getFollow()) ? "0" : "1";
                            if (response.request instanceof UserFollowUserRequest) {
                                TaskToastMode taskModel = ((UserFollowUserRequest) response.request).missionStatus;
                                TaskToastUtils.showToast(context, taskModel, "1".equals(diaryList.get(position).getFollow()) ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed));

                            } else {
                                ToastUtils.showShortToast(context, "1".equals(diaryList.get(position).getFollow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                            }
                            // Every diary by the same author gets the new state, so all of that
                            // author's rows stay consistent.
                            for (int i = 0; i < diaryList.size(); i++) {
                                if (diaryList.get(position).getUid().equals(diaryList.get(i).getUid())) {
                                    diaryList.get(i).setFollow(ffollow);
                                }
                            }
                            diaryAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShortToast(context, R.string.control_fail);
                        }
                    }
                }
            }, null);
        }
    }
}
