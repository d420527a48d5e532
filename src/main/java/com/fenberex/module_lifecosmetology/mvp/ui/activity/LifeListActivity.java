/*
 * Shows a paged list of hospitals for one beauty category (a level 1, 2 or 3 menu id), with filter
 * tabs for city, an optional business circle and sort, plus a row of sub-category tag buttons.
 * onCreate reads the launch parameters, builds the Dagger components that inject the presenter,
 * then requests city filter data and the first page; the presenter answers through showCity,
 * showList, showEmpty and showError. Popups, tags, the title category popup and the refresh layout
 * all write shared fields (menu ids, district ids, sort, pageIndex) and then request again, and
 * buildListParams copies those fields into each request. A pageIndex of 0 replaces the list, and
 * higher values append to it.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.activity;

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
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.footer.ClassicsFooter;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.util.FilterCommonUtils;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.MedicalBeautyLogicBean;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.listener.IMedicalBeantyMode;
import com.fenberex.component_data.listener.IMedicalBeantyPop;
import com.fenberex.component_data.listener.IMedicalBeantyPopView;
import com.fenberex.component_data.listener.MedicalBeantyPopImpl;
import com.fenberex.component_data.manager.SearchWordController;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.fenberex.component_data.widget.CirclePopView;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.DocHosExpandTabView;
import com.fenberex.component_data.widget.IMeadicalBeantyHeaderView;
import com.fenberex.component_data.widget.IMedicalBeantyHeader;
import com.fenberex.component_data.widget.MedicalBeantyHeaderImpl;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.component_data.widget.ViewLeft;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.di.DaggerLifeConsmetologyComponent;
import com.fenberex.module_lifecosmetology.di.LifeCosmetologyModule;
import com.fenberex.module_lifecosmetology.mvp.contract.LifeCosmetologyContract;
import com.fenberex.module_lifecosmetology.mvp.model.BeautyListParamsBean;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.fenberex.module_lifecosmetology.mvp.model.LifeListBean;
import com.fenberex.module_lifecosmetology.mvp.presenter.LifeConsmetologyPresenter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeListAdapter;
import com.fenberex.module_lifecosmetology.net.DaggerNetComponent;
import com.fenberex.module_lifecosmetology.net.NetComponent;
import com.fenberex.module_lifecosmetology.net.NetModule;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

/**
 * Serves as the presenter's view and as the listener for popup and header callbacks. Most of the
 * popup callbacks below only log, because filter selections arrive through the listeners set in
 * applyCityModel instead.
 */
@Route(path = "/lifecosmetology/life_list")
public class LifeListActivity extends BaseActivity implements IMedicalBeantyPopView, IMeadicalBeantyHeaderView, LifeCosmetologyContract.View {

    private static int defaultPage = 1;

    //data request
    @Inject
    LifeConsmetologyPresenter presenter;
    /**
     * Built in initNetComponent and handed to injectDependencies, so it must exist before
     * injection runs.
     */
    private NetComponent netComponent;
    /**
     * Launch parameters read from the intent. Requests do not reuse this object, because
     * buildListParams creates a new bean every time.
     */
    BeautyListParamsBean paramsBean;
    /**
     * The most recent page response. showList replaces it on every answer, whether the page is
     * fresh or appended.
     */
    LifeListBean listBean;

    private LifeListAdapter adapter;
    private TopBar topBar;
    private RecyclerView recyclerView;
    private RadioGroup tagGroup;
    private HorizontalScrollView tagScrollView;
    private ClassicsFooter footer;
    private SmartRefreshLayout refreshLayout;

    //跟据url上传的参数--------------------start------------------//
    public String menu1Id = "", menu2Id = "", itemId = "";
    /**
     * 1  :  一级
     * 2  :  二级
     * 3  :  三级
     */
    private int level;
    /**
     * Taken from the launch parameters and sent unchanged with every list request.
     */
    private String cityId = "";

    //跟据筛选条件传参----------------------------------start-------
    public String selectedDistrictId = "0", districtId = TextUtils.isEmpty(LocationHelper.getInstance().districtId) ? LocationHelper.getInstance().cityId : LocationHelper.getInstance().districtId;

    /**
     * Business-circle filter values written by the circle popup. A city change, a tag change and
     * the empty-result fallback each clear them back to "".
     */
    private String dist, buscircleId = "";
    private String district3Id, district2;
    /**
     * Sort value sent as the request's sort. It stays "0" until the sort popup picks a value, and
     * tag changes and the empty-result fallback reset it to "0".
     */
    private String sortValue = "0";
    //--------------------------------------end----------//

