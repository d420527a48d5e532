/*
 * Shows a doctor list or a hospital list, chosen by the static Constant.Filter_Type (2 for
 * doctors, 3 for hospitals), which readIntent sets from a view URI's host or the "type" extra
 * before initViews builds the title, adapter and listeners from it. The user narrows the list with
 * a project tag grid in the list header and with city and sort popups. Each choice rewrites a
 * query-string fragment and reloads page 0 through loadData, which packs all filter state into a
 * DocHosRequest for the presenter. The presenter answers through the DocHosView callbacks
 * (showList, showFilters, showMenus, showEmptyFooter, loading states). When a "flag" extra is
 * present the screen acts as a picker and returns the tapped row through setResult instead of
 * opening a detail page.
 */
package com.selvarix.soyoungapp.ui.main.index;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.fenberex.common.location.AppConfig;
import com.fenberex.common.location.FilterChangeEvent;
import com.fenberex.common.utils.AppUtils;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.BaseOnItemClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.ui.main.HeightUtils;
import com.selvarix.soyoungapp.ui.main.SelectHospitalDoctorDiary;
import com.selvarix.soyoungapp.ui.main.adapter.DoctorListAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.HospitalListAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.ProjectMenuAdapter;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.ui.main.model.additem.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.SatisfyModel;
import com.selvarix.soyoungapp.ui.widget.CityPopView;
import com.selvarix.soyoungapp.ui.widget.DocHosExpandTabView;
import com.selvarix.soyoungapp.ui.widget.SortPopView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.Constant;
import com.selvarix.soyoungapp.utils.TongJiUtils;
import com.selvarix.soyoungapp.widget.CommonFloatView;
import com.selvarix.soyoungapp.widget.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生，医院列表
 */
public class DoctorHosListActivity extends BaseActivity implements DocHosContract.DocHosView {

    /**
     * Only the adapter matching Filter_Type is created in initViews; the other stays null, and
     * showList notifies only the one for the current type.
     */
    private DoctorListAdapter docAdapter;
    private HospitalListAdapter hosAdapter;
    /**
     * Starts with zero height; showEmptyFooter sizes and attaches it, and the next showList
     * removes it.
     */
    private SyTextView footerView = null;
    /**
     * Popups in the order handed to expandTabView.setTabs (city first, then sort, as showFilters
     * builds it); tab indexes are looked up here by identity.
     */
    private ArrayList<View> popViews = new ArrayList<>();
    private List<SatisfyModel> satisfyList = new ArrayList<>();
    private List<ItemMenu> menuList = new ArrayList<>();
    private List<ProvinceListModel> provinceList = new ArrayList<>();
    /**
     * Replaced verbatim by the sort popup's result string; a value of "&calendar_type=6" triggers
     * a location request before loading.
     */
    private String calendarParam = "&calendar_type=3"; // 日历参数
    /**
     * Set from the "item_id" extra in readIntent or from a grid tap; an empty string means no tag
     * filter.
     */
    private String menuParam = ""; // 项目参数
    /**
     * Initialized in onCreate from the app-wide city id and rewritten when a city is picked.
     */
    private String cityParam = ""; // 城市参数
    private String hospitalId = ""; // 医院Id
    /**
     * Copied from each response; nonzero keeps load-more enabled.
     */
    private int hasMore = 0;
    private List<RemarkDocModel> docList = new ArrayList<>();
    private List<RemarkHosModel> hosList = new ArrayList<>();
    /**
     * Page number of the last response shown, so load-more asks for pageIndex + 1.
     */
    private int pageIndex = 0;
    /**
     * Page number of the last request sent, reused by the retry in showLoadFail.
     */
    private int requestIndex = 0;
    private String fromAction = "";
    /**
     * Non-empty means picker mode; it may be null when the extra is absent, which
     * TextUtils.isEmpty treats as empty.
     */
    private String flag = "";
    /**
     * Restored into the sort popup when a location-based sort fails, so the popup shows the
     * previous choice.
     */
    private int selectedSortIndex = 0;//选中的排序项
    private String itemName = "";//项目标签选中名称
    private String itemId = "";//项目标签选中id
    private CommonFloatView floatView;

