/*
 * Fragment for one medical-beauty project level or one effect, with a product list and a
 * case-diary list that share a header, filter bar and tab bar. onActivityCreated reads the host's
 * intent, builds both lists, then calls getFilterData, which loads the city, sort, filter, circle
 * and quick-screen options and then asks getSyncData for page 0 of whichever tab is showing. Pop
 * callbacks (onCitySelect, onSortSelect, onFilterGet, onCircleSelect, handler) write new values
 * into the shared id and filter fields, clear the case list and reload through getData(0). Each
 * filter and tab control exists twice, once in the list header and once in a pinned bar, so most
 * updates write both copies. Scroll listeners decide when the pinned copy shows and record
 * positions that are restored when the user switches tabs.
 */
package com.selvarix.soyoungapp.ui.yuehui.fragment;

import android.animation.ObjectAnimator;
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
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.tablayout.SlideCommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.util.FilterCommonUtils;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.MedicalBeantyProjectLogicUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.ScrollListView;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.MedicalProjectLeftAdapter;
import com.fenberex.component_data.adapter.ShopListViewAdapter;
import com.fenberex.component_data.adapter.YueHuiSortPopAdapter;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.CityMode;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.EffectItem;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.Item;
import com.fenberex.component_data.entity.ItemInfo;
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
import com.fenberex.component_data.listener.IShopListViewAdapter;
import com.fenberex.component_data.listener.MedicalBeantyPopImpl;
import com.fenberex.component_data.listener.QuickScreenBtnClick;
import com.fenberex.component_data.manager.SearchWordController;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.FilterStatisticUtil;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.CirclePopView;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.IMeadicalBeantyHeaderView;
import com.fenberex.component_data.widget.IMedicalBeantyHeader;
import com.fenberex.component_data.widget.MedicalBeantyHeaderImpl;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.net.CaseRequest;
import com.selvarix.soyoungapp.net.ProjectRequest;
import com.selvarix.soyoungapp.net.YueHuiFilterRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.MedicalBeautyProjectActivity;
import com.selvarix.soyoungapp.ui.main.adapter.EffectAdapter;
import com.selvarix.soyoungapp.userinfo.CaseDiaryAdapter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host activity must be a MedicalBeautyProjectActivity that also implements GetActivityData,
 * GetActivityView and FragmentRefresh, because onAttach casts it to all four; this class in turn
 * receives pop, header and follow-button callbacks through the three interfaces it implements.
 */
public class MedicalBeautyProjectFragment extends BaseFragment implements IMedicalBeantyPopView, IMeadicalBeantyHeaderView, CaseDiaryAdapter.AllFocusOnListener {
    /**
     * Values for mFragmentType, read from the "fragment_type" argument; they select which header
     * layout initHeader inflates and how mListener fills it.
     */
    public static final int FRAGMENT_ONE_LEVEL = 1;
    public static final int FRAGMENT_TWO_LEVEL = 2;
    public static final int FRAGMENT_THREE_LEVEL = 3;
    public static final int FRAGMENT_EFFECT = 4;
    private static final String TAG = "MedicalBeautyProjectFragment";
    private static final String TAG_SORT = "MedicalBeautyProjectFra";
    /**
     * Current menu ids sent with every product, case and filter request; "0" means no choice at
     * that level, and getIntentData, getTempMenuId and handler overwrite them.
     */
    public String menu1_id = "0";
    public String menu2_id = "0";
    public String item_id = "0";
    public String effect_id = "0";
    /**
     * Starts from the location helper in onCreate, then changes when a city is picked or when a
     * product response carries a current district.
     */
    public String district_id = "";
    /**
     * One builder is reused for every statistics event, so each track call first resets
     * from-action, extras and status on it.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
    /**
     * FRAGMENT_EFFECT and PROJECT_TYPE both equal 4, so checks of mFragmentType against
     * PROJECT_TYPE are true for the effect layout.
     */
    private int mFragmentType = FRAGMENT_ONE_LEVEL;
    /**
     * Which list is showing: PROJECT_TAB for products, CASE_TAB for case diaries; getData and
     * getSyncData pick the request from it.
     */
    private int mTabType = PROJECT_TAB;
    /**
     * Menu types passed to getMenuClick; they are compared only with each other and with
     * PROJECT_TYPE and EFFECT_PROJECT_TYPE, not with the tab values that happen to share numbers.
     */
    private static final int CITY_TYPE = 1;
    private static final int SORT_TYPE = 2;
    private static final int FILTER_TYPE = 3;
    private static final int CASE_TAB = 2;
    private static final int PROJECT_TAB = 1;
    private static final int PROJECT_TYPE = 4;
    private static final int CIRCLE_TYPE = 6;
    /**
     * Option lists handed to the pops; getFilterData refills them from the first filter response,
     * and the product response may replace brandList.
     */
    final List<ProvinceListModel> cityList = new ArrayList<>();
    final List<ScreenModel> brandList = new ArrayList<>();
    final List<ScreenModel> discountList = new ArrayList<>();
    final List<ScreenModel> groupList = new ArrayList<>();
    final List<ScreenModel> serviceList = new ArrayList<>();
    final List<ScreenModel> hospital_type = new ArrayList<>();
    final List<PropertyMode> mPropertyList = new ArrayList<>();
    final List<PriceRangeItemModel> priceRange = new ArrayList<>();
    /**
     * Sort options; while this list is empty getData also requests filter data, and onSortSelect
     * and onDefaultSelect read entries from it by index.
     */
    final List<SortFilterModel> item1List = new ArrayList<>();
    private String mOrder = "";
    private String mTitle;
    private Intent mIntent;
    private String mTypecon;
    private String mIcon_id;
    private String mAdPos = "";
    /**
     * Values assigned to mEffectRequestType when the project pop chooses a first or second level
     * in the effect layout.
     */
    private static final int EFFFECT_REQUEST_TYPE_MENU1 = 0;
    private static final int EFFFECT_REQUEST_TYPE_MENU2 = 1;
    private static final int EFFFECT_REQUEST_TYPE_ITEM = 2;
    private static final int EFFFECT_REQUEST_TYPE_NOTHING = 4;
    private static final int EFFECT_PROJECT_TYPE = 5;
    private int mEffectRequestType = EFFFECT_REQUEST_TYPE_NOTHING;
    /**
     * The circle pop and its view are kept after a selection so the next open can reuse them; a
     * later filter refresh drops and dismisses them.
     */
    private SupportPopupWindow mCirclePop = null;
    private CirclePopView mCirclePopView = null;
    private List<DistrictBuscircleMode> mCircleList = new ArrayList<>();
    /**
     * Holds the filter pop's full state; it is passed in when the pop opens and replaced by the
     * mode returned in onFilterGet, and getProjectData reads its property selections.
     */
    private FilterMode filterMode = new FilterMode();
    private YueHuiSortPopAdapter sortPopAdapter = null;
    private View mHeadViewTab;
    private SupportPopupWindow cityPopup = null;
    private SupportPopupWindow sortPop = null;
    private SupportPopupWindow mPopup = null;
    private CityPopView mCityPopView = null;
    /**
     * Footer spacers: mEmptyView pads a short product list, mCaseEmptyView pads a case list with
     * fewer than two entries.
     */
    private SyTextView mEmptyView = null;
    private SyTextView mCaseEmptyView = null;
    private RecyclerView mHc_pro_screen_recyclerview;
    private View mFilterNoDataView;
    private RelativeLayout mFilterNoDataRl;
    private TopBar mTopBar;
    private RelativeLayout mMainProjectPopRl;
    private SyTextView mMainProjectPopStv;
    private RelativeLayout mHeaderProjectPopRl;
    private SyTextView mHeaderProjectPopStv;
    private LinearLayout mLevelMainLayout;
    private RecyclerView pro_screen_recyclerview;
    /**
     * Listeners that keep the two quick-screen rows scrolled together; kept so
     * setProductQuickScreenData can remove the old pair before adding a new one.
     */
    private RecyclerView.OnScrollListener mProScreenSyncListener;
    private RecyclerView.OnScrollListener mHcProScreenSyncListener;

    /**
     * Implemented by the host; refreshHandler calls it with an intent describing a new first or
     * second level instead of opening a new screen.
     */
    public interface FragmentRefresh {
        void refresh(Intent mIntent);
    }

    /**
     * Implemented by the host; gives the intent whose extras getIntentData reads.
     */
    public interface GetActivityData {
        Intent getActivityIntent();
    }

    /**
     * Implemented by the host; gives the shared top bar that this fragment titles and wires up.
     */
    public interface GetActivityView {
        TopBar getTopBarView();
    }

    public interface FlowOverTwoLine {
        void getLineNum(int rows);
    }

    private View mView;
    private LayoutInflater inflater;
    private View mMainProjectPopView;
    private View mProjectBg;
    private PullToRefreshListView mProjectView;
    private PullToRefreshListView mCaseView;
    private PullToRefreshListView mCommonView;
    private LinearLayout mPinView;
    private LinearLayout mCasePinView;
    private LinearLayout mCommonFilterLl;
    private LinearLayout ll_filter_root_view;
    private SlideCommonTabLayout mMainHeadTabs;

    private SlideCommonTabLayout mHeaderHeadTabs;
    private SlideCommonTabLayout mCasePinTabHeadTabs;
    private boolean hasAddBrandRecommend;
    private boolean hasAddPersonasRecommend;
    /**
     * Two entries, shop and case, added in initView and shared by all three tab layouts.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Backing list of the product adapter; it can also hold marker entries for the pushed-product
     * heading and the personas block.
     */
    private List<ProductInfo> mProductShopList = new ArrayList<>();

    private MedicalProjectLeftAdapter mTopLeftAdapter;

    /**
     * Project tree used by the project pop: top entries carry a son list of second levels, which
     * carry a son list of third levels.
     */
    private List<Menu1FilerModel> mTopProjectList = new ArrayList<>();
    private List<Menu1FilerModel> mTwoProjectList = new ArrayList<>();
    private List<Menu1FilerModel> mThreeProjectList = new ArrayList<>();

    /**
     * Selected values per filter group, as set by the filter pop or the quick-screen row;
     * setTvStatus tests them to colour the filter button.
     */
    private List<String> mHospitalNewList = new ArrayList<>();
    private List<ScreenModel> mHospitalList = new ArrayList<>();
    private List<String> serviceNewList = new ArrayList<>();
    private List<String> discountNewList = new ArrayList<>();
    private List<String> groupNewList = new ArrayList<>();
    private List<String> brandNewList = new ArrayList<>();
    private ScreenModel groupModel = null;
    private boolean mScreenPopFlag = false;
    private View mProjectHeader;
    private ShopListViewAdapter yuehuiShopAdapter;
    private CaseDiaryAdapter diaryAdapter;
    private LinearLayout mEffectFooterLl;
    private SyTextView mEffectFooterStv;
    private SyTextView mHeaderOneLevelViewDetailsStv;
    private LinearLayout mHeaderOneLevelViewDetailsLl;
    private LinearLayout mHeaderTwoLevelViewDetailsLl;
    private SyTextView mHeaderTwoLevelViewDetailsStv;
    private FlowLayout mTwoLevelItems;
    private SyTextView mTwoLevelStv;
    private LinearLayout mMainLlFilter;
    private SyTextView mCityStv;
    private SyTextView mSortStv;
    private SyTextView mFilterStv;
    private SyTextView mEffectStv;
    private ScrollListView mEffectList;
    private RelativeLayout mHeaderCirclePopRl;
    private SyTextView mHeaderCircleStv;
    private LinearLayout mHeaderLlFilter;
    private SyTextView mHeaderCityStv;
    private SyTextView mHeaderSortStv;
    private SyTextView mHeaderFilterStv;
    private RelativeLayout mCirclePopRl;
    private SyTextView mCircleStv;
    private LinearLayout mThreeFlowLayout;
    private LinearLayout mThreeDetailsLayout;
    private View mThreeBottomView;
    private LinearLayout mThreeLevelTopLayout;
    private SyTextView mThreeLevelIntroductionSv;
    private SyTextView mThreeLevelIntroductionContent;
    private SyTextView mThreeLevelTreatment_sv;
    private SyTextView mThreeLevelRecoveryCycleSv;
    private SyTextView mThreeLevelCountSv;
    private SyTextView mThreeLevelPainLevelSv;
    private SyTextView mThreeLevelText;
    private SyTextView mThreeLevelViewExpands;
    private RelativeLayout mThreeFlowRl;
    private View mThreeFlowLine;
    private FlowLayout mThreeLevelItems;
    private SyTextView mThreeLevelPriceRangeSv;
    /**
     * Product-list position saved when switching to the case tab, restored when switching back
     * while both lists are pinned.
     */
    private int mDefaultPosition;
    /**
     * Last idle scroll position, written by whichever list stopped last and reused for the other
     * list on tab switch.
     */
    private int mPosition;
    private int mDefaultPositionTop;
    private int mPositionTop;
    /**
     * Case-list position written on idle; read by nothing else in this class.
     */
    private int mCasePosition;
    private int mCasePositionTop;
    private FlowLayout mOneLevelItems;
    /**
     * Sort code sent to the server; onSortSelect uses its parity to choose the arrow icon.
     */
    private String sort = "0";
    private String cityName = "";
    private String mMinprice;
    private String mMaxprice;
    private String mHospitalString;
    private String mServiceString;
    private String mBrandString;
    private String mGroupString;
    private String mDiscountString;
    /**
     * 1 when the last product response reported more pages; onLastItemVisible loads the next page
     * only then.
     */
    private int has_more_shangcheng = 0;

