/*
 * Shows one of three content modes, chosen by the "fragmenttype" argument: mode 0 is a
 * pull-to-refresh list with a banner-and-icon-grid header, mode 1 hosts a child fragment inside
 * flWeb, and mode 2 is a paged product list with a banner, an icon filter grid and three sort
 * tabs. onCreateView builds and wires every view for all modes before the argument is read, and
 * the mode only decides visibility and loading in initData. No data is loaded until firstRefresh
 * runs once, and updateData ignores calls before that. The sort fields, meitaoIconId and shopIndex
 * are shared by the tab listener, the icon grid listener, the pull-to-refresh handler and
 * getMeitaoData.
 */
package com.selvarix.soyoungapp.ui.yuehui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.shamanland.fab.FloatingActionButton;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.AutoScrollViewPager;
import com.fenberex.common.widget.AutoViewPagerAdapter;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.library.viewpagerindictor.CirclePageIndicatorB;
import com.fenberex.statistic_library.FenberexStatistic;
import com.umeng.analytics.MobclickAgent;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.PublicMuseunEvent;
import com.selvarix.soyoungapp.model.MeitaoIconModel;
import com.selvarix.soyoungapp.model.banner.Child;
import com.selvarix.soyoungapp.model.yh.YHEventInfo;
import com.selvarix.soyoungapp.model.yh.YHIconInfoBean;
import com.selvarix.soyoungapp.net.MeitaoHomeRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.adapter.MeitaoListViewAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.YHEventAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.YHItemAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.YuehuiEventAdapter;
import com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.fragment.StateHanGuoFragment;
import com.selvarix.soyoungapp.ui.main.mainpage.ICommonFloat;
import com.selvarix.soyoungapp.ui.main.mainpage.ScrollViewCustom;
import com.selvarix.soyoungapp.ui.main.model.MeitaoHomeModel;
import com.selvarix.soyoungapp.ui.main.model.MeitaoProductInfo;
import com.selvarix.soyoungapp.ui.main.model.SelectedListModel;
import com.selvarix.soyoungapp.ui.web.BaseX5WebView;
import com.selvarix.soyoungapp.ui.yuehui.adapter.YueHuiMeitaoIconAdapter;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 约惠
 */
public class YueHuiMainPublicFragment extends BaseFragment implements ICommonFloat {
    private View mItem_view;
    private SyTextView mItem_all;
    /**
     * "0" is the unset value for both ids. getMeitaoData resets them to "0" when a first page
     * comes back empty, and district_id is also overwritten by getCityIdNameAndSet and updateData.
     */
    public String menu1_id = "0";
    public String district_id = "0";
    public boolean isRefreshJingxuan = false;
    private FragmentManager mFragmentManager;
    /**
     * One builder is reused for every tracked event; each caller sets the fields it needs right
     * before calling build().
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newStatisticBuilder();

    /**
     * 精选列表
     **/
    PullToRefreshListView yuehui_jingxuan_listview;
    PullToRefreshListView yuehui_tao_listview;
    private FrameLayout flWeb;
    View headView;
    List<YHEventInfo> yhEventList = new ArrayList<>();
    List<YHIconInfoBean> tagList = new ArrayList<>();
    List<YHIconInfoBean> functionList = new ArrayList<>();
    List<YHIconInfoBean> itemList = new ArrayList<>();
    AutoScrollViewPager viewPager;
    AutoViewPagerAdapter viewpagerAdapter;
    List<View> views = null;
    CirclePageIndicatorB indicator;
    YHEventAdapter yhEventAdapter;
    YHItemAdapter tagAdapter;
    YHItemAdapter itemAdapter;
    YHItemAdapter founctionAdapter;
    MyGridView mTags;
    MyGridView mItems;
    MyGridView mFounction_items;
    YuehuiEventAdapter yuehuiChoosenAdapter;
    List<SelectedListModel> choosenList = new ArrayList<>();

    /**
     * 省钱列表
     **/
    ScrollViewCustom horizontalScrollView;
    FloatScrollListener floatScorllListener;
    MeitaoListViewAdapter MeitaoAdapter;
    /**
     * has_more_shangcheng is copied from each product response's hasMore and, when equal to 1,
     * lets the product list's scroll listener fetch another page; has_more_temai gates the same
     * step for the first list.
     */
    int has_more_temai = 0;
    int has_more_shangcheng = 0;
    int has_more_jingxuan = 0;
    /**
     * Page size, sent as the count string ("10") with each product request.
     */
    int range = 10;
    boolean loadingMore = false;
    /**
     * specialIndex is the page counter for the first list and is reset to 0 on pull-to-refresh;
     * shopIndex holds the offset for the next product page, taken from the last accepted
     * response's begin value.
     */
    int specialIndex = 0;
    int shopIndex = 0;
    Boolean isLocation = true;
    boolean canClose = true;
    int viewPagerIndex = 0;
    ArrayList<String> viewPagerList = new ArrayList<>();
    MainActivity activity;
    boolean meitaoCanClose = true;
    int meitaoViewPagerIndex = 0;
    ArrayList<String> meitaoViewPagerList = new ArrayList<>();

