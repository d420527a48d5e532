/*
 * Base fragment for a filtered list screen: a banner pager header, a filter bar, and one list
 * adapter picked by the fragment tag ("product", "docotor", "hospital", "group" or "post").
 * Subclasses do the loading through onLoad, onListRefresh and onLoadDataComplete. The expected
 * order is onAttach and onCreate (context, popup helper, district), then initView, which needs
 * mView already set by a subclass, then initLisener; getFilterData or initDiaryFilter then fill
 * the filter option lists from the network. Taps on the filter bar open popups through
 * mMedicalBeantyPop. Its callbacks write the chosen values into fields such as district_id, sort,
 * the menu ids and the filter strings, scroll the list back to its first data row and call
 * onRefreshData. Each filter tab exists twice, once inside the list header and once pinned over
 * the list, and every handler updates both copies so they always show the same state.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.MedicalBeantyProjectLogicUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.AutoScrollViewPager;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.adapter.ShopListViewAdapter;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.CityMode;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.HanguoModel;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.MedicalBeautyLogicBean;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.PriceRangeItemModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.PropertyMode;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.ShopCircleMode;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.SortMode;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.listener.IMedicalBeantyMode;
import com.fenberex.component_data.listener.IMedicalBeantyPop;
import com.fenberex.component_data.listener.IMedicalBeantyPopView;
import com.fenberex.component_data.listener.MedicalBeantyPopImpl;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.widget.CirclePopView;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.ExpandTabView;
import com.fenberex.component_data.widget.ViewLeft;
import com.fenberex.component_data.widget.ViewMiddle;
import com.fenberex.library.viewpagerindictor.CirclePageIndicator;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.main.adapter.ZoneGridViewPagerAdapter;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.model.zone.BaseZoneData;
import com.selvarix.soyoungapp.net.ItemCityRequest;
import com.selvarix.soyoungapp.net.YueHuiFilterRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.adapter.RemarkDocAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.RemarkHosAdapter;
import com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.lisener.IPublicDoctorActivityForFragment;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.ui.main.zone.adapter.ZoneAdapter;
import com.selvarix.soyoungapp.userinfo.NewMyDiaryAdapter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subclasses must assign mView before initView runs and implement the three abstract list methods.
 * onAttach casts the host activity to MainActivity, so attaching to any other activity type throws
 * a ClassCastException.
 */
public abstract class AppMainUIPublicDoctorsFragment extends BaseFragment implements IMedicalBeantyPopView, IPublicDoctorActivityForFragment, NewMyDiaryAdapter.AllFocusOnListener {

    /**
     * Wraps the list for pull-to-refresh and load-more. addFooterView ends both kinds of loading
     * and sets the no-more-data state from has_more.
     */
    protected SmartRefreshLayout mRefreshLayout;
    protected CirclePageIndicator indicator;
    /**
     * Banner pager that sits inside mHeaderView. genViewPagerImgs refills it and resizes it to the
     * banner height.
     */
    protected AutoScrollViewPager mViewPager;
    protected ZoneGridViewPagerAdapter viewpagerAdapter;
    /**
     * mMainLlFilter is the pinned copy of the product filter bar in mView, and mHeaderLlFilter is
     * the copy scrolled inside the list header. The scroll listener toggles the pinned copy's
     * visibility.
     */
    protected LinearLayout mMainLlFilter;
    protected LinearLayout mHeaderLlFilter;
    /**
     * The same pinned and header pair, used for the diary ("group") filter bar.
     */
    protected LinearLayout mMainLlFilterDairy;
    protected LinearLayout mHeaderLlFilterDiary;
    /**
     * Each main label has a header twin (mCityStv with mHeaderCityStv, and so on). getMenuClick
     * and the popup callbacks always style and text both together.
     */
    protected SyTextView mCityStv;
    protected SyTextView mProjectStv;
    protected SyTextView mSortStv;
    protected SyTextView mFilterStv;
    protected SyTextView mHeaderCityStv;
    protected SyTextView mHeaderProjectStv;
    protected SyTextView mHeaderSortStv;
    protected SyTextView mHeaderFilterStv;
    protected RelativeLayout mMainFilterCityRl;
    protected RelativeLayout mHeaderFilterCityRl;
    protected RelativeLayout mProjectPopRl;
    protected RelativeLayout mHeaderProjectPopRl;
    protected MainActivity mActivity;
    protected NewMyDiaryAdapter diaryAdapter;
    protected RemarkHosAdapter hosAdapter;
    protected RemarkDocAdapter docAdapter;
    protected View mHeaderView;
    protected View mHeadViewTabView;
    protected View mHeadViewDiaryTabView;
    /**
     * View the popups are shown against. It points at the header bar until the list scrolls past
     * the banner, and then at the pinned bar (see showPinned and hidePinned).
     */
    protected LinearLayout mCommonFilterLl;
    /**
     * Footer area shown when a query returns nothing. Its height is switched between 1 pixel and a
     * computed offset in addFooterView.
     */
    private RelativeLayout mFilterNoDataRl;
    protected ListView mPublicListview;
    protected ShopListViewAdapter mShopAdapter;
    protected View mEmptyView;
    protected View mView;
    protected View mFilterLineView;
    private View mFilterNoDataView;
    /**
     * When non-empty, initView builds the shop adapter in mode 11 with this action instead of mode
     * type.
     */
    protected String mFronAction;
    /**
     * Menu type codes passed to getMenuClick to pick which popup opens. FILTER_TYPE is also
     * checked as the literal 3 there.
     */
    protected final int CITY_TYPE = 1;
    protected final int SORT_TYPE = 2;
    protected final int FILTER_TYPE = 3;
    protected final int PROJECT_TYPE = 4;
    private static final int CIRCLE_TYPE = 6;

    /**
     * Filter option lists filled by getFilterData and handed to the popups. They are final, so
     * refills go through clear and addAll.
     */
    protected final List<ProvinceListModel> cityList = new ArrayList<>();
    protected final List<ScreenModel> brandList = new ArrayList<>();
    protected final List<ScreenModel> groupList = new ArrayList<>();
    protected final List<ScreenModel> serviceList = new ArrayList<>();
    protected final List<ScreenModel> discountList = new ArrayList<>();
    protected final List<ScreenModel> hospital_type = new ArrayList<>();
    final List<PriceRangeItemModel> priceRange = new ArrayList<>();
    final List<PropertyMode> mPropertyList = new ArrayList<>();
    final List<SortFilterModel> item1List = new ArrayList<>();
    /**
     * emptyHeight is applied to the blank spacer footer each time addFooterView runs.
     */
    public int mIndex = 0;
    public int emptyHeight = 0;
    /**
     * Passed to ShopListViewAdapter. When it equals PROJECT_TYPE (4), initView hides both city
     * bars and initFilterValue leaves out the city tab.
     */
    protected int type = 3;
    /**
     * Records the type of the last filter bar the user tapped.
     */
    protected int FLITER_TYPE = 1;
    /**
     * District, circle and combined ids chosen in the circle popup, written by onCircleSelect.
     */
    public String mCircleId;
    public String mDist;
    public String mAllId;
    /**
     * Confirmed filter choices copied back from the filter popup in onFilterGet. They are fed into
     * filterMode1 again the next time that popup opens.
     */
    protected String mBrandString;
    protected String mDiscountString;
    protected String mGroupString;
    protected String mServiceString;
    protected String mMinprice;
    protected String mMaxprice;
    private String mHospitalString;
    protected String mUid;
    /**
     * First visible row and its top offset, saved when scrolling stops. A null first child gives
     * an offset of 0.
     */
    protected int mPositionTop;
    protected int mPosition;

