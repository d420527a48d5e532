/*
 * Shows a paged, filterable list of either doctors (Constant.docHosType 2) or hospitals (type 3),
 * and can also act as a picker that returns the chosen entry to its caller. onCreate reads the
 * launch intent and the city, then initView builds the list, its two header views and the tab bar,
 * and asks the presenter for the filter menus and page 0. The presenter answers through the
 * IDocHosView callbacks: itemCity rebuilds the city, district and sort popups, and
 * updateDocHosListView appends rows. Every filter change rewrites one of the "&key=value" query
 * fragments and reloads from page 0. A sort choice that needs location waits for an EventBus
 * LocationNoDataEvent.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.dochos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.FilterCommonUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.MedicalBeantyProjectLogicUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.CirclePopView;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.DocHosExpandTabView;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.component_data.widget.ViewLeft;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.ui.main.adapter.CategoryRemarkDocAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.CategoryRemarkHosAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.DocHosItemAdapter;
import com.selvarix.soyoungapp.ui.main.dochosabout.dochos.mode.DocHosRequestMode;
import com.selvarix.soyoungapp.ui.main.dochosabout.dochos.presenter.DocHosPresenterImpl;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable through the router path below as well as by explicit intents; getIntentData handles
 * both launch styles.
 */
@Route(path = "/app/doctor_hos_list")
public class DoctorHosListActivity extends BaseActivity implements DocHosActivityContract.IDocHosView {

    private static final String TAG = "DoctorHosListActivity";

    /**
     * Floating copy of the filter tabs. The scroll listener shows it only once the first list
     * header has scrolled away, and it anchors the popups.
     */
    private DocHosExpandTabView expandTabView;
    private ListView pullListView;
    private SyTextView mEmptyView = null;

    private RelativeLayout rl_no_product;
    private CityPopView viewRight;
    private View mHeaderView;
    private View mHeaderTabView;
    private ViewLeft viewLeft;
    private CirclePopView mCirclePopView;
    /**
     * Popup views in the same order as the tab labels handed to expandTabView.setData: city, then
     * district/circle when offered, then sort. Tab indexes are looked up here by identity.
     */
    private ArrayList<View> mViewArray = new ArrayList<>();

    /**
     * Sort options from getDoc_hos_calendar, shown by viewLeft and searched by getLastPosition.
     */
    private List<SatisfyModel> filter1List = new ArrayList<>();
    /**
     * Project categories for the header grid. The list is shared with mDocHosItemAdapter, so it is
     * cleared and refilled in place, never replaced.
     */
    private List<ItemMenu> filter2List = new ArrayList<>();
    /**
     * City entries from getDistrict, shown by viewRight; an entry whose id equals mCityId becomes
     * the default selection.
     */
    private List<ProvinceListModel> filter3List = new ArrayList<>();

    private MyGridView mHeaderGridView;
    private View mHeaderTopView;

    private RelativeLayout mHeaderCirclePopRl;
    private SyTextView mHeaderFilterCity;
    private SyTextView mHeaderFilterSort;
    private SyTextView mHeaderCircleStv;

    /**
     * Each filter_N holds a query fragment that starts with '&' and goes into DocHosRequestMode as
     * is. filter_1 is the sort, filter_2 the project category (menu1_id) and filter_3 the city
     * (select_city_id).
     */
    private String filter_1 = "&calendar_type=3";
    private String filter_2 = "";
    private String filter_3 = "";
    /**
     * Hospital id from the "hosId" extra. It is sent with each request and, in picker mode, passed
     * on to the search screen.
     */
    private String filterHosId = "";

    /**
     * has_more value from the last response; 0 means the server has no further pages.
     */
    private int has_more = 0;
    /**
     * Page index of the last response actually applied. Load-more asks for mIndex + 1, and
     * noDataToAllCity acts only when this is 0.
     */
    private int mIndex = 0;
    /**
     * The page index most recently requested, counting from 0.
     */
    private int mRequestIndex = 0;

    private List<RemarkDocModel> mListDoc = new ArrayList<>();
    private List<RemarkHosModel> mListHos = new ArrayList<>();

