/*
 * Shows a paged list of products for one project category, with a filter bar (city, business
 * circle, sort, detailed filter, project) and a row of quick-screen toggles above it. Once the
 * activity exists, it reads ids from the host activity's intent. A YueHuiFilterRequest then fills
 * the filter lists and triggers the first ProjectRequest. mListener merges each returned page into
 * mProductShopList, the list handed to the ShopListViewAdapter. Filter pops run through an
 * IMedicalBeantyPop and report back through the IMedicalBeantyPopView callbacks, each of which
 * updates the filter fields and reloads page 0 through getData.
 */
package com.selvarix.soyoungapp.ui.yuehui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.FilterCommonUtils;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.MedicalBeantyProjectLogicUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.ShopListViewAdapter;
import com.fenberex.component_data.entity.CityMode;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.MedicalBeautyLogicBean;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.PriceRangeItemModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.PropertyMode;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.ShopCircleMode;
import com.fenberex.component_data.entity.ShopModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.SortMode;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.listener.IMedicalBeantyMode;
import com.fenberex.component_data.listener.IMedicalBeantyPop;
import com.fenberex.component_data.listener.IMedicalBeantyPopView;
import com.fenberex.component_data.listener.MedicalBeantyPopImpl;
import com.fenberex.component_data.listener.QuickScreenBtnClick;
import com.fenberex.component_data.manager.SearchWordController;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.FilterStatisticUtil;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.CirclePopView;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.IMeadicalBeantyHeaderView;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.net.ProjectRequest;
import com.selvarix.soyoungapp.net.YueHuiFilterRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.MedicalBeautyProjectActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemSecondActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemSecondNewActivity;
import com.selvarix.soyoungapp.userinfo.CaseDiaryAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二级、三级项目详情页
 */
