/*
 * Shows a paged product list for a member area, with a filter bar (area, business circle, sort,
 * filter, project and quick-screen buttons) that exists twice: once as a list header and once as a
 * pinned copy shown after the list scrolls. When the fragment is both prepared and visible, it
 * asks the presenter for filter data. That callback fills the option lists and then requests the
 * first product page, and the product callback replaces or appends pages in the adapter's list.
 * Every popup choice is stored in fields shared by both bars, and most choices reload page 0
 * through getData. Popups are opened by a pop helper that reports back through the
 * IMedicalBeantyPopView callbacks, and project choices come back as handler messages.
 */
package com.selvarix.soyoungapp.ui.my_center.card.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.asyncTask.CommonUniqueId;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kingja.loadsir.core.LoadSir;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.state_page.EmptyCallback;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.MedicalBeantyProjectLogicUtils;
import com.selvarix.soyoungapp.ui.main.adapter.ShopListViewAdapter;
import com.selvarix.soyoungapp.ui.main.model.BuyCardButton;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.selvarix.soyoungapp.ui.main.model.PriceRangeItemModel;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;
import com.fenberex.component_data.entity.PropertyMode;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.selvarix.soyoungapp.ui.main.model.ScreenModel;
import com.selvarix.soyoungapp.ui.main.model.ShopModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.selvarix.soyoungapp.ui.main.model.YuehuiFilterModel;
import com.selvarix.soyoungapp.ui.my_center.card.activity.BlackCardActivity;
import com.selvarix.soyoungapp.ui.my_center.card.constract.MemberAreaChildView;
import com.selvarix.soyoungapp.ui.my_center.card.model.RequestFilterBean;
import com.selvarix.soyoungapp.ui.my_center.card.model.RequestProductBean;
import com.selvarix.soyoungapp.ui.my_center.card.presenter.MemberAreaChildPresenter;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.CityMode;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.FilterMode;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.IMedicalBeantyMode;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.MedicalBeautyLogicBean;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.ShopCircleMode;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.SortMode;
import com.selvarix.soyoungapp.ui.yuehui.project.presenter.FilterStatisticUtil;
import com.selvarix.soyoungapp.ui.yuehui.project.presenter.IMedicalBeantyPop;
import com.selvarix.soyoungapp.ui.yuehui.project.presenter.MedicalBeantyPopImpl;
import com.selvarix.soyoungapp.ui.yuehui.project.presenter.QuickScreenBtnClick;
import com.selvarix.soyoungapp.ui.yuehui.project.view.IMedicalBeantyPopView;
import com.selvarix.soyoungapp.utils.FilterCommonUtils;
import com.selvarix.soyoungapp.widget.CirclePopView;
import com.selvarix.soyoungapp.widget.CityPopView;
import com.selvarix.soyoungapp.widget.SupportPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter is created through the annotation and fetched in initData; its results arrive in
 * notifyFilterViewSuccess and notifyListView.
 */
