/*
 * Shows a paged list of group-buy items under a banner carousel and a filter bar for city, sort,
 * filter options and project category, and reloads the list whenever a choice changes. onCreate
 * first asks the presenter for filter options. When that response (code 0) arrives, it fills the
 * option lists and asks for page 0 of the list. Each list response (code 1) replaces or appends
 * rows, rebuilds the banner and updates paging state. The filter bar exists twice, as a list
 * header and as a pinned copy shown once the headers scroll away, and every label change goes to
 * both copies. Popups are shown by the IMedicalBeantyPop helper, which reports choices back
 * through the IMedicalBeantyPopView callbacks, or through a Handler message for project
 * categories; each choice resets the page index and sends a new list request built from the shared
 * selection fields.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.MedicalBeantyProjectLogicUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.AutoScrollViewPager;
import com.fenberex.common.widget.AutoViewPagerAdapter;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.CityMode;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.MedicalBeautyLogicBean;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.PriceRangeItemModel;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.SortMode;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.listener.IMedicalBeantyMode;
import com.fenberex.component_data.listener.IMedicalBeantyPop;
import com.fenberex.component_data.listener.IMedicalBeantyPopView;
import com.fenberex.component_data.listener.MedicalBeantyPopImpl;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.library.viewpagerindictor.CirclePageIndicatorB;
import com.fenberex.statistic_library.FenberexStatistic;
import com.umeng.analytics.MobclickAgent;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.home.search.view.INetResponse;
import com.selvarix.soyoungapp.model.PinTuanListMode;
import com.selvarix.soyoungapp.model.TuanMode;
import com.selvarix.soyoungapp.model.banner.Child;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.TuanListViewAdapter;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under a router path so other screens can open it by that path. It is passed as both
 * constructor arguments to PintuanIndexDo, as the view and as the response receiver.
 */
@Route(path = "/app/pin_tuan_index")
public class PinTuanIndexActivity extends BaseActivity implements IMedicalBeantyPopView, INetResponse, IPinTuanView {
    /**
     * Menu type for the project category popup, kept distinct from the values 1 to 3 below so
     * getMenuClick can tell the four menus apart.
     */
    private static final int EFFECT_PROJECT_TYPE = 5;

    /**
     * Static and mutable, so it holds the last clicked menu type across every instance of this
     * screen; getMenuClick is its only writer here.
     */
    private static int FLITER_TYPE = 1;
    private static final int CITY_TYPE = 1;
    private static final int SORT_TYPE = 2;
    private static final int FILTER_TYPE = 3;
    private static final String TAG = "PinTuanIndexActivity";

    private TopBar mTopBar;
    private PullToRefreshListView mTuanListView;
    private TuanListViewAdapter mTuanListViewAdapter;
    private LinearLayout mPinView;
    private SyTextView mCityStv;
    private SyTextView mSortStv;
    private SyTextView mFilterStv;
    private View mHeadViewLayout;
    private AutoViewPagerAdapter mViewpagerAdapter;
    private AutoScrollViewPager mViewPager;
    private CirclePageIndicatorB mIndicator;

    private RelativeLayout mMainProjectPopRl;
    private SyTextView mMainProjectPopStv;
    private View mMainProjectPopView;

    private RelativeLayout mHeaderProjectPopRl;
    private SyTextView mHeaderProjectPopStv;
    private View mHeaderProjectPopView;
    private LinearLayout mCommonFilterLl; // 通用的Stv父布局
    private LinearLayout mHeaderPinTabLayout;
    private SyTextView mHeaderCityStv;
    private SyTextView mHeaderSortStv;
    private SyTextView mHeaderFilterStv;
    private View mHeadViewTab;
    /**
     * Option lists are filled from the filter index response and handed to the popups. They are
     * final, so the same list objects are cleared and refilled in place and stay shared with any
     * mode object that captured them.
     */
    final List<ProvinceListModel> cityList = new ArrayList<>();
    final List<ScreenModel> brandList = new ArrayList<>();
    final List<ScreenModel> discountList = new ArrayList<>();
    final List<ScreenModel> groupList = new ArrayList<>();
    final List<ScreenModel> serviceList = new ArrayList<>();
    private List<String> mHospitalNewList = new ArrayList<>();
    final List<ScreenModel> hospital_type = new ArrayList<>();
    final List<PriceRangeItemModel> priceRange = new ArrayList<>();
    final List<SortFilterModel> item1List = new ArrayList<>();
    /**
     * Start as null. cityPopup and mCityPopView are taken back in onCitySelect, and mPopup in
     * onFilterGet, so later opens pass those instances back to the helper.
     */
    private SupportPopupWindow cityPopup = null;
    private SupportPopupWindow sortPop = null;
    private SupportPopupWindow mPopup = null;
    private CityPopView mCityPopView = null;
    private SyTextView mEmptyView = null;

    private RelativeLayout mFilterNoDataRl;
    private View mFilterNoDataView;

    /**
     * Request parameters kept as strings; the selection callbacks overwrite some of them before
     * calling onProjectRequest.
     */
    private String mSort = "0";     // 排序值
    private String mMenu1Id = "0";  // 分类一
    private String mMenu2Id = "0";  // 分类二
    private String mItemId = "0";   // 项目
    private String mEffectId = "0"; // 功效id
    private String mDistrictId = "0";    // 商圈
    private String mTuanYn = "1"; // 默认是团购

