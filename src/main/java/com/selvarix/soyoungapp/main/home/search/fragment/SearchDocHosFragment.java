/*
 * Lists doctor or hospital search results for a keyword, with a dropdown filter bar for city,
 * business circle and sort order, pull-to-refresh and scroll paging. The "filter_type" argument
 * chooses the kind: 2 gives doctors and 3 gives hospitals. The presenter answers through
 * getResponse. Request code 0 carries city and filter data that rebuild the tab bar, and any other
 * code carries a page of results that fills docList or hosList. Each filter choice stores its
 * query fragment or ids in fields, then calls updateFilter, which resets paging and searches again
 * through requestData. Choosing the location-based sort waits for a LocationNoDataEvent from
 * EventBus, registered from onCreateView to onDestroyView.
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
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.util.FilterCommonUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.CirclePopView;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.ExpandTabViewNew;
import com.fenberex.component_data.widget.ViewLeft;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.main.home.search.IOnActivityControlFragment;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.selvarix.soyoungapp.main.home.search.listener.ISearchResultLisener;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchFragmentRefresh;
import com.selvarix.soyoungapp.main.home.search.presenter.SearchDocHosDo;
import com.selvarix.soyoungapp.main.home.search.view.INetResponse;
import com.selvarix.soyoungapp.main.home.search.view.ISearchHosDocView;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.SearchDocAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.SearchHosAdapter;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.widget.ptrview.PtrSyFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchDocHosFragment extends LazyLoadBaseFragment implements IOnActivityControlFragment, ISearchFragmentRefresh, INetResponse, ISearchHosDocView {

    private View rootView;

    private SearchIndexActivity activity;
    private RecyclerView recyclerView;
    private PtrSyFrameLayout ptrFrame;
    private ExpandTabViewNew expandTabView;
    /**
     * Pop-up views in the same order as the tab texts, so a view's position here is its tab index;
     * rebuilt on each city-data response.
     */
    private ArrayList<View> filterViews = new ArrayList<>();
    private CityPopView cityPopView;
    private CirclePopView circlePopView;
    private ViewLeft sortPopView;

    private SearchDocAdapter docAdapter;
    private SearchHosAdapter hosAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * 1 while the server reports further pages; scroll loading is tried only then.
     */
    protected int hasMore = 0;
    /**
     * Set on every scroll and read when scrolling stops.
     */
    private int lastVisiblePosition;

    /**
     * Sort choices from the city data; indexOfSatisfy searches it by name.
     */
    private List<SatisfyModel> calendarList = new ArrayList<>();
    private List<ProvinceListModel> districtList = new ArrayList<>();

    /**
     * Business-circle selection ids, cleared whenever the city changes.
     */
    private String districtId, subDistrictId;

    private String busCircleId, busCircleSubId;


    /**
     * Sort fragment sent with each search; selectedSortParam holds the last sort applied without
     * needing location, so a failed location lookup can restore it.
     */
    private String sortParam = "&sort=3";
    private String selectedSortParam = sortParam;
    private String districtParam = "";
    private String cityParam = "";
    private String busCircleParam = "";
    private String categoryId = "";

    private View failView;
    private LinearLayout retryButton;

    private List<RemarkDocModel> docList = new ArrayList<>();
    private List<RemarkHosModel> hosList = new ArrayList<>();

    /**
     * 2 for doctors; requestData treats any other value as hospitals, and onAttach overwrites this
     * from the arguments.
     */
    private int filterType = 2;

    /**
     * canLoadMore is cleared when a scroll starts a page request and set again only by a
     * successful result, so scrolling cannot start a second page request before an answer; hasData
     * gates pull-to-refresh.
     */
    private boolean isLoading = false, canLoadMore = true, hasData = true;
    /**
     * Count of pages already loaded; requests ask for pageIndex + 1, and 0 means the next result
     * replaces the lists.
     */
    private int pageIndex = 0;

    private String keyword = "";

    private SearchDocHosDo presenter;

    private int selectedIndex = 0;

    private ISearchResultLisener resultListener;

    /**
     * "0" is sent to loadCity until a city is chosen.
     */
    private String cityId = "0";
    private ItemCityModel cityModel;
    private CalendarDocHosModel docHosModel;

    /**
     * Compares by identity, not equals, and returns -1 for a null or empty list or a missing view;
     * e.g. with city, circle and sort views, the sort view is at 2, or at 1 when no circle tab
     * exists.
     */
    private int indexOfView(View targetView, ArrayList<View> views) {
        if (views == null || views.size() == 0)
            return -1;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view == targetView) {
                return i;
            }
        }
        return -1;
    }

    public static BaseFragment newInstance(Bundle bundle) {
        LazyLoadBaseFragment fragment = new SearchDocHosFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shared end of every filter change: closes the dropdown, writes the chosen text into that
     * view's tab when it differs, and reloads from the first page at the top of the list.
     */
    private void updateFilter(View view, String filterStr) {
        int index = indexOfView(view, filterViews);
        expandTabView.dismissIfShowing();
        if (index >= 0) {
            if (!expandTabView.getTabText(index).equals(filterStr)) {
                expandTabView.setTabText(filterStr, index);
            }
        }

        recyclerView.scrollToPosition(0);
        pageIndex = 0;

        onLoading(R.color.transprent);

        requestData();
    }

    /**
     * The fail view comes from a ViewStub that inflates only once, so it and its retry click are
     * set up on the first failure and then just shown or hidden; hiding before any failure does
     * nothing.
     */
    private void showFailView(boolean abnormal) {
        if (abnormal) {
            if (failView == null) {
                failView = ((ViewStub) rootView.findViewById(R.id.fail_stub)).inflate();
                retryButton = (LinearLayout) failView.findViewById(R.id.loading);
                retryButton.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Retry goes through fetchData, which reloads the city data as well as the
                        // results.
                        fetchData();
                    }
                });
            }
            failView.setVisibility(View.VISIBLE);
        } else {
            if (failView == null)
                return;
            failView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        expandTabView = (ExpandTabViewNew) rootView.findViewById(R.id.expandTabView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.doc_hos_view);
        ptrFrame = (PtrSyFrameLayout) rootView.findViewById(R.id.fragment_ptr_home_ptr_frame);

        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Only the adapter for this filter type is created, so every later branch on filterType
        // must pick the same one; the list passed in is the one getResponse clears and fills.
        if (filterType == 2) {
            docAdapter = new SearchDocAdapter(activity, docList, true, true);
        } else {
            hosAdapter = new SearchHosAdapter(activity, hosList, true);
        }
    }

    private void initListeners() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh needs existing results, an expanded app bar on the activity
                // (assumed when there is no activity) and a list that can be pulled down.
                boolean shouldRefresh = true;
                if (null != activity) {
                    shouldRefresh = activity.appBarExpanded;
                }
                return hasData && shouldRefresh ? PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header) : false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh reloads page 1, and the result replaces the lists because pageIndex is
                // 0.
                pageIndex = 0;
                requestData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops with the last adapter item visible,
                // more pages exist and no scroll request is pending; e.g. 21 items with last
                // visible position 20 triggers it.
                if (canLoadMore && hasMore == 1
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == SearchDocHosFragment.this.recyclerView.getAdapter().getItemCount()) {
                    LogUtils.log("==========recyclerFooter:::");
                    canLoadMore = false;
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Stored here because the idle-state callback needs the position from the last
                // scroll.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

    }

    private void prepareLoad() {
    }

    /**
     * Sends pageIndex + 1 with all stored filters; only the doctor search also takes the
     * business-circle fragment.
     */
    private void requestData() {
        if (filterType == 2) {
            presenter.searchDoctor(categoryId, pageIndex + 1, sortParam, districtParam, cityParam, busCircleParam, keyword, districtId, subDistrictId, busCircleId, busCircleSubId);
        } else {
            presenter.searchHospital(categoryId, pageIndex + 1, sortParam, districtParam, cityParam, keyword, districtId, subDistrictId, busCircleId, busCircleSubId);
        }
    }

    /**
     * getResources needs an attached fragment; sends the result total plus the doctor or hospital
     * suffix, or an empty string until a model with a non-empty total arrives.
     */
    private void updateResultCount() {
        if (getActivity() != null) {
            String string = filterType == 2 ? getResources().getString(R.string.search_count_doc_str) : getResources().getString(R.string.search_count_hos_str);
            if (resultListener != null) {
                resultListener.onCountTextChanged(docHosModel != null && docHosModel.total != null && !TextUtils.isEmpty(docHosModel.total) ? docHosModel.total + string : "");
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so the location subscriber lives as long as
        // the view.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_search_dochos, null);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SearchIndexActivity, which also serves as the result listener; the
        // presenter receives this fragment for both of its arguments.
        this.activity = (SearchIndexActivity) activity;
        resultListener = this.activity;
        presenter = new SearchDocHosDo(this, this);
        // Arguments must be present; they supply the filter type, defaulting to doctors, and the
        // starting keyword.
        filterType = getArguments().getInt("filter_type", 2);
        keyword = getArguments().getString("content", "");
    }

    @Override
    protected int getContentID() {
        return R.id.fragment_ptr_home_ptr_frame;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepareLoad();
        initViews();
        initListeners();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before teardown, and filterViews is then dropped.
        presenter.detach();
        super.onDestroy();
        filterViews.clear();
        filterViews = null;
    }


    @Override
    public void onActivityControl() {
        if (activity != null) {
            if (expandTabView != null)
                expandTabView.dismissIfShowing();
        }
    }


    @Override
    public void refresh(String content) {
        refreshWithFlag(content, false);
    }

    @Override
    public void refreshWithFlag(String content, boolean force) {
        // The count is refreshed first even when the keyword is unchanged; the same keyword
        // without force then stops here.
        updateResultCount();
        if (keyword.equals(content) && !force)
            return;

        keyword = content;
        // Before lazy loading has run, only the keyword is stored for the first fetchData.
        if (isDataInitiated) {
            recyclerView.scrollToPosition(0);
            pageIndex = 0;

            onLoading(R.color.transparent);
            requestData();
        }

        // The activity's cancel text always follows the new keyword.
        if (activity != null) {
            activity.cancelText = content;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    //从筛选列表中获取默认的筛选项位置
    public int indexOfSatisfy(String defaultSelect) {
        // Returns 0 when the name is empty, the list is empty or nothing matches, so the first
        // sort entry is the fallback.
        if (!TextUtils.isEmpty(defaultSelect) && calendarList.size() > 0) {
            for (int i = 0; i < calendarList.size(); i++) {
                if (calendarList.get(i).getName().equals(defaultSelect)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void finishRefresh() {
        // Completes the pull-down animation and logs a hospital or doctor search event, only once
        // the frame exists.
        if (null != ptrFrame) {
            ptrFrame.refreshComplete();
            TongJiUtils.onEvent(filterType == 3 ? "search.hospital.search" : "search.doctor.search");
        }
    }

    @Override
    public void fetchData() {
        onLoading(R.color.transparent);
        // City filter data is requested for the current city ("1" for hospitals, "2" otherwise)
        // alongside the search; a filter type other than 2 or 3 gets only the city request.
        presenter.loadCity(cityId, filterType == 3 ? "1" : "2");
        switch (filterType) {
            case 2:
                onLoading(R.color.transprent);
                presenter.searchDoctor(categoryId, pageIndex + 1, sortParam, districtParam, cityParam, busCircleParam, keyword, districtId, subDistrictId, busCircleId, busCircleSubId);
                break;
            case 3:
                onLoading(R.color.transprent);
                presenter.searchHospital(categoryId, pageIndex + 1, sortParam, districtParam, cityParam, keyword, districtId, subDistrictId, busCircleId, busCircleSubId);
                break;
        }
    }

    @Override
    public <T> void getResponse(int requestCode, HttpResponse<T> response) {
        // Code 0 is the city and filter data; a failed one is ignored, and the tab bar keeps its
        // previous state.
        if (requestCode == 0 && null != response && response.isSuccess() && null != response.result) {
            cityModel = (ItemCityModel) response.result;
            calendarList.clear();
            districtList.clear();
            calendarList.addAll(cityModel.getDoc_hos_calendar());
            districtList.addAll(cityModel.getDistrict());

            // Default tab texts, replaced by the texts shown on the existing city and sort tabs;
            // those are read before filterViews is cleared because indexOfView needs the old
            // order.
            String defaultText1 = getString(R.string.remark_filter_3);
            String defaultText2 = getString(R.string.project_circle_txt);
            String defaultText3 = getString(R.string.remark_filter_4);
            if (filterViews != null && filterViews.size() > 0) {
                if (cityPopView != null && filterViews.contains(cityPopView)) {
                    defaultText1 = expandTabView.getTabText(indexOfView(cityPopView, filterViews));
                }
                if (sortPopView != null && filterViews.contains(sortPopView)) {
                    defaultText3 = expandTabView.getTabText(indexOfView(sortPopView, filterViews));
                }
            }
            filterViews.clear();
            ArrayList<String> tabList = new ArrayList<>();

            // The city view is created once and reused so its selection survives reloads, while
            // the business-circle view is rebuilt from each new city's data.
            if (cityPopView == null) {
                cityPopView = new CityPopView(context, districtList);
                cityPopView.setOnSelectListener(new CityPopView.OnSelectListener() {
                    @Override
                    public void getValue(String showText, String defaultValue) {
                        int index = indexOfView(cityPopView, filterViews);
                        expandTabView.dismissIfShowing();
                        if (index >= 0) {
                            if (!expandTabView.getTabText(index).equals(defaultValue)) {
                                expandTabView.setTabText(defaultValue, index);
                            }
                        }

                        // showText must hold at least two comma-separated parts, the second being
                        // the city id; e.g. "x,12" gives cityId "12" and cityParam
                        // "&select_city_id=12".
                        String[] provinces = showText.split(",");
                        cityParam = "&select_city_id=" + provinces[1];
                        //切换城市需要清空商圈的筛选条件
                        districtId = "";
                        subDistrictId = "";
                        busCircleId = "";
                        busCircleSubId = "";

                        // Reloads the filter data for the new city, which rebuilds the circle tab,
                        // then searches from page 1.
                        pageIndex = 0;
                        cityId = provinces[1];
                        presenter.loadCity(cityId, filterType == 3 ? "1" : "2");

                        updateFilter(cityPopView, defaultValue);
                    }
                });
                filterViews.add(cityPopView);
                tabList.add(getString(R.string.remark_filter_3));
            } else {
                filterViews.add(cityPopView);
                tabList.add(defaultText1);
            }

            if (circlePopView != null) {
                circlePopView = null;
            }
            // The circle tab appears only when showbuscircle is "1" and always starts with the
            // default circle text.
            if (!TextUtils.isEmpty(cityModel.showbuscircle) && "1".equals(cityModel.showbuscircle)) {
                tabList.add(defaultText2);
                circlePopView = new CirclePopView(context, cityModel.district3buscircle);
                circlePopView.setOnSelectListener(new CirclePopView.OnSelectListener() {
                    @Override
                    public void getValue(String defaultValue, String circleId, String districtId, String subDistrictId, String busCircleId) {
                        // The circleId argument is stored as busCircleId, and the busCircleId
                        // argument as busCircleSubId.
                        SearchDocHosFragment.this.districtId = districtId;
                        SearchDocHosFragment.this.subDistrictId = subDistrictId;
                        SearchDocHosFragment.this.busCircleId = circleId;
                        SearchDocHosFragment.this.busCircleSubId = busCircleId;
                        // An empty label is replaced with a default before it reaches the tab.
                        String showValue = FilterCommonUtils.emptyToDefault(defaultValue);
                        updateFilter(circlePopView, showValue);
                    }
                });
                filterViews.add(circlePopView);
            }

            if (sortPopView == null) {
                sortPopView = new ViewLeft(context, calendarList);
                sortPopView.setDefaultSelect(0);
                sortPopView.setOnSelectListener(new ViewLeft.OnSelectListener() {
                    @Override
                    public void getValue(String showText, String defaultText) {
                        // showText is the sort query fragment itself.
                        sortParam = showText;

                        // "&sort=6" needs the device location, so no search starts here. It waits
                        // until onEventMainThread gets the event tagged with this filter type,
                        // e.g. "2SearchDocHosFragment" for doctors, so doctor and hospital
                        // instances ignore each other's result.
                        if ("&sort=6".equals(sortParam)) {
                            onLoading(R.color.transparent);
                            LocationHelper.getInstance().startLocation(Global.getAppContext(), new LocationNoDataEvent(filterType + "SearchDocHosFragment", defaultText));
                        }

                        // Any other sort loads at once and becomes the choice to restore if a
                        // later location request fails.
                        if (!"&sort=6".equals(sortParam)) {
                            updateFilter(sortPopView, defaultText);
                            selectedIndex = indexOfSatisfy(defaultText);
                            selectedSortParam = sortParam;
                        }
                    }
                });
                filterViews.add(sortPopView);
                tabList.add(getString(R.string.remark_filter_4));
            } else {
                filterViews.add(sortPopView);
                tabList.add(defaultText3);
            }
            // Tab texts and views go in together in matching order, with the city always at index
            // 0.
            expandTabView.setTabs(tabList, filterViews);
            expandTabView.setShowPopView(activity.tabLayout);
        }
        // Any non-zero code is a results page, and the loading state ends whether or not it
        // succeeded.
        if (requestCode != 0) {
            onLoadingSucc();

            if (null != response && response.isSuccess()) {
                showFailView(false);
                docHosModel = (CalendarDocHosModel) response.result;
                // pageIndex 0 means a new search or refresh, so old results are dropped first.
                if (pageIndex == 0) {
                    docList.clear();
                    hosList.clear();
                }

                hasMore = docHosModel.getHas_more();
                // pageIndex moves on only while more pages exist; e.g. page 1 with has_more 1 sets
                // it to 1, so the next scroll asks for page 2, while has_more 0 leaves it and
                // keeps scroll loading off.
                pageIndex = hasMore == 1 ? pageIndex + 1 : pageIndex;
                canLoadMore = true;

                if (filterType == 2) {
                    docList.addAll(docHosModel.getDocList());
                    docAdapter.setFooterStatus(hasMore);
                    docAdapter.setKeyWord(keyword);

                    // The adapter is attached on the first successful result and only notified
                    // afterwards.
                    if (recyclerView.getAdapter() != null) {
                        docAdapter.notifyDataSetChanged();
                    } else {
                        recyclerView.setAdapter(docAdapter);
                    }
                } else {
                    hosList.addAll(docHosModel.getHosList());
                    hosAdapter.setFooterStatus(hasMore);
                    hosAdapter.setKeyWord(keyword);

                    if (recyclerView.getAdapter() != null) {
                        hosAdapter.notifyDataSetChanged();
                    } else {
                        recyclerView.setAdapter(hosAdapter);
                    }
                }

                // True when the list for the active type holds any rows; pull-to-refresh depends
                // on it.
                hasData = filterType == 2 ? (null != docList && docList.size() != 0 ? true : false) :
                        (null != hosList && hosList.size() != 0 ? true : false);

                updateResultCount();
            } else {
                // A null or unsuccessful response shows the fail view with its retry button.
                showFailView(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {
        // Handles only the event tagged for this filter type.
        if ((filterType + "SearchDocHosFragment").equals(event.tag)) {
            // On a located result the sort tab shows the event text, and its position and
            // sortParam become the selection to restore later.
            if (event.success && !TextUtils.isEmpty(event.text)) {
                updateFilter(sortPopView, event.text);
                selectedIndex = indexOfSatisfy(event.text);
                selectedSortParam = sortParam;
            } else {
                // Without a location the user is told to turn on GPS, the dropdown closes and the
                // previous sort position and parameter come back.
                onLoadingSucc();
                AlertDialogCommonUtil.showOneButtonDialogText(getActivity(), "定位未开启，请打开GPS定位", "知道了", null, false);
                expandTabView.dismissIfShowing();
                sortPopView.setDefaultSelect(selectedIndex);
                sortParam = selectedSortParam;
            }

        }
    }
}
