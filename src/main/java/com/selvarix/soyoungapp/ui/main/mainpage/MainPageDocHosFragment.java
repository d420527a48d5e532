/*
 * Shows a paged, filterable list of doctors or of hospitals, chosen by the Filter_Type argument,
 * in a pull-to-refresh ListView whose headers are a category grid and a row of filter tabs. The
 * presenter feeds the view through the contract callbacks: itemCity builds the city,
 * business-circle and sort popups, getTopProject fills the category grid, and updateDocHosListView
 * replaces or appends rows. Filter choices rewrite the query fragments filter_1, filter_2 and
 * filter_3 or the district fields, and getListData then builds a request from all of them and asks
 * for page 0. City changes and location results arrive through EventBus, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.graphics.Color;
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
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.event.CityChangedEvent;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.FilterCommonUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.MedicalBeantyProjectLogicUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.statistics.MainDataCenterManager;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.CirclePopView;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.DocHosExpandTabView;
import com.fenberex.component_data.widget.ViewLeft;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.ui.main.adapter.DocHosItemAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.RemarkDocAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.RemarkHosAdapter;
import com.selvarix.soyoungapp.ui.main.dochosabout.dochos.DocHosActivityContract;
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
 * Fragment that serves as the doctor/hospital list view for DocHosPresenterImpl. On a reset from
 * its host it scrolls to the top and refreshes, and it passes the list's scrolling or idle state
 * to a floating-view listener.
 */
public class MainPageDocHosFragment extends BaseFragment implements ResettableFragment, DocHosActivityContract.IDocHosView, ICommonFloat {
    private static final String TAG = "MainPageDocHosFragment";
    /**
     * 下拉刷新布局
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 下拉刷新ListView
     */
    private ListView pullListView;
    /**
     * 下拉刷新底部空布局
     */
    private RelativeLayout mFilterNoDataRl;

    private View mFilterNoDataView;
    private SyTextView mEmptyView = null;
    /**
     * 头布局，热门项目部分
     */
    private View mHeaderView;
    /**
     * Tab row inside the list. Its measured height sets the offset used each time the list jumps
     * to the first data row.
     */
    private View mHeaderTabView;
    /**
     * Pinned copy of the tab row, outside the list. It is shown once the in-list headers scroll
     * away, and it owns the filter popups.
     */
    private DocHosExpandTabView expandTabView;
    private View view;

    private RelativeLayout mHeaderExpandTabViewRl;

    private RelativeLayout mHeaderCirclePopRl;

    private View mExpandtabviewLine;

    private MyGridView mHeaderGridView;
    private SyTextView mHeaderFilterCity, mHeaderFilterSort, mHeaderCircleStv;
    /**
     * 筛选弹窗
     */
    private ArrayList<View> mViewArray = new ArrayList<>();
    /**
     * Sort options from itemCity. ViewLeft shows them, and getLastPosition searches them by name.
     */
    private List<SatisfyModel> filter1List = new ArrayList<>();//满意度
    /**
     * Category entries shown in the header grid. getTopProject fills them, and a grid click reads
     * them by position.
     */
    private List<ItemMenu> filter2List = new ArrayList<>();//TopMenu
    /**
     * City entries from itemCity. They are shared with CityPopView and searched by id to preselect
     * the current city.
     */
    private List<ProvinceListModel> filter3List = new ArrayList<>();//city
    /**
     * 数据
     */
    private ItemCityModel itemCityModel;
    /**
     * 排序
     */
    private String filter_1 = "&calendar_type=" + 3;
    /**
     * 分类项目
     */
    private String filter_2 = "";
    /**
     * 城市筛选
     */
    private String filter_3 = "";
    /**
     * Sent with every request and passed as hosId to the picker screen. This class never changes
     * it from empty.
     */
    private String filterHosId = "";
    /**
     * 医生2，医院3
     */
    private int Filter_Type = 2;
    /**
     * 是否有下一页
     */
    private int has_more = 0;

    private List<RemarkDocModel> mListDoc = new ArrayList<>();
    private List<RemarkHosModel> mListHos = new ArrayList<>();