    /**
     * 省钱Head
     **/
    AutoScrollViewPager meitaoViewPager;
    AutoViewPagerAdapter meitaoViewpagerAdapter;
    CirclePageIndicatorB meitaoIndicator;
    MyGridView meitao_icon_gridview;
    View meitaoHeadView;
    YueHuiMeitaoIconAdapter meitaoIconAdapter;
    List<MeitaoIconModel> meitaoIconlist = new ArrayList<>();// 美淘首页orsecond分类
    List<View> meitaoViews = null;
    List<MeitaoProductInfo> productMeitaoList = new ArrayList<>(); // 美淘首页productinfo
    private List<Child> meitaoBannerList = new ArrayList<>(); // 首页轮播图
    /**
     * At most one of the three sort fields below is non-"0" after a tab click, because tabClick
     * zeroes the other two. sortprice toggles between "1" and "-1", while sortsole and sortcreate
     * only ever become "-1".
     */
    private String sort = "0";
    /**
     * "0" is also the id of the icon that getMeitaoData marks as clicked when it refills the icon
     * grid, so the default filter and the highlighted icon agree.
     */
    private String meitaoIconId = "0";
    private String sortprice = "0";
    private String sortsole = "0";
    private String sortcreate = "0";
    /**
     * Incremented on each product load-more and appended to the event name, so the third extra
     * page reports "goods.beauty.Refresh3".
     */
    private int meitaoMore = 0;
    private SyTextView selectTab1;
    private SyTextView selectTab2;
    private SyTextView selectTab3;
    private SyTextView mainSelectTab1;
    private SyTextView mainSelectTab2;
    private SyTextView mainSelectTab3;
    private View meitaoTabsHead;
    private LinearLayout mainSelectTabll;
    private RelativeLayout mainSelectTab1_rl;
    private RelativeLayout mainSelectTab2_rl;
    private RelativeLayout mainSelectTab3_rl;
    private RelativeLayout selectTab1_rl;
    private RelativeLayout selectTab2_rl;
    private RelativeLayout selectTab3_rl;


    private StateHanGuoFragment mPublicHanGuoFragment;
    private boolean mItem_Flag = false;
    private String founction = "founctionItems";
    private BaseX5WebView webView;
    private String cityName = "";
    private IYuehuiPublicFragmentRefresh mFragmentRefresh;
    /**
     * 0, 1 or 2, from the "fragmenttype" argument; any other value makes initData, updateData,
     * onReloadClick and refresh do nothing mode-specific.
     */
    private int mFragmentTYpe = 0;
    /** 仅首次刷新时加载数据 **/
    private boolean isFirstIn = true;
    private FloatingActionButton fab;