    /**
     * Label and ids of the choice made in the project pop in the effect layout; in that layout
     * they replace menu1_id, menu2_id and item_id in requests.
     */
    private String mEffectProjectName = "全部项目";
    private String mEffectMenu1Id = "0";
    private String mEffectMenu2Id = "0";
    private String mEffectItemId = "0";
    private ImageView mOneLevelImg;
    private SyTextView mOneLevelStv;
    private String mIconType;
    private boolean isFilterClick = false;
    /**
     * Set only in getIntentData when a located city name exists.
     */
    private boolean locationGet = false;
    private boolean iconcity = false;
    private int range = 20;
    /**
     * Page index of the latest product response, taken from the request that produced it; the next
     * page is shopIndex + 1.
     */
    private int shopIndex = 0;
    private String from_action = "";
    private String admin_set;
    private List<DiaryListModelNew> mCaseList = new ArrayList<>();
    /**
     * True while the product list's first visible item is below 2, meaning the tab bar is still
     * inside the list header and not pinned.
     */
    private boolean isProjectCanXiding = true;
    private boolean isCaseCanXiding = true;
    /**
     * 1 when the last case response reported more pages.
     */
    private int has_more = 1;
    /**
     * Page index of the latest case response.
     */
    private int mCaseindex = 0;
    private String mCircleId;
    private String mAllId;
    private String mDist;
    private String mDistrict2;
    private String mProjectCityPosition;
    private String mProjectFilterPosition;
    private String mProjectSortPosition;
    private MedicalBeautyProjectActivity mActivity;
    /**
     * Delay before a filter pop opens; getMenuClick sets it to 250 ms when the list has to scroll
     * to the pinned position first, otherwise 200 ms.
     */
    private int mXiDingTime = 200;
    private GetActivityData mGetActivityData;
    private GetActivityView mGetActivityView;
    private FragmentRefresh mFragmentRefresh;
    /**
     * Static, so the last clicked menu type is shared by every instance of this fragment.
     */
    private static int FLITER_TYPE = 1;
    /**
     * Quick-screen chips; entries are appended once from the first filter response and their click
     * flags follow the filter pop.
     */
    private List<ScreenModel> quick_screen_list = new ArrayList<>();
    /**
     * Quick-screen copies of the service and coupon selections, turned into comma strings for
     * requests.
     */
    private List<String> quickServerString = new ArrayList<>();
    private List<String> quickDiscountString = new ArrayList<>();
    private boolean isFirst = false;
    /**
     * Null until the first filter response; getFilterData uses that to choose between a full setup
     * and a circle-only refresh.
     */
    private YuehuiFilterModel mYuehuiFilterResult;
    private MainPageModel model;
    private IMedicalBeantyPop mMedicalBeantyPop;
    private IMedicalBeantyHeader mMedicalBeantyHeader;
    /**
     * Used for delayed scroll and pop steps on the main thread.
     */
    private Handler xiDingHandler = new Handler();
    private int mProjectHeadTabsHeight;
    /**
     * Depth from the "level" extra; 0 locates the menu entries by id, 1 to 3 locate them by the
     * server's selected flag, and 3 also sends "0" for both menu ids.
     */
    private int level = 0;
    /**
     * Whether the pinned bar is slid up; with mFirstVisibleItem it keeps the slide animation from
     * repeating.
     */
    boolean isHidden = false;
    int mFirstVisibleItem = 0;
    /**
     * "0" for the first page view and "1" after onPause, sent with page statistics.
     */
    private String is_back = "0";
    /**
     * Positions of the chosen first and second level inside mTopProjectList and mTwoProjectList.
     */
    private int mItemLeftindex = 0;
    private int mItemRightindex = 0;
    FloatScrollListener floatScorllListener;

    /**
     * Loads one page of the active tab; index 0 means a fresh first page and higher values append.
     * Filter data is requested first only while no sort options are loaded, for example when an
     * earlier filter request failed.
     */
    private void getData(int index) {
        if (item1List == null || item1List.size() < 1) {
            if (mFragmentType == PROJECT_TYPE) {
                getFilterData(mEffectMenu1Id, mEffectMenu2Id, mEffectItemId, effect_id, mCommonView);
            } else {
                getFilterData(menu1_id, menu2_id, item_id, effect_id, mCommonView);
            }
        }
        // In the effect layout the ids chosen in the project pop replace the menu ids; at level 3
        // both menu ids become "0" so only item_id and effect_id narrow the request.
        if (mTabType == PROJECT_TAB) {
            if (mFragmentType == PROJECT_TYPE) {
                getProjectData(mEffectMenu1Id, mEffectMenu2Id, mEffectItemId, effect_id, index);
            } else {
                String menu1IdNew = level == 3 ? "0" : menu1_id;
                String item1idNew = level == 3 ? "0" : menu2_id;
                getProjectData(menu1IdNew, item1idNew, item_id, effect_id, index);
            }
        } else {
            if (mFragmentType == PROJECT_TYPE) {
                getCaseData(mEffectMenu1Id, mEffectMenu2Id, mEffectItemId, effect_id, index);
            } else {
                String menu1IdNew = level == 3 ? "0" : menu1_id;
                String item1idNew = level == 3 ? "0" : menu2_id;
                getCaseData(menu1IdNew, item1idNew, item_id, effect_id, index);
            }
        }
    }