    private RemarkDocAdapter docAdapter;
    private RemarkHosAdapter hosAdapter;
    /**
     * Page index of the last successful load. Only updateDocHosListView updates it, so a failed
     * load-more asks for the same next page again.
     */
    private int mIndex = 0;

    private Activity activity;

    /**
     * The four district fields come from the business-circle popup. They are cleared whenever the
     * city changes, so an old district is never sent with a new city.
     */
    private String mAllId;
    private String mCircleId;
    private String mDist;
    private String mDistrict2;
    private DocHosActivityContract.IDocHosPresenter mDocHosPresenter;

    /**
     * Replaced in onCreateView by the builder from MainDataCenterManager. Every click event then
     * fills this one shared builder again before tracking it.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newStatisticBuilder();

    /**
     * Reads the list kind before any view exists and defaults to 2 (doctors). When arguments are
     * present but lack the key, Bundle.getInt yields 0, which matches neither branch in initView.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = getActivity();
        this.activity = activity;
        Filter_Type = 2;
        if (getArguments() != null) {
            Filter_Type = getArguments().getInt("Filter_Type");
        }
    }

    /**
     * Registers for EventBus here and unregisters in onDestroy, so city and location events reach
     * the fragment even while its view is recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Inflates the layout, seeds the city filter from LocationHelper, wires the views, then marks
     * the view ready so the lazy load can run. The query uses the raw selected city id, while
     * mCityId falls back to "0". For example, an empty id gives filter_3 "&select_city_id=" but
     * mCityId "0".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_doctor_list, null);
        statisticBuilder = MainDataCenterManager.getInstance().prepareBuilder();
        filter_3 = "&select_city_id=" + LocationHelper.getInstance().selectedCityId;
        mCityId = LocationHelper.getInstance().selectedCityId;
        if (TextUtils.isEmpty(mCityId)) {
            mCityId = "0";
        }
        initView();
        isPrepared = true;
        // Clearing both lists makes getDataIfVisiable treat the new view as empty and request the
        // first page.
        mListDoc.clear();
        mListHos.clear();
        getDataIfVisiable();
        return view;
    }
    private String from_action = "";
    /**
     * Maps a sort label back to its index in filter1List by exact name match. An empty label, an
     * empty list or no match all give 0, the first option.
     */
    public int getLastPosition(String lastName) {
        if (!TextUtils.isEmpty(lastName) && filter1List.size() > 0) {
            for (int i = 0; i < filter1List.size(); i++) {
                if (filter1List.get(i).getName().equals(lastName)) {
                    return i;
                }
            }
        }
        return 0;
    }
    /**
     * Sort index that is reselected in the popup when a location-based sort fails.
     */
    private int lastPosition = 0;
    /**
     * Sort fragment to fall back to if the location request fails. Fields initialise in textual
     * order, so it starts equal to the default filter_1.
     */
    private String lastFilter_1 = filter_1;
    /**
     * 初始化内容布局
     */
    private void initView() {
        // Builds the presenter, inflates the header and footer views and attaches every listener.
        // It must run before any presenter callback touches these views.
        mDocHosPresenter = new DocHosPresenterImpl(this);
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.doc_hos_headerview, null);
        mHeaderTabView = LayoutInflater.from(context).inflate(R.layout.doc_hos_headerview_tab, null);
        mFilterNoDataView = LayoutInflater.from(context).inflate(R.layout.special_no_product_show, null);
        mFilterNoDataRl = (RelativeLayout) mFilterNoDataView.findViewById(R.id.rl_no_product);
        // The no-data footer starts one pixel high, which keeps it out of sight until
        // updateDocHosListView sizes it for an empty result.
        mFilterNoDataRl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        mEmptyView = new SyTextView(context);
        // Spacer footer whose height setEmptyView adjusts. A height of zero keeps it invisible.
        AbsListView.LayoutParams emptyParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
        mEmptyView.setLayoutParams(emptyParams);

        mHeaderGridView = (MyGridView) mHeaderView.findViewById(R.id.doc_hos_project_grid);
        mDocHosItemAdapter = new DocHosItemAdapter(context, filter2List);
        mHeaderGridView.setAdapter(mDocHosItemAdapter);