public class MainpageItemSecondFragment extends BaseFragment implements IMedicalBeantyPopView,
        IMeadicalBeantyHeaderView, CaseDiaryAdapter.AllFocusOnListener {

    /**
     * Option lists filled from the filter response. They are final and only cleared and refilled,
     * because the same list objects are placed into the CityMode, SortMode and FilterMode given to
     * the pops. item1List also acts as a marker: getData refetches filter data while it is empty.
     */
    final List<ProvinceListModel> cityList = new ArrayList<>();
    final List<ScreenModel> brandList = new ArrayList<>();
    final List<ScreenModel> discountList = new ArrayList<>();
    final List<ScreenModel> groupList = new ArrayList<>();
    final List<ScreenModel> serviceList = new ArrayList<>();
    final List<PropertyMode> mPropertyList = new ArrayList<>();
    final List<PriceRangeItemModel> priceRange = new ArrayList<>();
    final List<SortFilterModel> item1List = new ArrayList<>();
    /**
     * 二级项目详情页tab
     *
     */
    private static final int CITY_TYPE = 1, SORT_TYPE = 2, FILTER_TYPE = 3, PROJECT_TYPE = 4, EFFECT_PROJECT_TYPE = 5, CIRCLE_TYPE = 6;
    /**
     * Joined after getUniqueId().getId() to form one tag per fragment. The sort mode carries this
     * tag, and onEventMainThread only reacts to a LocationNoDataEvent whose tag equals it.
     */
    private static final String TAG_SORT = "MedicalBeautyProjectFra";
    /**
     * Set when the personas row is inserted at index 15 of the product list. Nothing shown resets
     * it, so the row is added at most once per fragment instance.
     */
    private boolean hasAddPersonasRecommend;//是否添加了画像推荐模块

    /**
     * Selected hospital-type values. onFilterGet replaces this with the filter mode's list, and
     * opening the filter pop hands it back to that mode.
     */
    private List<String> mHospitalNewList = new ArrayList<String>();
    private List<ScreenModel> mHospitalList = new ArrayList<ScreenModel>();



    /**
     * Implemented by the host activity and cast in onAttach. refreshHandler calls it with the
     * intent built for a level 1 or level 2 category choice.
     */
    public interface FragmentRefresh {
        void refresh(Intent intent);
    }

    /**
     * Implemented by the host activity. onActivityCreated takes the intent from it, and
     * getIntentData then reads every id and option from that intent.
     */
    public interface GetActivityData {
        Intent getActivityIntent();
    }

    public interface FlowOverTwoLine {
        void getLineNum(int mLineNum);
    }

    /**
     * Category ids default to "0" when the intent lacks them. They are compared with server ids
     * through String.valueOf and sent with every filter and product request.
     */
    public String menu1_id = "0";
    public String menu2_id = "0";
    public String item_id = "0";
    public String effect_id = "0";
    /**
     * Starts from the located district in onCreate, or the default district when none is known. A
     * city choice overwrites it, and so does a non-empty cur_district_id in a product response.
     */
    public String district_id = "";

    // fragmentView
    private View mView;
    // adapter
    private ShopListViewAdapter yuehuiShopAdapter;

    // 顶部布局
    private LinearLayout ll_filter_root_view;
    // 筛选布局
    private LinearLayout mMainLlFilter;
    private RecyclerView pro_screen_recyclerview;
    private SyTextView mCityStv,mCircleStv,mSortStv, mFilterStv;
    private RelativeLayout mCirclePopRl;
    // 商圈弹层
    private SupportPopupWindow mCirclePop = null;
    private CirclePopView mCirclePopView = null;
    private List<DistrictBuscircleMode> mCircleList = new ArrayList<DistrictBuscircleMode>();

    /**
     * Holds the detailed-filter state that is passed into the filter pop. onFilterGet replaces it
     * with the mode the pop returns, and the quick-screen toggles edit its temp lists directly.
     */
    private FilterMode filterMode = new FilterMode();
    /**
     * Pop windows are kept between openings. Each mode is given the current instance, and the
     * select callbacks store the one the mode hands back.
     */
    private SupportPopupWindow cityPopup = null, sortPop = null, mPopup = null;
    private CityPopView mCityPopView = null;
    private PullToRefreshListView mProjectView;
    /**
     * Rows of the product list. This same object is given to the adapter in initHeader, so it is
     * only cleared and appended to, never reassigned.
     */
    private List<ProductInfo> mProductShopList = new ArrayList<ProductInfo>();
    /**标识是否hasAddBrandRecommend模块*/
    private boolean hasAddBrandRecommend;
    // 筛选条件
    private List<Menu1FilerModel> mTopProjectList = new ArrayList<Menu1FilerModel>();
    private List<Menu1FilerModel> mTwoProjectList = new ArrayList<Menu1FilerModel>();
    private List<Menu1FilerModel> mThreeProjectList = new ArrayList<Menu1FilerModel>();
    private List<String> serviceNewList = new ArrayList<String>();
    private List<String> discountNewList = new ArrayList<String>();
    private List<String> groupNewList = new ArrayList<String>();
    private List<String> brandNewList = new ArrayList<String>();
    private ScreenModel groupModel = null;
    private RelativeLayout mFilterNoDataRl;
    private MainPageModel model;
    /**
     * Filter values sent as ProjectRequest parameters. The service, discount and hospital strings
     * are either copied from the filter pop or rebuilt from the quick-screen lists.
     */
    private String mGroupString, mTitle, mServiceString, mDiscountString,
            mTypecon, mBrandString, mMinprice, mMaxprice, mCircleId, mDist,
            mAllId, mDistrict2, admin_set, mHospitalString;
    private boolean mScreenPopFlag = false;
    private String mProjectSortPosition;
    private String mProjectFilterPosition;
    private String mProjectCityPosition;
    private int mItemLeftindex = 0, mItemRightindex = 0;
    /**
     * The has_more value of the latest product response. The last-item listener asks for the next
     * page only while it equals 1.
     */
    private int has_more_shangcheng = 0;
    private SyTextView mMainProjectPopStv;
    private RelativeLayout mMainProjectPopRl;
    private View mMainProjectPopView;
    private IMedicalBeantyPop mMedicalBeantyPop;

    private View mFilterNoDataView;
    private Menu1FilerModel mMenu1FilerModelT;
    private TopBar mTopBar;
    private Intent mIntent;
    private LayoutInflater inflater;
    private String cityName = "", mEffectProjectName = "全部项目";
    /**
     * Current sort key sent with product requests; "0" until the sort pop or onDefaultSelect sets
     * it.
     */
    private String sort = "0", mAdPos = "";
    /**
     * Category depth from the intent. With 0, getFilterData finds the list indices from menu1_id
     * and menu2_id. With any other value it calls getTempMenuId. With 3, getData and getSyncData
     * send "0" for both menu ids.
     */
    private int level = 0;
    private String mIconType, mIcon_id;
    /**
     * 标识是否是筛选的结果逻辑
     */
    private boolean isFilterClick = false, locationGet = false,iconcity=false;
    /**
     * shopIndex is the page index of the last successful product response, taken from the
     * ProjectRequest that produced it.
     */
    private int range = 20, shopIndex = 0;
    private String mOrder = "", from_action = "";
    private int has_more = 1,mCaseindex=0;
    /**
     * 顶部快速筛选
     */
    private List<ScreenModel> quick_screen_list = new ArrayList<>();
    /**
     * Selected quick-screen values per group. selectData and reverseSelectData build the quoted
     * parameter strings from these lists.
     */
    private List<String> quickHospitalString=new ArrayList<>();
    private List<String> quickServerString=new ArrayList<>();
    private List<String>  quickDiscountString =new ArrayList<>();
    /**
     * False until the first onResume, so the page-view event is not sent on initial display;
     * getProjectData already tracks that load.
     */
    private boolean isFirst = false;
    private GetActivityData mGetActivityData;
    private FragmentRefresh mFragmentRefresh;
    private MainpageItemSecondNewActivity mActivity;
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newBuilder();
    /**
     * Null until the first filter response arrives. Its nullness decides whether a filter response
     * fills every option list or only resets the circle filter and reloads products.
     */
    private YuehuiFilterModel mYuehuiFilterResult;

    /**
     * Hands a new intent to the host activity's refresh, but only while the activity is alive and
     * not finishing. Only message code 0 is handled.
     */
    private Handler refreshHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            switch (msg.what){
                case 0:
                    Intent intent =(Intent)msg.obj;
                    mFragmentRefresh.refresh(intent);
                    break;
            }

        }
    };

    /**
     * Delays opening the city, circle, sort, filter and effect pops by 200 ms after a filter-bar
     * click.
     */
    private  Handler xiDingHandler =new Handler();

    /**
     * Receives every product page. A failed response shows a reload footer that calls getData with
     * the current shopIndex. A successful one sets the title, paging state and district, then
     * merges the rows. It inserts extra rows and sizes the no-data footer before notifying the
     * adapter.
     */
    private HttpResponse.Listener<ShopModel> mListener = new HttpResponse.Listener<ShopModel>() {
        @Override
        public void onResponse(HttpResponse<ShopModel> response) {

            if (null == response || !response.isSuccess()) {
                onLoadFail(mProjectView, new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        getData(shopIndex);
                    }
                });
                return;
            }

            onLoadingSucc(mProjectView);
            ShopModel model = response.result;

            // The server's item name wins as the title; otherwise the title from the intent is
            // shown.
            if (null != model.item_info && !TextUtils.isEmpty(model.item_info.name)) {
                mTopBar.setCenterTitle(model.item_info.name);
            } else {
                mTopBar.setCenterTitle(mTitle);
            }

            has_more_shangcheng = model.getHas_more();

            if (!TextUtils.isEmpty(model.getCur_district_id())) {
                district_id = model.getCur_district_id();
            }

            // The sender's index says which page this is, so page 0 resets the list while later
            // pages are appended.
            if (response.sender instanceof ProjectRequest) {
                shopIndex = ((ProjectRequest) response.sender).index;
            }

            if (shopIndex == 0) {
                mProductShopList.clear();
                if (model.getProduct_info() == null || model.getProduct_info().size() < 1) {
                    isFilterClick = true;
                }
            }

            if (model.getProduct_info() != null) {
                mProductShopList.addAll(model.getProduct_info());
            }

            // A bare ProductInfo carrying only the push flag and text goes in as a header row,
            // followed by the pushed products. Both are added only when is_push_product is not "0"
            // and the push list is non-empty.
            if (!"0".equals(model.getIs_push_product()) && model.getPush_product_info() != null && model.getPush_product_info().size() > 0) {
                ProductInfo pro = new ProductInfo();
                pro.setIs_push_product(model.getIs_push_product());
                pro.setIs_push_text(model.getIs_push_text());
                mProductShopList.add(pro);
                mProductShopList.addAll(model.getPush_product_info());
            }
            // The brand row goes at index 15 once at least 15 rows exist; for example, with 20
            // rows it becomes row 15 and the old rows 15 to 19 move to 16 to 20. If the personas
            // row is inserted in the same response, it takes index 15 and pushes the brand row to
            // 16.
            if (!hasAddBrandRecommend && model.getArrScreen() != null && model.getArrScreen().getBrand().size() > 0 && mProductShopList.size() >= 15) {
                hasAddBrandRecommend = true;
                ProductInfo proBrand = new ProductInfo();
                proBrand.setType(1);
                proBrand.setArrScreen(model.getArrScreen());
                yuehuiShopAdapter.setExtras(MainpageItemSecondActivity.bundle);
                mProductShopList.add(15, proBrand);
            }

            if(!hasAddPersonasRecommend && model.getPersonas() != null && mProductShopList.size() >= 15){ //画像推荐模块
                hasAddPersonasRecommend = true;
                ProductInfo proPersonas = new ProductInfo();
                proPersonas.setType(2);//区分品牌推荐
                proPersonas.setPersonas(model.getPersonas());
                mProductShopList.add(15, proPersonas);//插入第15个
            }

            // Keeps the filter pop's brand options in line with the brands of the latest page, but
            // only when that list is non-empty.
            if (null != model.getBrand() && model.getBrand().size() > 0) {
                brandList.clear();
                brandList.addAll(model.getBrand());
            }

            // With no rows, the no-data footer grows to a height computed from the display height
            // and the load-more footer is hidden. Otherwise the footer collapses to 1 pixel.
            if (mProductShopList == null || mProductShopList.size() == 0) {
                mFilterNoDataRl.getLayoutParams().height = MedicalBeantyProjectLogicUtils.calculateOffset(mActivity, SystemUtils.getDisplayHeight(mActivity), 0);
                mProjectView.setFootHide(true);
            } else {
                mFilterNoDataRl.getLayoutParams().height = 1;
                mProjectView.setFootHide(false);
            }
            yuehuiShopAdapter.notifyDataSetChanged();
            mProjectView.onEndComplete(has_more_shangcheng);
        }
    };
    /**
     * Receives the category picked in the project pop, copies its ids and indices into the fields,
     * then acts by level. Levels "1" and "2" build an intent for MedicalBeautyProjectActivity and
     * pass it through refreshHandler to the host activity. Level "3" opens the item page by route.
     * Any other level does nothing further.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            mCaseindex=0;

            MedicalBeautyLogicBean model = (MedicalBeautyLogicBean) msg.obj;
            String title = model.name;
            mItemLeftindex = model.mItemLeftindex;
            mTopProjectList = model.mTopProjectList;
            menu1_id = model.menu1_id;
            menu2_id = model.menu2_id;
            item_id = model.item_id;
            mItemLeftindex = model.mItemLeftindex;

            Intent intent = null;
            if("1".equals(model.level)){ //如果是一级
                intent = new Intent(context, MedicalBeautyProjectActivity.class);
                intent.putExtra("menu1_id", menu1_id);
                intent.putExtra("title", title);
            }else if ("2".equals(model.level)){ //如果是二级
                intent = new Intent(context, MedicalBeautyProjectActivity.class);
                intent.putExtra("menu1_id", menu1_id);
                intent.putExtra("menu2_id", menu2_id);
                intent.putExtra("title", title);
            }else if ("3".equals(model.level)){ //如果是三级
                new Router("/app/main_page_item_second").build()
                        .withString("item_id", model.item_id).navigation(context);
                return;
            }else {
                return;
            }
            // The intent goes through refreshHandler, so the host's refresh runs in a separate
            // message after this one has finished, again guarded by the activity check.
            Message message =refreshHandler.obtainMessage();
            message.what=0;
            message.obj = intent;
            refreshHandler.sendMessage(message);



        }
    };

    /**
     * Arguments may carry from_action, which onAttach reads before the adapter is created.
     */
    public static MainpageItemSecondFragment newInstantce(Bundle args) {
        MainpageItemSecondFragment fragment = new MainpageItemSecondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentID() {
        return R.id.content;
    }

    /**
     * Inflated without a parent, and the view is kept in mView for initView's lookups.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        mView = inflater.inflate(R.layout.fragment_mainpage_item_second, null);
        return mView;
    }

    /**
     * The order matters. mGetActivityData is set in onAttach, and the views must exist before
     * listeners are bound. getIntentData writes to mCityStv and sets the ids that the filter
     * request then sends.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mIntent = mGetActivityData.getActivityIntent();
        mMedicalBeantyPop = new MedicalBeantyPopImpl(context, this);

        initView();
        initLisener();
        getIntentData();
        onLoading(R.color.transparent);
        getFilterData(menu1_id, menu2_id, item_id, effect_id, mProjectView);
    }

    /**
     * The host must be a MainpageItemSecondNewActivity that implements both GetActivityData and
     * FragmentRefresh, or the casts throw ClassCastException. from_action is read here because
     * initHeader uses it later to build the adapter.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainpageItemSecondNewActivity) activity;
        mGetActivityData = (GetActivityData) activity;
        mFragmentRefresh = (FragmentRefresh) activity;
        if (getArguments() != null) {
            from_action = getArguments().getString("from_action", "");
        }
    }

    /**
     * Registers for LocationNoDataEvent, and onDestroy unregisters. The city name and district are
     * captured before the first filter request sends district_id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        cityName = LocationHelper.getInstance().cityName;
        district_id = !TextUtils.isEmpty(LocationHelper.getInstance().districtId) ? LocationHelper.getInstance().districtId : LocationHelper.getInstance().defaultDistrictId;
    }

    /**
     * The no-data footer starts at 1 pixel high; mListener resizes it after each page.
     * Pull-to-refresh is turned off, so loading only comes from the last-item listener and
     * explicit reloads.
     */
    private void initView() {
        mFilterNoDataView = LayoutInflater.from(context).inflate(R.layout.special_no_product_show, null);
        mFilterNoDataRl = (RelativeLayout) mFilterNoDataView.findViewById(R.id.rl_no_product);
        mFilterNoDataRl.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 1));
        mMainProjectPopRl = (RelativeLayout) mView.findViewById(R.id.project_pop_rl);
        mMainProjectPopStv = (SyTextView) mView.findViewById(R.id.project_pop_tv);
        mMainProjectPopView = mView.findViewById(R.id.project_pop_view);
        mProjectView = (PullToRefreshListView) mView.findViewById(R.id.pulltorefsh_project);
        mProjectView.setPullToRefreshEnabled(false);
        mPinView = (LinearLayout) mView.findViewById(R.id.pin_tab);

        ll_filter_root_view=(LinearLayout) mView.findViewById(R.id.ll_filter_root_view);
        mMainLlFilter = (LinearLayout) mView.findViewById(R.id.ll_filter);
        pro_screen_recyclerview = (RecyclerView) mView.findViewById(R.id.pro_screen_recyclerview);

        mCityStv = (SyTextView) mView.findViewById(R.id.filter_city);
        mSortStv = (SyTextView) mView.findViewById(R.id.filter_sort);
        mFilterStv = (SyTextView) mView.findViewById(R.id.filter_tv);
        mCirclePopRl = (RelativeLayout) mView.findViewById(R.id.circle_pop_rl);
        mCircleStv = (SyTextView) mView.findViewById(R.id.circle_pop_tv);

        mTopBar = (TopBar) mView.findViewById(R.id.top_bar);

        initHeader();

    }

    /**
     * Picks the adapter constructor by from_action. With no value the plain adapter is used. A
     * value containing "tag", "element" or "project" is passed on unchanged. Any other value, for
     * example "home.banner", becomes "home.banner.goods".
     */
    public void initHeader() {
        mTopBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_project, 0);
        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        mTopBar.setRightImg(getResources().getDrawable(R.drawable.top_search_b));
        mTopBar.setShopCartCount(FlagSpUtils.getShopCartCount(context));
        mTopBar.setShopCartClick("chart.goods.icons", context,false,"callback");
        mTopBar.getCenterTitleView().setCompoundDrawablePadding(SystemUtils.dip2px(context, 5.0F));
        if (TextUtils.isEmpty(from_action)) {
            yuehuiShopAdapter = new ShopListViewAdapter(context, mProductShopList);
        } else {
            if (from_action.contains("tag") || from_action.contains("element") || from_action.contains("project")) {
                yuehuiShopAdapter = new ShopListViewAdapter(context, mProductShopList, 7, from_action);
            } else {
                yuehuiShopAdapter = new ShopListViewAdapter(context, mProductShopList, 7, from_action + ".goods");
            }
        }
        mProjectView.setAdapter(yuehuiShopAdapter);
        mProjectView.getRefreshableView().addFooterView(mFilterNoDataView);
    }

    /**
     * 筛选事件
     */
    public void initLisener() {
        // Each tab gets a listener bound to its type and its own text view. The title click passes
        // no view, which getMenuClick handles by returning before it reads one.
        mCityStv.setOnClickListener(getMenuClick(CITY_TYPE,mCityStv));
        mCircleStv.setOnClickListener(getMenuClick(CIRCLE_TYPE,mCircleStv));
        mSortStv.setOnClickListener(getMenuClick(SORT_TYPE,mSortStv));
        mFilterStv.setOnClickListener(getMenuClick(FILTER_TYPE,mFilterStv));
        mMainProjectPopStv.setOnClickListener(getMenuClick(EFFECT_PROJECT_TYPE,mMainProjectPopStv));
        mTopBar.setCenterTitleClick(getMenuClick(PROJECT_TYPE));
        mTopBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                getActivity().finish();
            }
        });
        mTopBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // 跳转到搜索页
                Postcard postcard = new Router("/app/search_main").build()
                        .withInt("default_position", 1)
                        .withString("district_id",district_id);
                // Picks a random hot word for the search page with nextInt(size - 1), so the index
                // runs from 0 to size - 2; with exactly two words it is always 0. With one word,
                // index stays 0.
                if (SearchWordController.getInstance().hotWords != null && SearchWordController.getInstance().hotWords.size() > 0) {
                    int index = 0;
                    if (SearchWordController.getInstance().hotWords.size() > 1) {
                        index = new Random().nextInt(SearchWordController.getInstance().hotWords.size() - 1);
                    }
                    postcard.withString("homesearchwords",SearchWordController.getInstance().hotWords.get(index));
                }
                postcard.navigation(context);
            }
        });

        // 列表滑动到最后一个条目监听
        mProjectView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (has_more_shangcheng == 1) {
                    getData(shopIndex + 1);
                }
            }
        });

        mProjectView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scroll state 1 is a touch drag and 0 is idle. The floating view hides while the
                // user drags and returns when the list stops, and a drag also clears focus from
                // the activity's focused view.
                if (1 == scrollState) {
                    if(null!=floatScorllListener){
                        floatScorllListener.floatHide();
                    }
                    if (mActivity != null) {
                        View v = mActivity.getCurrentFocus();
                        if (null != v) {
                            v.clearFocus();
                        }
                    }
                }
                if (scrollState == 0) {
                    if(null!=floatScorllListener){
                        floatScorllListener.floatShow();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

    }

    /**
     * Estimates the scroll offset by assuming every row has the first visible child's height. For
     * example, with first visible position 3, row height 200 and top -50, it returns 50 + 600 =
     * 650. It returns 0 when the list has no children.
     */
    public int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    FloatScrollListener floatScorllListener;

    public void setFloatListener(FloatScrollListener listener){
        this.floatScorllListener=listener;
    }

    /**
     * Shows the first sort option and makes its key current. Any exception, such as an empty sort
     * list, is caught and ignored.
     */
    @Override
    public void onDefaultSelect() {
        try {
            String title = item1List.get(0).getName();
            sort = String.valueOf(item1List.get(0).getSort());
            mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            mSortStv.setText(title);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCityPopDismiss() {
        mCityStv.setTextColor(Color.parseColor("#333333"));
        mCityStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    /**
     * Acts only when district_id contains a comma, and uses the part after the first one; "12,345"
     * sets district_id to "345". It clears the circle filter fields and refetches filter data.
     * Since a filter result already exists by then, that response resets the circle tab and
     * reloads products.
     */
    @Override
    public void onCitySelect(IMedicalBeantyMode model, String district_id, String cityName) {
        if (district_id.contains(",")) {
            CityMode mode = (CityMode) model;
            cityPopup = mode.cityPopup;
            mCityPopView = mode.mCityPopView;
            this.cityName = cityName;
            mCityStv.setText(this.cityName);

            this.district_id = district_id.split(",")[1];
            onLoading(R.color.transparent);
            mCaseindex = 0;
            listscrollToTop();
            mDist="";
            mCircleId="";
            mAllId="";
            mDistrict2="";
            getFilterData(menu1_id, menu2_id, item_id, effect_id, mProjectView);
        }
    }

    @Override
    public void onProjectDismiss() {
        mMainProjectPopStv.setTextColor(Color.parseColor("#333333"));
        mMainProjectPopStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    @Override
    public void onSortPopDismiss() {
        mSortStv.setTextColor(Color.parseColor("#333333"));
        mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    /**
     * The sort key's parity picks the arrow: an odd key such as 3 shows filter_down and an even
     * key such as 4 shows filter_up. Key 15 updates the tab without sending a request. Any other
     * key reloads page 0, and bad positions are swallowed by the outer catch.
     */
    @Override
    public void onSortSelect(int position) {
        try {
            String title = item1List.get(position).getName();
            sort = String.valueOf(item1List.get(position).getSort());
            try {
                if (Integer.parseInt(sort) % 2 == 1) {
                    mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                } else {
                    mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mSortStv.setText(title);

            mCaseindex = 0;
            listscrollToTop();
            isFilterClick = true;
            onLoading(R.color.transparent);
            if (15 == item1List.get(position).getSort()) {
                // sort为15时不重新请求
            } else {
                getData(0);
            }
        } catch (Exception e) {

        }


    }

    //中间的筛选列表回调
    @Override
    public void onFilterDismiss() {
        // The filter tab stays highlighted while any brand, discount, group, service, hospital,
        // price or property choice remains. Otherwise it goes back to the plain colour and icon.
        if (brandNewList.size() == 0 && discountNewList.size() == 0 && groupNewList.size() == 0 && serviceNewList.size() == 0&&mHospitalNewList.size()==0
                && TextUtils.isEmpty(mMaxprice) && TextUtils.isEmpty(mMinprice) &&
                (filterMode.propertyNewList == null || filterMode.propertyNewList.size() == 0)) {
            mFilterStv.setTextColor(Color.parseColor("#333333"));
            mFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
        } else {
            mFilterStv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            mFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
        }
    }

    /**
     * Adopts the pop's lists and strings by reference, copies the service, discount and hospital
     * selections into the quick lists, and marks each quick entry whose value is a selected
     * service or discount. It redraws the quick row, then reloads page 0.
     */
    @Override
    public void onFilterGet(IMedicalBeantyMode model) {
        filterMode = (FilterMode) model;
        mPopup = filterMode.mPopup;
        mHospitalString = filterMode.mHospitalString;
        mHospitalNewList = filterMode.hospital_type_new;
        serviceNewList = filterMode.serviceNewList;
        mServiceString = filterMode.mServiceString;
        discountNewList = filterMode.discountNewList;
        mDiscountString = filterMode.mDiscountString;
        brandNewList = filterMode.brandNewList;
        mBrandString = filterMode.mBrandString;
        groupNewList = filterMode.groupNewList;
        mGroupString = filterMode.mGroupString;
        mMinprice = filterMode.mMinprice;
        mMaxprice = filterMode.mMaxprice;
        mScreenPopFlag = filterMode.mScreenPopFlag;

        quickServerString.clear();
        quickServerString.addAll(serviceNewList);
        quickDiscountString.clear();
        quickDiscountString.addAll(discountNewList);
        quickHospitalString.clear();
        quickHospitalString.addAll(filterMode.hospital_type_new);
        //设置顶部筛选选中状态
        for (int i = 0; i < quick_screen_list.size(); i++) {
            if(serviceNewList.contains(quick_screen_list.get(i).value)||discountNewList.contains(quick_screen_list.get(i).value)){
                quick_screen_list.get(i).click=true;
            }else {
                quick_screen_list.get(i).click=false;
            }
        }
        setProductQuickScreenData();
        mScreenPopFlag = true;

        mCaseindex = 0;
        listscrollToTop();
        onLoading(R.color.transparent);
        getData(0);
    }

    @Override
    public void onCircleDismiss() {
        mCircleStv.setTextColor(getResources().getColor(R.color.normal_color));
        mCircleStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);

    }

    /**
     * Stores the pop instances for reuse and shows the chosen district name, falling back to a
     * default when it is empty. It saves the circle ids that ProjectRequest sends and reloads page
     * 0.
     */
    @Override
    public void onCircleSelect(IMedicalBeantyMode model, String distName, String allId, String dist, String circleId, String mDistrict2) {
        ShopCircleMode mode = (ShopCircleMode) model;
        mCirclePop = mode.circlePopup;
        mCirclePopView = mode.mCirclePopView;

        String title = FilterCommonUtils.emptyToDefault(distName);
        mCircleStv.setText(title);

        mDist = dist;
        mCircleId = circleId;
        mAllId = allId;
        this.mDistrict2 = mDistrict2;

        onLoading(R.color.transparent);
        mCaseindex = 0;
        listscrollToTop();
        getData(0);

    }

    /**
     * "0" until the fragment is first paused, then "1" for every later page-view event.
     */
    private String is_back = "0";

    @Override
    public void onPause() {
        super.onPause();
        is_back = "1";
    }

    /**
     * Sends the page-view event on each resume after the first, with the current category ids.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            statisticBuilder.setIsBack(is_back).setPage("product_list", LoginDataCenterController.getInstance().userKey)
                    .setCurrPageExt("item_id", item_id, "menu1_id", menu1_id, "menu2_id", menu2_id);
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        } else {
            isFirst = true;
        }
    }

    /**
     * Dismisses any open pop so it does not outlive the destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mPinView.clearAnimation();
        //移除所有的view
        mProjectView.removeAllViews();

        mMedicalBeantyPop.dismissPop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reacts only to events tagged for this fragment. When located it reloads page 0; otherwise it
     * ends the loading state and shows a dialog asking the user to turn on location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {

        if ((getUniqueId().getId() + TAG_SORT).equals(event.tag)) {
            if (event.isLocated) {
                getData(0);
            } else {
                onLoadingSucc(mProjectView);
                AlertDialogCommonUtil.showOneButtonDialogText(getActivity(), "定位未开启，请打开GPS定位", "知道了", null, false);
            }
        }

    }

    @Override
    public void clickAllFocusOn(int position) {

    }

    private LinearLayout mPinView;

    // 筛选栏点击事件
    private View.OnClickListener getMenuClick(final int type,final SyTextView... selView) {
        return new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                // 一级 二级 三级分类切换

                if (type == PROJECT_TYPE) {

                    TongJiUtils.onEvent("goods.choice.project1.map");

                    MedicalBeautyLogicBean mMedicalBeautyLogicBean = new MedicalBeautyLogicBean();
                    mMedicalBeautyLogicBean.handler = handler;
                    mMedicalBeautyLogicBean.context = context;
                    mMedicalBeautyLogicBean.mPopShowView = mTopBar;
                    mMedicalBeautyLogicBean.menu1_id = menu1_id;
                    mMedicalBeautyLogicBean.menu2_id = menu2_id;
                    mMedicalBeautyLogicBean.item_id = item_id;
                    mMedicalBeautyLogicBean.mItemLeftindex = 0;
                    mMedicalBeautyLogicBean.mTempItemLeftindex = 0;
                    // Only the model that getTempMenuId prepared goes into the pop's top list.
                    mMedicalBeautyLogicBean.mTopProjectList.clear();
                    mMedicalBeautyLogicBean.mTopProjectList.add(mMenu1FilerModelT);

                    mMedicalBeantyPop.showDefaultMode(mMedicalBeautyLogicBean);

                    statisticBuilder.setFromAction("product_list:top_category").setFromActionExt().setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    return;
                }

                // 筛选
                if (type == FILTER_TYPE) {
                    selView[0].setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                    selView[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
                } else {
                    selView[0].setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                    selView[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                }
                showXiding();

                xiDingHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (type == CITY_TYPE) {

                            CityMode mlCityMode = new CityMode();
                            mlCityMode.cityList = cityList;
                            mlCityMode.cityPopup = cityPopup;
                            mlCityMode.mCityPopView = mCityPopView;
                            mlCityMode.mCommonFilterLl = ll_filter_root_view;
                            mlCityMode.isQuickScreen = true;//顶部快速筛选
                            // The mode-to-method pairing is as follows: the city mode goes to
                            // showSortMode, the circle mode to showProjectMode, and the sort mode
                            // to showCircleMode.
                            mMedicalBeantyPop.showSortMode(mlCityMode);
                            statisticBuilder.setFromAction("filter_location").setFromActionExt().setStatus("0");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        } else if (type == CIRCLE_TYPE) {

                            ShopCircleMode mlCirclecMode = new ShopCircleMode();
                            mlCirclecMode.circleList = mCircleList;
                            mlCirclecMode.circlePopup = mCirclePop;
                            mlCirclecMode.mCirclePopView = mCirclePopView;
                            mlCirclecMode.mCommonFilterLl = ll_filter_root_view;
                            mlCirclecMode.isQuickScreen = true;//顶部快速筛选

                            mMedicalBeantyPop.showProjectMode(mlCirclecMode);
                        } else if (type == SORT_TYPE) {

                            //统计项
                            TongJiUtils.onEvent("filter.sort");

                            SortMode mlSortMode = new SortMode();
                            mlSortMode.item1List = item1List;
                            mlSortMode.sort = sort;
                            mlSortMode.sortPop = sortPop;
                            mlSortMode.mCommonFilterLl = ll_filter_root_view;
                            mlSortMode.isQuickScreen = true;//顶部快速筛选
                            mlSortMode.tag = getUniqueId().getId() + TAG_SORT;
                            mMedicalBeantyPop.showCircleMode(mlSortMode);

                        } else if (type == FILTER_TYPE) {
                            // Copies the current selections and option lists into filterMode
                            // before showing it, so the pop opens with the choices already made.
                            filterMode.mPopup = mPopup;
                            filterMode.mCommonFilterLl = ll_filter_root_view;
                            filterMode.hospital_type_new= mHospitalNewList;
                            filterMode.hospital_type = mHospitalList;
                            filterMode.mHospitalString =mHospitalString;
                            filterMode.serviceNewList = serviceNewList;
                            filterMode.serviceList = serviceList;
                            filterMode.mServiceString = mServiceString;
                            filterMode.discountNewList = discountNewList;
                            filterMode.discountList = discountList;
                            filterMode.mDiscountString = mDiscountString;
                            filterMode.brandNewList = brandNewList;
                            filterMode.brandList = brandList;
                            filterMode.mBrandString = mBrandString;
                            filterMode.groupNewList = groupNewList;
                            filterMode.groupList = groupList;
                            filterMode.mGroupString = mGroupString;
                            filterMode.propertyList = mPropertyList;
                            filterMode.mMinprice = mMinprice;
                            filterMode.mMaxprice = mMaxprice;
                            filterMode.priceRange = priceRange;
                            filterMode.isQuickScreen = true;//顶部快速筛选
                            mScreenPopFlag = filterMode.mScreenPopFlag;

                            mMedicalBeantyPop.showFilterMode(filterMode);
                            statisticBuilder.setFromAction("filter").setFromActionExt().setStatus("0");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        } else if (type == EFFECT_PROJECT_TYPE) {
                            MedicalBeautyLogicBean mMedicalBeautyLogicBean = new MedicalBeautyLogicBean();
                            mMedicalBeautyLogicBean.handler = handler;
                            mMedicalBeautyLogicBean.context = context;
                            mMedicalBeautyLogicBean.mPopShowView = ll_filter_root_view;
                            mMedicalBeautyLogicBean.menu1_id = menu1_id;
                            mMedicalBeautyLogicBean.menu2_id = menu2_id;
                            mMedicalBeautyLogicBean.item_id = item_id;
                            mMedicalBeautyLogicBean.mItemLeftindex = mItemLeftindex;
                            mMedicalBeautyLogicBean.mTempItemLeftindex = mItemLeftindex;
                            mMedicalBeautyLogicBean.mTopProjectList = mTopProjectList;
                            mMedicalBeautyLogicBean.isQuickScreen = true;//顶部快速筛选

                            mMedicalBeantyPop.showDefaultMode(mMedicalBeautyLogicBean);
                        }
                    }
                }, 200);



            }
        };
    }
    public void showXiding() {

    }

    /**
     * 获取筛选数据
     */
    public void getFilterData(final String tempMenu1_id, final String tempMenu2_id, final String tempItem_id, final String tempEffect_id, final PullToRefreshListView view) {

        YueHuiFilterRequest request = new YueHuiFilterRequest(district_id, menu1_id, menu2_id, item_id, effect_id, new HttpResponse.Listener<YuehuiFilterModel>() {
            @Override
            public void onResponse(HttpResponse<YuehuiFilterModel> response) {

                if (null == response || !response.isSuccess()) {
                    onLoadFail(view, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getFilterData(tempMenu1_id, tempMenu2_id, tempItem_id, tempEffect_id, mProjectView);
                        }
                    });
                    return;
                }

                // The first success fills every option list and loads page 0. A later success,
                // such as after a city change, only resets the circle filter, updates its
                // visibility and reloads products.
                if (mYuehuiFilterResult == null) {
                    mYuehuiFilterResult = response.result;
                    if (mYuehuiFilterResult == null) {
                        return;
                    }
                } else {
                    mYuehuiFilterResult = response.result;

                    // Drops the old circle list and pop instances and restores the default circle
                    // label, since the circles belong to the previous district.
                    mCircleList.clear();
                    if (null != mCirclePopView)
                        mCirclePopView = null;
                    if (null != mCirclePop) {
                        if (mCirclePop.isShowing()) {
                            mCirclePop.dismiss();
                        }
                        mCirclePop = null;
                    }
                    mCircleStv.setText(getResources().getString(R.string.project_circle_txt));

                    if (!TextUtils.isEmpty(mYuehuiFilterResult.getShowbuscircle()) && "1".equals(mYuehuiFilterResult.getShowbuscircle())) {
                        mCirclePopRl.setVisibility(View.VISIBLE);
                        mCircleList = mYuehuiFilterResult.getDistrict3buscircle();
                    } else {
                        mCirclePopRl.setVisibility(View.GONE);
                    }

                    getSyncData(menu1_id, menu2_id, item_id, effect_id);
                    return;
                }

                // The circle tab appears only when showbuscircle is "1"; otherwise it is hidden
                // and its list cleared.
                if (!TextUtils.isEmpty(mYuehuiFilterResult.getShowbuscircle()) && "1".equals(mYuehuiFilterResult.getShowbuscircle())) {
                    mCirclePopRl.setVisibility(View.VISIBLE);
                    mCircleList = mYuehuiFilterResult.getDistrict3buscircle();
                } else {
                    mCirclePopRl.setVisibility(View.GONE);
                    mCircleList.clear();
                }

                getSyncData(menu1_id, menu2_id, item_id, effect_id);

                // Option lists are replaced only when the server sends a non-empty list. The group
                // list is replaced whenever it is non-null, even when empty.
                if (mYuehuiFilterResult.getSort() != null && mYuehuiFilterResult.getSort().size() > 0) {
                    item1List.clear();
                    item1List.addAll(mYuehuiFilterResult.getSort());
                }

                if (mYuehuiFilterResult.getMenu1_info() != null && mYuehuiFilterResult.getMenu1_info().size() > 0) {
                    mTopProjectList.clear();
                    mTopProjectList.addAll(mYuehuiFilterResult.getMenu1_info());

                    // With level 0, the indices come from the ids. For example, menu1_id "5" among
                    // top ids 3, 5 and 8 gives mItemLeftindex 1 and takes that entry's children as
                    // mTwoProjectList. menu2_id is then found among those children in the same
                    // way.
                    if (level == 0) {
                        for (int i = 0; i < mTopProjectList.size(); i++) {
                            if (menu1_id.equals(String.valueOf(mTopProjectList.get(i).menu1_id))) {
                                mItemLeftindex = i;
                                mTwoProjectList = mTopProjectList.get(i).son;
                                break;
                            }
                        }
                        for (int i = 0; i < mTwoProjectList.size(); i++) {
                            if (menu2_id.equals(String.valueOf(mTwoProjectList.get(i).menu2_id))) {
                                mItemRightindex = i;
                                mThreeProjectList = mTwoProjectList.get(i).son;
                                break;
                            }
                        }
                    } else {
                        getTempMenuId();
                    }
                }


                if (mYuehuiFilterResult.getBrand() != null && mYuehuiFilterResult.getBrand().size() > 0) {
                    brandList.clear();
                    brandList.addAll(mYuehuiFilterResult.getBrand());
                }
                if (mYuehuiFilterResult.getCoupon() != null && mYuehuiFilterResult.getCoupon().size() > 0) {
                    discountList.clear();
                    discountList.addAll(mYuehuiFilterResult.getCoupon());
                }
                if (mYuehuiFilterResult.getService() != null && mYuehuiFilterResult.getService().size() > 0) {
                    serviceList.clear();
                    serviceList.addAll(mYuehuiFilterResult.getService());
                }

                    if (mYuehuiFilterResult.getGroup() != null ) {
                        groupList.clear();
                        groupList.addAll(mYuehuiFilterResult.getGroup());
                    }

                    if (mYuehuiFilterResult.getProperty() != null && mYuehuiFilterResult.getProperty().size() > 0) {
                        mPropertyList.clear();
                        mPropertyList.addAll(mYuehuiFilterResult.getProperty());
                    }

                if(mYuehuiFilterResult.hospital_type!=null&&mYuehuiFilterResult.hospital_type.size()>0){
                    mHospitalList.clear();
                    mHospitalList.addAll(mYuehuiFilterResult.hospital_type);
                }

                    if (mYuehuiFilterResult.priceRange != null && mYuehuiFilterResult.priceRange.size() > 0) {
                        priceRange.clear();
                        priceRange.addAll(mYuehuiFilterResult.priceRange);
                    }
                // Shows the name of the city whose id matches district_id. The label is left as it
                // was when no city matches.
                cityList.clear();
                cityList.addAll(mYuehuiFilterResult.getCity());

                for (int i = 0; i < cityList.size(); i++) {
                    if (district_id.equals(String.valueOf(cityList.get(i).getId()))) {
                        menuItemChange(cityList.get(i).getName(),mCityStv);
                        break;
                    }
                }
                //设置顶部筛选
                if (mYuehuiFilterResult.getQuick_screen() != null && mYuehuiFilterResult.getQuick_screen().size() > 0) {
                    quick_screen_list.addAll(mYuehuiFilterResult.getQuick_screen());
                    setProductQuickScreenData();
                }
            }
        },mTypecon);

        sendRequestOther(request);
    }

    /**
     * Reads menu2_id, menu_type and item_id from the clicked view's tags and opens the item page
     * by route. item_id is added only when menu_type is "item", and the title is the clicked
     * SyTextView's text.
     */
    @Override
    public void headerLisener(View v) {
        TongJiUtils.onEvent("goods.choice.project1.project2");

        Postcard postcard =null;
        postcard=new Router("/app/main_page_item_second").build()
                .withString("menu1_id",menu1_id).withString("menu2_id",String.valueOf(v.getTag(R.id.menu2_id)));

        String menu2Id = String.valueOf(v.getTag(R.id.menu2_id));

        String menu_type = String.valueOf(v.getTag(R.id.menu_type));
        // 如果是二级:没有item_id
        // 如果是三级:有item_id
        if ("item".equals(menu_type)) {
            postcard.withString("item_id",String.valueOf(v.getTag(R.id.item_id)));
        }
        postcard.withString("title",String.valueOf(((SyTextView) v).getText())).navigation(context);

    }

    /**
     * 当没有点击进入二级页面的时候，筛选的指定变化
     */
    public void getTempMenuId() {
        mMenu1FilerModelT = new Menu1FilerModel();
        if (level >= 1) {
            for (int i = 0; i < mTopProjectList.size(); i++) {
                if ("1".equals(mTopProjectList.get(i).selected)) {
                    mItemLeftindex = i;
                    menu1_id = mTopProjectList.get(i).menu1_id;
                    mTitle = mTopProjectList.get(i).getName();
                    mMenu1FilerModelT = mTopProjectList.get(mItemLeftindex);
                    mTwoProjectList = mTopProjectList.get(mItemLeftindex).son;
                    break;
                }
            }
            for (Menu1FilerModel twoModel : mTwoProjectList) {
                if (menu2_id.equals(twoModel.menu2_id)) {
                    mMenu1FilerModelT.son.clear();
                    mMenu1FilerModelT.son.add(twoModel);
                    break;
                }
            }
        }
    }

    /**
     * Only the first view passed is updated.
     */
    public void menuItemChange(String title, SyTextView... selTv) {
        selTv[0].setText(title);
    }

    /**
     * Joins the selected properties with commas, so ["a", "b"] becomes "a,b", and sends one
     * ProjectRequest for the given page. The page-view event is tracked on every request,
     * including later pages.
     */
    private void getProjectData(String menu1ID, String menu2ID, String item_id, String effect_id, int index) {
        StringBuffer buffer = new StringBuffer();
        if(null!=filterMode&&null!=filterMode.propertyNewList&&filterMode.propertyNewList.size()>0){
            for(int i=0;i<filterMode.propertyNewList.size();i++){
                if(i!=0){
                    buffer.append(",");
                }
                buffer.append(filterMode.propertyNewList.get(i));
            }
        }

        ProjectRequest shopReq = new ProjectRequest(sort + "", menu1ID + "", menu2ID + "", item_id + "", effect_id + "", district_id + "", index, mIconType, mServiceString, mDiscountString,
                mMinprice, mMaxprice, mGroupString, mBrandString, from_action, mAdPos, buffer.toString(),mDist,mCircleId,mAllId,mDistrict2,admin_set,mHospitalString,mListener);
        sendRequest(shopReq);
        statisticBuilder.setIsBack(is_back).setPage("product_list", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt("item_id", this.item_id, "menu1_id", menu1ID, "menu2_id", menu2ID);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * For level 3 both menu ids are sent as "0", so only item_id and effect_id narrow the
     * products; the first page is always requested.
     */
    public void getSyncData(String menu1Id, String menu2Id, String item_id, String effect_id) {
        if (level == 3) {
            menu1Id = "0";
            menu2Id = "0";
        }

        getProjectData(menu1Id, menu2Id, item_id, effect_id, 0);
    }

    /**
     * 设置快捷筛选数据数据显示
     */
    public void setProductQuickScreenData() {
        mMedicalBeantyPop.showScreenList(pro_screen_recyclerview, quick_screen_list, mIconType, new QuickScreenBtnClick() {
                    @Override
                    public void setBlackBg(int position) {

                        showXiding();
                        modifySeclcetListData(position, "0");
                        FilterStatisticUtil.trackQuickFilter(statisticBuilder, quick_screen_list.get(position).name, String.valueOf(position + 1), "1");
                    }

                    @Override
                    public void setRedBg(int position) {
                        showXiding();
                        modifySeclcetListData(position, "1");
                        FilterStatisticUtil.trackQuickFilter(statisticBuilder, quick_screen_list.get(position).name, String.valueOf(position + 1), "1");
                    }
                });

    }


    /**
     * When selecting, service and coupon entries go through selectData, which reloads by itself.
     * Any key other than admin_set then returns before the reload below, so only admin_set
     * selections reach it. When deselecting, every key falls through to the single reload at the
     * end, and a service entry is also removed from the hospital-type lists.
     */
    public void modifySeclcetListData(int position, String status) {

        //"1"代表选中
        if ("1".equals(status)) {
           if ("service".equals(quick_screen_list.get(position).key)) {
               selectData(position,filterMode.serviceNewTempList,serviceList,quickServerString,"1");
            }
           if ("coupon".equals(quick_screen_list.get(position).key) ) {
               selectData(position,filterMode.discountNewTempList,discountList,quickDiscountString,"2");
              }
           if("admin_set".equals(quick_screen_list.get(position).key)){
              admin_set=quick_screen_list.get(position).value;
           } else {
              return;
           }

        } else {
            if ("service".equals(quick_screen_list.get(position).key)) {
                reverseSelectData(position,filterMode.serviceNewTempList, serviceList, quickServerString,"1");
                reverseSelectData(position,filterMode.hospital_type_temp_new, filterMode.hospital_type, quickHospitalString,"3");
            }
            if ("coupon".equals(quick_screen_list.get(position).key) ) {
                reverseSelectData(position,filterMode.discountNewTempList, discountList,quickDiscountString,"2");

            }
           if("admin_set".equals(quick_screen_list.get(position).key)){
               admin_set="";
           }
        }

        onLoading(R.color.transparent);
        getData(0);
    }

    /**
     * Removes the quick entry's value from the filter's temp list, clears the click flag of
     * matching options and drops it from the quick list. It then rebuilds the matching string,
     * where tag "1" is service, "2" is discount and "3" is hospital. For values "1" and "2" the
     * list prints as "[1, 2]", the brackets are cut to "1, 2", and each single character is
     * quoted, giving "'1','2'". An empty list yields an empty string.
     */
    public void reverseSelectData(int position,List<String> newList, List<ScreenModel> list, List<String> quickString,String tag){
        if(newList.contains(quick_screen_list.get(position).value)){
            newList.remove(quick_screen_list.get(position).value);
        }
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).value.equals(quick_screen_list.get(position).value)){
                list.get(i).click = false;
            }
        }

        if (quickString.contains(quick_screen_list.get(position).value)) {
            quickString.remove(quick_screen_list.get(position).value);
            if("1".equals(tag)){
                mServiceString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickString.toString().substring(1, quickString.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            }else if("2".equals(tag)){
                mDiscountString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickString.toString().substring(1, quickString.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            }
            else if("3".equals(tag)){
                mHospitalString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickString.toString().substring(1, quickString.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            }
        }
        if(newList.size() < 1){
            mFilterStv.setTextColor(Color.parseColor("#333333"));
            mFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
        }
    }

    /**
     * The reverse of reverseSelectData, but it only writes the service string (tag "1") or the
     * discount string (any other tag). It highlights the filter tab once the temp list is
     * non-empty, then reloads page 0 by itself.
     */
    public void selectData(int position,List<String> newList,List<ScreenModel> list,List<String> quickString,String tag){
        if(!newList.contains(quick_screen_list.get(position).value)){
            newList.add(quick_screen_list.get(position).value);
        }
        for(int i=0;i<list.size();i++){
            if(list.get(i).value.equals(quick_screen_list.get(position).value)){
                list.get(i).click=true;
            }
        }
        if(!quickString.contains(quick_screen_list.get(position).value)){
            quickString.add(quick_screen_list.get(position).value);
            if("1".equals(tag)){
                mServiceString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickString.toString().substring(1, quickString.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            }else {
                mDiscountString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickString.toString().substring(1, quickString.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            }
        }
        if(newList.size() > 0){
            mFilterStv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            mFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
        }
        onLoading(R.color.transparent);
        getData(0);
    }

    private void listscrollToTop() {
 }
    /**
     * While the sort list is empty, the filter data is requested again alongside the product page.
     * Level 3 sends "0" for both menu ids.
     */
    private void getData(int position) {
        if (item1List == null || item1List.size() < 1) {
            getFilterData(menu1_id, menu2_id, item_id, effect_id, mProjectView);
        }

        if (level == 3) {
            getProjectData("0", "0", item_id, effect_id, position);
        } else {
            getProjectData(menu1_id, menu2_id, item_id, effect_id, position);
        }

    }

    /**
     * Each value is overwritten only when the intent carries it, so the defaults stay otherwise.
     * When a located city exists, locationGet is set and the city label shows that name; with the
     * "iconcity" extra, or with no located city, it shows the yuehui_item3 string instead.
     */
    private void getIntentData() {

        if (mIntent.hasExtra("icontype")) {
            mIconType = mIntent.getStringExtra("icontype");
        }
        if (mIntent.hasExtra("level")) {
            level = mIntent.getIntExtra("level", 0);
        }
        if (mIntent.hasExtra("menu1_id")) {
            menu1_id = (mIntent.getStringExtra("menu1_id"));
        }
        if (mIntent.hasExtra("menu2_id")) {
            menu2_id = mIntent.getStringExtra("menu2_id");
        }
        if (mIntent.hasExtra("item_id")) {
            item_id = (mIntent.getStringExtra("item_id"));
        }
        if (mIntent.hasExtra("effect_id")) {
            effect_id = (mIntent.getStringExtra("effect_id"));
        }
        if (mIntent.hasExtra("order")) {
            mOrder = (mIntent.getStringExtra("order"));
        }
        if (mIntent.hasExtra("title")) {
            mTitle = (mIntent.getStringExtra("title"));
        }

        if (mIntent.hasExtra("typecon")) {
            mTypecon = (mIntent.getStringExtra("typecon"));
        }

        if (mIntent.hasExtra("icon_id")) {
            mIcon_id = (mIntent.getStringExtra("icon_id"));
        }
        if (mIntent.hasExtra("AdPos")) {
            mAdPos = (mIntent.getStringExtra("AdPos"));
        }
        if(!TextUtils.isEmpty(cityName)){
            locationGet=true;
            if (mIntent.hasExtra("iconcity")) {
                cityName=getResources().getString(R.string.yuehui_item3);
            }
        }else{
            cityName=getResources().getString(R.string.yuehui_item3);
        }
        menuItemChange(cityName,mCityStv);

        menuItemChange(mEffectProjectName,mMainProjectPopStv);
    }

}
