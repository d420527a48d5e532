/*
 * Abstract list fragment that shows one of several result lists under a swiping banner and a
 * filter bar. Which list it shows depends on the fragment tag read in onAttach. initView builds
 * the adapters and the header and footer rows, and initLisener wires the city, sort, filter and
 * project buttons and the scroll callbacks. getFilterData or initDiaryFilter fill the option lists
 * from the server. Each user choice writes shared query fields such as district_id, sort, menu1_id
 * or the filter strings, scrolls to the first data row and reloads through onListRefresh, which
 * subclasses implement along with onLoad. The filter bar exists twice, as a list header and as a
 * bar pinned over the list, and every label change is written to both.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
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
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.HanguoModel;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.MedicalBeautyLogicBean;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.PriceRangeItemModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.SortMode;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.listener.IMedicalBeantyMode;
import com.fenberex.component_data.listener.IMedicalBeantyPop;
import com.fenberex.component_data.listener.IMedicalBeantyPopView;
import com.fenberex.component_data.listener.MedicalBeantyPopImpl;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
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
import com.selvarix.soyoungapp.ui.main.adapter.RemarkDocAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.RemarkHosAdapter;
import com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.PublicHanguoBaseActivity;
import com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.lisener.IGetActivityInfoForFragment;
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
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * 韩国整形和美容中的Fragment
 */
public abstract class PublicDoctorsFragment extends BaseFragment implements IMedicalBeantyPopView, IPublicDoctorActivityForFragment, NewMyDiaryAdapter.AllFocusOnListener {
    private static final String TAG = "PublicDoctorsFragment";
    /**
     * Index of the banner page last selected; the page change listener set in genViewPagerImgs
     * keeps the circle indicator on the same index.
     */
    protected int viewPagerIndex;
    protected List<HanguoModel> mBannerist = new ArrayList<>();
    /**
     * Banner image views rebuilt by genViewPagerImgs; this list backs each
     * ZoneGridViewPagerAdapter created for the pager.
     */
    protected List<View> views = new ArrayList<>();
    protected ZoneGridViewPagerAdapter viewpagerAdapter;
    protected AutoScrollViewPager mViewPager;
    protected RemarkDocAdapter docAdapter;
    /**
     * Row count set by subclasses; addMyFooterView reads zero as no results and expands the
     * no-data footer.
     */
    protected int mListSize = 0;
    protected CirclePageIndicator indicator;
    protected ShopListViewAdapter mShopAdapter;
    protected RemarkHosAdapter hosAdapter;
    protected NewMyDiaryAdapter diaryAdapter;
    protected PullToRefreshListView mPublicListview;
    /**
     * Buttons without the Header prefix sit in the pinned bar inside mView, and the mHeader twins
     * sit in the tab view added as a list header. Every label, color or icon change is applied to
     * both, so they look the same whichever one is visible.
     */
    protected SyTextView mCityStv;
    protected View mHeaderProjectPopRl;
    protected SyTextView mProjectStv;
    protected SyTextView mSortStv;
    protected SyTextView mFilterStv;
    protected View mMainProjectPopRl;
    protected RelativeLayout mMainFilterCityRl;
    protected View mView;
    protected PublicHanguoBaseActivity mActivity;
    protected SyTextView mHeaderCityStv;
    protected SyTextView mHeaderSortStv;
    protected SyTextView mHeaderFilterStv;
    protected SyTextView mHeaderProjectStv;
    protected RelativeLayout mHeaderFilterCityRl;
    protected View mHeadViewTabView;
    protected View mHeadViewDiaryTabView;
    protected LinearLayout mHeaderLlFilter;
    protected LinearLayout mHeaderLlFilterDiary;
    /**
     * Anchor passed to every filter popup; showPinned points it at the pinned bar and hidePinned
     * points it back at the header bar.
     */
    protected LinearLayout mCommonFilterLl;
    protected LinearLayout mMainLlFilter;
    protected LinearLayout mMainLlFilterDairy;
    protected View mHeaderView;

    private  String mTypecon;
    private  String mTitle;
    private ExpandTabView expandTabView;
    private ExpandTabView expandTabViewMain;
    /**
     * Tag read in onAttach. Its value picks the adapter, the extra header row, whether the pinned
     * bars switch on scroll, and whether diary filters load.
     */
    protected  String mFreagmentTag;
    protected  IGetActivityInfoForFragment mIGetActivityInfoForFragment;
    /**
     * Taken from the host in onAttach; any value other than 1 makes initView hide the project and
     * city buttons.
     */
    protected  int mActivityType = 1;
    /**
     * Banner aspect ratio: genViewPagerImgs sizes each page to screen width times mViewPagerImgH
     * divided by mViewPagerImgW.
     */
    protected  int mViewPagerImgW = 750,mViewPagerImgH = 240;
    private RelativeLayout mFilterNoDataRl;
    private View mFilterNoDataView;
    protected View mEmptyView;
    public int mIndex=0;
    /**
     * Height given to the blank footer spacer each time addMyFooterView runs.
     */
    public int emptyHeight=0;
    /**
     * First visible position from the previous scroll callback; the scroll listener returns early
     * when it has not changed.
     */
    public int firstVisible=0;
    /**
     * listView当前可见的item数
     */
    public int visibleCount=0;
    /**
     * listView的Item总数
     */
    public int totalCount=0;

    /**
     * Passed to ShopListViewAdapter and checked in initFilterValue, where the value 4 leaves the
     * city tab out of the diary filter bar.
     */
    protected int type = 0;
    /**
     * Type of the last filter button clicked, one of the four constants below, written by
     * getMenuClick.
     */
    protected int FLITER_TYPE = 1;
    // 浮层类型
    protected final int CITY_TYPE = 1, SORT_TYPE = 2, FILTER_TYPE = 3, PROJECT_TYPE = 4;
    /**
     * Popup instances are put into the mode objects handed to the popup helper and read back in
     * onCitySelect and onFilterGet, so a popup that already exists can be shown again.
     */
    private SupportPopupWindow cityPopup = null;
    private SupportPopupWindow sortPop = null;
    // 筛选
    private SupportPopupWindow mPopup = null;
    private CityPopView mCityPopView = null;
    private String cityName = "";
    /**
     * These option lists are final and are refilled in place by getFilterData with clear and
     * addAll, so any holder of the same list reference sees the new entries.
     */
    protected final List<ProvinceListModel> cityList = new ArrayList<>();
    /**
     * Sort options from the server; onSortSelect and onDefaultSelect read them by index.
     */
    final List<SortFilterModel> item1List = new ArrayList<>();

    protected final List<ScreenModel> brandList = new ArrayList<>();
    protected final List<ScreenModel> discountList = new ArrayList<>();
    protected final List<ScreenModel> groupList = new ArrayList<>();
    protected final List<ScreenModel> serviceList = new ArrayList<>();
    protected final List<ScreenModel> hospital_type = new ArrayList<>();
    final List<PriceRangeItemModel> priceRange = new ArrayList<>();
    /**
     * State exchanged with the filter popup: getMenuClick writes the current choices into it
     * before showing, and onFilterGet copies the popup's result back out.
     */
    protected FilterMode filterMode1 = new FilterMode();