@CreatePresenter(value = MemberAreaChildPresenter.class)
public class MemberAreaChildFragment extends BaseFragment implements MemberAreaChildView, IMedicalBeantyPopView {
    /**
     * Default for the fragment_type argument when none is given.
     */
    public static final int FRAGMENT_ONE_LEVEL = 1;
    /**
     * Popup kind codes; the runnable in getMenuClick branches on them to choose which popup to
     * open.
     */
    private static final int CITY_TYPE = 1;
    private static final int SORT_TYPE = 2;
    private static final int FILTER_TYPE = 3;
    private static final int PROJECT_TYPE = 4;
    private static final int EFFECT_PROJECT_TYPE = 5;
    private static final int CIRCLE_TYPE = 6;
    private android.content.Context mContext;
    /**
     * One builder reused for filter statistics; each send sets the event name and flag before
     * building.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createStatisticBuilder ();
    /**
     * Suffix joined to mUniqueId to form a tag unique to this instance; the same tag is set on the
     * sort popup and checked in onEventMainThread.
     */
    private static final String TAG_SORT = "MedicalBeautyProjectFra";
    /**
     * Runs the delayed popup display posted from menu clicks.
     */
    private Handler xiDingHandler = new Handler ();
    /**
     * Receives messages from the project popup, which gets this handler through
     * MedicalBeautyLogicBean.handler; msg.obj must be that bean.
     */
    private Handler handler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage (msg);
            // Messages can arrive after the host activity has finished, and touching resources or
            // views then would fail, so such messages are dropped.
            if (MemberAreaChildFragment.this.getActivity () == null ||
                    MemberAreaChildFragment.this.getActivity ().isFinishing ()) {
                return;
            }
            MedicalBeautyLogicBean bean = (MedicalBeautyLogicBean) msg.obj;
            if (bean.hanlerType == MedicalBeautyLogicBean.HanlderType.PROJECT_RIGHT_ONE) {
                String name = bean.name;
                String tag = bean.tag;
                int itemLeftIndex = bean.mItemLeftindex;
                // The popup's selection state becomes the fragment's own.
                mTopProjectList = bean.mTopProjectList;
                menu1_id = bean.menu1_id;
                menu2_id = bean.menu2_id;
                item_id = bean.item_id;
                mItemLeftindex = bean.mItemLeftindex;
                // When the chosen name is neither the left entry's own name nor the "see all"
                // text, the tag becomes menu2_id; otherwise menu2_id keeps the bean's value. For
                // example, picking a sub entry tagged "57" sets menu2_id to "57".
                if (!(name.equals (mTopProjectList.get (itemLeftIndex).getName ()) || name.equals (getResources ()
                        .getString (R.string.see_all1)))) {
                    menu2_id = String.valueOf (tag);
                    bean.menu2_id = menu2_id;
                }
                // Both copies of the project label show the chosen name, then the list jumps back
                // below the header and page 0 is requested.
                menuItemChange (name, mMainProjectPopStv, mHeaderProjectPopStv);
                listscrollToTop ();
                getData (0);
            } else if (bean.hanlerType == MedicalBeautyLogicBean.HanlderType.PROJECT_RIGHT_TWO) {
                // A second-level choice does not filter; it opens the item page for bean.item_id
                // instead.
                new Router ("/app/main_page_item_second").build ().withString ("item_id", bean.item_id)
                        .navigation (mContext);
            } else if (bean.hanlerType == MedicalBeautyLogicBean.HanlderType.MEDICALBEAUTY_TAB_CHANGE) {

            }
        }
    };
    /**
     * Per-instance id; combining it with TAG_SORT lets the event handler ignore events from other
     * instances.
     */
    private CommonUniqueId mUniqueId = CommonUniqueId.gen ();
    /**
     * 产品列表父容器
     */
    private PullToRefreshListView mProjectView;
    /**
     * Horizontal scroller that holds the pinned quick-screen buttons; it is measured again after
     * the buttons are rebuilt.
     */
    private HorizontalScrollView mPin_hc_pro_screen;

    /**
     * 全部项目
     */
    private RelativeLayout mMainProjectPopRl;

    /**
     * 地区筛选
     */
    private SyTextView mCityStv;
    /**
     * 排序筛选
     */
    private SyTextView mSortStv;
    /**
     * 筛选
     */
    private SyTextView mFilterStv;
    /**
     * 商圈
     */
    private RelativeLayout mCirclePopRl;
    private SyTextView mCircleStv;

    /**
     * 筛选列表吸定框
     */
    private LinearLayout mPinView;

    /**
     * 头部项目筛选
     */
    private RelativeLayout mHeaderProjectPopRl;
    private SyTextView mHeaderProjectPopStv;

    /**
     * 筛选推荐项目POP
     */
    private SyTextView mMainProjectPopStv;

    /**
     * Quick-screen button rows: mLl_addproduct sits in the list header and mPin_ll_addproduct in
     * the pinned bar. setProductQuickScreenData fills both rows and keeps their button styles in
     * step.
     */
    private LinearLayout mLl_addproduct,mPin_ll_addproduct;
    
    /**
     * 头部筛选布局容器
     */
    private LinearLayout mHeaderLlFilter;

    /**
     * 头部地区筛选
     */
    private SyTextView mHeaderCityStv;

    /**
     * 头部排序筛选
     */
    private SyTextView mHeaderSortStv;

    /**
     * 头部筛选
     */
    private SyTextView mHeaderFilterStv;

    // ----------- 商圈pop
    /**
     * 商圈筛选
     */
    private RelativeLayout mHeaderCirclePopRl;
    private SyTextView mHeaderCircleStv;

    /**
     * 推荐项目外布局容器
     */
    private View mMainProjectPopView;

    /**
     * 弹窗依附的筛选容器
     */
    private LinearLayout mCommonFilterLl;

    // ---------- 筛选公用的Popwindow变量
    private SupportPopupWindow mPopup = null;

    /**
     * 列表头部筛选栏
     */
    private View mHeadViewTab;
    /**
     * Adapter over mProductShopList. notifyListView edits that list in place and then notifies
     * this adapter, so the list object has to stay the same one the adapter holds.
     */
    private ShopListViewAdapter yuehuiShopAdapter;

    /**
     * Footer placed after the products; it is 1 pixel high while products exist and grows to an
     * empty-state height when the list is empty.
     */
    private View mFilterNoDataView;
    private RelativeLayout mFilterNoDataRl;

    /**
     * Pop helper that shows each popup and reports choices back through this fragment's
     * IMedicalBeantyPopView methods; it is released in onDestroyView.
     */
    private IMedicalBeantyPop mMedicalBeantyPop;

    private MemberAreaChildPresenter mMvpPresenter;
    /**
     * Comma-joined, quoted selection strings sent with product requests; selectData shows how they
     * are built.
     */
    private String mHospitalString;
    /**
     * Selected hospital-type values; handed to the filter popup and checked in onFilterDismiss.
     */
    private List<String> mHospitalNewList = new ArrayList<> ();
    private String mServiceString;
    private String mDiscountString;
    private String mBrandString;
    private String mGroupString;
    /**
     * Price bounds from the filter popup; onFilterDismiss treats empty values as unset.
     */
    private String mMaxprice;
    private String mMinprice;

    /**
     * Option lists filled from the filter response. They are final and refilled in place because
     * the mode objects handed to popups hold these same list references.
     */
    final List<ProvinceListModel> cityList = new ArrayList<> ();
    final List<ScreenModel> brandList = new ArrayList<> (); // 产品列表筛选品牌数据
    final List<ScreenModel> discountList = new ArrayList<> (); // 产品列表筛选优惠数据
    final List<ScreenModel> groupList = new ArrayList<> (); // 产品列表筛选商家分组数据
    final List<ScreenModel> serviceList = new ArrayList<> (); // 产品列表筛选服务数据
    final List<PropertyMode> mPropertyList = new ArrayList<> (); // 筛选扩展属性数据
    final List<ScreenModel> hospital_type = new ArrayList<> (); // 筛选医院数据
    private List<PriceRangeItemModel> priceRange = new ArrayList<> ();
    /**
     * Sort options. While this list is empty, every getData call also requests filter data again.
     */
    final List<SortFilterModel> item1List = new ArrayList<> ();

    /**
     * Menu and item ids sent with filter and product requests. Their initial value is "0", and at
     * level 3 the menu ids are sent as "0".
     */
    public String menu1_id = "0";
    public String menu2_id = "0";
    // 选中项目ID
    public String item_id = "0";
    public String effect_id = "0";
    /**
     * Area id for requests. onCreate seeds it from the location, notifyListView may replace it
     * with the server's current area, and an empty result resets it to "0".
     */
    public String district_id = "";
    private int mFragmentType = FRAGMENT_ONE_LEVEL;
    private SupportPopupWindow mCirclePop = null;
    private CirclePopView mCirclePopView = null;
    private List<DistrictBuscircleMode> mCircleList = new ArrayList<> ();
    private FilterMode filterMode = new FilterMode ();
    private SupportPopupWindow cityPopup = null;
    private SupportPopupWindow sortPop = null;
    private CityPopView mCityPopView = null;
    private List<ProductInfo> mProductShopList = new ArrayList<> ();
    private List<Menu1FilerModel> mTopProjectList = new ArrayList<> ();
    private List<Menu1FilerModel> mTwoProjectList = new ArrayList<> ();
    private List<Menu1FilerModel> mThreeProjectList = new ArrayList<> ();

    // 服务 选中后的值
    private List<String> serviceNewList = new ArrayList<> ();

    private List<String> discountNewList = new ArrayList<> ();
    private List<String> groupNewList = new ArrayList<> ();
    private List<String> brandNewList = new ArrayList<> ();
    /**
     * Copied from the filter mode; onFilterGet sets it to true once a filter result has been
     * applied.
     */
    private boolean mScreenPopFlag = false; // 筛选界面
    /**
     * Indices of the selected left and right project entries, found by matching menu ids or
     * selected flags.
     */
    private int mItemLeftindex = 0;
    private int mItemRightindex = 0;
    /**
     * A value of 1 means the server reported more pages; only then does reaching the last row
     * request the next page.
     */
    private int has_more_shangcheng = 0;
    private String cityName = "";
    /**
     * Sort code sent with product requests; onSortSelect and onDefaultSelect set it from
     * item1List.
     */
    private String sort = "0";
    private String mAdPos = "";
    /**
     * Depth of the preselected project menu. At 0, notifyFilterViewSuccess matches entries by menu
     * ids; higher values make getTempMenuId walk the selected flags.
     */
    private int level = 0;
    /**
     * Current page index. At 0 the next response replaces the list; otherwise it is appended.
     */
    private int shopIndex = 0;
    /**
     * Action string from the arguments; it is sent with product requests and picks the adapter
     * variant.
     */
    private String from_action = "";


    //列表是否未滚动，可以置顶
    private boolean isProjectCanXiding = true;
    //弹窗延迟显示时间
    private int mXiDingTime = 200;


    private String mIconType;
    private String mTypecon;
    /**
     * Quick-screen entries from the filter response, each with key, value, name and an optional
     * img. Their click flags mirror the filter popup's selections.
     */
    private List<ScreenModel> quick_screen_list = new ArrayList<> ();
    /**
     * Values chosen through quick-screen buttons, one list per category; selectData and
     * reverseSelectData rebuild the request strings from these lists.
     */
    private List<String> quickServerString = new ArrayList<> ();
    private List<String> quickDiscountString = new ArrayList<> ();
    private List<String> quickHospitalString = new ArrayList<> ();
    /**
     * Whether the pinned bar is currently slid up out of view.
     */
    private boolean isHidden = false;
    /**
     * First visible row at the previous scroll event, used to tell the scroll direction.
     */
    private int mFirstVisibleItem = 0;
    /**
     * Holds the value of the admin_set quick-screen entry while it is selected and is empty after
     * deselection.
     */
    private String admin_set;

    /**
     * 筛选数据
     */
    private YuehuiFilterModel mYuehuiFilterResult;
    /**
     * Business-circle selection from onCircleSelect; cleared when the area changes.
     */
    private String mDist;
    private String mCircleId;
    private String mAllId;
    private String mDistrict2;
    private String mTitle;

    /**
     * Set in initData once views and presenter exist. setUserVisibleHint can run earlier and must
     * not send a request before that.
     */
    private boolean isPrepared;


    /**
     * Stores only menu1Id; getIntentData falls back to defaults for fragment_type and from_action.
     */
    public static MemberAreaChildFragment newInstance(String menu1Id) {
        Bundle args = new Bundle ();
        args.putString ("menu1Id", menu1Id);
        MemberAreaChildFragment fragment = new MemberAreaChildFragment ();
        fragment.setArguments (args);
        return fragment;
    }

    /**
     * Location events reach every subscriber; the tag check keeps only those that carry this
     * instance's sort tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {
        if ((mUniqueId.getId () + TAG_SORT).equals (event.tag)) {
            // With location on, page 0 is reloaded. Otherwise the list's refresh state is ended
            // and loading re-enabled before a dialog asks the user to turn on GPS.
            if (event.locationEnabled) {
                getData (0);
            } else {
                mProjectView.onRefreshComplete ();
                mProjectView.canLoadMore (true);
                AlertDialogUtil.showSingleButtonDialog (getActivity (), "定位未开启，请打开GPS定位", "知道了", null, false);
            }
        }
    }

    private void getDataIfVisiable() {
        // Both conditions are needed: the visible hint can change before initData, and initData
        // can run while the page is off screen.
        if (getUserVisibleHint () && isPrepared) {
            // Filter data is requested only while no result is held; its response triggers the
            // first product request through getSyncData.
            if (mYuehuiFilterResult != null) {

            } else {
                // Every filter request built in this fragment sets vip to 1.
                RequestFilterBean bean = new RequestFilterBean ();
                bean.setVip (1);
                bean.setDistrictId (district_id);
                bean.setMenu1Id (menu1_id);
                bean.setMenu2Id (menu2_id);
                bean.setItemId (item_id);
                bean.setEffectId (effect_id);
                mMvpPresenter.getFilterData (bean);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pagers call this as the page becomes visible or hidden, so data loads lazily on first
        // view.
        super.setUserVisibleHint (isVisibleToUser);
        getDataIfVisiable ();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // whole life, not just its view.
        mContext = getContext ();
        EventBus.getDefault ().register (this);
        cityName = LocationHelper.getInstance ().cityName;
        // Uses the district id from the location helper and falls back to the city id when the
        // district id is empty.
        if (!TextUtils.isEmpty (LocationHelper.getInstance ().districtId)) {
            district_id = LocationHelper.getInstance ().districtId;
        } else {
            district_id = LocationHelper.getInstance ().cityId;
        }
    }


    private void getIntentData() {
        // Copies the arguments into fields; this must happen before initData so the first filter
        // request carries menu1_id.
        Bundle b = getArguments ();
        if (b != null) {
            menu1_id = getArguments ().getString ("menu1Id");
            mFragmentType = getArguments ().getInt ("fragment_type", FRAGMENT_ONE_LEVEL);
            from_action = getArguments ().getString ("from_action", "");
        }
    }

    @Override
    protected void initView() {
        super.initView ();
        // The footer starts 1 pixel high so it takes no visible space until notifyListView finds
        // no products.
        mFilterNoDataView = LayoutInflater.from (mContext).inflate (R.layout.special_no_product_show, null);
        mFilterNoDataRl = (RelativeLayout) mFilterNoDataView.findViewById (R.id.rl_no_product);
        mFilterNoDataRl.setLayoutParams (new AbsListView.LayoutParams (AbsListView.LayoutParams.MATCH_PARENT, 1));
        mMainProjectPopRl = (RelativeLayout) findViewById (R.id.project_pop_rl);
        mMainProjectPopStv = (SyTextView) findViewById (R.id.project_pop_tv);
        mMainProjectPopView = findViewById (R.id.project_pop_view);

        mProjectView = (PullToRefreshListView) findViewById (R.id.pulltorefsh_project);
        // Pull-down refresh is off; paging goes through the last-item listener instead.
        mProjectView.setPullToRefreshEnabled (false);

        mPinView = (LinearLayout) findViewById (R.id.pin_tab);
        mPin_hc_pro_screen = (HorizontalScrollView) findViewById (R.id.pin_hc_pro_screen);
        mPin_ll_addproduct = (LinearLayout) findViewById (R.id.pin_ll_addproduct);
        mCityStv = (SyTextView) findViewById (R.id.filter_city);
        mSortStv = (SyTextView) findViewById (R.id.filter_sort);
        mFilterStv = (SyTextView) findViewById (R.id.filter_tv);
        mCirclePopRl = (RelativeLayout) findViewById (R.id.circle_pop_rl);
        mCircleStv = (SyTextView) findViewById (R.id.circle_pop_tv);
        // initHeader uses mProjectView, so it runs after the view lookups above.
        initHeader ();
        // The pop helper reports back through this fragment as its IMedicalBeantyPopView.
        mMedicalBeantyPop = new MedicalBeantyPopImpl (mContext, this);

        getIntentData ();
    }


    /**
     * Retry path: reloads the current page, not page 0.
     */
    @Override
    public void onRefreshData() {
        super.onRefreshData ();
        getData (shopIndex);
    }

    private void initCallback() {
        // LoadSir wraps the product list in state pages and starts on loading; tapping reload on
        // an error page calls onRefreshData.
        mBaseLoadService = new LoadSir.Builder ()
                .addCallback (new LoadFailCallback ())
                .addCallback (new EmptyCallback ())
                .addCallback (new LoadingCallback ())
                .addCallback (new OverTimeCallback ())
                .addCallback (new NoNetWorkCallback ())
                .setDefaultCallback (LoadingCallback.class)
                .build ()
                .register (mProjectView, new com.kingja.loadsir.callback.Callback.OnReloadListener () {
                    @Override
                    public void onReload(View v) {
                        onRefreshData ();
                    }
                });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData (savedInstanceState);
        // State pages and the presenter are set up only while the presenter is still unset.
        if (mMvpPresenter == null) {
            initCallback ();
            mMvpPresenter = (MemberAreaChildPresenter) getMvpPresenter ();

        }
        // From here on, a visible page may request data.
        isPrepared = true;
        getDataIfVisiable ();
    }

    public void initHeader() {
        // The header holds the non-pinned copies of the filter bar and the quick-screen row, and
        // it scrolls with the list.
        mHeadViewTab = getLayoutInflater ().inflate (R.layout.fragment_member_area_child_header_tab, null);
        mHeaderProjectPopRl = (RelativeLayout) mHeadViewTab.findViewById (R.id.header_project_pop_rl);
        mHeaderProjectPopStv = (SyTextView) mHeadViewTab.findViewById (R.id.header_project_pop_tv);

        mLl_addproduct = (LinearLayout) mHeadViewTab.findViewById (R.id.ll_addproduct);
        mHeaderLlFilter = (LinearLayout) mHeadViewTab.findViewById (R.id.header_ll_filter);

        mHeaderCityStv = (SyTextView) mHeadViewTab.findViewById (R.id.header_filter_city);
        mHeaderSortStv = (SyTextView) mHeadViewTab.findViewById (R.id.header_filter_sort);
        mHeaderFilterStv = (SyTextView) mHeadViewTab.findViewById (R.id.header_filter_tv);
        mHeaderCircleStv = (SyTextView) mHeadViewTab.findViewById (R.id.header_circle_pop_tv);
        mHeaderCirclePopRl = (RelativeLayout) mHeadViewTab.findViewById (R.id.header_circle_pop_rl);


        // The adapter variant depends on from_action. An empty value uses the plain constructor,
        // values containing tag, element or project are passed as they are, and any other value
        // gets ".goods" appended, so "search" becomes "search.goods".
        if (TextUtils.isEmpty (from_action)) {
            yuehuiShopAdapter = new ShopListViewAdapter (mContext, mProductShopList);
        } else {
            if (from_action.contains ("tag") || from_action.contains ("element") || from_action.contains ("project")) {
                yuehuiShopAdapter = new ShopListViewAdapter (mContext, mProductShopList, 7, from_action);
            } else {
                yuehuiShopAdapter = new ShopListViewAdapter (mContext, mProductShopList, 7, from_action+".goods");
            }
        }
        mProjectView.setAdapter (yuehuiShopAdapter);
        // Header and footer are added to the inner ListView after the adapter is set.
        mProjectView.getRefreshableView ().addHeaderView (mHeadViewTab);
        mProjectView.getRefreshableView ().addFooterView (mFilterNoDataView);

        // Popups anchor to mCommonFilterLl, which starts as the pinned bar; showPinned and
        // hidePinned switch it.
        mCommonFilterLl = mPinView;
    }

    @Override
    public void setListener() {
        super.setListener ();
        // Each filter kind has a pinned button and a header button. Both open the same popup and
        // pass both views, clicked view first, so styling applies to the pair.
        mCityStv.setOnClickListener (getMenuClick (CITY_TYPE, mCityStv, mHeaderCityStv));
        mHeaderCityStv.setOnClickListener (getMenuClick (CITY_TYPE, mHeaderCityStv, mCityStv));
        mCircleStv.setOnClickListener (getMenuClick (CIRCLE_TYPE, mCircleStv, mHeaderCircleStv));
        mHeaderCircleStv.setOnClickListener (getMenuClick (CIRCLE_TYPE, mHeaderCircleStv, mCircleStv));
        mSortStv.setOnClickListener (getMenuClick (SORT_TYPE, mSortStv, mHeaderSortStv));
        mHeaderSortStv.setOnClickListener (getMenuClick (SORT_TYPE, mHeaderSortStv, mSortStv));

        mFilterStv.setOnClickListener (getMenuClick (FILTER_TYPE, mFilterStv, mHeaderFilterStv));
        mHeaderFilterStv.setOnClickListener (getMenuClick (FILTER_TYPE, mHeaderFilterStv, mFilterStv));


        // Both project buttons pass the views in the same order, so the main label is styled first
        // either way.
        mMainProjectPopStv.setOnClickListener (getMenuClick (EFFECT_PROJECT_TYPE, mMainProjectPopStv,
                mHeaderProjectPopStv));
        mHeaderProjectPopStv.setOnClickListener (getMenuClick (EFFECT_PROJECT_TYPE, mMainProjectPopStv,
                mHeaderProjectPopStv));


        mProjectView.setOnLastItemVisibleListener (new PullToRefreshBase.OnLastItemVisibleListener () {
            @Override
            public void onLastItemVisible() {
                // Pages are requested only while the last response said more exist; shopIndex
                // moves ahead before getData is called.
                if (has_more_shangcheng == 1) {
                    shopIndex++;
                    getData (shopIndex);
                }
            }
        });


        mProjectView.setOnScrollListener (new AbsListView.OnScrollListener () {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the first row has scrolled out, the pinned bar takes over and popups anchor
                // to it.
                if (firstVisibleItem >= 1) {
                    isProjectCanXiding = false;
                    showPinned ();
                    int i = getScrollY (view);
                    if (mPinView.getVisibility () == View.VISIBLE) {
                        // Auto-hide starts only after the list has scrolled more than one screen
                        // height. On a 1920-pixel screen with an estimated scroll of 2000, moving
                        // from row 8 to row 9 slides the bar up by its height over 600 ms, and
                        // moving back to row 8 slides it down again.
                        if (i > SystemUtils.getDisplayHeight (mContext)) {
                            if (firstVisibleItem > mFirstVisibleItem) {
                                if (firstVisibleItem - mFirstVisibleItem >= 1) {
                                    if (!isHidden) {
                                        isHidden = true;
                                        ObjectAnimator.ofFloat (mPinView, "translationY", 0,
                                                -mPinView.getMeasuredHeight ())
                                                .setDuration (600)
                                                .start ();
                                    }
                                }
                            } else if (mFirstVisibleItem > firstVisibleItem) {
                                if (mFirstVisibleItem - firstVisibleItem >= 1) {
                                    if (isHidden) {
                                        isHidden = false;
                                        ObjectAnimator.ofFloat (mPinView, "translationY",
                                                -mPinView.getMeasuredHeight(), 0)
                                                .setDuration (600)
                                                .start ();
                                    }
                                }
                            }
                        }
                        // Updated only while the pinned bar is visible, which showPinned has just
                        // ensured.
                        mFirstVisibleItem = firstVisibleItem;
                    }
                } else {
                    // Back at the top, the pinned bar is hidden, its offset is reset and the
                    // header bar becomes the popup anchor again.
                    isProjectCanXiding = true;
                    isHidden = false;
                    mPinView.setTranslationY (0);
                    hidePinned ();
                }
            }
        });

    }

    /**
     * Estimates the scroll distance as if every row had the height of the first visible child. For
     * example, position 3 with a row height of 200 and a top of -50 gives 50 + 600 = 650. Returns
     * 0 when the list has no children.
     */
    public int getScrollY(AbsListView view) {
        View c = view.getChildAt (0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition ();
        int top = c.getTop ();

        return -top + firstVisiblePosition * c.getHeight ();
    }


    /**
     * 获取产品接口
     *
     * @param index
     */
    private void getData(int index) {
        // Stores the page so notifyListView knows whether to replace or append.
        shopIndex = index;
        // While sort options are missing, filter data is requested again alongside the products.
        if(item1List == null || item1List.size()<1){
            RequestFilterBean bean = new RequestFilterBean();
            bean.setVip(1);
            bean.setDistrictId(district_id);
            bean.setMenu1Id(menu1_id);
            bean.setMenu2Id(menu2_id);
            bean.setItemId(item_id);
            bean.setEffectId(effect_id);
            mMvpPresenter.getFilterData(bean);
        }
        // At level 3 only the item and effect ids narrow the request, and the menu ids go as "0".
        if (level == 3) {
            getProjectData ("0", "0", item_id, effect_id, index);
        } else {
            getProjectData (menu1_id, menu2_id, item_id, effect_id, index);
        }
    }

    /**
     * Requests page 0 with the given ids; notifyFilterViewSuccess uses it once filter data has
     * arrived.
     */
    public void getSyncData(String menu1_id, String menu2_id, String item_id, String effect_id) {
        if (level == 3) {
            getProjectData ("0", "0", item_id, effect_id, 0);
        } else {
            getProjectData (menu1_id, menu2_id, item_id, effect_id, 0);
        }
    }

    private void getProjectData(String menu1_id, String menu2_id, String item_id, String effect_id, int index) {

        // Joins the selected property ids with commas, so ["3","8"] becomes "3,8"; with no
        // selections the result is an empty string.
        StringBuffer sb = new StringBuffer ();
        if (filterMode != null && filterMode.propertyNewList != null && filterMode.propertyNewList.size() > 0) {
            for (int i = 0; i < filterMode.propertyNewList.size (); i++) {
                if (i == 0) {
                    sb.append (filterMode.propertyNewList.get (i));
                } else {
                    sb.append (",");
                    sb.append (filterMode.propertyNewList.get (i));
                }
            }
        }
        // Carries every current choice: sort, ids, area, quick-screen and filter strings, price
        // bounds, business circle and admin_set.
        RequestProductBean bean = new RequestProductBean();
        bean.setRange("20");
        bean.setSort(sort);
        bean.setMenu1Id(menu1_id);
        bean.setMenu2Id(menu2_id);
        bean.setItemId(item_id);
        bean.setEffectId(effect_id);
        bean.setIndex(index);
        bean.setDistrictId(district_id);
        bean.setIconType(mIconType);
        bean.setService(mServiceString);
        bean.setCoupon(mDiscountString);
        bean.setMinPrice(mMinprice);
        bean.setMaxPrice(mMaxprice);
        bean.setGroup(mGroupString);
        bean.setBrand(mBrandString);
        bean.setAction(from_action);
        bean.setAdpos(mAdPos);
        bean.setProperty(sb.toString());
        bean.setDist(mDist);
        bean.setBuscircleId(mCircleId);
        bean.setDistrict3(mAllId);
        bean.setDistrict2(mDistrict2);
        bean.setAdmin_set(admin_set);
        // The result arrives in notifyListView.
        mMvpPresenter.getMemberProductList(bean);

    }

    /**
     * 隐藏临时公用的除项目外的筛选按钮的ViewGroup
     */
    private void hidePinned() {
        if (mPinView != null) {
            // While the header bar is on screen, popups anchor under it.
            mPinView.setVisibility (View.GONE);
            mCommonFilterLl = mHeaderLlFilter;
        }
    }

    /**
     * 显示临时公用的除项目外的筛选按钮的ViewGroup
     */
    private void showPinned() {
        if (mPinView != null) {
            mPinView.setVisibility (View.VISIBLE);
            mCommonFilterLl = mPinView;
        }
    }

    /**
     * 置顶
     */
    public void showXiding() {

        // The header is measured with unspecified specs, so its height is known even before
        // layout.
        mHeadViewTab.measure (0, 0);
        int headerViewsCount = mProjectView.getRefreshableView ().getHeaderViewsCount ();
        int headH = mHeadViewTab.getMeasuredHeight ();
        // Smoothly scrolls so the first row after all header views sits headH pixels from the top,
        // where headH is the measured height of the tab header.
        mProjectView.getRefreshableView ().smoothScrollToPositionFromTop (headerViewsCount, headH);
    }

    /**
     * 列表回到头部之后的位置
     */
    private void listscrollToTop() {
        mHeadViewTab.measure (0, 0);
        // Jumps straight to the first row after the header views, without animation.
        mProjectView.getRefreshableView ().setSelectionAfterHeaderView ();
    }


    /**
     * 统一改变popwindown标题状态
     *
     * @param menuTitle
     */
    public void menuItemChange(String menuTitle, SyTextView... selView) {
        // Expects at least two views and gives both the same title.
        selView[0].setText (menuTitle);
        selView[1].setText (menuTitle);
    }

    private View.OnClickListener getMenuClick(final int type, final SyTextView... selView) {
        return new BaseOnClickListener () {
            @Override
            public void onViewClick(View view) {
                // The filter button gets a focus color and icon; every other kind shows the
                // selected color with an up arrow while its popup is open. The dismiss callbacks
                // restore the normal look.
                if (type == FILTER_TYPE) {
                    selView[0].setTextColor (mContext.getResources ().getColor (R.color.color_2cc7c5));
                    selView[0].setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.screen_focus, 0);
                    selView[1].setTextColor (mContext.getResources ().getColor (R.color.color_2cc7c5));
                    selView[1].setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.screen_focus, 0);
                } else {
                    selView[0].setTextColor (mContext.getResources ().getColor (R.color.yuehui_selected));
                    selView[0].setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.filter_up, 0);
                    selView[1].setTextColor (mContext.getResources ().getColor (R.color.yuehui_selected));
                    selView[1].setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.filter_up, 0);

                }

                if (isProjectCanXiding) {
                    mXiDingTime = 250;
                } else {
                    mXiDingTime = 200;
                }

                // The runnable reads mCommonFilterLl when it runs, so after the delay it anchors
                // to whichever bar the scroll made current.
                xiDingHandler.postDelayed (new Runnable () {
                    @Override
                    public void run() {

                        if (type == CITY_TYPE) {
                            // Existing popup objects travel in the mode so they can be reused;
                            // onCitySelect stores them back.
                            CityMode cityMode = new CityMode ();
                            cityMode.cityList = cityList;
                            cityMode.cityPopup = cityPopup;
                            cityMode.mCityPopView = mCityPopView;
                            cityMode.mCommonFilterLl = mCommonFilterLl;
                            cityMode.isQuickScreen = true;
                            mMedicalBeantyPop.showCityPop (cityMode);
                            statisticBuilder.setEventName ("filter_location").setParams ().setFlag ("0");
                            FenberexStatistic.getInstance ().postEvent (statisticBuilder.build ());
                        } else if (type == SORT_TYPE) {
                            TongJiUtils.reportAction ("filter.sort");
                            SortMode sortMode = new SortMode ();
                            sortMode.item1List = item1List;
                            sortMode.sort = sort;
                            sortMode.sortPop = sortPop;
                            sortMode.mCommonFilterLl = mCommonFilterLl;
                            sortMode.isQuickScreen = true;
                            // Same tag that the location event handler matches.
                            sortMode.tag = mUniqueId.getId () + TAG_SORT;
                            mMedicalBeantyPop.showSortPop (sortMode);
                        } else if (type == FILTER_TYPE) {

                            // filterMode is kept across openings, and the fragment's own list
                            // objects are handed to it by reference, not copied.
                            filterMode.mPopup = mPopup;
                            filterMode.mCommonFilterLl = mCommonFilterLl;
                            filterMode.hospital_type_new = mHospitalNewList;
                            filterMode.hospital_type = hospital_type;
                            filterMode.mHospitalString = mHospitalString;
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
                            filterMode.priceRange = priceRange;
                            filterMode.mMinprice = mMinprice;
                            filterMode.mMaxprice = mMaxprice;
                            filterMode.isQuickScreen = true;
                            // Read before the popup is shown, so it reflects the previous filter
                            // result.
                            mScreenPopFlag = filterMode.mScreenPopFlag;
                            mMedicalBeantyPop.showFilterPop (filterMode);
                            statisticBuilder.setEventName ("filter").setParams ().setFlag ("0");
                            FenberexStatistic.getInstance ().postEvent (statisticBuilder.build ());
                        } else if (type == EFFECT_PROJECT_TYPE) {
                            // The bean carries this fragment's handler; project choices come back
                            // as messages handled above.
                            MedicalBeautyLogicBean bean = new MedicalBeautyLogicBean ();
                            bean.handler = handler;
                            bean.context = mContext;
                            bean.mPopShowView = mCommonFilterLl;
                            bean.menu1_id = menu1_id;
                            bean.menu2_id = menu2_id;
                            bean.item_id = item_id;
                            bean.mItemLeftindex = mItemLeftindex;
                            bean.mTempItemLeftindex = mItemLeftindex;
                            bean.mTopProjectList = mTopProjectList;
                            bean.isQuickScreen = true;
                            mMedicalBeantyPop.showProjectPop (bean);
                        } else if (type == CIRCLE_TYPE) {
                            ShopCircleMode circleMode = new ShopCircleMode ();
                            circleMode.circleList = mCircleList;
                            circleMode.circlePopup = mCirclePop;
                            circleMode.mCirclePopView = mCirclePopView;
                            circleMode.mCommonFilterLl = mCommonFilterLl;
                            circleMode.isQuickScreen = true;
                            mMedicalBeantyPop.showCirclePop (circleMode);
                        }
                    }
                }, mXiDingTime);

                // When the bar is already pinned, no scroll is needed.
                if (!isProjectCanXiding) {
                    return;
                }
                showXiding ();

            }
        };
    }

    public void setProductQuickScreenData() {
        // Fills the header row. Its callbacks restyle the twin button in the pinned row, found by
        // using the index as the view id, and send a quick-filter statistic.
        mMedicalBeantyPop.setProductQuickScreen (mLl_addproduct, quick_screen_list, mIconType,
                new QuickScreenBtnClick () {
            @Override
            public void setRedBg(int i) {
                showXiding ();
                ScreenModel quick = quick_screen_list.get (i);
                SyTextView textView = (SyTextView) mPin_ll_addproduct.findViewById (i);
                // Buttons with an image keep their look when checked; only text buttons get the
                // checked background and white text.
                if (TextUtils.isEmpty (quick.img)){
                    textView.setBackgroundResource (R.drawable.custom_project_tag_check_bg);
                    textView.setTextColor (mContext.getResources ().getColor (R.color.white));
                }
                String flag = "1";
                modifySeclcetListData (i, flag);
                FilterStatisticUtil.productListQuickfilter (statisticBuilder, quick_screen_list.get (i).name,
                        String.valueOf (i + 1), "1");
            }

            @Override
            public void setBlackBg(int i) {
                showXiding ();
                SyTextView textView = (SyTextView) mPin_ll_addproduct.findViewById (i);
                textView.setBackgroundResource (R.drawable.custom_tag_normal_bg);
                textView.setTextColor (mContext.getResources ().getColor (R.color.normal_color));
                String flag = "0";
                modifySeclcetListData (i, flag);
                FilterStatisticUtil.productListQuickfilter (statisticBuilder, quick_screen_list.get (i).name,
                        String.valueOf (i + 1), "1");
            }
        });

        // Fills the pinned row with the mirrored behaviour, restyling the header row's twin
        // button, without statistics.
        mMedicalBeantyPop.setProductQuickScreen (mPin_ll_addproduct, quick_screen_list, mIconType,new
                QuickScreenBtnClick () {
                    @Override
                    public void setRedBg(int i) {
                        showXiding ();
                        SyTextView textView = (SyTextView) mLl_addproduct.findViewById (i);
                        if (TextUtils.isEmpty (quick_screen_list.get (i).img)){
                            textView.setBackgroundResource (R.drawable.custom_project_tag_check_bg);
                            textView.setTextColor (mContext.getResources ().getColor (R.color.white));
                        }
                        String flag = "1";
                        modifySeclcetListData (i, flag);
                    }

                    @Override
                    public void setBlackBg(int i) {
                        showXiding ();
                        SyTextView textView = (SyTextView) mLl_addproduct.findViewById (i);
                        textView.setBackgroundResource (R.drawable.custom_tag_normal_bg);
                        textView.setTextColor (mContext.getResources ().getColor (R.color.normal_color));
                        String flag = "0";
                        modifySeclcetListData (i, flag);
                    }
                });


        // Re-measures the pinned scroller and row with unspecified specs after refilling.
        mPin_hc_pro_screen.measure (0, 0);
        mPin_ll_addproduct.measure (0, 0);
    }

    /**
     * A type of "1" applies the entry at index, and any other value removes it. Service and coupon
     * entries update their lists through selectData or reverseSelectData, while admin_set sets or
     * clears admin_set. Selecting reloads inside each matching branch; deselecting reloads once at
     * the end.
     */
    public void modifySeclcetListData(int index, String type) {

        if ("1".equals (type)) {
            if ("service".equals (quick_screen_list.get (index).key)) {
                selectData (index, filterMode.serviceNewTempList, serviceList, quickServerString, "1");
            }
            if ("coupon".equals (quick_screen_list.get (index).key)) {
                selectData (index, filterMode.discountNewTempList, discountList, quickDiscountString, "2");
            }
            if ("admin_set".equals (quick_screen_list.get (index).key)) {
                admin_set = quick_screen_list.get (index).value;
                getData (0);
            }
        } else {
            if ("service".equals (quick_screen_list.get (index).key)) {
                reverseSelectData (index, filterMode.serviceNewTempList, serviceList, quickServerString, "1");
                // Deselecting a service entry also removes the same value from the hospital-type
                // selections.
                reverseSelectData (index, filterMode.hospital_type_temp_new, filterMode.hospital_type,
                        quickHospitalString, "3");
            }
            if ("coupon".equals (quick_screen_list.get (index).key)) {
                reverseSelectData (index, filterMode.discountNewTempList, discountList, quickDiscountString, "2");
            }
            if ("admin_set".equals (quick_screen_list.get (index).key)) {
                admin_set = "";
            }
            getData (0);
        }
    }

    /**
     * Adds the quick-screen value once to the popup's temp list and to the quick list, marks
     * matching options as clicked, rebuilds the request string, highlights the filter buttons and
     * reloads page 0.
     */
    public void selectData(int index, List<String> tempList, List<ScreenModel> list, List<String> stringList,
                           String type) {

        if (!tempList.contains (quick_screen_list.get (index).value)) {
            tempList.add (quick_screen_list.get (index).value);
        }
        for (int i = 0; i < list.size (); i++) {
            if (list.get (i).value.equals (quick_screen_list.get (index).value)) {
                list.get (i).click = true;
            }
        }
        if (!stringList.contains (quick_screen_list.get (index).value)) {
            stringList.add (quick_screen_list.get (index).value);
            if ("1".equals (type)) {
                // List toString gives "[a, b]"; the brackets are cut, single-character values are
                // wrapped in single quotes and spaces are removed, so ["1","3"] becomes "'1','3'".
                // Type "1" writes the service string and any other type the coupon string.
                mServiceString = Pattern.compile ("\\b([\\w\\W])\\b").matcher (stringList.toString ().substring (1,
                        stringList
                                .toString ().length () - 1)).replaceAll ("\'$1\'").replace (" ", "");
            } else {
                mDiscountString = Pattern.compile ("\\b([\\w\\W])\\b").matcher (stringList.toString ().substring (1,
                        stringList.toString ().length () - 1)).replaceAll ("\'$1\'").replace (" ", "");
            }
        }
        // A non-empty temp list means some filter is active, so both filter buttons get the focus
        // look.
        if (tempList.size () > 0) {
            mFilterStv.setTextColor (mContext.getResources ().getColor (R.color.color_2cc7c5));
            mFilterStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.screen_focus, 0);
            mHeaderFilterStv.setTextColor (mContext.getResources ().getColor (R.color.color_2cc7c5));
            mHeaderFilterStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.screen_focus, 0);
        }
        getData (0);
    }

    /**
     * Mirror of selectData without the reload, where type "3" rebuilds the hospital string. When
     * the temp list ends up empty, both filter buttons revert to the normal look.
     */
    public void reverseSelectData(int index, List<String> tempList, List<ScreenModel> list, List<String> stringList,
                                  String type) {

        if (tempList.contains (quick_screen_list.get (index).value)) {
            tempList.remove (quick_screen_list.get (index).value);
        }
        for (int i = 0; i < list.size (); i++) {
            if (list.get (i).value.equals (quick_screen_list.get (index).value)) {
                list.get (i).click = false;
            }
        }
        if (stringList.contains (quick_screen_list.get (index).value)) {
            stringList.remove (quick_screen_list.get (index).value);
            if ("1".equals (type)) {
                mServiceString = Pattern.compile ("\\b([\\w\\W])\\b").matcher (stringList.toString ().substring (1,
                        stringList
                                .toString ().length () - 1)).replaceAll ("\'$1\'").replace (" ", "");
            } else if ("2".equals (type)) {
                mDiscountString = Pattern.compile ("\\b([\\w\\W])\\b").matcher (stringList.toString ().substring
                        (1, stringList.toString ().length () - 1)).replaceAll ("\'$1\'").replace (" ", "");
            } else if ("3".equals (type)) {
                mHospitalString = Pattern.compile ("\\b([\\w\\W])\\b").matcher (stringList.toString ().substring
                        (1, stringList.toString ().length () - 1)).replaceAll ("\'$1\'").replace (" ", "");
            }
        }
        if (tempList.size () < 1) {
            mFilterStv.setTextColor (Color.parseColor ("#333333"));
            mFilterStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.screen_normal, 0);
            mHeaderFilterStv.setTextColor (Color.parseColor ("#333333"));
            mHeaderFilterStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.screen_normal, 0);
        }

    }

    /**
     * Derives the selection from flags equal to "1", level by level: first the left index and
     * menu1_id, then at level 2 the right index and menu2_id, and at level 3 item_id. mTitle ends
     * with the deepest selected name, so at level 2, with "A" and its child "B" selected, it
     * becomes "B".
     */
    public void getTempMenuId() {
        if (level >= 1) {
            for (int i = 0; i < mTopProjectList.size (); i++) {
                if (mTopProjectList.get (i).selected.equals ("1")) {
                    mItemLeftindex = i;
                    menu1_id = mTopProjectList.get (i).menu1_id;
                    mTitle = mTopProjectList.get (i).getName ();
                    mTwoProjectList = mTopProjectList.get (mItemLeftindex).son;
                    break;
                }
            }

            if (level >= 2) {
                for (int i = 0; i < mTwoProjectList.size (); i++) {
                    if (mTwoProjectList.get (i).selected.equals ("1")) {
                        mItemRightindex = i;
                        menu2_id = mTwoProjectList.get (i).menu2_id;
                        mTitle = mTwoProjectList.get (i).getName ();
                        mThreeProjectList = mTwoProjectList.get (i).son;
                        break;
                    }
                }

                if (level >= 3) {
                    for (int i = 0; i < mThreeProjectList.size (); i++) {
                        if (mThreeProjectList.get (i).selected.equals ("1")) {
                            item_id = mThreeProjectList.get (i).item_id;
                            mTitle = mThreeProjectList.get (i).getName ();
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView ();
        // Animations are cleared and the popups released here; EventBus stays registered until
        // onDestroy.
        mPinView.clearAnimation ();
        mProjectView.removeAllViews ();
        mMedicalBeantyPop.onDestory ();
    }

    @Override
    public void onDestroy() {
        super.onDestroy ();
        EventBus.getDefault ().unregister (this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_member_area_child;
    }

    /********************************************
     *********************地区相关*****************
     *****************************************/

    /**
     * 地区选择pop消失的时候状态变化
     */
    @Override
    public void onCityPopDismiss() {
        // Restores the normal color and down arrow on both area buttons.
        mCityStv.setTextColor (Color.parseColor ("#333333"));
        mCityStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.filter_down, 0);
        mHeaderCityStv.setTextColor (Color.parseColor ("#333333"));
        mHeaderCityStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.filter_down, 0);
    }

    /**
     * 获取地区值
     *
     * @param cityMode
     * @param districtId
     * @param cityName
     */
    @Override
    public void onCitySelect(IMedicalBeantyMode cityMode, String districtId, String cityName) {
        // Only ids containing a comma are applied, and the part after the first comma becomes
        // district_id, so "10,25" gives "25".
        if (districtId.contains (",")) {
            CityMode circleMode = (CityMode) cityMode;
            cityPopup = circleMode.cityPopup;
            mCityPopView = circleMode.mCityPopView;
            this.cityName = cityName;
            mCityStv.setText (this.cityName); // 设置区域
            mHeaderCityStv.setText (this.cityName); // 设置区域
            district_id = districtId.split (",")[1];
            listscrollToTop ();
            // Business-circle choices belong to the old area and are cleared.
            mDist = "";
            mCircleId = "";
            mAllId = "";
            mDistrict2 = "";
            // Filter data is fetched again for the new area; notifyFilterViewSuccess then resets
            // the circle popup and reloads products.
            RequestFilterBean bean = new RequestFilterBean ();
            bean.setVip (1);
            bean.setDistrictId (district_id);
            bean.setMenu1Id (menu1_id);
            bean.setMenu2Id (menu2_id);
            bean.setItemId (item_id);
            bean.setEffectId (effect_id);
            mMvpPresenter.getFilterData (bean);

        }

    }

    /********************************************
     ***********排序相关********************
     *****************************************/

    /**
     * 排序pop消失的状态变化
     */
    @Override
    public void onSortPopDismiss() {
        mSortStv.setTextColor (Color.parseColor ("#333333"));
        mSortStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.filter_down, 0);
        mHeaderSortStv.setTextColor (Color.parseColor ("#333333"));
        mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.filter_down, 0);
    }

    /**
     * 排序选择后改变备注
     *
     * @param pos
     */
    @Override
    public void onSortSelect(int pos) {
        // Any exception, such as a pos outside item1List, is caught and the choice is ignored.
        try {
            String name = item1List.get (pos).getName ();
            sort = String.valueOf (item1List.get (pos).getSort ());

            try {
                int sort_int = Integer.parseInt (sort);
                // Odd sort codes show a down arrow and even ones an up arrow, so 3 gives down and
                // 4 gives up. Non-numeric codes leave the icons as they are but still update the
                // label.
                if (sort_int % 2 == 1) {
                    mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.filter_down, 0);
                    mSortStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.filter_down, 0);
                } else {
                    mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.filter_up, 0);
                    mSortStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.filter_up, 0);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace ();
            }
            mHeaderSortStv.setText (name);
            mSortStv.setText (name);
            listscrollToTop ();
            //排序值为15时不重新请求
            if (15 != item1List.get (pos).getSort ()) {
                getData (0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies the first sort option without reloading; if item1List is empty, nothing changes.
     */
    @Override
    public void onDefaultSelect() {
        try {
            String name = item1List.get (0).getName ();
            sort = String.valueOf (item1List.get (0).getSort ());
            mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.filter_down, 0);
            mSortStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.filter_down, 0);
            mHeaderSortStv.setText (name);
            mSortStv.setText (name);
        } catch (Exception e) {

        }
    }


    /********************************************
     *********************商圈相关*****************
     *****************************************/
    @Override
    public void onCircleSelect(IMedicalBeantyMode cityMode, String circleInfo, String distid, String dist, String circleid, String district2) {
        // Keeps the popup objects so the next opening reuses them.
        ShopCircleMode circleMode = (ShopCircleMode) cityMode;
        mCirclePop = circleMode.circlePopup;
        mCirclePopView = circleMode.mCirclePopView;
        // The label comes from FilterCommonUtils.getCircleName, and the four ids are sent with
        // every later product request.
        String info = FilterCommonUtils.getCircleName (circleInfo);
        mCircleStv.setText (info);
        mHeaderCircleStv.setText (info);
        mDist = dist;
        mCircleId = circleid;
        mAllId = distid;
        mDistrict2 = district2;
        listscrollToTop ();
        getData (0);
    }


    @Override
    public void onCircleDismiss() {
        // Restores the normal color and down arrow on both circle buttons.
        mCircleStv.setTextColor (getResources ().getColor (R.color.normal_color));
        mCircleStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.filter_down, 0);
        mHeaderCircleStv.setTextColor (getResources ().getColor (R.color.normal_color));
        mHeaderCircleStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.filter_down, 0);
    }


    /********************************************
     **********************项目相关******************
     ********************************************/
    @Override
    public void onProjectDismiss() {

    }


    /********************************************
     **********************筛选相关******************
     ********************************************/

    @Override
    public void onFilterGet(IMedicalBeantyMode bean) {
        // The popup's mode becomes the shared filterMode, so later quick-screen toggles edit its
        // temp lists.
        filterMode = (FilterMode) bean;
        mPopup = filterMode.mPopup;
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
        // The quick lists start from the popup's selections, so later button toggles add to or
        // remove from them.
        quickServerString.clear ();
        quickServerString.addAll (serviceNewList);
        quickDiscountString.clear ();
        quickDiscountString.addAll (discountNewList);
        quickHospitalString.clear ();
        quickHospitalString.addAll (filterMode.hospital_type_new);
        // Entries whose value is in the service or discount selections are marked clicked and all
        // others are cleared; both rows are then rebuilt from these flags.
        for (int i = 0; i < quick_screen_list.size (); i++) {
            if (serviceNewList.contains (quick_screen_list.get (i).value)) {
                quick_screen_list.get (i).click = true;
            } else if (discountNewList.contains (quick_screen_list.get (i).value)) {
                quick_screen_list.get (i).click = true;
            } else {
                quick_screen_list.get (i).click = false;
            }
        }
        setProductQuickScreenData ();
        mScreenPopFlag = true;
        listscrollToTop ();
        getData (0);
    }

    @Override
    public void onFilterDismiss() {
        // The filter button stays focused when any brand, discount, group or service choice or a
        // price bound is set. Failing that, property or hospital choices still focus it; with none
        // of these it turns normal.
        if (brandNewList.size () == 0 && discountNewList.size () == 0 && groupNewList.size () == 0 && serviceNewList
                .size () == 0 && TextUtils.isEmpty (mMaxprice) && TextUtils.isEmpty (mMinprice)) {
            if (filterMode.propertyNewList != null && filterMode.propertyNewList.size () != 0) {
                mFilterStv.setTextColor (mContext.getResources ().getColor (R.color.color_2cc7c5));
                mFilterStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.screen_focus, 0);
                mHeaderFilterStv.setTextColor (mContext.getResources ().getColor (R.color.color_2cc7c5));
                mHeaderFilterStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.screen_focus, 0);
            } else if (mHospitalNewList.size () != 0) {
                mFilterStv.setTextColor (mContext.getResources ().getColor (R.color.color_2cc7c5));
                mFilterStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.screen_focus, 0);
                mHeaderFilterStv.setTextColor (mContext.getResources ().getColor (R.color.color_2cc7c5));
                mHeaderFilterStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.screen_focus, 0);
            } else {
                mFilterStv.setTextColor (Color.parseColor ("#333333"));
                mFilterStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.screen_normal, 0);
                mHeaderFilterStv.setTextColor (Color.parseColor ("#333333"));
                mHeaderFilterStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.screen_normal, 0);

            }
        } else {
            mFilterStv.setTextColor (mContext.getResources ().getColor (R.color.color_2cc7c5));
            mFilterStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.screen_focus, 0);
            mHeaderFilterStv.setTextColor (mContext.getResources ().getColor (R.color.color_2cc7c5));
            mHeaderFilterStv.setCompoundDrawablesWithIntrinsicBounds (0, 0, R.drawable.screen_focus, 0);

        }
    }


    /********************************************
     *********************筛选头部数据相关*************
     *****************************************/

    @Override
    public void notifyFilterViewSuccess(YuehuiFilterModel bean) {
        // The first response fills every option list. Later responses, such as those after an area
        // change, only reset the business-circle state and reload products.
        if (mYuehuiFilterResult == null) {
            mYuehuiFilterResult = bean;
            // Business-circle controls are shown only when showbuscircle is "1".
            if (!TextUtils.isEmpty (mYuehuiFilterResult.getShowbuscircle ()) && "1".equals
                    (mYuehuiFilterResult.getShowbuscircle ())) {
                mCirclePopRl.setVisibility (View.VISIBLE);
                mHeaderCirclePopRl.setVisibility (View.VISIBLE);
                mCircleList = mYuehuiFilterResult.getDistrict3buscircle ();
            } else {
                mCirclePopRl.setVisibility (View.GONE);
                mHeaderCirclePopRl.setVisibility (View.GONE);
                mCircleList.clear ();
            }
            // First product request, for page 0, with the current ids.
            getSyncData (menu1_id, menu2_id, item_id, effect_id);
            if (mYuehuiFilterResult.getSortNew () != null && mYuehuiFilterResult.getSortNew ().size () > 0) {
                item1List.clear ();
                item1List.addAll (mYuehuiFilterResult.getSortNew ());
            }
            if (mYuehuiFilterResult.getMenu1_info () != null && mYuehuiFilterResult.getMenu1_info ().size () > 0) {
                mTopProjectList.clear ();
                mTopProjectList.addAll (mYuehuiFilterResult.getMenu1_info ());
                // At level 0 the left and right indices come from matching menu1_id and menu2_id;
                // at other levels they come from the selected flags.
                if (level == 0) {
                    for (int i = 0; i < mTopProjectList.size (); i++) {
                        if (menu1_id.equals (String.valueOf (mTopProjectList.get (i).menu1_id))) {
                            mItemLeftindex = i;
                            mTwoProjectList = mTopProjectList.get (i).son;
                            break;
                        }
                    }
                    if (mTwoProjectList != null) {
                        for (int j = 0; j < mTwoProjectList.size (); j++) {
                            Menu1FilerModel model = mTwoProjectList.get (j);
                            if (model != null && menu2_id.equals (String.valueOf (model.menu2_id))) {
                                mItemRightindex = j;
                                mThreeProjectList = mTwoProjectList.get (j).son;
                                break;
                            }
                        }
                    }
                } else {
                    getTempMenuId ();
                }
            }

            if (mYuehuiFilterResult.getBrand () != null && mYuehuiFilterResult.getBrand ().size () > 0) {
                brandList.clear ();
                brandList.addAll (mYuehuiFilterResult.getBrand ());
            }
            if (mYuehuiFilterResult.getCoupon () != null && mYuehuiFilterResult.getCoupon ().size () > 0) {
                discountList.clear ();
                discountList.addAll (mYuehuiFilterResult.getCoupon ());
            }
            if (mYuehuiFilterResult.getService () != null && mYuehuiFilterResult.getService ().size () > 0) {
                serviceList.clear ();
                serviceList.addAll (mYuehuiFilterResult.getService ());
            }
            // The group list is replaced even when the response has no entries, while the other
            // lists keep their old values in that case.
            if (mYuehuiFilterResult.getGroup () != null) {
                groupList.clear ();
                groupList.addAll (mYuehuiFilterResult.getGroup ());
            }
            if (mYuehuiFilterResult.getProperty () != null && mYuehuiFilterResult.getProperty ().size () > 0) {
                mPropertyList.clear ();
                mPropertyList.addAll (mYuehuiFilterResult.getProperty ());
            }
            if (mYuehuiFilterResult.hospital_type != null && mYuehuiFilterResult.hospital_type.size () > 0) {
                hospital_type.clear ();
                hospital_type.addAll (mYuehuiFilterResult.hospital_type);
            }
            if (mYuehuiFilterResult.priceRange != null && mYuehuiFilterResult.priceRange.size () > 0) {
                priceRange.clear ();
                priceRange.addAll (mYuehuiFilterResult.priceRange);
            }
            // The area label takes the name of the entry whose id equals district_id.
            cityList.clear ();
            cityList.addAll (mYuehuiFilterResult.getCity ());
            for (int i = 0; i < cityList.size (); i++) {
                if (district_id.equals (String.valueOf (cityList.get (i).getId ()))) {
                    menuItemChange (cityList.get (i).getName (), mHeaderCityStv, mCityStv); //修改当前地址
                    break;
                }
            }
            // quick_screen_list is appended to, not cleared; this branch runs only while no filter
            // result was held before.
            if (mYuehuiFilterResult.getQuick_screen () != null && mYuehuiFilterResult.getQuick_screen ().size() >
                    0) {
                quick_screen_list.addAll (mYuehuiFilterResult.getQuick_screen ());

                setProductQuickScreenData ();
            }
            return;
        }
        // On later responses the circle popup and its view are dropped, so the next opening builds
        // them from the new list, and the circle label is reset.
        mYuehuiFilterResult = bean;
        mCircleList.clear ();
        if (mCirclePopView != null) {
            mCirclePopView = null;
        }
        if (mCirclePop != null) {
            if (mCirclePop.isShowing ()) {
                mCirclePop.dismiss ();
            }
            mCirclePop = null;
        }
        mHeaderCircleStv.setText (getResources ().getString (R.string.project_circle_txt));
        mCircleStv.setText (getResources ().getString (R.string.project_circle_txt));
        if (!TextUtils.isEmpty (mYuehuiFilterResult.getShowbuscircle ()) && "1".equals (mYuehuiFilterResult
                .getShowbuscircle ())) {
            mCirclePopRl.setVisibility (View.VISIBLE);
            mHeaderCirclePopRl.setVisibility (View.VISIBLE);
            mCircleList = mYuehuiFilterResult.getDistrict3buscircle ();
        } else {
            mCirclePopRl.setVisibility (View.GONE);
            mHeaderCirclePopRl.setVisibility (View.GONE);
        }
        getSyncData (menu1_id, menu2_id, item_id, effect_id);
        // Rebuilds the quick-screen rows from the existing quick_screen_list.
        setProductQuickScreenData ();
    }


    @Override
    public void notifyListView(ShopModel bean) {
        // Ends the refresh state and re-enables loading for the next page.
        mProjectView.onRefreshComplete ();
        mProjectView.canLoadMore (true);
        has_more_shangcheng = bean.getHas_more ();
        // 设置返回城市值
        if (!TextUtils.isEmpty (bean.getCur_district_id ())) {
            // The server's current area replaces the local one.
            district_id = bean.getCur_district_id ();
        }
        if (shopIndex == 0) {
            mProductShopList.clear ();
        }
        if (bean.getProduct_info() != null && bean.getProduct_info().size() > 0) {
            mProductShopList.addAll (bean.getProduct_info ());
        }
        // Push products follow a marker item that carries only the push flag and text, then the
        // push items themselves.
        if (!"0".equals (bean.getIs_push_product ()) && bean.getPush_product_info () != null && bean
                .getPush_product_info ().size () > 0) {
            ProductInfo productInfo = new ProductInfo ();
            productInfo.setIs_push_product (bean.getIs_push_product ());
            productInfo.setIs_push_text (bean.getIs_push_text ());
            mProductShopList.add (productInfo);
            mProductShopList.addAll (bean.getPush_product_info ());
        }
        // Brand options are refreshed from each product page that includes them.
        if (bean.getBrand () != null && bean.getBrand ().size () > 0) {
            brandList.clear ();
            brandList.addAll (bean.getBrand ());
        }
        if (mProductShopList == null || mProductShopList.size () == 0) {
            // With an empty list, the footer grows to an empty-state height computed from the
            // screen height.
            mFilterNoDataRl.getLayoutParams ().height = MedicalBeantyProjectLogicUtils.getProjctEmptyHeight(mContext, SystemUtils.getDisplayHeight(mContext),0);
            mProjectView.setFootHide (true);

            // 当前地区无数据时重置地区
            if (!district_id.equals ("0")) {
                // This runs only when the area is not already "0". It sets the area to "0", hides
                // the circle controls and requests page 0, so an empty result for "0" stops there.
                // It also clears the service, group and brand choices and drops the city popup so
                // it is rebuilt.
                mCirclePopRl.setVisibility (View.GONE);
                mHeaderCirclePopRl.setVisibility (View.GONE);
                district_id = "0";
                ToastUtils.showToast (getContext (), R.string.yuehui_city_none);
                getData (0);
                mCityStv.setText (R.string.yuehui_item3);
                mHeaderCityStv.setText (R.string.yuehui_item3);
                serviceNewList.clear ();
                groupNewList.clear ();
                brandNewList.clear ();
                for (int i = 0; i < cityList.size (); i++) {
                    cityList.get (i).setSelected ("0");
                }
                cityList.get (1).setSelected ("1");
                mCityPopView = null;
                cityPopup = null;
            }
        } else {
            mFilterNoDataRl.getLayoutParams ().height = 1;
            mProjectView.setFootHide (false);
        }
        // After the adapter refreshes, onEndComplete receives the has-more value to show the
        // list's end state.
        yuehuiShopAdapter.notifyDataSetChanged ();
        mProjectView.onEndComplete(has_more_shangcheng);
        // For non-member users, the host must be a BlackCardActivity so its buy-card text can be
        // set, and the vip flag is stored as false.
        if ("0".equals (bean.getIs_vip_user ())) {
            BuyCardButton buyCardButton = bean.getBuy_card_button ();
            if (buyCardButton != null) {
                ((BlackCardActivity) getActivity ()).setNotVipText (buyCardButton);
            }
            AppPreferencesHelper.put ("vip_sign", false);
        }

    }


}