        mHeaderFilterCity = (SyTextView) mHeaderTabView.findViewById(R.id.header_filter_city);
        mHeaderFilterCity.setText(TextUtils.isEmpty(LocationHelper.getInstance().selectedCityName) ? LocationHelper.getInstance().defaultCityName : LocationHelper.getInstance().selectedCityName);

        mHeaderFilterSort = (SyTextView) mHeaderTabView.findViewById(R.id.header_filter_sort);

        mHeaderExpandTabViewRl = (RelativeLayout) mHeaderTabView.findViewById(R.id.header_expandTabView_rl);

        mHeaderCirclePopRl = (RelativeLayout) mHeaderTabView.findViewById(R.id.header_circle_pop_rl);
        mHeaderCircleStv = (SyTextView) mHeaderTabView.findViewById(R.id.header_circle_pop_tv);

        top_view = view.findViewById(R.id.top_view);
        expandTabView = (DocHosExpandTabView) view.findViewById(R.id.expandTabView);
        expandTabView.setmDelayou(true);
        // On Android N and later the popup anchors to the tab view itself; on older versions it
        // anchors to top_view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            expandTabView.setShowPopView(expandTabView);
        } else {
            expandTabView.setShowPopView(top_view);
        }

        // Whichever header label opened the popup, closing it returns all three labels to the
        // normal colour and the down arrow.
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

        mExpandtabviewLine = view.findViewById(R.id.expandtabview_line);

        pullListView = (ListView) view.findViewById(R.id.pull_refresh_list);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);


        // 添加头部视图
        pullListView.addHeaderView(mHeaderView);

        // The category grid is added first and the tab row second. getHeaderViewsCount therefore
        // gives the list position of the first data row.
        pullListView.addHeaderView(mHeaderTabView);

        // 添加底部视图
        pullListView.addFooterView(mFilterNoDataView);
        // Footer order is the no-data panel, then the spacer. Both lie outside the data rows that
        // the click bounds check accepts.
        pullListView.addFooterView(mEmptyView);

        // Each label opens the tab that holds its popup, found by reference in mViewArray. When
        // that popup is absent, the fixed defaults 0, 2 and 1 follow the usual order: city first,
        // circle second when shown, sort last.
        mHeaderFilterCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = 0;
                if (mViewArray.contains(viewRight)) {
                    index = mViewArray.indexOf(viewRight);
                }
                menuClick(mHeaderFilterCity, index);
            }
        });
        mHeaderFilterSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = 2;
                if (mViewArray.contains(viewLeft)) {
                    index = mViewArray.indexOf(viewLeft);
                }
                menuClick(mHeaderFilterSort, index);
            }
        });

        mHeaderCircleStv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = 1;
                if (mViewArray.contains(mCirclePopView)) {
                    index = mViewArray.indexOf(mCirclePopView);
                }

                menuClick(mHeaderCircleStv, index);

                statisticBuilder.setFromAction("filter_district")
                        .setFromActionExt()
                        .setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        // Only the adapter for the current list kind is created; the other adapter field stays
        // null.
        if (Filter_Type == 2) {
            String docName = getString(R.string.doc_title);

            docAdapter = new RemarkDocAdapter(context, mListDoc, false);
            docAdapter.setShowAboutProduct(true);
            pullListView.setAdapter(docAdapter);
        } else if (Filter_Type == 3) {
            String hosName = getString(R.string.hos_title);

            hosAdapter = new RemarkHosAdapter(context, mListHos, false);
            hosAdapter.setShowAboutProduct(true);
            pullListView.setAdapter(hosAdapter);
        }
        // The row id is used as a zero-based index into the current list, so doc_num is the
        // one-based rank sent to analytics. Header and footer rows report id -1, which gives
        // doc_num 0 and fails the bounds check.
        pullListView.setOnItemClickListener(new BaseOnItemClickListener() {

            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                int doc_num = (int) id + 1;
                if (Filter_Type == 2) {
                    if (doc_num - 1 >= mListDoc.size() || doc_num - 1 < 0)
                        return;
                    statisticBuilder.setFromAction("doctor_list:doctor")
                            .setFromActionExt("doctor_id", mListDoc.get(doc_num - 1).getDoctor_id(), "doctor_num", String.valueOf(doc_num));
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    DoctorProfileActivity.launch(context, mListDoc.get(doc_num - 1).getDoctor_id(), "");
                } else {
                    if (doc_num - 1 >= mListHos.size() || doc_num - 1 < 0)
                        return;
                    statisticBuilder.setFromAction("hospital_list:hospital ")
                            .setFromActionExt("hospital_id", mListHos.get(doc_num - 1).getHospital_id(), "hospital_num", String.valueOf(doc_num));
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    HospitalDetailActivity.start(context, mListHos.get(doc_num - 1).getHospital_id(), "");
                }


            }
        });

        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the category grid header scrolls out of view, the pinned tab row and its
                // line appear so the filters stay reachable. Scrolling back to the top hides them
                // again.
                if (firstVisibleItem >= 1) {
                    expandTabView.setVisibility(View.VISIBLE);
                    mExpandtabviewLine.setVisibility(View.VISIBLE);
                } else {
                    expandTabView.setVisibility(View.GONE);
                    mExpandtabviewLine.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The floating view hides while the list moves and reappears when scrolling stops.
                // Both calls are skipped until setFloatListener supplies a listener.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //idle状态
                    if (floatScorllListener != null)
                        floatScorllListener.floatShow();
                } else {
                    if (floatScorllListener != null)
                        floatScorllListener.floatHide();
                }
            }
        });


        mDocHosItemAdapter.onItemClickLisener(new DocHosItemAdapter.onItemClick() {
            @Override
            public void onItemClick(int position) {

                // Tapping the category that is already selected does nothing, so no duplicate
                // request is sent.
                if (position == mDocHosItemAdapter.getmSelectPosition()) {
                    return;
                }
                if (Filter_Type == 2) {
                    TongJiUtils.trackEvent("home.Mainnavigation3.screening");
                    statisticBuilder.setFromAction("doctor_list:classification_tag")
                            .setFromActionExt("content", filter2List.get(position).getName(), "serial_num", String.valueOf(position + 1));
                } else {
                    TongJiUtils.trackEvent("home.Mainnavigation4.screening");
                    statisticBuilder.setFromAction("hospital_list:classification_tag")
                            .setFromActionExt("content", filter2List.get(position).getName(), "serial_num", String.valueOf(position + 1));
                }
                FenberexStatistic.getInstance().track(statisticBuilder.build());

                mDocHosItemAdapter.setPositionSelect(position);
                // The local variable shadows the field, hence the assignment through
                // MainPageDocHosFragment.this. For example, an item with id 5 gives "&menu1_id=5".
                String filter_2 = "&menu1_id=" + filter2List.get(position).getId();
                MainPageDocHosFragment.this.filter_2 = filter_2;
                // Requests page 0 with a loading dialog, so the list restarts under the new
                // category.
                getListData(0, true);

            }
        });

        addListener();
    }

    private View top_view;
    /**
     * 分类项目
     */
    private DocHosItemAdapter mDocHosItemAdapter;

    /**
     * Pull-down reloads page 0 without a dialog. Pull-up asks for the page after the last one that
     * loaded successfully.
     */
    private void addListener() {

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getListData(mIndex + 1, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getListData(0, false);
            }
        });
    }

    /**
     * If the tab row has no buttons yet, asks the presenter for the filter data first, sending "1"
     * for hospitals and "2" otherwise. It then smooth-scrolls so the first data row sits the tab
     * height minus 15 pixels from the list top (a 120-pixel tab row gives 105), and highlights the
     * label with an up arrow.
     */
    public void menuClick(SyTextView tv, int index) {
        if (expandTabView != null && expandTabView.gettButtonList() == null || expandTabView.gettButtonList().size() < 1) {
            ((DocHosPresenterImpl) mDocHosPresenter).start(mCityId, Filter_Type == 3 ? "1" : "2");
        }
        int n = pullListView.getHeaderViewsCount();
        int firstPosition = 0;
        int top = mHeaderTabView.getMeasuredHeight() - 15 + firstPosition;
        pullListView.smoothScrollToPositionFromTop(n, top);
        tv.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
        // Opening the tab is posted 200 ms later on a Handler bound to the calling thread's
        // looper, so it runs after the scroll has begun rather than inside the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                expandTabView.selectTab(index);
            }
        }, 200);
    }

    /**
     * 网络请求 带上最新的筛选条件
     */

    private void getListData(int index, boolean showDailog) {
        // Every request carries all the current filters together, so changing one filter keeps the
        // others. Index 0 asks for the first page, and the dialog flag goes straight to the
        // presenter.
        DocHosRequestMode requestMode = new DocHosRequestMode(Filter_Type, from_action, index, filter_1, filter_2, filter_3, filterHosId, "", "", mDist, mCircleId, mAllId, mDistrict2, "", "");
        mDocHosPresenter.docHosRequest(requestMode, showDailog);
    }

    /**
     * 筛选项选择后刷新数据
     */

    private void onRefresh(View view, String title) {
        // Jumps without animation to the first data row, using the same offset as menuClick. It
        // then closes the popup and relabels the tab that owns the given popup view, only when the
        // text differs and the view is found. Finally it reloads page 0 with a dialog.
        int n = MainPageDocHosFragment.this.pullListView.getHeaderViewsCount();
        int tabHeight = MainPageDocHosFragment.this.mHeaderTabView.getMeasuredHeight();
        int firstPosition = 0;
        int top = tabHeight - 15 + firstPosition;
        MainPageDocHosFragment.this.pullListView.setSelectionFromTop(n, top);

        int position1 = getPositon(view, mViewArray);
        this.expandTabView.dismissPopup();
        if (position1 >= 0) {
            if (!MainPageDocHosFragment.this.expandTabView.getTabText(position1).equals(title)) {
                MainPageDocHosFragment.this.expandTabView.setTabText(title, position1);
            }
        }
        getListData(0, true);

    }

    /**
     * Popups rebuilt in itemCity. Their positions in mViewArray are the tab indices used by
     * menuClick and onRefresh.
     */
    private CityPopView viewRight;
    private ViewLeft viewLeft;
    private CirclePopView mCirclePopView;

    /**
     * 填充顶部筛选
     *
     * @param cityModel
     */
    @Override
    public void itemCity(ItemCityModel cityModel) {
        // Rebuilds the tab row from new filter data. Tabs are appended in a fixed order: city,
        // then the business circle only when showbuscircle is "1", then sort. mTextArray grows in
        // step, so each label pairs with the popup at the same index.
        itemCityModel = cityModel;

        filter1List.clear();
        filter3List.clear();

        filter1List.addAll(cityModel.getDoc_hos_calendar());
        filter3List.addAll(itemCityModel.getDistrict());

        mViewArray.clear();

        ArrayList<String> mTextArray = new ArrayList<>();
        viewRight = new CityPopView(context, filter3List);
        // Preselects the first city whose id equals mCityId. With no match, the popup keeps its
        // own default.
        for (int i = 0; i < filter3List.size(); i++) {
            if (!TextUtils.isEmpty(filter3List.get(i).getId()) && filter3List.get(i).getId().equals(mCityId)) {
                viewRight.setDefaultSelect(i);
                break;
            }
        }
        viewRight.setOnSelectListener(new CityPopView.OnSelectListener() {

            @Override
            public void getValue(final String city_id, final String showText) {
                SyTextView t = mHeaderFilterCity;
                t.setText(showText);
                t.setTextColor(Color.parseColor("#333333"));
                t.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                // The selected value must contain a comma, and the part after the first comma
                // becomes the city id; for example "x,12" yields "12". Without a comma, reading
                // str[1] throws ArrayIndexOutOfBoundsException.
                String[] str = city_id.split(",");

                filter_3 = "&select_city_id=" + str[1];

                mCityId = str[1];
                // A new city invalidates the district and circle filters, so they are cleared
                // before the presenter is asked for that city's filter data.
                mDist = "";
                mCircleId = "";
                mAllId = "";
                mDistrict2 = "";
                mDocHosPresenter.itemCityRequest(mCityId, Filter_Type == 3 ? "1" : "2");

                onRefresh(viewRight, showText);
            }

        });
        mViewArray.add(viewRight);
        mTextArray.add(mHeaderFilterCity.getText().toString());

        // The circle popup is dropped on every rebuild. A city without business circles then
        // leaves no circle tab, and the circle label click falls back to index 1.
        if (mCirclePopView != null) {
            mCirclePopView = null;
        }
        if (!TextUtils.isEmpty(itemCityModel.showbuscircle) && "1".equals(itemCityModel.showbuscircle)) {
            mTextArray.add(getResources().getString(R.string.project_circle_txt));
            mHeaderCircleStv.setText(getResources().getString(R.string.project_circle_txt));
            mCirclePopView = new CirclePopView(context, itemCityModel.district3buscircle);
            mCirclePopView.setOnSelectListener(new CirclePopView.OnSelectListener() {
                @Override
                public void getValue(String district3_name, String district1_id, String district2_name, String
                        buscirle_name, String district4_name) {
                    // Parameter names differ from the field names they fill, so keep this exact
                    // mapping when changing either the popup or the request.
                    mDist = district2_name;
                    mCircleId = buscirle_name;
                    mAllId = district1_id;
                    mDistrict2 = district4_name;
                    // An empty district name is replaced by the FilterCommonUtils default before
                    // it labels the tab.
                    district3_name = FilterCommonUtils.emptyToDefault(district3_name);
                    mHeaderCircleStv.setText(district3_name);

                    onRefresh(mCirclePopView, district3_name);

                }
            });
            mViewArray.add(mCirclePopView);
            mHeaderCirclePopRl.setVisibility(View.VISIBLE);
        } else {
            mHeaderCirclePopRl.setVisibility(View.GONE);
        }


        // Label for the sort tab: the default string on the first build, afterwards the current
        // header text, or the default again if that text is empty.
        String test = null;
        // The sort popup is created once and reused, so its selection survives rebuilds. Only the
        // city and circle popups are recreated.
        if (viewLeft == null) {
            viewLeft = new ViewLeft(context, filter1List);
            viewLeft.setDefaultSelect(0);
            viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

                @Override
                public void getValue(String filterValue, String showText) {
                    // Remembers the previous fragment before overwriting it, so a failed location
                    // request can restore it.
                    lastFilter_1 = filter_1;
                    filter_1 = filterValue;
                    // This sort value needs the device location. The code shows the loading view,
                    // jumps to the list and requests a location tagged for this fragment. The
                    // label update and reload then happen in the LocationNoDataEvent handler
                    // instead of here.
                    if ("&calendar_type=6".equals(filter_1)) {
                        onLoading(R.color.transparent);
                        int n = pullListView.getHeaderViewsCount();
                        int tabHeight = mHeaderTabView.getMeasuredHeight();
                        int firstPosition = 0;
                        int top = tabHeight - 15 + firstPosition;
                        pullListView.setSelectionFromTop(n, top);
                        LocationHelper.getInstance().requestLocation(Global.getAppContext(), new LocationNoDataEvent(Filter_Type + TAG, showText));
                    }
                    if (!"&calendar_type=6".equals(filter_1)) {
                        SyTextView tv = mHeaderFilterSort;
                        tv.setText(showText);
                        tv.setTextColor(Color.parseColor("#333333"));
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                        onRefresh(viewLeft, showText);
                        // Records the chosen option's index so that a later failed location sort
                        // can reselect it.
                        lastPosition = getLastPosition(showText);

                    }
                }
            });
            mViewArray.add(viewLeft);
            test = getString(R.string.remark_filter_4);
        } else {
            mViewArray.add(viewLeft);
            test = mHeaderFilterSort.getText().toString();
            if (TextUtils.isEmpty(test)) {
                test = getString(R.string.remark_filter_4);
            }
        }

        mTextArray.add(test);
        // Hands the labels and popups to the tab row; both lists share indices.
        expandTabView.setData(mTextArray, mViewArray);

    }

    /**
     * 打开选择医院医生页面
     */
    @Override
    public void ritghBtnClickTask() {
        // Opens the doctor/hospital picker with flag "doc" for doctors and "hos" otherwise.
        // Filter_Type doubles as the request code, so the result returns to the host activity as 2
        // or 3.
        String flag = "doc";
        if (Filter_Type != 2) {
            flag = "hos";
        }
        new Router("/app/select_hospital_doctor_diary").build()
                .withString("flag", flag)
                .withString("hosId", filterHosId).navigation((Activity) context, Filter_Type);
    }

    /* 网络请求失败*/
    @Override
    public void docHosRequestError() {
        // Shows the load-failure footer. Its reload retries page mIndex, the last page that loaded
        // successfully, with a dialog.
        onLoadFail(pullListView, new PullToRefreshListView.IFootClick() {
            @Override
            public void onReload() {
                getListData(mIndex, true);
            }
        });
    }

    /**
     * 网络请求成功
     */
    @Override
    public void updateDocHosListView(CalendarDocHosModel model, int index) {
        // Index 0 replaces both lists and any other index appends, so refresh and load-more share
        // this path. Only the list matching Filter_Type is filled and its adapter notified.
        mIndex = index;
        has_more = model.getHas_more();
        int count;
        if (mIndex == 0) {
            mListDoc.clear();
            mListHos.clear();
        }
        if (Filter_Type == 2) {
            mListDoc.addAll(model.getDocList());
            count = mListDoc.size();
            docAdapter.notifyDataSetChanged();
        } else {
            mListHos.addAll(model.getHosList());
            count = mListHos.size();
            hosAdapter.notifyDataSetChanged();
        }

        // A has_more of 0 stops further pull-up loading; any other value leaves loading enabled.
        if (has_more == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }

        // Resets the spacer, then sizes the no-data footer. An empty list gets a height computed
        // from the display height; otherwise the footer is 1 pixel high, which keeps it out of
        // sight.
        mEmptyView.setHeight(0);
        ViewGroup.LayoutParams layoutParams;
        int height;
        if (count == 0) {
            layoutParams = mFilterNoDataRl.getLayoutParams();
            height = MedicalBeantyProjectLogicUtils.calculateSeventhOffset(context, SystemUtils.getDisplayHeight(context), 0);
        } else {
            layoutParams = mFilterNoDataRl.getLayoutParams();
            height = 1;
        }
        layoutParams.height = height;
        mFilterNoDataRl.setLayoutParams(layoutParams);

    }

    /**
     * Follows a city change made elsewhere. It resets the city query and label, preselects the
     * matching city in the popup, clears the district filters, fetches new filter data and reloads
     * page 0. The loop has no break, so the last matching entry wins. An empty city name shows a
     * fixed label rather than the default city name used in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CityChangedEvent event) {
        filter_3 = "&select_city_id=" + LocationHelper.getInstance().selectedCityId;
        mHeaderFilterCity.setText(TextUtils.isEmpty(LocationHelper.getInstance().selectedCityName) ? "全部城市" : LocationHelper.getInstance().selectedCityName);
        for (int i = 0; i < filter3List.size(); i++) {
            if (!TextUtils.isEmpty(filter3List.get(i).getId()) && filter3List.get(i).getId().equals(LocationHelper.getInstance().selectedCityId)) {
                viewRight.setDefaultSelect(i);
            }
        }

        mCityId = LocationHelper.getInstance().selectedCityId;
        mDist = "";
        mCircleId = "";
        mAllId = "";
        mDistrict2 = "";
        mDocHosPresenter.itemCityRequest(mCityId, Filter_Type == 3 ? "1" : "2");


        onRefresh(viewRight, mHeaderFilterCity.getText().toString());
    }

    /**
     * City id sent to the presenter for filter data. It is "0" when no city was selected at view
     * creation.
     */
    private String mCityId = "";

    /**
     * Receives the outcome of the location request started by the sort popup. The tag is
     * Filter_Type plus TAG, for example "2MainPageDocHosFragment", so a doctor instance and a
     * hospital instance ignore each other's results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {
        if ((Filter_Type + TAG).equals(event.tag)) {
            // A success with a label is handled like a normal sort choice. Otherwise the loading
            // view is cleared, a dialog asks the user to enable GPS, and the popup and filter_1
            // roll back to the previous choice.
            if (event.success && !TextUtils.isEmpty(event.showText)) {
                SyTextView tv = mHeaderFilterSort;
                tv.setText(event.showText);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                onRefresh(viewLeft, event.showText);
                lastPosition = getLastPosition(event.showText);

            } else {
                onLoadingSucc(pullListView);
                AlertDialogCommonUtil.showOneButtonDialogMessage(getActivity(), "定位未开启，请打开GPS定位", "知道了", null, false);
                expandTabView.dismissPopup();
                viewLeft.setDefaultSelect(lastPosition);
                // Rolls back only while the location sort is still the current value, so a newer
                // choice made in the meantime is kept.
                if ("&calendar_type=6".equals(filter_1)) {
                    filter_1 = lastFilter_1;
                }
            }
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Gives the base class the refresh layout as this fragment's content view.
     */
    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    /**
     * After the base class handles the reload click, reloads page 0 with a dialog.
     */
    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        getListData(0, true);
    }

    /**
     * Finds a popup by reference, not by equals. It returns -1 for a null or empty list or when
     * there is no match, and onRefresh then skips relabelling.
     */
    private int getPositon(View view, ArrayList<View> arrays) {
        if (arrays == null || arrays.size() == 0)
            return -1;
        for (int i = 0; i < arrays.size(); i++) {
            if (arrays.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Set once the view is built, so getDataIfVisiable ignores visibility calls that arrive before
     * onCreateView.
     */
    private boolean isPrepared = false;

    /**
     * Can be called on tab switches before the view exists; the isPrepared check inside
     * getDataIfVisiable covers that case.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getDataIfVisiable();
    }

    /* 懒加载 */
    private void getDataIfVisiable() {
        // Loads only when the fragment is visible, the view exists and both lists are empty, so
        // returning to a filled tab fetches nothing. It requests both the filter data and page 0.
        if (getUserVisibleHint()) {

            if (isPrepared) {
                if (mListDoc.size() < 1 && mListHos.size() < 1) {
                    ((DocHosPresenterImpl) mDocHosPresenter).start(mCityId, Filter_Type == 3 ? "1" : "2");
                    getListData(0, true);
                }
            }

        }
    }

    private FloatScrollListener floatScorllListener;

    @Override
    public void showProgressBar() {
        onLoading(R.color.transparent);
    }

    /**
     * Ends the loading view and also any pull-down or pull-up gesture in progress, whichever one
     * started the request.
     */
    @Override
    public void hideProgressBar() {
        onLoadingSucc(pullListView);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Sizes the spacer footer from the display height and the given total. A total of zero or less
     * leaves the current height, which updateDocHosListView resets to 0 on each result.
     */
    @Override
    public void setEmptyView(int totalHeight) {
        if (totalHeight > 0) {
            int emptyHeight = MedicalBeantyProjectLogicUtils.calculateSeventhOffset(context,
                    SystemUtils.getDisplayHeight(context), totalHeight);
            mEmptyView.setHeight(emptyHeight);
        }
    }

    /**
     * Scrolls to the top and starts a pull refresh. That runs the onRefresh listener, which
     * reloads page 0 without a dialog.
     */
    @Override
    public void setupAndReset() {
        if (pullListView != null) {
            pullListView.setSelection(0);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void setFloatListener(FloatScrollListener listener) {
        floatScorllListener = listener;
    }

    /**
     * Replaces the category grid entries with top_menu1 and hides the grid when there are none.
     */
    @Override
    public void getTopProject(ItemCityModel model) {
        filter2List.clear();
        filter2List.addAll(model.top_menu1);
        if (filter2List != null && filter2List.size() > 0) {
            mHeaderGridView.setVisibility(View.VISIBLE);
        } else {
            mHeaderGridView.setVisibility(View.GONE);
        }
        mDocHosItemAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the presenter, then unregisters from EventBus to match the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (context != null && mDocHosPresenter != null) {
            mDocHosPresenter.stop();
        }
        EventBus.getDefault().unregister(this);
    }
}
