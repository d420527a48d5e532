/*
 * Shows a paged list of hospitals for one project category, filtered by city district, business
 * circle and sort option. onCreate reads a BeautyListParamsBean from the intent and injects the
 * presenter. It then asks for two things: city filter data, which comes back through showCity and
 * bindCityData to build the filter tabs, and the first page, which goes loadList → buildParams →
 * loadFilteredList and comes back through showLifeList. The category ids, level, districtId,
 * buscircleId, distFilter, sortValue and pageIndex fields form shared filter state that
 * buildParams copies on every request. Each filter, tag or project-popup change resets pageIndex
 * to 0 and reloads, while pull-up load-more increments it and appends.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.footer.ClassicsFooter;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.fenberex.component_data.manager.SearchWordController;
import com.selvarix.soyoungapp.main.home.lifecosmetology.di.DaggerLifeConsmetologyComponent;
import com.selvarix.soyoungapp.main.home.lifecosmetology.di.LifeCosmetologyModule;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.contract.LifeCosmetologyContract;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model.BeautyListParamsBean;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model.LifeListBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.presenter.LifeConsmetologyPresenter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter.LifeListAdapter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.utils.LifeStatisticUtil;
import com.selvarix.soyoungapp.main.home.lifecosmetology.net.DaggerNetComponent;
import com.selvarix.soyoungapp.main.home.lifecosmetology.net.NetComponent;
import com.selvarix.soyoungapp.main.home.lifecosmetology.net.NetModule;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.selvarix.soyoungapp.ui.main.model.additem.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.SatisfyModel;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.IMedicalBeantyMode;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.MedicalBeautyLogicBean;
import com.selvarix.soyoungapp.ui.yuehui.project.presenter.IMedicalBeantyHeader;
import com.selvarix.soyoungapp.ui.yuehui.project.presenter.IMedicalBeantyPop;
import com.selvarix.soyoungapp.ui.yuehui.project.presenter.MedicalBeantyHeaderImpl;
import com.selvarix.soyoungapp.ui.yuehui.project.presenter.MedicalBeantyPopImpl;
import com.selvarix.soyoungapp.ui.yuehui.project.view.IMeadicalBeantyHeaderView;
import com.selvarix.soyoungapp.ui.yuehui.project.view.IMedicalBeantyPopView;
import com.selvarix.soyoungapp.utils.FilterCommonUtils;
import com.selvarix.soyoungapp.widget.CirclePopView;
import com.selvarix.soyoungapp.widget.CityPopView;
import com.selvarix.soyoungapp.widget.DocHosExpandTabView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.widget.ViewLeft;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

/**
 * The route path must match the one start() builds, or navigation from start() will not reach this
 * activity.
 */
@Route(path = "/app/life_list")
public class LifeListActivity extends BaseActivity implements LifeCosmetologyContract.View, IMeadicalBeantyHeaderView, IMedicalBeantyPopView {

    private static int defaultPage = 1;

    /**
     * Both presenters are created in initPresenterAndListeners; popPresenter shows the project
     * popup opened from the title bar.
     */
    private IMedicalBeantyPop popPresenter;
    private IMedicalBeantyHeader headerPresenter;
    /**
     * Sent as the "dist" request field; set from the circle popup's sub id and cleared whenever
     * the city or a son tag changes.
     */
    private String distFilter;
    private String district2Id;

    /**
     * Sort popup built from calendarList; it is created once and reused while non-null, so setting
     * it to null forces bindCityData to rebuild it with the default first entry selected.
     */
    private ViewLeft districtLeftView;
    private CityPopView cityPopView;
    private DocHosExpandTabView expandTabView;

    /**
     * Latest city filter data from showCity; the title click listener reads its item list to fill
     * the project popup.
     */
    private ItemCityModel cityModel;
    /**
     * Filled by initInjector; it stays null until onCreate has run initInjector.
     */
    @Inject
    LifeConsmetologyPresenter presenter;
    /**
     * Read once from the intent in parseIntent; later requests use buildParams instead of this
     * object.
     */
    BeautyListParamsBean params;
    LifeListBean listBean;
    private TopBar topBar;
    private RadioGroup tagGroup;
    private RecyclerView recyclerView;