    private String from_action = "";
    /**
     * Non-empty "flag" extra switches to picker mode, where a row tap returns that row instead of
     * opening its profile.
     */
    private String mFlag = "";
    /**
     * Index in filter1List of the last sort that took effect, restored when a location-based sort
     * cannot get a fix.
     */
    private int lastPosition = 0;
    private String item_name = "";
    private String item_id = "";

    /**
     * Receives each request and answers through the IDocHosView methods below.
     */
    private DocHosActivityContract.IDocHosPresenter mDocHosPresenter;
    private boolean gridViewVisibleFlag = false;
    private boolean zoneVisibleFlag = true;

    private String mSearchYn = "";
    private String mSplitWz = "";
    private String mCityId = "";

    private ItemCityModel itemCityModel;
    //附近医生医院筛选条件
    private String mDist = "";
    /**
     * Business-circle filters set together by the CirclePopView listener; they are all cleared
     * whenever the city changes.
     */
    private String mCircleId = "";
    private String mAllId = "";

    private String mDistrict2 = "";

    private CategoryRemarkDocAdapter docAdapter;
    private CategoryRemarkHosAdapter hosAdapter;
    private DocHosItemAdapter mDocHosItemAdapter;
    private View mExpandtabviewLine;

    private TopBar topBar;

    /**
     * Passed through from the intent to each list request.
     */
    private String group_id;
    private String product_id;
    /**
     * "from" extra. The value "doc_profile" changes the hospital title and hides the search
     * button.
     */
    private String comeFrom;
    private SmartRefreshLayout mRefreshLayout;


