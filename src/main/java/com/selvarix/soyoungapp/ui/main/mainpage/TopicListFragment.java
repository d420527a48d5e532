/*
 * Shows the product list for one flash-sale topic, with a banner and countdown header, city, sort
 * and project filter menus, paged loading and a share action. The topic id, type, timing and the
 * product to bring forward all come from the fragment arguments. The first load requests the
 * filter options, and that response requests page 0 of the products. Product responses either
 * replace the shared list (page 0) or append to it, and the adapter shows that same list. Each
 * filter control exists twice, once in the list header and once in a pinned bar outside the list.
 * Menu choices come back through the IMedicalBeantyPopView callbacks and the `handler` field, and
 * each of them resets paging and reloads.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.MedicalBeantyProjectLogicUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.CityMode;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.MedicalBeautyLogicBean;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.PriceRangeItemModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.SortMode;
import com.fenberex.component_data.entity.TopicModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.listener.IMedicalBeantyMode;
import com.fenberex.component_data.listener.IMedicalBeantyPop;
import com.fenberex.component_data.listener.IMedicalBeantyPopView;
import com.fenberex.component_data.listener.MedicalBeantyPopImpl;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.CountDownTimer;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.model.main.GetTopicListModel;
import com.selvarix.soyoungapp.net.GetTopicListRequest;
import com.selvarix.soyoungapp.net.YueHuiFilterRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.TopicShopListViewAdapter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 秒杀列表
 */

public class TopicListFragment extends BaseFragment implements ResettableFragment,IMedicalBeantyPopView {
    /**
     * Kept from onCreateView so that initHeader can inflate the header rows, so initHeader only
     * works after onCreateView has run.
     */
    private LayoutInflater inflater;
    private static final String TAG = "TopicListFragment";
    private View mView;
    /**
     * These three argument values, with the topic id and type, are passed unchanged to the adapter
     * when it is built in initHeader.
     */
    private String mStartDate = "";
    private String mNoticeTime = "";
    private String mNotice = "";
    private static final int CITY_TYPE = 1;
    private static final int SORT_TYPE = 2;
    private static final int FILTER_TYPE = 3;
    private static final int PROJECT_TYPE = 4;
    private static final int EFFECT_PROJECT_TYPE = 5;
    /**
     * Set to the tapped menu's type on each click in getMenuClick. It is static, so all instances
     * of this fragment share one value.
     */
    private static int FLITER_TYPE = CITY_TYPE;

    private static final int EFFFECT_REQUEST_TYPE_MENU1 = 0;//一级菜单
    private static final int EFFFECT_REQUEST_TYPE_MENU2 = 1;//二级菜单
    private static final int EFFFECT_REQUEST_TYPE_ITEM = 2;//item菜单
    private static final int EFFFECT_REQUEST_TYPE_NOTHING = 4;//无动作
    /**
     * Starts at the "nothing" value and becomes the item value when the project handler receives a
     * level "3" selection.
     */
    private int mEffectRequestType = EFFFECT_REQUEST_TYPE_NOTHING;

    //project tab
    private static final int PROJECT_TAB = 1;
    //case tab
    private static final int CASE_TAB = 2;

    /**
     * showXiding uses this to choose between the cached header-tab height and a fresh measurement.
     */
    private int mTabType = PROJECT_TAB;
    //项目类型tab
    private SyTextView mMainProjectPopStv, mHeaderProjectPopStv;
    private PullToRefreshListView mProjectView;
    private LinearLayout mMainLlFilter, mHeaderLlFilter, mCommonFilterLl;
    private View mMainProjectPopView, mHeaderProjectPopView;
    private RelativeLayout mMainProjectPopRl, mHeaderProjectPopRl;

    private SyTextView mCityStv, mHeaderCityStv;
    private SyTextView mSortStv, mHeaderSortStv;
    private LinearLayout mPinView;
    /**
     * These lists are filled from the filter response and handed by reference to the popups.
     * item1List holds the sort options, and while it is empty getData loads filters again instead
     * of products.
     */
    final List<ProvinceListModel> cityList = new ArrayList<>();
    final List<ScreenModel> brandList = new ArrayList<>();
    final List<ScreenModel> groupList = new ArrayList<>();
    final List<ScreenModel> serviceList = new ArrayList<>();
    final List<ScreenModel> hospital_type = new ArrayList<>();
    final List<PriceRangeItemModel> priceRange = new ArrayList<>();
    final List<SortFilterModel> item1List = new ArrayList<>();
    /**
     * Current project menu ids, kept as strings. They start at "0" and are sent with both the
     * filter request and the full product request.
     */
    public String menu1_id = "0";
    public String menu2_id = "0";
    public String item_id = "0";
    public String effect_id = "0";

    /**
     * Set from LocationHelper in onCreate, replaced by cur_district_id from any product response
     * that has one, and replaced by the second part of a selected city id.
     */
    public String district_id = "";
    private String mTypecon, mTitle;

    /**
     * The popups are held here so that they can be reused; the city popup and its view are taken
     * back from the model in onCitySelect.
     */
    private SupportPopupWindow cityPopup = null;
    private SupportPopupWindow sortPop = null;
    private SupportPopupWindow mPopup = null;
    private CityPopView mCityPopView = null;
    private SyTextView mEmptyView = null;
    private SyTextView mCaseEmptyView = null;
    /**
     * Record the first visible row and its top offset each time scrolling stops.
     */
    private int mPosition;
    private int mPositionTop;
    private int mDefaultPosition;
    private int mDefaultPositionTop;
    /**
     * The adapter holds this exact list instance, so it must be changed in place (clear, addAll,
     * remove, add) and never reassigned, followed by notifyDataSetChanged.
     */
    private List<ProductInfo> mProductShopList = new ArrayList<>();
    private List<Menu1FilerModel> mTopProjectList = new ArrayList<>();//一级菜单列表
    private List<Menu1FilerModel> mTwoProjectList = new ArrayList<>();//二级菜单列表
    private List<Menu1FilerModel> mThreeProjectList = new ArrayList<>();//三级菜单列表
    private List<String> serviceNewList = new ArrayList<>();//服务
    private List<String> groupNewList = new ArrayList<>();//人群
    private List<String> brandNewList = new ArrayList<>();//品牌
    private boolean mScreenPopFlag = false;