    protected int mItemLeftindex = 0; //选中的大类指针
    protected int mItemRightindex = 0;//选中的小类指针

    /**
     * Three-level project tree: top entries, the children of the chosen top entry, and the
     * children of the chosen second entry. getFilterData and getTempMenuId derive the lower two
     * lists from the top one.
     */
    protected List<Menu1FilerModel> mTopProjectList = new ArrayList<>();
    protected List<Menu1FilerModel> mTwoProjectList = new ArrayList<>();
    protected List<Menu1FilerModel> mThreeProjectList = new ArrayList<>();

    /**
     * Selected values for each filter group, replaced by onFilterGet. onFilterDismiss treats all
     * four lists empty with both prices empty as no active filter.
     */
    protected List<String> serviceNewList = new ArrayList<>();
    protected List<String> discountNewList = new ArrayList<>();
    protected List<String> groupNewList = new ArrayList<>();
    protected List<String> brandNewList = new ArrayList<>();
    /**
     * Joined forms of the selections built in onFilterGet; null means nothing is selected in that
     * group.
     */
    protected String mGroupString;
    protected String mBrandString;
    protected String mDiscountString;
    protected String mServiceString;
    protected String mMaxprice;
    protected String mMinprice;
    protected ScreenModel groupModel = null;
    protected boolean mScreenPopFlag = false;
    /**
     * Current project query ids sent with YueHuiFilterRequest, starting as "0" for the top level
     * and empty below it.
     */
    protected String menu1_id = "0",menu2_id = "",item_id = "";
    protected String mUid = "";
    protected  String sort = "0";
    /**
     * City filter id. onCreate replaces the "0" default with a district from the location helper,
     * and onCitySelect overwrites it.
     */
    protected  String district_id = "0";
    protected int has_more = 0;// 1为有更多
    protected AtomicBoolean mCanLoad = new AtomicBoolean(false);

    /**
     * Row lists that back the adapters built in initView. Subclasses fill them; mCaseList is also
     * changed by the follow and video callbacks.
     */
    protected List<ProductInfo> mProductShopList = new ArrayList<>();
    protected List<RemarkHosModel> mListHos = new ArrayList<>();
    protected List<RemarkDocModel> mListDoc = new ArrayList<>();
    protected List<DiaryListModelNew> mCaseList = new ArrayList<>();
    protected MainPageModel model = new MainPageModel();
    /**
     * Post rows shown by mZoneAdapter, which receives this list in initView.
     */
    protected List<BaseZoneData> dataList = new ArrayList<>();
    protected ZoneAdapter mZoneAdapter;
    protected String mIconType;
    /**
     * Last successful filter response, kept from getFilterData.
     */
    private YuehuiFilterModel mYuehuiFilterResult;

    /**
     * Set by the scroll listener: true while the first visible position is below 2, false after
     * that.
     */
    protected boolean isProjectCanXiding = true;//判断是否应该吸顶
    /**
     * Delay in milliseconds before getMenuClick opens a popup: 200 when showXiding also runs, 0
     * otherwise.
     */
    protected int mXiDingTime = 200;
    /**
     * Reset to true in onAttach and cleared by the first call to addMyFooterView.
     */
    protected boolean mIsFirst = true;

    /**
     * Main-thread handler used to delay popup opening in getMenuClick.
     */
    protected Handler xiDingHandler = new Handler();

    /**
     * Saved when scrolling stops: the first visible position and the top offset in pixels of its
     * view, or 0 when the list has no child.
     */
    protected int mPosition;
    protected int mPositionTop;

    /**
     * Popup helper built in onAttach, which passes it this fragment as its IMedicalBeantyPopView.
     */
    protected IMedicalBeantyPop mMedicalBeantyPop;