    boolean needTagRebuild = true;

    /**
     * Zero-based page sent as the request index. Load more increments it, and showEmpty and
     * showError decrement it again, so a failed page is asked for again on the next pull. For
     * example, 2 becomes 3 on load more, and an error on page 3 brings it back to 2.
     */
    private int pageIndex = 0;
    /**
     * Set from each response's has_more. Only "1", compared ignoring case, lets onLoadMore advance
     * a page.
     */
    private String titleName = "", hasMore = "1";
    private List<ItemMenu> topItemList = new ArrayList<>();
    /**
     * Starts as the location-based districtId and is updated by the city popup. onTagChecked
     * restores districtId from it, so a widening to "0" made by the empty-result fallback is
     * undone on the next tag switch.
     */
    private String initialDistrictId = districtId;
    /**
     * City name picked in the city popup, preferred as the first tab label when applyCityModel
     * runs again.
     */
    private String cityName = "";
    /**
     * Passed to the category popup and replaced from its result in messageHandler.
     */
    private int itemLeftIndex = 0;
    private int defaultLevel = 1;
    //筛选option begin
    private CityPopView cityPopView;
    /**
     * Filter data from showCity. It stays null until the first city response, and while it is null
     * the title's category popup does nothing.
     */
    private ItemCityModel cityModel;
    /**
     * Sort popup. applyCityModel reuses it across city reloads unless it has been set back to
     * null, which keeps the chosen sort label.
     */
    private ViewLeft leftView;
    /**
     * Created only when the city data has showbuscircle equal to "1".
     */
    private CirclePopView circlePopView = null;
    private List<DistrictBuscircleMode> buscircleList = new ArrayList<>();
    private List<SatisfyModel> satisfyList = new ArrayList<>();
    private List<ItemMenu> menuList = new ArrayList<>();
    private List<ProvinceListModel> provinceList = new ArrayList<>();
    /**
     * The sort popup sets sortParam and the city popup sets selectCityParam, but the request
     * itself is built from sortValue and districtId in buildListParams.
     */
    private String sortParam = "&sort=3", filterParam = "", selectCityParam = "", searchParam = "";

    /**
     * Popup views in tab order: city first, then the circle popup if present, then sort.
     * indexOfView maps a popup to its tab index through this list.
     */
    private ArrayList<View> popViews = new ArrayList<>();
    /**
     * Index of the chosen sort entry, found by name through findDistrictIndex.
     */
    private int sortPosition = 0;
    private DocHosExpandTabView expandTabView;
    private IMedicalBeantyPop popPresenter;
    private IMedicalBeantyHeader headerPresenter;
    /**
     * Opens this screen through the router and stores the bean under "params", the key that
     * loadIntentParams reads back.
     */
    public static void launch(Context context, BeautyListParamsBean paramsBean) {
        new Router("/lifecosmetology/life_list").build().withSerializable("params", paramsBean).navigation(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_life_list);
        // The order matters here. Views are bound first because setupViews and the response
        // callbacks use them, the presenter is injected before any request, and the intent is read
        // before requestList so that level and the menu ids are already set.
        initView();
        initNetComponent();
        injectDependencies();
        loadIntentParams();
        setupViews();
        // Sends both requests here. The filter data comes back in showCity and the first page in
        // showList.
        presenter.loadCity(districtId);
        showLoadingDialog();
        requestList();
        topBar.setCenterTitle(titleName);
    }