    /**
     * Request strings built or copied in onFilterGet; null means nothing was chosen for that
     * filter.
     */
    private String mServiceString;
    private String mDiscountString;
    private String mGroupString;
    private String mBrandString;
    private String mMinprice;
    private String mMaxprice;
    private String mHospitalString;

    /**
     * Page index for the list request. Page 0 clears the rows when its response arrives, and each
     * response reporting has_more 1 adds one.
     */
    private int mIndex = 0;
    private String mIconType = "";
    private String mFromAction = "";

    /**
     * 1 when the last response said more pages exist. mLoadingMore blocks a second load-more until
     * the next list response resets it.
     */
    private int mHasMore = 0;   // 是否有更多內容
    private boolean mLoadingMore = false;
    private int mLevel = 0;
    private FilterMode filterMode = new FilterMode();
    private List<Menu1FilerModel> mTopProjectList = new ArrayList<>();
    private List<Menu1FilerModel> mTwoProjectList = new ArrayList<>();
    private List<Menu1FilerModel> mThreeProjectList = new ArrayList<>();

    private List<String> serviceNewList = new ArrayList<>();
    private List<String> discountNewList = new ArrayList<>();
    private List<String> groupNewList = new ArrayList<>();
    private List<String> brandNewList = new ArrayList<>();
    /**
     * Delay in ms before a menu popup opens: 200 while the header tab row is still on screen, and
     * 0 once the pinned bar is shown. isProjectCanXiding records which of the two cases the scroll
     * listener last saw.
     */
    private int mXiDingTime = 200;
    private boolean isProjectCanXiding = true; // 是否能显示滚动悬停
    /**
     * Index into mTopProjectList of the chosen top-level category, sent into the project popup and
     * read back from its result.
     */
    private int mItemLeftindex = 0;

    /**
     * Initial label of the project menu, written to both copies in initLisener.
     */
    private String mEffectProjectName = "全部项目";
    private String mCityName = "";
    /**
     * Banner page index, reduced modulo the number of banner views.
     */
    private int mViewPagerIndex = 0;
    /**
     * Last successful list response. The share button reads its share block, which is why it
     * starts as an empty TuanMode and not null.
     */
    private TuanMode mTuanMode = new TuanMode();
    /**
     * Backing list of the adapter; it is cleared and appended in place so the adapter keeps seeing
     * the same object.
     */
    private List<PinTuanListMode> mTuanModeList = new ArrayList<>();
    /**
     * Banner views and their image URLs, both rebuilt by genViewPagerImgs.
     */
    private List<View> mViews = new ArrayList<>();
    private ArrayList<String> viewPagerList = new ArrayList<>();

    private IPintuanIndexDo mIPintuanIndexDo;
    private YuehuiFilterModel mYuehuiFilterResult;
    private IMedicalBeantyPop mMedicalBeantyPop;

    /**
     * Hands BaseActivity the id of the pull-to-refresh list view.
     */
    @Override
    protected int getContentID() {
        return R.id.pulltorefsh_project;
    }

    public void getIntentData() {

    }