    private boolean filterVisible = false; //是否显示项目标签，默认false
    private boolean zoneVisible = true;

    // 筛选标签
    private LinearLayout tabContainer;
    private SyTextView cityTextView, sortTextView;
    private ListView listView;
    private MyGridView projectGrid;
    private View headerView;
    /**
     * The filter row inside the list; expandTabView is the pinned copy shown outside the list once
     * this row scrolls away.
     */
    private View headerTabView;
    private View expandLine;
    private SortPopView sortPopView;
    private CityPopView cityPopView;
    private String searchYn = "";
    private String splitWz = "";
    private ProjectMenuAdapter projectAdapter;
    private TopBar topBar;
    private DocHosExpandTabView expandTabView;
    /**
     * Null until a city is picked, which resets all four to ""; they are passed as they are to
     * DocHosRequest.
     */
    private String regionId, sortId, categoryId, areaId;
    /**
     * City id used when requesting filters; kept in step with cityParam.
     */
    private String selectCityId = "";
    private SmartRefreshLayout refreshLayout;

    private ItemCityModel cityModel;//城市Model

    private DocHosContract.DocHosPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive the FilterChangeEvent posted after a location request;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_doctor_list);
        // Set before readIntent and initViews because the first loadData at the end of initViews
        // reads cityParam.
        cityParam = "&select_city_id=" + AppConfig.getInstance().cityId;
        selectCityId = AppConfig.getInstance().cityId;
        // Must run before initViews, which reads Filter_Type, flag and itemName to pick the title
        // and adapter.
        readIntent();
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page name follows the list type: 2 gives "doctor_list", anything else "hospital_list".
        statisticBuilder.setCurrPage(Constant.Filter_Type == 2 ? "doctor_list" : "hospital_list", LoginDataCenterController.getInstance().entry_num).setPageParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    private void initViews() {
        floatView = findViewById(R.id.commonFloat);
        presenter = new DocHosPresenterImpl(this);
        topBar = (TopBar) findViewById(R.id.topBar);
        // Both headers are inflated detached and added to the list below, so they occupy the first
        // two list positions.
        headerView = LayoutInflater.from(context).inflate(R.layout.doc_hos_headerview, null);
        headerTabView = LayoutInflater.from(context).inflate(R.layout.doc_hos_headerview_tab, null);//Tab标签

        footerView = new SyTextView(this);
        // Zero height keeps the footer invisible until showEmptyFooter gives it a real height.
        footerView.setLayoutParams(new AbsListView.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 0));
        // ==================Listview头部GridView===================
        projectGrid = (MyGridView) headerView.findViewById(R.id.doc_hos_project_grid);
        projectAdapter = new ProjectMenuAdapter(context, menuList);
        projectGrid.setAdapter(projectAdapter);
        // Only ever switches the grid on; otherwise it keeps the visibility from its layout.
        if (filterVisible) {
            projectGrid.setVisibility(View.VISIBLE);
        }

        // Tab筛选TextView
        tabContainer = (LinearLayout) headerTabView.findViewById(R.id.header_expandTabView_ll);
        cityTextView = (SyTextView) headerTabView.findViewById(R.id.header_filter_city);
        sortTextView = (SyTextView) headerTabView.findViewById(R.id.header_filter_sort);
        cityTextView.setText(TextUtils.isEmpty(AppConfig.getInstance().cityName) ? "全部城市" : AppConfig.getInstance().cityName);
        expandTabView = (DocHosExpandTabView) findViewById(R.id.expandTabView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            expandTabView.setShowPopView(tabContainer);
        } else {
            expandTabView.setShowPopView(tabContainer);
        }

        // Undoes openFilterPopup's highlight on both labels whenever a popup closes, however it
        // was closed.
        expandTabView.setmDismissLisener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cityTextView.setTextColor(Color.parseColor("#333333"));
                cityTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                sortTextView.setTextColor(Color.parseColor("#333333"));
                sortTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            }
        });

        expandLine = findViewById(R.id.expandtabview_line);

        listView = (ListView) findViewById(R.id.pull_refresh_list);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setReboundDuration(500);
        ClassicsHeader classicsHeader = findViewById(R.id.classics_header);

        cityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the city popup's position in popViews, falling back to 0 before showFilters
                // has filled popViews.
                int index = popViews.contains(cityPopView) ? popViews.indexOf(cityPopView) : 0;
                openFilterPopup(cityTextView, index);
            }
        });
        sortTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the sort popup's position in popViews, falling back to 2 before showFilters
                // has filled popViews.
                int index = popViews.contains(sortPopView) ? popViews.indexOf(sortPopView) : 2;
                openFilterPopup(sortTextView, index);
            }
        });

        topBar.setLeftImg(context.getResources().getDrawable(R.drawable.top_back_b));
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Posts a search event named after the list type before handing the tap to the
                // presenter.
                statisticBuilder.setEventName(Constant.Filter_Type == 2 ? "doctor_list:search" : "hospital:search").setEventParams(new String[0]).setEventType("1");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                presenter.toSearch();
            }
        });
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        // With an item name the title becomes "医生-" or "医院-" plus that name; for a Filter_Type
        // other than 2 or 3 no adapter is set and the title stays empty.
        String title = "";
        if (Constant.Filter_Type == 2) {
            title = getString(R.string.doc_title);
            if (!TextUtils.isEmpty(itemName)) {
                title = "医生" + "-" + itemName;
            }
            // Browse mode builds the adapter with true and enables jumps; picker mode builds it
            // with false and leaves jumps as the adapter's default.
            if (TextUtils.isEmpty(flag)) {
                docAdapter = new DoctorListAdapter(context, docList, true);
                docAdapter.setJumpEnabled(true);
            } else {
                docAdapter = new DoctorListAdapter(context, docList, false);
            }
            listView.setAdapter(docAdapter);
        } else if (Constant.Filter_Type == 3) {
            title = getString(R.string.hos_title);
            if (!TextUtils.isEmpty(itemName)) {
                title = "医院" + "-" + itemName;
            }
            if (TextUtils.isEmpty(flag)) {
                hosAdapter = new HospitalListAdapter(context, hosList, true);
                hosAdapter.setJumpEnabled(true);
            } else {
                hosAdapter = new HospitalListAdapter(context, hosList, false);
            }
            listView.setAdapter(hosAdapter);
        }

        listView.addHeaderView(headerView);
        listView.addHeaderView(headerTabView);
        expandTabView.setVisibility(View.VISIBLE); // 默认显示筛选条件
        topBar.setCenterTitle(title);//标题
        topBar.setRightImg(getResources().getDrawable(R.drawable.top_sousuo));

        // Pull-to-refresh and load-more both pass false as the second argument, while filter
        // changes and the first load pass true.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadData(pageIndex + 1, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(0, false);
            }
        });
        //item点击监听
        listView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are found by adapter id rather than by position, which counts the two
                // headers; e.g. id 0 gives listPosition 1 and docList.get(0). Ids outside the
                // list, such as -1, fail the bound checks and the tap is ignored.
                int listPosition = (int) id + 1;
                // Picker mode: the caller receives docName, docId, hosName and hosId for a doctor,
                // or hosName and hosId for a hospital, and this screen closes.
                if (!TextUtils.isEmpty(flag)) {
                    Intent intent = new Intent();
                    if (Constant.Filter_Type == 2) {
                        if (listPosition - 1 >= docList.size() || listPosition - 1 < 0)
                            return;

                        intent.putExtra("docName", docList.get(listPosition - 1).getName_cn());
                        intent.putExtra("docId", docList.get(listPosition - 1).getDoctor_id());
                        intent.putExtra("hosName", docList.get(listPosition - 1).getHospital_name());
                        intent.putExtra("hosId", docList.get(listPosition - 1).getHospital_id());
                    } else {
                        if (listPosition - 1 >= hosList.size() || listPosition - 1 < 0)
                            return;

                        intent.putExtra("hosName", hosList.get(listPosition - 1).getName_cn());
                        intent.putExtra("hosId", hosList.get(listPosition - 1).getHospital_id());
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Browse mode opens the doctor profile or hospital detail page for the tapped
                    // row.
                    if (Constant.Filter_Type == 2) {
                        if (listPosition - 1 >= docList.size() || listPosition - 1 < 0)
                            return;
                        DoctorProfileActivity.launch(context, docList.get(listPosition - 1).getDoctor_id(), "");
                    } else {
                        TongJiUtils.postTongji("hospital.search");
                        if (listPosition - 1 >= hosList.size() || listPosition - 1 < 0)
                            return;
                        HospitalDetailActivity.launch(context, hosList.get(listPosition - 1).getHospital_id(), "");
                    }
                }
            }
        });
        //滑动监听
        refreshLayout.setOnMScrollListener(new SmartRefreshLayout.b() {
            @Override
            public void a(AbsListView view, int scrollState) {
                // The float view is visible only
                // while the list is not scrolling.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    floatView.show();
                } else {
                    floatView.hide();
                }
            }

            @Override
            public void a(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the first visible item is past the header view the in-list filter row is
                // leaving the screen, so the pinned row is shown and popups anchor to it;
                // otherwise the pinned row hides and popups anchor to the in-list row.
                if (firstVisibleItem >= 1) {
                    expandTabView.setVisibility(View.VISIBLE);
                    expandLine.setVisibility(View.VISIBLE);
                    expandTabView.setShowPopView(expandTabView);
                } else {
                    expandTabView.setVisibility(View.GONE);
                    expandLine.setVisibility(View.GONE);
                    expandTabView.setShowPopView(tabContainer);
                }
            }
        });

        projectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the tag already selected does nothing; a new tag posts a statistic with
                // a 1-based serial (position 2 gives "3"), replaces menuParam with that tag's id
                // and reloads page 0.
                int selectId = (int) id;
                if (projectAdapter == null || selectId != projectAdapter.getSelectedIndex()) {
                    if (Constant.Filter_Type == 2) {
                        TongJiUtils.postTongji("home.Mainnavigation3.screening");
                        statisticBuilder.setEventName("doctor_list:classification_tag").setEventParams("content", menuList.get(selectId).getName(), "serial_num", String.valueOf(selectId + 1));
                        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    } else {
                        TongJiUtils.postTongji("home.Mainnavigation4.screening");
                        statisticBuilder.setEventName("hospital_list:classification_tag").setEventParams("content", menuList.get(selectId).getName(), "serial_num", String.valueOf(selectId + 1));
                        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    }
                    projectAdapter.setSelectedIndex(selectId);
                    String menu = "&menu1_id=" + menuList.get(selectId).getId();
                    menuParam = menu;
                    loadData(0, true);
                }
            }
        });
        ((DocHosPresenterImpl) presenter).loadFilters(selectCityId, Constant.Filter_Type == 3 ? "1" : "2");
        loadData(0, true);
    }


    private void readIntent() {
        Intent intent = getIntent();
        // Filter_Type is static, so it is reset on every launch to keep a value from an earlier
        // screen from carrying over.
        Constant.Filter_Type = 2; // 默认医生列表
        if (intent != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // A "searchdoctor" host gives the doctor list and any other host the hospital
                    // list; this path reads no extras, so flag and the other fields keep their
                    // defaults.
                    Constant.Filter_Type = uri.getHost().equals("searchdoctor") ? 2 : 3;
                }
            } else {
                // getStringExtra returns null for a missing extra, so these fields can be null
                // rather than "".
                Constant.Filter_Type = intent.getIntExtra("type", 2);
                flag = intent.getStringExtra("flag");
                hospitalId = intent.getStringExtra("hosId");
                fromAction = intent.getStringExtra("from_action");
                //头部tag标签
                itemName = intent.getStringExtra("item_name");
                itemId = intent.getStringExtra("item_id");
                // A preset tag id filters the very first load by that tag.
                if (!TextUtils.isEmpty(itemId)) {
                    String menu = "&menu1_id=" + itemId;
                    menuParam = menu;
                }
                searchYn = intent.getStringExtra("search_yn");
                splitWz = intent.getStringExtra("split_wz");
                filterVisible = intent.getBooleanExtra("visible_flag", false);
                zoneVisible = intent.getBooleanExtra("zone_visible_flag", true);
            }
        }
    }

    private void loadData(int index, boolean isActivity) {
        // Recorded so a failed request can be retried for the same page.
        requestIndex = index;
        DocHosRequest docHosRequest = new DocHosRequest(Constant.Filter_Type, fromAction, index, calendarParam, menuParam, cityParam, hospitalId, searchYn, splitWz, regionId, sortId, categoryId, areaId);
        presenter.loadData(docHosRequest, isActivity);
    }

    private void updateFilterTab(View view, String result) {
        // Jumps without animation so the first data row (position = header count, here 2) sits at
        // the filter row's height minus 15 px from the top; e.g. a 120 px row places it at 105 px.
        int topHeight = listView.getHeaderViewsCount();
        int dis = 0;
        dis += headerTabView.getMeasuredHeight() - 15;
        listView.setSelectionFromTop(topHeight, dis);

        int index = -1;

        // Finds the popup's tab by identity; -1 means it is not a tab and no label is changed.
        for (int i = 0; i < popViews.size(); i++) {
            if (popViews.get(i) == view) {
                index = i;
                break;
            }
        }
        expandTabView.dismissPopup();
        if (index >= 0 && !expandTabView.getButtonText(index).equals(result)) {
            expandTabView.setButtonText(result, index);
        }
        // Any filter change restarts from page 0.
        loadData(0, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 2 and 3 are the Filter_Type values used in openSearchPage, so a pick made
        // on the search page is passed straight back to this screen's caller.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                case 3:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    public void onEvent(FilterChangeEvent event) {
        // Only events tagged with this list type, e.g. "2DoctorHosListActivity" for doctors, match
        // the tag built in the sort listener.
        if ((Constant.Filter_Type + "DoctorHosListActivity").equals(event.tag)) {//过滤器切换事件
            // Without a location or a name: loading stops, a dialog asks for GPS, the popup closes
            // and the previous sort choice is shown again, with no reload.
            if (!event.located || TextUtils.isEmpty(event.name)) {
                onLoadingSucc();
                AlertDialogUtils.showOneBtnDialogImg(context, "定位未开启，请打开GPS定位", "知道了", null);
                expandTabView.dismissPopup();
                sortPopView.setDefaultSelect(selectedSortIndex);
                return;
            }
            // With a location the chosen sort is applied just like a sort that needs no location.
            sortTextView.setText(event.name);
            sortTextView.setTextColor(Color.parseColor("#333333"));
            sortTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            updateFilterTab(sortPopView, event.name);
            selectedSortIndex = indexOfSatisfy(event.name);//初始化对应选中项
        }
    }

    public void openFilterPopup(SyTextView view, final int index) {
        // Smoothly scrolls the first data row to the filter row's height, highlights the label,
        // and opens the tab 200 ms later, after the scroll has had time to move the list.
        int topHeight = listView.getHeaderViewsCount();
        int dis = 0;
        dis += headerTabView.getMeasuredHeight();
        listView.smoothScrollToPositionFromTop(topHeight, dis);

        view.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                expandTabView.selectTab(index);
            }
        }, 200L);
    }

    @Override
    protected int getContentID() {
        return R.id.pull_refresh_list;
    }

    @Override
    public void openSearchPage() {
        // The search page gets "doc" or "hos"; browse mode sends "from", picker mode sends the
        // hospital id instead.
        Intent intent = new Intent(context, SelectHospitalDoctorDiary.class);
        intent.putExtra("flag", Constant.Filter_Type == 2 ? "doc" : "hos");
        if (TextUtils.isEmpty(flag)) {
            intent.putExtra("from", "DoctorHosListActivity");
        } else {
            intent.putExtra("hosId", hospitalId);
        }
        // The request code is the list type, matched by onActivityResult.
        this.startActivityForResult(intent, Constant.Filter_Type);
    }

    @Override
    public void showLoading() {
        onLoading(R.color.transparent);
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more animation, since either gesture may have started
        // the request.
        onLoadingSucc();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showLoadFail() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        onLoadFail(new PullToRefreshListView.IFootClick() {
            @Override
            public void onReload() {
                // Retries the page that failed, passing true like a filter change.
                loadData(requestIndex, true);
            }
        });
    }

    @Override
    public void showList(CalendarDocHosModel calendarDocHosModel, int index) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        pageIndex = index;
        // e.g. page 0 with 20 doctors and has_more 1: the list holds 20 rows and load-more stays
        // on; the next swipe asks for page 1, which is appended.
        hasMore = calendarDocHosModel.getHas_more();
        // Page 0 replaces both lists, while any later page appends. pageIndex records the last
        // page received, so loading more asks for pageIndex + 1; a retry after failure asks for
        // requestIndex, the page that failed.
        if (pageIndex == 0) {
            docList.clear();
            hosList.clear();
        }

        if (Constant.Filter_Type == 2) {
            docList.addAll(calendarDocHosModel.getDocList());
            docAdapter.notifyDataSetChanged();
        } else {
            hosList.addAll(calendarDocHosModel.getHosList());
            hosAdapter.notifyDataSetChanged();
        }

        // Drops an empty-state footer left by an earlier empty result.
        listView.removeFooterView(footerView);
        refreshLayout.setEnableLoadMore(hasMore != 0);
    }

    @Override
    public void showEmptyFooter(int result) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Footer height comes from HeightUtils given the screen height and the result code.
        int footHeight = HeightUtils.getEmptyFooterHeight(this, DensityUtils.getScreenHeight(this), result);
        footerView.setHeight(footHeight);
        listView.addFooterView(footerView);
    }

    @Override
    public void showMenus(ItemCityModel itemCityModel) {
        // Refilled in place rather than reassigned, so the list object handed to the adapter in
        // initViews keeps the new tags.
        menuList.clear();
        menuList.addAll(itemCityModel.top_menu1);
        projectAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFilters(ItemCityModel itemCityModel) {
        // Both source lists are refilled in place so the popups built from them see new data;
        // popViews and the tab labels are rebuilt in city, sort order on every call.
        cityModel = itemCityModel;
        satisfyList.clear();
        provinceList.clear();
        satisfyList.addAll(cityModel.getDoc_hos_calendar());
        provinceList.addAll(cityModel.getDistrict());
        popViews.clear();
        ArrayList<String> textArray = new ArrayList<String>();
        // First call creates the city popup and preselects the province whose id equals the app's
        // city id (the last match if several do); later calls reuse it and keep the current tab
        // label.
        if (cityPopView == null) {
            cityPopView = new CityPopView(context, provinceList);//城市选择
            for (int i = 0; i < provinceList.size(); i++) {
                if (!TextUtils.isEmpty(provinceList.get(i).getId()) && provinceList.get(i).getId().equals(AppConfig.getInstance().cityId)) {
                    cityPopView.setDefaultSelect(i);
                }
            }
            cityPopView.setOnSelectListener(new CityPopView.OnSelectListener() {

                @Override
                public void onSelect(String result, String result_name) {
                    cityTextView.setText(result_name);
                    cityTextView.setTextColor(Color.parseColor("#333333"));
                    cityTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                    // The result must contain a comma; the part after the first comma becomes the
                    // city id, e.g. "a,12" selects city 12.
                    String[] cityResult = result.split(",");
                    cityParam = "&select_city_id=" + cityResult[1];
                    selectCityId = cityResult[1];
                    // A new city clears the region, sort, category and area ids before reloading.
                    regionId = "";
                    sortId = "";
                    categoryId = "";
                    areaId = "";
                    updateFilterTab(cityPopView, result_name);
                }
            });
            popViews.add(cityPopView);
            textArray.add(TextUtils.isEmpty(AppConfig.getInstance().cityName) ? "全部城市" : AppConfig.getInstance().cityName);
        } else {
            popViews.add(cityPopView);
            // cityPopView was just added first, so this looks up tab 0; an empty label falls back
            // to remark_filter_3.
            String cityText = expandTabView.getButtonText(indexOfView(cityPopView, popViews));
            if (!TextUtils.isEmpty(cityText)) {
                textArray.add(cityText);
            } else {
                textArray.add(getString(R.string.remark_filter_3));
            }
        }
        if (sortPopView == null) {
            sortPopView = new SortPopView(context, satisfyList);//排序选择
            sortPopView.setDefaultSelect(0);
            sortPopView.setOnSelectListener(new SortPopView.SortSelectListener() {

                @Override
                public void onSelect(String result, String name) {
                    calendarParam = result;
                    // This sort needs a location: loading shows, the list jumps as in
                    // updateFilterTab, and the label and reload wait for onEvent.
                    if ("&calendar_type=6".equals(calendarParam)) {//需要定位
                        onLoading(R.color.transparent);
                        int topHeight = listView.getHeaderViewsCount();
                        int dis = 0;
                        dis += headerTabView.getMeasuredHeight() - 15;
                        listView.setSelectionFromTop(topHeight, dis);
                        AppConfig.getInstance().requestLocation(AppUtils.getContext(), new FilterChangeEvent(Constant.Filter_Type + "DoctorHosListActivity", name));
                    }
                    // Any other sort is applied at once: label reset, list reloaded from page 0,
                    // selection index saved.
                    if (!"&calendar_type=6".equals(calendarParam)) {
                        sortTextView.setText(name);
                        sortTextView.setTextColor(Color.parseColor("#333333"));
                        sortTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                        updateFilterTab(sortPopView, name);
                        selectedSortIndex = indexOfSatisfy(name);//初始化对应选中项
                    }
                }
            });
            popViews.add(sortPopView);
            textArray.add(getString(R.string.remark_filter_4));
        } else {
            popViews.add(sortPopView);
            // A reused sort popup keeps the label currently shown, falling back to remark_filter_4
            // when it is empty.
            String sortText = sortTextView.getText().toString();
            if (!TextUtils.isEmpty(sortText)) {
                textArray.add(sortText);
            } else {
                textArray.add(getString(R.string.remark_filter_4));
            }
        }
        expandTabView.setTabs(textArray, popViews);
    }

    public int indexOfSatisfy(String result) {
        // Returns the first index whose name matches, and 0 for an empty name, an empty list or no
        // match; e.g. names [A, B, C] give 2 for "C" and 0 for "D".
        if (!TextUtils.isEmpty(result) && satisfyList.size() > 0) {
            for (int i = 0; i < satisfyList.size(); i++) {
                if (satisfyList.get(i).getName().equals(result)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter and unregisters from EventBus, matching the registration in
        // onCreate.
        presenter.stop();
        EventBus.getDefault().unregister(this);
        if (floatView != null) {
            floatView.remove();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (floatView != null) {
            floatView.pause();
        }
    }

    private int indexOfView(View view, ArrayList<View> items) {
        // Matches by identity and returns -1 for a null or empty list or a view not in it.
        if (items == null || items.size() == 0) return -1;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == view) {
                return i;
            }

        }
        return -1;
    }
}