    private YuehuiFilterModel mYuehuiFilterResult;
    private String mServiceString, mGroupString, mBrandString, mMinprice, mMaxprice, mIcon_id;
    /**
     * mItemLeftindex is the index of the chosen first-level entry in mTopProjectList, and
     * mItemRightindex is the index of the chosen second-level entry in mTwoProjectList.
     */
    private int mItemLeftindex = 0, mItemRightindex = 0;
    private String mIconType;
    private String mTopicId = "";
    private String mTopicType = "";

    /**
     * Assigned by a cast in onAttach, so attaching this fragment to any other activity type throws
     * ClassCastException.
     */
    private FlashSaleActivity mActivity;
    /**
     * Copied from each product response. Only the value 1 lets reaching the list bottom request
     * the next page.
     */
    private int has_more_shangcheng = 0;
    /**
     * Set just before a next-page request and cleared by any product response, so one idle scroll
     * at the bottom cannot start a second request for the same page.
     */
    private boolean isLoadingMore = false;

    private String cityName = "";
    private String mEffectProjectName = "全部项目";
    private String mEffectMenu1Id = "0";
    private String mEffectMenu2Id = "0";
    private String mEffectItemId = "0";

    private SyTextView head_title;
    private SyTextView head_rules;
    private CountDownTimer head_countdown;

    /**
     * Sort value sent with the full product request. It is replaced by the chosen option's sort
     * value, turned into a string.
     */
    private String sort = "0";
    private RelativeLayout count_rl;
    private ImageView top_img;

    /**
     * 0 makes the filter response find the menus by id, and any other value makes it find them
     * through the entries' selected flags in getTempMenuId.
     */
    private int level = 0;
    private boolean isFilterClick = false;
    private boolean locationGet = false;
    private boolean iconcity = false;
    private int range = 20;
    private int shopIndex = 0;
    private String mOrder = "";
    private int has_more = 1;
    private RelativeLayout mFilterNoDataRl;
    private View mFilterNoDataView;

    private View mHeadViewTab;
    private View mHeadViewPic;
    private TopicShopListViewAdapter yuehuiShopAdapter;

    private int mCaseindex = 0;
    private List<DiaryListModelNew> mCaseList = new ArrayList<>();
    private IMedicalBeantyPop mMedicalBeantyPop;
    /**
     * True while fewer than two list rows have scrolled off the top. It decides whether a menu tap
     * scrolls the list first and how long the popup waits.
     */
    private boolean isProjectCanXiding = true;
    private boolean isCaseCanXiding = true;

    /**
     * Popup delay in milliseconds: 200 when the list must first scroll the filter row to the top,
     * 0 when the pinned bar is already showing.
     */
    private int mXiDingTime = 200;

    /**
     * pid, flashsale_index and last_time come from the arguments; pid has no default and may be
     * null.
     */
    private String pid = "";
    private int flashsale_index = -1;
    private int last_time = 0;
    private Intent mIntent;

    /**
     * Id of the pull-to-refresh list, returned to BaseFragment.
     */
    @Override
    protected int getContentID() {
        return R.id.pulltorefsh_project;
    }