    /**
     * Stores the context that initView passes to every adapter and inflater, so it must run before
     * onCreateView, which the fragment lifecycle ensures.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_activity_new_yuehui, null);
        // The host must be MainActivity, otherwise this cast throws.
        activity = (MainActivity) getActivity();
        // initView runs before getArgs, so the views are the same for every mode; the mode is
        // applied later in initData.
        initView();
        getArgs();
        return view;
    }
    /**
     * Falls back to mode 0 when there are no arguments or the key is missing.
     */
    public void getArgs(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFragmentTYpe = bundle.getInt("fragmenttype",0);
        }
    }

    /**
     * One listener serves six containers: each sort tab exists once in the list header and once in
     * the pinned bar, and either copy selects the same sort. Pressing price repeatedly cycles
     * sortprice "0" → "1" → "-1" → "1", while sales and new always set their field to "-1".
     */
    private SyTextView.OnClickListener tabClick = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // Defaults describe the price tab; the other two branches overwrite them before the
            // statistic is tracked.
            String content = "价格排序";
            String serialNum = "1";
            String Tongji;
            // Views are compared by identity, so only the six registered containers map to a sort.
            if (v == selectTab1_rl || v == mainSelectTab1_rl) {
                Tongji = "goods.beauty.screen1";
                sortprice = "1".equals(sortprice) ? "-1" : "1";
                sortsole = "0";
                sortcreate = "0";
                TongJiUtils.onEvent(Tongji);
            } else if (v == selectTab2_rl || v == mainSelectTab2_rl) {
                content = "销量优先";
                serialNum = "2";
                Tongji = "goods.beauty.screen2";
                sortprice = "0";
                sortsole = "-1";
                sortcreate = "0";
                TongJiUtils.onEvent(Tongji);
            } else if (v == selectTab3_rl || v == mainSelectTab3_rl) {
                content = "新品上架";
                serialNum = "3";
                Tongji = "goods.beauty.screen3";
                sortprice = "0";
                sortsole = "0";
                sortcreate = "-1";
                TongJiUtils.onEvent(Tongji);
            }
            //添加点击事件统计
            statisticBuilder.setFromAction("anxin_meitao:sort")
                    .setFromActionExt("content", content, "serial_num", serialNum)
                    .setStatus("1");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            setTabColor();
            // Positions 0 and 1 are the banner header and the tab header, so 2 is the first
            // product row. If the user has already scrolled past the headers, the list jumps there
            // so the reloaded products start just under the tabs; near the top, the scroll is left
            // alone.
            if (yuehui_tao_listview.getRefreshableView().getFirstVisiblePosition() >= 2) {
                yuehui_tao_listview.getRefreshableView().setSelection(2);
            }
            // Offset 0 makes getMeitaoData clear the product list and replace it with the new
            // sort's first page.
            getMeitaoData(0);
        }
    };

    /**
     * Highlights each tab whose sort field is non-"0" and paints both copies alike. Only the price
     * tab gets an arrow: down for "-1", up for "1". When sortprice is "0", only the color is reset
     * and the drawable is not touched.
     */
    private void setTabColor() {
        if (!"0".equals(sortprice)) {
            selectTab1.setTextColor(context.getResources().getColor(R.color.meitao_price_color));
            mainSelectTab1.setTextColor(context.getResources().getColor(R.color.meitao_price_color));
            selectTab1.setCompoundDrawablesWithIntrinsicBounds(null, null, "-1".equals(sortprice) ? getResources().getDrawable(R.drawable.down_arrow_project) : getResources().getDrawable(R.drawable.up_arrow_project), null);
            mainSelectTab1.setCompoundDrawablesWithIntrinsicBounds(null, null, "-1".equals(sortprice) ? getResources().getDrawable(R.drawable.down_arrow_project) : getResources().getDrawable(R.drawable.up_arrow_project), null);
        } else {
            selectTab1.setTextColor(context.getResources().getColor(R.color.normal_color_76black));
            mainSelectTab1.setTextColor(context.getResources().getColor(R.color.normal_color_76black));
        }
        if (!"0".equals(sortsole)) {
            selectTab2.setTextColor(context.getResources().getColor(R.color.meitao_price_color));
            mainSelectTab2.setTextColor(context.getResources().getColor(R.color.meitao_price_color));
        } else {
            selectTab2.setTextColor(context.getResources().getColor(R.color.normal_color_76black));
            mainSelectTab2.setTextColor(context.getResources().getColor(R.color.normal_color_76black));
        }
        if (!"0".equals(sortcreate)) {
            selectTab3.setTextColor(context.getResources().getColor(R.color.meitao_price_color));
            mainSelectTab3.setTextColor(context.getResources().getColor(R.color.meitao_price_color));
        } else {
            selectTab3.setTextColor(context.getResources().getColor(R.color.normal_color_76black));
            mainSelectTab3.setTextColor(context.getResources().getColor(R.color.normal_color_76black));
        }
    }

    /**
     * Null checks allow these to be called before initView has found the pinned bar.
     */
    private void showPinned() {
        if (mainSelectTabll != null) {
            mainSelectTabll.setVisibility(View.VISIBLE);
        }
    }

    private void hidePinned() {
        if (mainSelectTabll != null) {
            mainSelectTabll.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化UI
     */
    public void initView() {
        // Created here but attached to flWeb only in switchToPublic, which mode 1 calls.
        mPublicHanGuoFragment = StateHanGuoFragment.newInstance();
        mainSelectTabll = (LinearLayout) view.findViewById(R.id.mainSelectTabll);
        mainSelectTab1_rl = (RelativeLayout) view.findViewById(R.id.mainSelectTab1_rl);
        mainSelectTab2_rl = (RelativeLayout) view.findViewById(R.id.mainSelectTab2_rl);
        mainSelectTab3_rl = (RelativeLayout) view.findViewById(R.id.mainSelectTab3_rl);
        mainSelectTab1 = (SyTextView) view.findViewById(R.id.mainSelectTab1);
        mainSelectTab2 = (SyTextView) view.findViewById(R.id.mainSelectTab2);
        mainSelectTab3 = (SyTextView) view.findViewById(R.id.mainSelectTab3);
        yuehui_jingxuan_listview = (PullToRefreshListView) view.findViewById(R.id.yuehui_jingxuan_list);
        yuehui_tao_listview = (PullToRefreshListView) view.findViewById(R.id.yuehui_tao_list);
        flWeb = (FrameLayout) view.findViewById(R.id.flWeb);
        webView = new BaseX5WebView(getActivity());
        webView.setSwipeRefreshEnabled(true);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        // Scrolls the product list back to position 0, above both header views.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yuehui_tao_listview.getRefreshableView().setSelection(0);//上方
            }
        });


        // The adapter reads yhEventList directly, so clearing or filling that list changes what it
        // shows after the next notify.
        yhEventAdapter = new YHEventAdapter(context, yhEventList);
        yuehui_jingxuan_listview.getRefreshableView().setAdapter(yhEventAdapter);//精选


        /****************************省钱***************************************/
        MeitaoAdapter = new MeitaoListViewAdapter(context, productMeitaoList);
        meitaoViews = new ArrayList<>();
        meitaoHeadView = LayoutInflater.from(context).inflate(R.layout.meitao_headview, null);
        meitaoViewPager = (AutoScrollViewPager) meitaoHeadView.findViewById(R.id.meitao_viewpager);
        meitaoIndicator = (CirclePageIndicatorB) meitaoHeadView.findViewById(R.id.meitao_indicator);
        meitao_icon_gridview = (MyGridView) meitaoHeadView.findViewById(R.id.meitao_icon_gridview);
        meitaoIconAdapter = new YueHuiMeitaoIconAdapter(context, meitaoIconlist);
        meitao_icon_gridview.setAdapter(meitaoIconAdapter);
        // The statistic indexes meitaoIconlist with the item id cast to int, while selection and
        // the filter use position; both index the same list.
        meitao_icon_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //添加点击事件统计
                statisticBuilder.setFromAction("anxin_meitao:icon")
                        .setFromActionExt("content", meitaoIconlist.get((int) id).getTitle(), "serial_num", String.valueOf((int) id + 1))
                        .setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("goods.beauty.icon" + (position + 1));
                // Exactly one icon is marked clicked, the tapped one, so the adapter can draw a
                // single selection.
                for (int j = 0; j < meitaoIconlist.size(); j++) {
                    if (j == position) {
                        meitaoIconlist.get(j).setClicked(true);
                    } else {
                        meitaoIconlist.get(j).setClicked(false);
                    }
                }
                meitaoIconAdapter.notifyDataSetChanged();
                // The icon filter changes but the current sort fields are kept, and the request
                // restarts from offset 0.
                meitaoIconId = meitaoIconlist.get(position).getId();
                getMeitaoData(0);
            }
        });

        meitaoTabsHead = LayoutInflater.from(context).inflate(R.layout.meitao_head_tabs, null);
        selectTab1 = (SyTextView) meitaoTabsHead.findViewById(R.id.selectTab1);
        selectTab2 = (SyTextView) meitaoTabsHead.findViewById(R.id.selectTab2);
        selectTab3 = (SyTextView) meitaoTabsHead.findViewById(R.id.selectTab3);
        selectTab1_rl = (RelativeLayout) meitaoTabsHead.findViewById(R.id.selectTab1_rl);
        selectTab2_rl = (RelativeLayout) meitaoTabsHead.findViewById(R.id.selectTab2_rl);
        selectTab3_rl = (RelativeLayout) meitaoTabsHead.findViewById(R.id.selectTab3_rl);
        mainSelectTab1_rl.setOnClickListener(tabClick);
        mainSelectTab2_rl.setOnClickListener(tabClick);
        mainSelectTab3_rl.setOnClickListener(tabClick);
        selectTab1_rl.setOnClickListener(tabClick);
        selectTab2_rl.setOnClickListener(tabClick);
        selectTab3_rl.setOnClickListener(tabClick);
        // Order matters: the banner header becomes position 0 and the tabs position 1, which is
        // why tabClick and onScroll treat 2 as the first product row.
        yuehui_tao_listview.getRefreshableView().addHeaderView(meitaoHeadView);
        yuehui_tao_listview.getRefreshableView().addHeaderView(meitaoTabsHead);
        yuehui_tao_listview.getRefreshableView().setAdapter(MeitaoAdapter);


        /****************************精选Head***************************************/
        yuehuiChoosenAdapter = new YuehuiEventAdapter(choosenList, getActivity());
        views = new ArrayList<>();
        headView = LayoutInflater.from(context).inflate(R.layout.yuehui_head, null);
        viewPager = (AutoScrollViewPager) headView.findViewById(R.id.viewpager);
        indicator = (CirclePageIndicatorB) headView.findViewById(R.id.indicator);
        mTags = (MyGridView) headView.findViewById(R.id.tags);
        mItems = (MyGridView) headView.findViewById(R.id.items);
        mFounction_items = (MyGridView) headView.findViewById(R.id.founction_items);
        mItem_view = headView.findViewById(R.id.item_view);
        mItem_all = (SyTextView) headView.findViewById(R.id.item_all);
        tagAdapter = new YHItemAdapter(context, tagList, "777777", "101");//标签栏
        itemAdapter = new YHItemAdapter(context, itemList, true, "333333", "103");//项目栏
        founctionAdapter = new YHItemAdapter(context, functionList, founction, "ff527f", "102");//功能栏
        mTags.setAdapter(tagAdapter);
        mItems.setAdapter(itemAdapter);
        mFounction_items.setAdapter(founctionAdapter);
        // Only pull-down refresh is enabled; further pages are requested by the scroll listener
        // when the list stops at its end.
        yuehui_jingxuan_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        yuehui_jingxuan_listview.getRefreshableView().addHeaderView(headView);
        View footerView = LayoutInflater.from(context).inflate(R.layout.project_detail_yuehui_footer, null);
        yuehui_jingxuan_listview.getRefreshableView().addFooterView(footerView);
        // The footer below all events opens the special route, titled with the all-items string.
        footerView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent("goods.choice.moregoods");
                Router appRouter = new Router("/app/special");
                appRouter.build().withString("title", getResources().getString(R.string.all_item_product))
                        .navigation(context);
            }
        });
        yuehui_jingxuan_listview.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener() {
                    @Override
                    public void onRefresh(PullToRefreshBase refreshView) {
                        // A pull restarts paging at the first page.
                        specialIndex = 0;
                        getTab1Data();
                        statisticBuilder.setPage("public_doctor", LoginDataCenterController.getInstance().userKey);
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }
                });
        yuehui_jingxuan_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // On stopping, the floating button comes back; while the list moves, the else
                // branch hides it. getCount includes headers and the footer, so the last position
                // is reached only when the footer is visible.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (floatScorllListener != null) {
                        floatScorllListener.floatShow();
                    }
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // Loads the next page only when the server has said more exist;
                        // loadingMore marks the call as a page append.
                        if (has_more_temai == 1) {
                            specialIndex++;
                            loadingMore = true;
                            getTab1Data();
                            statisticBuilder.setPage("public_doctor", LoginDataCenterController.getInstance().userKey);
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        }
                    }
                } else {
                    if (floatScorllListener != null) {
                        floatScorllListener.floatHide();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
        // Clearing meitaoIconlist is what lets the next successful response refill the grid, since
        // getMeitaoData only refills an empty icon list. Filter and all sorts return to "0" and
        // the tabs are recolored before the first page is fetched.
        yuehui_tao_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                statisticBuilder.setPage("anxin_meitao", LoginDataCenterController.getInstance().userKey);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                meitaoIconlist.clear();
                meitaoIconId = "0";
                sortprice = "0";
                sortsole = "0";
                sortcreate = "0";
                setTabColor();
                getMeitaoData(0);
            }
        });
        yuehui_tao_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (floatScorllListener != null) {
                        floatScorllListener.floatShow();
                    }
                    // Passes shopIndex, the begin value of the last accepted response, as the next
                    // offset.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (has_more_shangcheng == 1) {
                            meitaoMore++;
                            //点击事件统计的
                            statisticBuilder.setFromAction("anxin_meitao:topslide")
                                    .setFromActionExt(new String[0]);
                            FenberexStatistic.getInstance().track(statisticBuilder.build());

                            statisticBuilder.setPage("anxin_meitao", LoginDataCenterController.getInstance().userKey);
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            TongJiUtils.onEvent("goods.beauty.Refresh" + meitaoMore);
                            getMeitaoData(shopIndex);
                        }
                    }
                } else {
                    if (floatScorllListener != null) {
                        floatScorllListener.floatHide();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The pinned tab bar appears once both header views have scrolled off (first
                // visible row ≥ 2) and hides again when either returns.
                if (firstVisibleItem >= 2) {
                    showPinned();
                } else {
                    hidePinned();
                }
            }
        });
    }

    public void getTab1Data() {
    }

    /**
     * Requests one product page from the given offset with the current icon filter and sort
     * fields. A successful response updates shopIndex and the has-more flag, replaces the list on
     * offset 0 or appends otherwise, and fills the banner and icon grid only while they are empty.
     * Example: getMeitaoData(0) gets begin 10, so the list is replaced and shopIndex becomes 10; a
     * later getMeitaoData(10) that returns begin 20 appends.
     */
    public void getMeitaoData(final int _shopIndex) {
        sendRequest(new MeitaoHomeRequest(_shopIndex + "", range + "", meitaoIconId, sortprice, sortsole, sortcreate, new HttpResponse.Listener<MeitaoHomeModel>() {

            @Override
            public void onResponse(HttpResponse<MeitaoHomeModel> response) {
                // Loading state is cleared before the response is checked, so both success and
                // failure leave the loading view.
                onLoadingSucc(yuehui_tao_listview);
                if (response != null && response.isSuccess()) {
                    MeitaoHomeModel model = response.result;
                    // A response whose begin equals the requested offset is dropped with no change
                    // to the list, shopIndex or flags; for example, a request at 10 answered with
                    // begin 10 does nothing.
                    if (_shopIndex == model.getBegin()) {
                        return;
                    } else {
                        shopIndex = model.getBegin();
                        has_more_shangcheng = model.getHasMore();
                        // Only a first-page request clears the list; later pages append to it.
                        if (_shopIndex == 0) {
                            productMeitaoList.clear();
                            // On an empty first page, a non-"0" menu1_id is reset first, otherwise
                            // a non-"0" district_id. Each reset shows a toast and requests page 0
                            // again, and the chain stops once both ids are "0".
                            if (model.getProductInfo() == null || model.getProductInfo().size() < 1) {
                                if (!"0".equals(menu1_id)) {
                                    menu1_id = "0";
                                    ToastUtils.showShortToast(context, R.string.yuehui_item_none);
                                    getMeitaoData(0);
                                } else if (!"0".equals(district_id)) {
                                    district_id = "0";
                                    ToastUtils.showShortToast(context, R.string.yuehui_city_none);
                                    getMeitaoData(0);
                                }
                            }
                        }
                        if (model.getProductInfo() != null) {
                            productMeitaoList.addAll(model.getProductInfo());
                        }
                        MeitaoAdapter.notifyDataSetChanged();
                        yuehui_tao_listview.setHasMore(has_more_shangcheng);
                        // The banner is built only while meitaoBannerList is empty;
                        // pull-to-refresh does not clear it, so it is built at most once while the
                        // fragment's fields live.
                        if (meitaoBannerList != null && meitaoBannerList.size() < 1) {
                            meitaoBannerList.clear();
                            meitaoBannerList.addAll(model.getBanner());
                            if (meitaoBannerList.size() > 0) {
                                genMeitaoViewPagerImgs(meitaoBannerList);
                            }
                        }
                        // Refilled on the first load and after pull-to-refresh has cleared the
                        // list; the icon with id "0" is marked clicked to match the reset
                        // meitaoIconId.
                        if (meitaoIconlist != null && meitaoIconlist.size() < 1) {
                            meitaoIconlist.clear();
                            meitaoIconlist.addAll(model.getIconlist());
                            for (int i = 0; i < meitaoIconlist.size(); i++) {
                                if ("0".equals(meitaoIconlist.get(i).getId())) {
                                    meitaoIconlist.get(i).setClicked(true);
                                } else {
                                    meitaoIconlist.get(i).setClicked(false);
                                }
                            }
                            meitaoIconAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // On failure the list shows a reload footer whose callback repeats the request
                    // at the same offset.
                    onLoadFail(yuehui_tao_listview, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getMeitaoData(_shopIndex);
                        }
                    });
                }
            }
        }));
    }

    /**
     * Builds one ImageView per banner item, each as tall as the screen width scaled by the item's
     * h/w ratio in integer math. For example, a 1080-pixel-wide screen with h 400 and w 1000 gives
     * 432. The pager takes the last item's height, so mixed ratios share one height.
     */
    private void genViewPagerImgs(final List<Child> imgs) {
        viewPagerList.clear();
        views.clear();
        int height = 0;
        for (int i = 0; i < imgs.size(); i++) {
            ImageView iv = new ImageView(context);
            height = Tools.getScreenWidth((Activity) context) * imgs.get(i).getH() / imgs.get(i).getW();
            viewPagerList.add(imgs.get(i).getU());
            iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            Tools.displayImageLong(context, imgs.get(i).getU(), iv);
            // The view id stores the item's index so the shared click code can find its item.
            iv.setId(i);
            iv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Quick repeated taps are ignored.
                    if (CanClick.isFastClick())
                        return;

                    int position = v.getId();
                    String type = imgs.get(position).getType();
                    String con = imgs.get(position).getCon();
                    redirect(con, type, "goods.choice.banner" + (position + 1));
                }
            });
            views.add(iv);
        }

        viewpagerAdapter = new AutoViewPagerAdapter(views);
        viewPager.setAdapter(viewpagerAdapter);
        viewPager.setCurrentItem(0);  //置第一页
        // 0 % size is 0 for any non-empty list; an empty list would make this modulo divide by
        // zero.
        viewPagerIndex = 0 % views.size();
        indicator.setViewPager(viewPager, viewPagerIndex, views.size());
        // Pages advance automatically every 4000 ms.
        viewPager.setInterval(4000);
        viewPager.startAutoScroll();
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the pager, so swiping still works; the flag
                // only records that a touch happened.
                canClose = false;
                return false;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The position is folded into the banner count before the indicator is updated;
                // with 3 banners, position 7 gives index 1.
                viewPagerIndex = position;
                viewPagerIndex %= views.size();
                indicator.setSelectedPage(viewPagerIndex, position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        viewpagerAdapter.notifyDataSetChanged();
        indicator.notifyDataSetChanged();
        indicator.setCurrentItem(viewPagerIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Same construction as genViewPagerImgs for the product header's banner, plus a click
     * statistic carrying the 1-based banner number.
     */
    private void genMeitaoViewPagerImgs(final List<Child> imgs) {
        meitaoViewPagerList.clear();
        meitaoViews.clear();
        int height = 0;
        for (int i = 0; i < imgs.size(); i++) {
            ImageView iv = new ImageView(context);
            height = Tools.getScreenWidth((Activity) context) * imgs.get(i).getH() / imgs.get(i).getW();
            meitaoViewPagerList.add(imgs.get(i).getU());
            iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            Tools.displayImageLong(context, imgs.get(i).getU(), iv);
            iv.setId(i);
            iv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (CanClick.isFastClick())
                        return;
                    // The index comes from the view id set when the image was created, not from
                    // the pager's position.
                    int position = v.getId();
                    //点击事件统计
                    statisticBuilder.setFromAction("anxin_meitao:banner")
                            .setFromActionExt("banner_num", String.valueOf(position + 1))
                            .setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());

                    String type = imgs.get(position).getType();
                    String con = imgs.get(position).getCon();
                    redirect(con, type, "goods.beauty.banner" + (position + 1));
                }
            });
            meitaoViews.add(iv);
        }

        meitaoViewpagerAdapter = new AutoViewPagerAdapter(meitaoViews);
        meitaoViewPager.setAdapter(meitaoViewpagerAdapter);
        meitaoViewPager.setCurrentItem(0);  //置第一页
        // meitaoViews must not be empty, or this modulo divides by zero. The caller only reaches
        // here after copying a non-empty banner list from the response.
        meitaoViewPagerIndex = 0 % meitaoViews.size();
        // The indicator receives both the starting index and the page count, so it must be set
        // after meitaoViews is filled.
        meitaoIndicator.setViewPager(meitaoViewPager, meitaoViewPagerIndex,
                meitaoViews.size());
        meitaoViewPager.setInterval(4000);
        meitaoViewPager.startAutoScroll();

        meitaoViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                meitaoCanClose = false;
                return false;
            }
        });
        meitaoViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                meitaoViewPagerIndex = position;
                // With 4 banners, position 9 becomes index 1 for the indicator.
                meitaoViewPagerIndex %= meitaoViews.size();
                meitaoIndicator.setSelectedPage(meitaoViewPagerIndex, position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        meitaoViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        meitaoViewpagerAdapter.notifyDataSetChanged();
        meitaoIndicator.notifyDataSetChanged();
        meitaoIndicator.setCurrentItem(meitaoViewPagerIndex);
    }

    /**
     * Takes the city name from the location helper and uses its district id, falling back to
     * fallbackDistrictId when that id is null or empty.
     */
    private void getCityIdNameAndSet() {
        cityName = LocationHelper.getInstance().city;
        if (!TextUtils.isEmpty(LocationHelper.getInstance().districtId)) {
            district_id = LocationHelper.getInstance().districtId;
        } else
            district_id = LocationHelper.getInstance().fallbackDistrictId;
        return;
    }

    /**
     * Ignored until firstRefresh has run. Afterwards it stores the given city and id and reloads
     * only the visible list of mode 0 or 2; mode 1 stores the values without reloading.
     */
    public void updateData(String cityName0, String cityId) {
        if (isFirstIn)
            return;

        cityName = cityName0;
        district_id = cityId;

        if (mFragmentTYpe == 0) {
            if (yuehui_jingxuan_listview.getVisibility() == View.VISIBLE) {
                onLoading();
                getTab1Data();
            }
        } else if (mFragmentTYpe == 2) {
            if (yuehui_tao_listview.getVisibility() == View.VISIBLE) {
                onLoading();
                getMeitaoData(0);
            }
        }
    }

    /**
     * Retries the initial load of the current mode; mode 1 has no load of its own to retry.
     */
    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        if (mFragmentTYpe == 0) {
            getTab1Data();
        } else if (mFragmentTYpe == 2) {
            getMeitaoData(0);
        }
    }

    @Override
    public void setFloatListener(FloatScrollListener listener) {
        // The listener is shown when a list stops scrolling and hidden while it scrolls; with none
        // set, both steps are skipped.
        this.floatScorllListener = listener;
    }

    /**
     * Prepends a "view all" entry to the caller's list, which changes that list, then shows at
     * most 10 entries. For example, 14 icons become 15 with the extra entry: 10 are shown, and the
     * toggle switches between all 15 and the first 10. With 10 or fewer in total, the toggle and
     * its divider are hidden.
     */
    private void setItemListData(final List<YHIconInfoBean> yhIconInfoBeens) {
        YHIconInfoBean bean;
        bean = new YHIconInfoBean();
        bean.setType("allicon");
        bean.setTitle("查看全部");
        bean.level = "1";
        yhIconInfoBeens.add(0, bean);
        itemList.clear();
        if (yhIconInfoBeens.size() > 10) {
            itemList.addAll(yhIconInfoBeens.subList(0, 10));
            mItem_view.setVisibility(View.VISIBLE);
            mItem_all.setVisibility(View.VISIBLE);
            mItem_all.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // mItem_Flag records whether the full list is showing; each tap flips it and
                    // swaps the label text.
                    if (!mItem_Flag) {
                        mItem_all.setText(getResources().getString(R.string.yuehui_up));
                        itemList.clear();
                        itemList.addAll(yhIconInfoBeens);
                        mItem_Flag = true;
                    } else {
                        mItem_all.setText(getResources().getString(R.string.yuehui_open));
                        itemList.clear();
                        itemList.addAll(yhIconInfoBeens.subList(0, 10));
                        mItem_Flag = false;
                    }
                    itemAdapter.notifyDataSetChanged();
                }
            });
        } else {
            itemList.addAll(yhIconInfoBeens);
            mItem_view.setVisibility(View.GONE);
            mItem_all.setVisibility(View.GONE);
        }
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Passes this fragment's mode to the registered listener once the activity exists;
     * setFragmentRefreshLisener must be called before this point for it to fire.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mFragmentRefresh != null) {
            mFragmentRefresh.fragmentFirstRefresh(mFragmentTYpe);
        }
    }

    /**
     * Runs initData only once. isFirstIn is cleared before initData, so if initData throws, the
     * exception is printed and later calls do nothing. Without an attached activity nothing
     * happens and isFirstIn stays true.
     */
    public void firstRefresh() {
        if (getActivity() == null)
            return;
        try {
            if (isFirstIn) {
                isFirstIn = false;
                // If no context was stored, the activity is used, since the adapters and requests
                // need one.
                if (context == null) {
                    context = getActivity();
                }
                onLoading();
                initData();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the location fields, then shows only the container for the current mode. Modes 0
     * and 2 fetch only when their list is empty, so data is reused when the list already holds it;
     * mode 1 attaches the child fragment and clears loading immediately.
     */
    public void initData() {
        getCityIdNameAndSet();
        if (mFragmentTYpe == 0) {
            yuehui_jingxuan_listview.setVisibility(View.VISIBLE);
            yuehui_tao_listview.setVisibility(View.GONE);
            flWeb.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            if (yhEventList != null && yhEventList.size() > 0) {
                // With events already loaded, the item grid is put into its expanded state instead
                // of fetching again.
                itemAdapter.setExpand(true);
                itemAdapter.notifyDataSetChanged();
            } else {
                onLoading();
                getTab1Data();
            }
        } else if (mFragmentTYpe == 1) {
            yuehui_jingxuan_listview.setVisibility(View.GONE);
            yuehui_tao_listview.setVisibility(View.GONE);
            flWeb.setVisibility(View.VISIBLE);
            fab.setVisibility(View.GONE);
            switchToPublic();
            onLoadingSucc();
        } else if (mFragmentTYpe == 2) {
            yuehui_jingxuan_listview.setVisibility(View.GONE);
            yuehui_tao_listview.setVisibility(View.VISIBLE);
            flWeb.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            if (productMeitaoList != null && productMeitaoList.size() > 0) {
            } else {
                onLoading();
                getMeitaoData(0);
            }
        }
    }

    /**
     * Empties the backing list for mode 0 or 2, so a later initData finds it empty and fetches
     * again.
     */
    public void clearData() {
        if (mFragmentTYpe == 0) {
            if (yhEventList != null)
                yhEventList.clear();
        } else if (mFragmentTYpe == 2) {
            if (productMeitaoList != null)
                productMeitaoList.clear();
        }
    }

    /**
     * Opens a banner target and reports its kind with MobclickAgent. Type "1" treats con as a URL
     * and appends from_action using "&" if it already has a query, otherwise "?", so "page?a=1"
     * with "goods.beauty.banner2" becomes "page?a=1&from_action=goods.beauty.banner2". Type "2"
     * treats con as a post id. Any other type opens nothing but still sends the event with an
     * empty map. Every exception, including a failed startActivity, is dropped.
     */
    private void redirect(String con, String type, String fromAction) {
        try {
            String url = "";
            HashMap<String, String> map = new HashMap<>();
            if ("1".equals(type)) {
                if (con.contains("?")) {
                    url = con + "&from_action=" + fromAction;
                } else {
                    url = con + "?from_action=" + fromAction;
                }
                Uri uri = Uri.parse(url);

                // app.fenberex links are sent to the system as a VIEW intent. Every other scheme
                // opens in the in-app web page.
                if ("app.fenberex".equalsIgnoreCase(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    map.put("topicType", "web页");
                    Router appRouter = new Router("/app/web_common");
                    appRouter.build().withString("url", url).navigation(context);
                }
                // These checks run after the web case has been decided, so a matching app.fenberex
                // URL overwrites the "web页" topic type.
                if (url.contains("app.fenberex://event?")) {
                    map.put("topicType", "活动页");
                } else if (url.contains("app.fenberex://person?")) {
                    map.put("topicType", "个人页");
                } else if (url.contains("app.fenberex://product?")) {
                    map.put("topicType", "产品页");
                } else if (url.contains("app.fenberex://group?")) {
                    map.put("topicType", "美丽记录");
                } else if (url.contains("app.fenberex://topic")) {
                    map.put("topicType", "特卖");
                }
            } else if ("2".equals(type)) {
                // For posts, con is passed unchanged as post_id and from_action goes as a separate
                // extra.
                map.put("bannerType", "帖子内容页");
                Router appRouter = new Router("/app/beauty_content_new");
                appRouter.build().withString("post_id", con).withString("from_action", fromAction).navigation(context);
            }
            MobclickAgent.onEvent(context, "BannerClick", map);
        } catch (Exception e) {
        }
    }

    /**
     * Mode 1 tracks its page and posts a PublicMuseunEvent on the default EventBus; mode 2 scrolls
     * the product list to the top and tracks its page; mode 0 does nothing.
     */
    public void refresh() {
        if (mFragmentTYpe == 1) {
            yuehui_jingxuan_listview.getRefreshableView().setSelection(0);
            statisticBuilder.setPage("public_doctor", LoginDataCenterController.getInstance().userKey);
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            EventBus.getDefault().post(new PublicMuseunEvent());
        } else if (mFragmentTYpe == 2) {
            yuehui_tao_listview.getRefreshableView().setSelection(0);
            statisticBuilder.setPage("anxin_meitao", LoginDataCenterController.getInstance().userKey);
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
    }

    public void setFragmentRefreshLisener(IYuehuiPublicFragmentRefresh listener) {
        mFragmentRefresh = listener;
    }

    /**
     * Adds the child fragment to flWeb on the first call. If it is already added, the
     * show-and-commit waits 170 ms on a Handler bound to the calling thread's looper. The
     * transaction and its fade animations are created now in both cases.
     */
    public void switchToPublic() {
        mFragmentManager = getChildFragmentManager();
        final FragmentTransaction transaction = mFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
                R.anim.fade_in, R.anim.fade_out);
        if (mPublicHanGuoFragment.isAdded()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    transaction.show(mPublicHanGuoFragment).commit();
                }
            }, 170);
        } else {
            transaction.add(R.id.flWeb, mPublicHanGuoFragment).commit();
        }
    }
}