    /**
     * Receives the project popup's choice. getMenuClick puts this handler into the
     * MedicalBeautyLogicBean it passes to showDefaultMode, so msg.obj is expected to be such a
     * bean.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the host is gone or finishing are dropped before any view
            // is touched.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Ids and the left index are copied before the level check, so they are kept even for
            // an unknown level that returns without reloading.
            MedicalBeautyLogicBean logicBean = (MedicalBeautyLogicBean) msg.obj;
            String name = logicBean.name;
            mTopProjectList = logicBean.mTopProjectList;
            menu1_id = logicBean.menu1_id;
            menu2_id = logicBean.menu2_id;
            item_id = logicBean.item_id;
            mItemLeftindex = logicBean.mItemLeftindex;
            // Levels "1" to "3" write the chosen name to both project labels; any other level
            // returns before the reload below.
            if ("1".equals(logicBean.level)) {
                menuItemChange(name, mProjectStv,mHeaderProjectStv);
            } else if ("2".equals(logicBean.level)) {
                logicBean.menu2_id = menu2_id;
                menuItemChange(name, mProjectStv,mHeaderProjectStv);
            } else if ("3".equals(logicBean.level)) {
                menuItemChange(name, mProjectStv,mHeaderProjectStv);
            } else {
                return;
            }
            //重新加载数据
            mActivity.onLoading(R.color.transparent);
            //重新刷新时,列表滑动到顶部
            listscrollToTop();
            // Reloads through onListRefresh directly, the same method onRefreshData calls.
            onListRefresh();
        }
    };
    /**
     * Starts at 0, which makes getFilterData match the current ids against the tree; values from 1
     * to 3 make it use the server's selected flags through getTempMenuId.
     */
    private int level = 0;
    /**
     * Sizes the two footer rows after a load. With no rows, the no-data panel grows to
     * calculateOffset plus a tenth of the display height (a 1920 px display adds 192 px) and the
     * list footer is hidden. Otherwise the panel shrinks to 1 px and the footer shows again.
     * onInitFooterView must have run first.
     */
    public void addMyFooterView() {
        if( mListSize == 0){
            mFilterNoDataRl.getLayoutParams().height = MedicalBeantyProjectLogicUtils.calculateOffset(mActivity,  SystemUtils.getDisplayHeight(mActivity),0) + SystemUtils.getDisplayHeight(mActivity) / 10;
            mPublicListview.setFootHide(true);
        }else{
            mFilterNoDataRl.getLayoutParams().height = 1;
            mPublicListview.setFootHide(false);
        }
        mEmptyView.getLayoutParams().height = emptyHeight;
        // Passes has_more to the list footer, where 1 means more pages exist.
        mPublicListview.setHasMore(has_more);
        // Flips mIsFirst to false on the first call; later calls leave it false.
        if(mIsFirst) {
            mIsFirst = !mIsFirst;
        }
    }
    /**
     * 根据listview当前可见的item实现视频的自动播放
     */
    public void autoPlayVideo(AbsListView view) {

        try{

            // Only the first visibleCount children are checked. The first row whose video view is
            // fully on screen is started if its player is idle or in error and the device is on
            // Wi-Fi, and the method then returns without touching other players.
            for (int i = 0; i < visibleCount; i++) {
                if(null==view || view.getChildAt(i)==null)
                    continue;

                if (view.getChildAt(i).findViewById(R.id.videoPlay) != null) {
                    JZVideoPlayerStandard jzvdStd = (JZVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.videoPlay);
                    //当前控件的显示区域
                    Rect r =new Rect();
                    // getLocalVisibleRect fills the visible part in the view's own coordinates, so
                    // top 0 with bottom equal to its height means the player is not clipped.
                    jzvdStd.getLocalVisibleRect(r);
                    int videoHeight = jzvdStd.getHeight();
                    //视频完全可见
                    if (r.top ==0 && r.bottom ==videoHeight) {
                        if (jzvdStd.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL || jzvdStd.currentState == JZVideoPlayerStandard.CURRENT_STATE_ERROR){
                            //非wifi下不自动播放
                            if(SystemUtils.isWifi(context)){
                                jzvdStd.startVideo();
                            }
                        }
                        return;
                    }
                }
            }
            // Reached only when no checked row has a fully visible video, in which case every
            // player is released.
            JZVideoPlayer.releaseAllVideos();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void clickAllFocusOn(final int position) {
        // Does nothing unless the user is logged in. The request type is "2" when the row's follow
        // flag is "1" and "1" otherwise, so each tap requests the opposite state.
        TongJiUtils.onEvent("home.attentionbutton");
        if (Tools.isLogin(mActivity)) {
            String typeconFollow = "";
            if ("1".equals(mCaseList.get(position).getFollow())) {
                typeconFollow = "2";
            } else {
                typeconFollow = "1";
            }
            AddFollowUtils.followByType(context, typeconFollow, mCaseList.get(position).getUid(), 0, true, new HttpResponse.Listener<String>() {
                @Override
                public void onResponse(HttpResponse<String> response) {
                    if (response.isSuccess()) {
                        if (response == null) return;
                        // "0" in the response data counts as success; any other value shows the
                        // failure toast.
                        if ("0".equals(response.data)) {
                            // The new flag is the opposite of the current one. The toast text is
                            // chosen before the rows change, so a row that was followed ("1")
                            // shows the cancel message.
                            String followString;
                            if("1".equals(mCaseList.get(position).getFollow())){
                                followString = "0";
                            }else{
                                followString = "1";
                            }
                            // When the request is a UserFollowUserRequest, its mission status is
                            // shown along with the toast.
                            if(response.request instanceof UserFollowUserRequest){
                                UserFollowUserRequest request = (UserFollowUserRequest) response.request;
                                TaskToastMode missionStatus =request.missionStatus;
                                TaskToastUtils.showTaskToast(context,missionStatus,"1".equals(mCaseList.get(position).getFollow()) ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed));
                            }else {
                                ToastUtils.showShortToast(context, "1".equals(mCaseList.get(position).getFollow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                            }
                            // Every diary row by the same uid gets the new flag, not just the
                            // tapped one, so repeated authors show the same state.
                            for (int i = 0; i < mCaseList.size(); i++) {
                                if (mCaseList.get(position).getUid().equals(mCaseList.get(i).getUid())) {
                                    mCaseList.get(i).setFollow(followString);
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
     * 存在未吸顶的fragment且当前可吸顶时,执行吸顶
     */
    public void fragmentChangeXiding() {
        // Calls showXiding at most once: when any entry in the host's map is false and this list
        // is still near its top.
        for (Map.Entry<String, Boolean> entry : mActivity.mFragmentXidingMap.entrySet()) {
            if (!mActivity.mFragmentXidingMap.get(entry.getKey()) && isProjectCanXiding) {
                showXiding();
                break;
            }
        }
    }
    /**
     * Rebuilds the banner pages. A null list leaves the banner as it was, and an empty one clears
     * it. Page height is screen width × mViewPagerImgH / mViewPagerImgW, so a 1080 px wide screen
     * gives 1080 × 240 / 750 = 345.6, truncated to 345 px.
     */
    protected void genViewPagerImgs(List<HanguoModel> list) {
        if (list == null) {
            return;
        }
        views.clear();
        int hright=0;
        for (int i = 0; i < list.size(); i++) {
            ImageView imgView = new ImageView(context);
            hright= (int) ((float) (Tools.getScreenWidth((Activity)context)*mViewPagerImgH)/mViewPagerImgW);
            imgView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, hright));
            imgView.setId(i);
            // The target url is stored in the view tag so the click listener can open it through
            // the web route.
            imgView.setTag(R.id.tag_first,list.get(i).url);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            Tools.displayImageLong(context, list.get(i).img, imgView);
            imgView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    new Router("/app/web_common").build().withString("url",String.valueOf(view.getTag(R.id.tag_first))).navigation(context);
                }
            });
            views.add(imgView);
        }

        viewpagerAdapter = new ZoneGridViewPagerAdapter(views);
        mViewPager.setAdapter(viewpagerAdapter);
        // The listener returns false, so touches still reach the pager.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        mViewPager.setOnPageChangeListener(new
                                                   ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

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
        // The pager takes the same computed height, which stays 0 when the list is empty.
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, hright));
        viewpagerAdapter.notifyDataSetChanged();
        // The indicator is bound only when there are at least two pages.
        if(views.size()>1){
            indicator.setViewPager(mViewPager);
            indicator.notifyDataSetChanged();
            indicator.setCurrentItem(0);
        }

    }

    @Override
    protected int getContentID() {
        return R.id.content;
    }

    /**
     * Finds a filter view in its tab array by identity and returns -1 when it is absent, which
     * onRefresh skips.
     */
    private int getPositon(View tView, ArrayList<View> vMain) {
        for (int i = 0; i < vMain.size(); i++) {
            if (vMain.get(i) == tView)
                return i;
        }
        return -1;
    }

    /**
     * Requests filter options for the current district, project ids, typecon and activity type. On
     * success it first starts a list reload, then refills the option lists. Each list is replaced
     * only when the response has entries; the group list is replaced whenever it is not null.
     * Last, it sets both city labels from the city tree.
     */
    public void getFilterData() {
        sendRequestOther(new YueHuiFilterRequest(district_id,menu1_id, menu2_id, item_id, "", new HttpResponse.Listener<YuehuiFilterModel>() {
            @Override
            public void onResponse(HttpResponse<YuehuiFilterModel> response) {
                // A failed or unsuccessful response shows a load error in the list footer, and its
                // reload action repeats this request.
                if (response != null && response.isSuccess()) {
                    mYuehuiFilterResult = response.data;
                    if (mYuehuiFilterResult != null) {
                        onRefreshData();
                        if(mYuehuiFilterResult.getSort()!=null && mYuehuiFilterResult.getSort().size()>0){
                            item1List.clear();
                            item1List.addAll(mYuehuiFilterResult.getSort());
                        }
                        if (mYuehuiFilterResult.getMenu1_info() != null && mYuehuiFilterResult.getMenu1_info().size() > 0) {
                            mTopProjectList.clear();
                            mTopProjectList.addAll(mYuehuiFilterResult.getMenu1_info());
                            // At level 0, menu1_id and then menu2_id are looked up in the tree.
                            // When no id matches, the index and child list keep their earlier
                            // values.
                            if (level == 0) {
                                for (int i = 0; i < mTopProjectList.size(); i++) {
                                    if (menu1_id.equals(String.valueOf(mTopProjectList.get(i).menu1_id))) {
                                        mItemLeftindex = i;
                                        mTwoProjectList = mTopProjectList.get(i).son;
                                        break;
                                    }
                                }
                                for (int j = 0; j < mTwoProjectList.size(); j++) {
                                    if (menu2_id.equals(String.valueOf(mTwoProjectList.get(j).menu2_id))) {
                                        mItemRightindex = j;
                                        mThreeProjectList = mTwoProjectList.get(j).son;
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
                            hospital_type.clear();
                            hospital_type.addAll(mYuehuiFilterResult.hospital_type);
                        }
                        if (mYuehuiFilterResult.priceRange != null && mYuehuiFilterResult.priceRange.size() > 0) {
                            priceRange.clear();
                            priceRange.addAll(mYuehuiFilterResult.priceRange);
                        }
                        if(mYuehuiFilterResult.getGroup() != null){
                            groupList.clear();
                            groupList.addAll(mYuehuiFilterResult.getGroup());
                        }
                        // The city list is always replaced. The first top-level or second-level
                        // entry whose id equals district_id names both city labels, and the method
                        // then stops.
                        cityList.clear();
                        cityList.addAll(mYuehuiFilterResult.getCity());
                        for (int i = 0; i < cityList.size(); i++) {
                            if (district_id.equals(String.valueOf(cityList.get(i).getId()))) {
                                menuItemChange(cityList.get(i).getName(), mHeaderCityStv,mCityStv);
                                return;
                            } else {
                                if (cityList.get(i).getSon() != null && cityList.get(i).getSon().size() > 0) {
                                    List<ProvinceListModel> son = cityList.get(i).getSon();
                                    for (int j = 0; j < son.size(); j++) {
                                        if (district_id.equals(String.valueOf(son.get(j).getId()))) {
                                            menuItemChange(son.get(j).getName(),mHeaderCityStv,mCityStv);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    onLoadFail(mPublicListview, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getFilterData();
                        }
                    });
                }

            }
        }, mTypecon,"",""+mIGetActivityInfoForFragment.getActivityType()));
    }

    /**
     * Walks down the tree by the selected flag "1" as far as level allows. Level 1 sets menu1_id
     * and the second-level list, level 2 also sets menu2_id and the third-level list, and level 3
     * also sets item_id. mTitle ends as the deepest selected name.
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
                for (int j = 0; j < mTwoProjectList.size(); j++) {
                    if ("1".equals(mTwoProjectList.get(j).selected)) {
                        mItemRightindex = j;
                        menu2_id = mTwoProjectList.get(j).menu2_id;
                        mTitle = mTwoProjectList.get(j).getName();
                        mThreeProjectList = mTwoProjectList.get(j).son;
                        break;
                    }
                }
                if (level >= 3) {
                    for (int k = 0; k < mThreeProjectList.size(); k++) {
                        if ("1".equals(mThreeProjectList.get(k).selected)) {
                            item_id = mThreeProjectList.get(k).item_id;
                            mTitle = mThreeProjectList.get(k).getName();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the "group" fragment loads diary filters. It sets Constant.launchCount to 1 and
     * requests calendar, item and district options, which mFilterListener receives.
     */
    public void initDiaryFilter() {
        if(!TextUtils.isEmpty(mFreagmentTag) &&  "group".equals(mFreagmentTag)){
            Constant.launchCount=1;
            sendRequest(new ItemCityRequest(mFilterListener));
        }
    }
    /**
     * Diary filter options and the two tab view arrays: array 1 backs the header expandTabView and
     * array 2 backs the pinned expandTabViewMain.
     */
    private List<SatisfyModel> filter1List = new ArrayList<>();
    private List<ItemMenu> filter2List = new ArrayList<>();
    private List<ProvinceListModel> filter3List = new ArrayList<>();
    private ArrayList<View> mViewArray1 = new ArrayList<>();
    private ArrayList<View> mViewArray2 = new ArrayList<>();
    private ViewLeft viewLeft1;
    //日记筛选项目
    private ViewMiddle viewMiddle1;
    //日记筛选地区
    private CityPopView viewRight1;
    private ViewLeft viewLeft2;
    //日记筛选项目
    private ViewMiddle viewMiddle2;
    //日记筛选地区
    private CityPopView viewRight2;

    /**
     * Query fragments from the diary filters, starting with calendar type 3. Each selection
     * listener replaces one of them before calling onRefresh.
     */
    public String filter_1 = "&calendar_type=3";
    public String filter_2 = "";
    public String filter_3 = "";

    /**
     * Hands a successful response's model to initFilterValue, which rebuilds every diary filter
     * view.
     */
    private HttpResponse.Listener<ItemCityModel> mFilterListener = new HttpResponse.Listener<ItemCityModel>() {
        @Override
        public void onResponse(HttpResponse<ItemCityModel> response) {
            if(response.isSuccess()){
                if (response == null)
                    return;
                ItemCityModel filter = response.data;
                initFilterValue(filter);
            }
        }
    };
    /**
     * Connects each diary filter view to its query fragment. Both copies of a view write the same
     * field, and the tab index comes from the array the copy belongs to. Must run after
     * initFilterValue has created the views.
     */
    private void initFilteListener(){
        expandTabView.setOnButtonClickListener(new ExpandTabView.OnButtonClickListener() {
            @Override
            public void onClick(int index) {
                // Tapping a header tab scrolls the list so the data starts just under the diary
                // tab bar.
                listscrollToTopDiary();
            }
        });
        viewLeft1.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void getValue(String __filterString, String __Menuresult) {
                filter_1 = __filterString;
                int num = getPositon(viewLeft1,mViewArray1);
                onRefresh(num, __Menuresult);

            }
        });
        viewLeft2.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void getValue(String __filterString, String __Menuresult) {
                filter_1 = __filterString;
                int num = getPositon(viewLeft2,mViewArray2);
                onRefresh(num, __Menuresult);
            }
        });

        viewMiddle1.setOnSelectListener(new ViewMiddle.OnSelectListener() {

            @Override
            public void getValue(String str, String showText) {
                filter_2 = str;
                int num = getPositon(viewMiddle1,mViewArray1);
                onRefresh(num, showText);
            }

        });
        viewMiddle2.setOnSelectListener(new ViewMiddle.OnSelectListener() {

            @Override
            public void getValue(String str, String showText) {
                filter_2 = str;
                int num = getPositon(viewMiddle2,mViewArray2);
                onRefresh(num, showText);
            }

        });
        viewRight1.setOnSelectListener(new CityPopView.OnSelectListener() {
            @Override
            public void getValue(String str, String showText) {
                // The city value is split at commas and its second part is used for both district
                // and selected city, so "3,42" gives "&district_id=42&select_city_id=42". The
                // value must therefore contain a comma.
                String locListIds[] = str.split(",");
                filter_3 = "&district_id=" + locListIds[1] + "&select_city_id=" + locListIds[1];
                int num = getPositon(viewRight1,mViewArray1);
                onRefresh(num, showText);
            }
        });
        viewRight2.setOnSelectListener(new CityPopView.OnSelectListener() {

            @Override
            public void getValue(String str, String showText) {
                String locListIds[] = str.split(",");
                filter_3 = "&district_id=" + locListIds[1] + "&select_city_id=" + locListIds[1];
                int num = getPositon(viewRight2,mViewArray2);
                onRefresh(num, showText);
            }

        });
    }
    /**
     * Creates two copies of each diary filter view, because an Android view can have only one
     * parent and the bar exists both as a list header and as the pinned bar. Calendar options are
     * shown in the reverse of the response order.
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

        viewLeft1.setDefaultSelect(0);
        viewLeft2.setDefaultSelect(0);

        viewMiddle1.refresh();
        viewMiddle2.refresh();

        // The city tab preselects the entry whose id equals the location helper's district id; if
        // several match, the last one wins.
        for (int i = 0; i < filter3List.size(); i++) {
            if (!TextUtils.isEmpty(filter3List.get(i).getId())) {
                if (filter3List.get(i).getId().equals(LocationHelper.getInstance().districtId)) {
                    viewRight1.setDefaultSelect(i);
                    viewRight2.setDefaultSelect(i);
                }
            }
        }

        // Tabs are ordered city, item, calendar, and type 4 drops the city tab. The text array
        // follows the same order, so tab indices line up in both bars.
        if(type != 4) {
            mViewArray1.add(viewRight1);
            mViewArray2.add(viewRight2);
        }
        mViewArray1.add(viewMiddle1);
        mViewArray1.add(viewLeft1);
        mViewArray2.add(viewMiddle2);
        mViewArray2.add(viewLeft2);
        ArrayList<String> mTextArray = new ArrayList<>();

        if (type != 4) {
            mTextArray.add(TextUtils.isEmpty(LocationHelper.getInstance().cityName) ? "全部城市" : LocationHelper.getInstance().cityName);
        }
        mTextArray.add(getString(R.string.remark_filter_2));
        mTextArray.add("最热日记");



        expandTabView.setTabs(mTextArray, mViewArray1);
        expandTabViewMain.setTabs(mTextArray, mViewArray2);
        // Listeners are attached only now that the views exist.
        initFilteListener();

    }
    // 刷新数据
    private void onRefresh(int num, String showText) {

        // Closes both tab popups and writes a changed label to the same tab index in both bars. It
        // then shows loading, scrolls to the first data row and reloads.
        expandTabView.dismissIfShowing();
        expandTabViewMain.dismissIfShowing();
        if (num >= 0) {
            if(!expandTabView.getTabText(num).equals(showText)){
                expandTabView.setTabText(showText, num);
                expandTabViewMain.setTabText(showText,num);
            }
        }
        onLoading();
        listscrollToTopDiary();
        onRefreshData();

    }
    /**
     * Implemented by subclasses to reload the first page with the current query fields.
     */
    public abstract void onListRefresh();

    /**
     * Implemented by subclasses to load the next page; it runs when the last row becomes visible
     * and from onLoadData.
     */
    public abstract void onLoad();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (PublicHanguoBaseActivity) activity;
        context = getActivity();
        mMedicalBeantyPop =new MedicalBeantyPopImpl(mActivity,this);
        mIGetActivityInfoForFragment = (IGetActivityInfoForFragment) mActivity;
        mFreagmentTag = getTag();
        mIsFirst = true;
        mActivityType = mIGetActivityInfoForFragment.getActivityType();
    }
    @Override
    public void onCircleDismiss() {
    }

    @Override
    public void onCircleSelect(IMedicalBeantyMode medicalBeautyLogicBean, String menu1, String menu2, String itemId, String mItemLeftindex, String mItemRightindex) {
    }

    @Override
    public void onCityPopDismiss() {
        // Returns both city buttons to grey text with the down arrow.
        mCityStv.setTextColor(Color.parseColor("#777777"));
        mCityStv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.filter_down, 0);
        mHeaderCityStv.setTextColor(Color.parseColor("#777777"));
        mHeaderCityStv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.filter_down, 0);
    }
    @Override
    public void onCitySelect(IMedicalBeantyMode iMedicalBeantyMode, String strids, String showText1) {
        // Only ids containing a comma are applied. The popup and its view are kept for reuse, and
        // the second id part becomes district_id ("3,42" sets 42) before the list reloads from the
        // top.
        if (strids.contains(",")) {
            CityMode cityMode = (CityMode) iMedicalBeantyMode;
            cityPopup=cityMode.cityPopup;
            mCityPopView=cityMode.mCityPopView;

            String str[] = strids.split(",");

            cityName = showText1;
            mCityStv.setText(cityName);
            mHeaderCityStv.setText(cityName);
            district_id = str[1];
            mActivity.onLoading(R.color.transparent);
            listscrollToTop();
            onRefreshData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUid = UserDataSource.getInstance().getUid();
        // Uses the stored district id when it is set, and the located district otherwise.
        if(!TextUtils.isEmpty(LocationHelper.getInstance().districtId)){
            district_id = LocationHelper.getInstance().districtId;
        }else{
            district_id = LocationHelper.getInstance().locationDistrictId;
        }
    }
    @Override
    public void onDefaultSelect() {
        // Resets the sort to the first option. Any exception, such as an empty option list, is
        // swallowed and leaves the labels unchanged.
        try {
            String showText = item1List.get(0).getName();
            sort = "" + item1List.get(0).getSort();

            mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.filter_down, 0);
            mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.filter_down, 0);
            mHeaderSortStv.setText(showText);
            mSortStv.setText(showText);
        }catch (Exception e){

        }

    }

    @Override
    public void onFilterDismiss() {
        // The filter buttons stay highlighted while any brand, coupon, group or service choice or
        // either price bound is set; hospital type is not part of this check.
        if (brandNewList.size() == 0 && discountNewList.size() == 0 && groupNewList.size() == 0 && serviceNewList.size() == 0 
                && (TextUtils.isEmpty(mMaxprice) && TextUtils.isEmpty(mMinprice))) {
            mFilterStv.setTextColor(Color.parseColor("#777777"));
            mFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.screen_normal, 0);
            mHeaderFilterStv.setTextColor(Color.parseColor("#777777"));
            mHeaderFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.screen_normal, 0);
        } else {
            mFilterStv.setTextColor(context.getResources().getColor(
                    R.color.color_2cc7c5));
            mFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.screen_focus, 0);
            mHeaderFilterStv.setTextColor(context
                    .getResources().getColor(R.color.color_2cc7c5));
            mHeaderFilterStv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
        }
    }

    @Override
    public void onFilterGet(IMedicalBeantyMode iMedicalBeantyMode) {
        // Copies the popup's result back, then builds the joined strings. A list's toString, such
        // as "[3, 5]", loses its brackets to give "3, 5". The regex then wraps single-character
        // tokens between word boundaries in quotes, and spaces are removed, giving "'3','5'".
        // Brand then strips the quotes to give "3,5". An empty list sets the string to null. The
        // discount string is kept as the popup returned it.
        filterMode1 = (FilterMode) iMedicalBeantyMode;

        mPopup = filterMode1.mPopup;
        serviceNewList = filterMode1.serviceNewList ;
        mServiceString = filterMode1.mServiceString ;
        discountNewList = filterMode1.discountNewList ;
               mDiscountString = filterMode1.mDiscountString ;
        brandNewList = filterMode1.brandNewList;
        mBrandString = filterMode1.mBrandString;
        groupNewList = filterMode1.groupNewList;
        mGroupString = filterMode1.mGroupString;
        mMinprice=filterMode1.mMinprice;
        mMaxprice=filterMode1.mMaxprice;

       mScreenPopFlag = filterMode1.mScreenPopFlag;

        if (serviceNewList.size()>0){
            mServiceString = serviceNewList
                    .toString().substring(
                            1,
                            serviceNewList
                                    .toString().length() - 1);
            mServiceString = Pattern
                    .compile("\\b([\\w\\W])\\b")
                    .matcher(mServiceString)
                    .replaceAll("'$1'")
                    .replace(" ", "");
        }else{
            mServiceString =null;
        }

        if (brandNewList.size()>0){

            mBrandString = brandNewList
                    .toString().substring(
                            1,
                            brandNewList
                                    .toString().length() - 1);
            mBrandString = Pattern
                    .compile("\\b([\\w\\W])\\b")
                    .matcher(mBrandString)
                    .replaceAll("'$1'")
                    .replace(" ", "");

            mBrandString = mBrandString.replaceAll("'", "");
        }else {
            mBrandString =null;
        }

        if(groupNewList.size()>0){
            mGroupString = groupNewList
                    .toString().substring(
                            1,
                            groupNewList
                                    .toString().length() - 1);
            mGroupString = Pattern
                    .compile("\\b([\\w\\W])\\b")
                    .matcher(mGroupString)
                    .replaceAll("'$1'")
                    .replace(" ", "");
        }else {
            mGroupString = null;
        }
         // Set to true whatever the popup returned, and the list then reloads from the top.
         mScreenPopFlag = true;

        mActivity.onLoading(R.color.transparent);
        listscrollToTop();
        onRefreshData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Creates the two footer rows: a no-data panel kept at 1 px until addMyFooterView finds no
     * rows, and a white 50 px spacer. Must run before initView adds them as footers.
     */
    public  void onInitFooterView(Context context){
        mFilterNoDataView = LayoutInflater.from(context).inflate(R.layout.special_no_product_show,
                null);
        mFilterNoDataRl = (RelativeLayout) mFilterNoDataView
                .findViewById(R.id.rl_no_product);
        mFilterNoDataRl.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,1));
        mEmptyView = new View(context);
        mEmptyView.setBackgroundColor(getResources().getColor(R.color.white));
        mEmptyView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,50));
    }
    @Override
    public void onLoadData() {
        // Forwards to the subclass's next-page load.
        onLoad();
    }

    public abstract void onLoadDataComplete();

    @Override
    public void onProjectDismiss() {
        // Returns both project buttons to grey text with the down arrow.
        mProjectStv.setTextColor(Color.parseColor("#777777"));
        mProjectStv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.filter_down, 0);
        mHeaderProjectStv.setTextColor(Color.parseColor("#777777"));
        mHeaderProjectStv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.filter_down, 0);
    }

    @Override
    public void onRefreshData() {
        onListRefresh();
    }

    @Override
    public void onSortPopDismiss() {
        mSortStv.setTextColor(Color.parseColor("#777777"));
        mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.filter_down, 0);
        mHeaderSortStv.setTextColor(Color.parseColor("#777777"));
        mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.filter_down, 0);
    }

    @Override
    public void onSortSelect(int index) {
        // Applies the option at the given index. An odd sort value shows the down arrow and an
        // even one the up arrow; a non-numeric value leaves the icons unchanged. Sort 15 updates
        // the labels and scroll position but skips the reload. Any other exception, such as a bad
        // index, is swallowed.
        try {
            String showText = item1List.get(index).getName();
            sort = "" + item1List.get(index).getSort();

            try {
                if (Integer.parseInt(sort) % 2 == 1) {
                    mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.filter_down, 0);
                    mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.filter_down, 0);
                } else {
                    mHeaderSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.filter_up, 0);
                    mSortStv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.filter_up, 0);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mHeaderSortStv.setText(showText);
            mSortStv.setText(showText);
            mActivity.onLoading(R.color.transparent);
            listscrollToTop();
            if(15 != item1List.get(index).getSort()){
                onRefreshData();
            }
        }catch (Exception e){

        }

    }
    public  void initLisener(){
        // Each pinned button and its header twin share a type. The clicked view is passed first,
        // and getMenuClick highlights both. initView must have found all eight buttons.
        mCityStv.setOnClickListener(getMenuClick(CITY_TYPE, mCityStv,mHeaderCityStv));// 城市
        mHeaderCityStv.setOnClickListener(getMenuClick(CITY_TYPE, mHeaderCityStv,mCityStv));// 城市

        mSortStv.setOnClickListener(getMenuClick(SORT_TYPE, mSortStv,mHeaderSortStv));// 排序
        mHeaderSortStv.setOnClickListener(getMenuClick(SORT_TYPE, mHeaderSortStv,mSortStv));// 排序

        mFilterStv.setOnClickListener(getMenuClick(FILTER_TYPE, mFilterStv,mHeaderFilterStv));// 筛选
        mHeaderFilterStv.setOnClickListener(getMenuClick(FILTER_TYPE, mHeaderFilterStv,mFilterStv));// 筛选

        mProjectStv.setOnClickListener(getMenuClick(PROJECT_TYPE, mProjectStv,mHeaderProjectStv));// 项目
        mHeaderProjectStv.setOnClickListener(getMenuClick(PROJECT_TYPE, mHeaderProjectStv,mProjectStv));// 项目
        // Pulling down reloads the list, and reaching the last row loads the next page.
        mPublicListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                onListRefresh();
            }
        });
        mPublicListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                onLoad();
            }
        });
        mPublicListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // With two or more rows scrolled away, isProjectCanXiding turns false and the
                // pinned bar is shown for the "product" or "group" tag. Otherwise the header bar
                // is used again.
                if (firstVisibleItem >= 2) {
                    isProjectCanXiding = false;
                    if("product".equals(mFreagmentTag)){
                        showPinned();
                    }
                    if(!TextUtils.isEmpty(mFreagmentTag) && "group".equals(mFreagmentTag)){
                        showPinnedDiary();
                    }
                } else {
                    isProjectCanXiding = true;
                    if("product".equals(mFreagmentTag)){
                        hidePinned();
                    }
                    if(!TextUtils.isEmpty(mFreagmentTag) && "group".equals(mFreagmentTag)){
                        hidePinnedDiary();
                    }
                }
                // visibleCount and totalCount follow every scroll callback, so autoPlayVideo works
                // with the latest counts.
                visibleCount = visibleItemCount;
                totalCount = totalItemCount;
                if (firstVisible == firstVisibleItem) {
                    return;
                }
                if(firstVisible==0||firstVisible==1){
                    firstVisible=2;
                    firstVisible = firstVisibleItem;
                }else{
                    firstVisible = firstVisibleItem;
                }
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, the position and offset are saved and the visible rows are
                // checked for video autoplay.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mPosition = mPublicListview.getRefreshableView().getFirstVisiblePosition();
                    View viewTmp = mPublicListview.getRefreshableView().getChildAt(0);
                    mPositionTop = viewTmp == null ? 0 : viewTmp.getTop();
                }

                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 是当屏幕停止滚动时
                        autoPlayVideo(view);
                        break;
                    default:
                        break;
                }
            }
        });
        mPublicListview.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
              // Rows with a negative id are ignored. The id is then used as an index into the
              // doctor or hospital list, so those adapters must report ids equal to data
              // positions.
              if (id < 0) {
                  return;
              }
              // Only the "docotor" and "hospital" tags open a detail page; clicks under other tags
              // do nothing here.
              if(getTag().equals("docotor")){
                  new Router("/app/doctor_profile").build().withString("doctor_id", mListDoc.get((int)id).getDoctor_id()).navigation(context);
              }else if(getTag().equals("hospital")){
                  new Router("/app/hospital_detail").build().withString("hospital_id", mListHos.get((int)id).getHospital_id()).navigation(context);
                  TongJiUtils.onEvent("hospital.search");
              }
            }
        });
    }


    public void initView() {
        //日记
        mMainLlFilterDairy = (LinearLayout) mView.findViewById(R.id.ll_diary_filter);
        // Needs mView set by the subclass and context set in onAttach. Both pinned bars start
        // hidden, and the banner pager scrolls on its own every 4000 ms.
        mMainLlFilterDairy.setVisibility(View.GONE);
        expandTabViewMain = (ExpandTabView) mView.findViewById(R.id.main_expandTabView);
        mMainLlFilter = (LinearLayout) mView.findViewById(R.id.ll_filter);
        mMainLlFilter.setVisibility(View.GONE);

        mCityStv = (SyTextView) mView.findViewById(R.id.filter_city);
        mProjectStv = (SyTextView) mView.findViewById(R.id.project_pop_tv);
        mSortStv = (SyTextView) mView.findViewById(R.id.filter_sort);
        mFilterStv = (SyTextView) mView.findViewById(R.id.filter_tv);

        mMainProjectPopRl = mView.findViewById(R.id.project_pop_view);
        mMainFilterCityRl = (RelativeLayout) mView.findViewById(R.id.filter_city_rl);

        //初始化headerview顶部滚动条
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.layout_public_hanguo_header, null);
        mViewPager = (AutoScrollViewPager) mHeaderView.findViewById(R.id.heade_viewpager);
        viewpagerAdapter = new ZoneGridViewPagerAdapter(views);
        mViewPager.setAdapter(viewpagerAdapter);
        indicator = (CirclePageIndicator) mHeaderView.findViewById(R.id.indicator);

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

        mHeaderProjectPopRl = mHeadViewTabView.findViewById(R.id.header_project_pop_view);
        mHeaderFilterCityRl = (RelativeLayout) mHeadViewTabView.findViewById(R.id.header_filter_city_rl);
        mCommonFilterLl = mHeaderLlFilter;


        mPublicListview = (PullToRefreshListView) mView.findViewById(R.id.public_listview);
        mPublicListview.setFocusable(false);
        mPublicListview.setFocusableInTouchMode(false);
        mPublicListview.requestFocus();
        // All five adapters are built over the shared data lists, but only the one matching the
        // tag is attached; an empty or unknown tag attaches none.
        mShopAdapter = new ShopListViewAdapter(context, mProductShopList, type);
        docAdapter = new RemarkDocAdapter(context, mListDoc, false);
        hosAdapter = new RemarkHosAdapter(context, mListHos, false);
        //日记适配器
        diaryAdapter = new NewMyDiaryAdapter(context, true, mCaseList,"1");
        diaryAdapter.setAllFocusOnListener(this);
        /* 帖子 */
        mZoneAdapter = new ZoneAdapter(context, true);
        mZoneAdapter.setZoneData(dataList, 5);

        if(!TextUtils.isEmpty(mFreagmentTag)){
            if("product".equals(mFreagmentTag)){
                mPublicListview.setAdapter(mShopAdapter);
            }else if("docotor".equals(mFreagmentTag)){
                mPublicListview.setAdapter(docAdapter);
            }else if("hospital".equals(mFreagmentTag)){
                mPublicListview.setAdapter(hosAdapter);
            }else if("group".equals(mFreagmentTag)){
                mPublicListview.setAdapter(diaryAdapter);
            }else if("post".equals(mFreagmentTag)){
                mPublicListview.setAdapter(mZoneAdapter);
            }
        }
        // When a diary video starts playing, every other row's status is set to "0" and the
        // adapter redraws.
        diaryAdapter.setStopOtherVideoView(new NewMyDiaryAdapter.StopOtherVideoView() {
            @Override
            public void stopOther(int curPlayPos) {
                //播放一个视频时,停止所有的视频播放,对应当前item的视频不发生改变
                for (int i = 0;i<mCaseList.size();i++){
                    if(i != curPlayPos){
                        mCaseList.get(i).status = "0";
                    }
                    diaryAdapter.notifyDataSetChanged();
                }
            }
        });

        onInitFooterView(context);

        // The banner is the first header, followed by a tab view for "product" or "group".
        // getHeaderViewsCount counts these rows, so the scroll helpers land on the first data row.
        mPublicListview.getRefreshableView().addHeaderView(mHeaderView);

        if("product".equals(mFreagmentTag)){
            mPublicListview.getRefreshableView().addHeaderView(mHeadViewTabView);
        }else if(!TextUtils.isEmpty(mFreagmentTag) && "group".equals(mFreagmentTag)){
            mPublicListview.getRefreshableView().addHeaderView(mHeadViewDiaryTabView);
        }
        // Footers are added as the no-data panel followed by the spacer; addMyFooterView sizes
        // both later.
        mPublicListview.getRefreshableView().addFooterView(mFilterNoDataView);
        mPublicListview.getRefreshableView().addFooterView(mEmptyView);
        mPublicListview.getRefreshableView().setHeaderDividersEnabled(false);
        mPublicListview.getRefreshableView().setFooterDividersEnabled(false);
        //隐藏项目和城市筛选
        if(mActivityType != 1){
            if(mMainProjectPopRl != null){
                mMainProjectPopRl.setVisibility(View.GONE);
            }
            if(mHeaderProjectPopRl != null) {
                mHeaderProjectPopRl.setVisibility(View.GONE);
            }
            mMainFilterCityRl.setVisibility(View.GONE);
            mHeaderFilterCityRl.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the click action for one filter button. It highlights both views passed and records
     * the type. It then schedules the popup after mXiDingTime and, while the list is near its top,
     * calls showXiding. The 200 ms delay gives that scroll time to move before the popup opens;
     * when the pinned bar is already showing, the delay is 0 and no scroll happens.
     */
    private View.OnClickListener getMenuClick(final int type, final SyTextView... selView) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                FLITER_TYPE = type;
                if (type == FILTER_TYPE) {
                    selView[0].setTextColor(context.getResources()
                            .getColor(R.color.color_2cc7c5));
                    selView[0].setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.screen_focus, 0);
                    selView[1].setTextColor(context.getResources()
                            .getColor(R.color.color_2cc7c5));
                    selView[1].setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.screen_focus, 0);
                } else {
                    selView[0].setTextColor(context.getResources()
                            .getColor(R.color.yuehui_selected));
                    selView[0].setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.filter_up, 0);
                    selView[1].setTextColor(context.getResources()
                            .getColor(R.color.yuehui_selected));
                    selView[1].setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.filter_up, 0);
                }
                if(isProjectCanXiding){
                    mXiDingTime = 200;
                }else{
                    mXiDingTime = 0;
                }
                xiDingHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Each type packs the current state into a mode object for the popup
                        // helper; the city popup opens through showSortMode and the sort popup
                        // through showCircleMode.
                        if (type == CITY_TYPE) {
                            CityMode cityMode =new CityMode();
                            cityMode.cityList=cityList;
                            cityMode.cityPopup=cityPopup;
                            cityMode.mCityPopView=mCityPopView;
                            cityMode.mCommonFilterLl=mCommonFilterLl;
                            mMedicalBeantyPop.showSortMode(cityMode);
                        } else if (type == SORT_TYPE) {
                            SortMode sortMode=new SortMode();
                            sortMode.item1List=item1List;
                            sortMode.sort=sort;
                            sortMode.sortPop=sortPop;
                            sortMode.mCommonFilterLl=mCommonFilterLl;
                            sortMode.tag="PublicDoctorsFragment";
                            mMedicalBeantyPop.showCircleMode(sortMode);
                        } else if (type == FILTER_TYPE) {
                            //筛选页面显示赋值
                            filterMode1.mPopup =mPopup;
                            filterMode1.mCommonFilterLl=mCommonFilterLl;

                            filterMode1.serviceNewList = serviceNewList;
                            filterMode1.serviceList = serviceList;
                            filterMode1.mServiceString = mServiceString;
                            filterMode1.discountNewList = discountNewList ;
                            filterMode1.discountList = discountList ;
                            filterMode1.mDiscountString = mDiscountString ;
                            filterMode1.brandNewList = brandNewList;
                            filterMode1.brandList = brandList;
                            filterMode1.mBrandString = mBrandString;
                            filterMode1.groupNewList = groupNewList;
                            filterMode1.groupList = groupList;
                            filterMode1.mGroupString = mGroupString;
                            filterMode1.priceRange=priceRange;
                            filterMode1.mMinprice=mMinprice;
                            filterMode1.mMaxprice=mMaxprice;
                            // mScreenPopFlag is read from the mode object before showing, so it
                            // reflects the last popup result.
                            mScreenPopFlag = filterMode1.mScreenPopFlag;
                            mMedicalBeantyPop.showFilterMode(filterMode1);
                        } else if (type == PROJECT_TYPE) {
                            // The project popup receives this fragment's handler and answers by
                            // sending it a message.
                            MedicalBeautyLogicBean bean=new MedicalBeautyLogicBean();
                            bean.handler=handler;
                            bean.context=context;
                            bean.mPopShowView=mCommonFilterLl;
                            bean.menu1_id=menu1_id;
                            bean.menu2_id=menu2_id;
                            bean.item_id=item_id;
                            bean.mItemLeftindex=mItemLeftindex;
                            bean.mTempItemLeftindex=mItemLeftindex;
                            bean.mTopProjectList=mTopProjectList;
                            mMedicalBeantyPop.showDefaultMode(bean);
                        }
                    }
                }, mXiDingTime);
                if(!isProjectCanXiding){
                    return;
                }
                showXiding();
            }
        };
    }
    /**
     * Writes the same label to the first two views passed; fewer than two throws.
     */
    public void menuItemChange(String name,SyTextView ...views) {

        views[0].setText(name);
        views[1].setText(name);
    }
    private void hidePinnedDiary() {
        if(null != mMainLlFilterDairy){
            mMainLlFilterDairy.setVisibility(View.GONE);
        }
    }

    private void showPinnedDiary() {

        if(null != mMainLlFilterDairy){
            mMainLlFilterDairy.setVisibility(View.VISIBLE);
        }
    }
    /*
     * 隐藏主界面的悬浮头部
     */
    private void hidePinned() {
        // Points the popup anchor back at the header bar while hiding the pinned one.
        if(null != mMainLlFilter){
            mMainLlFilter.setVisibility(View.GONE);
            mCommonFilterLl = mHeaderLlFilter;
        }
    }

    /*
     * 显示主界面的悬浮头部
     */
    private void showPinned() {
        // Points the popup anchor at the pinned bar while showing it.
        if(null != mMainLlFilter) {
            mMainLlFilter.setVisibility(View.VISIBLE);
            mCommonFilterLl = mMainLlFilter;
        }

    }
    /**
     * 吸顶逻辑
     */
    private void listscrollToTop(){
        // Jumps to the first row after the headers and places it the tab view's measured height
        // below the top, so data starts under the pinned bar. Before layout that height is 0.
        int first = mPublicListview.getRefreshableView().getHeaderViewsCount();
        int len = 0 + mHeadViewTabView.getMeasuredHeight();
        mPublicListview.getRefreshableView().setSelectionFromTop(first,len);//跳转到指定的位置
    }
    /**
     * 吸顶逻辑
     */
    protected void listscrollToTopDiary(){
        // Same jump as listscrollToTop, offset by the diary tab view's height.
        int first = mPublicListview.getRefreshableView().getHeaderViewsCount();
        int len = 0 + mHeadViewDiaryTabView.getMeasuredHeight();
        mPublicListview.getRefreshableView().setSelectionFromTop(first,len);//跳转到指定的位置
    }
    /**
     * 吸顶显示
     */
    public void showXiding(){
        // Animated form of listscrollToTop, used when a filter button is tapped near the top.
        int first = mPublicListview.getRefreshableView().getHeaderViewsCount();
        int len = 0 + mHeadViewTabView.getMeasuredHeight();
        mPublicListview.getRefreshableView().smoothScrollToPositionFromTop(first,len);
    }


}