    /**
     * Runs before onCreate and onCreateView, so every argument value is already set when
     * initHeader and the adapter read them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (FlashSaleActivity) activity;
        if (getArguments() != null) {
            mTopicId = getArguments().getString("topic_id", "");
            mTopicType = getArguments().getString("topic_type", "");
            mStartDate = getArguments().getString("start_date", "");
            mNoticeTime = getArguments().getString("notice_time", "");
            mNotice = getArguments().getString("notice", "");
            flashsale_index = getArguments().getInt("flashsale_index", -1);
            pid = getArguments().getString("pid");
            last_time = getArguments().getInt("last_time", 0);
        }
    }

    /**
     * Uses the located district when there is one, otherwise the location helper's default
     * district.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabType = PROJECT_TAB;
        //获取定位城市
        cityName = LocationHelper.getInstance().city;
        district_id = !TextUtils.isEmpty(LocationHelper.getInstance().districtId) ? LocationHelper.getInstance().districtId : LocationHelper.getInstance().defaultDistrictId;
    }

    /**
     * The layout is inflated without a parent, and the returned root is kept for the findViewById
     * calls in initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        mView = inflater.inflate(R.layout.fragment_topic_list, null);
        return mView;
    }

    /**
     * The order matters. The popup helper needs this fragment as its callback, views must exist
     * before listeners are attached, and the first load goes through getFilterData, whose response
     * then requests the products.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMedicalBeantyPop = new MedicalBeantyPopImpl(context, this);
        // Read again from the arguments, because the first product response resets it to -1.
        flashsale_index = getArguments().getInt("flashsale_index", -1);
        initView();
        initLisener();
        onLoading(R.color.transparent);
        getFilterData(menu1_id, menu2_id, item_id, effect_id, mProjectView);
    }

    /**
     * Builds the footer views and looks up the pinned-bar views. It must run before initHeader,
     * which attaches the adapter and headers to mProjectView.
     */
    private void initView() {
        mEmptyView = new SyTextView(context);
        // A filler footer that starts at height 0; each product response resizes it for short
        // lists.
        mEmptyView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mCaseEmptyView = new SyTextView(context);

        mCaseEmptyView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                MedicalBeantyProjectLogicUtils.calculateCaseEmptyHeight(mActivity, SystemUtils.getScreenHeight(mActivity), 0)));

        // A "no product" footer kept 1 pixel high while products exist and enlarged when the list
        // is empty.
        mFilterNoDataView = LayoutInflater.from(context).inflate(R.layout.special_no_product_show,null);
        mFilterNoDataRl = (RelativeLayout) mFilterNoDataView.findViewById(R.id.rl_no_product);
        mFilterNoDataRl.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1));

        mMainProjectPopRl = (RelativeLayout) mView.findViewById(R.id.project_pop_rl);
        mMainProjectPopStv = (SyTextView) mView.findViewById(R.id.project_pop_tv);
        mMainProjectPopView = mView.findViewById(R.id.project_pop_view);
        mProjectView = (PullToRefreshListView) mView.findViewById(R.id.pulltorefsh_project);
        mPinView = (LinearLayout) mView.findViewById(R.id.pin_tab);
        mMainLlFilter = (LinearLayout) mView.findViewById(R.id.ll_filter);
        mCityStv = (SyTextView) mView.findViewById(R.id.filter_city);
        mSortStv = (SyTextView) mView.findViewById(R.id.filter_sort);
        initHeader();
    }

    /**
     * Inflates the two list header rows (banner/countdown, then filter tabs), sets up the
     * countdown for the topic state, and attaches the adapter, headers and footers to the list.
     */
    public void initHeader() {
        mHeadViewPic = inflater.inflate(R.layout.fragment_topic_list_header_pic, null);
        top_img = (ImageView) mHeadViewPic.findViewById(R.id.top_img);
        count_rl = (RelativeLayout) mHeadViewPic.findViewById(R.id.count_rl);
        head_title = (SyTextView) mHeadViewPic.findViewById(R.id.head_title);
        head_rules = (SyTextView) mHeadViewPic.findViewById(R.id.head_rules);
        head_countdown = (CountDownTimer) mHeadViewPic.findViewById(R.id.head_countdown);
        // Topic types "1" and "2" run the same countdown setup, which differs only in the title
        // text. Both start from last_time and, when time is up, call the host activity's getData
        // if the fragment is still attached.
        if ("1".equals(mTopicType)) {
            //活动进行中
            head_title.setText("距本场结束");
            head_countdown.setVisibility(View.VISIBLE);
            if (head_countdown != null) {
                head_countdown.reset();
            }
            head_countdown.applyDefaultStyle();
            head_countdown.setDotColor(R.color.yuehui_count_down);
            head_countdown.setBackground(R.drawable.corners_gradient_red_down_time);

            head_countdown.setTotalTime(last_time);
            head_countdown.startTimer();

            head_countdown.setTimeUpListener(new CountDownTimer.TimeUpListener() {
                @Override
                public void timeUp() {
                    FlashSaleActivity activity = (FlashSaleActivity) getActivity();
                    if (activity != null) {
                        activity.getData();
                    }
                }
            });
        }else if("2".equals(mTopicType)){
            //活动未开始
            head_title.setText("距本场开始");
            head_countdown.setVisibility(View.VISIBLE);
            if (head_countdown != null) {
                head_countdown.reset();
            }
            head_countdown.applyDefaultStyle();
            head_countdown.setDotColor(R.color.yuehui_count_down);
            head_countdown.setBackground(R.drawable.corners_gradient_red_down_time);

            head_countdown.setTotalTime(last_time);
            head_countdown.startTimer();

            head_countdown.setTimeUpListener(new CountDownTimer.TimeUpListener() {
                @Override
                public void timeUp() {
                    FlashSaleActivity activity = (FlashSaleActivity) getActivity();
                    if (activity != null) {
                        activity.getData();
                    }
                }
            });
        }else if("3".equals(mTopicType)){
            //活动结束
            head_title.setText("本场已结束");
            // Type "3" hides the countdown. Any other type leaves both the title and the countdown
            // as the layout defines them.
            head_countdown.setVisibility(View.GONE);
        }

        // A tap on the rules label sends two statistics events, then opens the common web page at
        // the configured web base URL followed by the seckill path.
        head_rules.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.trackEvent("activity.seckill.ruledescription");
                StatisticModel s = FenberexStatisticHelper.getInstance().setType("1")
                        .setPage("seckill_list:rule").setExt().build();
                FenberexStatistic.getInstance().track(s);
                new Router("/app/web_common")
                        .build().withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/yuehui/seckillurl")
                        .navigation(context);
            }
        });

        mHeadViewTab = inflater.inflate(R.layout.fragment_topic_list_header_tab, null);
        mHeaderProjectPopRl = (RelativeLayout) mHeadViewTab.findViewById(R.id.header_project_pop_rl);
        mHeaderProjectPopStv = (SyTextView) mHeadViewTab.findViewById(R.id.header_project_pop_tv);
        mHeaderProjectPopView = mHeadViewTab.findViewById(R.id.header_project_pop_view);
        mHeaderLlFilter = (LinearLayout) mHeadViewTab.findViewById(R.id.header_ll_filter);
        mHeaderCityStv = (SyTextView) mHeadViewTab.findViewById(R.id.header_filter_city);
        mHeaderSortStv = (SyTextView) mHeadViewTab.findViewById(R.id.header_filter_sort);


        // The adapter receives the topic arguments and the shared product list that mListener
        // fills.
        yuehuiShopAdapter = new TopicShopListViewAdapter(mStartDate, mNoticeTime, mNotice, mTopicId, mTopicType, context, mProductShopList);
        mProjectView.setAdapter(yuehuiShopAdapter);
        // Headers are added in this order: banner row, then filter-tab row. showXiding scrolls to
        // the first position after all header views, which is where the first product sits.
        mProjectView.getRefreshableView().addHeaderView(mHeadViewPic);
        mProjectView.getRefreshableView().addHeaderView(mHeadViewTab);
        // The no-data footer comes before the filler footer, so an empty list shows the message
        // directly under the headers.
        mProjectView.getRefreshableView().addFooterView(mFilterNoDataView);
        mProjectView.getRefreshableView().addFooterView(mEmptyView);
        // The popups anchor to mCommonFilterLl. It starts as the pinned bar and is switched by
        // showPinned and hidePinned.
        mCommonFilterLl = mPinView;

        // Measuring with unspecified sizes gives the tab row's natural height before layout. That
        // height is cached for showXiding.
        mHeadViewTab.measure(0, 0);
        mProjectHeadTabsHeight = mHeadViewTab.getMeasuredHeight();
    }

    private int mProjectHeadTabsHeight;

    /**
     * Every filter control is paired with its twin so that a tap on either highlights both. The
     * project pair passes the same view order from both taps.
     */
    public void initLisener() {
        // 城市切换
        mCityStv.setOnClickListener(getMenuClick(CITY_TYPE, mCityStv, mHeaderCityStv));
        mHeaderCityStv.setOnClickListener(getMenuClick(CITY_TYPE, mHeaderCityStv, mCityStv));

        mSortStv.setOnClickListener(getMenuClick(SORT_TYPE, mSortStv, mHeaderSortStv));
        mHeaderSortStv.setOnClickListener(getMenuClick(SORT_TYPE, mHeaderSortStv, mSortStv));

        mMainProjectPopStv.setOnClickListener(getMenuClick(EFFECT_PROJECT_TYPE, mMainProjectPopStv, mHeaderProjectPopStv));
        mHeaderProjectPopStv.setOnClickListener(getMenuClick(EFFECT_PROJECT_TYPE, mMainProjectPopStv, mHeaderProjectPopStv));

        // Pulling down restarts at page 0. getData may first reload the filters if no sort options
        // have arrived yet.
        mProjectView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                shopIndex = 0;
                getData(shopIndex);
            }
        });

        mProjectView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // When scrolling stops, the first visible position and its top offset are
                    // recorded.
                    case SCROLL_STATE_IDLE:
                        //滑动到底部加载下页内容
                        mPosition = mProjectView.getRefreshableView()
                                .getFirstVisiblePosition();
                        View v = mProjectView.getRefreshableView().getChildAt(0);
                        mPositionTop = (v == null) ? 0 : v.getTop();
                        try {
                            // getCount includes the header and footer rows, so this fires when the
                            // last footer is visible. The next page is shopIndex + 1, and
                            // shopIndex changes only when a response arrives: after page 0 it
                            // requests 1, and that response sets shopIndex to 1.
                            if (view.getLastVisiblePosition() == view
                                    .getCount() - 1 && has_more_shangcheng == 1 && !isLoadingMore) {
                                isLoadingMore = true;
                                int nextIndex = shopIndex + 1;
                                getData(nextIndex);
                            }
                        } catch (Exception e) {
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // From position 2 onward the pinned bar is shown and popups anchor to it. Above
                // that the header tab row is in view and serves as the anchor.
                if (firstVisibleItem >= 2) {
                    isProjectCanXiding = false;
                    showPinned();
                } else {
                    isProjectCanXiding = true;
                    hidePinned();
                }
            }
        });
    }

    /**
     * Created with the thread that builds the fragment and used only to delay opening a popup
     * after a menu tap.
     */
    private Handler xiDingHandler = new Handler();
    /**
     * Handles every product response, first page and later pages alike, and redraws the list.
     */
    private HttpResponse.Listener<GetTopicListModel> mListener = new HttpResponse.Listener<GetTopicListModel>() {
        @Override
        public void onResponse(HttpResponse<GetTopicListModel> response) {
            // Cleared on failure too, so a later idle scroll at the bottom can try the page again.
            isLoadingMore = false;
            onLoadingSucc(mProjectView);

            // On failure, the reload footer asks again for the current shopIndex.
            if (response == null || !response.isSuccess()) {
                onLoadFail(mProjectView, new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        getData(shopIndex);
                    }
                });
            } else {
                // Kept so that share() can use the latest share_info.
                result = response.data;

                has_more_shangcheng = result.getHas_more();
                // An empty district in the response leaves the current district unchanged.
                if (!TextUtils.isEmpty(result.getCur_district_id())) {
                    district_id = result.getCur_district_id();
                }

                // The page index is taken from the request that produced this response, so
                // shopIndex always follows pages that actually arrived.
                if (response.request instanceof GetTopicListRequest) {
                    shopIndex = ((GetTopicListRequest) response.request).index;
                }
                // Page 0 replaces the list; any other page is appended.
                if (shopIndex == 0) {
                    mProductShopList.clear();

                    if(result.getProduct_list() == null||result.getProduct_list().size()<1){
                        //获取不到商品列表，设置筛选的为已点过
                        isFilterClick = true;
                    }
                }
                if (result.getProduct_list() != null) {
                    mProductShopList.addAll(result.getProduct_list());
                }

                //获取页面顶部图片
                List<TopicModel> topic = result.getTopic_list();
                // Every checked topic with a banner URL resizes the image and loads
                // getBanner_web() into it, so when several qualify the last one is shown.
                if(topic!=null&&topic.size()>0){
                    for(int i=0;i<topic.size();i++){
                        if("1".equals(topic.get(i).getCheck_yn()) && topic.get(i).banner_web_new != null && !TextUtils.isEmpty(topic.get(i).banner_web_new.getUrl())){
                            top_img.setVisibility(View.VISIBLE);
                            int width = Tools.getScreenWidth((Activity)context);
                            // Keeps the banner's aspect ratio at full screen width, in integer
                            // arithmetic. Example: screen 1080 wide and banner 750x300 gives a
                            // height of 1080*300/750 = 432. A banner width of 0 leaves the
                            // height to wrap the image.
                            int bannerWidth = topic.get(i).banner_web_new.getWidth();
                            int height = bannerWidth > 0 ? width * topic.get(i).banner_web_new.getHeight()/bannerWidth : ViewGroup.LayoutParams.WRAP_CONTENT;

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
                            top_img.setLayoutParams(params);

                            Tools.displayImage(context,topic.get(i).getBanner_web(),top_img);
                        }
                    }
                }

                // A non-empty list collapses the no-data footer to 1 pixel and shows the loading
                // foot. An empty list enlarges that footer to a height computed from the screen
                // and hides the foot.
                if (mProductShopList != null && mProductShopList.size() != 0) {
                    mFilterNoDataRl.getLayoutParams().height = 1;
                    mProjectView.setFootHide(false);

                } else {
                    mFilterNoDataRl.getLayoutParams().height = MedicalBeantyProjectLogicUtils.calculateWidthForIndex(mActivity, SystemUtils.getScreenHeight(mActivity), 0);
                    mProjectView.setFootHide(true);
                }

                // Only lists of 1 to 3 products get a filler height from calculateOffsetInverted.
                // For example, 2 products get the computed offset, while 0 or 4 and more products
                // reset the filler to 0.
                int mOffsetProject = 0;
                if (mProductShopList.size() > 0 && mProductShopList.size() < 4) {
                    mOffsetProject = MedicalBeantyProjectLogicUtils.calculateOffsetInverted(mActivity, SystemUtils.getScreenHeight(mActivity), mProductShopList.size(), false);
                }
                mEmptyView.setHeight(mOffsetProject);
                // Applies only while flashsale_index is not -1, which means the first response
                // after the arguments were read. The pinned bar is shown and the product whose pid
                // matches, ignoring case, is moved to the front.
                if(flashsale_index != -1){
                    showPinned();
                    if(!TextUtils.isEmpty(pid)){
                        //把当前要显示的商品放到第一个
                        ProductInfo productInfo = null;
                        // flashsale_index is reused to hold the found position. For a match at
                        // index 5, the product is removed from 5 and inserted at 0, and entries 0
                        // to 4 shift down by one.
                        for (int i = 0; i < mProductShopList.size(); i++) {
                            if(pid.equalsIgnoreCase(mProductShopList.get(i).getPid())){
                                productInfo = mProductShopList.get(i);
                                flashsale_index = i;
                                break;
                            }
                        }
                        // If no product matches, the list order stays as received.
                        if(productInfo != null){
                            mProductShopList.remove(flashsale_index);//将要点的item移除
                            mProductShopList.add(0,productInfo);//将要点的item放到第一位
                        }
                    }
                    // Reset so that later pages and refreshes do not move products again.
                    flashsale_index = -1;
                }

                // Runs once, after every change to the list in this response.
                yuehuiShopAdapter.notifyDataSetChanged();

                mProjectView.setHasMore(has_more_shangcheng);
            }
        }
    };

    /**
     * Builds the tap handler for one menu. ort[0] and ort[1] are the twin views to highlight, so
     * every type except PROJECT_TYPE needs both. The dismiss callbacks later restore them to grey
     * with a down arrow.
     */
    private View.OnClickListener getMenuClick(final int type, final SyTextView... ort) {

        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                FLITER_TYPE = type;
                // The project type opens its popup at once and sets no anchor view, unlike the
                // delayed path below.
                if (type == PROJECT_TYPE) {
                    MedicalBeautyLogicBean medicalBean = new MedicalBeautyLogicBean();
                    medicalBean.handler = handler;
                    medicalBean.context = context;
                    medicalBean.menu1_id = menu1_id;
                    medicalBean.menu2_id = menu2_id;
                    medicalBean.item_id = item_id;
                    medicalBean.mItemLeftindex = mItemLeftindex;
                    medicalBean.mTempItemLeftindex = mItemLeftindex;
                    medicalBean.mTopProjectList = mTopProjectList;
                    mMedicalBeantyPop.showDefaultMode(medicalBean);
                } else {
                    // The filter menu gets the teal text and focus icon; city, sort and
                    // effect-project get the selected colour and an up arrow.
                    if (type == FILTER_TYPE) {
                        ort[0].setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                        ort[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
                        ort[1].setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                        ort[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
                    } else {
                        ort[0].setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                        ort[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                        ort[1].setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                        ort[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    }

                    if (isProjectCanXiding) {
                        mXiDingTime = 200;
                    } else {
                        mXiDingTime = 0;
                    }
                    // The popup opens after mXiDingTime and reads mCommonFilterLl at that moment,
                    // after the scroll, so it anchors to whichever filter row is current by then.
                    xiDingHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The city menu is passed to showSortMode and the sort menu to
                            // showCircleMode, each with the current popup so that it can be
                            // reused.
                            if (type == CITY_TYPE) {
                                CityMode cityMode = new CityMode();
                                cityMode.cityList = cityList;
                                cityMode.cityPopup = cityPopup;
                                cityMode.mCityPopView = mCityPopView;
                                cityMode.mCommonFilterLl = mCommonFilterLl;
                                mMedicalBeantyPop.showSortMode(cityMode);
                            } else if (type == SORT_TYPE) {
                                SortMode sortMode = new SortMode();
                                sortMode.item1List = item1List;
                                sortMode.sort = sort;
                                sortMode.sortPop = sortPop;
                                sortMode.mCommonFilterLl = mCommonFilterLl;
                                mMedicalBeantyPop.showCircleMode(sortMode);
                            } else if (type == FILTER_TYPE) {
                                // filterMode is one shared object, so the popup gets the previous
                                // selections back, including the last built filter strings.
                                filterMode.mPopup = mPopup;
                                filterMode.mCommonFilterLl = mCommonFilterLl;
                                filterMode.serviceNewList = serviceNewList;
                                filterMode.serviceList = serviceList;
                                filterMode.mServiceString = mServiceString;
                                filterMode.brandNewList = brandNewList;
                                filterMode.brandList = brandList;
                                filterMode.mBrandString = mBrandString;
                                filterMode.groupNewList = groupNewList;
                                filterMode.groupList = groupList;
                                filterMode.mGroupString = mGroupString;
                                filterMode.priceRange = priceRange;
                                filterMode.mMinprice = mMinprice;
                                filterMode.mMaxprice = mMaxprice;
                                mScreenPopFlag = filterMode.mScreenPopFlag;
                                mMedicalBeantyPop.showFilterMode(filterMode);
                            } else if (type == EFFECT_PROJECT_TYPE) {
                                // The project popup gets `handler`, so its selection comes back as
                                // a Message handled below, anchored to the current filter row.
                                MedicalBeautyLogicBean medicalBean = new MedicalBeautyLogicBean();
                                medicalBean.handler = handler;
                                medicalBean.context = context;
                                medicalBean.mPopShowView = mCommonFilterLl;
                                medicalBean.menu1_id = menu1_id;
                                medicalBean.menu2_id = menu2_id;
                                medicalBean.item_id = item_id;
                                medicalBean.mItemLeftindex = mItemLeftindex;
                                medicalBean.mTempItemLeftindex = mItemLeftindex;
                                medicalBean.mTopProjectList = mTopProjectList;
                                mMedicalBeantyPop.showDefaultMode(medicalBean);
                            }
                        }
                    }, mXiDingTime);
                    // When the pinned bar is already showing there is no scroll. Otherwise
                    // showXiding scrolls the tab row to the top during the 200 ms delay.
                    if (!isProjectCanXiding) {
                        return;
                    }
                    showXiding();
                }
            }

        };
    }

    /**
     * Replaced by the model returned in onFilterGet.
     */
    private FilterMode filterMode = new FilterMode();

    /**
     * The most recent successful product response; it stays null until one arrives.
     */
    private GetTopicListModel result = null;

    /**
     * Products are requested only after the sort options exist. Until then the filter data is
     * loaded first, and its response then requests the products.
     */
    private void getData(int index) {
        // item1List is final and never null, so only its size decides the path. On the filter path
        // the index argument is ignored, and the filter response requests page shopIndex.
        if (item1List == null || item1List.size() < 1) {
            //第一次进来加载折扣和筛选数据
            getFilterData(menu1_id, menu2_id, item_id, effect_id, mProjectView);
        } else {
            getProjectData(menu1_id, menu2_id, item_id, effect_id, index);
        }
    }

    /**
     * Only the first product request uses the short form with index, topic id and an empty string.
     * Every later request sends sort, menu ids, district, icon type and filter values.
     */
    private boolean isFirst = true;
    /**
     * 商品列表接口数据请求
     */
    private void getProjectData(String tempMenu1_id, String tempMenu2_id, String tempItem_id, final String tempEffect_id, int index) {
        GetTopicListRequest productRequest;
        if (isFirst==true) {
            isFirst = false;
            productRequest = new GetTopicListRequest(index, mTopicId,"", mListener);
        }else{
            productRequest = new GetTopicListRequest(mTopicId, "" + sort, "" + tempMenu1_id, "" + tempMenu2_id, "" + tempItem_id, "" + tempEffect_id, "" + district_id, index, mIconType, mServiceString, mMinprice, mMaxprice, mGroupString, mBrandString, mListener);
        }

        sendRequest(productRequest);
    }


    /**
     * 筛选列表接口数据请求
     */
    public void getFilterData(final String tempMenu1_id, final String tempMenu2_id, final String tempItem_id, final String tempEffect_id, final PullToRefreshListView mProjectView) {
        // The request is built from the fields menu1_id, menu2_id, item_id and effect_id, not from
        // the temp arguments. Those arguments only rebuild the retry on failure.
        YueHuiFilterRequest filterRequest = new YueHuiFilterRequest(district_id, menu1_id, menu2_id, item_id, effect_id, new HttpResponse.Listener<YuehuiFilterModel>() {
            @Override
            public void onResponse(HttpResponse<YuehuiFilterModel> response) {
                // A successful response with null data returns early: no product request is made
                // and no list changes.
                if (response != null && response.isSuccess()) {
                    mYuehuiFilterResult = response.data;
                    if (mYuehuiFilterResult == null) {
                        return;
                    }
                    // Sort options are replaced only by a non-empty list. If they stay empty,
                    // later getData calls keep going through this filter request.
                    if (mYuehuiFilterResult.getSort() != null && mYuehuiFilterResult.getSort().size() > 0) {
                        item1List.clear();
                        item1List.addAll(mYuehuiFilterResult.getSort());
                    }
                    //获取到筛选条件后才加载商品数据。
                    getProjectData(menu1_id, menu2_id, item_id, effect_id, shopIndex);

                    // The product request above has already been sent; the menu, brand, service,
                    // group, price and city lists below are filled in the same callback.
                    if (mYuehuiFilterResult.getMenu1_info() != null && mYuehuiFilterResult.getMenu1_info().size() > 0) {
                        mTopProjectList.clear();
                        mTopProjectList.addAll(mYuehuiFilterResult.getMenu1_info());
                        // With level 0 the menus are found by id. The first-level match gives the
                        // second-level list, and the second-level match gives the third. Without a
                        // match, the previous child list is kept.
                        if (level == 0) {
                            for (int i = 0; i < mTopProjectList.size(); i++) {
                                if (menu1_id.equals(String.valueOf(mTopProjectList.get(i).menu1_id))) {
                                    //一级分类列表类对应的索引
                                    mItemLeftindex = i;
                                    mTwoProjectList = mTopProjectList.get(i).son;
                                    break;
                                }
                            }
                            // Walks mTwoProjectList as set by the loop above, or the previous list
                            // if there was no match.
                            for (int i = 0; i < mTwoProjectList.size(); i++) {
                                if (menu2_id.equals(String.valueOf(mTwoProjectList.get(i).menu2_id))) {
                                    //二级分类列表类对应的索引
                                    mItemRightindex = i;
                                    mThreeProjectList = mTwoProjectList.get(i).son;
                                    break;
                                }
                            }
                        } else {
                            // With a non-zero level the ids are taken from the selected flags
                            // instead.
                            getTempMenuId();//每次对比都重新加载menuid
                        }
                    }

                    // Brand and service lists are replaced only by non-empty data. The group list
                    // is replaced whenever it is not null, even by an empty list.
                    if (mYuehuiFilterResult.getBrand() != null && mYuehuiFilterResult.getBrand().size() > 0) {
                        brandList.clear();
                        brandList.addAll(mYuehuiFilterResult.getBrand());
                    }
                    if (mYuehuiFilterResult.getService() != null && mYuehuiFilterResult.getService().size() > 0) {
                        serviceList.clear();
                        serviceList.addAll(mYuehuiFilterResult.getService());
                    }
                    if (mYuehuiFilterResult.getGroup() != null) {
                        groupList.clear();
                        groupList.addAll(mYuehuiFilterResult.getGroup());
                    }

                    if (mYuehuiFilterResult.hospital_type != null && mYuehuiFilterResult.hospital_type.size() > 0) {
                        hospital_type.clear();
                        hospital_type.addAll(mYuehuiFilterResult.hospital_type);
                    }

                    if (mYuehuiFilterResult.priceRange != null && mYuehuiFilterResult.priceRange.size() > 0) {
                        priceRange.clear();
                        priceRange.addAll(mYuehuiFilterResult.priceRange);
                    }

                    // The city list is always cleared. When the server sends no cities, it stays
                    // empty and the city labels keep their text.
                    cityList.clear();
                    if (mYuehuiFilterResult.getCity() != null) {
                        cityList.addAll(mYuehuiFilterResult.getCity());
                    }
                    // Shows the name of the city whose id equals the current district; with no
                    // match the labels are left as they are.
                    for (int i = 0; i < cityList.size(); i++) {
                        if (district_id.equals(String.valueOf(cityList.get(i).getId()))) {
                            menuItemChange(cityList.get(i).getName(), mHeaderCityStv, mCityStv);
                            break;
                        }
                    }
                } else {
                    // On failure the reload footer calls getFilterData again with the same temp
                    // ids and the list field.
                    onLoadFail(mProjectView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getFilterData(tempMenu1_id, tempMenu2_id, tempItem_id, tempEffect_id, TopicListFragment.this.mProjectView);
                        }
                    });
                    return;
                }
            }
        }, mTypecon);
        sendRequestOther(filterRequest);
    }


    /**
     * For level 1 and above, copies the id and name of the entry flagged "1" at each menu depth up
     * to level. Example: level 2 sets menu1_id, menu2_id and mTitle from the second level and
     * leaves item_id unchanged.
     */
    public void getTempMenuId() {
        if (level >= 1) {
            for (int i = 0; i < mTopProjectList.size(); i++) {
                if ("1".equals(mTopProjectList.get(i).selected)) {
                    mItemLeftindex = i;
                    menu1_id = mTopProjectList.get(i).menu1_id;
                    mTitle = mTopProjectList.get(i).getName();
                    //一级分类列表类对应的索引
                    mTwoProjectList = mTopProjectList.get(mItemLeftindex).son;
                    break;
                }
            }
            // This depth searches the second-level list chosen just above, or the earlier list if
            // no first-level entry was flagged.
            if (level >= 2) {
                for (int i = 0; i < mTwoProjectList.size(); i++) {
                    if ("1".equals(mTwoProjectList.get(i).selected)) {
                        mItemRightindex = i;
                        menu2_id = mTwoProjectList.get(i).menu2_id;
                        mTitle = mTwoProjectList.get(i).getName();
                        mThreeProjectList = mTwoProjectList.get(i).son;
                        break;
                    }
                }
                if (level >= 3) {
                    for (int i = 0; i < mThreeProjectList.size(); i++) {
                        if ("1".equals(mThreeProjectList.get(i).selected)) {
                            item_id = mThreeProjectList.get(i).item_id;
                            mTitle = mThreeProjectList.get(i).getName();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the views and listeners only if initView has never run, then reloads starting from
     * the filter data.
     */
    @Override
    public void setupAndReset() {
        if (mProjectView == null) {
            initView();
            initLisener();
        }
        onLoading(R.color.transparent);
        getFilterData(menu1_id, menu2_id, item_id, effect_id, mProjectView);
    }

    /**
     * Reacts only to ids that contain a comma; the part after the first comma becomes the
     * district. Example: "12,345" sets district_id to "345". Ids without a comma change nothing.
     */
    @Override
    public void onCitySelect(IMedicalBeantyMode model, String selectedCityId, String cityName) {
        if (selectedCityId.contains(",")) {
            CityMode cityMode = (CityMode) model;
            cityPopup = cityMode.cityPopup;
            mCityPopView = cityMode.mCityPopView;
            this.cityName = cityName;
            mCityStv.setText(this.cityName);
            mHeaderCityStv.setText(this.cityName);
            district_id = selectedCityId.split(",")[1];
            // Shows loading, clears the case list, scrolls the filter row to the top and reloads
            // page 0 for the new district.
            onLoading(R.color.transparent);

            //需要清空case列表
            mCaseList.clear();
            mCaseindex = 0;
            showXiding();
            getData(0);

        }
    }

    /**
     * Returns both city labels to grey with a down arrow when the popup closes.
     */
    @Override
    public void onCityPopDismiss() {
        mCityStv.setTextColor(Color.parseColor("#777777"));
        mCityStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
        mHeaderCityStv.setTextColor(Color.parseColor("#777777"));
        mHeaderCityStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    /**
     * Needs at least two views and sets the same text on the first two.
     */
    public void menuItemChange(String textName, SyTextView... syTextViews) {
        syTextViews[0].setText(textName);
        syTextViews[1].setText(textName);
    }

    /**
     * position indexes item1List. A bad position throws on the first line and the outer catch
     * leaves every field unchanged.
     */
    @Override
    public void onSortSelect(int position) {
        try {
            String sortName = item1List.get(position).getName();
            sort = item1List.get(position).getSort() + "";
            try {
                // An odd sort value shows the down arrow and an even one the up arrow: 3 gives
                // down, 4 gives up. A non-numeric value keeps the current arrows, and the reload
                // still happens.
                if (Integer.parseInt(sort) % 2 == 1) {
                    mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                    mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                } else {
                    mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mHeaderSortStv.setText(sortName);
            mSortStv.setText(sortName);

            //需要清空case列表
            mCaseList.clear();
            mCaseindex = 0;

            // The list scrolls the filter row to the top, then page 0 is reloaded with the new
            // sort.
            showXiding();

            isFilterClick = true;
            onLoading(R.color.transparent);
            getData(0);
        } catch (Exception e) {

        }
    }

    @Override
    public void onSortPopDismiss() {
        mSortStv.setTextColor(Color.parseColor("#777777"));
        mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
        mHeaderSortStv.setTextColor(Color.parseColor("#777777"));
        mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    /**
     * Shows the first sort option with a down arrow but does not reload. With no options loaded,
     * the exception is swallowed and nothing changes.
     */
    @Override
    public void onDefaultSelect() {
        try {
            String sortName = item1List.get(0).getName();
            sort = item1List.get(0).getSort() + "";
            mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            mHeaderSortStv.setText(sortName);
            mSortStv.setText(sortName);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCircleSelect(IMedicalBeantyMode model, String menu1_id, String menu2_id, String item_id, String level, String title) {

    }

    @Override
    public void onCircleDismiss() {

    }

    /**
     * Takes the popup's selections, turns each chosen list into a request parameter, then resets
     * paging and reloads page 0.
     */
    @Override
    public void onFilterGet(IMedicalBeantyMode model) {
        filterMode = (FilterMode) model;
        mPopup = filterMode.mPopup;
        serviceNewList = filterMode.serviceNewList;
        mServiceString = filterMode.mServiceString;
        brandNewList = filterMode.brandNewList;
        mBrandString = filterMode.mBrandString;
        groupNewList = filterMode.groupNewList;
        mGroupString = filterMode.mGroupString;
        mMinprice = filterMode.mMinprice;
        mMaxprice = filterMode.mMaxprice;
        mScreenPopFlag = filterMode.mScreenPopFlag;
        // The list's text form loses its brackets, each one-character item is quoted, and spaces
        // are removed. Example: ["1","2"] gives "1, 2", then "'1', '2'", then "'1','2'". Items of
        // several characters are not quoted, and an empty list gives null.
        if (serviceNewList.size() > 0) {
            mServiceString = Pattern.compile("\\b([\\w\\W])\\b").matcher(serviceNewList.toString().substring(1, serviceNewList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
        } else {
            mServiceString = null;
        }
        if (brandNewList.size() > 0) {
            mBrandString = Pattern.compile("\\b([\\w\\W])\\b").matcher(brandNewList.toString().substring(1, brandNewList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            // Brand values then have every quote removed again, so ["1","2"] ends as "1,2".
            mBrandString = mBrandString.replaceAll("'", "");
        } else {
            mBrandString = null;
        }
        if (groupNewList.size() > 0) {
            mGroupString = Pattern.compile("\\b([\\w\\W])\\b").matcher(groupNewList.toString().substring(1, groupNewList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
        } else {
            mGroupString = null;
        }
        mScreenPopFlag = true;

        //需要清空case列表
        mCaseList.clear();
        mCaseindex = 0;
        showXiding();

        onLoading(R.color.transparent);
        getData(0);
    }

    /**
     * Returns both project labels to grey with a down arrow when the project popup closes.
     */
    @Override
    public void onProjectDismiss() {
        mMainProjectPopStv.setTextColor(Color.parseColor("#777777"));
        mMainProjectPopStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
        mHeaderProjectPopStv.setTextColor(Color.parseColor("#777777"));
        mHeaderProjectPopStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    @Override
    public void onFilterDismiss() {

    }

    /**
     * Scrolls so that the first row after the headers sits one tab-row height below the top, just
     * under the pinned bar. Example: with two headers it scrolls to position 2 at an offset of
     * mProjectHeadTabsHeight.
     */
    public void showXiding() {
        int showIndex = mProjectView.getRefreshableView().getHeaderViewsCount();
        int mTabSnapHeight = 0;
        // The project tab uses the height cached at setup; any other tab reads the tab row's
        // current measured height.
        if (mTabType == PROJECT_TAB) {
            mTabSnapHeight = mProjectHeadTabsHeight;
        } else {
            mTabSnapHeight = mHeadViewTab.getMeasuredHeight();
        }
        mProjectView.getRefreshableView().smoothScrollToPositionFromTop(showIndex, mTabSnapHeight);
    }


    /**
     * Hides the pinned bar and makes the header tab row the popup anchor.
     */
    private void hidePinned() {
        if (mPinView != null) {
            mPinView.setVisibility(View.GONE);
            mCommonFilterLl = mHeaderLlFilter;
        }
    }

    /**
     * Shows the pinned bar and makes it the popup anchor.
     */
    private void showPinned() {
        if (mPinView != null) {
            mPinView.setVisibility(View.VISIBLE);
            mCommonFilterLl = mPinView;
        }
    }

    /**
     * Receives project menu selections from the popup as a MedicalBeautyLogicBean in msg.obj. It
     * copies the ids, top list and left index, then, for levels "1" to "3", updates the labels and
     * reloads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignores selections that arrive after the activity is gone or finishing.
            if(getActivity()==null || getActivity().isFinishing()){
                return;
            }
            //需要清空case列表
            mCaseList.clear();
            mCaseindex = 0;
            // Ids are copied before the level is checked, so an unknown level still changes them
            // but skips the label update and the reload.
            MedicalBeautyLogicBean model = (MedicalBeautyLogicBean) msg.obj;
            String title = model.name;
            int mItemLeftIndex = model.mItemLeftindex;
            mTopProjectList = model.mTopProjectList;
            menu1_id = model.menu1_id;
            menu2_id = model.menu2_id;
            item_id = model.item_id;
            mItemLeftindex = model.mItemLeftindex;
            // Only level "1" also scrolls the filter row to the top; levels "2" and "3" just
            // relabel and show loading.
            if ("1".equals(model.level)) {
                menuItemChange(title, mMainProjectPopStv, mHeaderProjectPopStv);
                showXiding();

                onLoading(R.color.transparent);
            } else if ("2".equals(model.level)) {
                menuItemChange(title, mMainProjectPopStv, mHeaderProjectPopStv);
                onLoading(R.color.transparent);
            } else if ("3".equals(model.level)) {
                mEffectRequestType = EFFFECT_REQUEST_TYPE_ITEM;
                menuItemChange(title, mMainProjectPopStv, mHeaderProjectPopStv);
                onLoading(R.color.transparent);
            } else {
                return;
            }
            // The reload starts again from page 0.
            getData(0);
        }
    };

    /**
     * Does nothing until a product response with share_info has arrived. It then sends two
     * statistics events and opens the share screen built from that info and the topic id.
     */
    public void share(){
        if(result != null && result.share_info != null){
            TongJiUtils.trackEvent("activity.seckill.share");
            StatisticModel s = FenberexStatisticHelper.getInstance().setType("0")
                    .setPage("seckill_list:share").setExt().build();
            FenberexStatistic.getInstance().track(s);

            ShareNewModel shareNewModel = new ShareNewModel();
            shareNewModel.content = result.share_info.share_content;
            shareNewModel.imgurl = result.share_info.share_img;
            // The share image also serves as the poster image.
            shareNewModel.post_imgUrl = result.share_info.share_img;
            shareNewModel.shareTitle = result.share_info.topic_title;
            shareNewModel.titleUrl = result.share_info.share_url;
            shareNewModel.wxStr = result.share_info.share_content;
            shareNewModel.post_id = mTopicId;
            shareNewModel.shareType = 9;
            shareNewModel.share_contenttype = "15";

            ShareInfoActivity.start(context, shareNewModel);
        }
    }
}