    /**
     * In-flight requests are dropped when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.disposeRequests();
    }

    @Override
    public void showCity(ItemCityModel beanData) {
        // Ignores a response that arrives while context is null.
        if(context == null){
            return;
        }
        this.cityModel =beanData;
        //城市改变时，重新设置
        applyCityModel(cityModel);
    }

    @Override
    public void showList(LifeListBean bean) {
        if(context == null){
            return;
        }
        hideLoadingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        this.listBean = bean;
        hasMore = bean.getHas_more();
        if ("1".equalsIgnoreCase(hasMore)) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }

        // On page 0, the first response creates the adapter, the layout manager, the title click
        // handler and the empty view. Later page-0 responses swap the adapter data and post a
        // scroll to the top 200 ms later.
        if (pageIndex == 0) {
            LifeStatisticUtil.trackItemDetailView(statisticBuilder,currentMenuId(), level + "");
            if (adapter == null) {
                adapter = new LifeListAdapter(context, listBean.getList());
                adapter.setOnItemClickListener((adapter, view, position) -> onHospitalItemClick(adapter, view, position));
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(adapter);
                refreshLayout.finishRefresh();
                topBar.setCenterTitleClick(createCategoryClickListener(4));
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.life_list_empty_layout, null));
            } else {
                adapter.setNewData(listBean.getList());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                }, 200);

            }
            // Handles an empty first page. If the district is already "0" or a business circle is
            // chosen, it only scrolls to the top. Otherwise it shows a toast, widens to district
            // "0", clears the circle and sort filters, drops the popups and requests city data and
            // the list again. For example, district "12" with no results becomes district "0", and
            // an empty result there takes the first branch, so the retry happens only once.
            if (listBean.getList().size() == 0) {
                //判断是否更换城市,并提示
                if ("0".equalsIgnoreCase(districtId) || !TextUtils.isEmpty(buscircleId)) {
                    recyclerView.scrollToPosition(0);
                } else {
                    ToastUtils.showShortToast(context, R.string.yuehui_city_none);
                    districtId = "0";
                    dist = buscircleId = district3Id = "";
                    sortValue = "0";
                    pageIndex = 0;
                    cityPopView = null;
                    leftView = null;
                    circlePopView = null;
                    presenter.loadCity(districtId);
                    requestList();
                }
            }
            // Tags are rebuilt unless the response comes from a tag click, which set
            // needTagRebuild to false so the row the user tapped stays in place.
            if (needTagRebuild && context != null) {
                buildTagButtons(listBean);
            }
        } else {
            // Appends a later page. The adapter exists at this point because the page-0 response
            // created it.
            adapter.addData(listBean.getList());
            adapter.notifyDataSetChanged();
        }
        LogUtils.e("=============lifeListBean======" + listBean.getList().size());
    }
    @Override
    public void showLifeCosmetology(LifeCosmetologyBean bean) {

    }

    @Override
    public void showEmpty() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hideLoadingDialog();
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void showError(String error) {
        hideLoadingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (pageIndex > 0) {
            pageIndex--;
        }
        ToastUtils.showShortToast(context, error);
    }

    @Override
    public void showLoading(boolean isShowLoading) {

    }

    @Override
    public void initView() {
        topBar = (TopBar) findViewById(R.id.top_bar);
        tagGroup = (RadioGroup) findViewById(R.id.tags);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        footer = (ClassicsFooter) findViewById(R.id.classics_footer);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tagScrollView = (HorizontalScrollView) findViewById(R.id.tags_ll);

    }

    @Override
    public void onCircleDismiss() {
        LogUtils.e("==========onCircleDismiss============");

    }

    @Override
    public void onCircleSelect(IMedicalBeantyMode mode, String value, String dist, String buscircle_id, String district3_id, String district_2) {
        LogUtils.e("==========onCircleSelect============");

    }

    @Override
    public void onCityPopDismiss() {
        LogUtils.e("==========onCityPopDismiss============");
    }

    @Override
    public void onCitySelect(IMedicalBeantyMode mode, String name, String info) {
        LogUtils.e("==========onCitySelect============");
    }

    @Override
    public void onDefaultSelect() {
        LogUtils.e("==========onDefaultSelect============");
    }

    @Override
    public void onFilterDismiss() {
        LogUtils.e("==========onFilterDismiss============");
    }

    @Override
    public void onFilterGet(IMedicalBeantyMode mode) {
        LogUtils.e("==========onFilterGet============");
    }

    @Override
    public void onProjectDismiss() {
        // Puts the down arrow back after the category popup closes, undoing the up arrow set when
        // the title was clicked.
        topBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_project, 0);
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
    public void headerLisener(View view) {
        LogUtils.e("==========headerLisener============");

    }

    /**
     * Finds a view by identity (==), not equals. It returns -1 for a null or empty list or a view
     * that is absent, and callers then leave the tab label alone.
     */
    private int indexOfView(View view, ArrayList<View> list) {
        if (list == null || list.size() == 0) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Receives the category popup's result as a MedicalBeautyLogicBean in msg.obj. It replaces the
     * title, the menu ids, the level and the left index, turns tag rebuilding back on so the tags
     * follow the new category, and requests page 0.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            needTagRebuild = true;
            MedicalBeautyLogicBean data = (MedicalBeautyLogicBean) msg.obj;
            titleName = data.name;
            String ids = data.name;

            int mItemLeftindex = data.mItemLeftindex;

            topItemList = data.mTopItemList;
            menu1Id = data.menu1_id;
            menu2Id =data. menu2_id;
            itemId = data.item_id;
            itemLeftIndex = data.mItemLeftindex;

            // Integer.parseInt throws NumberFormatException if data.level is null or not a number.
            level = Integer.parseInt(data.level);
            topBar.setCenterTitle(titleName);
            pageIndex = 0;
            requestList();

        }
    };

    /**
     * cityModel, set by showCity, feeds the popup with its item list; a click before it is set
     * does nothing. The chosen category comes back through messageHandler.
     */
    private View.OnClickListener createCategoryClickListener(final int index, final SyTextView... tvs) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (cityModel == null) {
                    return;
                }
                // Shows the up arrow while the popup is open, and onProjectDismiss turns it back.
                topBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow_project, 0);
                MedicalBeautyLogicBean mbb = new MedicalBeautyLogicBean();
                mbb.handler = messageHandler;
                mbb.context = context;
                mbb.mPopShowView = topBar;
                mbb.menu1_id = menu1Id;
                mbb.menu2_id = menu2Id;
                mbb.item_id = itemId;
                mbb.mItemLeftindex = itemLeftIndex;
                mbb.mTempItemLeftindex = itemLeftIndex;
                // The popup's item list comes from the latest city data, not from topItemList.
                mbb.mTopItemList = cityModel.getItem();
                popPresenter.showDefaultMode(mbb);

                statisticBuilder.setFromAction("product_list:top_category").setFromActionExt(new String[0]).setIsPassThrough("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        };
    }

    /**
     * Returns the id that matches the item's own level: menu1 for "1", menu2 for "2", item id for
     * "3", and "" for anything else. buildTagButtons stores it as the button's first tag.
     */
    private String levelMenuId(LifeListBean.SonItemListBean item) {
        switch (item.getLevel()) {
            case "1":
                return item.getMenu1_id();
            case "2":
                return item.getMenu2_id();
            case "3":
                return item.getItem_id();
            default:
                return "";
        }
    }

    /**
     * Shared end step for every filter popup. It closes the popup, renames the tab only when the
     * popup is found and the text differs, resets to page 0 and requests with the current fields.
     */
    private void onTabSelected(View showView, String displayText) {
        int index = indexOfView(showView, popViews);
        expandTabView.dismissPopup();
        if (index >= 0) {
            if (!expandTabView.getTabText(index).equals(displayText)) {
                expandTabView.setTabText(displayText, index);
            }
        }
        pageIndex = 0;
        presenter.loadList(buildListParams());
    }

    /**
     * Reacts only when a tag becomes checked, not when one is unchecked. The button's level tag
     * decides which menu id takes the value and clears the other two, so exactly one id is sent.
     * For example, level "2" with id "45" gives menu2Id "45", while menu1Id and itemId become "".
     */
    private void onTagChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            needTagRebuild = false;
            pageIndex = 0;
            String levelMenuId = buttonView.getTag(R.id.life_list_tag1).toString();
            if ("1".equalsIgnoreCase(buttonView.getTag(R.id.life_list_tag2).toString())) {
                menu1Id = levelMenuId;
                menu2Id = itemId = "";
            } else if ("2".equalsIgnoreCase(buttonView.getTag(R.id.life_list_tag2).toString())) {
                menu2Id = levelMenuId;
                menu1Id = itemId = "";
            } else {
                itemId = levelMenuId;
                menu1Id = menu2Id = "";
            }
            // Restores the district chosen in the city popup, undoing any widening to "0" made by
            // the empty-result fallback.
            if (!districtId.equalsIgnoreCase(initialDistrictId)) {
                districtId = initialDistrictId;
            }
            dist = buscircleId = district3Id = "";
            sortValue = "0";
            pageIndex = 0;
            cityPopView = null;
            leftView = null;
            circlePopView = null;
            presenter.loadCity(districtId);
            showLoadingDialog();
            requestList();

        }
    }

    /**
     * Picks the id matching the current level for statistics. Any level other than 1 to 3 gives
     * "".
     */
    private String currentMenuId() {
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
     * Reads the hospital from the activity's adapter field at the clicked position. Statistics
     * receive the position as one-based, so position 0 is reported as "1".
     */
    private void onHospitalItemClick(BaseQuickAdapter adapter, View view, int position) {
        new Router("/app/hospital_detail").build().withString("hospital_id", ((LifeListBean.ListBean) this.adapter.getData().get(position)).getHospital_id()).withString("from_action", "").navigation(context);
        LifeStatisticUtil.trackItemHospitalClick(statisticBuilder,((LifeListBean.ListBean) this.adapter.getData().get(position)).getHospital_id(), (position + 1) + "");
    }

    /**
     * Requires the "params" extra, because a missing one leaves paramsBean null and the next line
     * throws. The level decides which of the three id fields receives paramsBean.id, and any other
     * level leaves all three as "".
     */
    private void loadIntentParams() {
        paramsBean = (BeautyListParamsBean) getIntent().getSerializableExtra("params");
        titleName = paramsBean.titleName;
        cityId = paramsBean.cityId;
        level = paramsBean.level;
        switch (level) {
            case 1:
                menu1Id = paramsBean.id;
                break;
            case 2:
                menu2Id = paramsBean.id;
                break;
            case 3:
                itemId = paramsBean.id;
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the filter tabs from new city data. The city popup is always recreated, the circle
     * popup only when showbuscircle is "1", and the sort popup is reused if it exists. The labels
     * in array run parallel to popViews and are passed together to expandTabView.
     */
    private void applyCityModel(ItemCityModel cityModel) {
        this.cityModel = cityModel;
        satisfyList.clear();
        provinceList.clear();
        satisfyList.addAll(cityModel.getDoc_hos_calendar());
        provinceList.addAll(cityModel.getDistrict());
        popViews.clear();
        ArrayList<String> array = new ArrayList<>();
        cityPopView = new CityPopView(context, provinceList);

        // First tab label fallback: the city picked in the popup, else the located city name, else
        // a fixed default label. The loop below can still replace it.
        array.add(!TextUtils.isEmpty(cityName) ? cityName : TextUtils.isEmpty(LocationHelper.getInstance().cityName) ? "全部城市" : LocationHelper.getInstance().cityName);

        // Entries with an empty id are skipped. Each entry whose id equals districtId becomes the
        // default selection and the first label, so if several match, the last one wins.
        for (int i = 0; i < provinceList.size(); i++) {
            if (TextUtils.isEmpty(provinceList.get(i).getId())) {
                continue;
            }
            if (provinceList.get(i).getId().equals(districtId)) {
                cityPopView.setDefaultSelect(i);
                LogUtils.e("==========name=========" + provinceList.get(i).getName());

                array.set(0, provinceList.get(i).getName());
            }
        }


        cityPopView.setOnSelectListener(new CityPopView.OnSelectListener() {

            @Override
            public void getValue(String info, String name) {
                int index = indexOfView(cityPopView, popViews);
                expandTabView.dismissPopup();
                if (index >= 0) {
                    if (!expandTabView.getTabText(index).equals(name)) {
                        expandTabView.setTabText(name, index);
                    }
                }

                // Expects info in a comma form with the district id at index 1. For example,
                // "5,120" gives districtId "120", and info without a comma throws
                // ArrayIndexOutOfBoundsException.
                String[] tempIds = info.split(",");
                districtId = tempIds[1];
                initialDistrictId = tempIds[1];
                selectCityParam = "&select_city_id=" + tempIds[1];
                cityName = name;
                // A new city makes the earlier business circle meaningless, so all circle fields
                // are cleared before the request.
                dist = buscircleId =district3Id=   "";
               district2 = "";
                LogUtils.e("=============mDistrict_id===========" + districtId);

                // Reloads the city data so the circle tab matches the new city, then onTabSelected
                // requests page 0.
                presenter.loadCity(districtId);

                onTabSelected(cityPopView, name);
            }
        });
        popViews.add(cityPopView);


        // The circle tab appears only when showbuscircle is exactly "1".
        if (!TextUtils.isEmpty(cityModel.showbuscircle) && "1".equals(cityModel.showbuscircle)) {
            circlePopView = new CirclePopView(context, cityModel.district3buscircle);
            circlePopView.setOnSelectListener(new CirclePopView.OnSelectListener() {

                @Override
                public void getValue(String businessCircle, String district3_id, String dist, String buscircle_id, String district_2) {
                    LifeListActivity.this.dist = dist;
                    LifeListActivity.this.buscircleId = buscircle_id;
                    LifeListActivity.this.district3Id = district3_id;
                    LifeListActivity.this.district2 = district_2;
                    String showText = FilterCommonUtils.emptyToDefault(businessCircle);
                    onTabSelected(circlePopView, showText);
                }
            });
            array.add(getResources().getString(R.string.project_circle_txt));
            popViews.add(circlePopView);

        }

        // Only the city popup is in the list at this point when there is no circle popup. If the
        // tab view still shows three buttons, the middle one, index 1, is the circle slot and is
        // removed.
        if (popViews.size() == 1 && expandTabView.gettButtonList().size() == 3) {
            expandTabView.removeTab(1);
        }
        String tempPositionTxt;


        // A reused sort popup keeps its current tab text as the label, so a chosen sort survives
        // city reloads. It is added first so that indexOfView can find its position.
        if (leftView == null) {
            leftView = new ViewLeft(context, satisfyList);
            leftView.setDefaultSelect(0);
            leftView.setOnSelectListener(new ViewLeft.OnSelectListener() {
                @Override
                public void getValue(String show, String name) {
                    // The selected value becomes sortValue, which buildListParams sends as sort.
                    sortParam = show;
                    sortValue = show;
                    LocationHelper.getInstance().postEvent(Global.getAppContext(), new LocationNoDataEvent("itemcity", name));
                    onTabSelected(leftView, name);
                    // Looks the entry up by name in satisfyList, and a missing name gives 0.
                    sortPosition = findDistrictIndex(name);
                }

            });
            popViews.add(leftView);
            tempPositionTxt = getString(R.string.remark_filter_4);
        } else {
            popViews.add(leftView);
            tempPositionTxt = expandTabView.getTabText(indexOfView(leftView, popViews));
            if (TextUtils.isEmpty(tempPositionTxt))
                tempPositionTxt = getString(R.string.remark_filter_4);
        }

        array.add(tempPositionTxt);


        expandTabView.setData(array, popViews);
        // On Android N and later the popups are anchored to the tab view itself, and on older
        // versions to the top bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            expandTabView.setShowPopView(expandTabView);
        } else {
            expandTabView.setShowPopView(topBar);
        }
    }


    /**
     * Hides the tag row when there are no sub items or the level is 3. Otherwise it adds one radio
     * button per sub item, using the position as the button id and storing the level id and level
     * as tags for onTagChecked.
     */
    private void buildTagButtons(LifeListBean listBean) {
        tagGroup.removeAllViews();
        List<LifeListBean.SonItemListBean> list = listBean.getSon_item_list();
        if (list == null || list.size() == 0 || level == 3) {
            tagScrollView.setVisibility(View.GONE);
            return;
        }
        tagScrollView.setVisibility(View.VISIBLE);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                SyRadioButton rb = new SyRadioButton(context);
                rb.setBackgroundResource(R.drawable.choose_yuehui_icon__bottom_tag_common_selector);
                rb.setTextColor(ContextCompat.getColorStateList(context, R.color.yuehuiinfo_bottom_short_comment_tag_text_color));
                rb.setText(list.get(i).getName());
                // A drawable with a null bitmap removes the radio circle, so only the background
                // selector shows.
                rb.setButtonDrawable(new BitmapDrawable((Bitmap) null));
                rb.setGravity(Gravity.CENTER);
                // Ids 0 to n-1 are unique within the group, which lets RadioGroup keep only one
                // tag checked.
                rb.setId(i);
                rb.setPadding(SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 10), 0);
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);

                rb.setHeight(SystemUtils.dip2px(context, 28));
                RadioGroup.LayoutParams tagParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SystemUtils.dip2px(context, 28));
                tagParams.setMargins(0, 0, SystemUtils.dip2px(context, 10), 0);

                rb.setLayoutParams(tagParams);
                rb.setMinWidth(SystemUtils.dip2px(context, 72));

                String tagLevel = list.get(i).getLevel();
                rb.setTag(R.id.life_list_tag1, levelMenuId(list.get(i)));
                rb.setTag(R.id.life_list_tag2, tagLevel);
                // The matching tag is checked before its listener is attached, so this first check
                // does not fire onTagChecked and start another load.
                switch (tagLevel) {
                    case "1":
                        if (menu1Id.equalsIgnoreCase(list.get(i).getMenu1_id())) {
                            rb.setChecked(true);
                        }
                        break;
                    case "2":
                        if (menu2Id.equalsIgnoreCase(list.get(i).getMenu2_id())) {
                            rb.setChecked(true);
                        }
                        break;
                    case "3":
                        if (itemId.equalsIgnoreCase(list.get(i).getItem_id())) {
                            rb.setChecked(true);
                        }
                        break;
                    default:
                        rb.setChecked(false);
                }

                rb.setOnCheckedChangeListener((book, isP) -> {
                    onTagChecked(book, isP);
                });
                tagGroup.addView(rb);
            }
        }
    }

    /**
     * Compares the names in satisfyList with the argument and returns the first match. An empty
     * argument, an empty list or no match all return 0, the same as the first entry.
     */
    public int findDistrictIndex(String districtId) {
        if (!TextUtils.isEmpty(districtId)) {
            if (satisfyList.size() > 0) {
                for (int i = 0; i < satisfyList.size(); i++) {
                    if (satisfyList.get(i).getName().equals(districtId)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Creates the popup and header helpers, wires the top bar buttons and sets up refresh and load
     * more. It uses topBar and refreshLayout, so initView must run first.
     */
    private void setupViews() {
        //弹窗
        popPresenter = new MedicalBeantyPopImpl(context, this);
        headerPresenter = new MedicalBeantyHeaderImpl(context, this);
        expandTabView = (DocHosExpandTabView) findViewById(R.id.expandTabView);

        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setRightImg(getResources().getDrawable(R.drawable.top_search_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens search with the current district and, when hot words exist, one of them as
                // the suggested word.
                Postcard build = new Router("/app/search_main").build()
                        .withInt("default_position", 1)
                        .withString("district_id", districtId);
                if (SearchWordController.getInstance().hotWords != null && SearchWordController.getInstance().hotWords.size() > 0) {
                    int index = 0;
                    if (SearchWordController.getInstance().hotWords.size() >1) {
                        index = new Random().nextInt(SearchWordController.getInstance().hotWords.size()-1);
                    }
                    build.withString("homesearchwords", SearchWordController.getInstance().hotWords.get(index));
                }
                build.navigation(context);
            }
        });
        topBar.setShopCartCount(FlagSpUtils.getShopCartCount(context));
        topBar.setShopCartClick("chart.goods.icons", context, false, "callback");
        topBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_project, 0);

        // Turns off automatic load more, so the next page loads only when the user pulls.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With no more pages, the pull only closes the footer and pageIndex stays as it
                // is.
                if (!"1".equalsIgnoreCase(hasMore)) {
                    LifeListActivity.this.refreshLayout.finishLoadMore();
                } else {
                    pageIndex++;
                    requestList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh turns load more back on, and showList then sets it again from
                // has_more.
                LifeListActivity.this.refreshLayout.setEnableLoadMore(true);
                pageIndex = 0;
                requestList();
            }
        });
    }

    /**
     * Builds the network component that injectDependencies passes into the activity component.
     */
    private void initNetComponent() {
        netComponent = DaggerNetComponent.builder()
                .netModule(new NetModule()).build();
    }

    private void injectDependencies() {
        DaggerLifeConsmetologyComponent.builder().lifeCosmetologyModule(new LifeCosmetologyModule(this))
                .netComponent(netComponent).build().injectActivity(this);
    }


    private void requestList() {
        presenter.loadList(buildListParams());
    }

    /**
     * Builds a new request from the current field values, so later changes do not affect a request
     * already sent. The index is pageIndex as a string, and range is always "20".
     */
    private BeautyListParamsBean buildListParams() {
        BeautyListParamsBean reqBean = new BeautyListParamsBean();
        reqBean.buscircle_id = buscircleId;
        reqBean.cityId = cityId;
        reqBean.dist = dist;
        reqBean.district3_id = district3Id;
        reqBean.district_id = districtId;
        reqBean.index = pageIndex + "";
        reqBean.item_id = itemId;
        reqBean.menu1_id = menu1Id;
        reqBean.menu2_id = menu2Id;
        reqBean.range = "20";
        reqBean.sort = sortValue;
        reqBean.district_2 = district2;
        return reqBean;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_life_list;
    }
}