    /**
     * Called by a header FlowLayout with its line count; more than two lines shows the expand
     * control for that layout, two or fewer hides it. FRAGMENT_EFFECT is not handled here because
     * initHeader gives that layout no FlowLayout.
     */
    private FlowLayout.FlowLayoutLineNum headerViewFlowOverTwoLine = new FlowLayout.FlowLayoutLineNum() {
        @Override
        public void getLineNum(int lineNum) {
            if (mFragmentType == FRAGMENT_ONE_LEVEL) {
                if (lineNum > 2) {
                    mHeaderOneLevelViewDetailsLl.setVisibility(View.VISIBLE);
                } else {
                    mHeaderOneLevelViewDetailsLl.setVisibility(View.GONE);
                }
            } else if (mFragmentType == FRAGMENT_TWO_LEVEL) {
                if (lineNum > 2) {
                    mHeaderTwoLevelViewDetailsLl.setVisibility(View.VISIBLE);
                } else {
                    mHeaderTwoLevelViewDetailsLl.setVisibility(View.GONE);
                }
            } else if (mFragmentType == FRAGMENT_THREE_LEVEL) {
                if (lineNum > 2) {
                    mThreeDetailsLayout.setVisibility(View.VISIBLE);
                } else {
                    mThreeDetailsLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Handles every product page response: fills the header for the current layout, merges
     * products into mProductShopList, sizes the footer spacers and refreshes the list.
     */
    private HttpResponse.Listener<ShopModel> mListener = new HttpResponse.Listener<ShopModel>() {
        @Override
        public void onResponse(HttpResponse<ShopModel> response) {
            // Loading state ends before the result is checked, so a failed response also stops the
            // spinner.
            onLoadingSucc(mProjectView);
            if (response != null && response.isSuccess()) {
                ProductInfo info;
                ShopModel results = response.result;
                // item_info describes the current project; without a name the title falls back to
                // the intent title.
                ItemInfo item_info = results.item_info;
                if (item_info != null && !TextUtils.isEmpty(item_info.name)) {
                    mTopBar.setCenterTitle(item_info.name);
                } else {
                    mTopBar.setCenterTitle(mTitle);
                }
                // The header branch follows mFragmentType; in each branch a missing item_info
                // hides the whole header block.
                if (mFragmentType == FRAGMENT_ONE_LEVEL) {
                    if (item_info != null) {
                        mLevelMainLayout.setVisibility(View.VISIBLE);
                        Tools.displayImage(context, item_info.img, mOneLevelImg);
                        mMedicalBeantyHeader.setItemWithTag(mOneLevelItems, mOneLevelStv, item_info.name, item_info, menu1_id);
                    } else {
                        mLevelMainLayout.setVisibility(View.GONE);
                    }
                } else if (mFragmentType == FRAGMENT_TWO_LEVEL) {
                    if (item_info != null) {
                        mLevelMainLayout.setVisibility(View.VISIBLE);
                        mMedicalBeantyHeader.setItemData(mTwoLevelItems, mTwoLevelStv, mTopBar.getCenterTitleView().getText().toString(), item_info);
                    } else {
                        mLevelMainLayout.setVisibility(View.GONE);
                    }
                } else if (mFragmentType == FRAGMENT_THREE_LEVEL) {
                    if (item_info != null) {
                        mLevelMainLayout.setVisibility(View.VISIBLE);
                        List<Item> son = item_info.son;
                        // The three-level details come from the first son entry; with no sons both
                        // the details block and its divider are hidden.
                        if (son == null || son.size() == 0) {
                            mThreeBottomView.setVisibility(View.GONE);
                            mThreeLevelTopLayout.setVisibility(View.GONE);
                        } else {
                            mThreeBottomView.setVisibility(View.VISIBLE);

                            String summary;
                            mThreeLevelTopLayout.setVisibility(View.VISIBLE);
                            List<EffectItem> effect = item_info.effect;
                            if (son != null && son.size() > 0) {
                                Item item = son.get(0);
                                if (!TextUtils.isEmpty(item.summary)) {
                                    summary = item.summary.trim();
                                } else {
                                    summary = "";
                                }

                                mThreeLevelIntroductionContent.setText(summary);
                                mThreeLevelTreatment_sv.setText(item.type);
                                mThreeLevelRecoveryCycleSv.setText(item.recover);
                                mThreeLevelPainLevelSv.setText(item.pain);
                                // The pain row is hidden when the value is empty; nothing in this
                                // class shows it again.
                                if (TextUtils.isEmpty(item.pain)) {
                                    mProjectHeader.findViewById(R.id.three_level_pain_level_rl).setVisibility(View.GONE);
                                }
                                mThreeLevelCountSv.setText(item.treatment_times);
                                mThreeLevelText.setText(item.name + getResources().getString(R.string.of_effect));
                                // Shown as "min-max", for example price_min 100 and price_max 500
                                // give "100-500".
                                mThreeLevelPriceRangeSv.setText(item.price_min + "-" + item.price_max);
                            }

                            if (effect != null && effect.size() > 0) {
                                mThreeFlowLayout.setVisibility(View.VISIBLE);
                                mThreeFlowRl.setVisibility(View.VISIBLE);
                                mThreeFlowLine.setVisibility(View.VISIBLE);
                                mMedicalBeantyHeader.setEffectData(mThreeLevelItems, effect, menu1_id, menu2_id, item_id);
                            } else {
                                mThreeFlowLayout.setVisibility(View.GONE);
                                mThreeFlowRl.setVisibility(View.GONE);
                                mThreeFlowLine.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        mLevelMainLayout.setVisibility(View.GONE);
                        mThreeLevelTopLayout.setVisibility(View.GONE);
                    }
                } else if (mFragmentType == FRAGMENT_EFFECT) {
                    if (item_info != null) {
                        mLevelMainLayout.setVisibility(View.VISIBLE);
                        mEffectStv.setText(getResources().getString(R.string.project_has) + mTopBar.getCenterTitleView().getText() + "功效");
                        // A new list is built from item_info.son so the click handler and adapter
                        // keep this response's entries.
                        final List<Item> son = new ArrayList<>();
                        son.clear();
                        son.addAll(item_info.son);
                        // Example: 7 entries give isLast false and a visible footer; 5 entries
                        // give isLast true and no footer.
                        final boolean isLast = son.size() <= 5;
                        final EffectAdapter effectAdapter = new EffectAdapter(context, son, mTopProjectList, menu1_id, menu2_id, isLast);
                        if (son.size() > 5) {
                            mEffectFooterLl.setVisibility(View.VISIBLE);
                        } else {
                            mEffectFooterLl.setVisibility(View.GONE);
                        }
                        mEffectList.setAdapter(effectAdapter);
                        mEffectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Only the first ten rows send a numbered event: row id 0 sends
                                // "goods.choice.element.item1", id 9 sends "item10".
                                if ((int) id < 10) {
                                    TongJiUtils.onEvent("goods.choice.element.item" + String.valueOf((int) id + 1));
                                }

                                // Opens the same screen for the tapped project, keeping the
                                // current menu ids and passing its item_id and name.
                                new Router("/app/medical_beauty_project").build().withString("menu1_id", menu1_id)
                                        .withString("menu2_id", menu2_id).withString("item_id", son.get((int) id).item_id).withString("title", son.get((int) id).name).navigation(context);
                            }
                        });

                        mEffectFooterLl.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                // The footer text doubles as its state: it shows the expand string
                                // while collapsed and the collapse string while expanded.
                                if (mEffectFooterStv.getText().equals(getResources().getString(R.string.expand_all_txt))) {
                                    effectAdapter.setExpand(true);
                                    mEffectFooterStv.setText(getResources().getString(R.string.get_expand_txt));
                                    TongJiUtils.onEvent("goods.choice.element.openAll");
                                } else {
                                    effectAdapter.setExpand(false);
                                    mEffectFooterStv.setText(getResources().getString(R.string.expand_all_txt));
                                }
                                effectAdapter.notifyDataSetChanged();
                            }
                        });

                    } else {
                        mLevelMainLayout.setVisibility(View.GONE);
                    }
                }

                // The server's district replaces district_id only when present, so later requests
                // use the district it resolved.
                has_more_shangcheng = results.getHas_more();
                if (!TextUtils.isEmpty(results.getCur_district_id())) {
                    district_id = results.getCur_district_id();
                }
                // The page index comes from the request that produced this response.
                if (response.sender instanceof ProjectRequest) {
                    shopIndex = ((ProjectRequest) response.sender).index;
                }
                // Page 0 starts a new list, so earlier products and the personas flag are reset;
                // an empty first page sets isFilterClick.
                if (shopIndex == 0) {
                    mProductShopList.clear();
                    hasAddPersonasRecommend = false;
                    if (results.getProduct_info() == null || results.getProduct_info().size() < 1) {
                        isFilterClick = true;
                    }
                }

                // Normal products first, then the pushed products after one marker entry that
                // carries the push flag and text.
                if (results.getProduct_info() != null) {
                    mProductShopList.addAll(results.getProduct_info());
                }

                //推送商品
                boolean isShowBg = false;
                if (!"0".equals(results.getIs_push_product()) && results.getPush_product_info() != null && results.getPush_product_info().size() > 0) {
                    isShowBg = true;
                    info = new ProductInfo();
                    info.setIs_push_product(results.getIs_push_product());
                    info.setIs_push_text(results.getIs_push_text());
                    mProductShopList.add(info);
                    mProductShopList.addAll(results.getPush_product_info());
                }

                // The personas block is inserted once per list at position 15, and only when at
                // least 15 items exist. Example: page 0 brings 10 items, so no block; page 1
                // brings 10 more, 20 items, so the block goes in at index 15.
                if (!hasAddPersonasRecommend && results.getPersonas() != null && results.getPersonas().size() > 0 && mProductShopList.size() >= 15) {
                    hasAddPersonasRecommend = true;
                    info = new ProductInfo();
                    info.setType(2);
                    info.setPersonas(results.getPersonas());
                    // The brand list from a product response replaces the filter's brand options
                    // when non-empty.
                    mProductShopList.add(15, info);
                }
                if (results.getBrand() != null && results.getBrand().size() > 0) {
                    brandList.clear();
                    brandList.addAll(results.getBrand());
                }

                // With no products the no-data footer gets a height computed from the display
                // height and the load-more footer hides; otherwise the footer shrinks to 1 pixel.
                if (mProductShopList == null || mProductShopList.size() == 0) {
                    mFilterNoDataRl.getLayoutParams().height = MedicalBeantyProjectLogicUtils.calculateOffset(mActivity, SystemUtils.getDisplayHeight(mActivity), 0);
                    mProjectView.setFootHide(true);
                } else {
                    mFilterNoDataRl.getLayoutParams().height = 1;
                    mProjectView.setFootHide(false);
                }
                int calculateOffsetInverted = 0;

                // One to three items get a spacer from calculateOffsetInverted, which also
                // receives the pushed-products flag; zero or four or more items set the spacer
                // height to 0.
                if (mProductShopList.size() > 0 && mProductShopList.size() < 4) {
                    calculateOffsetInverted = MedicalBeantyProjectLogicUtils.calculateOffsetInverted(mActivity, SystemUtils.getDisplayHeight(mActivity), mProductShopList.size(), isShowBg);
                }
                mEmptyView.setHeight(calculateOffsetInverted);

                yuehuiShopAdapter.notifyDataSetChanged();
                // The load-more footer follows the server's has-more value.
                mProjectView.setHasMore(has_more_shangcheng);

                // Exposure stats run once the new rows are laid out, because genAdexposure reads
                // tags from the visible child views.
                mProjectView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes it fire once per response.
                        mProjectView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        genAdexposure();
                    }
                });
            } else {
                // Retry asks again for the page index of the last successful response.
                onLoadFail(mProjectView, new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        getData(shopIndex);
                    }
                });
            }
        }
    };

    /**
     * Builds the header for the current layout plus the header copy of the tab bar, filter bar and
     * quick-screen row, then attaches adapters, headers and footers to both lists. initView calls
     * it after mTopBar, mProjectView, mCaseView and the main filter views are found, which this
     * method depends on.
     */
    public void initHeader() {
        // Inflated with a null parent, so its size comes from measure(0, 0) in listscrollToTop and
        // showXiding.
        mHeadViewTab = inflater.inflate(R.layout.fragment_medical_beauty_header_tab, null);
        mHeaderProjectPopRl = (RelativeLayout) mHeadViewTab.findViewById(R.id.header_project_pop_rl);
        mHeaderProjectPopStv = (SyTextView) mHeadViewTab.findViewById(R.id.header_project_pop_tv);
        mHc_pro_screen_recyclerview = (RecyclerView) mHeadViewTab.findViewById(R.id.pro_screen_recyclerview);
        // Each level layout shows a down arrow beside the title, the cue that tapping the title
        // opens the project pop.
        if (mFragmentType == FRAGMENT_ONE_LEVEL) {
            mTopBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_project, 0);
            mProjectHeader = inflater.inflate(R.layout.fragment_medical_beauty_one_level_project_headerview, null);
            mOneLevelImg = (ImageView) mProjectHeader.findViewById(R.id.one_level_img);
            mOneLevelStv = (SyTextView) mProjectHeader.findViewById(R.id.one_level_text);
            mOneLevelItems = (FlowLayout) mProjectHeader.findViewById(R.id.one_level_items);
            // The flow layouts report their line count to headerViewFlowOverTwoLine, which decides
            // whether the expand control shows.
            mOneLevelItems.setLineNum(headerViewFlowOverTwoLine);
            mHeaderOneLevelViewDetailsStv = (SyTextView) mProjectHeader.findViewById(R.id.one_level_view_details);
            mLevelMainLayout = (LinearLayout) mProjectHeader.findViewById(R.id.one_level_main_layout);
            mHeaderOneLevelViewDetailsLl = (LinearLayout) mProjectHeader.findViewById(R.id.one_level_view_details_ll);
            mHeaderOneLevelViewDetailsLl.setVisibility(View.GONE);
            // The control's text is its state: text containing the "all" string means collapsed,
            // so a tap expands past two lines and sends statistics; otherwise it collapses back to
            // two lines.
            mHeaderOneLevelViewDetailsLl.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // In the one-level layout, expanding also sends the
                    // "goods.choice.project1.openAll" event, which the two-level layout does not
                    // send.
                    if (mHeaderOneLevelViewDetailsStv.getText().toString().contains(getResources().getString(R.string.all_txt))) {
                        TongJiUtils.onEvent("goods.choice.project1.openAll");
                        statisticBuilder.setFromAction("product_list:openall").setFromActionExt().setStatus("0");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        mHeaderOneLevelViewDetailsStv.setText(getResources().getString(R.string.get_expand_txt));
                        mOneLevelItems.setTwoLine(false);
                    } else {
                        mHeaderOneLevelViewDetailsStv.setText(getResources().getString(R.string.expand_all_txt));
                        mOneLevelItems.setTwoLine(true);
                    }
                    mOneLevelItems.requestLayout();
                }
            });
        } else if (mFragmentType == FRAGMENT_TWO_LEVEL) {
            mTopBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_project, 0);
            mProjectHeader = inflater.inflate(R.layout.fragment_medical_beauty_two_level_project_headerview, null);
            mTwoLevelStv = (SyTextView) mProjectHeader.findViewById(R.id.two_level_text);
            mTwoLevelItems = (FlowLayout) mProjectHeader.findViewById(R.id.two_level_items);
            mTwoLevelItems.setLineNum(headerViewFlowOverTwoLine);
            mHeaderTwoLevelViewDetailsStv = (SyTextView) mProjectHeader.findViewById(R.id.two_level_view_details);
            mLevelMainLayout = (LinearLayout) mProjectHeader.findViewById(R.id.two_level_main_layout);
            mHeaderTwoLevelViewDetailsLl = (LinearLayout) mProjectHeader.findViewById(R.id.two_level_view_details_ll);
            mHeaderTwoLevelViewDetailsLl.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (mHeaderTwoLevelViewDetailsStv.getText().toString().contains(getResources().getString(R.string.all_txt))) {
                        statisticBuilder.setFromAction("product_list:openall").setFromActionExt().setStatus("0");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        mHeaderTwoLevelViewDetailsStv.setText(getResources().getString(R.string.get_expand_txt));
                        mTwoLevelItems.setTwoLine(false);
                    } else {
                        mHeaderTwoLevelViewDetailsStv.setText(getResources().getString(R.string.expand_all_txt));
                        mTwoLevelItems.setTwoLine(true);
                    }
                    mTwoLevelItems.requestLayout();
                }
            });
        } else if (mFragmentType == FRAGMENT_THREE_LEVEL) {
            mTopBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_project, 0);
            mProjectHeader = inflater.inflate(R.layout.fragment_medical_beauty_three_level_project_headerview, null);
            mThreeFlowLayout = (LinearLayout) mProjectHeader.findViewById(R.id.three_flow_layout);
            mThreeDetailsLayout = (LinearLayout) mProjectHeader.findViewById(R.id.three_details_layout);
            mThreeBottomView = mProjectHeader.findViewById(R.id.three_bottom_view);
            mLevelMainLayout = (LinearLayout) mProjectHeader.findViewById(R.id.three_level_main_layout);
            mThreeLevelTopLayout = (LinearLayout) mProjectHeader.findViewById(R.id.three_level_top_layout);
            mThreeLevelIntroductionSv = (SyTextView) mProjectHeader.findViewById(R.id.three_level_introduction_sv);
            mThreeLevelIntroductionContent = (SyTextView) mProjectHeader.findViewById(R.id.three_level_introduction_content);
            mThreeLevelTreatment_sv = (SyTextView) mProjectHeader.findViewById(R.id.three_level_treatment_sv);
            mThreeLevelPriceRangeSv = (SyTextView) mProjectHeader.findViewById(R.id.three_level_price_range_sv);
            mThreeLevelRecoveryCycleSv = (SyTextView) mProjectHeader.findViewById(R.id.three_level_recovery_cycle_sv);
            mThreeLevelCountSv = (SyTextView) mProjectHeader.findViewById(R.id.three_level_count_level_sv);
            mThreeLevelPainLevelSv = (SyTextView) mProjectHeader.findViewById(R.id.three_level_pain_level_sv);
            mThreeLevelText = (SyTextView) mProjectHeader.findViewById(R.id.three_level_text);
            mThreeLevelViewExpands = (SyTextView) mProjectHeader.findViewById(R.id.three_level_view_expand);
            mThreeFlowRl = (RelativeLayout) mProjectHeader.findViewById(R.id.three_level_flow_rl);
            mThreeFlowLine = mProjectHeader.findViewById(R.id.three_flow_line);
            mThreeLevelItems = (FlowLayout) mProjectHeader.findViewById(R.id.three_level_items);
            mThreeLevelItems.setLineNum(headerViewFlowOverTwoLine);

            // Same expand and collapse toggle for the effect tags, keyed on an exact match with
            // the expand string instead of a contains test.
            mThreeLevelViewExpands.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (getResources().getString(R.string.expand_all_txt).equals(mThreeLevelViewExpands.getText().toString())) {
                        statisticBuilder.setFromAction("product_list:openall").setFromActionExt().setStatus("0");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        mThreeLevelViewExpands.setText(getResources().getString(R.string.get_expand_txt));
                        mThreeLevelItems.setTwoLine(false);
                    } else {
                        mThreeLevelViewExpands.setText(getResources().getString(R.string.expand_all_txt));
                        mThreeLevelItems.setTwoLine(true);
                    }
                    mThreeLevelItems.requestLayout();
                }
            });

            // The introduction label opens the project detail screen for the current item_id.
            mThreeLevelIntroductionSv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    TongJiUtils.onEvent("goods.choice.project3.more");

                    statisticBuilder.setFromAction("product_list:moreinformation").setFromActionExt().setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    new Router("/app/project_detail").build().withString("item_id", item_id).navigation(context);
                }
            });
        } else if (mFragmentType == FRAGMENT_EFFECT) {
            // The effect layout has no title arrow; instead it shows the project pop button in
            // both filter bars.
            mProjectHeader = inflater.inflate(R.layout.fragment_medical_beauty_effect_headerview, null);
            mEffectList = (ScrollListView) mProjectHeader.findViewById(R.id.effect_list);
            mEffectStv = (SyTextView) mProjectHeader.findViewById(R.id.effect_text);
            mLevelMainLayout = (LinearLayout) mProjectHeader.findViewById(R.id.effect_level_main_layout);
            mMainProjectPopRl.setVisibility(View.VISIBLE);
            mMainProjectPopStv.setVisibility(View.VISIBLE);
            mMainProjectPopView.setVisibility(View.VISIBLE);
            mHeaderProjectPopRl.setVisibility(View.VISIBLE);
            mHeaderProjectPopStv.setVisibility(View.VISIBLE);
            mEffectFooterStv = (SyTextView) mProjectHeader.findViewById(R.id.effect_footer_details);
            mEffectFooterLl = (LinearLayout) mProjectHeader.findViewById(R.id.effect_footer_ll);

            // Moves the product list up by 2 dp through a negative top margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, SystemUtils.dip2px(context, -2.0F), 0, 0);
            mProjectView.setLayoutParams(layoutParams);

        }
        mHeaderLlFilter = (LinearLayout) mHeadViewTab.findViewById(R.id.header_ll_filter);
        mHeaderHeadTabs = (SlideCommonTabLayout) mHeadViewTab.findViewById(R.id.header_pin_tab_headTabs);
        // The header tab copy starts on the same tab as the other tab bars.
        mHeaderHeadTabs.setTabData(mTabEntities);
        if (mTabType == PROJECT_TAB) {
            mHeaderHeadTabs.setCurrentTab(0);
        } else {
            mHeaderHeadTabs.setCurrentTab(1);
        }
        mHeaderCityStv = (SyTextView) mHeadViewTab.findViewById(R.id.header_filter_city);
        mHeaderSortStv = (SyTextView) mHeadViewTab.findViewById(R.id.header_filter_sort);
        mHeaderFilterStv = (SyTextView) mHeadViewTab.findViewById(R.id.header_filter_tv);
        mHeaderCircleStv = (SyTextView) mHeadViewTab.findViewById(R.id.header_circle_pop_tv);
        mHeaderCirclePopRl = (RelativeLayout) mHeadViewTab.findViewById(R.id.header_circle_pop_rl);
        // Choosing the tracking source: an empty from_action uses the two-argument adapter; a
        // value containing none of "tag", "element" or "project" gets ".goods" appended, so "home"
        // becomes "home.goods"; any other value such as "home.project" is passed unchanged.
        yuehuiShopAdapter = (TextUtils.isEmpty(from_action) ?
                new ShopListViewAdapter(context, mProductShopList) : (!from_action.contains("tag") && !from_action.contains("element") && !from_action.contains("project") ? new ShopListViewAdapter(context, mProductShopList, 7, from_action + ".goods") : new ShopListViewAdapter(context, mProductShopList, 7, from_action)));
        yuehuiShopAdapter.setShopListener(new IShopListViewAdapter() {
            @Override
            public void onOnClick(String itemId, String count, String exp) {
                statisticCilck(itemId, count, exp);
            }
        });
        mProjectView.setAdapter(yuehuiShopAdapter);
        // Both lists get the same header views: the project header first, then the tab and filter
        // bar copy.
        mProjectView.getRefreshableView().addHeaderView(mProjectHeader);
        mProjectView.getRefreshableView().addHeaderView(mHeadViewTab);
        mProjectView.getRefreshableView().addFooterView(mFilterNoDataView);
        mProjectView.getRefreshableView().addFooterView(mEmptyView);

        // The case adapter reports follow-button taps to clickAllFocusOn.
        diaryAdapter = new CaseDiaryAdapter(context, true, mCaseList, "2");
        diaryAdapter.setFocusListener(this);
        mCaseView.setAdapter(diaryAdapter);
        mCaseView.getRefreshableView().addHeaderView(mProjectHeader);
        mCaseView.getRefreshableView().addHeaderView(mHeadViewTab);
        mCaseView.getRefreshableView().addFooterView(mCaseEmptyView);
        mCaseView.setVisibility(View.GONE);
        // The product list and its pinned filter bar are the starting targets for scrolling and
        // for anchoring pops.
        mCommonView = mProjectView;
        mCommonFilterLl = ll_filter_root_view;

    }


    /**
     * Sends a product click event with the product id, its position or level text and the exposure
     * extra from the adapter.
     */
    private void statisticCilck(String itemid, String item_level, String exp) {
        statisticBuilder.setStatus("1").setFromAction("product_list:product")
                .setFromActionExt("product_id", itemid, "product_num", item_level, "exposure_ext", exp);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }


    /**
     * Builds the click listener for one filter-bar entry. selView must hold at least two views,
     * the tapped label and its twin in the other bar, which get the highlight; only PROJECT_TYPE
     * may be built without views because it returns before reading them.
     */
    private View.OnClickListener getMenuClick(final int type, final SyTextView... selView) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Recorded before anything else, so the static field holds the type of the last
                // tapped menu.
                FLITER_TYPE = type;
                // The title tap opens the project pop at once, anchored to the top bar, with no
                // highlight, delay or scroll; the level layouts also flip the title arrow up and
                // send a level-specific event.
                if (PROJECT_TYPE == type) {
                    if (mFragmentType != PROJECT_TYPE) {
                        mTopBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow_project, 0);
                        if (mFragmentType == FRAGMENT_ONE_LEVEL) {
                            TongJiUtils.onEvent("goods.choice.project1.map");
                        } else if (mFragmentType == FRAGMENT_TWO_LEVEL) {
                            TongJiUtils.onEvent("goods.choice.project2.map");
                        } else if (mFragmentType == FRAGMENT_THREE_LEVEL) {
                            TongJiUtils.onEvent("goods.choice.project3.map");
                        }
                    }
                    MedicalBeautyLogicBean bean = new MedicalBeautyLogicBean();
                    bean.handler = handler;
                    bean.context = context;
                    bean.mPopShowView = mTopBar;
                    bean.menu1_id = menu1_id;
                    bean.menu2_id = menu2_id;
                    bean.item_id = item_id;
                    bean.mItemLeftindex = mItemLeftindex;
                    bean.mTempItemLeftindex = mItemLeftindex;
                    bean.mTopProjectList = mTopProjectList;
                    mMedicalBeantyPop.showDefaultMode(bean);
                    statisticBuilder.setFromAction("product_list:top_category").setFromActionExt().setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    return;
                }

                // The filter button uses the teal focus style; city, sort, circle and project pop
                // labels use the selected colour with an up arrow. The dismiss callbacks undo
                // these.
                if (FILTER_TYPE == type) {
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
                // The pop opens after a delay so that, when the list still has to scroll to the
                // pinned position, the pop anchors to the bar in its final place.
                mXiDingTime = isProjectCanXiding ? 250 : 200;

                // The pop is built when the delay ends, so it reads the filter lists and
                // mCommonFilterLl as they stand then, not at click time.
                xiDingHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Each mode object carries the option lists, the cached pop and the bar to
                        // anchor to; MedicalBeantyPopImpl shows the pop and answers through this
                        // fragment's IMedicalBeantyPopView methods.
                        if (CITY_TYPE == type) {
                            CityMode mode = new CityMode();
                            mode.cityList = cityList;
                            mode.cityPopup = cityPopup;
                            mode.mCityPopView = mCityPopView;
                            mode.mCommonFilterLl = mCommonFilterLl;
                            mode.isQuickScreen = true;
                            mMedicalBeantyPop.showCityMode(mode, district_id);

                            statisticBuilder.setFromAction("filter_location").setFromActionExt().setStatus("0");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        } else if (SORT_TYPE == type) {
                            TongJiUtils.onEvent("filter.sort");
                            SortMode mode = new SortMode();
                            mode.item1List = item1List;
                            mode.sort = sort;
                            mode.sortPop = sortPop;
                            mode.mCommonFilterLl = mCommonFilterLl;
                            mode.isQuickScreen = true;
                            // This tag matches the one onEventMainThread checks, so location
                            // events for this sort pop reach this fragment only.
                            mode.tag = getUniqueId().getId() + TAG_SORT;
                            mMedicalBeantyPop.showCircleMode(mode);
                        } else if (FILTER_TYPE == type) {
                            filterMode.mPopup = mPopup;
                            filterMode.mCommonFilterLl = mCommonFilterLl;

                            filterMode.hospital_type_new = mHospitalNewList;
                            filterMode.hospital_type = mHospitalList;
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
                            filterMode.mMinprice = mMinprice;
                            filterMode.mMaxprice = mMaxprice;
                            filterMode.priceRange = priceRange;
                            filterMode.isQuickScreen = true;
                            // The filter pop gets references to the current selection lists and
                            // strings; its final choice comes back through onFilterGet.
                            mScreenPopFlag = filterMode.mScreenPopFlag;
                            mMedicalBeantyPop.showFilterMode(filterMode);

                            statisticBuilder.setFromAction("filter").setFromActionExt().setStatus("0");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        } else if (EFFECT_PROJECT_TYPE == type) {
                            MedicalBeautyLogicBean bean = new MedicalBeautyLogicBean();
                            bean.handler = handler;
                            bean.context = context;
                            bean.mPopShowView = mCommonFilterLl;
                            bean.menu1_id = menu1_id;
                            bean.menu2_id = menu2_id;
                            bean.item_id = item_id;
                            bean.mItemLeftindex = mItemLeftindex;
                            bean.mTempItemLeftindex = mItemLeftindex;
                            bean.mTopProjectList = mTopProjectList;
                            bean.isQuickScreen = true;
                            mMedicalBeantyPop.showDefaultMode(bean);
                        } else if (CIRCLE_TYPE == type) {
                            ShopCircleMode mode = new ShopCircleMode();
                            mode.circleList = mCircleList;
                            mode.circlePopup = mCirclePop;
                            mode.mCirclePopView = mCirclePopView;
                            mode.mCommonFilterLl = mCommonFilterLl;
                            mode.isQuickScreen = true;
                            mMedicalBeantyPop.showProjectMode(mode);
                        }
                    }
                }, mXiDingTime);

                // The scroll starts at once and the delayed runnable above opens the pop
                // afterwards; when the bar is already pinned there is no scroll.
                if (isProjectCanXiding) {
                    showXiding();
                }
            }
        };
    }

    /**
     * Creates the fragment with its arguments; onAttach reads "fragment_type" and "from_action"
     * from them.
     */
    public static MedicalBeautyProjectFragment newInstantce(Bundle args) {
        MedicalBeautyProjectFragment fragment = new MedicalBeautyProjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the filter options, then the first page. The request is built from the current
     * district and menu id fields; the temp ids are passed on to getSyncData in the effect layout
     * and reused on retry, and view is only the target for the failure footer.
     */
    public void getFilterData(final String tempMenu1_id, final String tempMenu2_id, final String tempItem_id, final String tempEffect_id, final PullToRefreshListView view) {
        YueHuiFilterRequest bpRequest;
        sendRequestOther(bpRequest = new YueHuiFilterRequest(district_id, menu1_id, menu2_id, item_id, effect_id, new HttpResponse.Listener<YuehuiFilterModel>() {
            @Override
            public void onResponse(HttpResponse<YuehuiFilterModel> response) {
                if (response != null && response.isSuccess()) {
                    // First response: sets up circles, sort, project tree, option lists, city
                    // label and quick-screen chips. Later responses, such as after a city change,
                    // only reset the circle pop and reload the list.
                    if (mYuehuiFilterResult == null) {
                        mYuehuiFilterResult = response.result;
                        if (mYuehuiFilterResult != null) {
                            // Circle filtering is offered only when the server sends showbuscircle
                            // "1"; otherwise both circle buttons hide and the old circles are
                            // dropped.
                            if (!TextUtils.isEmpty(mYuehuiFilterResult.getShowbuscircle()) && "1".equals(mYuehuiFilterResult.getShowbuscircle())) {
                                mCirclePopRl.setVisibility(View.VISIBLE);
                                mHeaderCirclePopRl.setVisibility(View.VISIBLE);
                                mCircleList = mYuehuiFilterResult.getDistrict3buscircle();
                            } else {
                                mCirclePopRl.setVisibility(View.GONE);
                                mHeaderCirclePopRl.setVisibility(View.GONE);
                                mCircleList.clear();
                            }
                            // The first page is requested here, before the option lists below are
                            // filled.
                            if (mFragmentType == PROJECT_TYPE) {
                                getSyncData(tempMenu1_id, tempMenu2_id, tempItem_id, tempEffect_id);
                            } else {
                                getSyncData(menu1_id, menu2_id, item_id, effect_id);
                            }
                            // Each option list is replaced only when the response has entries, so
                            // an empty list keeps the old values; the group list is replaced
                            // whenever it is non-null.
                            if (mYuehuiFilterResult.getSort() != null && mYuehuiFilterResult.getSort().size() > 0) {
                                item1List.clear();
                                item1List.addAll(mYuehuiFilterResult.getSort());
                            }
                            // The project tree also yields the current positions: at level 0 they
                            // are found by matching menu1_id and menu2_id, at higher levels by the
                            // server's selected flag in getTempMenuId.
                            if (mYuehuiFilterResult.getMenu1_info() != null && mYuehuiFilterResult.getMenu1_info().size() > 0) {
                                mTopProjectList.clear();
                                mTopProjectList.addAll(mYuehuiFilterResult.getMenu1_info());
                                if (level == 0) {
                                    for (int i = 0; i < mTopProjectList.size(); i++) {
                                        if (menu1_id.equals(String.valueOf(mTopProjectList.get(i).menu1_id))) {
                                            mItemLeftindex = i;
                                            mTwoProjectList = mTopProjectList.get(i).son;
                                            break;
                                        }
                                    }
                                    // If no top entry matched menu1_id, mTwoProjectList keeps its
                                    // earlier value, an empty list at first, so this loop finds
                                    // nothing.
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

                            if (mYuehuiFilterResult.hospital_type != null && mYuehuiFilterResult.hospital_type.size() > 0) {
                                mHospitalList.clear();
                                mHospitalList.addAll(mYuehuiFilterResult.hospital_type);
                            }

                            if (mYuehuiFilterResult.getGroup() != null) {
                                groupList.clear();
                                groupList.addAll(mYuehuiFilterResult.getGroup());
                            }

                            if (mYuehuiFilterResult.getProperty() != null && mYuehuiFilterResult.getProperty().size() > 0) {
                                mPropertyList.clear();
                                mPropertyList.addAll(mYuehuiFilterResult.getProperty());
                            }
                            if (mYuehuiFilterResult.priceRange != null && mYuehuiFilterResult.priceRange.size() > 0) {
                                priceRange.clear();
                                priceRange.addAll(mYuehuiFilterResult.priceRange);
                            }

                            // The city label changes only when some city id equals district_id;
                            // otherwise it keeps the text from getIntentData.
                            cityList.clear();
                            cityList.addAll(mYuehuiFilterResult.getCity());
                            for (int i = 0; i < cityList.size(); i++) {
                                if (district_id.equals(String.valueOf(cityList.get(i).getId()))) {
                                    menuItemChange(cityList.get(i).getName(), mHeaderCityStv, mCityStv);
                                    break;
                                }
                            }
                            // Chips are appended, not replaced; this runs only on the first
                            // response, so the list is filled once.
                            if (mYuehuiFilterResult.getQuick_screen() != null && mYuehuiFilterResult.getQuick_screen().size() > 0) {
                                quick_screen_list.addAll(mYuehuiFilterResult.getQuick_screen());
                                setProductQuickScreenData();
                            }
                        }
                    } else {
                        // The refresh branch takes the new result but does not refill the sort,
                        // brand, coupon, service, hospital, group, property, price or city lists.
                        mYuehuiFilterResult = response.result;
                        // The old circle pop and its view are dropped, and dismissed if showing,
                        // so the next circle tap builds a pop for the new circles.
                        mCircleList.clear();
                        if (mCirclePopView != null) {
                            mCirclePopView = null;
                        }
                        if (mCirclePop != null) {
                            if (mCirclePop.isShowing()) {
                                mCirclePop.dismiss();
                            }
                            mCirclePop = null;
                        }
                        // The circle labels go back to the default text because the previous
                        // circle choice no longer applies.
                        mHeaderCircleStv.setText(getResources().getString(R.string.project_circle_txt));
                        mCircleStv.setText(getResources().getString(R.string.project_circle_txt));

                        if (!TextUtils.isEmpty(mYuehuiFilterResult.getShowbuscircle()) && "1".equals(mYuehuiFilterResult.getShowbuscircle())) {
                            mCirclePopRl.setVisibility(View.VISIBLE);
                            mHeaderCirclePopRl.setVisibility(View.VISIBLE);
                            mCircleList = mYuehuiFilterResult.getDistrict3buscircle();
                        } else {
                            mCirclePopRl.setVisibility(View.GONE);
                            mHeaderCirclePopRl.setVisibility(View.GONE);

                        }
                        // Same page-0 reload as the first branch, using the effect ids in the
                        // effect layout.
                        if (mFragmentType == PROJECT_TYPE) {
                            getSyncData(tempMenu1_id, tempMenu2_id, tempItem_id, tempEffect_id);
                        } else {
                            getSyncData(menu1_id, menu2_id, item_id, effect_id);
                        }
                    }
                } else {
                    // On failure the retry repeats the filter request with the same temp ids,
                    // targeting whichever list is current at retry time.
                    onLoadFail(view, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getFilterData(tempMenu1_id, tempMenu2_id, tempItem_id, tempEffect_id, mCommonView);
                        }
                    });
                }
            }
        }, mTypecon));
    }

    /**
     * Finds the server-selected entry at each depth up to level and copies its ids and name into
     * menu1_id, menu2_id, item_id and mTitle, so mTitle ends as the deepest selected name.
     * Example: level 2 sets menu1_id and menu2_id and titles the screen with the second-level
     * name; item_id stays unchanged.
     */
    public void getTempMenuId() {
        // Level 0 skips everything; each deeper search uses the son list picked by the search
        // before it.
        if (level >= 1) {
            for (int i = 0; i < mTopProjectList.size(); i++) {
                if ("1".equals(mTopProjectList.get(i).selected)) {
                    mItemLeftindex = i;
                    menu1_id = mTopProjectList.get(mItemLeftindex).menu1_id;
                    mTitle = mTopProjectList.get(mItemLeftindex).getName();
                    mTwoProjectList = mTopProjectList.get(mItemLeftindex).son;
                    break;
                }
            }
            // If no second-level entry is flagged, mThreeProjectList keeps its previous value for
            // the level-3 search.
            if (level >= 2) {
                for (int i = 0; i < mTwoProjectList.size(); i++) {
                    if ("1".equals(mTwoProjectList.get(i).selected)) {
                        mItemRightindex = i;
                        menu2_id = mTwoProjectList.get(mItemRightindex).menu2_id;
                        mTitle = mTwoProjectList.get(mItemRightindex).getName();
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
     * Copies the host intent's extras into fields; extras that are absent leave the defaults. It
     * runs after initView, which it needs for the adapter and the city and project labels.
     */
    private void getIntentData() {

        if (mIntent.hasExtra("icontype")) {
            mIconType = mIntent.getStringExtra("icontype");
        }
        // The level also goes to the product adapter as its page type.
        if (mIntent.hasExtra("level")) {
            level = mIntent.getIntExtra("level", 0);
        }

        if (yuehuiShopAdapter != null) {
            yuehuiShopAdapter.setPageType(level);
        }

        if (mIntent.hasExtra("menu1_id")) {
            menu1_id = mIntent.getStringExtra("menu1_id");
        }
        if (mIntent.hasExtra("menu2_id")) {
            menu2_id = mIntent.getStringExtra("menu2_id");
        }
        if (mIntent.hasExtra("item_id")) {
            item_id = mIntent.getStringExtra("item_id");
        }
        if (mIntent.hasExtra("effect_id")) {
            effect_id = mIntent.getStringExtra("effect_id");
        }

        if (mIntent.hasExtra("order")) {
            mOrder = mIntent.getStringExtra("order");
        }
        if (mIntent.hasExtra("title")) {
            mTitle = mIntent.getStringExtra("title");
        }
        if (mIntent.hasExtra("typecon")) {
            mTypecon = mIntent.getStringExtra("typecon");
        }
        if (mIntent.hasExtra("icon_id")) {
            mIcon_id = mIntent.getStringExtra("icon_id");
        }
        if (mIntent.hasExtra("AdPos")) {
            mAdPos = mIntent.getStringExtra("AdPos");
        }
        // A known location city is kept unless the intent has "iconcity", which swaps in the
        // default city string; with no location city the default string is used as well.
        if (!TextUtils.isEmpty(cityName)) {
            locationGet = true;
            if (mIntent.hasExtra("iconcity")) {
                cityName = getResources().getString(R.string.yuehui_item3);
            }
        } else {
            cityName = getResources().getString(R.string.yuehui_item3);
        }
        // Both copies of the city and project labels get the same text.
        menuItemChange(cityName, mCityStv, mHeaderCityStv);
        menuItemChange(mEffectProjectName, mMainProjectPopStv, mHeaderProjectPopStv);
    }

    /**
     * Jumps the current list so the first row after the headers sits at the tab header's measured
     * height from the top, which puts the header's filter bar at the pinned position; used after a
     * filter change before reloading.
     */
    private void listscrollToTop() {
        // The header has no fixed size, so measure(0, 0) gives its full height; both branches of
        // the ternary then use that height.
        mHeadViewTab.measure(0, 0);
        mProjectHeadTabsHeight = mHeadViewTab.getMeasuredHeight();

        int headerViewsCount = mCommonView.getRefreshableView().getHeaderViewsCount();
        int position = mTabType == PROJECT_TAB ? mProjectHeadTabsHeight : mHeadViewTab.getMeasuredHeight();
        mCommonView.getRefreshableView().setSelectionFromTop(headerViewsCount, position);
    }

    // 平滑滚动到吸顶位置
    public void showXiding() {
        // Same target as listscrollToTop, but animated; used before a pop opens and after
        // quick-screen taps.
        mHeadViewTab.measure(0, 0);
        mProjectHeadTabsHeight = mHeadViewTab.getMeasuredHeight();

        int headerViewsCount = mCommonView.getRefreshableView().getHeaderViewsCount();
        int position = mTabType == PROJECT_TAB ? mProjectHeadTabsHeight : mHeadViewTab.getMeasuredHeight();
        mCommonView.getRefreshableView().smoothScrollToPositionFromTop(headerViewsCount, position);
    }

    /**
     * Sets the same text on the first two views given; callers always pass a pair, the main bar
     * copy and the header copy.
     */
    public void menuItemChange(String string, SyTextView... syTextViews) {
        syTextViews[0].setText(string);
        syTextViews[1].setText(string);
    }

    /**
     * Requests page 0 of the active tab. In the effect layout the ids from the project pop replace
     * the menu ids passed in, while effectId is always used as given.
     */
    public void getSyncData(final String menu1Id, final String menu2Id, final String itemId, final String effectId) {
        if (mTabType == PROJECT_TAB) {
            // Same id choice as getData, but always for page 0.
            if (mFragmentType == PROJECT_TYPE) {
                getProjectData(mEffectMenu1Id, mEffectMenu2Id, mEffectItemId, effectId, 0);
            } else {
                String menu1IdNew = level == 3 ? "0" : menu1Id;
                String item1idNew = level == 3 ? "0" : menu2Id;
                getProjectData(menu1IdNew, item1idNew, itemId, effectId, 0);
            }
        } else {
            if (mFragmentType == PROJECT_TYPE) {
                getCaseData(mEffectMenu1Id, mEffectMenu2Id, mEffectItemId, effectId, 0);
            } else {
                String menu1IdNew = level == 3 ? "0" : menu1Id;
                String item1idNew = level == 3 ? "0" : menu2Id;
                getCaseData(menu1IdNew, item1idNew, itemId, effectId, 0);
            }
        }
    }

    /**
     * Sends one product page request; mListener handles the answer. Filter strings left null by
     * the pops are passed as they are.
     */
    private void getProjectData(final String menu1Id, final String menu2Id, String itemId, final String effectId, final int index) {
        StringBuffer sb = new StringBuffer();
        // The selected properties are joined with commas, so ["a", "b"] becomes "a,b"; with none
        // selected the value is an empty string.
        if (filterMode != null && filterMode.propertyNewList != null && filterMode.propertyNewList.size() > 0) {
            for (int i = 0; i < filterMode.propertyNewList.size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(filterMode.propertyNewList.get(i));
            }
        }

        sendRequest(
                new ProjectRequest(
                        "" + sort, "" + menu1Id, "" + menu2Id, "" + itemId, "" + effectId,
                        "" + district_id, index, mIconType, mServiceString, mDiscountString,
                        mMinprice, mMaxprice, mGroupString, mBrandString, from_action,
                        mAdPos, sb.toString(), mDist, mCircleId, mAllId, mDistrict2, admin_set, mHospitalString,
                        mListener));
        // Page statistics are sent for every product request, first page or not, but only while
        // the product tab shows.
        if (mTabType == PROJECT_TAB) {
            statisticBuilder.setIsBack(is_back).setPage("product_list", LoginDataCenterController.getInstance().userKey).setCurrPageExt("item_id", item_id, "menu1_id", menu1Id, "menu2_id", menu2Id);
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }

    }

    /**
     * Sends one case page request and handles the answer inline; index 0 replaces the list and
     * higher values append.
     */
    private void getCaseData(final String menu1Id, final String menu2Id, final String itemId, final String effectId, final int index) {
        sendRequest(new CaseRequest("" + sort, "" + menu1Id, "" + menu2Id,
                "" + itemId, "" + effectId, "" + district_id, index, mIconType,
                mServiceString, mMinprice, mMaxprice, mGroupString, mBrandString, new HttpResponse.Listener<MainPageModel>() {
            @Override
            public void onResponse(HttpResponse<MainPageModel> response) {
                onLoadingSucc(mCaseView);
                if (response != null && response.isSuccess()) {
                    // The page index is recorded only on success, so the next page after a failure
                    // is requested from the last good one.
                    mCaseindex = index;
                    model = response.result;
                    if (model != null) {
                        has_more = model.getHas_more();
                        if (index == 0) {
                            mCaseList.clear();
                        }
                        // When the product list was not pinned, the case list goes to the last
                        // saved position; when the product list was pinned but the case list is
                        // not, it scrolls to the pinned position instead.
                        if (isProjectCanXiding) {
                            xiDingHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCaseView.getRefreshableView().setSelectionFromTop(mPosition, mPositionTop);
                                }
                            });
                        } else if (isCaseCanXiding) {
                            xiDingHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showXiding();
                                }
                            });
                        }
                        mCaseList.addAll(model.getCalendarlist());
                        // The spacer footer is removed each time and added back only for fewer
                        // than two cases, with a height from calculateWidthForIndex based on the
                        // case count.
                        mCaseView.getRefreshableView().removeFooterView(mCaseEmptyView);
                        if (mCaseList.size() < 2) {
                            mCaseEmptyView.getLayoutParams().height = MedicalBeantyProjectLogicUtils.calculateWidthForIndex(mActivity, SystemUtils.getDisplayHeight(mActivity), mCaseList.size());
                            mCaseView.getRefreshableView().addFooterView(mCaseEmptyView);
                        }
                        diaryAdapter.notifyDataSetChanged();
                        mCaseView.setHasMore(has_more);
                    }
                } else {
                    // Failure shows a weak-network toast, and the retry repeats the same page with
                    // the same ids.
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    onLoadFail(mCaseView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getCaseData(menu1Id, menu2Id, itemId, effectId, index);
                        }
                    });
                }
            }
        }));
    }

    /**
     * Binds the host through four casts, so a host missing any interface fails here with a
     * ClassCastException, then reads the layout type and tracking source from the arguments.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MedicalBeautyProjectActivity) activity;
        mGetActivityData = (GetActivityData) activity;
        mGetActivityView = (GetActivityView) activity;
        mFragmentRefresh = (FragmentRefresh) activity;
        if (getArguments() != null) {
            mFragmentType = getArguments().getInt("fragment_type", FRAGMENT_ONE_LEVEL);
            from_action = getArguments().getString("from_action", "");
        }
    }

    /**
     * Only inflates the root and keeps the inflater; the views are looked up later in initView,
     * called from onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        mView = inflater.inflate(R.layout.fragment_medical_beauty_project, null);
        return mView;
    }

    @Override
    protected int getContentID() {
        return R.id.content;
    }

    /**
     * Registers for EventBus here and unregisters in onDestroy, so LocationNoDataEvent can arrive
     * while the view is gone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mTabType = PROJECT_TAB;
        cityName = LocationHelper.getInstance().cityName;
        // The located district is preferred; without one the helper's default district is used.
        district_id = !TextUtils.isEmpty(LocationHelper.getInstance().districtId) ? LocationHelper.getInstance().districtId : LocationHelper.getInstance().defaultDistrictId;
    }

    /**
     * Order matters: the intent and helpers must exist before initView, initView before
     * initLisener and getIntentData, and the loading state is set before the first filter request.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIntent = mGetActivityData.getActivityIntent();
        mMedicalBeantyPop = new MedicalBeantyPopImpl(context, this);
        mMedicalBeantyHeader = new MedicalBeantyHeaderImpl(context, this);
        initView();
        initLisener();
        getIntentData();
        onLoading(R.color.transparent);
        if (mFragmentType == PROJECT_TYPE) {
            getFilterData(mEffectMenu1Id, mEffectMenu2Id, mEffectItemId, effect_id, mCommonView);
        } else {
            getFilterData(menu1_id, menu2_id, item_id, effect_id, mCommonView);
        }
    }

    private void initView() {
        mEmptyView = new SyTextView(context);
        // The product spacer starts at height 0 and mListener sets it later.
        mEmptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        mCaseEmptyView = new SyTextView(context);
        // The case spacer starts at the height calculateWidthForIndex gives for zero cases.
        mCaseEmptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, MedicalBeantyProjectLogicUtils.calculateWidthForIndex(mActivity, SystemUtils.getDisplayHeight(mActivity), 0)));
        mFilterNoDataView = LayoutInflater.from(context).inflate(R.layout.special_no_product_show, null);
        mFilterNoDataRl = (RelativeLayout) mFilterNoDataView.findViewById(R.id.rl_no_product);
        // The no-data block starts at 1 pixel high and is enlarged only when a product response is
        // empty.
        mFilterNoDataRl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        mTopBar = mGetActivityView.getTopBarView();
        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));//设置左侧按钮的图标
        mTopBar.setRightImg(getResources().getDrawable(R.drawable.top_search_b));//设置右侧按钮的图标
        mTopBar.setShopCartCount(FlagSpUtils.getShopCartCount(context));
        mTopBar.setShopCartClick("chart.goods.icons", context, false, "callback");
        mTopBar.getCenterTitleView().setCompoundDrawablePadding(SystemUtils.dip2px(context, 5.0F));
        mMainProjectPopRl = (RelativeLayout) mView.findViewById(R.id.project_pop_rl);
        mMainProjectPopStv = (SyTextView) mView.findViewById(R.id.project_pop_tv);
        mMainProjectPopView = mView.findViewById(R.id.project_pop_view);
        mProjectBg = mView.findViewById(R.id.project_bg);
        mProjectView = (PullToRefreshListView) mView.findViewById(R.id.pulltorefsh_project);
        // Both lists load more at the end but cannot be pulled to refresh.
        mProjectView.setPullToRefreshEnabled(false);
        mCaseView = (PullToRefreshListView) mView.findViewById(R.id.pulltorefsh_case);
        mCaseView.setPullToRefreshEnabled(false);

        mPinView = (LinearLayout) mView.findViewById(R.id.pin_tab);
        ll_filter_root_view = (LinearLayout) mView.findViewById(R.id.ll_filter_root_view);
        mCasePinView = (LinearLayout) mView.findViewById(R.id.case_pin_tab);
        mMainLlFilter = (LinearLayout) mView.findViewById(R.id.ll_filter);
        mMainHeadTabs = (SlideCommonTabLayout) mView.findViewById(R.id.pin_tab_headTabs);
        pro_screen_recyclerview = (RecyclerView) mView.findViewById(R.id.pro_screen_recyclerview);
        mCasePinTabHeadTabs = (SlideCommonTabLayout) mView.findViewById(R.id.case_pin_tab_headTabs);
        // Tab 0 is products and tab 1 is cases in all three tab bars, which the tab listeners rely
        // on.
        mTabEntities.add(new TabEntity(getResources().getString(R.string.shop_txt), 0, 0));
        mTabEntities.add(new TabEntity(getResources().getString(R.string.case_txt), 0, 0));

        mMainHeadTabs.setTabData(mTabEntities);
        mCasePinTabHeadTabs.setTabData(mTabEntities);
        if (mTabType == PROJECT_TAB) {
            mMainHeadTabs.setCurrentTab(0);
            mCasePinTabHeadTabs.setCurrentTab(0);
        } else {
            mMainHeadTabs.setCurrentTab(1);
            mCasePinTabHeadTabs.setCurrentTab(1);
        }
        mCityStv = (SyTextView) mView.findViewById(R.id.filter_city);
        mSortStv = (SyTextView) mView.findViewById(R.id.filter_sort);
        mFilterStv = (SyTextView) mView.findViewById(R.id.filter_tv);
        mCirclePopRl = (RelativeLayout) mView.findViewById(R.id.circle_pop_rl);
        mCircleStv = (SyTextView) mView.findViewById(R.id.circle_pop_tv);
        // initHeader is last because it needs mTopBar, the lists and the main filter views found
        // above.
        initHeader();
    }

    /**
     * Wires every click and scroll listener; it needs the views from initView and initHeader,
     * including the header copies.
     */
    public void initLisener() {
        // Each label is passed first with its twin second, so both copies highlight together
        // whichever is tapped.
        mCityStv.setOnClickListener(getMenuClick(CITY_TYPE, mCityStv, mHeaderCityStv));
        mHeaderCityStv.setOnClickListener(getMenuClick(CITY_TYPE, mHeaderCityStv, mCityStv));

        mCircleStv.setOnClickListener(getMenuClick(CIRCLE_TYPE, mCircleStv, mHeaderCircleStv));
        mHeaderCircleStv.setOnClickListener(getMenuClick(CIRCLE_TYPE, mHeaderCircleStv, mCircleStv));

        mSortStv.setOnClickListener(getMenuClick(SORT_TYPE, mSortStv, mHeaderSortStv));
        mHeaderSortStv.setOnClickListener(getMenuClick(SORT_TYPE, mHeaderSortStv, mSortStv));

        mFilterStv.setOnClickListener(getMenuClick(FILTER_TYPE, mFilterStv, mHeaderFilterStv));
        mHeaderFilterStv.setOnClickListener(getMenuClick(FILTER_TYPE, mHeaderFilterStv, mFilterStv));

        // Both project pop buttons pass the views in the same order, main first.
        mMainProjectPopStv.setOnClickListener(getMenuClick(EFFECT_PROJECT_TYPE, mMainProjectPopStv, mHeaderProjectPopStv));
        mHeaderProjectPopStv.setOnClickListener(getMenuClick(EFFECT_PROJECT_TYPE, mMainProjectPopStv, mHeaderProjectPopStv));
        // Only the level layouts make the title open the project pop; the effect layout uses the
        // filter-bar button.
        if (mFragmentType == FRAGMENT_ONE_LEVEL || mFragmentType == FRAGMENT_TWO_LEVEL || mFragmentType == FRAGMENT_THREE_LEVEL) {
            mTopBar.setCenterTitleClick(getMenuClick(PROJECT_TYPE));
        }
        mTopBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                getActivity().finish();
            }
        });

        // Opens search on its second tab with the current district, pre-filling a randomly chosen
        // hot word when any exist; with one word, index 0 is used.
        mTopBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                Postcard postcard = new Router("/app/search_main").build().withInt("default_position", 1).withString("district_id", district_id);
                int choosePosition;
                if (SearchWordController.getInstance().hotWords != null && SearchWordController.getInstance().hotWords.size() > 0) {
                    if (SearchWordController.getInstance().hotWords.size() > 1) {
                        Random r = new Random();
                        choosePosition = r.nextInt(SearchWordController.getInstance().hotWords.size() - 1);
                    } else {
                        choosePosition = 0;
                    }
                    postcard.withString("homesearchwords", SearchWordController.getInstance().hotWords.get(choosePosition));
                }
                postcard.navigation(getActivity());
            }
        });

        // Next product page when the last row shows and the server reported more.
        mProjectView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        if (has_more_shangcheng == 1) {
                            int nextIndex = shopIndex + 1;
                            getData(nextIndex);
                        }
                    }
                });


        // Tracks the product list's scroll to pin or unpin the filter bar, slide the pinned bar,
        // record positions and report exposures.
        mProjectView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When a drag starts the floating view hides and any focused view loses focus.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    if (floatScorllListener != null) {
                        floatScorllListener.floatHide();
                    }
                    if (mActivity != null) {
                        View focusView = mActivity.getCurrentFocus();
                        if (focusView != null) {
                            focusView.clearFocus();
                        }
                    }
                }
                // When scrolling stops, exposures are reported, the floating view returns and the
                // position is saved for the tab switch.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    genAdexposure();
                    if (floatScorllListener != null) {
                        floatScorllListener.floatShow();
                    }
                    mPosition = mProjectView.getRefreshableView().getFirstVisiblePosition();
                    View v = mProjectView.getRefreshableView().getChildAt(0);
                    mPositionTop = (v == null) ? 0 : v.getTop();
                }
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                // Items 0 and 1 are the two header views, so from item 2 on the header's filter
                // bar has left the screen and the pinned copy shows.
                if (firstVisibleItem >= 2) {
                    isProjectCanXiding = false;
                    showPinned();
                    // getScrollY estimates the offset from the first visible child, so the
                    // slide-away below only happens after about one screen height of scrolling.
                    int scrollY = getScrollY(view);

                    if (mPinView.getVisibility() == View.VISIBLE) {
                        if (scrollY > SystemUtils.getDisplayHeight(context)) {
                            if (firstVisibleItem > mFirstVisibleItem) {
                                if (firstVisibleItem - mFirstVisibleItem >= 1 && !isHidden) {
                                    isHidden = true;
                                    // Slides the pinned bar up by its height minus 44 dp, so 44 dp
                                    // of it stays visible; isHidden keeps it from sliding twice.
                                    ObjectAnimator.ofFloat(mPinView, "translationY", 0, -mPinView.getMeasuredHeight() + SystemUtils.dp2px(context, 44)).setDuration(600).start();
                                }
                            } else if (mFirstVisibleItem > firstVisibleItem) {
                                // Scrolling back up by at least one item slides the bar down
                                // again.
                                if (mFirstVisibleItem - firstVisibleItem >= 1 && isHidden) {
                                    isHidden = false;
                                    ObjectAnimator.ofFloat(mPinView, "translationY", -mPinView.getMeasuredHeight() + SystemUtils.dp2px(context, 44), 0).setDuration(600).start();
                                }
                            }
                        }
                        // The last first-item value is updated only while the pinned bar is
                        // visible.
                        mFirstVisibleItem = firstVisibleItem;
                    }
                } else {
                    // Back inside the header area, the pinned bar hides and pops anchor to the
                    // header copy.
                    isProjectCanXiding = true;
                    hidePinned();
                }

            }
        });

        // Loads the next case page when more exist; the numbered load event is sent only for the
        // first few pages, for example mCaseindex 0 sends ".dairy.load1".
        mCaseView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (has_more == 1) {
                    getData(mCaseindex + 1);
                    if (mCaseindex <= 3) {
                        if (mFragmentType == PROJECT_TYPE) {
                            TongJiUtils.onEvent(
                                    "goods.choice.element.dairy.load" + (mCaseindex + 1));
                        } else if (mFragmentType == FRAGMENT_ONE_LEVEL) {
                            TongJiUtils.onEvent(
                                    "goods.choice.project1.dairy.load" + (mCaseindex + 1));
                        } else if (mFragmentType == FRAGMENT_TWO_LEVEL) {
                            TongJiUtils.onEvent(
                                    "goods.choice.project2.dairy.load" + (mCaseindex + 1));
                        } else if (mFragmentType == FRAGMENT_THREE_LEVEL) {
                            TongJiUtils.onEvent(
                                    "goods.choice.project3.dairy.load" + (mCaseindex + 1));
                        }
                    }

                    statisticBuilder.setFromAction("product_list:diary_topslide").setFromActionExt().setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            }
        });

        // Case list scrolling: clears focus on drag, records positions when idle and pins the case
        // tab bar from item 2 on.
        mCaseView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {

                    if (mActivity != null) {
                        View focusView = mActivity.getCurrentFocus();
                        if (focusView != null) {
                            focusView.clearFocus();
                        }
                    }
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mCasePosition = mCaseView.getRefreshableView().getFirstVisiblePosition();
                    View v = mCaseView.getRefreshableView().getChildAt(0);
                    mCasePositionTop = (v == null) ? 0 : v.getTop();
                    // The shared position is also updated so a switch back to products can reuse
                    // it.
                    mPosition = mCaseView.getRefreshableView().getFirstVisiblePosition();
                    mPositionTop = (v == null) ? 0 : v.getTop();
                }
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                // Same threshold of 2 header items as the product list.
                if (firstVisibleItem >= 2) {
                    isCaseCanXiding = false;
                    showCasePinned();
                } else {
                    isCaseCanXiding = true;
                    hideCasePinned();
                }
            }
        });

        // The pinned product bar, pinned case bar and header copy each have their own tab
        // listener, and the listeners call each other to keep the three in step.
        mMainHeadTabs.setOnTabSelectListener(projectTabSelectListener);
        mCasePinTabHeadTabs.setOnTabSelectListener(caseTabSelectListener);
        mHeaderHeadTabs.setOnTabSelectListener(headerTabSelectListener);
    }

    /**
     * Listener of the pinned case tab bar; it acts only on tab 0, switching back to products.
     */
    private OnTabSelectListener caseTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            try {
                // Shows the product list and its pinned bar, hides the case list and bar, and sets
                // the header copy to product mode.
                if (0 == position) {
                    mCaseView.clearFocus();
                    mCaseView.setVisibility(View.GONE);
                    mProjectView.requestFocus();
                    mProjectView.setVisibility(View.VISIBLE);
                    mCasePinView.setVisibility(View.GONE);
                    mPinView.setVisibility(View.VISIBLE);
                    mCommonView = mProjectView;

                    mHeaderLlFilter.setVisibility(View.VISIBLE);
                    mHc_pro_screen_recyclerview.setVisibility(View.VISIBLE);

                    // The other tab bars are moved only when on the wrong tab, which keeps this
                    // handler from re-running through their listeners.
                    if (mHeaderHeadTabs.getCurrentTab() == 1) {
                        mHeaderHeadTabs.setCurrentTab(0);
                    }

                    if (mMainHeadTabs.getCurrentTab() == 1) {
                        mMainHeadTabs.setCurrentTab(0);
                    }

                    // A running fling on the case list is stopped so it does not keep scrolling
                    // while hidden.
                    MedicalBeantyProjectLogicUtils.AbsListViewUtils.stopFling(mCaseView.getRefreshableView());

                    mTabType = PROJECT_TAB;

                    // Case list pinned but product list not: scroll the product list to its pinned
                    // position after a short delay.
                    if (!isCaseCanXiding && isProjectCanXiding) {
                        xiDingHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showXiding();
                            }
                        }, 20);
                    }

                    // Both pinned: restore the product position saved when switching away.
                    if (!isCaseCanXiding && !isProjectCanXiding) {
                        mPosition = mDefaultPosition;
                        mPositionTop = mDefaultPositionTop;
                        mProjectView.getRefreshableView().setSelectionFromTop(mDefaultPosition, mDefaultPositionTop);
                    }

                    String tongjiStr;
                    if (mFragmentType == PROJECT_TYPE) {
                        tongjiStr = "goods.choice.element.good";
                    } else if (mFragmentType == FRAGMENT_ONE_LEVEL) {
                        tongjiStr = "goods.choice.project1.goods";
                    } else if (mFragmentType == FRAGMENT_TWO_LEVEL) {
                        tongjiStr = "goods.choice.project2.goods";
                    } else if (mFragmentType == FRAGMENT_THREE_LEVEL) {
                        tongjiStr = "goods.choice.project3.goods";
                    } else {
                        // A layout type not listed sends no event.
                        return;
                    }
                    TongJiUtils.onEvent(tongjiStr);
                }
            } catch (Exception e) {
                // Errors during a switch are reported to the crash service with their message and
                // do not leave the handler.
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
    };
    /**
     * Listener of the tab bar copy in the list header; it sets the other bars and then runs the
     * matching switch listener.
     */
    private OnTabSelectListener headerTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            try {
                if (0 == position) {
                    // The current list loses focus before mCommonView points to the new one.
                    if (mCommonView != null) {
                        mCommonView.clearFocus();
                        mCommonView = null;
                    }

                    mCommonView = mProjectView;

                    if (mMainHeadTabs.getCurrentTab() == 1) {
                        mMainHeadTabs.setCurrentTab(0);
                    }
                    if (mCasePinTabHeadTabs.getCurrentTab() == 1) {
                        mCasePinTabHeadTabs.setCurrentTab(0);
                    }
                    // The case bar's listener does the actual switch to products.
                    caseTabSelectListener.onTabSelect(0);

                    // When the case list was not pinned, the product list jumps to the last saved
                    // position.
                    if (isCaseCanXiding) {
                        mProjectView.getRefreshableView().setSelectionFromTop(mPosition, mPositionTop);
                    }
                    statisticBuilder.setFromAction("product_list:product_btn").setFromActionExt().setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());

                } else if (1 == position) {
                    if (mCommonView != null) {
                        mCommonView.clearFocus();
                        mCommonView = null;
                    }

                    mCommonView = mCaseView;

                    if (mMainHeadTabs.getCurrentTab() == 0) {
                        mMainHeadTabs.setCurrentTab(1);
                    }
                    if (mCasePinTabHeadTabs.getCurrentTab() == 0) {
                        mCasePinTabHeadTabs.setCurrentTab(1);
                    }
                    // The pinned product bar's listener does the actual switch to cases.
                    projectTabSelectListener.onTabSelect(1);

                    // When the product list was not pinned, the case list jumps to the last saved
                    // position.
                    if (isProjectCanXiding) {
                        mCaseView.getRefreshableView().setSelectionFromTop(mPosition, mPositionTop);
                    }

                    statisticBuilder.setFromAction("product_list:diary_btn").setFromActionExt().setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
    };
    /**
     * Listener of the pinned product tab bar; tab 1 switches to cases, tab 0 only clears focus.
     */
    private OnTabSelectListener projectTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            try {
                mProjectView.clearFocus();

                if (1 == position) {
                    // The product position is saved so a later switch back can restore it.
                    mDefaultPosition = mPosition;
                    mDefaultPositionTop = mPositionTop;
                    mProjectView.clearFocus();
                    mProjectView.setVisibility(View.GONE);
                    mCaseView.requestFocus();
                    mCaseView.setVisibility(View.VISIBLE);
                    mCommonView = mCaseView;

                    mCasePinView.setVisibility(View.VISIBLE);
                    mPinView.setVisibility(View.GONE);
                    mHeaderLlFilter.setVisibility(View.GONE);
                    mHc_pro_screen_recyclerview.setVisibility(View.GONE);

                    if (mHeaderHeadTabs.getCurrentTab() == 0) {
                        mHeaderHeadTabs.setCurrentTab(1);
                    }
                    if (mCasePinTabHeadTabs.getCurrentTab() == 0) {
                        mCasePinTabHeadTabs.setCurrentTab(1);
                    }
                    MedicalBeantyProjectLogicUtils.AbsListViewUtils.stopFling(mProjectView.getRefreshableView());

                    mTabType = CASE_TAB;
                    // An empty case list triggers the first case request; otherwise the loaded
                    // cases stay and only the scroll is adjusted.
                    if (mCaseList == null || mCaseList.size() == 0) {
                        onLoading(R.color.transparent);
                        getSyncData(menu1_id, menu2_id, item_id, effect_id);
                    } else {
                        // Product list pinned but case list not: scroll the case list to its
                        // pinned position after a short delay.
                        if (!isProjectCanXiding && isCaseCanXiding) {
                            xiDingHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showXiding();
                                }
                            }, 20);
                        }
                    }
                    String tongjiStr;
                    if (mFragmentType == PROJECT_TYPE) {
                        tongjiStr = "goods.choice.element.dairy";
                    } else if (mFragmentType == FRAGMENT_ONE_LEVEL) {
                        tongjiStr = "goods.choice.project1.dairy";
                    } else if (mFragmentType == FRAGMENT_TWO_LEVEL) {
                        tongjiStr = "goods.choice.project2.dairy";
                    } else if (mFragmentType == FRAGMENT_THREE_LEVEL) {
                        tongjiStr = "goods.choice.project3.dairy";
                    } else {
                        return;
                    }
                    TongJiUtils.onEvent(tongjiStr);
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    /**
     * Pin show and hide also set mCommonFilterLl, the bar that new pops anchor to: the pinned copy
     * when shown, the header copy when hidden.
     */
    private void hideCasePinned() {
        if (mCasePinView != null) {
            mCasePinView.setVisibility(View.GONE);
            mCommonFilterLl = mHeaderLlFilter;
        }
    }

    private void showCasePinned() {
        if (mCasePinView != null) {
            mCasePinView.setVisibility(View.VISIBLE);
            mCommonFilterLl = mCasePinView;
        }
    }

    private void hidePinned() {
        if (mPinView != null) {
            mPinView.setVisibility(View.GONE);
            mCommonFilterLl = mHeaderLlFilter;
        }
    }

    private void showPinned() {
        if (mPinView != null) {
            mPinView.setVisibility(View.VISIBLE);
            mCommonFilterLl = ll_filter_root_view;
        }
    }

    /**
     * Estimates scroll distance as rows above times the first child's height, minus its top.
     * Example: first visible position 3, height 200, top -50 gives 650; no child gives 0.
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

    /**
     * Resets both city labels to the normal colour and down arrow.
     */
    @Override
    public void onCityPopDismiss() {
        mCityStv
                .setTextColor(Color.parseColor("#333333"));
        mCityStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);

        mHeaderCityStv
                .setTextColor(Color.parseColor("#333333"));
        mHeaderCityStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    /**
     * The level layouts turn the title arrow back down; the effect layout resets both project pop
     * buttons instead.
     */
    @Override
    public void onProjectDismiss() {
        if (mFragmentType != PROJECT_TYPE) {
            mTopBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_project, 0);
        } else {
            mMainProjectPopStv.setTextColor(Color.parseColor("#333333"));
            mMainProjectPopStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            mHeaderProjectPopStv.setTextColor(Color.parseColor("#333333"));
            mHeaderProjectPopStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
        }
    }

    /**
     * The filter button's colour after dismissal depends on whether any filter remains set.
     */
    @Override
    public void onFilterDismiss() {
        setTvStatus();
    }

    @Override
    public void onSortPopDismiss() {
        mSortStv
                .setTextColor(Color.parseColor("#333333"));
        mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);

        mHeaderSortStv
                .setTextColor(Color.parseColor("#333333"));
        mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    /**
     * Resets both circle labels to normal.
     */
    @Override
    public void onCircleDismiss() {
        mCircleStv
                .setTextColor(getResources().getColor(R.color.normal_color));
        mCircleStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);

        mHeaderCircleStv
                .setTextColor(getResources().getColor(R.color.normal_color));
        mHeaderCircleStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);

    }

    /**
     * Receives the chosen circle, keeps the pop for reuse, stores the area ids used by product
     * requests and reloads page 0 from the top.
     */
    @Override
    public void onCircleSelect(IMedicalBeantyMode mode, String circleName, String allId, String dist, String circleId, String district2) {
        ShopCircleMode circleMode = (ShopCircleMode) mode;
        mCirclePop = circleMode.circlePopup;
        mCirclePopView = circleMode.mCirclePopView;
        // Both copies show the formatted circle name.
        String circleText = FilterCommonUtils.formatFilterText(circleName);
        mCircleStv.setText(circleText);
        mHeaderCircleStv.setText(circleText);
        this.mDist = dist;
        this.mCircleId = circleId;
        this.mAllId = allId;
        this.mDistrict2 = district2;
        // The case list is cleared and its index reset, so the case tab reloads under the new
        // filter.
        onLoading(R.color.transparent);
        mCaseList.clear();
        mCaseindex = 0;
        listscrollToTop();
        getData(0);
    }

    /**
     * Only ids containing a comma are handled; the part after the first comma becomes district_id,
     * so "10,110" gives "110". Other ids change nothing.
     */
    @Override
    public void onCitySelect(IMedicalBeantyMode mode, String cityId, String cityName) {
        if (cityId.contains(",")) {
            CityMode mCityMode = (CityMode) mode;
            this.cityPopup = mCityMode.cityPopup;
            this.mCityPopView = mCityMode.mCityPopView;

            this.cityName = cityName;
            mCityStv.setText(this.cityName);
            mHeaderCityStv.setText(this.cityName);
            district_id = cityId.split(",")[1];
            onLoading(R.color.transparent);
            mCaseList.clear();
            mCaseindex = 0;
            listscrollToTop();

            // Area choices from the old city are cleared before the filter data is requested
            // again.
            mDist = "";
            mCircleId = "";
            mAllId = "";
            mDistrict2 = "";
            // Since the filter result already exists, getFilterData takes its refresh branch,
            // updating circles and reloading the list.
            if (mFragmentType == PROJECT_TYPE) {
                getFilterData(mEffectMenu1Id, mEffectMenu2Id, mEffectItemId, effect_id, mCommonView);
            } else {
                getFilterData(menu1_id, menu2_id, item_id, effect_id, mCommonView);
            }
        }
    }

    /**
     * Takes the first sort option as current and shows its name with a down arrow; exceptions such
     * as an empty list are swallowed, leaving sort unchanged.
     */
    @Override
    public void onDefaultSelect() {
        try {
            String name = item1List.get(0).getName();
            sort = String.valueOf(item1List.get(0).getSort());
            mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            mHeaderSortStv.setText(name);
            mSortStv.setText(name);
        } catch (Exception e) {
        }
    }

    /**
     * Applies the sort option at index and reloads page 0 of the active tab; exceptions from a bad
     * index are swallowed.
     */
    @Override
    public void onSortSelect(int index) {

        try {
            String name = item1List.get(index).getName();
            sort = String.valueOf(item1List.get(index).getSort());
            try {
                // Odd codes show the down arrow and even codes the up arrow, for example 3 shows
                // down and 4 shows up; a code that is not a number keeps the current icon.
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
            mHeaderSortStv.setText(name);
            mSortStv.setText(name);
            mCaseList.clear();
            mCaseindex = 0;
            listscrollToTop();
            isFilterClick = true;
            onLoading(R.color.transparent);
            // A sort code of 15 does not reload here; onEventMainThread reloads when a
            // LocationNoDataEvent with this fragment's sort tag reports success.
            if (15 != item1List.get(index).getSort())
                getData(0);
        } catch (Exception e) {
        }
    }

    /**
     * Receives the filter pop's result: takes its pop, selections and strings, syncs the
     * quick-screen chips, then reloads page 0 from the top.
     */
    @Override
    public void onFilterGet(IMedicalBeantyMode mode) {
        // The returned mode replaces filterMode, so getProjectData then reads its property list.
        filterMode = (FilterMode) mode;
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

        //快速筛选关联
        quickServerString.clear();
        quickServerString.addAll(serviceNewList);
        quickDiscountString.clear();
        quickDiscountString.addAll(discountNewList);
        // A chip is marked clicked when its value is among the selected services, discounts or
        // hospital types, otherwise unmarked.
        for (int i = 0; i < quick_screen_list.size(); i++) {
            if (serviceNewList.contains(quick_screen_list.get(i).value) || discountNewList.contains(quick_screen_list.get(i).value) || mHospitalNewList.contains(quick_screen_list.get(i).value)) {
                quick_screen_list.get(i).click = true;
            } else {
                quick_screen_list.get(i).click = false;
            }
        }
        setProductQuickScreenData();

        // Set true here whatever the pop returned.
        mScreenPopFlag = true;
        mCaseList.clear();
        mCaseindex = 0;
        listscrollToTop();
        onLoading(R.color.transparent);
        getData(0);
    }


    /**
     * Receives project pop choices in msg.obj. In the effect layout a level 1 or 2 choice narrows
     * the list in place; in the level layouts it asks the host to rebuild through refreshHandler;
     * level 3 opens the item's page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages after the activity is gone or finishing are ignored.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // The case list is emptied before the new choice is applied, so the case tab reloads
            // under it.
            mCaseList.clear();
            mCaseindex = 0;

            MedicalBeautyLogicBean bean = (MedicalBeautyLogicBean) msg.obj;
            String name = bean.name;
            mTopProjectList = bean.mTopProjectList;
            menu1_id = bean.menu1_id;
            menu2_id = bean.menu2_id;
            item_id = bean.item_id;
            mItemLeftindex = bean.mItemLeftindex;
            // Level "1" resets the lower ids to "0"; level "2" keeps menu1 and menu2 and resets
            // item_id.
            if ("1".equals(bean.level)) {
                if (mFragmentType == PROJECT_TYPE) {
                    mEffectRequestType = EFFFECT_REQUEST_TYPE_MENU1;
                    menuItemChange(name, mMainProjectPopStv, mHeaderProjectPopStv);
                    mEffectMenu1Id = menu1_id;
                    mEffectMenu2Id = "0";
                    mEffectItemId = "0";
                    listscrollToTop();
                    onLoading(R.color.transparent);
                    getSyncData(mEffectMenu1Id, mEffectMenu2Id, mEffectItemId, effect_id);
                } else {
                    // The refresh intent carries the new menu ids, title and current tab so the
                    // host can rebuild with the same tab.
                    Intent intent = new Intent(context, MedicalBeautyProjectActivity.class);
                    intent.putExtra("menu1_id", menu1_id);
                    intent.putExtra("title", name);
                    intent.putExtra("typeFragment", mTabType);
                    Message refreshMsg = refreshHandler.obtainMessage();
                    refreshMsg.what = 0;
                    refreshMsg.obj = intent;
                    refreshHandler.sendMessage(refreshMsg);
                }
            } else if ("2".equals(bean.level)) {
                if (mFragmentType == PROJECT_TYPE) {
                    mEffectRequestType = EFFFECT_REQUEST_TYPE_MENU2;
                    menuItemChange(name, mMainProjectPopStv, mHeaderProjectPopStv);
                    mEffectMenu1Id = menu1_id;
                    mEffectMenu2Id = menu2_id;
                    mEffectItemId = "0";
                    onLoading(R.color.transparent);
                    getSyncData(mEffectMenu1Id, mEffectMenu2Id, mEffectItemId, effect_id);
                } else {
                    Intent intent = new Intent(context, MedicalBeautyProjectActivity.class);
                    intent.putExtra("menu1_id", menu1_id);
                    intent.putExtra("menu2_id", menu2_id);
                    intent.putExtra("title", name);
                    intent.putExtra("typeFragment", mTabType);
                    Message refreshMsg = refreshHandler.obtainMessage();
                    refreshMsg.what = 0;
                    refreshMsg.obj = intent;
                    refreshHandler.sendMessage(refreshMsg);
                }
            } else if ("3".equals(bean.level)) {
                // A third-level choice opens the item page and does not change this list.
                new Router("/app/main_page_item_second").build().withString("item_id", bean.item_id).navigation(context);
            }
        }
    };
    /**
     * Forwards what == 0 messages to the host's refresh callback while the activity is alive;
     * other codes are ignored.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    mFragmentRefresh.refresh((Intent) msg.obj);
                    break;
            }
        }
    };

    /**
     * Handles a tap on a header tag; the view's tags carry the ids. One level opens the same
     * screen one level down, two level opens the item page, three level opens the screen filtered
     * by the tapped effect.
     */
    @Override
    public void headerLisener(View view) {
        String headTrack = "";
        if (mFragmentType == FRAGMENT_ONE_LEVEL) {
            TongJiUtils.onEvent("goods.choice.project1.project2");
            Postcard router = new Router("/app/medical_beauty_project").build().withString("menu1_id", menu1_id).withString("menu2_id", String.valueOf(view.getTag(R.id.menu2_id)));
            headTrack = String.valueOf(view.getTag(R.id.menu2_id));
            // A tag whose type is "item" also passes its item_id, and that id becomes the tracked
            // one.
            if ("item".equals(String.valueOf(view.getTag(R.id.menu_type))))
            {
                router.withString("item_id", String.valueOf(view.getTag(R.id.item_id)));
                headTrack = String.valueOf(view.getTag(R.id.item_id));
            }
            router.withString("title", String.valueOf(((SyTextView) view).getText())).navigation(getActivity());
        } else if (mFragmentType == FRAGMENT_TWO_LEVEL) {
            TongJiUtils.onEvent("goods.choice.project2.project2");
            headTrack = String.valueOf(view.getTag());
            new Router("/app/main_page_item_second").build().withString("item_id", headTrack).navigation(context);

        } else if (mFragmentType == FRAGMENT_THREE_LEVEL) {
            headTrack = String.valueOf(view.getTag());
            new Router("/app/medical_beauty_project").build().withString("menu1_id", "0").withString("menu2_id", "0").withString("item_id", "0").withString("effect_id", String.valueOf(view.getTag())).withString("title", String.valueOf(((SyTextView) view).getText())).navigation(context);
        }
        // The event records the tapped id and the layout type, for example "item_2" for the
        // two-level layout.
        statisticBuilder.setFromAction("product_list:include_project").setFromActionExt("item_id ", headTrack, "item_level", "item_" + String.valueOf(mFragmentType)).setStatus("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Fills the pinned and header quick-screen rows from quick_screen_list and keeps them scrolled
     * together and in the same state; it is called again after each filter pop result.
     */
    public void setProductQuickScreenData() {
        // Old sync listeners are removed first so repeated calls do not stack them.
        if (mProScreenSyncListener != null) {
            pro_screen_recyclerview.removeOnScrollListener(mProScreenSyncListener);
        }
        if (mHcProScreenSyncListener != null) {
            mHc_pro_screen_recyclerview.removeOnScrollListener(mHcProScreenSyncListener);
        }
        mProScreenSyncListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The other row is moved only while this one is dragged or settling; it stays idle
                // during scrollBy, so its own listener does not echo the scroll back.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mHc_pro_screen_recyclerview.scrollBy(dx, dy);
                }
            }
        };
        pro_screen_recyclerview.addOnScrollListener(mProScreenSyncListener);

        mHcProScreenSyncListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    pro_screen_recyclerview.scrollBy(dx, dy);
                }
            }
        };
        mHc_pro_screen_recyclerview.addOnScrollListener(mHcProScreenSyncListener);

        // A tap in the pinned row scrolls to the pinned position, applies or removes the chip's
        // filter and refreshes the same chip in the header row.
        mMedicalBeantyPop.showScreenList(pro_screen_recyclerview
                , quick_screen_list, mIconType
                , new QuickScreenBtnClick() {
                    @Override
                    public void setBlackBg(int position) {
                        showXiding();
                        modifySeclcetListData(position, "0");
                        // Only the pinned row's taps send quick-filter statistics, with a 1-based
                        // position, for example index 0 sent as "1".
                        FilterStatisticUtil.trackQuickFilter(statisticBuilder
                                , quick_screen_list.get(position).name
                                , String.valueOf(position + 1)
                                , "1");
                        mHc_pro_screen_recyclerview.getAdapter().notifyItemChanged(position);
                    }

                    @Override
                    public void setRedBg(int position) {
                        showXiding();
                        modifySeclcetListData(position, "1");
                        FilterStatisticUtil.trackQuickFilter(statisticBuilder
                                , quick_screen_list.get(position).name
                                , String.valueOf(position + 1)
                                , "1");
                        mHc_pro_screen_recyclerview.getAdapter().notifyItemChanged(position);
                    }
                });

        // Taps in the header row do the same, without statistics, and refresh the chip in the
        // pinned row.
        mMedicalBeantyPop.showScreenList(mHc_pro_screen_recyclerview
                , quick_screen_list, mIconType
                , new QuickScreenBtnClick() {
                    @Override
                    public void setBlackBg(int position) {
                        showXiding();
                        modifySeclcetListData(position, "0");
                        pro_screen_recyclerview.getAdapter().notifyItemChanged(position);
                    }

                    @Override
                    public void setRedBg(int position) {
                        showXiding();
                        modifySeclcetListData(position, "1");
                        pro_screen_recyclerview.getAdapter().notifyItemChanged(position);
                    }
                });
    }

    /**
     * Applies ("1") or removes ("0") the quick-screen chip at position according to its key,
     * service, coupon or admin_set; keys matched by neither branch still reload at the end.
     */
    public void modifySeclcetListData(int position, String select) {
        if ("1".equals(select)) {
            if ("service".equals(quick_screen_list.get(position).key)) {
                selectData(position, filterMode.serviceNewTempList, serviceList, quickServerString, "1");
            }
            if ("coupon".equals(quick_screen_list.get(position).key)) {
                selectData(position, filterMode.discountNewTempList, discountList, quickDiscountString, "2");
            }
            // selectData 已自行刷新，只有 admin_set 需要在此处刷新
            if (!"admin_set".equals(quick_screen_list.get(position).key)) {
                return;
            }
            // admin_set sends the chip's own value with product requests.
            admin_set = quick_screen_list.get(position).value;
        } else {
            if ("service".equals(quick_screen_list.get(position).key)) {
                reverseSelectData(position, filterMode.serviceNewTempList, serviceList, quickServerString, "1");
                // Removing a service chip also removes the same value from the hospital type
                // selection.
                reverseSelectData(position, filterMode.hospital_type_temp_new, filterMode.hospital_type, mHospitalNewList, "3");
            }
            if ("coupon".equals(quick_screen_list.get(position).key)) {
                reverseSelectData(position, filterMode.discountNewTempList, discountList, quickDiscountString, "2");
            }
            if ("admin_set".equals(quick_screen_list.get(position).key)) {
                admin_set = "";
            }
        }

        // Reload page 0 after a removal or an admin_set change.
        onLoading(R.color.transparent);
        getData(0);
    }

    /**
     * Removes the chip's value from the pop's temp list, unmarks matching options, removes it from
     * the selection list and rebuilds the request string for the type: "1" service, "2" discount,
     * "3" hospital.
     */
    public void reverseSelectData(int position, List<String> tempList, List<ScreenModel> screenList, List<String> selectList, String type) {
        if (tempList.contains(quick_screen_list.get(position).value)) {
            tempList.remove(quick_screen_list.get(position).value);
        }
        // Every option with the chip's value is unmarked, not only the first.
        for (int i = 0; i < screenList.size(); i++) {
            if (screenList.get(i).value.equals(quick_screen_list.get(position).value)) {
                screenList.get(i).click = false;
            }
        }
        // The string is rebuilt only when the value was selected, so removing an unselected value
        // leaves it as it was.
        if (selectList.contains(quick_screen_list.get(position).value)) {
            selectList.remove(quick_screen_list.get(position).value);
            // 列表转为逗号分隔的字符串，单字符值加单引号
            if ("1".equals(type)) {
                // Example: [1, 12] becomes "1, 12", only the one-character value is quoted to give
                // "'1', 12", and removing spaces gives "'1',12"; an empty list gives "".
                mServiceString = Pattern.compile("\\b([\\w\\W])\\b")
                        .matcher(selectList.toString().substring(1, selectList.toString().length() - 1)).replaceAll("'$1'")
                        .replace(" ", "");
            } else if ("2".equals(type)) {
                mDiscountString = Pattern.compile("\\b([\\w\\W])\\b")
                        .matcher(selectList.toString().substring(1, selectList.toString().length() - 1)).replaceAll("'$1'")
                        .replace(" ", "");
            } else if ("3".equals(type)) {
                mHospitalString = Pattern.compile("\\b([\\w\\W])\\b")
                        .matcher(selectList.toString().substring(1, selectList.toString().length() - 1)).replaceAll("'$1'")
                        .replace(" ", "");
            }
        }
        // Updates the filter button colour from what is still selected.
        setTvStatus();
    }

    /**
     * Adds the chip's value to the temp list, marks matching options, adds it to the selection
     * list, rebuilds the service string for type "1" or the discount string for any other type,
     * then reloads page 0.
     */
    public void selectData(int position, List<String> tempList, List<ScreenModel> screenList, List<String> selectList, String type) {
        if (!tempList.contains(quick_screen_list.get(position).value)) {
            tempList.add(quick_screen_list.get(position).value);
        }
        for (int i = 0; i < screenList.size(); i++) {
            if (screenList.get(i).value.equals(quick_screen_list.get(position).value)) {
                screenList.get(i).click = true;
            }
        }
        // A value already selected is not added twice and leaves the string unchanged.
        if (!selectList.contains(quick_screen_list.get(position).value)) {
            selectList.add(quick_screen_list.get(position).value);
            // 列表转为逗号分隔的字符串，单字符值加单引号
            if ("1".equals(type)) {
                // Same conversion as reverseSelectData: [3, 5] gives "'3','5'".
                mServiceString = Pattern.compile("\\b([\\w\\W])\\b")
                        .matcher(selectList.toString().substring(1, selectList.toString().length() - 1)).replaceAll("'$1'")
                        .replace(" ", "");
            } else {
                mDiscountString = Pattern.compile("\\b([\\w\\W])\\b")
                        .matcher(selectList.toString().substring(1, selectList.toString().length() - 1)).replaceAll("'$1'")
                        .replace(" ", "");
            }
        }
        // Any temp selection lights the filter buttons; nothing here dims them.
        if (tempList.size() > 0) {
            mFilterStv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            mFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
            mHeaderFilterStv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            mHeaderFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
        }
        // The reload is done here, which is why modifySeclcetListData returns early for service
        // and coupon chips.
        onLoading(R.color.transparent);
        getData(0);
    }

    /**
     * Handles location events on the main thread; only events tagged with this fragment's sort tag
     * count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {
        // The tag combines this fragment's unique id with TAG_SORT, the value set on the sort mode
        // in getMenuClick.
        if ((getUniqueId().getId() + TAG_SORT).equals(event.tag)) {
            if (event.success) {
                getData(0);
            } else {
                onLoadingSucc(mProjectView);
                // On failure loading stops and a one-button dialog asks the user to turn on GPS.
                AlertDialogCommonUtil.showOneButtonDialogMessage((Activity) context, "定位未开启，请打开GPS定位", "知道了", null, false);
            }
        }
    }

    /**
     * The first resume is skipped because the first product request already tracks the page; later
     * resumes on the product tab track it again with is_back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mTabType == PROJECT_TAB) {
            if (isFirst) {
                statisticBuilder.setIsBack(is_back).setPage("product_list", LoginDataCenterController.getInstance().userKey).setCurrPageExt("item_id", item_id, "menu1_id", menu1_id, "menu2_id", menu2_id);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            } else {
                isFirst = true;
            }
        }

    }

    /**
     * After any pause, page events are marked as returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        is_back = "1";
    }

    /**
     * Stops the pinned bar's animation, empties both lists, dismisses any open pop and clears
     * header data when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPinView.clearAnimation();
        mProjectView.removeAllViews();
        mCaseView.removeAllViews();
        mMedicalBeantyPop.dismissPop();
        mMedicalBeantyHeader.clearDate();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sends an exposure event for each visible row whose not_upload tag is true, then sets that
     * tag to false so the same view is not reported on later idle scrolls unless the tag turns
     * true again.
     */
    private void genAdexposure() {
        if (mProjectView == null) {
            return;
        }

        // Child count of the visible rows, header and footer views included; rows without the tag
        // are skipped.
        int lastVisiblePosition = mProjectView.getRefreshableView().getChildCount();
        for (int i = 0; i < lastVisiblePosition; i++) {
            if (mProjectView.getRefreshableView().getChildAt(i).getTag(R.id.not_upload) != null
                    && (Boolean) mProjectView.getRefreshableView().getChildAt(i).getTag(R.id.not_upload)) {
                mProjectView.getRefreshableView().getChildAt(i).setTag(R.id.not_upload, false);
                statisticBuilder.setFromAction("product_list:product_adexposure").setFromActionExt("product_id", (String) mProjectView.getRefreshableView().getChildAt(i).getTag(R.id.id),
                        "product_num", (String) mProjectView.getRefreshableView().getChildAt(i).getTag(R.id.post_num),
                        "exposure_ext", (String) mProjectView.getRefreshableView().getChildAt(i).getTag(R.id.exposure_ext));
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        }
    }

    /**
     * The filter buttons show the normal style only when every filter group, both prices and the
     * property list are empty; any one set value gives the focus style.
     */
    public void setTvStatus() {
        if (brandNewList.size() == 0 && discountNewList.size() == 0
                && groupNewList.size() == 0 && serviceNewList.size() == 0
                && mHospitalNewList.size() == 0 && TextUtils.isEmpty(mMaxprice)
                && TextUtils.isEmpty(mMinprice) && (filterMode.propertyNewList == null
                || filterMode.propertyNewList.size() == 0)) {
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

    /**
     * Toggles following the author of the case at position after checking login; on success every
     * case by the same user shows the new state.
     */
    @Override
    public void clickAllFocusOn(final int position) {
        TongJiUtils.onEvent("home.attentionbutton");
        if (Tools.isLogin(mActivity)) {
            // A current follow value of "1" requests "2", any other value requests "1".
            String follow = "1".equals(mCaseList.get(position).getFollow()) ? "2" : "1";
            AddFollowUtils.followByType(context, follow, mCaseList.get(position).getUid(), 0, true,
                    new HttpResponse.Listener<String>() {
                        @Override
                        public void onResponse(HttpResponse<String> response) {
                            if (response.isSuccess() && response != null) {
                                // A result of "0" means success; other results show a failure
                                // toast.
                                if ("0".equals(response.result)) {
                                    // The new state is worked out before the list changes: "1"
                                    // becomes "0", anything else becomes "1".
                                    String followData = "1".equals(mCaseList.get(position).getFollow()) ? "0" : "1";
                                    if (response.sender instanceof UserFollowUserRequest) {
                                        TaskToastMode taskToastMode = ((UserFollowUserRequest) response.sender).missionStatus;
                                        TaskToastUtils.showToast(context, taskToastMode, "1".equals(mCaseList.get(position).getFollow()) ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed));
                                    } else {
                                        ToastUtils.showShortToast(context, "1".equals(mCaseList.get(position).getFollow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                                    }
                                    // Matching by uid updates every case by that author.
                                    for (int i = 0; i < mCaseList.size(); i++) {
                                        if (mCaseList.get(position).getUid().equals(mCaseList.get(i).getUid())) {
                                            mCaseList.get(i).setFollow(followData);
                                        }
                                    }
                                    diaryAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShortToast(context, R.string.control_fail);
                                }
                            }
                        }
                    }, null);
        }
    }

    /**
     * Optional; the product scroll listener checks it for null before hiding or showing the
     * floating view.
     */
    public void setFloatListener(FloatScrollListener floatSorllListener) {
        this.floatScorllListener = floatSorllListener;
    }

}