    /**
     * Indexes of the selected first-level and second-level project entries, resolved in
     * getFilterData and getTempMenuId.
     */
    protected int mItemLeftindex;
    protected int mItemRightindex;
    /**
     * Three levels of the project tree. mTwoProjectList and mThreeProjectList are pointed at the
     * son lists of the selected parent entries.
     */
    protected List<Menu1FilerModel> mTopProjectList = new ArrayList<>();
    protected List<Menu1FilerModel> mTwoProjectList = new ArrayList<>();
    protected List<Menu1FilerModel> mThreeProjectList = new ArrayList<>();
    /**
     * Selections inside each filter category. onFilterDismiss checks whether any of them is
     * non-empty.
     */
    protected List<String> serviceNewList = new ArrayList<>();
    protected List<String> discountNewList = new ArrayList<>();
    protected List<String> groupNewList = new ArrayList<>();
    protected List<String> brandNewList = new ArrayList<>();
    private List<String> mHospitalNewList = new ArrayList<>();
    protected ScreenModel groupModel = null;
    /**
     * Forced to true in onFilterGet once the user confirms the filter popup.
     */
    protected boolean mScreenPopFlag = false;
    /**
     * Project and sort ids start as "0". onCreate replaces district_id with the located or default
     * district.
     */
    protected String menu1_id = "0";
    protected String menu2_id = "0";
    protected String item_id = "0";
    protected String sort = "0";
    protected String district_id = "0";
    /**
     * Set from the last page response. 0 means no more pages, and addFooterView then disables
     * load-more.
     */
    protected int has_more = 0;
    /**
     * Sent as the last argument of YueHuiFilterRequest in getFilterData.
     */
    protected String mReqGongYn = "1";
    protected List<ProductInfo> mProductShopList = new ArrayList<>();
    protected List<RemarkHosModel> mListHos = new ArrayList<>();
    protected List<RemarkDocModel> mListDoc = new ArrayList<>();
    protected List<DiaryListModelNew> mCaseList = new ArrayList<>();
    protected ZoneAdapter     mZoneAdapter;
    protected MainPageModel     model    = new MainPageModel();
    protected List<BaseZoneData> dataList = new ArrayList<>();
    /**
     * Copied from getTag in onAttach, with null turned into "". It decides which header and
     * adapter initView installs and which pinned bar the scroll listener toggles.
     */
    protected String mFreagmentTag; //product|docotor|hospital|group|post

    /**
     * Current banner page, kept in step with the indicator by the page change listener.
     */
    protected int viewPagerIndex = 0;
    protected List<HanguoModel> mBannerist = new ArrayList<>();
    protected List<View> views = new ArrayList<>();
    protected int mListSize = 0;

    /**
     * True while the list's first visible row is the banner header. A tapped filter bar then first
     * scrolls the tab row to the top and waits mXiDingTime milliseconds (200) before its popup
     * opens; otherwise the delay is 0.
     */
    protected boolean isProjectCanXiding = true;
    protected int mXiDingTime = 200;
    /**
     * Reset to true on each attach and cleared by the first addFooterView call.
     */
    protected boolean mIsFirst = true;
    /**
     * Design size of a banner image. Its shown height is mViewPagerImgH * screenWidth /
     * mViewPagerImgW; for example, a 1080 pixel wide screen gives 240 * 1080 / 750 = 345 after
     * integer division.
     */
    protected int mViewPagerImgW = 750;
    protected int mViewPagerImgH = 240;
    //圈子
    private SupportPopupWindow mCirclePop = null;
    private CirclePopView mCirclePopView = null;
    private List<DistrictBuscircleMode> mCircleList = new ArrayList<>();
    private String mTypecon;
    protected String mIconType;

    /**
     * Posts the delayed popup display in getMenuClick, so the popup opens after the smooth scroll
     * started by showXiding.
     */
    protected Handler xiDingHandler = new Handler();

    private String mTitle;

    /**
     * Receives the project popup's selection. msg.obj must be a MedicalBeautyLogicBean, because it
     * is cast without a check.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is gone or finishing are dropped.
            if (mActivity != null && !mActivity.isFinishing()) {
                MedicalBeautyLogicBean medicalbeantyLogicBean = (MedicalBeautyLogicBean) msg.obj;
                String name = medicalbeantyLogicBean.name;
                // The tree indexes and ids are copied before the level is checked. An unknown
                // level therefore still updates these fields but skips the label, the scroll and
                // the reload.
                AppMainUIPublicDoctorsFragment.this.mItemLeftindex = medicalbeantyLogicBean.mItemLeftindex;
                AppMainUIPublicDoctorsFragment.this.mTopProjectList = medicalbeantyLogicBean.mTopProjectList;
                AppMainUIPublicDoctorsFragment.this.menu1_id = medicalbeantyLogicBean.menu1_id;
                AppMainUIPublicDoctorsFragment.this.menu2_id = medicalbeantyLogicBean.menu2_id;
                AppMainUIPublicDoctorsFragment.this.item_id = medicalbeantyLogicBean.item_id;
                // Levels "1", "2" and "3" each put the chosen name on both project labels and show
                // a transparent loading state.
                if ("1".equals(medicalbeantyLogicBean.level)) {
                    AppMainUIPublicDoctorsFragment.this.menuItemChange(name, mProjectStv, mHeaderProjectStv);
                    AppMainUIPublicDoctorsFragment.this.onLoading(R.color.transparent);
                } else if ("2".equals(medicalbeantyLogicBean.level)) {
                    medicalbeantyLogicBean.menu2_id = AppMainUIPublicDoctorsFragment.this.menu2_id;
                    AppMainUIPublicDoctorsFragment.this.menuItemChange(medicalbeantyLogicBean.name, mProjectStv, mHeaderProjectStv);
                    AppMainUIPublicDoctorsFragment.this.onLoading(R.color.transparent);
                } else if ("3".equals(medicalbeantyLogicBean.level)) {
                    AppMainUIPublicDoctorsFragment.this.menuItemChange(name, mProjectStv, mHeaderProjectStv);
                    AppMainUIPublicDoctorsFragment.this.onLoading(R.color.transparent);
                } else {
                    return;
                }
                // Scroll first, so the refreshed rows appear just under the tab row; then reload
                // from the first page.
                AppMainUIPublicDoctorsFragment.this.listscrollToTop();
                AppMainUIPublicDoctorsFragment.this.onListRefresh();
            }

        }
    };
    /**
     * Tab panels for the diary bars, in tab order. A panel's index in its array is the tab
     * position that onRefresh relabels.
     */
    private ArrayList<View> mViewArray1 = new ArrayList<>();
    private ArrayList<View> mViewArray2 = new ArrayList<>();
    private ViewMiddle viewMiddle1;
    private ViewMiddle viewMiddle2;
    private ViewLeft viewLeft1;
    private ViewLeft viewLeft2;
    private CityPopView viewRight1;
    private CityPopView viewRight2;
    /**
     * Calendar, item and district options from ItemCityRequest. Both copies of each panel share
     * these lists.
     */
    private List<SatisfyModel> filter1List = new ArrayList<>();
    private List<ItemMenu> filter2List = new ArrayList<>();
    private List<ProvinceListModel> filter3List = new ArrayList<>();