    private ClassicsFooter footer;
    private SmartRefreshLayout refreshLayout;
    private LifeListAdapter adapter;
    private HorizontalScrollView tagScrollView;
    private NetComponent netComponent;


    /**
     * Chooses which id is the active category: 1 uses menu1Id, 2 uses menu2Id, 3 uses itemId;
     * level 3 also hides the son tag row.
     */
    private int level;
    private String district3Id;
    /**
     * Zero-based page; showLifeList replaces the list when it is 0 and appends otherwise.
     */
    private int pageIndex = 0;
    private String titleName = "";
    /**
     * "1" means the server reported more pages; it starts as "1" so the first load-more is allowed
     * before any response.
     */
    private String hasMore = "1";
    private String buscircleId = "";
    /**
     * When true, the first page rebuilds the son tag row; a tag click sets it false so the row the
     * user just used is not torn down by the response, and the project popup sets it back to true.
     */
    boolean loadInitial = true;
    /**
     * 项目
     */
    private List<ItemMenu> topMenuItems = new ArrayList<>();
    public String menu1Id = "";
    public String menu2Id = "";
    public String itemId = "";
    public String rangeMode = "0";
    /**
     * Uses the user-selected district when LocationHelper has one, otherwise the located district.
     */
    public String districtId = TextUtils.isEmpty(LocationHelper.getInstance().selectedDistrictId) ? LocationHelper.getInstance().locatedDistrictId : LocationHelper.getInstance().selectedDistrictId;
    /**
     * District restored when a son tag is clicked; a city selection updates it so the chosen city
     * survives tag changes.
     */
    private String defaultDistrictId = districtId;
    private String selectedCityName = "";
    private int topItemIndex = 0;
    private int tempTopItemIndex = 1;

    /**
     * Receives the project popup's choice as a MedicalBeautyLogicBean in msg.obj, because
     * createTitleClickListener passes this handler in bean.handler.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadInitial = true;
            MedicalBeautyLogicBean bean = (MedicalBeautyLogicBean) msg.obj;
            // The chosen name becomes the page title, and the menu ids and left index come
            // straight from the popup's bean.
            titleName = bean.name;

            String name = bean.name;
            String tag = bean.tag;
            int mItemLeftindex = bean.mItemLeftindex;

            topMenuItems = bean.mTopItemList;
            menu1Id = bean.menu1_id;
            menu2Id = bean.menu2_id;
            itemId = bean.item_id;
            topItemIndex = bean.mItemLeftindex;

            // Level derivation: picking the left item's own name or the "see all" string keeps
            // menu1 scope (level 1). Any other right-column pick uses the tag as menu2Id (level
            // 2). A second-column pick is level 3, and other handler types keep the previous
            // level.
            if (bean.hanlerType == MedicalBeautyLogicBean.HanlderType.PROJECT_RIGHT_ONE) {
                if (name.equals(topMenuItems.get(mItemLeftindex).getName()) || name.equals(getResources().getString(R.string.see_all1))) {
                    level = 1;
                } else {
                    menu2Id = String.valueOf(tag);
                    level = 2;
                }
            } else if (bean.hanlerType == MedicalBeautyLogicBean.HanlderType.PROJECT_RIGHT_TWO) {//选择level为3的tag
                level = 3;
            }

            topBar.setCenterTitle(titleName);
            // The new category must start from page 0 so the response replaces the list instead of
            // appending to the old category.
            pageIndex = 0;
            onLoading(R.color.transparent);
            loadList();
        }
    };

    /**
     * Sort value sent on every request; "0" is the default, and tag or empty-result resets return
     * to it.
     */
    private String sortValue = "0";
    private CirclePopView circlePopView = null;
    private List<DistrictBuscircleMode> buscircleList = new ArrayList<>();
    private List<SatisfyModel> calendarList = new ArrayList<>();
    private List<ItemMenu> menuList = new ArrayList<>();
    private List<ProvinceListModel> districtList = new ArrayList<>();
    private String sortParam = "&sort=3";
    private String circleParam = "";
    private String cityParam = "";
    private String districtParam = "";
    /**
     * Popup views in the same order as the filter tabs, so indexOfView(view, popViews) gives the
     * tab index to retitle.
     */
    private ArrayList<View> popViews = new ArrayList<>();
    private int cityLeftIndex = 0;