    /**
     * Registers with EventBus first, matched by the unregister in onDestroy. Views are built
     * before listeners because initLisener dereferences them. Only the filter index request starts
     * here; the first list request is sent from its response.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_tuan_index_layout);
        getIntentData();
        initView();
        initLisener();
        onLoading(R.color.transparent);
        mIPintuanIndexDo.onFilterIndexRequest(mDistrictId, mMenu1Id, mMenu2Id, mItemId, mEffectId, mTuanYn);
    }

    /**
     * Wires the top bar, the eight menu labels, scrolling, pull-to-refresh and load-more, then
     * sets the initial labels.
     */
    private void initLisener() {
        mTopBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen with index_page 0 and finishes every activity tracked by
                // AppManager, not just this one.
                new Router("/app/main").build().withInt("index_page", 0).navigation();
                AppManager.getInstance().finishAllActivities();
            }
        });

        mTopBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the share block of the last successful list response; without one
                // the click does nothing.
                if (mTuanMode != null) {
                    if (mTuanMode.share != null) {
                        ShareNewModel shareMode = new ShareNewModel();

                        shareMode.content = mTuanMode.share.share_content;
                        shareMode.imgurl = mTuanMode.share.share_img;
                        shareMode.shareTitle = mTuanMode.share.share_title;
                        shareMode.titleUrl = mTuanMode.share.share_url;
                        shareMode.wxStr = mTuanMode.share.share_content;
                        shareMode.post_id = "";
                        shareMode.post_imgUrl = mTuanMode.share.share_img;

                        shareMode.shareType = 5;

                        shareMode.share_contenttype = "10";

                        ShareInfoActivity.start(context, shareMode);
                    }
                }
            }
        });

        // Each menu has a header copy and a pinned copy. Each listener gets the clicked view first
        // and its twin second, so both are highlighted together.
        mCityStv.setOnClickListener(getMenuClick(CITY_TYPE, mCityStv, mHeaderCityStv));

        mHeaderCityStv.setOnClickListener(getMenuClick(CITY_TYPE, mHeaderCityStv, mCityStv));

        mSortStv.setOnClickListener(getMenuClick(SORT_TYPE, mSortStv, mHeaderSortStv));

        mHeaderSortStv.setOnClickListener(getMenuClick(SORT_TYPE, mHeaderSortStv, mSortStv));

        mFilterStv.setOnClickListener(getMenuClick(FILTER_TYPE, mFilterStv, mHeaderFilterStv));

        mHeaderFilterStv.setOnClickListener(getMenuClick(FILTER_TYPE, mHeaderFilterStv, mFilterStv));

        // The project menu opens the category popup, whose choice comes back through the Handler
        // below.
        mMainProjectPopStv.setOnClickListener(getMenuClick(EFFECT_PROJECT_TYPE, mMainProjectPopStv, mHeaderProjectPopStv));
        mHeaderProjectPopStv.setOnClickListener(getMenuClick(EFFECT_PROJECT_TYPE, mMainProjectPopStv, mHeaderProjectPopStv));

        mTuanListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Clears any focused view as soon as the user starts dragging the list.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    View currentFocusView = getCurrentFocus();
                    if (currentFocusView != null) {
                        currentFocusView.clearFocus();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The list has two headers added in initView: the banner and the tab row. Once the
                // first visible position reaches 2, both have scrolled away, so the pinned bar is
                // shown and becomes the popup anchor. Positions 0 and 1 keep it hidden.
                int headerViewCount = 2;
                if (firstVisibleItem >= headerViewCount) {
                    //滑动到顶部了
                    isProjectCanXiding = false;
                    showPinned();
                } else {
                    isProjectCanXiding = true;
                    hidePinned();
                }
            }
        });

        mTuanListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-to-refresh restarts at page 0, so the response replaces the rows instead
                // of appending to them.
                mIndex = 0;
                onProjectRequest();
            }
        });
        mTuanListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Loads more only when the last response reported has_more 1 and no load-more is
                // running. That response already advanced mIndex, so this fetches the next page.
                if (mHasMore != 1 || mLoadingMore) {
                    return;
                }
                mLoadingMore = true;
                onProjectRequest();
            }
        });

        // Puts the initial labels on both copies: the empty city name and the default project
        // name.
        menuItemChange(mCityName, mCityStv, mHeaderCityStv);
        menuItemChange(mEffectProjectName, mMainProjectPopStv, mHeaderProjectPopStv);
    }

    /**
     * 显示悬停，列表滚动的时候需要显示出来
     */
    private void showPinned(){
        // Besides showing the pinned bar, points mCommonFilterLl at it so popups open under the
        // bar the user can see.
        if (mPinView != null) {
            mPinView.setVisibility(View.VISIBLE);
            mCommonFilterLl = mPinView;
        }
    }

    /**
     * 隐藏悬停,列表停留在顶部的时候需要隐藏
     */
    private void hidePinned(){
        // Points the popup anchor back at the header tab row.
        if (mPinView != null) {
            mPinView.setVisibility(View.GONE);
            mCommonFilterLl = mHeaderPinTabLayout;
        }

    }

    /**
     * Builds the click listener for one menu. selTv must hold two views, the clicked one and its
     * twin, or the indexing below throws.
     */
    private View.OnClickListener getMenuClick(final int type, final SyTextView... selTv) {

        return new BaseOnClickListener() {

            @Override
            public void onViewClick(View view) {
                FLITER_TYPE = type;
                // The filter menu gets its own highlight colour and icon. The other menus show the
                // up arrow, which their dismiss callbacks turn back to the down arrow.
                if (type == FILTER_TYPE) {
                    selTv[0].setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                    selTv[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
                    selTv[1].setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                    selTv[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
                } else {
                    selTv[0].setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                    selTv[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    selTv[1].setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                    selTv[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                }

                // While the header tab is still visible the popup waits 200 ms; with the pinned
                // bar already shown it is posted with no delay.
                if (isProjectCanXiding) {
                    mXiDingTime = 200;
                } else {
                    mXiDingTime = 0;
                }
                // The popup opens from a posted Runnable, so it reads mCommonFilterLl and the
                // selection fields when it runs, not at click time. A scroll in between can change
                // the anchor.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type == CITY_TYPE) {//城市

                            CityMode cityMode = new CityMode();

                            // CityMode carries the stored popup and view so the helper can reuse
                            // them; mDistrictId marks the current choice.
                            cityMode.cityList = cityList;
                            cityMode.cityPopup = cityPopup;
                            cityMode.mCityPopView = mCityPopView;
                            cityMode.mCommonFilterLl = mCommonFilterLl;

                            mMedicalBeantyPop.showCityMode(cityMode, mDistrictId);

                        } else if (type == SORT_TYPE) {//排序

                            SortMode sortMode = new SortMode();

                            // Passes the sort options, the current sort value and a tag naming
                            // this screen to the helper.
                            sortMode.item1List = item1List;
                            sortMode.sort = mSort;
                            sortMode.sortPop = sortPop;
                            sortMode.mCommonFilterLl = mCommonFilterLl;
                            sortMode.tag = "PinTuanIndexActivity";

                            mMedicalBeantyPop.showCircleMode(sortMode);

                        } else if (type == FILTER_TYPE) {//筛选

                            // filterMode is one object reused across opens. It is refilled with
                            // the current lists and strings each time, and onFilterGet replaces it
                            // with the object the popup returns.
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
                            filterMode.priceRange = priceRange;
                            filterMode.mGroupString = mGroupString;

                            filterMode.mMinprice = mMinprice;
                            filterMode.mMaxprice = mMaxprice;


                            mMedicalBeantyPop.showFilterMode(filterMode);

                        } else if (type == EFFECT_PROJECT_TYPE) {
                            // The project popup receives the Handler below. Its choice comes back
                            // as a Message whose obj is a MedicalBeautyLogicBean, not through a
                            // view callback.
                            MedicalBeautyLogicBean bean = new MedicalBeautyLogicBean();
                            bean.handler = handler;
                            bean.context = context;
                            bean.mPopShowView = mCommonFilterLl;
                            bean.menu1_id = mMenu1Id;
                            bean.menu2_id = mMenu2Id;
                            bean.item_id = mItemId;
                            bean.mItemLeftindex = mItemLeftindex;
                            bean.mTempItemLeftindex = mItemLeftindex;
                            bean.mTopProjectList = mTopProjectList;

                            mMedicalBeantyPop.showDefaultMode(bean);

                        }
                    }
                }, mXiDingTime);

                // When the pinned bar is already showing, nothing more happens. Otherwise the
                // presenter is asked for its xiding step alongside the 200 ms delay.
                if (!isProjectCanXiding) {

                    return;
                }
                mIPintuanIndexDo.xidingDo();

            }
        };
    }

    /**
     * Created while the activity instance is built, so it handles messages on the looper of that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 回传项目分类返回

            MedicalBeautyLogicBean bean = (MedicalBeautyLogicBean) msg.obj;
            // msg.obj must be a MedicalBeautyLogicBean, or the cast above throws.
            String itemName = bean.name;
            // The list, ids and left index are copied before the level check, so they change even
            // when the level is unknown and no request follows.
            mTopProjectList = bean.mTopProjectList;

            mMenu1Id = bean.menu1_id;
            mMenu2Id = bean.menu2_id;
            mItemId = bean.item_id;
            mItemLeftindex = bean.mItemLeftindex;

            // A level-1 choice clears the second level and the item, level 2 clears only the item,
            // and level 3 keeps all three. For example, a level-1 pick with menu1_id 4 leaves the
            // ids as 4, 0, 0.
            if ("1".equals(bean.level)) {
                menuItemChange(itemName, mMainProjectPopStv, mHeaderProjectPopStv);
                mMenu2Id = "0";
                mItemId = "0";
            } else if ("2".equals(bean.level)) {
                menuItemChange(itemName, mMainProjectPopStv, mHeaderProjectPopStv);
                mItemId = "0";
            } else if ("3".equals(bean.level)) {
                menuItemChange(itemName, mMainProjectPopStv, mHeaderProjectPopStv);
            } else {
                return;
            }
            // Any valid level scrolls to the first row, restarts at page 0 and shows the loading
            // state before requesting.
            listscrollToTop();
            mIndex = 0;
            onLoading(R.color.transparent);
            onProjectRequest();
        }
    };


    /**
     * banner点击跳转
     */
    private void redirect(String url, String bannerType, String fromAction) {
        // Handles one banner click, opening its target and logging a BannerClick analytics event
        // that describes what was opened.
        try {
            HashMap<String, String> bannerHash = new HashMap<>();
            if ("1".equals(bannerType)) {
                // Appends from_action with the right separator. "x?a=1" becomes
                // "x?a=1&from_action=tuan.list.banner2", and "x" becomes
                // "x?from_action=tuan.list.banner2".
                String targetUrl = url.contains("?") ? url + "&from_action=" + fromAction : url + "?from_action=" + fromAction;
                Uri uri = Uri.parse(targetUrl);
                bannerHash.put("uri", uri.toString());
                // Links with the app.fenberex scheme open through an intent, and everything else
                // opens in the common web page. Type "2" treats url as a post id.
                if ("app.fenberex".equalsIgnoreCase(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    bannerHash.put("topicType", "web页");
                    new Router("/app/web_common").build().withString("url", targetUrl).navigation(context);
                }
                // These checks run after navigation and can replace the web page label set above
                // with a more specific page type.
                if (targetUrl.contains("app.fenberex://event?")) {
                    bannerHash.put("topicType", "活动页");
                } else if (targetUrl.contains("app.fenberex://person?")) {
                    bannerHash.put("topicType", "个人页");
                } else if (targetUrl.contains("app.fenberex://product?")) {
                    bannerHash.put("topicType", "产品页");
                } else if (targetUrl.contains("app.fenberex://group?")) {
                    bannerHash.put("topicType", "美丽记录");
                } else if (targetUrl.contains("app.fenberex://topic")) {
                    bannerHash.put("topicType", "特卖");
                }
            } else if ("2".equals(bannerType)) {
                // Type 2 opens the post page with url as the post id. Any other type opens
                // nothing, but the event is still sent with an empty map.
                bannerHash.put("bannerType", "帖子内容页");
                new Router("/app/beauty_content_new").build().withString("post_id", url).withString("from_action", fromAction).navigation(context);
            }
            // An exception anywhere above skips this event, and the catch reports nothing.
            MobclickAgent.onEvent(context, "BannerClick", bannerHash);

        } catch (Exception e) {

        }
    }

    /**
     * Appends one ImageView per banner entry to mViews and each URL to viewPagerList, and returns
     * the height of the last entry.
     */
    private int addImgView(final List<Child> imgs) {
        int bannerHeight = 0;
        for (int i = 0; i < imgs.size(); i++) {
            ImageView img = new ImageView(context);


            // Keeps each image's aspect ratio at full screen width. Width 1080 with h 300 and w
            // 750 gives 1080*300/750 = 432.
            bannerHeight = (int) ((float) (Tools
                    .getScreenWidth((Activity) context) * imgs.get(i).getH())
                    / imgs.get(i).getW());
            viewPagerList.add(imgs.get(i).getU());
            img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight));
            // The id is the index within imgs and restarts at 0 on every call, so the padded
            // copies from repeated calls still map back to a valid entry.
            img.setId(i);
            Tools.displayImageLong(context, imgs.get(i).getU(), img);
            img.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    TongJiUtils.onEvent("group.banner");
                    // Positions are reported from 1, so the first banner sends tuan.list.banner1.
                    int index = v.getId();
                    String bannerType = imgs.get(index).getType();
                    String url = imgs.get(index).getCon();
                    //跳转路由到相应页面
                    redirect(url, bannerType, "tuan.list.banner" + (index + 1));
                }
            });
            mViews.add(img);
        }
        return bannerHeight;
    }

    /**
     * 根据广告数据生成相应的页面对象集合
     *
     * @param imgs
     */
    private void genViewPagerImgs(final List<Child> imgs) {
        // Views and URLs are rebuilt from scratch on every call. With no banners the method
        // returns early and leaves the adapter from an earlier call in place.
        viewPagerList.clear();
        mViews.clear();
        if (imgs.size() == 0) {
            return;
        }
        int bannerHeight = addImgView(imgs);
        // One or two banners are padded to four views by appending copies: one image gives 1+3 = 4
        // views and two images give 2+2 = 4. Three or more are used as they are.
        if (mViews.size() == 1) {
            addImgView(imgs);
            addImgView(imgs);
            bannerHeight = addImgView(imgs);
        }
        if (mViews.size() == 2) {
            bannerHeight = addImgView(imgs);
        }

        mViewpagerAdapter = new AutoViewPagerAdapter(mViews);
        mViewPager.setAdapter(mViewpagerAdapter);
        mViewPager.setCurrentItem(0);
        if (mViews.size() != 0)
            mViewPagerIndex = 0 % (mViews.size());
        // The indicator gets the real banner count, not the padded view count, so it shows one dot
        // per distinct image.
        mIndicator.setViewPager(mViewPager, 0, imgs.size());
        mViewPager.setInterval(4000);

        // Scrolls automatically every 4 s, but only when there is more than one real banner.
        if (imgs.size() > 1) {
            mViewPager.startAutoScroll();
        } else {
            mViewPager.stopAutoScroll();
        }

        // Returning false leaves every touch to the pager's own handling.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int viewPagerIndex) {

                mViewPagerIndex = viewPagerIndex;
                // Maps the pager position onto the views; with four views, position 5 gives 1.
                mViewPagerIndex = mViewPagerIndex % (mViews.size());
                mIndicator.setSelectedPage(mViewPagerIndex, viewPagerIndex);


            }

            @Override
            public void onPageScrolled(int onPageScrolled, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int scrollState) {

            }
        });

        // Sizes the pager to the height returned for the last banner entry.
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight));

        mViewpagerAdapter.notifyDataSetChanged();

        mIndicator.notifyDataSetChanged();
        mIndicator.setCurrentItem(mViewPagerIndex);
    }

    /**
     * Creates the presenter and popup helper first, since onCreate and the listeners use both.
     * Then it wires the list with two headers (banner, tab row) and two footers (no-data
     * placeholder, spacer).
     */
    private void initView() {
        mIPintuanIndexDo = new PintuanIndexDo(this, this);
        mMedicalBeantyPop = new MedicalBeantyPopImpl(context, this);
        mTopBar = findViewById(R.id.top_bar);
        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        mTopBar.setRightImg(getResources().getDrawable(R.drawable.top_share_b));

        mTopBar.getCenterTitleView().setCompoundDrawablePadding(SystemUtils.dip2px(context, 5.0F));
        mTopBar.getCenterTitleView().setBackgroundResource(R.drawable.pin_tuan_icon);

        mEmptyView = new SyTextView(context);
        // The spacer footer starts at height 0; list responses give it a height when there are 1
        // to 3 rows.
        mEmptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        mFilterNoDataView = LayoutInflater.from(context).inflate(R.layout.special_no_product_show, null);

        //没有数据时的占位布局，默认高度为1像素
        mFilterNoDataRl = (RelativeLayout) mFilterNoDataView.findViewById(R.id.rl_no_product);
        mFilterNoDataRl
                .setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        mFilterNoDataRl.setBackgroundColor(getResources().getColor(R.color.transparent));

        mMainProjectPopRl = findViewById(R.id.project_pop_rl);
        mMainProjectPopStv = findViewById(R.id.project_pop_tv);
        mMainProjectPopView = findViewById(R.id.project_pop_view);

        mPinView = findViewById(R.id.pin_tab);
        mCityStv = findViewById(R.id.filter_city);
        mSortStv = findViewById(R.id.filter_sort);
        mFilterStv = findViewById(R.id.filter_tv);
        mHeadViewTab = LayoutInflater.from(context).inflate(R.layout.activity_tuan_index_header_tab, null);
        mHeadViewLayout = LayoutInflater.from(context).inflate(R.layout.auto_viewpager_layout, null);
        mViewPager = mHeadViewLayout.findViewById(R.id.viewpager);
        mIndicator = mHeadViewLayout.findViewById(R.id.indicator);

        mHeaderPinTabLayout = mHeadViewTab.findViewById(R.id.header_pin_tab_layout);
        mHeaderProjectPopRl = mHeadViewTab.findViewById(R.id.header_project_pop_rl);
        mHeaderProjectPopStv = mHeadViewTab.findViewById(R.id.header_project_pop_tv);
        mHeaderProjectPopView = mHeadViewTab.findViewById(R.id.header_project_pop_view);

        // Shows the project menu on both copies of the filter bar.
        mMainProjectPopRl.setVisibility(View.VISIBLE);
        mMainProjectPopStv.setVisibility(View.VISIBLE);
        mMainProjectPopView.setVisibility(View.VISIBLE);
        mHeaderProjectPopRl.setVisibility(View.VISIBLE);
        mHeaderProjectPopStv.setVisibility(View.VISIBLE);
        mHeaderProjectPopView.setVisibility(View.VISIBLE);

        mHeaderCityStv = mHeadViewTab.findViewById(R.id.header_filter_city);
        mHeaderSortStv = mHeadViewTab.findViewById(R.id.header_filter_sort);
        mHeaderFilterStv = mHeadViewTab.findViewById(R.id.header_filter_tv);
        mTuanListView = findViewById(R.id.pulltorefsh_project);

        mTuanListViewAdapter = new TuanListViewAdapter(context, mTuanModeList);
        mTuanListView.setAdapter(mTuanListViewAdapter);
        // Header order matters: the banner comes first and the tab row second, which the scroll
        // threshold of 2 depends on.
        mTuanListView.getRefreshableView().addHeaderView(mHeadViewLayout);
        mTuanListView.getRefreshableView().addHeaderView(mHeadViewTab);
        mTuanListView.getRefreshableView().addFooterView(mFilterNoDataView);
        mTuanListView.getRefreshableView().addFooterView(mEmptyView);

        // Until the list scrolls, popups anchor to the header tab row.
        mCommonFilterLl = mHeaderPinTabLayout;
    }

    /**
     * Jumps to the first position after all headers, offset down by the tab row's measured height.
     * That height is 0 if the tab row has not been laid out yet.
     */
    private void listscrollToTop() {
        //有头部布局时，setSelection 的位置加上头部布局的数量即可
        int headerViewsCount = mTuanListView.getRefreshableView().getHeaderViewsCount();
        int initialPosition = mHeadViewTab.getMeasuredHeight() + 0;
        mTuanListView.getRefreshableView().setSelectionFromTop(headerViewsCount, initialPosition);
    }

    /**
     * Sends every current selection plus mIndex. The empty-string prefix turns a null id into the
     * text "null", while the filter strings are passed as they are and may be null.
     */
    private void onProjectRequest() {
        mIPintuanIndexDo.onPinTuanIndexRequest("" + mSort, "" + mMenu1Id, "" + mMenu2Id, "" + mItemId, "" + mEffectId, "" + mDistrictId, mIndex, mIconType, mServiceString, mDiscountString, mMinprice, mMaxprice, mGroupString, mBrandString, mFromAction, mHospitalString);
    }

    /**
     * Handles two request codes: 0 for the filter index and 1 for a list page. The first switch
     * acts only on 0 and the second only on 1, so each response goes through one branch.
     */
    @Override
    public <T> void getResponse(int what, HttpResponse<T> response) {
        switch (what) {
            case 0:
                if (response == null || !response.isSuccess()) {
                    // A failed filter index load offers a reload that repeats the same request
                    // with the current ids.
                    onLoadFail(mTuanListView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            mIPintuanIndexDo.onFilterIndexRequest(mDistrictId, mMenu1Id, mMenu2Id, mItemId, mEffectId, mTuanYn);
                        }
                    });
                    return;
                }
                mYuehuiFilterResult = (YuehuiFilterModel) response.result;
                if (mYuehuiFilterResult == null) {
                    return;
                }
                // The first list page is requested before the option lists are copied, so the list
                // request does not wait for the work below.
                onProjectRequest();

                // Each option list is replaced only when the response has a non-empty one, so the
                // previous contents otherwise stay. The group list is replaced whenever it is
                // non-null, even when empty.
                if (mYuehuiFilterResult.getSort() != null && mYuehuiFilterResult.getSort().size() > 0) {
                    item1List.clear();
                    item1List.addAll(mYuehuiFilterResult.getSort());
                }

                if (mYuehuiFilterResult.getMenu1_info() != null && mYuehuiFilterResult.getMenu1_info().size() > 0) {
                    mTopProjectList.clear();
                    mTopProjectList.addAll(mYuehuiFilterResult.getMenu1_info());
                    // Starts at the first top-level category and takes its children; the third
                    // level comes from the child at that same index 0.
                    mItemLeftindex = 0;
                    mTwoProjectList = mTopProjectList.get(mItemLeftindex).son;
                    if (mTwoProjectList != null && mTwoProjectList.size() > 0) {
                        mThreeProjectList = mTwoProjectList.get(mItemLeftindex).son;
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
                // The city list is always replaced. The entry whose id equals mDistrictId gives
                // both city labels its name; with no match the labels keep their text.
                cityList.clear();
                cityList.addAll(mYuehuiFilterResult.getCity());
                for (int i = 0; i < cityList.size(); i++) {
                    if (mDistrictId.equals(String.valueOf(cityList.get(i).getId()))) {
                        menuItemChange(cityList.get(i).getName(), mHeaderCityStv, mCityStv);
                        break;
                    }
                }
                break;
            default:
                break;
        }

        switch (what) {
            case 1:
                // These steps run on success and failure alike, so a failed load-more can be
                // retried by reaching the end of the list again.
                mLoadingMore = false;
                mTuanListView.onRefreshComplete();

                onLoadingSucc(mTuanListView);
                if (response != null && response.isSuccess()) {
                    mTuanMode = (TuanMode) response.result;
                    //设置banner信息
                    if (mTuanMode.banner != null) {
                        // The banner is rebuilt from every successful page, load-more pages
                        // included.
                        genViewPagerImgs(mTuanMode.banner);
                    }
                    // Page 0 replaces the rows and later pages append. A first response with
                    // has_more 1 moves mIndex from 0 to 1, and the next load-more asks for page 1.
                    if (mIndex == 0) {
                        mTuanModeList.clear();
                    }
                    mHasMore = mTuanMode.has_more;
                    if (mHasMore == 1) {
                        mIndex++;
                    }

                    mTuanModeList.addAll(mTuanMode.list);
                    mTuanListViewAdapter.setTopicId(mTuanMode.topic_id);

                    // An empty result enlarges the no-data footer and hides the list footer;
                    // otherwise the placeholder goes back to 1 px.
                    if (mTuanModeList == null || mTuanModeList.size() == 0) {
                        mFilterNoDataRl
                                .getLayoutParams().height = MedicalBeantyProjectLogicUtils.calculateQuarterOffset(context, SystemUtils.getScreenHeight(context), 0);
                        this.mTuanListView.setFootHide(true);
                    } else {
                        mFilterNoDataRl.getLayoutParams().height = 1;
                        this.mTuanListView.setFootHide(false);
                    }
                    int height = 0;
                    // With 1 to 3 rows the spacer footer gets a height from calculateQuarterOffset
                    // using the row count; otherwise it is 0.
                    if (mTuanModeList.size() > 0 && mTuanModeList.size() < 4) {
                        height = MedicalBeantyProjectLogicUtils.calculateQuarterOffset(context, SystemUtils.getScreenHeight(context), mTuanModeList.size());
                    }
                    mEmptyView.setHeight(height);
                    mTuanListViewAdapter.notifyDataSetChanged();
                    this.mTuanListView.setHasMore(mHasMore);

                } else {
                    onLoadFail(mTuanListView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            onProjectRequest();
                        }
                    });
                }

                break;
        }
    }

    @Override
    public void showXiding() {
        // Scrolls smoothly so the first row after the headers sits the tab row's height below the
        // top; it is the animated form of listscrollToTop.
        int headerViewsCount = mTuanListView.getRefreshableView().getHeaderViewsCount();
        int initialPosition = mHeadViewTab.getMeasuredHeight() + 0;
        mTuanListView.getRefreshableView().smoothScrollToPositionFromTop(headerViewsCount, initialPosition);
    }

    /**
     * Acts only on events whose tag matches this screen. A failure hides the loading state and
     * shows a one-button dialog, and a success requests the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {

        if (TAG.equals(event.tag)) { //判断是不是原来的位置过来的。
            if (!event.success) {//没有定位权限
                onLoadingSucc(mTuanListView);
                AlertDialogCommonUtil.showOneButtonDialogMessage(PinTuanIndexActivity.this,
                        "定位未开启，请打开GPS定位",
                        "知道了",
                        null, false);
            } else { //定位成功
                onProjectRequest();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * Accepts only ids containing a comma and uses the part after the first comma as the district,
     * so "12,305" sets mDistrictId to "305". Without a comma nothing changes, not even the stored
     * popup.
     */
    @Override
    public void onCitySelect(IMedicalBeantyMode mode, String cityId, String cityShowName) {
        if (cityId.contains(",")) {
            CityMode cityMode = (CityMode) mode;
            //获取数据后，刷一下界面。
            cityPopup = cityMode.cityPopup;
            mCityPopView = cityMode.mCityPopView;
            mCityName = cityShowName;
            mCityStv.setText(mCityName);
            mHeaderCityStv.setText(mCityName);
            mDistrictId = cityId.split(",")[1];

            listscrollToTop();
            mIndex = 0;
            onLoading(R.color.transparent);
            onProjectRequest();
        }
    }

    @Override
    public void onCircleDismiss() {
    }

    @Override
    public void onCircleSelect(IMedicalBeantyMode mode, String itemName, String id1, String id2,
                               String id3, String leftIndex) {
    }

    /**
     * Restores the first sort entry as the label and sort value without sending a request. With an
     * empty list the exception is swallowed and nothing changes.
     */
    @Override
    public void onDefaultSelect() {
        try {
            String name1 = item1List.get(0).getName();
            mSort = item1List.get(0).getSort() + "";
            mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);

            mHeaderSortStv.setText(name1);
            mSortStv.setText(name1);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Odd sort values show the down arrow and even values the up arrow, so 3 shows down and 4
     * shows up. A non-numeric value keeps the previous arrow.
     */
    @Override
    public void onSortSelect(int currentSelect) {
        try {
            String name1 = item1List.get(currentSelect).getName();
            mSort = item1List.get(currentSelect).getSort() + "";
            int sort = 0;
            try {
                sort = Integer.parseInt(mSort);
                if (sort % 2 == 1) {
                    mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                    mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                } else {
                    mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mHeaderSortStv.setText(name1);
            mSortStv.setText(name1);

            // Paging, the loading state and the scroll are reset for every choice, but a choice
            // whose sort value is 15 sends no request.
            mIndex = 0;
            onLoading(R.color.transparent);
            listscrollToTop();
            if (15 != item1List.get(currentSelect).getSort()) {
                onProjectRequest();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns the city label on both copies to the idle colour and down arrow that getMenuClick
     * replaced.
     */
    @Override
    public void onCityPopDismiss() {
        mCityStv.setTextColor(Color.parseColor("#777777"));
        mCityStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);

        mHeaderCityStv.setTextColor(Color.parseColor("#777777"));
        mHeaderCityStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    @Override
    public void onSortPopDismiss() {
        mSortStv.setTextColor(Color.parseColor("#777777"));
        mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);

        mHeaderSortStv.setTextColor(Color.parseColor("#777777"));
        mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    /**
     * Keeps the focused look while any filter list has entries or either price bound is set; only
     * when all are empty does it return to the normal look.
     */
    @Override
    public void onFilterDismiss() {

        if (brandNewList.size() == 0
                && discountNewList.size() == 0
                && groupNewList.size() == 0
                && mHospitalNewList.size() == 0
                && serviceNewList.size() == 0
                && TextUtils.isEmpty(mMaxprice)
                && TextUtils.isEmpty(mMinprice)) {
            mFilterStv.setTextColor(Color.parseColor("#777777"));
            mFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
            mHeaderFilterStv.setTextColor(Color.parseColor("#777777"));
            mHeaderFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
        } else {
            mFilterStv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            mFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
            mHeaderFilterStv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            mHeaderFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
        }


    }

    /**
     * Takes the lists, strings and popup back from the returned mode, turns three of the lists
     * into request strings, and then reloads from page 0.
     */
    @Override
    public void onFilterGet(IMedicalBeantyMode mode) {
        filterMode = (FilterMode) mode;
        mHospitalString = filterMode.mHospitalString;               // 医院
        mHospitalNewList = filterMode.hospital_type_new;
        mPopup = filterMode.mPopup;
        serviceNewList = filterMode.serviceNewList;
        mServiceString = filterMode.mServiceString;                 // 服务
        discountNewList = filterMode.discountNewList;               // 优惠
        mDiscountString = filterMode.mDiscountString;
        brandNewList = filterMode.brandNewList;                     // 品牌
        mBrandString = filterMode.mBrandString;
        groupNewList = filterMode.groupNewList;                     // 团购
        mGroupString = filterMode.mGroupString;
        mMinprice = filterMode.mMinprice;
        mMaxprice = filterMode.mMaxprice;
        // Strips the brackets from the list's text form, quotes each single-character token that
        // stands between word boundaries, then removes spaces. [1, 2] gives "1, 2", then "'1',
        // '2'", then "'1','2'". An empty list gives null.
        if (serviceNewList.size() > 0) {
            List<String> list = serviceNewList;
            String result = list.toString().substring(1, list.toString().length() - 1);
            Pattern p = Pattern.compile("\\b([\\w\\W])\\b");
            Matcher m = p.matcher(result);
            mServiceString = m.replaceAll("\'" + "$1" + "\'");
            mServiceString = mServiceString.replace(" ", "");
        } else {
            mServiceString = null;
        }
        if (brandNewList.size() > 0) {
            List<String> list = brandNewList;
            String result = list.toString().substring(1, list.toString().length() - 1);
            Pattern p = Pattern.compile("\\b([\\w\\W])\\b");
            Matcher m = p.matcher(result);
            mBrandString = m.replaceAll("\'" + "$1" + "\'");
            mBrandString = mBrandString.replace(" ", "");
            // The brand string then drops the quotes again, so [3, 7] ends as "3,7".
            mBrandString = mBrandString.replaceAll("'", "");
        } else {
            mBrandString = null;
        }
        // The group string is built the same way as the service string, keeping its quotes.
        if (groupNewList.size() > 0) {
            List<String> list = groupNewList;
            String result = list.toString().substring(1, list.toString().length() - 1);
            Pattern p = Pattern.compile("\\b([\\w\\W])\\b");
            Matcher m = p.matcher(result);
            mGroupString = m.replaceAll("\'" + "$1" + "\'");
            mGroupString = mGroupString.replace(" ", "");
        } else {
            mGroupString = null;
        }
        listscrollToTop();
        mIndex = 0;
        onLoading(R.color.transparent);
        onProjectRequest();
    }

    @Override
    public void onProjectDismiss() {
        mMainProjectPopStv.setTextColor(Color.parseColor("#777777"));
        mMainProjectPopStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);

        mHeaderProjectPopStv.setTextColor(Color.parseColor("#777777"));
        mHeaderProjectPopStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    /**
     * Writes the same text to both copies of a menu label, so at least two views must be passed.
     */
    public void menuItemChange(String name, SyTextView... menuStv) {
        menuStv[0].setText(name);
        menuStv[1].setText(name);
    }

    /**
     * Records a page view under the simple class name of context and the current user key each
     * time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());

    }
}