    /**
     * expandTabView sits in the diary list header and expandTabViewMain in the pinned bar. They
     * get the same tabs and are relabelled together.
     */
    private ExpandTabView expandTabView;
    private ExpandTabView expandTabViewMain;

    /**
     * Query fragments for the diary list, one per tab: calendar, item and district. filter_3
     * starts from the located district id in onCreate.
     */
    public String filter_1 = "&calendar_type=3";
    public String filter_2 = "";
    public String filter_3 = "";
    /**
     * Filter popup state. getMenuClick refills it before showing, and onFilterGet replaces it with
     * the mode the popup returns.
     */
    protected FilterMode filterMode1 = new FilterMode();
    private YuehuiFilterModel mYuehuiFilterResult;

    /**
     * Builds one full-width ImageView per banner and installs a fresh adapter. A null list leaves
     * the pager as it is.
     */
    protected void genViewPagerImgs(final List<HanguoModel> banners) {
        if (banners == null) return;
        views.clear();
        // With an empty banner list, h stays 0, and the pager itself is then set to 0 height
        // below.
        int h = 0;
        for (int i = 0; i < banners.size(); i++) {
            ImageView mImageView = new ImageView(context);
            h = mViewPagerImgH * Tools.getScreenWidth((Activity) context) / mViewPagerImgW;
            mImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
            // Each image's view id is its banner index.
            mImageView.setId(i);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The banner url is stored in the view tag, and the click handler reads the tag of the
            // clicked view rather than a captured index.
            mImageView.setTag(R.id.tag_first, banners.get(i).url);
            Tools.displayImageLong(context, banners.get(i).img, mImageView);
            mImageView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Opens the common web route with the tag as its url. A missing tag turns into
                    // the text "null" through String.valueOf.
                    new Router("/app/web_common").build().withString("url", String.valueOf(v.getTag(R.id.tag_first))).navigation(context);
                }
            });
            views.add(mImageView);
        }
        viewpagerAdapter = new ZoneGridViewPagerAdapter(views);
        mViewPager.setAdapter(viewpagerAdapter);
        // The indicator is only bound when there are at least two pages, so a single banner gets
        // no page dots wired.
        if (views.size() > 1) {
            indicator.setViewPager(mViewPager);
            indicator.notifyDataSetChanged();
            indicator.setCurrentItem(0);
        }
        // Returning false leaves every touch to the pager, so swiping still works.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Keeps viewPagerIndex and the indicator in step with the selected page.
        mViewPager.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int index) {
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageSelected(int index) {
                        viewPagerIndex = index;
                        indicator.setCurrentItem(viewPagerIndex);
                    }

                });
        // Gives the pager the same computed height as its images.
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h));
        viewpagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) getActivity();
        context = getActivity();
        mMedicalBeantyPop = new MedicalBeantyPopImpl(mActivity, this);
        mFreagmentTag = getTag();
        if (TextUtils.isEmpty(mFreagmentTag)) {
            mFreagmentTag = "";
        }
        mIsFirst = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUid = UserDataSource.getInstance().getUid();
        district_id = TextUtils.isEmpty(LocationHelper.getInstance().districtId) ? LocationHelper.getInstance().defaultDistrictId : LocationHelper.getInstance().districtId;
        filter_3 = "&district_id=" + LocationHelper.getInstance().districtId;

    }

    /**
     * The no-data footer starts 1 pixel high, which hides it without removing it. The spacer
     * footer starts at 50 pixels and is later resized to emptyHeight.
     */
    public void onInitFooterView(Context context) {
        mFilterNoDataView = LayoutInflater.from(context).inflate(R.layout.special_no_product_show, null);
        mFilterNoDataRl = (RelativeLayout) mFilterNoDataView.findViewById(R.id.rl_no_product);
        mFilterNoDataRl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        mEmptyView = new View(context);
        mEmptyView.setBackgroundColor(getResources().getColor(R.color.white));
        mEmptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 50));
    }


    /**
     * Meant to run after each load, whether or not it succeeded. When mListSize is 0, the no-data
     * block is stretched to an offset computed from the screen height; otherwise it shrinks back
     * to 1 pixel.
     */
    public void addFooterView() {
        if (mListSize == 0) {
            int h = MedicalBeantyProjectLogicUtils.calculateOffset(mActivity, SystemUtils.getScreenHeight(mActivity), 0);
            mFilterNoDataRl.getLayoutParams().height = h;
        } else {
            mFilterNoDataRl.getLayoutParams().height = 1;
        }
        mEmptyView.getLayoutParams().height = emptyHeight;
        mRefreshLayout.finishRefresh();
        // has_more 0 marks the end of paging, so further pull-up does nothing.
        mRefreshLayout.setNoMoreData(has_more == 0);
        if (mIsFirst) {
            mIsFirst = false;
        }
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 商品筛选下拉
     */
    private View.OnClickListener getMenuClick(final int type, final SyTextView... selView) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                FLITER_TYPE = type;
                // The filter bar (type 3) is highlighted with the focus color and screen icon; the
                // others get the selected color and an up arrow until their popup is dismissed.
                if (type == 3) {
                    selView[0].setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                    selView[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
                    selView[1].setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                    selView[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
                } else {
                    selView[0].setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                    selView[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    selView[1].setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                    selView[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                }
                if (isProjectCanXiding) {
                    mXiDingTime = 200;
                } else {
                    mXiDingTime = 0;
                }

                // The popup is shown after the delay, using the field values current at that
                // moment rather than at tap time.
                xiDingHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type == CITY_TYPE) {
                            CityMode cityMode = new CityMode();
                            cityMode.cityList = cityList;
                            cityMode.cityPopup = cityPopup;
                            cityMode.mCityPopView = mCityPopView;
                            cityMode.mCommonFilterLl = mCommonFilterLl;
                            // City popup, with the current district_id preselected. The cached
                            // cityPopup and mCityPopView are handed back so the same popup can be
                            // reused.
                            mMedicalBeantyPop.showCityMode(cityMode, district_id);
                        } else if (type == SORT_TYPE) {
                            SortMode sortMode = new SortMode();
                            sortMode.item1List = item1List;
                            sortMode.sort = sort;
                            sortMode.sortPop = sortPop;
                            sortMode.mCommonFilterLl = mCommonFilterLl;
                            // The sort popup goes through showCircleMode with the current sort
                            // code preselected.
                            mMedicalBeantyPop.showCircleMode(sortMode);
                        } else if (type == FILTER_TYPE) {
                            // filterMode1 is refilled from the fields on every open, so the popup
                            // shows the last confirmed choices.
                            filterMode1.mPopup = mPopup;
                            filterMode1.mCommonFilterLl = mCommonFilterLl;
                            filterMode1.hospital_type_new = mHospitalNewList;
                            filterMode1.hospital_type = hospital_type;
                            filterMode1.mHospitalString = mHospitalString;
                            filterMode1.serviceNewList = serviceNewList;
                            filterMode1.serviceList = serviceList;
                            filterMode1.mServiceString = mServiceString;
                            filterMode1.discountNewList = discountNewList;
                            filterMode1.discountList = discountList;
                            filterMode1.mDiscountString = mDiscountString;
                            filterMode1.brandNewList = brandNewList;
                            filterMode1.brandList = brandList;
                            filterMode1.mBrandString = mBrandString;
                            filterMode1.groupNewList = groupNewList;
                            filterMode1.groupList = groupList;
                            filterMode1.mGroupString = mGroupString;
                            filterMode1.priceRange = priceRange;
                            filterMode1.propertyList = mPropertyList;
                            filterMode1.mMinprice = mMinprice;
                            filterMode1.mMaxprice = mMaxprice;
                            // mScreenPopFlag is read from the mode before the popup opens.
                            mScreenPopFlag = filterMode1.mScreenPopFlag;
                            mMedicalBeantyPop.showFilterMode(filterMode1);
                        } else if (type == PROJECT_TYPE) {
                            // The project popup gets this fragment's handler. Its selection comes
                            // back as a message in handleMessage rather than through a listener
                            // method.
                            MedicalBeautyLogicBean medicalbeantyLogicBean = new MedicalBeautyLogicBean();
                            medicalbeantyLogicBean.handler = handler;
                            medicalbeantyLogicBean.context = context;
                            medicalbeantyLogicBean.mPopShowView = mCommonFilterLl;
                            medicalbeantyLogicBean.menu1_id = menu1_id;
                            medicalbeantyLogicBean.menu2_id = menu2_id;
                            medicalbeantyLogicBean.item_id = item_id;
                            medicalbeantyLogicBean.mItemLeftindex = mItemLeftindex;
                            medicalbeantyLogicBean.mTempItemLeftindex = mItemLeftindex;
                            medicalbeantyLogicBean.mTopProjectList = mTopProjectList;
                            mMedicalBeantyPop.showDefaultMode(medicalbeantyLogicBean);
                        } else if (type == CIRCLE_TYPE) {
                            ShopCircleMode mod = new ShopCircleMode();
                            mod.circleList = mCircleList;
                            mod.circlePopup = mCirclePop;
                            mod.mCirclePopView = mCirclePopView;
                            mod.mCommonFilterLl = mCommonFilterLl;
                            mod.isQuickScreen = true;
                            mMedicalBeantyPop.showProjectMode(mod);
                        }
                    }
                }, mXiDingTime);

                // When the list is already scrolled past the banner, the tab row is pinned, so no
                // scroll is started.
                if (!isProjectCanXiding)
                    return;

                showXiding();
            }

        };
    }

    /**
     * Popups and their views, cached from the modes returned in onCitySelect, onFilterGet and
     * onCircleSelect and passed back on the next open.
     */
    private SupportPopupWindow cityPopup = null;
    private SupportPopupWindow sortPop = null;
    private SupportPopupWindow mPopup = null;
    private CityPopView mCityPopView = null;
    private String cityName = "";
    protected IMedicalBeantyPop mMedicalBeantyPop;
    /**
     * When 0, getFilterData finds the selected project entries by matching the current ids;
     * otherwise getTempMenuId picks them from the server's selected flags.
     */
    private int level = 0;

    /**
     * Requests filter options for the current district and project ids. On failure or a null
     * response, it shows a reload footer whose tap calls this method again.
     */
    public void getFilterData() {

        sendRequestOther(new YueHuiFilterRequest(district_id, menu1_id, menu2_id, item_id, "", new HttpResponse.Listener<YuehuiFilterModel>() {
            @Override
            public void onResponse(HttpResponse<YuehuiFilterModel> response) {
                if (response == null || !response.isSuccess()) {
                    onLoadFail(mPublicListview, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getFilterData();
                        }
                    });

                    return;
                }
                mYuehuiFilterResult = response.result;
                // A successful response with no result changes nothing and does not reload the
                // list.
                if (mYuehuiFilterResult == null) return;

                // The list reload starts before the options are copied in, so it uses the filter
                // fields as they already are.
                onRefreshData();
                // Each option list is replaced only when the server sends a non-empty one;
                // otherwise the previous options stay.
                if (mYuehuiFilterResult.getSort() != null && mYuehuiFilterResult.getSort().size() > 0) {
                    item1List.clear();
                    item1List.addAll(mYuehuiFilterResult.getSort());
                }
                if (mYuehuiFilterResult.getMenu1_info() != null && mYuehuiFilterResult.getMenu1_info().size() > 0) {
                    mTopProjectList.clear();
                    mTopProjectList.addAll(mYuehuiFilterResult.getMenu1_info());
                    // Example: with menu1_id "5", the first top-level entry whose id is 5 sets
                    // mItemLeftindex and supplies mTwoProjectList. When no entry matches, both
                    // keep their previous values.
                    if (level == 0) {
                        for (int i = 0; i < mTopProjectList.size(); i++) {
                            if (menu1_id.equals(String.valueOf(mTopProjectList.get(i).menu1_id))) {
                                mItemLeftindex = i;
                                mTwoProjectList = mTopProjectList.get(i).son;
                                break;
                            }
                        }
                        // Searches whichever second-level list the first loop left in
                        // mTwoProjectList, which is the initial empty list if nothing has matched
                        // yet.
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
                // Unlike its neighbours, the group list is replaced whenever it is non-null, even
                // when it is empty.
                if (mYuehuiFilterResult.getGroup() != null) {
                    groupList.clear();
                    groupList.addAll(mYuehuiFilterResult.getGroup());
                }
                if (mYuehuiFilterResult.getProperty() != null && mYuehuiFilterResult.getProperty().size() > 0) {
                    mPropertyList.clear();
                    mPropertyList.addAll(mYuehuiFilterResult.getProperty());
                }
                if (mYuehuiFilterResult.hospital_type != null && mYuehuiFilterResult.hospital_type.size() > 0) {
                    hospital_type.clear();
                    hospital_type.addAll(mYuehuiFilterResult.hospital_type);
                }
                if (mYuehuiFilterResult.priceRange != null && mYuehuiFilterResult.priceRange.size() > 0) {
                    priceRange.clear();
                    priceRange.addAll(mYuehuiFilterResult.priceRange);
                }
                // The city list is always replaced with the server's list.
                cityList.clear();
                cityList.addAll(mYuehuiFilterResult.getCity());
                // Looks for district_id among top-level cities and then one level of children, and
                // puts the first match's name on both city labels. Example: district_id "12" under
                // parent id 1 puts the child's name on the labels. The return ends the callback
                // after that match, and no match leaves the labels unchanged.
                for (int i = 0; i < cityList.size(); i++) {
                    if (district_id.equals(String.valueOf(cityList.get(i).getId()))) {
                        AppMainUIPublicDoctorsFragment.this.menuItemChange(cityList.get(i).getName(), mHeaderCityStv, mCityStv);
                        return;
                    } else if (cityList.get(i).getSon() != null && cityList.get(i).getSon().size() > 0) {
                        List<ProvinceListModel> sonList = cityList.get(i).getSon();
                        for (int j = 0; j < sonList.size(); j++) {
                            if (district_id.equals(String.valueOf(sonList.get(j).getId()))) {
                                AppMainUIPublicDoctorsFragment.this.menuItemChange(sonList.get(j).getName(), mHeaderCityStv, mCityStv);
                                return;
                            }
                        }
                    }
                }
            }
        }, mTypecon, "", mReqGongYn));
    }


    /**
     * Walks down the tree as deep as level allows. At each level it takes the first entry whose
     * selected flag is "1" and sets that level's id, and mTitle ends up as the deepest chosen
     * name. Example: at level 2, menu1_id and menu2_id come from flagged entries and item_id is
     * untouched. Where no entry is flagged, the previous ids stay and the next level searches the
     * old child list.
     */
    public void getTempMenuId() {
        if (level >= 1) {
            for (int i = 0; i < mTopProjectList.size(); i++) {
                if ("1".equals(mTopProjectList.get(i).selected)) {
                    mItemLeftindex = i;
                    menu1_id = mTopProjectList.get(i).menu1_id;
                    mTitle = mTopProjectList.get(i).getName();
                    mTwoProjectList = mTopProjectList.get(mItemLeftindex).son;
                    break;
                }
            }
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
     * Only the "group" tab has diary filters. It sets Constant.launchCount to 1 and requests the
     * options, which arrive through mFilterListener into initFilterValue.
     */
    public void initDiaryFilter() {
        if (TextUtils.isEmpty(mFreagmentTag)) {
            return;
        }
        if ("group".equals(mFreagmentTag)) {
            Constant.launchCount = 1;
            sendRequest(new ItemCityRequest(mFilterListener));
        }
    }

    /**
     * Must run after initView, because every view it binds is created there. Each bar label passes
     * itself first, then its twin.
     */
    public void initLisener() {

        mCityStv.setOnClickListener(getMenuClick(CITY_TYPE, mCityStv, mHeaderCityStv));
        mHeaderCityStv.setOnClickListener(getMenuClick(CITY_TYPE, mHeaderCityStv, mCityStv));
        mSortStv.setOnClickListener(getMenuClick(SORT_TYPE, mSortStv, mHeaderSortStv));
        mHeaderSortStv.setOnClickListener(getMenuClick(SORT_TYPE, mHeaderSortStv, mSortStv));
        mFilterStv.setOnClickListener(getMenuClick(FILTER_TYPE, mFilterStv, mHeaderFilterStv));
        mHeaderFilterStv.setOnClickListener(getMenuClick(FILTER_TYPE, mHeaderFilterStv, mFilterStv));
        mProjectStv.setOnClickListener(getMenuClick(PROJECT_TYPE, mProjectStv, mHeaderProjectStv));
        mHeaderProjectStv.setOnClickListener(getMenuClick(PROJECT_TYPE, mHeaderProjectStv, mProjectStv));
        // Pull-down reloads from the first page through onListRefresh, and pull-up fetches the
        // next page through onLoad.
        mRefreshLayout.setOnRefreshLoadMoreListener(
                new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                        onLoad();
                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                        onListRefresh();
                    }
                }
        );
        mPublicListview.setOnScrollListener(
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Position 0 is the banner header. Once the first visible row is 1 or
                        // more, the tab row has reached the top, so the pinned bar for the current
                        // tag is shown and tap-to-scroll is turned off.
                        if (firstVisibleItem >= 1) {
                            isProjectCanXiding = false;
                            if (!TextUtils.isEmpty(mFreagmentTag) && "product".equals(mFreagmentTag)) {
                                showPinned();
                            }
                            if (!TextUtils.isEmpty(mFreagmentTag) && "group".equals(mFreagmentTag)) {
                                showPinnedDiary();
                            }
                        } else {
                            isProjectCanXiding = true;
                            if (!TextUtils.isEmpty(mFreagmentTag) && "product".equals(mFreagmentTag)) {
                                hidePinned();
                            }
                            if (!TextUtils.isEmpty(mFreagmentTag) && "group".equals(mFreagmentTag)) {
                                hidePinnedDiary();
                            }
                        }
                    }

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // The position is saved only when scrolling has stopped.
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                            mPosition = mPublicListview.getFirstVisiblePosition();
                            View v = mPublicListview.getChildAt(0);
                            mPositionTop = (v == null) ? 0 : v.getTop();
                        }
                    }
                }
        );


        mPublicListview.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows report a negative id through the list's header wrapper
                // and are ignored. Otherwise the id is used as the index into mListDoc.
                if (id < 0) {
                    return;
                }
                if ("docotor".equals(AppMainUIPublicDoctorsFragment.this.getTag())) {
                    new Router("/app/doctor_profile").build().withString("doctor_id", mListDoc.get((int) id).getDoctor_id()).navigation(AppMainUIPublicDoctorsFragment.this.context);
                }
            }
        });
    }

    /**
     * Hides the pinned product bar and points popups back at the header copy.
     */
    private void hidePinned() {
        if (mMainLlFilter != null) {
            mMainLlFilter.setVisibility(View.GONE);
            mCommonFilterLl = mHeaderLlFilter;
        }
    }

    private void hidePinnedDiary() {
        if (mMainLlFilterDairy != null) {
            mMainLlFilterDairy.setVisibility(View.GONE);
        }
    }

    //显示假的tab
    private void showPinned() {
        if (mMainLlFilter != null) {
            mMainLlFilter.setVisibility(View.VISIBLE);
            mCommonFilterLl = mMainLlFilter;
        }
    }

    private void showPinnedDiary() {
        if (mMainLlFilterDairy != null) {
            mMainLlFilterDairy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs mView and context. The diary and product tab layouts are both inflated, but only one
     * of them, picked by tag, is added to the list.
     */
    public void initView() {
        mMainLlFilter = (LinearLayout) mView.findViewById(R.id.ll_filter);
        mMainLlFilter.setVisibility(View.GONE);
        mMainLlFilterDairy = (LinearLayout) mView.findViewById(R.id.ll_diary_filter);
        mMainLlFilterDairy.setVisibility(View.GONE);
        expandTabViewMain = (ExpandTabView) mView.findViewById(R.id.main_expandTabView);
        mCityStv = (SyTextView) mView.findViewById(R.id.filter_city);
        mProjectStv = (SyTextView) mView.findViewById(R.id.project_pop_tv);
        mSortStv = (SyTextView) mView.findViewById(R.id.filter_sort);
        mFilterStv = (SyTextView) mView.findViewById(R.id.filter_tv);
        mMainFilterCityRl = (RelativeLayout) mView.findViewById(R.id.filter_city_rl);
        mProjectPopRl = (RelativeLayout) mView.findViewById(R.id.project_pop_rl);
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.layout_public_hanguo_header, null);
        // The adapter starts on the current views list; genViewPagerImgs later installs a new
        // adapter.
        mViewPager = (AutoScrollViewPager) mHeaderView.findViewById(R.id.heade_viewpager);
        viewpagerAdapter = new ZoneGridViewPagerAdapter(views);
        mViewPager.setAdapter(viewpagerAdapter);
        indicator = (CirclePageIndicator) mHeaderView.findViewById(R.id.indicator);
        // Banner pages advance by themselves every 4000 ms.
        mViewPager.setInterval(4000);
        mViewPager.startAutoScroll();
        mHeadViewDiaryTabView = LayoutInflater.from(context).inflate(R.layout.layout_public_hanguo_diary_headtab, null);
        mHeaderLlFilterDiary = (LinearLayout) mHeadViewDiaryTabView.findViewById(R.id.diary_header_ll_filter);
        expandTabView = (ExpandTabView) mHeadViewDiaryTabView.findViewById(R.id.expandTabView);
        mHeadViewTabView = LayoutInflater.from(context).inflate(R.layout.layout_public_hanguo_headtab, null);
        mHeaderLlFilter = (LinearLayout) mHeadViewTabView.findViewById(R.id.header_ll_filter);
        mHeaderCityStv = (SyTextView) mHeadViewTabView.findViewById(R.id.header_filter_city);
        mHeaderSortStv = (SyTextView) mHeadViewTabView.findViewById(R.id.header_filter_sort);
        mHeaderFilterStv = (SyTextView) mHeadViewTabView.findViewById(R.id.header_filter_tv);
        mHeaderProjectStv = (SyTextView) mHeadViewTabView.findViewById(R.id.header_project_pop_tv);
        mHeaderFilterCityRl = (RelativeLayout) mHeadViewTabView.findViewById(R.id.header_filter_city_rl);
        mHeaderProjectPopRl = (RelativeLayout) mHeadViewTabView.findViewById(R.id.header_project_pop_rl);
        // Popups anchor to the header copy until the scroll listener switches to the pinned one.
        mCommonFilterLl = mHeaderLlFilter;

        mPublicListview = (ListView) mView.findViewById(R.id.public_listview);
        mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        // The list is made non-focusable, so it does not take focus from other views.
        mPublicListview.setFocusable(false);
        mPublicListview.setFocusableInTouchMode(false);
        mPublicListview.requestFocus();
        mShopAdapter = TextUtils.isEmpty(mFronAction) ? new ShopListViewAdapter(context, mProductShopList, type) : new ShopListViewAdapter(context, mProductShopList, 11, mFronAction);
        docAdapter = new RemarkDocAdapter(context, mListDoc);
        hosAdapter = new RemarkHosAdapter(context, mListHos);
        diaryAdapter = new NewMyDiaryAdapter(context, true, "hanguo", mCaseList, "1");
        diaryAdapter.setAllFocusOnListener(this);

        mZoneAdapter = new ZoneAdapter(context, true);
        mZoneAdapter.setZoneData(dataList, 5);
        onInitFooterView(context);
        // The banner header is added first, so it is header 0, and the tab header, when added, is
        // header 1. listscrollToTop uses the header count to find the first data row.
        mPublicListview.addHeaderView(mHeaderView);
        if (!TextUtils.isEmpty(mFreagmentTag) && "product".equals(mFreagmentTag)) {
            mPublicListview.addHeaderView(mHeadViewTabView);
        } else if (!TextUtils.isEmpty(mFreagmentTag) && "group".equals(mFreagmentTag)) {
            mPublicListview.addHeaderView(mHeadViewDiaryTabView);
        }
        // The no-data block comes before the spacer, and both sit below every data row.
        mPublicListview.addFooterView(mFilterNoDataView);
        mPublicListview.addFooterView(mEmptyView);
        mPublicListview.setFooterDividersEnabled(false);
        if (type == PROJECT_TYPE) {
            if (mMainFilterCityRl != null) {
                mMainFilterCityRl.setVisibility(View.GONE);
            }
            if (mHeaderFilterCityRl != null) {
                mHeaderFilterCityRl.setVisibility(View.GONE);
            }
        }
        mProjectPopRl.setVisibility(View.VISIBLE);
        mHeaderProjectPopRl.setVisibility(View.VISIBLE);
        // An empty tag or one outside the five known names leaves the list with no adapter.
        if (!TextUtils.isEmpty(mFreagmentTag)) {
            if ("product".equals(mFreagmentTag)) {
                mPublicListview.setAdapter(mShopAdapter);
            } else if ("docotor".equals(mFreagmentTag)) {
                mPublicListview.setAdapter(docAdapter);
            } else if ("hospital".equals(mFreagmentTag)) {
                mPublicListview.setAdapter(hosAdapter);
            } else if ("group".equals(mFreagmentTag)) {
                mPublicListview.setAdapter(diaryAdapter);
            } else if ("post".equals(mFreagmentTag)) {
                mPublicListview.setAdapter(mZoneAdapter);
            }
        }
    }

    @Override
    public void onDefaultSelect() {
        try {
            SortFilterModel hashModel = item1List.get(0);
            String name = hashModel.getName();

            sort = hashModel.getSort() + "";
            mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            mHeaderSortStv.setText(name);
            mSortStv.setText(name);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSortSelect(int index) {
        try {
            SortFilterModel hashModel = item1List.get(index);
            String name = hashModel.getName();
            sort = hashModel.getSort() + "";
            try {
                if (Integer.parseInt(sort) % 2 == 1) { //单数
                    mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                    mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                } else { //双数
                    mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mHeaderSortStv.setText(name);
            mSortStv.setText(name);
            onLoading(R.color.transparent);
            listscrollToTop();
            onRefreshData();
        } catch (Exception e) {
        }
    }

    /**
     * Resets both sort labels to the normal color and the down arrow.
     */
    @Override
    public void onSortPopDismiss() {
        mSortStv.setTextColor(Color.parseColor("#333333"));
        mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
        mHeaderSortStv.setTextColor(Color.parseColor("#333333"));
        mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    @Override
    public void onCitySelect(IMedicalBeantyMode model, String cityId, String cityName) {
        if (cityId.contains(",")) {
            CityMode cityMode = (CityMode) model;
            cityPopup = cityMode.cityPopup;
            mCityPopView = cityMode.mCityPopView;
            this.cityName = cityName;
            mCityStv.setText(this.cityName);
            mHeaderCityStv.setText(this.cityName);
            district_id = cityId.split(",")[1];
            onLoading(R.color.transparent);
            listscrollToTop();
            onRefreshData();
        }
    }

    @Override
    public void onCityPopDismiss() {
        mCityStv.setTextColor(Color.parseColor("#777777"));
        mCityStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
        mHeaderCityStv.setTextColor(Color.parseColor("#777777"));
        mHeaderCityStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    @Override
    public void onFilterGet(IMedicalBeantyMode medicalbeantyModel) {
        filterMode1 = (FilterMode) medicalbeantyModel;
        mHospitalString = filterMode1.mHospitalString;
        mHospitalNewList = filterMode1.hospital_type_new;
        mPopup = filterMode1.mPopup;
        serviceNewList = filterMode1.serviceNewList;
        mServiceString = filterMode1.mServiceString;
        discountNewList = filterMode1.discountNewList;
        mDiscountString = filterMode1.mDiscountString;
        brandNewList = filterMode1.brandNewList;
        mBrandString = filterMode1.mBrandString;
        groupNewList = filterMode1.groupNewList;
        mGroupString = filterMode1.mGroupString;
        mMinprice = filterMode1.mMinprice;
        mMaxprice = filterMode1.mMaxprice;
        mScreenPopFlag = filterMode1.mScreenPopFlag;
        mScreenPopFlag = true;//筛选确定
        onLoading(R.color.transparent);
        listscrollToTop();
        onRefreshData();
    }


    @Override
    public void onFilterDismiss() {
        if (brandNewList.size() == 0 && discountNewList.size() == 0 && groupNewList.size() == 0 && mHospitalNewList.size() == 0 && serviceNewList.size() == 0
                && TextUtils.isEmpty(mMaxprice) && TextUtils.isEmpty(mMinprice) && (filterMode1.propertyNewList == null || filterMode1.propertyNewList.size() == 0)) {
            mFilterStv.setTextColor(Color.parseColor("#333333"));
            mFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
            mHeaderFilterStv.setTextColor(Color.parseColor("#333333"));
            mHeaderFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
        } else {
            mFilterStv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            mFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
            mHeaderFilterStv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            mHeaderFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
        }

    }

    // 列表数据
    public abstract void onLoad();

    @Override
    public void onLoadData() {
        onLoad();
    }

    /**
     * Reloads from the first page. Every filter change ends here through onRefreshData.
     */
    public abstract void onListRefresh();

    public abstract void onLoadDataComplete();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Called by every selection callback after the new filter value is stored.
     */
    @Override
    public void onRefreshData() {
        onListRefresh();
    }

    @Override
    public void onProjectDismiss() {
        //项目
        mProjectStv.setTextColor(Color.parseColor("#333333"));
        mProjectStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
        mHeaderProjectStv.setTextColor(Color.parseColor("#333333"));
        mHeaderProjectStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    /**
     * 为前两个textView设置名字文字
     */
    public void menuItemChange(final String text, final SyTextView... textviews) {
        textviews[0].setText(text);
        textviews[1].setText(text);
    }

    /**
     * 重新筛选回到最顶部
     */
    protected void listscrollToTop() {
        int index = mPublicListview.getHeaderViewsCount();
        int top = 0;
        top += mHeadViewTabView.getMeasuredHeight();
        mPublicListview.setSelectionFromTop(index, top);
    }

    /**
     * Same jump, offset by the diary tab row instead.
     */
    protected void listscrollToTopDiary() {
        int index = mPublicListview.getHeaderViewsCount();
        int top = 0;
        top += mHeadViewDiaryTabView.getMeasuredHeight();
        mPublicListview.setSelectionFromTop(index, top);
    }


    /**
     * Smooth-scroll version of listscrollToTop. It runs on a bar tap while the popup waits
     * mXiDingTime.
     */
    public void showXiding() {
        int index = mPublicListview.getHeaderViewsCount();
        int top = 0;
        top += mHeadViewTabView.getMeasuredHeight();
        mPublicListview.smoothScrollToPositionFromTop(index, top);
    }

    @Override
    public void clickAllFocusOn(final int position) {
        TongJiUtils.onEvent("home.attentionbutton");
        if (Tools.isLogin(mActivity)) {
            final String followState = "1".equals(mCaseList.get(position).getFollow()) ? "2" : "1";

            AddFollowUtils.followByType(context, followState, mCaseList.get(position).getUid(), 0, true, new HttpResponse.Listener<String>() {
                @Override
                public void onResponse(HttpResponse<String> response) {
                    if (!response.isSuccess() || response == null) {
                        return;
                    }
                    // A result of "0" counts as success; anything else shows the failure toast.
                    if ("0".equals(response.result)) {

                        // Example: follow "1" becomes "0", and anything else becomes "1". The
                        // toast text is picked from the same pre-update value.
                        String state = "1".equals(mCaseList.get(position).getFollow()) ? "0" : "1";

                        // A user-follow request carries mission status, so it shows a task toast;
                        // other request types show a plain toast.
                        if (response.request instanceof UserFollowUserRequest) {
                            UserFollowUserRequest request = (UserFollowUserRequest) response.request;
                            TaskToastMode missionModel = request.missionStatus;
                            TaskToastUtils.showToast(context, missionModel, "1".equals(mCaseList.get(position).getFollow()) ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed));
                        } else {
                            ToastUtils.showShortToast(context, "1".equals(mCaseList.get(position).getFollow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                        }


                        // Every diary by the same author gets the new state, so repeated authors
                        // stay consistent in the list.
                        for (int i = 0; i < mCaseList.size(); i++) {
                            if (mCaseList.get(position).getUid().equals(mCaseList.get(i).getUid())) {
                                mCaseList.get(i).setFollow(state);
                            }
                        }
                        diaryAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShortToast(context, R.string.control_fail);
                    }
                }
            }, null);
        }
    }

    /**
     * Compares by identity. It returns -1 when the view is not in the array, and onRefresh then
     * skips relabelling.
     */
    private int getPositon(View view, ArrayList<View> mViewArray) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == view) return i;
        }
        return -1;
    }

    /**
     * Passes the item, city and calendar options to initFilterValue.
     */
    private HttpResponse.Listener<ItemCityModel> mFilterListener = new HttpResponse.Listener<ItemCityModel>() {
        @Override
        public void onResponse(HttpResponse<ItemCityModel> response) {
            if (!response.isSuccess() || response == null) {
                return;
            }
            initFilterValue(response.result);

        }
    };

    /**
     * Builds two matching sets of panels, one for the header tab view and one for the pinned one,
     * over the same backing lists. The calendar options are reversed before use.
     */
    private void initFilterValue(ItemCityModel model) {
        filter1List.clear();
        filter2List.clear();
        filter3List.clear();
        mViewArray1.clear();
        mViewArray2.clear();
        filter1List.addAll(model.getCalendar());
        Collections.reverse(filter1List);
        filter2List.addAll(model.getItem());
        filter3List.addAll(model.getDistrict());
        viewMiddle1 = new ViewMiddle(context, filter2List);
        viewMiddle2 = new ViewMiddle(context, filter2List);
        viewRight1 = new CityPopView(context, filter3List);
        viewRight2 = new CityPopView(context, filter3List);
        viewLeft1 = new ViewLeft(context, filter1List);
        viewLeft2 = new ViewLeft(context, filter1List);
        // The first calendar option is selected by default, which is the server's last one after
        // the reversal.
        viewLeft1.setDefaultSelect(0);
        viewLeft2.setDefaultSelect(0);
        viewMiddle1.refresh();
        viewMiddle2.refresh();
        // Preselects the district that equals the located one. The loop does not stop, so a later
        // match overrides an earlier one.
        for (int i = 0; i < filter3List.size(); i++) {
            if (!TextUtils.isEmpty(filter3List.get(i).getId()) && filter3List.get(i).getId().equals(LocationHelper.getInstance().districtId)) {
                viewRight1.setDefaultSelect(i);
                viewRight2.setDefaultSelect(i);
            }
        }
        // When type is 4, the city panel and its text are left out, so every later tab moves one
        // position left.
        if (type != 4) {
            mViewArray1.add(viewRight1);
            mViewArray2.add(viewRight2);
        }
        mViewArray1.add(viewMiddle1);
        mViewArray1.add(viewLeft1);
        mViewArray2.add(viewMiddle2);
        mViewArray2.add(viewLeft2);
        ArrayList<String> mTextArray = new ArrayList<String>();
        if (type != 4) {
            mTextArray.add(TextUtils.isEmpty(LocationHelper.getInstance().cityName) ? "全部城市" : LocationHelper.getInstance().cityName);
        }
        mTextArray.add(this.getString(R.string.remark_filter_2));
        mTextArray.add("最热日记");
        // Both tab views get the same text list, so the tab positions from getPositon line up
        // between them.
        expandTabView.setTabs(mTextArray, mViewArray1);
        expandTabViewMain.setTabs(mTextArray, mViewArray2);
        initFilteListener();
    }

    /**
     * Each panel stores its query fragment and then relabels and reloads, using its own position
     * in its own panel array.
     */
    private void initFilteListener() {
        expandTabView.setOnButtonClickListener(new ExpandTabView.OnButtonClickListener() {
            @Override
            public void onClick(int selectPosition) {
                // Tapping a header tab scrolls the diary list so the tab row is at the top.
                listscrollToTopDiary();
            }
        });
        viewLeft1.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void getValue(String distance, String showText) {
                filter_1 = distance;
                int X = getPositon(viewLeft1, mViewArray1);
                onRefresh(X, showText);
            }
        });

        viewLeft2.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void getValue(String distance, String showText) {
                filter_1 = distance;
                int X = getPositon(viewLeft2, mViewArray2);
                onRefresh(X, showText);
            }
        });

        viewMiddle1.setOnSelectListener(new ViewMiddle.OnSelectListener() {

            @Override
            public void getValue(String showText, String position) {
                filter_2 = showText;
                int X = getPositon(viewMiddle1, mViewArray1);
                onRefresh(X, position);
            }
        });

        viewMiddle2.setOnSelectListener(new ViewMiddle.OnSelectListener() {

            @Override
            public void getValue(String showText, String position) {
                filter_2 = showText;
                int X = getPositon(viewMiddle2, mViewArray2);
                onRefresh(X, position);
            }
        });

        viewRight1.setOnSelectListener(new CityPopView.OnSelectListener() {
            @Override
            public void getValue(String showIdText, String position) {
                // Example: "10,25" gives "&district_id=25&select_city_id=25". An id without a
                // comma throws here.
                String[] ids = showIdText.split(",");
                filter_3 = "&district_id=" + ids[1] + "&select_city_id=" + ids[1];
                int X = getPositon(viewRight1, mViewArray1);
                onRefresh(X, position);
            }

        });

        viewRight2.setOnSelectListener(new CityPopView.OnSelectListener() {
            @Override
            public void getValue(String showIdText, String position) {
                String[] ids = showIdText.split(",");
                filter_3 = "&district_id=" + ids[1] + "&select_city_id=" + ids[1];
                int X = getPositon(viewRight2, mViewArray2);
                onRefresh(X, position);
            }

        });
    }

    /**
     * Closes any open panel in both tab views and relabels tab X in both when the text changed.
     * Then it shows loading, scrolls to the first diary and reloads.
     */
    private void onRefresh(int X, String text) {
        expandTabView.dismissIfShowing();
        expandTabViewMain.dismissIfShowing();
        if (X >= 0 && !expandTabView.getTabText(X).equals(text)) {
            expandTabView.setTabText(text, X);
            expandTabViewMain.setTabText(text, X);
        }
        onLoading();
        listscrollToTopDiary();
        onRefreshData();
    }


    @Override
    public void onCircleSelect(IMedicalBeantyMode model, String selectName, String allId, String disId, String circleId, String selectId) {
        ShopCircleMode mode = (ShopCircleMode) model;
        mCirclePop = mode.circlePopup;
        mCirclePopView = mode.mCirclePopView;
        mDist = disId;
        mCircleId = circleId;
        mAllId = allId;
        onLoading(R.color.transparent);
        listscrollToTop();
        onRefreshData();
    }

    @Override
    public void onCircleDismiss() {
    }
}