    private static final String PARAMS = "params";
    private String cityId = "";

    /**
     * Passes the bean as a serializable extra under PARAMS, which parseIntent reads back; the
     * bean's class must stay Serializable.
     */
    public static void start(Context context, BeautyListParamsBean bean) {
        new Router("/app/life_list").build()
                .withSerializable(PARAMS, bean)
                .navigation(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before initPresenterAndListeners uses topBar, and the
        // net component must exist before the injector builds from it. parseIntent must set the
        // category ids before the first loadList reads them.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(com.selvarix.soyoungapp.R.layout.activity_life_list);
        initViews();
        initNetComponent();
        initInjector();
        parseIntent();
        initPresenterAndListeners();
        // The city filter request uses districtId from the field initializer, since nothing has
        // changed it yet.
        presenter.loadItemCities(districtId);
        onLoading(com.selvarix.soyoungapp.R.color.transprent);
        loadList();
        topBar.setCenterTitle(titleName);
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.top_bar);
        tagGroup = (RadioGroup) findViewById(R.id.tags);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        footer = (ClassicsFooter) findViewById(R.id.classics_footer);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tagScrollView = (HorizontalScrollView) findViewById(com.selvarix.soyoungapp.R.id.tags_ll);
    }

    /**
     * Expects the PARAMS extra; if it is missing, params is null and reading titleName throws
     * NullPointerException.
     */
    private void parseIntent() {
        params = (BeautyListParamsBean) getIntent().getSerializableExtra(PARAMS);
        titleName = params.titleName;
        cityId = params.cityId;
        level = params.level;
        // Only the id matching the level is set, for example level 2 with id "15" gives menu2Id
        // "15" with menu1Id and itemId left "". Any other level sets no id.
        switch (level) {
            case 1:
                menu1Id = params.id;
                break;
            case 2:
                menu2Id = params.id;
                break;
            case 3:
                itemId = params.id;
                break;
            default:
                break;
        }
    }

    /**
     * Returns the id of the active level for statistics; an unknown level gives "".
     */
    private String getCurrentMenuId() {
        switch (level) {
            case 1:
                return menu1Id;
            case 2:
                return menu2Id;
            case 3:
                return itemId;
            default:
                return "";
        }
    }

