/*
 * Renders the main page's home tab as one vlayout RecyclerView. A MainPageModel becomes a chain of
 * DelegateAdapter sections: banner, icon or tool row, promo blocks, ranking grid, products, a
 * divider, an in-list tab row and one shared feed adapter. getData fetches the page with RxJava. A
 * fresh response (flag "1") rebuilds every section through genContentView, while a non-fresh one
 * ("2") only replaces or extends the feed rows. Each tab keeps its own page index, has-more flag,
 * scroll position and cached rows in mlistViewInfo, and genTabInfo swaps the feed adapter's data
 * between those caches or loads them; the doctor tab pages through its own request. Scroll
 * callbacks pin a copy of the tab row over the list, slide the parent's tab bar, send exposure
 * statistics and auto-play a fully visible video, while EventBus events trigger re-login, reloads
 * and follow-state updates.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelperEx;
import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.header.MainPageHomeHeader;
import com.fenberex.common.header.TwoLevelHeader;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.tablayout.SlideCommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.sp.SharePGuide;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.ListWzProduct;
import com.fenberex.component_data.entity.Tofu;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.listener.SecondMoveListener;
import com.fenberex.component_data.service.CommonIntentService;
import com.fenberex.component_data.statistics.MainDataCenterManager;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.VlayoutWzProductAdapter;
import com.fenberex.component_data.widget.WxUpPopView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.event.MainPageUserLoginEvent;
import com.selvarix.soyoungapp.event.MyHongBaoEvent;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.banner.Child;
import com.selvarix.soyoungapp.model.main.Citymicro;
import com.selvarix.soyoungapp.model.main.IconListModel;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.model.main.MainTool;
import com.selvarix.soyoungapp.model.main.NewUserTopic;
import com.selvarix.soyoungapp.net.DoctorListRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.login.AppLoginRequestSecond;
import com.selvarix.soyoungapp.net.mainpage.AppIndexRequest;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutHomeBangdanAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutHomeBannerAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutHomeBigProductAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutHomeDividerAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutHomeFeedAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutHomeIconListAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutHomeNewUserProductAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutHomeQcwzAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutHomeTabsAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutMagicMirrorAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutMainToolsAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.second.SecondObservable;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;
import com.selvarix.soyoungapp.ui.main.model.MainPageHomeModel;
import com.selvarix.soyoungapp.ui.main.zone.model.HomeProductModel;
import com.selvarix.soyoungapp.ui.main.zone.model.ListMyteam;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.FeedListModel;
import com.selvarix.soyoungapp.userinfo.bean.MainPageSecondFloor;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The parent must be a MainPageFragment, whose tab bar, dot positions and dot ids this fragment
 * reads and writes directly. The feed adapter calls back into clickAllFocusOn, and
 * setFloatListener receives the floating widget's show and hide listener.
 */
public class MainPageHomeFragment extends BaseFragment implements ResettableFragment, VlayoutHomeFeedAdapter.AllFocusOnListener, ICommonFloat {
    private FloatScrollListener floatScorllListener;
    private SecondMoveListener secondMoveListener;
    protected SmartRefreshLayout mRefreshLayout;
    protected MainPageHomeHeader mClassicsHeader;
    private Activity activity;
    private View view;
    private RecyclerView home_recyclerView;
    TwoLevelHeader twoLevelHeader;
    private ImageView secondFloorImg;
    private ImageView tab_allfeed;
    private SlideCommonTabLayout fragment_tabs;
    private RelativeLayout fragment_tabs_ll;
    private LinearLayout loadView;
    /**
     * One builder is shared by every tracking call, so each call sets its own from-action before
     * build(). It is replaced in onCreateView and after each login event.
     */
    public FenberexStatistic.Builder statisticBuilder = new FenberexStatistic.Builder();
    MainPageHomeModel mainPageFeedModel = new MainPageHomeModel();
    /**
     * isFirst21 and baseOffset work as a pair. baseOffset is the list's offset-to-start captured
     * the first time the tab row (adapter position tabPosition) becomes the first visible item.
     * isFirst21 is never set back to true, so the capture happens once per fragment instance, and
     * while baseOffset is 0 no tab-bar sliding happens.
     */
    Boolean isFirst21 = true;
    int baseOffset = 0;
    MainPageSecondFloor secondFloorModel;
    /**
     * True while the pinned tab bar is fully translated to its 40dp stop; it stops the ceiling
     * statistic from being sent again while the bar stays there.
     */
    boolean isTabTop = false;
    /**
     * Next view type number to get a recycled-view limit of 5. Each section builder takes one
     * number, and the counter restarts at 0 whenever a fresh build creates a new pool.
     */
    int poolIndex = 0;

    /**
     * Sections in display order. The order here must match the tabPosition counting, because
     * tabPosition is read as the adapter position of the tab row.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private DelegateAdapter delegateAdapter;

    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool viewPool;

    private MainPageModel model;
    private VlayoutHomeTabsAdapter TabAdapter;
    LinearLayoutHelper stickyLayoutHelper;

    /**
     * Sent with every index request to choose the tab's content. "0" with an empty level is the
     * recommendation tab, which is what setupAndReset and genTabInfo(0) restore.
     */
    private String tabtype = "0";
    private String tablevel = "";

    /**
     * Starts at -1 before anything is loaded. getData clamps it to 0, and it is set to the page
     * index of each successful response.
     */
    private int index = -1;//列表数据的下标,用于列表数据的请求
    private int range = 20;// 每页请求的数量
    /**
     * 1 while the server reports another page. getData copies it into the ListViewInfo of the tab
     * that made the request.
     */
    private int has_more = 1;// 是否有下一页

    private String district_id = "";

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    /**
     * Once set by showFragmentTabs it is never cleared, so the ceiling statistic is sent at most
     * once per fragment instance.
     */
    private boolean isFeedShow = false;
    /**
     * One entry per tab, in tab order, where entry 0 is the recommendation tab. genBottomViewPager
     * rebuilds the list on every fresh build, and many methods call get(tab) on it, so a fresh
     * build with a non-null tab list must have run first.
     */
    private ArrayList<ListViewInfo> mlistViewInfo = new ArrayList<>();

    /**
     * Paging state kept per tab: the last page index, whether more pages exist, the first visible
     * adapter position saved while scrolling, and a copy of the feed rows shown on that tab.
     */
    private class ListViewInfo {
        private int index = 0;
        private int range = 20;
        private int has_more = 1;
        private int position = 0;
        /**
         * Holds copies of the rows, taken from feedShowList by genContentView, so that switching
         * back to the tab can restore them without a request.
         */
        private ArrayList<FeedListModel> diary_item = new ArrayList<>();

        public void addAllIndex_item(List<FeedListModel> data) {
            diary_item.addAll(data);
        }

        public int getHas_more() {
            return has_more;
        }

        public void setHas_more(int has_more) {
            this.has_more = has_more;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getRange() {
            return range;
        }

        public void setRange(int range) {
            this.range = range;
        }

        public List<FeedListModel> getDiary_item() {
            return diary_item;
        }
    }

    /**
     * Server-supplied tabs that follow the fixed "推荐" tab, so tab i (i ≥ 1) maps to
     * mIndexItem.get(i - 1).
     */
    private ArrayList<ListMyteam> mIndexItem = new ArrayList<>();
    private int mDcctorIndex = 0;//医生说列表数据的下标,用于列表数据的请求
    private int mDoctorRange = 20;// 医生说每页请求的数量
    /**
     * Doctor rows collected across pages. Page 0 clears the list and later pages append, and
     * genDocSay copies it into the feed model.
     */
    private List<DoctorMainBeanMode.ContentMode> mDoctorList = new ArrayList<>();
    /**
     * The single feed adapter reused by every tab. Its data model, count, tab name and number and
     * isDoc flag are switched in place rather than creating a new adapter.
     */
    private VlayoutHomeFeedAdapter homeFeedAdapter = null;
    /**
     * Rows currently shown in the feed. mainPageFeedModel.diaryList is always refilled from this
     * list before the adapter is notified, and FocusChangeEvent and clickAllFocusOn edit rows
     * through it.
     */
    private List<FeedListModel> feedShowList = new ArrayList<>();
    private boolean isFist = true;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
    }