    /**
     * Works out the list type and filters before initView runs, because initView picks the title,
     * adapter and presenter arguments from Constant.docHosType. The type defaults to 2. A VIEW
     * intent sets 2 for the host "searchdoctor" and 3 for any other host, and reads no extras. Any
     * other intent reads the "type" extra, defaulting to 2. An item_id such as 15 yields filter_2
     * "&menu1_id=15", but a non-empty "filter_2" extra then replaces it.
     */
    private void getIntentData() {

        Constant.docHosType = 2;
        Intent intent = getIntent();
        if (intent != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (null != uri) {
                    String host = uri.getHost();
                    if ("searchdoctor".equals(host)) {
                        Constant.docHosType = 2;
                    } else {
                        Constant.docHosType = 3;
                    }
                }

            } else {
                Constant.docHosType = intent.getIntExtra("type", 2);
                mFlag = intent.getStringExtra("flag");
                filterHosId = intent.getStringExtra("hosId");
                from_action = intent.getStringExtra("from_action");
                item_name = intent.getStringExtra("item_name");
                item_id = intent.getStringExtra("item_id");
                if (!TextUtils.isEmpty(item_id)) {
                    filter_2 = "&menu1_id=" + item_id;
                }
                if (!TextUtils.isEmpty(intent.getStringExtra("filter_2"))) {
                    filter_2 = intent.getStringExtra("filter_2");
                }

                mSearchYn = intent.getStringExtra("search_yn");
                mSplitWz = intent.getStringExtra("split_wz");

                gridViewVisibleFlag = intent.getBooleanExtra("visible_flag", false);
                zoneVisibleFlag = intent.getBooleanExtra("zone_visible_flag", true);

                group_id = getIntent().getStringExtra("group_id");
                product_id = getIntent().getStringExtra("product_id");
                comeFrom = getIntent().getStringExtra("from");
            }
        }
    }

    /**
     * Every list load goes through here. All current filter state is packed into one request, so
     * callers only change fields before calling. mRequestIndex is recorded before the call, so a
     * failed request can be retried for the same page. mIndex is left alone until a response
     * arrives.
     */
    private void getListData(int pageIndex, final boolean isLoadingProgress) {

        mRequestIndex = pageIndex;
        DocHosRequestMode docHosRequestMode = new DocHosRequestMode(
                Constant.docHosType,
                from_action,
                pageIndex,
                filter_1,
                filter_2,
                filter_3,
                filterHosId,
                mSearchYn,
                mSplitWz,
                mDist,
                mCircleId,
                mAllId,
                mDistrict2,
                group_id,
                product_id);
        mDocHosPresenter.docHosRequest(docHosRequestMode,isLoadingProgress);

    }

    /**
     * Finds a view in the list by reference, not equals. Returns -1 for a null or empty list or
     * when the view is absent.
     */
    private int getPositon(View target, ArrayList<View> views) {
        if (views == null || views.size() == 0) {
            return -1;
        }
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) == target) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the screen in a fixed order. The presenter must exist before the listeners that call
     * it. The two headers are inflated before their child views are looked up. The adapter is set
     * up before the headers are added, and the presenter's start and the first page request come
     * last.
     */
    private void initView() {

        rl_no_product = (RelativeLayout) this.findViewById(R.id.rl_no_product);
        mDocHosPresenter = new DocHosPresenterImpl(this);
        topBar = (TopBar) this.findViewById(R.id.topBar);
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.doc_hos_headerview, null);
        mHeaderTabView = LayoutInflater.from(context).inflate(R.layout.doc_hos_headerview_tab, null);

        // Footer used as a spacer. Its height starts at zero, and setEmptyView sizes it and
        // attaches it when the result list is short.
        mEmptyView = new SyTextView(this);
        mEmptyView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mHeaderGridView = (MyGridView) mHeaderView.findViewById(R.id.doc_hos_project_grid);
        mDocHosItemAdapter = new DocHosItemAdapter(context, filter2List);
        mHeaderGridView.setAdapter(mDocHosItemAdapter);
        // The project grid is only switched to visible here when the "visible_flag" extra was
        // true.
        if (gridViewVisibleFlag) {
            mHeaderGridView.setVisibility(View.VISIBLE);
        }
        mHeaderTopView = mHeaderTabView.findViewById(R.id.header_top_view);
        mHeaderFilterCity = (SyTextView) mHeaderTabView.findViewById(R.id.header_filter_city);
        mHeaderFilterSort = (SyTextView) mHeaderTabView.findViewById(R.id.header_filter_sort);
        // Shows the located city name, or the all-cities label when no name is known or mCityId is
        // "0". This is why onCreate sets mCityId before calling initView.
        mHeaderFilterCity.setText(TextUtils.isEmpty(LocationHelper.getInstance().cityName) || "0".equals(mCityId) ? "全部城市" : LocationHelper.getInstance().cityName);

        mHeaderCirclePopRl = (RelativeLayout) mHeaderTabView.findViewById(R.id.header_circle_pop_rl);
        mHeaderCircleStv = (SyTextView) mHeaderTabView.findViewById(R.id.header_circle_pop_tv);

        expandTabView = (DocHosExpandTabView) findViewById(R.id.expandTabView);
        // From Android N on, the popups anchor to the tab bar itself; on older versions they
        // anchor to the top bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            expandTabView.setShowPopView(expandTabView);
        } else {
            expandTabView.setShowPopView(topBar);
        }
        // Once any popup closes, all three header tabs go back to the grey text and down arrow
        // that menuClick had switched to the highlighted state.
        expandTabView.setmDismissLisener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                mHeaderFilterCity.setTextColor(Color.parseColor("#333333"));
                mHeaderFilterCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);

                mHeaderFilterSort.setTextColor(Color.parseColor("#333333"));
                mHeaderFilterSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);

                mHeaderCircleStv.setTextColor(Color.parseColor("#333333"));
                mHeaderCircleStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);

            }
        });
        mExpandtabviewLine = findViewById(R.id.expandtabview_line);
        pullListView = (ListView) this.findViewById(R.id.pull_refresh_list);
        mRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refreshLayout);

        // The refresh header height is set to 500dp in pixels.
        int a = SizeUtils.dp2px(500);
        mRefreshLayout.setHeaderHeight((float) a);
        mHeaderFilterCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each header tab looks up its popup's current index in mViewArray. If the popup
                // is not there yet, it falls back to 0, 1 or 2. When the district popup is absent,
                // the sort popup really sits at index 1, and the lookup covers that.
                int positon = mViewArray.contains(viewRight) ? mViewArray.indexOf(viewRight) : 0;
                menuClick(mHeaderFilterCity, positon);
            }
        });
        mHeaderCircleStv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int positon = mViewArray.contains(mCirclePopView) ? mViewArray.indexOf(mCirclePopView) : 1;
                menuClick(mHeaderCircleStv, positon);
                statisticBuilder.setEventName("filter_district").setEventParams(new String[]{}).setEventType("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
        mHeaderFilterSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int positon = mViewArray.contains(viewLeft) ? mViewArray.indexOf(viewLeft) : 2;
                menuClick(mHeaderFilterSort, positon);

            }
        });

        // 标题的左侧的点击监听
        topBar.setLeftImg(context.getResources().getDrawable(R.drawable.top_back_b));

        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                statisticBuilder.setEventName(Constant.docHosType == 2 ? "doctor_list:search" : "hospital:search")
                        .setEventParams(new String[]{}).setEventType("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // The presenter decides what the search button does; ritghBtnClickTask below opens
                // the search screen.
                mDocHosPresenter.rightBtnClickTask();
            }
        });
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        String title = "";
        // The doctor and hospital branches each build the adapter for their own list. Adapters get
        // true, plus setShowAboutProduct, only outside picker mode. Type 3 titled from
        // "doc_profile" gets its own fixed title.
        if (Constant.docHosType == 2) {
            title = getString(R.string.doc_title);
            if (!TextUtils.isEmpty(item_name)) {
                title = "医生-" + item_name;
            }

            if (TextUtils.isEmpty(mFlag)) {
                docAdapter = new CategoryRemarkDocAdapter(context, mListDoc, true);
                docAdapter.setShowAboutProduct(true);
            } else {
                docAdapter = new CategoryRemarkDocAdapter(context, mListDoc, false);
            }
            pullListView.setAdapter(docAdapter);
        } else if (Constant.docHosType == 3) {
            title = getString(R.string.hos_title);
            if (!TextUtils.isEmpty(item_name)) {
                title = "医院-" + item_name;
            }
            if (!TextUtils.isEmpty(comeFrom) && "doc_profile".equals(comeFrom)) {
                title = "商户列表";
            }
            if (TextUtils.isEmpty(mFlag)) {
                hosAdapter = new CategoryRemarkHosAdapter(context, mListHos, true);
                hosAdapter.setShowAboutProduct(true);
            } else {
                hosAdapter = new CategoryRemarkHosAdapter(context, mListHos, false);
            }
            pullListView.setAdapter(hosAdapter);
        }
        // Two header rows sit above the data rows, so list position 2 is the first doctor or
        // hospital.
        pullListView.addHeaderView(mHeaderView);
        pullListView.addHeaderView(mHeaderTabView);

        expandTabView.setVisibility(View.VISIBLE);
        topBar.setCenterTitle(title);
        // This amounts to showing the search icon unless comeFrom is "doc_profile".
        if (TextUtils.isEmpty(comeFrom) || !TextUtils.isEmpty(comeFrom) && !"doc_profile".equals(comeFrom)) {
            topBar.setRightImg(getResources().getDrawable(R.drawable.top_search_b));

        }
        // Pull-to-refresh reloads page 0. Load-more asks for the page after the last one applied,
        // for example mIndex 2 asks for 3, with no progress overlay in either case.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getListData(mIndex + 1, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getListData(0, false);
            }
        });

        pullListView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the data index. Adding 1 and then subtracting 1 in every
                // branch leaves pos equal to id. Ids outside the current list, including negative
                // ones, are ignored by the range checks.
                int pos = (int) id + 1;
                if (!TextUtils.isEmpty(mFlag)) {  //选择模式：把选中的医院、医生传回上一个界面
                    Intent intent = new Intent();
                    if (Constant.docHosType == 2) {
                        pos = pos - 1;
                        if (pos >= mListDoc.size() || pos < 0) {
                            return;
                        }
                        intent.putExtra("docName", mListDoc.get(pos).getName_cn());
                        intent.putExtra("docId", mListDoc.get(pos).getDoctor_id());
                        intent.putExtra("hosName", mListDoc.get(pos).getHospital_name());
                        intent.putExtra("hosId", mListDoc.get(pos).getHospital_id());
                    } else {
                        pos = pos - 1;
                        if (pos >= mListHos.size() || pos < 0) {
                            return;
                        }
                        intent.putExtra("hosName", mListHos.get(pos).getName_cn());
                        intent.putExtra("hosId", mListHos.get(pos).getHospital_id());
                    }

                    // Picker mode ends the screen with the chosen names and ids as the result.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (Constant.docHosType == 2) {
                        int docListPositon = pos - 1;
                        if (docListPositon >= mListDoc.size() || docListPositon < 0) {
                            return;
                        }
                        DoctorProfileActivity.launch(context, mListDoc.get(docListPositon).getDoctor_id(), "");
                    } else {
                        TongJiUtils.onEvent("hospital.search");
                        int hosListPositon = pos - 1;
                        if (hosListPositon >= mListHos.size() || hosListPositon < 0) {
                            return;
                        }
                        HospitalDetailActivity.start(context, mListHos.get(hosListPositon).getHospital_id(), "");

                    }
                }
            }
        });


        // The floating tab bar stands in for the header tab row once the first visible item is at
        // index 1 or beyond. The popup anchor moves with it, so popups open under whichever tab
        // row is on screen.
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (firstVisibleItem >= 1) {
                    expandTabView.setVisibility(View.VISIBLE);
                    mExpandtabviewLine.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        expandTabView.setShowPopView(expandTabView);
                    } else {
                        expandTabView.setShowPopView(topBar);
                    }
                } else {
                    expandTabView.setVisibility(View.GONE);
                    mExpandtabviewLine.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        expandTabView.setShowPopView(findViewById(R.id.header_expandTabView_rl));
                    } else {
                        expandTabView.setShowPopView(mHeaderTopView);
                    }
                }
            }
        });

        // Tapping the already selected category does nothing. Otherwise it logs the tap with a
        // 1-based serial number (position 0 is sent as "1"), selects it, sets filter_2 to that
        // category's menu1_id and reloads page 0 with progress.
        mDocHosItemAdapter.onItemClickLisener(new DocHosItemAdapter.onItemClick() {
            @Override
            public void onItemClick(final int position) {
                if (position == mDocHosItemAdapter.getmSelectPosition()) {
                    return;
                }
                if (Constant.docHosType == 2) {
                    TongJiUtils.onEvent("home.Mainnavigation3.screening");
                    statisticBuilder.setEventName("doctor_list:classification_tag").setEventParams(
                            new String[]{"content", filter2List.get(position).getName(), "serial_num",
                                    String.valueOf(position + 1)});
                } else {
                    TongJiUtils.onEvent("home.Mainnavigation4.screening");
                    statisticBuilder.setEventName("hospital_list:classification_tag").setEventParams(
                            new String[]{"content", filter2List.get(position).getName(),
                                    "serial_num", String.valueOf(position + 1)});
                }
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                mDocHosItemAdapter.setPositionSelect(position);
                filter_2 = "&menu1_id=" + filter2List.get(position).getId();
                getListData(0, true);

            }
        });

        ((DocHosPresenterImpl) mDocHosPresenter).start(mCityId, Constant.docHosType == 3 ? "1" : "2");
        getListData(0, true);
    }

    /*
     * 所选择的城市没有数据跳转到全国
     */
    private void noDataToAllCity() {
        // Runs only for the first page, with a city other than "0" selected, no hospital rows and
        // no district/circle filter set. It is checked against mListHos only, which fits because
        // updateDocHosListView schedules it only for hospitals. It switches to city "0", clears
        // the circle filters, refetches the menus, relabels the city tab and reloads. It then
        // reselects the "0" entry in the city popup.
        if (mIndex == 0 && !"0".equals(mCityId) && (mListHos == null || mListHos.size() < 1) &&
                (TextUtils.isEmpty(mCircleId) && TextUtils.isEmpty(mDist) && TextUtils.isEmpty(mAllId) && TextUtils.isEmpty(mDistrict2))) {
            ToastUtils.showShortToast(context, "当前城市暂无数据，将为您切换到全国");
            mCityId = "0";
            filter_3 = "&select_city_id=" + mCityId;

            mDist = "";
            mCircleId = "";
            mAllId = "";
            mDistrict2 = "";
            mDocHosPresenter.itemCityRequest(mCityId, Constant.docHosType == 3 ? "1" : "2");
            onRefresh(viewRight, "全部城市");

            for (int i = 0; i < filter3List.size(); i++) {
                if (!TextUtils.isEmpty(filter3List.get(i).getId()) && filter3List.get(i).getId().equals(mCityId)) {
                    viewRight.setDefaultSelect(i);
                }
            }
        }
    }

    /**
     * Shared follow-up after a filter choice. It jumps so the first data row sits just below the
     * header tab row (its measured height minus 7dp). It relabels the tab that owns the given
     * popup when the text changed, closes the popup and reloads page 0 with progress. A view not
     * found in mViewArray leaves every tab label as it is.
     */
    private void onRefresh(View view, String result) {
        int headerViewsCount = pullListView.getHeaderViewsCount();
        int y = SystemUtils.dip2px(context, 7);
        pullListView.setSelectionFromTop(headerViewsCount, mHeaderTabView.getMeasuredHeight() - y);
        int index = -1;
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == view) {
                index = i;
                break;
            }
        }
        expandTabView.dismissPopup();

        if (index >= 0 && !expandTabView.getTabText(index).equals(result)) {
            expandTabView.setTabText(result, index);
        }
        getListData(0, true);
    }

    @Override
    public void docHosRequestError() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        onLoadFail(new PullToRefreshListView.IFootClick() {
            @Override
            public void onReload() {
                // Reload asks again for page mRequestIndex, the last page that was requested.
                getListData(mRequestIndex, true);
            }
        });
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    /**
     * Returns the index of the first sort option whose name matches. An empty name, an empty list
     * or no match gives 0, the first option.
     */
    public int getLastPosition(String select_name) {
        if (!TextUtils.isEmpty(select_name) && filter1List.size() > 0) {
            for (int i = 0; i < filter1List.size(); i++) {
                if (filter1List.get(i).getName().equals(select_name)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void getTopProject(ItemCityModel itemCityModel) {
        // Replaces the grid's categories in place, keeping the list object the adapter holds.
        filter2List.clear();
        filter2List.addAll(itemCityModel.top_menu1);
        mDocHosItemAdapter.notifyDataSetChanged();

    }

    @Override
    public void hideProgressBar() {
        onLoadingSucc();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void itemCity(ItemCityModel itemCityModel) {
        this.itemCityModel = itemCityModel;
        filter1List.clear();
        filter3List.clear();
        filter1List.addAll(this.itemCityModel.getDoc_hos_calendar());
        filter3List.addAll(this.itemCityModel.getDistrict());

        String name3 = getString(R.string.remark_filter_3);
        String name2 = getString(R.string.project_circle_txt);
        String name1 = getString(R.string.remark_filter_4);
        if (mViewArray != null && mViewArray.size() > 0) {// 获取当前筛选条件
            if (viewRight != null && mViewArray.contains(viewRight)) {
                name3 = expandTabView.getTabText(getPositon(viewRight, mViewArray));
            }
            if (viewLeft != null && mViewArray.contains(viewLeft)) {
                name1 = expandTabView.getTabText(getPositon(viewLeft, mViewArray));
            }
        }
        mViewArray.clear();
        ArrayList<String> mTextArry = new ArrayList<>();

        if (viewRight == null) {
            viewRight = new CityPopView(context, filter3List);
            for (int i = 0; i < filter3List.size(); i++) {
                if (!TextUtils.isEmpty(filter3List.get(i).getId()) && filter3List.get(i).getId().equals(mCityId)) {
                    viewRight.setDefaultSelect(i);
                }
            }
            viewRight.setOnSelectListener(new CityPopView.OnSelectListener() {
                @Override
                public void getValue(String showText, String clickText) {

                    mHeaderFilterCity.setText(clickText);
                    mHeaderFilterCity.setTextColor(Color.parseColor("#333333"));
                    mHeaderFilterCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                    // The city id is the second comma-separated part of showText. If showText were
                    // "name,12", filter_3 becomes "&select_city_id=12" and mCityId "12"; a
                    // showText without a comma would fail here. A new city clears the circle
                    // filters and refetches the menus for that city.
                    String[] clickTexts = showText.split(",");
                    filter_3 = "&select_city_id=" + clickTexts[1];
                    mCityId = clickTexts[1];
                    mDist = "";
                    mCircleId = "";
                    mAllId = "";
                    mDistrict2 = "";
                    mDocHosPresenter.itemCityRequest(mCityId, Constant.docHosType == 3 ? "1" : "2");
                    onRefresh(viewRight, clickText);
                }
            });
            mViewArray.add(viewRight);
            mTextArry.add(TextUtils.isEmpty(LocationHelper.getInstance().cityName) || "0".equals(mCityId) ? "全部城市" : LocationHelper.getInstance().cityName);
            mHeaderFilterCity.setText(TextUtils.isEmpty(LocationHelper.getInstance().cityName) || "0".equals(mCityId) ? "全部城市" : LocationHelper.getInstance().cityName);
        } else {
            mViewArray.add(viewRight);
            mTextArry.add(name3);
            mHeaderFilterCity.setText(name3);
        }

        if (mCirclePopView != null) {
            mCirclePopView = null;
        }
        if (!TextUtils.isEmpty(this.itemCityModel.showbuscircle) && "1".equals(this.itemCityModel.showbuscircle)) {
            mTextArry.add(name2);
            mHeaderCircleStv.setText(name2);
            mCirclePopView = new CirclePopView(context, this.itemCityModel.district3buscircle);
            mCirclePopView.setOnSelectListener(new CirclePopView.OnSelectListener() {
                @Override
                public void getValue(String showText, String nearbyFilter, String FilterSecond, String nearbyArea, String mDistrict2) {
                    // The listener's parameters land in different fields than their names suggest:
                    // FilterSecond goes to mDist, nearbyArea to mCircleId and nearbyFilter to
                    // mAllId.
                    mDist = FilterSecond;
                    mCircleId = nearbyArea;
                    mAllId = nearbyFilter;
                    DoctorHosListActivity.this.mDistrict2 = mDistrict2;
                    String result = FilterCommonUtils.emptyToDefault(showText);//为空设置默认值

                    mHeaderCircleStv.setText(result);
                    onRefresh(mCirclePopView, result);

                }
            });

            mViewArray.add(mCirclePopView);
            // 将mHeaderCirclePopRl可见
            mHeaderCirclePopRl.setVisibility(View.VISIBLE);
        } else {
            // 将mHeaderCirclePopRl 设置为不可见
            mHeaderCirclePopRl.setVisibility(View.GONE);
        }
        if (viewLeft == null) {
            viewLeft = new ViewLeft(context, filter1List);
            viewLeft.setDefaultSelect(0);
            viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

                @Override
                public void getValue(String showText, String clickString) {
                    // Sort type 6 needs the device location. It shows the loading overlay, scrolls
                    // and starts location, and onEventMainThread finishes the choice once a
                    // LocationNoDataEvent with this screen's tag arrives. Any other sort takes
                    // effect at once, and its index is remembered in lastPosition.
                    filter_1 = showText;
                    if ("&calendar_type=6".equals(filter_1)) {
                        onLoading(R.color.transparent);
                        int headerViewsCount = pullListView.getHeaderViewsCount();
                        int height = mHeaderTabView.getMeasuredHeight() - 15;
                        pullListView.setSelectionFromTop(headerViewsCount, height);

                        LocationHelper.getInstance().startLocation(Global.getAppContext(), new LocationNoDataEvent(
                                Constant.docHosType + "DoctorHosListActivity", clickString));
                    }
                    if (!"&calendar_type=6".equals(filter_1)) {
                        mHeaderFilterSort.setText(clickString);
                        mHeaderFilterSort.setTextColor(Color.parseColor("#333333"));
                        mHeaderFilterSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                        onRefresh(viewLeft, clickString);
                        lastPosition = getLastPosition(clickString);
                    }

                }
            });
            mViewArray.add(viewLeft);
            mTextArry.add(getString(R.string.remark_filter_4));
            mHeaderFilterSort.setText(getString(R.string.remark_filter_4));
        } else {
            mViewArray.add(viewLeft);
            mTextArry.add(name1);
            mHeaderFilterSort.setText(name1);
        }

        expandTabView.setData(mTextArry, mViewArray);

    }

    /**
     * Highlights the tapped header tab and scrolls the first data row to the tab row's height. It
     * opens the popup 200ms later, after the scroll has had time to move.
     */
    public void menuClick(final SyTextView textView, final int position) {
        int headerViewsCount = pullListView.getHeaderViewsCount();

        int height = mHeaderTabView.getMeasuredHeight();
        pullListView.smoothScrollToPositionFromTop(headerViewsCount, height);
        textView.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                expandTabView.selectTab(position);
            }
        }, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 2 and 3 are the docHosType values that ritghBtnClickTask passes to
        // navigation. A successful result from that search screen is forwarded to this screen's
        // caller, and this screen closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                case 3:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_doctor_list);
        getIntentData();
        mCityId = LocationHelper.getInstance().cityId;
        if (getIntent().hasExtra("default_cityid")) {
            mCityId = getIntent().getStringExtra("default_cityid");
        }
        filter_3 = "&select_city_id=" + mCityId;
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending callbacks posted through Global, where updateDocHosListView schedules the
        // delayed noDataToAllCity check, before the presenter is stopped.
        Global.removeAllCallbacks();
        mDocHosPresenter.stop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {
        // The tag is the list type followed by the class name, for example
        // "2DoctorHosListActivity", so only location requests started by this screen's sort popup
        // are handled. On success, the located sort is applied like any other sort. On failure, a
        // GPS dialog appears and the sort popup falls back to lastPosition.
        if ((Constant.docHosType + "DoctorHosListActivity").equals(event.tag)) {
            if (event.located && !TextUtils.isEmpty(event.name)) {
                mHeaderFilterSort.setText(event.name);
                mHeaderFilterSort.setTextColor(Color.parseColor("#333333"));
                mHeaderFilterSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                onRefresh(viewLeft, event.name);
                lastPosition = getLastPosition(event.name);
            } else {
                onLoadingSucc();
                AlertDialogCommonUtil.showOneButtonDialogText(this, "定位未开启，请打开GPS定位", "知道了", null, false);
                expandTabView.dismissPopup();
                viewLeft.setDefaultSelect(lastPosition);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the page becomes visible it logs a view as "doctor_list" or "hospital_list",
        // together with the current user key.
        statisticBuilder
                .setPageInfo(Constant.docHosType == 2 ? "doctor_list" : "hospital_list", LoginDataCenterController
                        .getInstance().userKey)
                .setPageParams(new String[]{});
        FenberexStatistic.getInstance().track(statisticBuilder.build());


    }

    @Override
    public void ritghBtnClickTask() {
        String flag = Constant.docHosType == 2 ? "doc" : "hos";
        new Router("/app/select_hospital_doctor_diary").build()
                .withString("flag", flag)
                .withString(TextUtils.isEmpty(mFlag) ? "from" : "hosId", (TextUtils.isEmpty(mFlag)) ? "DoctorHosListActivity" : filterHosId).navigation((Activity) context, Constant.docHosType);

    }

    @Override
    public void setEmptyView(int size) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        int emptyHeight = MedicalBeantyProjectLogicUtils.calculateSeventhOffset(this, SystemUtils.getScreenHeight(this), size);
        mEmptyView.setHeight(emptyHeight);
        pullListView.addFooterView(mEmptyView);
    }

    @Override
    public void showProgressBar() {
        onLoading(R.color.transparent);
    }

    @Override
    public void updateDocHosListView(CalendarDocHosModel calendarDocHosModel, int pageIndex) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        boolean hasMore;
        rl_no_product.setVisibility(View.GONE);
        mIndex = pageIndex;
        has_more = calendarDocHosModel.getHas_more();
        if (mIndex == 0) {
            mListDoc.clear();
            mListHos.clear();
        }
        if (Constant.docHosType == 2) {
            mListDoc.addAll(calendarDocHosModel.getDocList());
            docAdapter.notifyDataSetChanged();
            if (mListDoc == null || mListDoc.size() <= 0) {
                rl_no_product.setVisibility(View.VISIBLE);
            }
        } else {
            mListHos.addAll(calendarDocHosModel.getHosList());
            hosAdapter.notifyDataSetChanged();
            Global.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    noDataToAllCity();
                }
            }, 1000);

            if (mListHos == null || mListHos.size() <= 0) {
                rl_no_product.setVisibility(View.VISIBLE);
            }
        }

        pullListView.removeFooterView(mEmptyView);
        // Despite its name, hasMore is true when the server reports has_more 0. That value goes
        // straight to setNoMoreData, which turns off further load-more.
        hasMore = has_more == 0;
        mRefreshLayout.setNoMoreData(hasMore);
    }


}