    /**
     * Sets up the title bar actions and the pull-to-refresh and load-more behaviour; it must run
     * after initViews because it uses topBar and refreshLayout.
     */
    private void initPresenterAndListeners() {
        popPresenter = new MedicalBeantyPopImpl(context, this);
        headerPresenter = new MedicalBeantyHeaderImpl(context, this);


        /** top menu **/
        expandTabView = (DocHosExpandTabView) findViewById(R.id.expandTabView);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setRightImg(getResources().getDrawable(R.drawable.top_sousuo));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The search page opens on tab position 1 with the current district so results
                // match this list's location.
                Postcard postcard = new Router("/app/search_main").build()
                        .withInt("default_position", 1)
                        .withString("district_id", districtId);
                if (null != SearchWordController.getInstance().homesearchwords && SearchWordController.getInstance().homesearchwords.size() > 0) {
                    // With one cached word, index 0 is used; with more, nextInt(size - 1) gives an
                    // index from 0 to size - 2, for example 0 to 3 for five words.
                    int bpostion = 0;
                    if (SearchWordController.getInstance().homesearchwords.size() > 1) {
                        bpostion = new Random().nextInt(SearchWordController.getInstance().homesearchwords.size() - 1);
                    }
                    postcard.a("homesearchwords", SearchWordController.getInstance().homesearchwords.get(bpostion));
                }
                postcard.navigation(context);
            }
        });
        topBar.showShopCart(FlagSpUtils.getShopCartFlag(context));
        topBar.setShopCartClick("chart.goods.icons", context, false, "callback");
        topBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_project, 0);
        // Load-more runs only on an explicit pull, never automatically when the list reaches its
        // end.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced only while the last response said more exist; otherwise the
                // footer animation is ended right away so it does not hang.
                if ("1".equalsIgnoreCase(hasMore)) {
                    pageIndex++;
                    loadList();
                } else {
                    LifeListActivity.this.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is re-enabled because showLifeList may have disabled it on a last
                // page; page 0 makes the response replace the list.
                LifeListActivity.this.refreshLayout.setEnableLoadMore(true);
                pageIndex = 0;
                loadList();
            }
        });
    }

    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    private void initNetComponent() {
        netComponent = DaggerNetComponent.builder()
                .netModule(new NetModule())
                .build();
    }

    /**
     * LifeCosmetologyModule receives this activity as the contract view, and the component depends
     * on netComponent, so initNetComponent must run first.
     */
    private void initInjector() {
        DaggerLifeConsmetologyComponent.builder()
                .lifeCosmetologyModule(new LifeCosmetologyModule(this))
                .netComponent(netComponent)
                .build()
                .inject(this);
    }

    /**
     * Every list request goes through buildParams, so it always reflects the current filter
     * fields.
     */
    private void loadList() {
        presenter.loadFilteredList(buildParams());
    }


    /**
     * Builds a new request bean from the current state on each call. pageIndex is sent as a string
     * (page 2 becomes "2"), the range is fixed at "20", and fields that were never set, such as
     * distFilter before a circle pick, go out as null.
     */
    private BeautyListParamsBean buildParams() {
        BeautyListParamsBean bean = new BeautyListParamsBean();
        bean.buscircle_id = buscircleId;
        bean.cityId = cityId;
        bean.dist = distFilter;
        bean.district3_id = district3Id;
        bean.district_id = districtId;
        bean.index = pageIndex + "";
        bean.item_id = itemId;
        bean.menu1_id = menu1Id;
        bean.menu2_id = menu2Id;
        bean.range = "20";
        bean.sort = sortValue;
        bean.district_2 = district2Id;
        return bean;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter's dispose runs on every stop, not only when the activity is destroyed.
        presenter.dispose();
    }


    @Override
    public void showCosmetology(LifeCosmetologyBean data) {


    }

    @Override
    public void showRefreshState(boolean isRfresh) {

    }

    /**
     * Ends both refresh states and removes the loading overlay so no spinner stays when there is
     * no data.
     */
    @Override
    public void showEmpty() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        onLoadingSucc();
    }

    @Override
    public void showLifeList(LifeListBean lifeListBean) {
        // Ignores a response that arrives after context has been cleared.
        if (context == null) return;
        onLoadingSucc();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        listBean = lifeListBean;
        // The server's has_more flag both drives onLoadMore and turns the load-more gesture on or
        // off.
        hasMore = lifeListBean.getHas_more();
        if ("1".equalsIgnoreCase(hasMore)) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }

        // Page 0 is a fresh query: it logs a list statistic, replaces the adapter data and may
        // rebuild the tag row. Higher pages only append.
        if (pageIndex == 0) {
            LifeStatisticUtil.listPageStatistic(statisticBuilder, getCurrentMenuId(), level + "");
            // The adapter is created on the first response only. Its click listener opens the
            // hospital detail for the clicked row and logs a 1-based position, for example row 0
            // is sent as "1".
            if (adapter == null) {
                adapter = new LifeListAdapter(context, listBean.getList());
                adapter.setOnItemClickListener((adapter, view, position) -> {
                    HospitalDetailActivity.start(context, ((LifeListBean.ListBean) adapter.getData().get(position)).getHospital_id(), "");
                    LifeStatisticUtil.hospitalClickStatistic(statisticBuilder, ((LifeListBean.ListBean) adapter.getData().get(position)).getHospital_id(), (position + 1) + "");
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(adapter);
                refreshLayout.finishRefresh();
                // The title popup becomes clickable only once the first page has arrived.
                topBar.setCenterTitleClick(createTitleClickListener(4));
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.life_list_empty_layout, null));
            } else {
                adapter.setNewData(listBean.getList());
                // The 200 ms delay lets the RecyclerView take the new data before jumping back to
                // the top.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                }, 200);
            }
            /********************空页面********************/
            if (listBean.getList().size() == 0) {
                if (!"0".equalsIgnoreCase(districtId) && TextUtils.isEmpty(buscircleId)) {
                    ToastUtils.showShortToast(context, R.string.yuehui_city_none);
                    districtId = "0";
                    distFilter = "";
                    buscircleId = "";
                    district3Id = "";
                    sortValue = "0";
                    pageIndex = 0;
                    cityPopView = null;
                    districtLeftView = null;
                    circlePopView = null;
                    presenter.loadItemCities(districtId);
                    loadList();
                } else {
                    recyclerView.scrollToPosition(0);
                }
            }
            // The tag row is rebuilt only for responses not caused by a tag click.
            if (loadInitial) {
                if (context != null) {
                    bindSonItems(listBean);
                }
            }

        } else {
            // Later pages are added to the end of the existing data.
            adapter.addData(listBean.getList());
            adapter.notifyDataSetChanged();
        }

        LogUtils.e("=============lifeListBean======" + listBean.getList().size());
    }

    /**
     * Container id that the loading overlay from onLoading and onLoadingSucc covers.
     */
    @Override
    protected int getContentID() {
        return R.id.loading_ll;
    }

    @Override
    public void headerLisener(View v) {
        LogUtils.e("==========headerLisener============");
    }

    @Override
    public void onCityPopDismiss() {
        LogUtils.e("==========onCityPopDismiss============");
    }

    @Override
    public void onCitySelect(IMedicalBeantyMode mode, String circleName, String distId) {
        LogUtils.e("==========onCitySelect============");
    }

    @Override
    public void onSortPopDismiss() {
        LogUtils.e("==========onSortPopDismiss============");
    }

    @Override
    public void onSortSelect(int index) {
        LogUtils.e("==========onSortSelect============");
    }

    @Override
    public void onDefaultSelect() {
        LogUtils.e("==========onDefaultSelect============");
    }

    @Override
    public void onCircleSelect(IMedicalBeantyMode mode, String distId, String defaultItemName, String lastSelectDist, String lastSelectBuscircle, String district2_id) {
        LogUtils.e("==========onCircleSelect============");
    }

    @Override
    public void onCircleDismiss() {
        LogUtils.e("==========onCircleDismiss============");
    }

    /**
     * Restores the down arrow that the title click switched to an up arrow while the project popup
     * was open.
     */
    @Override
    public void onProjectDismiss() {
        topBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_project, 0);
    }

    @Override
    public void onFilterGet(IMedicalBeantyMode mode) {
        LogUtils.e("==========onFilterGet============");
    }

    @Override
    public void onFilterDismiss() {
        LogUtils.e("==========onFilterDismiss============");
    }

    /**
     * 渲染 radiobutton Group
     */
    private void bindSonItems(LifeListBean listBean) {
        tagGroup.removeAllViews();
        List<LifeListBean.SonItemListBean> son_item_list = listBean.getSon_item_list();
        if (son_item_list == null || son_item_list.size() == 0 || level == 3) {
            tagScrollView.setVisibility(View.GONE);
        } else {
            tagScrollView.setVisibility(View.VISIBLE);
            if (son_item_list != null) {
                for (int i = 0; i < son_item_list.size(); i++) {
                    SyRadioButton tagItem = new SyRadioButton(context);
                    //设置背景图片
                    tagItem.setBackgroundResource(R.drawable.choose_yuehui_icon__bottom_tag_common_selector);
                    tagItem.setTextColor(ContextCompat.getColorStateList(context, R.color.yuehuiinfo_bottom_short_comment_tag_text_color));
                    tagItem.setText(son_item_list.get(i).getName());
                    tagItem.setButtonDrawable(new BitmapDrawable((Bitmap) null));
                    tagItem.setGravity(Gravity.CENTER);
                    //设置id
                    tagItem.setId(i);
                    tagItem.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
                    tagItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    tagItem.setHeight(SystemUtils.dip2px(context, 28));
                    //设置高宽
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SystemUtils.dip2px(context, 28));
                    layoutParams.setMargins(0, 0, SystemUtils.dip2px(context, 10), 0);
                    tagItem.setLayoutParams(layoutParams);
                    tagItem.setMinWidth(SystemUtils.dip2px(context, 72));

                    // This local level is the item's level string, which shadows the field; tag2
                    // stores it and tag1 stores the matching id from getTagValue.
                    String level = son_item_list.get(i).getLevel();
                    tagItem.setTag(R.id.life_list_tag1, getTagValue(son_item_list.get(i)));
                    tagItem.setTag(R.id.life_list_tag2, level);
                    // A tag is pre-checked when its id equals the active id of its own level. This
                    // runs before the listener is attached, so pre-checking does not trigger a
                    // reload.
                    switch (level) {
                        case "1":
                            if (menu1Id.equalsIgnoreCase(son_item_list.get(i).getMenu1_id())) {
                                tagItem.setChecked(true);
                            }
                            break;
                        case "2":
                            if (menu2Id.equalsIgnoreCase(son_item_list.get(i).getMenu2_id())) {
                                tagItem.setChecked(true);
                            }
                            break;
                        case "3":
                            if (itemId.equalsIgnoreCase(son_item_list.get(i).getItem_id())) {
                                tagItem.setChecked(true);
                            }
                            break;
                        default:
                            tagItem.setChecked(false);
                            break;
                    }
                    // Reacts only to the newly checked tag. It sets exactly one category id from
                    // the tag's level, treating any level other than "1" or "2" as an item id, and
                    // clears the other two.
                    tagItem.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            loadInitial = false;
                            pageIndex = 0;
                            if ("1".equalsIgnoreCase(buttonView.getTag(R.id.life_list_tag2).toString())) {
                                menu1Id = buttonView.getTag(R.id.life_list_tag1).toString();
                                menu2Id = "";
                                itemId = "";
                            } else if ("2".equalsIgnoreCase(buttonView.getTag(R.id.life_list_tag2).toString())) {
                                menu1Id = "";
                                menu2Id = buttonView.getTag(R.id.life_list_tag1).toString();
                                itemId = "";
                            } else {
                                menu1Id = "";
                                menu2Id = "";
                                itemId = buttonView.getTag(R.id.life_list_tag1).toString();
                            }
                            // A tag change drops the circle, sort and distance filters and returns
                            // to the default district. The popup views are nulled so the next
                            // bindCityData rebuilds them with default selections.
                            if (!districtId.equalsIgnoreCase(defaultDistrictId)) {
                                districtId = defaultDistrictId;
                            }
                            distFilter = "";
                            buscircleId = "";
                            district3Id = "";
                            sortValue = "0";
                            pageIndex = 0;
                            cityPopView = null;
                            districtLeftView = null;
                            circlePopView = null;
                            // City filters are re-requested alongside the list, so the filter tabs
                            // rebuild for the new category and district.
                            presenter.loadItemCities(districtId);
                            onLoading(R.color.transparent);
                            loadList();
                        }
                    });
                    tagGroup.addView(tagItem);
                }
            }
        }
    }

    /**
     * Gives the id that belongs to the item's level; any other level gives "", which the click
     * listener then stores as itemId.
     */
    private String getTagValue(LifeListBean.SonItemListBean bean) {
        switch (bean.getLevel()) {
            case "1":
                return bean.getMenu1_id();
            case "2":
                return bean.getMenu2_id();
            case "3":
                return bean.getItem_id();
        }
        return "";
    }

    @Override
    public void showCity(ItemCityModel cityModel) {
        // Ignores filter data that arrives after context has been cleared.
        if (context == null) return;
        this.cityModel = cityModel;
        bindCityData(this.cityModel);
    }

    /**
     * Opens the project popup with the current ids and left index. messageHandler is passed so the
     * user's choice returns through handleMessage, and cityModel's item list fills the popup.
     */
    private View.OnClickListener createTitleClickListener(int i, SyTextView... tabText) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                topBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow_project, 0);

                MedicalBeautyLogicBean bean = new MedicalBeautyLogicBean();
                bean.handler = messageHandler;
                bean.context = context;
                bean.mPopShowView = topBar;
                bean.menu1_id = menu1Id;
                bean.menu2_id = menu2Id;
                bean.item_id = itemId;
                bean.mItemLeftindex = topItemIndex;
                bean.mTempItemLeftindex = topItemIndex;
                bean.mTopItemList = cityModel.getItem();

                popPresenter.showProjectPop(bean);
                statisticBuilder.setAction("product_list:top_category").setActionParams().setFlag("0");
                FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
            }
        };
    }


    /**
     * Rebuilds the filter tabs on each city response. mTextArray and popViews are filled in
     * parallel: city first, then the optional circle tab, then the sort tab, so titles and views
     * share indexes.
     */
    private void bindCityData(ItemCityModel model) {
        cityModel = model;
        calendarList.clear();
        districtList.clear();
        calendarList.addAll(model.getDoc_hos_calendar());
        districtList.addAll(model.getDistrict());
        popViews.clear();
        ArrayList<String> mTextArray = new ArrayList<>();

        cityPopView = new CityPopView(context, districtList);

        // The first tab title falls back from the chosen city name to the located city name, then
        // to "".
        if (!TextUtils.isEmpty(selectedCityName)) {
            mTextArray.add(selectedCityName);
        } else {
            mTextArray.add(TextUtils.isEmpty(LocationHelper.getInstance().locatedCityName) ? "" : LocationHelper.getInstance().locatedCityName);
        }

        //渲染第一个标签
        for (int i = 0; i < districtList.size(); i++) {
            if (!TextUtils.isEmpty(districtList.get(i).getId()) && districtList.get(i).getId().equals(districtId)) {
                cityPopView.setDefaultSelect(i);
                LogUtils.e("==========name=========" + districtList.get(i).getName());
                mTextArray.set(0, districtList.get(i).getName());
            }
        }
        cityPopView.setOnSelectListener(new CityPopView.OnSelectListener() {
            @Override
            public void getValue(String showText, String obj) {
                int index = indexOfView(cityPopView, popViews);
                expandTabView.onPressBack();
                // The city tab is retitled only when the popup is in popViews and the title
                // actually changed.
                if (index >= 0 && !expandTabView.getTitle(index).equals(obj)) {
                    expandTabView.setTitle(obj, index);
                }
                //刷新列表
                String[] cityInfo = showText.split(",");

                // Updating defaultDistrictId too keeps the chosen city when a son tag later resets
                // filters.
                districtId = cityInfo[1];
                defaultDistrictId = cityInfo[1];
                cityParam = "&select_city_id=" + cityInfo[1];
                selectedCityName = obj;
                distFilter = "";
                buscircleId = "";
                district3Id = "";
                district2Id = "";
                LogUtils.e("=============mDistrict_id===========" + districtId);
                /**
                 * 区域切换以后请求新的筛选条件
                 ***/
                presenter.loadItemCities(districtId);
                refreshFilterTitle(cityPopView, obj);
            }
        });

        popViews.add(cityPopView);

        //判断是否展示商圈的选项卡
        if (!TextUtils.isEmpty(model.showbuscircle) && "1".equals(model.showbuscircle)) {
            circlePopView = new CirclePopView(context, model.district3buscircle);
            circlePopView.setOnSelectListener(new CirclePopView.OnSelectListener() {
                @Override
                public void getValue(String defaultItemValue, String showText, String showSubId, String distId, String district2_id) {
                    // A circle pick sets all four location fields at once, and refreshFilterTitle
                    // reloads the list with them.
                    distFilter = showSubId;
                    buscircleId = distId;
                    district3Id = showText;
                    district2Id = district2_id;
                    String obj = FilterCommonUtils.getCircleName(defaultItemValue);
                    refreshFilterTitle(circlePopView, obj);
                }
            });

            mTextArray.add(getResources().getString(R.string.project_circle_txt));
            popViews.add(circlePopView);
        }

        // With only the city popup so far and three tab buttons present, the middle button is
        // removed so the buttons line up with the city and sort views.
        if (popViews.size() == 1 && expandTabView.gettButtonList().size() == 3) {
            expandTabView.removeIndex(1);
        }

        //日历
        if (null == districtLeftView) {
            districtLeftView = new ViewLeft(context, calendarList);
            districtLeftView.setDefaultSelect(0);
            districtLeftView.setOnSelectListener(new ViewLeft.OnSelectListener() {
                @Override
                public void getValue(String distance, String showText) {
                    // The selected entry's distance value becomes the sort sent in later requests.
                    sortParam = distance;
                    sortValue = distance;
                    LocationHelper.getInstance().postNoDataEvent(Global.getAppContext(), new LocationNoDataEvent("itemcity", showText));
                    refreshFilterTitle(districtLeftView, showText);
                    // Remembers the position of the chosen entry by matching its shown name.
                    cityLeftIndex = indexOfCalendarName(showText);

                }
            });
            popViews.add(districtLeftView);
            mTextArray.add(getString(R.string.remark_filter_4));
        } else {
            popViews.add(districtLeftView);
            String title = expandTabView.getTitle(indexOfView(districtLeftView, popViews));
            if (TextUtils.isEmpty(title)) {
                mTextArray.add(getString(R.string.remark_filter_4));
            } else {
                mTextArray.add(title);
            }
        }
        // Titles and views must have the same length and order here, because tab index i opens
        // popViews.get(i).
        expandTabView.setValue(mTextArray, popViews);
        //Android 7.x 上以筛选栏自身作为弹窗锚点
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            expandTabView.setShowPopView(expandTabView);
        } else {
            expandTabView.setShowPopView(topBar);
        }
    }

    /**
     * CalendarName 转换成 位置ID
     */
    public int indexOfCalendarName(String calendarName) {
        if (!TextUtils.isEmpty(calendarName) && calendarList.size() > 0) {
            for (int index = 0; index < calendarList.size(); index++) {
                if (calendarList.get(index).getName().equals(calendarName)) {
                    return index;
                }
            }
        }
        return 0;
    }

    /**
     * 修改筛选标题
     *
     */
    private void refreshFilterTitle(View contentView, String obj) {
        int curIndex = indexOfView(contentView, popViews);
        expandTabView.onPressBack();
        if (curIndex >= 0 && !expandTabView.getTitle(curIndex).equals(obj)) {
            expandTabView.setTitle(obj, curIndex);
        }
        onLoading(R.color.transprent);
        pageIndex = 0;
        presenter.loadFilteredList(buildParams());
    }

    /**
     * 返回 view 在列表中的位置，找不到返回 -1
     */
    private int indexOfView(View contentView, ArrayList<View> popViews) {
        if (popViews == null || popViews.size() == 0) {
            return -1;
        }
        for (int i = 0; i < popViews.size(); i++) {
            if (popViews.get(i) == contentView) {
                return i;
            }
        }
        return -1;
    }


}