    private int tabPosition = 0;
    private int tabSelectIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers with EventBus here; onDestroyView unregisters. The view is inflated and activity,
     * parentFragment and the statistic builder are set before initView, which reads them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mainpage_home_fragment, null);
        EventBus.getDefault().register(this);
        activity = getActivity();
        parentFragment = (MainPageFragment) getParentFragment();
        statisticBuilder = MainDataCenterManager.getInstance().prepareBuilder();
        initView();
        return view;
    }

    private VlayoutHomeNewUserProductAdapter newUserProductAdapter = null;
    private String jsonData = "";
    private String is_new = "";
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached page JSON from the arguments is rendered before the first request, so content
        // shows at once. Without it, or on a parse failure, the first request is a fresh one.
        if (getArguments() != null) {
            tabtype = getArguments().getString("tabtype", "");
            tablevel = getArguments().getString("tablevel", "");
            jsonData = getArguments().getString("jsonData", "");
            if (!TextUtils.isEmpty(jsonData)){
                try {
                    model = JSON.parseObject(jsonData, MainPageModel.class);
                    is_new = model.is_new_user;
                }catch (Exception e){
                    model = null;
                    e.printStackTrace();
                }
            }
        }
        if (model != null){
            genContentView(0, true, true);
        }
        // With a cached model this is a non-fresh request that keeps the cached layout. index -1
        // is clamped to page 0, which clears feedShowList before the new feed rows go in, so the
        // cached feed is replaced rather than doubled.
        getData(false, model == null, index, 0, false);
    }

    /**
     * Applies the current model. When isFresh is set, every section is rebuilt and attached
     * through a new DelegateAdapter. Otherwise only the new feed rows are appended to the existing
     * feed adapter, which must already exist from an earlier fresh build. In both cases the
     * resulting rows are copied into the cache of tab position, which must exist in mlistViewInfo.
     * isTabFresh is true only for the render from cached arguments, where the red-dot update is
     * skipped.
     */
    private void genContentView(int position, final boolean isFresh, boolean isTabFresh) {
        // The guide page opens once: the flag is written as false after the first navigation, so
        // later calls skip it.
        if ("1".equals(UserDataSource.getInstance().getUser().new_user) && SharePGuide.getBoolean(context, "guide_my", true)) {
            Router router = new Router("/app/new_user_guide_pop");
            router.build().navigation(context);
            SharePGuide.putBoolean(context, "guide_my", false);
        }
        has_more = model.getHas_more();
        // 切换主页消息红点
        if (!isTabFresh) {
            switchMainDot();
        }
        // 下拉刷新操作
        if (isFresh) {
            // A new pool and a new DelegateAdapter drop every previous section and recycled view.
            // Reusing the old ones would mix view types from the last layout with the new section
            // list.
            poolIndex = 0;
            //重新设置adapter
            viewPool = new RecyclerView.RecycledViewPool();
            home_recyclerView.setRecycledViewPool(viewPool);
            delegateAdapter = new DelegateAdapter(layoutManager);
            home_recyclerView.setAdapter(delegateAdapter);
            adapters.clear();
            adapters = new LinkedList<>();

            // 渲染之前重置tabPosition
            tabPosition = 0;
            // Each builder adds to tabPosition the number of adapter items its section shows, so
            // that after the sections above the tabs are added, tabPosition is the tab row's
            // position.
            if (model.getBanner() != null && model.getBanner().getChild() != null && model.getBanner().getChild().size() > 0) {
                genViewPagerImgs(model.getBanner().getChild());
                tabPosition += 1;
            }
            // Exactly one of these two sections is always added, which is why tabPosition rises by
            // 1 after the branch whichever is chosen.
            if (model.new_index != null && model.new_index.icon_list != null && model.new_index.icon_list.size() > 0) {
                genIconList(model.new_index.icon_list, model.index_icon_background, model.index_icon_text_color);
            } else {
                genMainTools(model.getTool(), model.index_icon_background, model.index_icon_text_color);
            }
            tabPosition += 1;
            // These calls set both the on-screen order and the poolIndex view type numbers; moving
            // one changes the tab row position and must keep the tabPosition counting in step.
            genMagicMirror(model.magic_mirror);
            genNewUserProduct(model.new_user_topic);
            genTufo(model.tofu);
            genBangDan(model.bangdan_info);
            genBigProduct(model.getBigHomeProduct());
            genDivider();
            genBottomViewPager(model.getIndex_item());
            genfeed(model.getFeed());
            // The list is handed over once, after all sections exist, so the RecyclerView lays out
            // the complete page in one pass.
            delegateAdapter.setAdapters(adapters);
            isFist = false;
        } else {
            // Non-fresh path: new feed rows are added behind the shown ones and the whole list is
            // copied again into the adapter's model. getData has already cleared feedShowList when
            // the response was page 0, so page 0 replaces rows while later pages extend them.
            if (feedShowList != null) {
                feedShowList.addAll(model.getFeed());
            } else {
                feedShowList = new ArrayList<>(model.getFeed());
            }
            mainPageFeedModel.diaryList.clear();
            mainPageFeedModel.diaryList.addAll(feedShowList);
            homeFeedAdapter.setCount(feedShowList.size());
            homeFeedAdapter.notifyDataSetChanged();

        }
        mlistViewInfo.get(position).getDiary_item().clear();
        mlistViewInfo.get(position).addAllIndex_item(feedShowList);
    }

    private void genIconList(List<IconListModel> iconList, String icon_background, String icon_title_color) {
        // One row built from the icon list. The colors are passed through to the adapter as given.
        viewPool.setMaxRecycledViews(poolIndex++, 5);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        VlayoutHomeIconListAdapter adapter = new VlayoutHomeIconListAdapter(context, linearLayoutHelper, iconList, icon_background, icon_title_color);
        adapters.add(adapter);

    }

    private void genMainTools(List<MainTool> mainTools, String icon_background, String icon_title_color) {
        viewPool.setMaxRecycledViews(poolIndex++, 5);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        VlayoutMainToolsAdapter adapter = new VlayoutMainToolsAdapter(context, linearLayoutHelper, mainTools, icon_background, icon_title_color);
        adapters.add(adapter);

    }

    /**
     * A null list adds nothing. An empty list still adds a section but moves tabPosition by 0.
     */
    private void genBigProduct(List<HomeProductModel> bigProductList) {
        if (bigProductList == null) {
            return;
        }
        tabPosition += bigProductList.size();
        viewPool.setMaxRecycledViews(poolIndex++, 5);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(SystemUtils.dip2px(context, 5));
        VlayoutHomeBigProductAdapter Adapter = new VlayoutHomeBigProductAdapter(context, linearLayoutHelper, bigProductList);
        adapters.add(Adapter);

    }

    /**
     * The ranking grid has 3 columns and adds a fixed 3 to tabPosition. It uses 10dp padding on
     * every side and a 5dp top margin, and a null or empty list adds nothing.
     */
    private void genBangDan(List<Child> bangDanList) {
        if (bangDanList == null || bangDanList.size() < 1) {
            return;
        }
        tabPosition += 3;
        viewPool.setMaxRecycledViews(poolIndex++, 5);
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setMarginTop(SystemUtils.dip2px(context, 5));
        gridLayoutHelper.setPadding(SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 10));
        gridLayoutHelper.setBgColor(getResources().getColor(R.color.white));
        VlayoutHomeBangdanAdapter Adapter = new VlayoutHomeBangdanAdapter(context, gridLayoutHelper, bangDanList);
        adapters.add(Adapter);

    }

    /**
     * Separates the product sections from the tab row and counts as one item.
     */
    private void genDivider() {
        tabPosition += 1;
        viewPool.setMaxRecycledViews(poolIndex++, 5);
        LinearLayoutHelper dividerLayoutHelper = new LinearLayoutHelper();
        VlayoutHomeDividerAdapter dividerAdapter = new VlayoutHomeDividerAdapter(context, dividerLayoutHelper);
        adapters.add(dividerAdapter);

    }

    /**
     * Builds the feed adapter for the recommendation tab (number 1, name "推荐"). feedShowList
     * becomes a fresh copy of the response feed, and this fragment is registered as the
     * follow-button callback.
     */
    private void genfeed(List<FeedListModel> feed) {
        viewPool.setMaxRecycledViews(poolIndex++, 5);
        feedShowList = new ArrayList<>(feed);
        mainPageFeedModel.diaryList.clear();
        mainPageFeedModel.diaryList.addAll(feedShowList);
        homeFeedAdapter = new VlayoutHomeFeedAdapter(context, mainPageFeedModel, new LinearLayoutHelper());
        homeFeedAdapter.tabNum = 1;
        homeFeedAdapter.tabName = "推荐";
        homeFeedAdapter.setCount(feedShowList.size());
        homeFeedAdapter.setAllFocusOnListener(this);
        adapters.add(homeFeedAdapter);

    }

    /**
     * Each tofu block becomes one OnePlusN section, chosen by the size of its tofu_list. The
     * shared large tile is 0.4 of the screen width with a height of 1.1333333 times its width; for
     * a 1080 px screen that is 432 × 489.
     */
    private void genTufo(List<Tofu> tufo) {
        if (tufo == null || tufo.size() <= 0) {
            return;
        }
        float tofu1Scale = 0.4f;// 占屏幕宽度的比例
        int tofu1Width = (int) (Tools.getScreenWidth((Activity) context) * tofu1Scale);
        FrameLayout.LayoutParams itemtofu1LayoutParams = new FrameLayout.LayoutParams(tofu1Width, (int) (tofu1Width * 1.1333333f));

        // Blocks whose list is null or has a size other than 1, 3, 4 or 5 add no section and no
        // tabPosition. The block number passed to the adapter is i + 1, so it counts from 1.
        for (int i = 0; i < tufo.size(); i++) {
            if (tufo.get(i).tofu_list != null && tufo.get(i).tofu_list.size() == 1) {
                tabPosition += 1;
                viewPool.setMaxRecycledViews(poolIndex++, 5);
                float width = 375;
                float height = 170;
                // When the image size cannot be read, the 375 × 170 default is used. For a 1080 px
                // wide screen the single image then gets a height of (int)(1080 × 170 / 375) =
                // 489.
                try {
                    width = tufo.get(i).tofu_list.get(0).img.getW();
                    height = tufo.get(i).tofu_list.get(0).img.getH();
                } catch (Exception e) {
                }


                float Scale = height / width;
                int imgWidth = Tools.getScreenWidth((Activity) context);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgWidth, (int) (imgWidth * Scale));
                OnePlusNLayoutHelper onePlusNLayoutHelper1 = new OnePlusNLayoutHelper(1);
                // The top margin is 0 only when index_show_space is "0" and no new-user section
                // has been built, which leaves newUserProductAdapter null; otherwise it is 5dp.
                // The same rule is used for the 3-, 4- and 5-item layouts.
                onePlusNLayoutHelper1.setMarginTop("0".equals(model.index_show_space)&&newUserProductAdapter==null ? 0 : SystemUtils.dip2px(context, 5));
                VlayoutWzProductAdapter AdapterImg1 = new VlayoutWzProductAdapter(this.context, onePlusNLayoutHelper1, layoutParams, layoutParams, null, String.valueOf(i + 1), model.getTopic(), tufo.get(i).tofu_list);
                adapters.add(AdapterImg1);
            } else if (tufo.get(i).tofu_list != null && tufo.get(i).tofu_list.size() == 3) {
                viewPool.setMaxRecycledViews(poolIndex++, 5);
                tabPosition += 3;
                float tofu3Scale = 0.6f;
                int tofu3Width = (int) (Tools.getScreenWidth((Activity) context) * tofu3Scale);
                FrameLayout.LayoutParams itemtofu3LayoutParams = new FrameLayout.LayoutParams(tofu3Width, (int) (tofu3Width * 0.37777779f) + 1);
                OnePlusNLayoutHelper onePlusNLayoutHelper3 = new OnePlusNLayoutHelper(3);
                onePlusNLayoutHelper3.setMarginTop("0".equals(model.index_show_space)&&newUserProductAdapter==null ? 0 : SystemUtils.dip2px(context, 5));
                // The first column's weight is the large tile's share of the two widths. For 1080
                // px that is 432 / (432 + 648) = 0.4, so the weight is 40.
                float rate3 = tofu1Width / (float) (tofu1Width + tofu3Width);
                onePlusNLayoutHelper3.setColWeights(new float[]{rate3 * 100});
                VlayoutWzProductAdapter Adapterimg3 = new VlayoutWzProductAdapter(context, onePlusNLayoutHelper3, itemtofu1LayoutParams, itemtofu3LayoutParams, null, String.valueOf(i + 1), model.getTopic(), tufo.get(i).tofu_list);
                adapters.add(Adapterimg3);
            } else if (tufo.get(i).tofu_list != null && tufo.get(i).tofu_list.size() == 4) {
                viewPool.setMaxRecycledViews(poolIndex++, 5);
                tabPosition += 4;
                float tofu4ImgWidth = 0.6f;
                int tofu4product_width = (int) (Tools.getScreenWidth((Activity) context) * tofu4ImgWidth);
                FrameLayout.LayoutParams itemtofu4LayoutParams = new FrameLayout.LayoutParams(tofu4product_width, (int) (tofu4product_width * 0.37777779f) + 1);
                // The 4-item layout adds half-width cells of the 0.6 width. For 1080 px the full
                // cell is 648 wide and the half cell 324, both (int)(648 × 0.37777779) + 1 = 245
                // high.
                FrameLayout.LayoutParams itemtofu4ParamsHalf = new FrameLayout.LayoutParams(tofu4product_width / 2, (int) (tofu4product_width * 0.37777779f) + 1);

                OnePlusNLayoutHelper onePlusNLayoutHelper3 = new OnePlusNLayoutHelper(4);
                onePlusNLayoutHelper3.setMarginTop("0".equals(model.index_show_space)&&newUserProductAdapter==null ? 0 : SystemUtils.dip2px(context, 5));
                int tofu5ImgWidht = tofu1Width;
                float rate4 = tofu5ImgWidht / (float) (tofu5ImgWidht + tofu4product_width);
                onePlusNLayoutHelper3.setColWeights(new float[]{rate4 * 100});

                VlayoutWzProductAdapter Adapteratfur4 = new VlayoutWzProductAdapter(context, onePlusNLayoutHelper3, itemtofu1LayoutParams, itemtofu4LayoutParams, itemtofu4ParamsHalf, String.valueOf(i + 1), model.getTopic(), tufo.get(i).tofu_list);
                adapters.add(Adapteratfur4);
            } else if (tufo.get(i).tofu_list != null && tufo.get(i).tofu_list.size() == 5) {
                viewPool.setMaxRecycledViews(poolIndex++, 5);
                tabPosition += 5;
                float tofu6Scale = 0.32666665f;
                int tofu6ImgWidht = (int) (Tools.getScreenWidth((Activity) context) * tofu6Scale);
                FrameLayout.LayoutParams itemtofu6LayoutParams = new FrameLayout.LayoutParams(tofu6ImgWidht, (int) (tofu6ImgWidht * 0.6938776f));

                OnePlusNLayoutHelperEx onePlusNLayoutHelper6 = new OnePlusNLayoutHelperEx(5);
                onePlusNLayoutHelper6.setMarginTop("0".equals(model.index_show_space)&&newUserProductAdapter==null ? 0 : SystemUtils.dip2px(context, 5));
                int tofu7ImgWidht = tofu1Width;
                // Three column weights that sum to 100. For 1080 px the small tile is (int)(1080 ×
                // 0.32666665) = 352, so the weights are 432/1136 × 100 ≈ 38.03 and 352/1136 × 100
                // ≈ 30.99 for each of the two other columns.
                float rate5 = tofu7ImgWidht / ((float) (tofu7ImgWidht + tofu6ImgWidht * 2));
                float rate6 = (tofu6ImgWidht / (float) (tofu7ImgWidht + tofu6ImgWidht * 2));
                onePlusNLayoutHelper6.setColWeights(new float[]{rate5 * 100, 100 * rate6, 100 * rate6});
                VlayoutWzProductAdapter Adapterat6 = new VlayoutWzProductAdapter(context, onePlusNLayoutHelper6, itemtofu1LayoutParams, itemtofu6LayoutParams, itemtofu6LayoutParams, String.valueOf(i + 1), model.getTopic(), tufo.get(i).tofu_list);
                adapters.add(Adapterat6);
            }
        }
    }

    /**
     * Applies the selected tab to the shared feed adapter. Tab 0 restores the recommendation type;
     * any other tab takes its name, id and level from mIndexItem. The data then comes from the
     * doctor list, from the tab's cached rows, or from a new page-0 request. Loading is shown with
     * a transparent cover, and every early return leaves the cover for the request's response to
     * close.
     */
    private void genTabInfo(int i) {
        onLoading(R.color.transparent);
        // 释放所有正在播放的视频
        JZVideoPlayer.releaseAllVideos();
        //消灭点赞弹框哈
        WxUpPopView.dismissPopup();
        // tabtype and tablevel are changed before any request below, so getData asks for the newly
        // selected tab.
        if (i == 0) {
            homeFeedAdapter.tabName = "推荐";
            homeFeedAdapter.tabNum = i + 1;
            tabtype = "0";
            tablevel = "";
            TongJiUtils.onEvent("home.recommend");
            statisticBuilder.setFromAction("home:diary_tab").setFromActionExt("content", "推荐", "serial_num", "1");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            onLoadingSucc();
        } else {
            homeFeedAdapter.tabName = mIndexItem.get(i - 1).getName();
            homeFeedAdapter.tabNum = i + 1;
            tabtype = mIndexItem.get(i - 1).getId();
            tablevel = mIndexItem.get(i - 1).getLevel();
            TongJiUtils.onEvent("home.classification.tab" + i);
            statisticBuilder.setFromAction("home:diary_tab").setFromActionExt("content", mIndexItem.get(i - 1).getName(), "serial_num", "" + homeFeedAdapter.tabNum);
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            //切换tab存储最新的id,避免重复红点
            if ("视频".equals(mIndexItem.get(i - 1).getName()) && model != null && model.index_video_red != null && model.index_video_red.getId() != null) {
                SharedPreferenceUtils.putString(context, "videodiaryid", model.index_video_red.getId());
            }
            if ("医生说".equals(mIndexItem.get(i - 1).getName()) && model != null && model.index_doctorsay_red != null && model.index_doctorsay_red.getId() != null) {
                SharedPreferenceUtils.putString(context, "doctorsayid", model.index_doctorsay_red.getId());
            }
        }
        // The doctor list is requested only while docList is empty. Afterwards switching back to
        // this tab just reuses docList.
        if (getIsDoctorSay(i)) {
            homeFeedAdapter.isDoc = true;
            if (mainPageFeedModel.docList.size() < 1) {//防止重复的刷新
                requestDoctorIndexData(0, fragment_tabs.getCurrentTab(), true);
                return;
            } else {
                homeFeedAdapter.setCount(mainPageFeedModel.docList.size());
            }
        } else {
            homeFeedAdapter.isDoc = false;
            // A tab with cached rows shows them at once; a tab without any clears the shown rows
            // and fetches page 0 with isScroll set, so the response also restores the scroll
            // position.
            if (mlistViewInfo.get(i).getDiary_item() != null && mlistViewInfo.get(i).getDiary_item().size() > 0) {
                feedShowList.clear();
                feedShowList.addAll(mlistViewInfo.get(i).getDiary_item());
                homeFeedAdapter.setCount(feedShowList.size());
                mainPageFeedModel.diaryList.clear();
                mainPageFeedModel.diaryList.addAll(feedShowList);
            } else {
                feedShowList.clear();
                getData(false, false, 0, i, true);
                return;
            }
        }
        // Reached only when the data was already present; scrolling back to the tab's saved
        // position happens after the adapter has been notified.
        homeFeedAdapter.notifyDataSetChanged();
        recyclerViewScroll(i);
        onLoadingSucc();
    }

    private void genViewPagerImgs(List<Child> data) {

        // The banner adapter is also kept in a field so onDestroy can call its distroy method.
        viewPool.setMaxRecycledViews(poolIndex++, 5);
        VlayoutHomeBannerAdapter Adapterimg2 = new VlayoutHomeBannerAdapter(context, new LinearLayoutHelper(), data);
        vlayoutHomeBannerAdapter = Adapterimg2;
        adapters.add(Adapterimg2);

    }

    VlayoutHomeBannerAdapter vlayoutHomeBannerAdapter;

    private void genWzProduct(List<ListWzProduct> product) {
        if (product == null || product.size() < 3) {
            return;
        }

        float ProductimgWidth1 = 310;// 310x340
        float screenWidth1 = 750;
        int product_width = (int) (Tools.getScreenWidth((Activity) context) * (ProductimgWidth1 / screenWidth1));
        FrameLayout.LayoutParams itemProductLayoutParams = new FrameLayout.LayoutParams(product_width, (int) (product_width * (340 / ProductimgWidth1)));

        float ProductimgWidth2 = 440;// 440x170
        float screenWidth2 = 750;
        int product_width2 = (int) (Tools.getScreenWidth((Activity) context) * (ProductimgWidth2 / screenWidth2));
        FrameLayout.LayoutParams itemProduc2tLayoutParams = new FrameLayout.LayoutParams(product_width2, (int) (product_width2 * (170 / ProductimgWidth2)));

        OnePlusNLayoutHelper onePlusNLayoutHelper3 = new OnePlusNLayoutHelper(3);
        onePlusNLayoutHelper3.setMarginTop(SystemUtils.dip2px(context, 10));
        float rate3 = product_width / (float) (product_width + product_width2);
        onePlusNLayoutHelper3.setColWeights(new float[]{rate3 * 100});
        VlayoutWzProductAdapter AdapterProduct3 = new VlayoutWzProductAdapter(context, onePlusNLayoutHelper3, itemProductLayoutParams, itemProduc2tLayoutParams, null, "1", model.getTopic(), product);
        adapters.add(AdapterProduct3);

    }

    /**
     * Switches the shared feed adapter to doctor rows by copying the accumulated mDoctorList into
     * docList and setting the count to match.
     */
    private void genDocSay() {
        homeFeedAdapter.isDoc = true;
        mainPageFeedModel.docList.clear();
        mainPageFeedModel.docList.addAll(mDoctorList);
        homeFeedAdapter.setCount(mDoctorList.size());
        homeFeedAdapter.notifyDataSetChanged();

    }

    private void genMagicMirror(Tofu magic_mirror) {
        // Only the first tofu of the mirror block is shown, and the section counts as one item.
        if (magic_mirror == null || magic_mirror.tofu_list == null || magic_mirror.tofu_list.size() < 1) {
            return;
        }

        viewPool.setMaxRecycledViews(poolIndex++, 5);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        VlayoutMagicMirrorAdapter Adapterimg3 = new VlayoutMagicMirrorAdapter(context, magic_mirror.tofu_list.get(0), linearLayoutHelper);
        adapters.add(Adapterimg3);
        tabPosition++;

    }

    private void genCityMicro(Citymicro city_nearby) {
        LinearLayoutHelper qcwzLayoutHelper = new LinearLayoutHelper();
        VlayoutHomeQcwzAdapter qcwzAdapter = new VlayoutHomeQcwzAdapter(context, qcwzLayoutHelper, city_nearby);
        adapters.add(qcwzAdapter);

    }

    /**
     * Returns early unless the topic, its product list and at least one product all exist. The
     * adapter is kept in a field because the tofu margins depend on whether it was built.
     */
    private void genNewUserProduct(NewUserTopic new_user_topic) {
        if (new_user_topic == null) {
            return;
        }
        if (new_user_topic.product == null) {
            return;
        }
        if (new_user_topic.product.size() <= 0) {
            return;
        }
        tabPosition++;
        viewPool.setMaxRecycledViews(poolIndex++, 5);
        LinearLayoutHelper newUserProductLayoutHelper = new LinearLayoutHelper();
        newUserProductLayoutHelper.setMarginTop(SystemUtils.dip2px(context, 5));
        newUserProductAdapter = new VlayoutHomeNewUserProductAdapter(context, newUserProductLayoutHelper, new_user_topic);
        adapters.add(newUserProductAdapter);

    }

    /**
     * Builds both tab bars from the server tabs with "推荐" placed first. The pinned bar
     * fragment_tabs is filled directly, while the in-list row becomes the last section before the
     * feed. A null list adds neither bar and leaves mlistViewInfo and mTabEntities unchanged.
     */
    private void genBottomViewPager(final List<ListMyteam> mItem) {

        if (mItem == null) {
            return;

        } else {
            viewPool.setMaxRecycledViews(poolIndex++, 5);
            mIndexItem = new ArrayList<>(mItem);
            //tab对应的信息
            mTabEntities = new ArrayList<>();
            mTabEntities.add(new TabEntity("推荐", 0, 0));
            // The tab caches are rebuilt with one entry per tab. Only the recommendation entry
            // starts from the current index and has_more; the others start at index 0 and has_more
            // 1.
            mlistViewInfo.clear();
            ListViewInfo listViewInfo = new ListViewInfo();
            listViewInfo.setIndex(index);
            listViewInfo.setHas_more(has_more);
            mlistViewInfo.add(listViewInfo);
            for (int i = 0; i < mItem.size(); i++) {
                mTabEntities.add(new TabEntity(mItem.get(i).getName(), 0, 0));
                ListViewInfo listViewInfo1 = new ListViewInfo();
                mlistViewInfo.add(listViewInfo1);
            }
            fragment_tabs.setTabData(mTabEntities);
            fragment_tabs.setIconVisible(false);
            if (fragment_tabs != null) {
                fragment_tabs.setCurrentTab(0);
                fragment_tabs.setScrollX(0);
            }

            stickyLayoutHelper = new LinearLayoutHelper();
            TabAdapter = new VlayoutHomeTabsAdapter(context, stickyLayoutHelper, mItem);
            // A tap in the in-list tab row moves the pinned bar to the same tab and horizontal
            // scroll before applying the tab; the pinned bar's own select listener keeps the row
            // in step in the other direction.
            TabAdapter.setOnClickTabListener(new VlayoutHomeTabsAdapter.OnClickTabListener() {
                @Override
                public void clickTab(int position, int scrollWidth) {
                    tabSelectIndex = position;
                    if (fragment_tabs != null) {
                        fragment_tabs.setCurrentTab(position);
                        fragment_tabs.setScrollX(scrollWidth);
                    }
                    genTabInfo(position);
                }
            });
            adapters.add(TabAdapter);
        }

    }

    /**
     * True only when a model is loaded and tab i's title is "医生说". The title comparison decides
     * the doctor behaviour; the tab id is not used.
     */
    private boolean getIsDoctorSay(int i) {
        return model!=null&&mTabEntities!=null&&mTabEntities.size()>0&&"医生说".equals(mTabEntities.get(i).getTabTitle());
    }

    private ArrayList<CustomTabEntity> mTabEntities;

    /**
     * Finds the views, sets up the refresh header, the list, the scroll and attach listeners, both
     * tab bars and the refresh callbacks, then adds the header-moving and two-level listeners
     * through setListener.
     */
    private void initView() {

        home_recyclerView = (RecyclerView) view.findViewById(R.id.home_recyclerView);
        loadView = (LinearLayout) view.findViewById(R.id.loading);
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The retry view sends the same pair as a pull-to-refresh, a fresh build with a
                // progress indicator followed by a feed request, both starting from the current
                // index.
                getData(true, true, index, 0, false);
                getData(false, false, index, 0, false);
            }
        });
        fragment_tabs = (SlideCommonTabLayout) view.findViewById(R.id.fragment_tabs);
        fragment_tabs_ll = (RelativeLayout) view.findViewById(R.id.fragment_tabs_ll);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        twoLevelHeader = view.findViewById(R.id.main_page_header);
        // The second floor stays disabled until a fresh response carries second-floor data.
        twoLevelHeader.setMaxRate(7);
        twoLevelHeader.setEnableTwoLevel(false);// 不可触第二楼层

        secondFloorImg = (ImageView) view.findViewById(R.id.secondfloor);
        mClassicsHeader = view.findViewById(R.id.classics_header);
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        FrameLayout.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mClassicsHeader.getLayoutParams();
        // Pushes the classic header down by 85dp. The image saved by the last fresh response with
        // a second floor is loaded at once, so it shows before any new response arrives.
        params.setMargins(0, SystemUtils.dip2px(context, 85), 0, 0);
        String mainAdverTisment = SharedPreferenceUtils.getString(context, Tools.MAIN_ADVERTISEMENT_KEY);
        if (!TextUtils.isEmpty(mainAdverTisment)) {
            ImageWorker.loadImageWithSize(context, mainAdverTisment, secondFloorImg, 0);
        }

        // 跳转综合流
        tab_allfeed = (ImageView) view.findViewById(R.id.tab_allfeed);
        tab_allfeed.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                jumpToAllfeed();
            }
        });
        // 内容区域
        layoutManager = new VirtualLayoutManager(activity);
        home_recyclerView.setLayoutManager(layoutManager);


        home_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Dragging or settling hides the floating widget. When scrolling stops, rows still
            // marked not_upload send one ad exposure each and are then marked false, the widget is
            // shown again, and a fully visible video starts playing.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (null != floatScorllListener) {
                            floatScorllListener.floatHide();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //没有上传过的,再上传一次
                        for (int i = 0; i < recyclerView.getChildCount(); i++) {
                            if (recyclerView.getChildAt(i).getTag(R.id.not_upload) != null && (boolean) recyclerView.getChildAt(i).getTag(R.id.not_upload)) {
                                recyclerView.getChildAt(i).setTag(R.id.not_upload, false);
                                statisticBuilder.setFromAction("home:diary_tab_feed_adexposure").setFromActionExt(
                                        new String[]{"content", (String) recyclerView.getChildAt(i).getTag(R.id.content),
                                                "post_id", (String) recyclerView.getChildAt(i).getTag(R.id.id),
                                                "post_num", (String) recyclerView.getChildAt(i).getTag(R.id.post_num),
                                                "tab_num", (String) recyclerView.getChildAt(i).getTag(R.id.tab_num),
                                                "type", (String) recyclerView.getChildAt(i).getTag(R.id.type),
                                                "exposure_ext", (String) recyclerView.getChildAt(i).getTag(R.id.exposure_ext)});
                                FenberexStatistic.getInstance().track(statisticBuilder.build());
                            }
                        }
                        if (null != floatScorllListener) {
                            floatScorllListener.floatShow();
                        }
                        autoPlayVideo(recyclerView);
                        break;
                }
            }

            // Saves the first visible position for the current tab, for recyclerViewScroll to
            // restore when the user comes back to it.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mlistViewInfo.get(fragment_tabs.getCurrentTab()).setPosition(layoutManager.findFirstVisibleItemPosition());
                // The offset is captured when the first visible item is exactly the tab row. A
                // layout whose tabPosition count does not match the real row position never
                // captures it, and the tab bars then never slide.
                if (layoutManager.findFirstVisibleItemPosition() == tabPosition && isFirst21) {
                    baseOffset = layoutManager.getOffsetToStart();
                    isFirst21 = false;
                    LogUtils.e("=====吸顶时的偏移量", "" + baseOffset);
                }
                // Offsets are measured from baseOffset and clamped to 0..1000. Below it, the
                // parent tab bar is shown and the pinned tabs are hidden. For example,
                // layoutManager.getOffsetToStart() = baseOffset + 300 passes 300 to both calls, and anything past
                // baseOffset + 1000 passes 1000.
                if (baseOffset > 0) {
                    if (layoutManager.getOffsetToStart() < baseOffset) {
                        parentFragment.showTablayout(0);// 实现平移功能
                        hideFragmentTabs();
                    } else if (layoutManager.getOffsetToStart() >= baseOffset && layoutManager.getOffsetToStart() - baseOffset < 1000) {
                        parentFragment.hideTablayout(layoutManager.getOffsetToStart() - baseOffset, 0);// 实现平移功能
                        showFragmentTabs(layoutManager.getOffsetToStart() - baseOffset);
                    } else {
                        parentFragment.hideTablayout(1000, 0);// 实现平移功能
                        showFragmentTabs(1000);
                    }
                }
            }
        });

        // Selecting in the pinned bar mirrors the tab and its scroll into the in-list row before
        // the tab is applied. Reselecting a tab does nothing.
        fragment_tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabSelectIndex = position;
                if (TabAdapter != null)
                    TabAdapter.setTabPosition(position, fragment_tabs.getScrollX());
                genTabInfo(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more runs only while the current tab's has_more is 1. The doctor tab pages
                // on mDcctorIndex; the others page on their own tab's index.
                if (mlistViewInfo.get(fragment_tabs.getCurrentTab()).getHas_more() == 1) {
                    if (getIsDoctorSay(fragment_tabs.getCurrentTab())) {
                        requestDoctorIndexData(mDcctorIndex + 1, fragment_tabs.getCurrentTab(), false);
                    } else {
                        statisticBuilder.setFromAction("home:diary_tab_topslide").setFromActionExt(new String[]{"serial_num", String.valueOf(fragment_tabs.getCurrentTab() + 1)});
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        getData(false, false, mlistViewInfo.get(fragment_tabs.getCurrentTab()).getIndex() + 1, fragment_tabs.getCurrentTab(), false);
                    }
                    thisPageStatis();
                }
            }

            // The doctor tab reloads its list from page 0. Other tabs send the same
            // fresh-plus-feed request pair as setupAndReset, for the current tab.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                if (getIsDoctorSay(fragment_tabs.getCurrentTab())) {
                    requestDoctorIndexData(0, fragment_tabs.getCurrentTab(), false);
                } else {
                    getData(false, true, 0, fragment_tabs.getCurrentTab(), false);
                    getData(false, false, 0, fragment_tabs.getCurrentTab(), false);
                }
                statisticBuilder.setFromAction("home:bottomslide").setFromActionExt().setPassThrough("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                thisPageStatis();
            }
        });

        home_recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without R.id.videoPlay, or whose player was never set up (the served player
                // 6.2.12 has no data source then), are ignored; the release runs only when both
                // checks pass for the detached row's player.
                JZVideoPlayer videoPlayer = (JZVideoPlayer) view.findViewById(R.id.videoPlay);
                if (videoPlayer != null && videoPlayer.dataSourceObjects != null && JZUtils.dataSourceObjectsContainsUri(videoPlayer.dataSourceObjects,
                        JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentPlayer = JZVideoPlayerManager.getCurrentJzvd();
                    // A player shown in fullscreen keeps playing when its list row is detached.
                    if (currentPlayer != null && currentPlayer.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });
        setListener();

    }

    /**
     * 跳转综合流
     */
    private void jumpToAllfeed() {
        // Sends the view-all statistic and event before opening the combined diary feed route.
        statisticBuilder.setFromAction("home:diary_tab_viewall").setFromActionExt().setPassThrough("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        TongJiUtils.onEvent("home.classification.tab.all");
        Router router = new Router("/app/read_diary");
        router.build().navigation(context);
    }

    /**
     * 屏幕滚到当前页
     */
    private void recyclerViewScroll(int i) {
        // Scrolls only when the list is already past the tab row. It goes to the tab's saved
        // position when that lies below the tab row, else to the first feed row. For example, with
        // tabPosition 6 and a saved position of 3 it scrolls to 7; with a saved position of 12 it
        // scrolls to 12.
        if (layoutManager.findFirstVisibleItemPosition() > tabPosition) {
            int position = tabPosition + 1;
            if (mlistViewInfo.get(i).position > tabPosition) {
                position = mlistViewInfo.get(i).position;
            }
            home_recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void setFloatListener(FloatScrollListener floatScorllListener) {
        // Receives the listener that is told to hide the floating widget while the list scrolls
        // and to show it again when scrolling stops.
        this.floatScorllListener = floatScorllListener;
    }

    public void setSecondMoveListener(SecondMoveListener secondMoveListener) {
        this.secondMoveListener = secondMoveListener;
    }

    /**
     * Connects refresh-layout movement to the second-floor image and the outside move listener,
     * and the two-level header to the second-floor page.
     */
    private void setListener() {
        this.mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                super.onFooterMoving(footer, isDragging, percent, offset, footerHeight, extendHeight);
                // Any footer pull hides the second-floor image, so it cannot show behind a
                // load-more; the image is shown again once the footer is back at 0.
                if (percent > 0) {
                    secondFloorImg.setVisibility(View.GONE);
                } else {
                    secondFloorImg.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // The header's pull percent is forwarded unchanged to whoever listens for
                // second-floor movement.
                if (secondMoveListener != null) {
                    secondMoveListener.secondMove(percent);
                }

            }
        });

        twoLevelHeader.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                isFinishSecond = true;
                SecondObservable.getInstance().update(false);
                statisticBuilder.setFromAction("home:second_floor_exposure").setFromActionExt().setPassThrough("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (secondFloorModel == null) {
                            return;
                        }
                        SecondObservable.getInstance().update(true);
                        if ("2".equals(secondFloorModel.url_type)) {
                            Router router = new Router("/face/face_index");
                            router.setAnimations(-1, -1).build().withString("from", "erlou").navigation(context);
                        } else {
                            WebCommonActivity.startWebViewActivity(context, secondFloorModel.target);
                        }
                    }
                }, 1000);
                return true;
            }
        });

    }

    private boolean isFinishSecond = false;

    /**
     * Hiding also clears isTabTop, so the next time the bar reaches its stop the ceiling check
     * runs again.
     */
    private void hideFragmentTabs() {
        if (fragment_tabs_ll != null) {
            fragment_tabs_ll.setVisibility(View.GONE);
            isTabTop = false;
        }
    }

    /**
     * index is the scroll distance past baseOffset, up to 1000. The bar follows it until the
     * distance reaches 40dp and then stays translated by 40dp. If 40dp is 120 px, an index of 50
     * moves it up by 50 px and an index of 300 by 120 px. The ceiling statistic is sent on the
     * first arrival at the stop.
     */
    private void showFragmentTabs(int index) {
        if (fragment_tabs_ll != null) {
            fragment_tabs_ll.setVisibility(View.VISIBLE);
            if (index >= SystemUtils.dip2px(context, 40)) {
                fragment_tabs_ll.setTranslationY(-SystemUtils.dip2px(context, 40));
                if (!isTabTop && !isFeedShow) {
                    isTabTop = true;
                    isFeedShow = true;
                    TongJiUtils.onEvent("home.classification.ceilingbelong");
                    statisticBuilder.setFromAction("home:diary_tab_ceilingbelong").setPassThrough("0").setFromActionExt();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            } else {
                fragment_tabs_ll.setTranslationY(-index);
                isTabTop = false;
            }
        }
    }

    private MainPageFragment parentFragment;

    /**
     * 切换主页消息红点
     */
    private void switchMainDot() {
        // Updates the parent's red dots, only while the parent's tab layout exists and the dot
        // position is not -1. Type "1" always shows the dot. Type "2" shows it only for an id
        // other than "-1" that differs from the last id stored in preferences, and the id is saved
        // on the parent. Any other type hides the dot. The short-video dot follows the same rules,
        // also requires a non-empty id, and asks the parent to refresh its video tab.
        if (model.index_red != null && parentFragment.mainpage_tablayout != null && parentFragment.dotPosition != -1) {
            if ("1".equals(model.index_red.getType())) {
                // 显示圆点
                parentFragment.mainpage_tablayout.showDot(parentFragment.dotPosition);

            } else if ("2".equals(model.index_red.getType())) {
                if (!"-1".equals(model.index_red.getId()) && !model.index_red.getId().equals(SharedPreferenceUtils.getStringValue(context, "livelistid", false))) {
                    parentFragment.liveDotId = model.index_red.getId();
                    parentFragment.mainpage_tablayout.showDot(parentFragment.dotPosition);
                } else {
                    parentFragment.mainpage_tablayout.hideMsg(parentFragment.dotPosition);
                }
            } else {
                parentFragment.mainpage_tablayout.hideMsg(parentFragment.dotPosition);
            }
        }

        if (model.index_short_video_red != null && parentFragment.mainpage_tablayout != null && parentFragment.dotVideoPosition != -1) {
            if ("1".equals(model.index_short_video_red.getType())) {
                // 显示圆点
                parentFragment.mainpage_tablayout.showDot(parentFragment.dotVideoPosition);

            } else if ("2".equals(model.index_short_video_red.getType())) {
                if (!"-1".equals(model.index_short_video_red.getId()) && !TextUtils.isEmpty(model.index_short_video_red.getId()) && !model.index_short_video_red.getId().equals(SharedPreferenceUtils.getStringValue(context, "videolistid", false))) {
                    parentFragment.videoDotId = model.index_short_video_red.getId();
                    parentFragment.mainpage_tablayout.showDot(parentFragment.dotVideoPosition);
                    parentFragment.refreshVideo();
                } else {
                    parentFragment.mainpage_tablayout.hideMsg(parentFragment.dotVideoPosition);
                }
            } else {
                parentFragment.mainpage_tablayout.hideMsg(parentFragment.dotVideoPosition);
            }
        }
    }

    // 刷新列表
    private void getData(final Boolean isprogress, final boolean isFresh, int mindex, final int position, final boolean isScroll) {

        // Requests one index page for the current tabtype and caches the result under tab
        // position. isFresh sends flag "1" and rebuilds every section; otherwise flag "2" only
        // updates the feed. isScroll restores the tab's scroll position after a tab switch. The
        // response is handled on the main thread, and a failure only ends the loading states.
        if (isprogress){
            onLoading();
        }

        // A negative index, such as the initial -1, is sent and stored as page 0.
        if (mindex < 0) {
            mindex = 0;
        }

        district_id = LocationHelper.getInstance().districtId;

        // The login flag is sent as "1" or "0", and range sets the page size (20 by default).
        AppIndexRequest httpRequset = new AppIndexRequest(district_id, "" + mindex, "" + range, UserDataSource.getInstance().getUid(), tabtype, tablevel, (Tools.getIsLogin(context)) ? "1" : "0", isFresh ? "1" : "2");
        HashMap<String, String> params = httpRequset.buildParams();
        // The index is captured per request, so overlapping requests each store their own page
        // number when they complete.
        final int requestIndex = mindex;
        AppNetWorkHelper.getHelper().getAppIndex(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject result) throws Exception {
                onLoadingSucc();
                // Both refresh and load-more are finished on every response, because the same
                // handler serves pull-to-refresh, load-more and tab loads.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loadView.setVisibility(View.GONE);
                jsonData = result.getString("responseData");
                // model is replaced by every response, fresh or not, and later reads such as
                // getIsDoctorSay and switchMainDot use the latest one. A null parse result shows
                // the retry view and keeps the current content.
                model = JSON.parseObject(jsonData, MainPageModel.class);
                if (null == model) {
                    loadView.setVisibility(View.VISIBLE);
                    ToastUtils.showShortToast(context, R.string.net_weak2);
                    return;
                }
                index = requestIndex;

                // Page 0 clears the shown rows so that the non-fresh branch of genContentView
                // replaces them instead of appending after stale rows.
                if (requestIndex == 0) {
                    if (feedShowList != null) {
                        feedShowList.clear();
                    }
                }
                if (model != null) {
                    genContentView(position, isFresh, false);
                    mlistViewInfo.get(position).setIndex(index);
                    // Exposure is sent for the rows of this response only, numbered from its page
                    // index.
                    genExposure(model.getFeed(), index);
                }
                if (isScroll) {
                    recyclerViewScroll(position);
                }
                // After a fresh response, the has_more already set by genContentView is stored in
                // the tab cache.
                if (!isFresh) {
                    has_more = model.getHas_more();
                }
                mlistViewInfo.get(position).setHas_more(has_more);
                if (isFresh) {
                    // The second floor is treated as empty when it is null or all five of its text
                    // fields are empty. Otherwise it is enabled, the header texts are changed
                    // through static fields that every header reads, and its photo is saved for
                    // initView to preload next time. An empty one disables it and clears the saved
                    // photo.
                    boolean isEmpty = model.second_floor == null || (TextUtils.isEmpty(model.second_floor.normal_photo) && TextUtils.isEmpty(model.second_floor.x_photo) && TextUtils.isEmpty(model.second_floor.target) && TextUtils.isEmpty(model.second_floor.title) && TextUtils.isEmpty(model.second_floor.url_type));
                    if (model.second_floor != null && !isEmpty) {
                        secondFloorModel = model.second_floor;
                        ImageWorker.loadImageWithSize(context, model.second_floor.normal_photo, secondFloorImg, 0);
                        twoLevelHeader.setEnableTwoLevel(true);// 设置可触发二楼
                        MainPageHomeHeader.REFRESH_HEADER_PULLING = "下拉刷新·继续下拉有惊喜";
                        MainPageHomeHeader.REFRESH_HEADER_RELEASE = "松开刷新·继续下拉有惊喜";
                        SharedPreferenceUtils.putString(context, Tools.MAIN_ADVERTISEMENT_KEY, model.second_floor.normal_photo);
                    } else {
                        twoLevelHeader.setEnableTwoLevel(false);// 不触发二楼
                        MainPageHomeHeader.REFRESH_HEADER_PULLING = "下拉刷新";
                        MainPageHomeHeader.REFRESH_HEADER_RELEASE = "松开刷新";
                        SharedPreferenceUtils.putString(context, Tools.MAIN_ADVERTISEMENT_KEY, "");
                        ImageWorker.loadImageWithSize(context, "", secondFloorImg, 0);
                    }
                }
                // Only a non-fresh response can mark load-more as finished for good.
                if (has_more == 0 && !isFresh) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // On failure the loading states end and the retry view is hidden; the previous
                // content and model stay as they were.
                LogUtils.e("accept(AppIndexRequest.java:100)首页数据请求失败:"+e.getMessage());
                onLoadingSucc();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loadView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads one page of doctor rows for tab. A successful page stores index in mDcctorIndex, page
     * 0 replaces the list and later pages append to it, and genDocSay pushes the rows to the feed.
     * isRefesh marks a load started by a tab switch, which then restores the tab's scroll
     * position.
     */
    private void requestDoctorIndexData(final int index, final int tab, final boolean isRefesh) {
        DoctorListRequest mDoctorRequest = new DoctorListRequest(index, mDoctorRange, "1", new HttpResponse.Listener<DoctorMainBeanMode>() {
            @Override
            public void onResponse(HttpResponse<DoctorMainBeanMode> response) {
                onLoadingSucc();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                // A missing or failed response leaves mDcctorIndex and the list unchanged, so the
                // next load-more asks for the same page again.
                if (response == null || !response.isSuccess()) {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    return;
                }
                DoctorMainBeanMode mEntity = response.result;
                if (mEntity != null) {
                    mDcctorIndex = index;
                    if (mDcctorIndex == 0) {
                        mDoctorList.clear();
                    }
                    mDoctorList.addAll(mEntity.data);
                    genDocSay();
                    // The doctor paging flag is stored in the tab's cache, where onLoadMore checks
                    // it before requesting the next page.
                    mlistViewInfo.get(tab).setHas_more(mEntity.has_more);
                    if (mEntity.has_more == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    if (mDcctorIndex == 0 && isRefesh) {
                        recyclerViewScroll(tab);
                    }
                }

            }
        });

        sendRequest(mDoctorRequest);
    }

    boolean isStartWeb = false;

    @Override
    public void setupAndReset() {
        if (context == null) {
            return;
        }
        if (home_recyclerView != null) {
            home_recyclerView.scrollToPosition(0);
        }
        tabtype = "0";
        tablevel = "";
        getData(false, true, 0, 0, false);
        getData(false, false, 0, 0, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishSecond) {
            mRefreshLayout.getLayout().postDelayed(new Runnable() {
                @Override
                public void run() {
                    twoLevelHeader.finishTwoLevel();
                    isFinishSecond = false;
                }
            }, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vlayoutHomeBannerAdapter != null) {
            vlayoutHomeBannerAdapter.distroy();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }


    /**
     * After a login the statistic builder is rebuilt and the current tab is reloaded: doctor rows
     * from page 0, otherwise the fresh and feed request pair.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        statisticBuilder = MainDataCenterManager.getInstance().prepareBuilder();
        if (getIsDoctorSay(fragment_tabs.getCurrentTab())) {
            requestDoctorIndexData(0, fragment_tabs.getCurrentTab(), false);
        } else {
            getData(false, true, 0, fragment_tabs.getCurrentTab(), false);
            getData(false, false, 0, fragment_tabs.getCurrentTab(), false);
        }
    }


    /**
     * Updates the follow flag of every diary row whose author matches the event's user. Rows
     * without a diary are skipped. Any exception, such as a null userId or a feed adapter not
     * built yet, is swallowed and stops the loop where it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusChangeEvent event) {
        //刷新关注状态
        try {
            String uid = event.userId;
            for (int i = 0; i < feedShowList.size(); i++) {
                if (feedShowList.get(i).diary != null) {
                    String feedUid = feedShowList.get(i).diary.getUid();
                    if (!TextUtils.isEmpty(feedUid) && uid.equals(feedUid)) {
                        feedShowList.get(i).diary.setFollow(event.isFocused ? "1" : "0");
                    }
                }
            }
            homeFeedAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * 主Fragment(静默)登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainPageUserLoginEvent event) {
        // Two separate parts. A non-empty login field starts a silent login with a 10-second
        // timeout, one retry and a backoff multiplier of 1.0. A non-empty jump field acts at once
        // without waiting for the login: new users open the shopping web page, and others post
        // MyHongBaoEvent.
        statisticBuilder = MainDataCenterManager.getInstance().prepareBuilder();
        if (event != null && !TextUtils.isEmpty(event.login)) {
            onLoading(R.color.transparent);
            AppLoginRequestSecond request = new AppLoginRequestSecond(event.uid, event.xy_token, new HttpResponse.Listener<UserInfo>() {
                @Override
                public void onResponse(HttpResponse<UserInfo> response) {
                    onLoadingSucc();
                    if (response != null && response.isSuccess()) {
                        UserInfo user = response.result;
                        // Only error code "200" counts as a login. The user is stored only when
                        // isbind is "1" or empty, but LoginInEvent is posted in both cases, and
                        // its handler reloads this page.
                        if ("200".equals(user.getErrorCode())) {
                            UserDataSource.getInstance().cleanUser();
                            String isbind = user.getIsbind();
                            LogUtils.e("1111", "loginSuccess: " + isbind);
                            if ("1".equals(isbind) || TextUtils.isEmpty(isbind)) {
                                UserDataSource.getInstance().setUser(user);
                                CommonNetWorkHelper.sendSignRequest();
                                CommonIntentService.startWithAction(context, "action_unread_msg");
                                //获取其他信息
                                CommonIntentService.startWithAction(context, "action_user_other");
                            }

                            //刷新登录后界面的UI
                            EventBus.getDefault().post(new LoginInEvent());
                        }
                    } else {
                        ToastUtils.showShortToast(context, R.string.try_again_later);
                        return;
                    }
                }
            });
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
            sendRequest(request);
        }

        if (event != null && event.jump != null && !TextUtils.isEmpty(event.jump)) {
            if ("1".equals(event.is_new)) {
                TongJiUtils.onEvent("redenvelope.goshoppingnew");
                Router router = new Router("/app/web_common");
                router.build().withString("url", "http://m.shop.example/tmwap1326").navigation(context);
            } else {
                TongJiUtils.onEvent("redenvelope.goshoppingold");
                EventBus.getDefault().post(new MyHongBaoEvent());
            }
        }
    }

    /**
     * 自动播放视频
     */
    public void autoPlayVideo(RecyclerView view) {
        // Starts the first player in the visible rows whose whole height is on screen, when it is
        // idle, preparing, in error or finished. Once a non-zero-height player is found the method
        // returns; a zero-height match does not end the loop. If no fully visible player is found,
        // every video is released. Exceptions are printed and ignored.
        try {
            int firstItem = layoutManager
                    .findFirstVisibleItemPosition();
            int lastItem = layoutManager
                    .findLastVisibleItemPosition();
            // Visible children are walked by index from 0, up to the count of visible adapter
            // positions.
            int visibleItemCount = lastItem - firstItem + 1;
            for (int i = 0; i < visibleItemCount; i++) {
                if (view == null || view.getChildAt(i) == null || view.getChildAt(i).findViewById(R.id.videoPlay) == null) {
                    continue;
                }
                JZVideoPlayerStandard jzvdStd = (JZVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.videoPlay);
                // 播放控件完全可见时自动播放
                int videoheight3 = jzvdStd.getHeight();
                Rect rect = new Rect();
                jzvdStd.getLocalVisibleRect(rect);
                Log.e("videoTest", "i=" + i + "===videoheight3:" + videoheight3 + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);
                if (rect.top == 0 && rect.bottom == videoheight3) {
                    if (jzvdStd.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL
                            || jzvdStd.currentState == JZVideoPlayerStandard.CURRENT_STATE_PREPARING
                            || jzvdStd.currentState == JZVideoPlayerStandard.CURRENT_STATE_ERROR
                            || jzvdStd.currentState == JZVideoPlayerStandard.CURRENT_STATE_AUTO_COMPLETE) {
                        jzvdStd.startVideo();
                    }
                    if (videoheight3 != 0) {
                        return;
                    }
                }
            }
            Log.e("videoTest", "======================releaseAllVideos=====================");
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current-page record with the user key and the is_new flag. is_new is set only from
     * the cached arguments' model, so it stays empty when no cached JSON was passed.
     */
    private void thisPageStatis() {
        statisticBuilder.setCurrPage("home", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt("is_new", is_new);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    public void clickAllFocusOn(final int postion) {
        TongJiUtils.onEvent("home.attentionbutton");
        // The row's author, follow state and id come from what the row shows: a post row its post
        // (sold_pgc for info type 27), a diary row its diary (the item itself when none is nested).
        final FeedListModel feed = feedShowList.get(postion);
        final Post post = feed.getInfo_type() == 27 ? feed.sold_pgc : feed.post;
        final DiaryListModelNew diary = feed.diary != null ? feed.diary : feed;
        final String followUid = post != null ? post.getUid() : diary.getUid();
        final String oldFollow = post != null ? post.follow : diary.getFollow();
        statisticBuilder.setFromAction("home:attention_button").setFromActionExt("feed_num", String.valueOf(postion + 1),
                "group_id", post != null ? post.getPost_id() : diary.getGroup_id());
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        // Without a login only the statistic is sent. With one, the request asks for "2" when the
        // row shows "1" and for "1" otherwise.
        if (Tools.isLogin(activity)) {
            final String follow = "1".equals(oldFollow) ? "2" : "1";
            AddFollowUtils.followByType(context, follow, followUid, 0, true, new HttpResponse.Listener<String>() {
                @Override
                public void onResponse(HttpResponse<String> response) {
                    if (response.isSuccess() && response != null) {
                        if ("0".equals(response.result)) {
                            // A result of "0" is handled as success. The new local state flips "1"
                            // to "0" and anything else to "1"; the toast tells the change made.
                            String follow = "1".equals(oldFollow) ? "0" : "1";
                            if (response.request instanceof UserFollowUserRequest) {
                                UserFollowUserRequest request = (UserFollowUserRequest) response.request;
                                TaskToastUtils.showTaskToast(context, request.missionStatus, "1".equals(oldFollow) ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed));
                            } else {
                                ToastUtils.showShortToast(context, "1".equals(oldFollow) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                            }
                            // All feed items by the same user take the new state, in what each row shows.
                            for (int i = 0; i < feedShowList.size(); i++) {
                                FeedListModel item = feedShowList.get(i);
                                Post itemPost = item.getInfo_type() == 27 ? item.sold_pgc : item.post;
                                DiaryListModelNew itemDiary = item.diary != null ? item.diary : item;
                                if (itemPost != null && followUid.equals(itemPost.getUid())) {
                                    itemPost.follow = follow;
                                } else if (itemPost == null && followUid.equals(itemDiary.getUid())) {
                                    itemDiary.setFollow(follow);
                                }
                            }
                            homeFeedAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShortToast(context, R.string.control_fail);
                        }
                    }
                }
            }, null);

        }
    }


    /**
     * Sends one exposure record for a page of feed rows. Each field is a comma-joined list with
     * one entry per row. tab_num and content repeat the current tab's number and name, and
     * post_num counts from index × 20 + 1. For example, page 1 with two rows of types 0 and 2
     * gives post_num "21,22" and type "1,3". Info types that are not listed add nothing to type or
     * post_id.
     */
    private void genExposure(List<FeedListModel> modelFeed, int index) {
        if (modelFeed == null || modelFeed.size() < 1) {
            return;
        }
        String tab_num = "";
        String post_num = "";
        String post_ids = "";
        String content = "";
        String type = "";
        for (int i = 0; i < modelFeed.size(); i++) {
            tab_num += ((i == 0 ? "" : ",") + homeFeedAdapter.tabNum);
            content += (i == 0 ? homeFeedAdapter.tabName : ("," + homeFeedAdapter.tabName));
            post_num += ((i == 0 ? "" : ",") + (index * 20 + i + 1));
            switch (modelFeed.get(i).getInfo_type()) {
                case 0:
                    type += (i == 0 ? "1" : ",1");
                    // Diary rows take the group id from the nested diary when there is one, else
                    // from the row itself.
                    post_ids += (i == 0 ? "" : ",") + (modelFeed.get(i).diary != null ? modelFeed.get(i).diary : modelFeed.get(i)).getGroup_id();
                    break;
                case 1:
                case 21:
                    type += (i == 0 ? "2" : ",2");
                    post_ids += (i == 0 ? modelFeed.get(i).event.getEvent_id() : ("," + modelFeed.get(i).event.getEvent_id()));
                    break;
                case 2:
                case 24:
                    type += (i == 0 ? "3" : ",3");
                    post_ids += (i == 0 ? modelFeed.get(i).post.getPost_id() : ("," + modelFeed.get(i).post.getPost_id()));
                    break;
                case 11:
                case 25:
                    type += (i == 0 ? "5" : ",5");
                    post_ids += (i == 0 ? modelFeed.get(i).live.zhibo_id : ("," + modelFeed.get(i).live.zhibo_id));
                    break;
                case 23:
                    type += (i == 0 ? "11" : ",11");
                    post_ids += (i == 0 ? modelFeed.get(i).post.getPost_id() : ("," + modelFeed.get(i).post.getPost_id()));
                    break;
                case 27:
                    type += (i == 0 ? "15" : ",15");
                    post_ids += (i == 0 ? modelFeed.get(i).sold_pgc.getPost_id() : ("," + modelFeed.get(i).sold_pgc.getPost_id()));
                    break;
                case 28:
                    type += (i == 0 ? "12" : ",12");
                    String ids = "";
                    // A ranking row sends all its item ids joined by "-" as one post_id entry; a
                    // null or empty list sends an empty entry.
                    if (modelFeed.get(i).bangdan != null && modelFeed.get(i).bangdan.size() > 0) {
                        for (int j = 0; j < modelFeed.get(i).bangdan.size(); j++) {
                            ids += (j == 0 ? modelFeed.get(i).bangdan.get(j).id : ("-" + modelFeed.get(i).bangdan.get(j).id));
                        }
                    }
                    post_ids += i == 0 ? ids : ("," + ids);
                    break;
                case 29:
                    type += (i == 0 ? "13" : ",13");
                    post_ids += (i == 0 ? modelFeed.get(i).event.getEvent_id() : ("," + modelFeed.get(i).event.getEvent_id()));
                    break;
                case 30:
                    type += (i == 0 ? "14" : ",14");
                    String ids1 = "";

                    // A replay row joins its live ids with "-" in the same way; a null or empty
                    // list sends an empty entry.
                    if (modelFeed.get(i).replay != null && modelFeed.get(i).replay.size() > 0) {
                        for (int j = 0; j < modelFeed.get(i).replay.size(); j++) {
                            ids1 += (j == 0 ? modelFeed.get(i).replay.get(j).zhibo_id : ("-" + modelFeed.get(i).replay.get(j).zhibo_id));
                        }
                    }
                    post_ids += i == 0 ? ids1 : ("," + ids1);
                    break;
                case 31://短视频
                    type += (i == 0 ? "16" : ",16");
                    String ids3 = "";
                    // A short-video row joins its post ids with "-"; a null or empty list sends an
                    // empty entry.
                    if (modelFeed.get(i).video != null && modelFeed.get(i).video.size() > 0) {
                        for (int j = 0; j < modelFeed.get(i).video.size(); j++) {
                            ids3 += (j == 0 ? modelFeed.get(i).video.get(j).getPost_id() : ("-" + modelFeed.get(i).video.get(j).getPost_id()));
                        }
                    }
                    post_ids += (i == 0 ? ids3 : ("," + ids3));
                    break;
                default:
                    break;
            }

        }
        statisticBuilder.setFromAction("home:diary_tab_feed_exposure").setFromActionExt("type",
                type, "tab_num", tab_num,
                "content", content,
                "post_id", post_ids,
                "post_num", post_num);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }


}
