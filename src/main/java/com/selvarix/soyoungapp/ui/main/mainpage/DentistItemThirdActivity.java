/*
 * Hosts one dental item page: a scrolling list of stacked sub-adapters with a header, a four-tab
 * filter bar (products, diaries, institutions, doctors), one shared feed, and an empty-state row.
 * The main presenter loads the item through item_id, then the activity asks the current tab's
 * sub-presenter for filter data, and the presenter calls back into the show methods, which fill
 * the shared ItemSecondFeedModel and resize the feed adapter. mCurrentPosition picks which
 * sub-presenter serves refresh, load-more and tab switches. stickyPosition is the list index that
 * filter actions scroll back to. Cart count and location results arrive as EventBus events on the
 * main thread.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.shopcart.ShoppCartShowNumEvent;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemAllFeedAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemNoProductAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.adapter.DentistryVlayoutFilterAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.contract.ToothView;
import com.selvarix.soyoungapp.ui.main.mainpage.items.model.ToothModel;
import com.selvarix.soyoungapp.ui.main.mainpage.items.presenter.DentistThirdPresenter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.presenter.ToothDiaryPresenter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.presenter.ToothDocHosPresenter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.presenter.ToothShopPresenter;
import com.selvarix.soyoungapp.ui.main.mainpage.listener.VlayoutGetValueLisener;
import com.selvarix.soyoungapp.ui.main.model.DentistItemModel;
import com.selvarix.soyoungapp.ui.main.model.DentistMenuModel;
import com.selvarix.soyoungapp.ui.main.model.ItemSecondFeedModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter named here is the one getMvpPresenter returns in initData and casts to
 * DentistThirdPresenter. The route path must match the path built in DentistItemThird and used by
 * other callers of the router.
 */
@CreatePresenter(DentistThirdPresenter.class)
@Route(path = "/app/dentist_item_third")
public class DentistItemThirdActivity extends BaseActivity implements ToothView, VlayoutItemAllFeedAdapter.AllFocusOnListener {
    private static final String TAG = "DentistItemThirdActivity";

    /**
     * Opens this page through the router with only the item_id extra. This is the non-VIEW launch
     * path, so getIntentData reads item_id from this extra, and menu2_id and keyword come back
     * null.
     */
    public static void DentistItemThird(Context context, String item_id){
        new Router("/app/dentist_item_third")
                .build()
                .withString("item_id", item_id)
                .navigation(context);
    }

    /**
     * Lays out the list as a stack of sub-adapters. It also reports the scroll offset that drives
     * the top bar style in onScrolled.
     */
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Holds the sub-adapters in display order. Each addition is followed by
     * delegateAdapter.setAdapters(adapters), so list order decides on-screen order: header first,
     * then whatever genToothFilter adds, then the feed or the empty-state row, depending on which
     * is appended first.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();//adapter集合
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout loadView;
    private RecyclerView recyclerView;

    private RelativeLayout rlShopCart;
    private LinearLayout topbar_rl;
    private ImageView back;
    private SyTextView topbar_title;
    private SyTextView topbar_line;
    private ImageView search_iv;
    private RelativeLayout shopping_rl;
    private SyTextView cart_num_tv;

    /**
     * Feed adapter shared by all four tabs. It is created lazily by the first show method that
     * receives a non-empty list, and after that it is only resized and notified.
     */
    private VlayoutItemAllFeedAdapter allFeedAdapter = null;
    private DentistryVlayoutFilterAdapter mDentistryVlayoutFilterAdapter;
    /**
     * Main presenter. It loads the item, builds the header and filter adapters, and hands out the
     * tab sub-presenters.
     */
    private DentistThirdPresenter       mPresenter;
    private ToothShopPresenter          mShopPresenter;
    private ToothDiaryPresenter         mDiaryPresenter;
    /**
     * The institution and doctor presenters stay null until their tab is first clicked.
     * mCurrentPosition only reaches 2 or 3 through that click handler, which creates them, so
     * refresh and load-more never dereference them before then.
     */
    private ToothDocHosPresenter mHosPresenter;
    private ToothDocHosPresenter mDocPresenter;

    private DentistItemModel dentistItemModel;
    /**
     * One model shared by every tab. Each tab keeps its own list inside it, so switching tabs can
     * redisplay cached rows without a new request.
     */
    private ItemSecondFeedModel allFeedModel = new ItemSecondFeedModel();
    /**
     * Field initializers run in declaration order, so allFeedModel already exists here and
     * calendarlist points at the very same diary list object. showDiaryData only clears and
     * refills that list, never replaces it, so clickAllFocusOn sees current diary rows through
     * this alias.
     */
    private List<DiaryListModelNew>       calendarlist                   = allFeedModel.diaryList;
    private VlayoutItemNoProductAdapter   noProductAdapter;
    public  String                        menu1_id                       = "0";
    public  String                        menu2_id                       = "";
    public  String                        item_id                        = "";
    /**
     * City used for filter requests. onCreate fills it from the selected city and falls back to
     * the located city when the selected one is empty.
     */
    public  String                        mCityId                        = "";
    int range = 20;
    private String keyword               = "";
    /**
     * Current tab: 0 products, 1 diaries, 2 institutions, 3 doctors. Only the tab listener changes
     * it.
     */
    private int mCurrentPosition = 0;
    /**
     * Adapter index where the filter bar sits. It is 0 without a header and 1 with one; every
     * filter action and tab switch scrolls back to it.
     */
    private int stickyPosition = 0;
    /**
     * Set when the page is opened from a VIEW intent with data. It keeps the cart and search
     * buttons hidden and skips building the header.
     */
    private boolean isFromH5 = false;

    /**
     * Passed to genHead and genToothFilter. This class never changes it, so it stays 0.
     */
    int viewPoolIndex = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.item_dentist_layout;
    }
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // A non-empty selected city wins. For example, selectedCityId "" and cityId "5" gives
        // mCityId "5".
        mCityId = !TextUtils.isEmpty(LocationHelper.getInstance().selectedCityId) ? LocationHelper.getInstance().selectedCityId : LocationHelper.getInstance().cityId;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The cast relies on @CreatePresenter naming DentistThirdPresenter. The shop and diary
        // sub-presenters are taken right after the first load request; institutions and doctors
        // are taken later, on their first tab click.
        mPresenter =(DentistThirdPresenter)getMvpPresenter();
        mPresenter.getData(item_id);
        mShopPresenter = mPresenter.getToothShopPreseenter();
        mDiaryPresenter = mPresenter.getToothDiaryPresenter();
    }

    @Override
    protected void initView() {
        // Reads the launch intent first, so isFromH5 is known before the cart and search buttons
        // are configured below.
        getIntentData();

        topbar_rl = (LinearLayout) findViewById(R.id.topbar_rl);
        rlShopCart = (RelativeLayout) findViewById(R.id.rlShopCart);
        topbar_line = (SyTextView) findViewById(R.id.topbar_line);
        back = (ImageView) findViewById(R.id.back);
        topbar_title = (SyTextView) findViewById(R.id.topbar_title);
        search_iv = (ImageView) findViewById(R.id.search_iv);
        // Points at the same view as rlShopCart, because both look up R.id.rlShopCart. Visibility
        // changes through either field affect that one view.
        shopping_rl = (RelativeLayout) findViewById(R.id.rlShopCart);
        cart_num_tv = (SyTextView) findViewById(R.id.cartNum);
        // Shows the stored cart count now; later changes arrive through ShoppCartShowNumEvent.
        setShopCartNum();
        shopping_rl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the cart only when Tools.isLogin returns true; otherwise the tap is left
                // to whatever isLogin does.
                if (Tools.isLogin(DentistItemThirdActivity.this)) {
                    new Router("/app/shopping_cart")
                            .build()
                            .navigation(DentistItemThirdActivity.this.context);
                }
            }
        });
        back.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                DentistItemThirdActivity.this.finish();
            }
        });
        search_iv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent("home.project.search");
                // Records the search tap with an empty action extension before opening search. The
                // search page opens on its first tab, with the keyword taken from the launch
                // intent.
                statisticBuilder.setFromAction("item_level_two:search").setFromActionExt(new String[0]).setClickFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/app/search_main")
                        .build()
                        .withInt("default_position", 0)
                        .withString("homesearchwords", keyword)
                        .navigation(DentistItemThirdActivity.this.context);
            }
        });

        if(isFromH5){
            shopping_rl.setVisibility(View.GONE);
            search_iv.setVisibility(View.GONE);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Turns off automatic load-more, so load-more runs only when the refresh layout triggers
        // onLoadMore itself.
        mRefreshLayout.setEnableAutoLoadMore(false);
        loadView = (LinearLayout) findViewById(R.id.loading);
        // Tapping the loading view repeats the initial item request with the same item_id.
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                mPresenter.getData(item_id);
            }
        });

        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps each of view types 0 through 3 at five recycled views in the shared pool that the
        // header and filter adapters also receive.
        viewPool.setMaxRecycledViews(0, 5);
        viewPool.setMaxRecycledViews(1, 5);
        viewPool.setMaxRecycledViews(2, 5);
        viewPool.setMaxRecycledViews(3, 5);

        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks the current tab's presenter for its stored page index plus one.
                // For example, shopIndex 2 requests page 3. Each show method then ends the load
                // and sets the no-more flag.
                if (mCurrentPosition == 0) {
                    mShopPresenter.genShopData(mShopPresenter.shopIndex + 1);
                } else if (mCurrentPosition == 1) {
                    mDiaryPresenter.genDiaryData(mDiaryPresenter.diaryIndex + 1);
                } else if (mCurrentPosition == 2) {
                    mHosPresenter.genHosData(mHosPresenter.hosIndex + 1);
                } else if (mCurrentPosition == 3) {
                    mDocPresenter.genDocData(mDocPresenter.docIndex + 1);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh counts as a fresh visit: it marks is_back "0", reports the
                // page view again, and reloads page 0 of the current tab only.
                is_back = "0";
                statisticBuilder.setIsBack(is_back);
                DentistItemThirdActivity.this.thisPageStatist();
                if (mCurrentPosition == 0) {
                    mShopPresenter.genShopData(0);
                } else if (mCurrentPosition == 1) {
                    mDiaryPresenter.genDiaryData(0);
                } else if (mCurrentPosition == 2) {
                    mHosPresenter.genHosData(0);
                } else if (mCurrentPosition == 3) {
                    mDocPresenter.genDocData(0);
                }
            }
        });


        // Starts the top bar in its transparent style with the white back icon and hides
        // everything else. This matches the state onScrolled keeps while the list is within 200 of
        // its start.
        topbar_rl.setBackgroundColor(ResUtils.getColor(R.color.transparent));
        back.setImageResource(R.drawable.top_white_b);
        topbar_title.setTextColor(getResources().getColor(R.color.white));
        rlShopCart.setVisibility(View.GONE);
        search_iv.setVisibility(View.GONE);
        topbar_line.setVisibility(View.GONE);
        topbar_title.setVisibility(View.GONE);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Switches the top bar by distance from the start of the list. An offset of 200 or
                // less keeps the transparent, title-less bar; 201 or more shows the white bar with
                // title and divider. Cart and search reappear only when the page was not opened
                // from a VIEW intent.
                int top_height = DentistItemThirdActivity.this.layoutManager.getOffsetToStart();
                if (top_height <= 200) {
                    back.setImageResource(R.drawable.top_white_b);
                    topbar_rl.setBackgroundColor(ResUtils.getColor(R.color.transparent));
                    DentistItemThirdActivity.this.topbar_title.setTextColor(getResources().getColor(R.color.white));
                    DentistItemThirdActivity.this.topbar_title.setVisibility(View.GONE);
                    DentistItemThirdActivity.this.topbar_line.setVisibility(View.GONE);
                    rlShopCart.setVisibility(View.GONE);
                    search_iv.setVisibility(View.GONE);

                } else {
                    back.setImageResource(R.drawable.top_back_b);
                    topbar_rl.setBackgroundColor(ResUtils.getColor(R.color.white));
                    DentistItemThirdActivity.this.topbar_title.setTextColor(getResources().getColor(R.color.topbar_btn));
                    DentistItemThirdActivity.this.topbar_title.setVisibility(View.VISIBLE);
                    DentistItemThirdActivity.this.topbar_line.setVisibility(View.VISIBLE);
                    if (!isFromH5) {
                        rlShopCart.setVisibility(View.VISIBLE);
                        search_iv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * A VIEW intent with data means an external link. item_id is read from the "item_id" query
     * parameter, and "itemId" is tried when that one is empty. A VIEW intent without data leaves
     * item_id, menu2_id and keyword at their defaults.
     */
    private void getIntentData() {
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            //通过scheme启动app会执行该代码块
            Uri uri = getIntent().getData();
            if(uri!=null){
                isFromH5 = true;

                item_id = uri.getQueryParameter("item_id");
                if(TextUtils.isEmpty(item_id)){
                    item_id = uri.getQueryParameter("itemId");
                }

            }

        } else {
            //正常启动app的代码块
            item_id = getIntent().getStringExtra("item_id");
            menu2_id = getIntent().getStringExtra("menu2_id");
            keyword = getIntent().getStringExtra("keyword");
        }
    }

    /**
     * Callback for the item load. A null model is ignored. Otherwise stickyPosition is recounted
     * from 0: it becomes 1 when a header is built and stays 0 when it is skipped, either because
     * the page came from a VIEW intent or because item_info is null. The current tab's filter
     * request is then started.
     */
    @Override
    public void showDentistThird(DentistItemModel dentistItemModel) {
        if (dentistItemModel != null) {
            this.dentistItemModel = dentistItemModel;
            stickyPosition = 0;

            if (dentistItemModel.item_info != null) {
                topbar_title.setText(dentistItemModel.item_info.name);
            }
            if (!isFromH5 && dentistItemModel!= null && dentistItemModel.item_info!=null) {
                mPresenter.genHead(context, viewPool, viewPoolIndex, adapters, dentistItemModel.item_info);
                stickyPosition ++;
            }

            if (mCurrentPosition == 0) {
                // The shop filter is requested with both city and item. The other tabs are asked
                // for city-scoped filter data only.
                mShopPresenter.getShopFilterData(mCityId,item_id);
            } else if (mCurrentPosition == 1) {
                mDiaryPresenter.getDiaryFilterData(mCityId, "");
            } else if (mCurrentPosition == 2) {
                mHosPresenter.genDocHosFilterData(mCityId);
            } else if (mCurrentPosition == 3) {
                mDocPresenter.genDocHosFilterData(mCityId);
            }
        }
    }

    @Override
    public void showDentistSecond(DentistMenuModel dentistMenuModel) {

    }

    @Override
    public void showData(ToothModel mToothModel) {

    }

    @Override
    public void showHosData(List<RemarkHosModel> hosModelList) {//推荐机构数据
        // type is set together with the institution list, so the shared model records which list
        // is current. The incoming list replaces the stored one rather than being appended.
        allFeedModel.type = 4;
        allFeedModel.hosModelList.clear();
        allFeedModel.hosModelList.addAll(hosModelList);
        if (allFeedModel.hosModelList.size() > 0) {
            // hideNoDataLayout and showNoDataLayout use noProductAdapter, which is created only in
            // showShopFilter. That method must therefore have run before any list callback.
            hideNoDataLayout();
            if (allFeedAdapter == null) {
                // The first non-empty list of any tab creates the shared feed adapter and appends
                // it after the adapters already present. Later lists only change its count and
                // refresh it.
                allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, VlayoutItemAllFeedAdapter.LEVEL_HTIRD, new LinearLayoutHelper());
                allFeedAdapter.setAllFocusOnListener(this);
                allFeedAdapter.setCount(allFeedModel.hosModelList.size());
                adapters.add(allFeedAdapter);
                delegateAdapter.setAdapters(adapters);
            } else {
                allFeedAdapter.setCount(allFeedModel.hosModelList.size());
                allFeedAdapter.notifyDataSetChanged();
            }
        } else {
            showNoDataLayout();
        }

        // Ends both refresh and load-more, whichever one started the request. setNoMoreData(true)
        // follows when the presenter reports hosHasMore 0.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(mHosPresenter.hosHasMore == 0);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showDocHosFilterData(ItemCityModel itemCityModel) {
        // Requires the filter adapter from showShopFilter. It is dereferenced without a null
        // check.
        mDentistryVlayoutFilterAdapter.setHosDocFilterView(itemCityModel);
        mDentistryVlayoutFilterAdapter.notifyDataSetChanged();
    }


    @Override
    public void showDocData(List<RemarkDocModel> docModelList) {//推荐医生数据
        // Doctor tab counterpart of showHosData. It uses type 3 and docHasMore.
        allFeedModel.type = 3;
        allFeedModel.docModelList.clear();
        allFeedModel.docModelList.addAll(docModelList);
        if (allFeedModel.docModelList.size() > 0) {
            hideNoDataLayout();
            if (allFeedAdapter == null) {
                allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, VlayoutItemAllFeedAdapter.LEVEL_HTIRD, new LinearLayoutHelper());
                allFeedAdapter.setAllFocusOnListener(this);
                allFeedAdapter.setCount(allFeedModel.docModelList.size());
                adapters.add(allFeedAdapter);
                delegateAdapter.setAdapters(adapters);
            } else {
                allFeedAdapter.setCount(allFeedModel.docModelList.size());
                allFeedAdapter.notifyDataSetChanged();
            }
        } else {
            showNoDataLayout();
        }

        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(mDocPresenter.docHasMore == 0);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showShopData(List<ProductInfo> productInfoList) {//推荐商品数据
        // The product list is replaced before type is set. On an empty result type is left
        // unchanged, because the next branch either reloads or shows the empty row.
        allFeedModel.productInfoList.clear();
        allFeedModel.productInfoList.addAll(productInfoList);
        if (allFeedModel.productInfoList.size() > 0) {
            hideNoDataLayout();
            if (allFeedAdapter == null) {
                allFeedModel.type = 1;
                allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, VlayoutItemAllFeedAdapter.LEVEL_HTIRD, new LinearLayoutHelper());
                allFeedAdapter.setAllFocusOnListener(this);
                allFeedAdapter.setCount(allFeedModel.productInfoList.size());
                adapters.add(allFeedAdapter);
                delegateAdapter.setAdapters(adapters);
            } else {
                allFeedModel.type = 1;
                allFeedAdapter.setCount(allFeedModel.productInfoList.size());
                allFeedAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty result while a specific district is selected triggers one fallback. The
            // circle filters are cleared, district_id is set to "0", the shop list is reloaded
            // from page 0, and the filter bar shows "0" as the city. Because district_id is now
            // "0", an empty reply to that reload goes to the empty row instead of looping.
            if(!"0".equals(mShopPresenter.district_id)){
                ToastUtils.showShortToast(context,"当前城市暂无商品,切换到全部城市");
                mShopPresenter.mCircleId = "";
                mShopPresenter.mAllId = "";
                mShopPresenter.mDist = "";
                mShopPresenter.mDistrict2 = "";
                mShopPresenter.district_id = "0";
                mShopPresenter.genShopData(true,0);
                mDentistryVlayoutFilterAdapter.resetCityNoDataView("0","全部城市");
            }else {
                showNoDataLayout();
            }
        }

        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(mShopPresenter.shopHasMore == 0);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void shopResetCircleView(List<DistrictBuscircleMode> districtList){
        // The filter adapter may not exist yet when district data arrives; in that case the update
        // is dropped.
        if(mDentistryVlayoutFilterAdapter != null){
            mDentistryVlayoutFilterAdapter.resetCircle(districtList);
        }
    }

    @Override
    public void showDiaryData(List<DiaryListModelNew> diaryModelNewList) {//推荐日记数据

        // Diary tab counterpart of showHosData, with type 2. calendarlist aliases this list, so
        // follow toggles act on these rows.
        allFeedModel.type = 2;
        allFeedModel.diaryList.clear();
        allFeedModel.diaryList.addAll(diaryModelNewList);
        if (allFeedModel.diaryList.size() > 0) {
            hideNoDataLayout();
            if (allFeedAdapter == null) {
                allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, VlayoutItemAllFeedAdapter.LEVEL_HTIRD, new LinearLayoutHelper());
                allFeedAdapter.setAllFocusOnListener(this);
                allFeedAdapter.setCount(allFeedModel.diaryList.size());
                adapters.add(allFeedAdapter);
                delegateAdapter.setAdapters(adapters);
            } else {
                allFeedAdapter.setCount(allFeedModel.diaryList.size());
                allFeedAdapter.notifyDataSetChanged();
            }
        } else {
            showNoDataLayout();
        }

        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(mDiaryPresenter.diaryHasMore == 0);
        mRefreshLayout.finishLoadMore();
    }


    /**
     * Passed to every filter view setter. Nothing in this class adds to it.
     */
    List<ScreenModel> item_list = new ArrayList<>();
    @Override
    public void showDiaryFilterDate(){
        // Rebuilds the diary filter from the diary presenter's city model and redraws the filter
        // bar.
        mDentistryVlayoutFilterAdapter.setDiaryFilterView(item_list,mDiaryPresenter.mDiaryItemCityModel);
        mDentistryVlayoutFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Receives shop filter actions from the filter adapter. Each changes the shop presenter's
     * query fields, starts a reload, and scrolls the filter bar back to stickyPosition, placed
     * 66dp below the top of the list.
     */
    public VlayoutGetValueLisener shopVlayoutGetValueLisener = new VlayoutGetValueLisener() {

        /**
         * 获取展开筛选条件
         */
        @Override
        public void getFilterHorItem(List<String> keys) {
            mShopPresenter.genShopData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }
        /**
         * 商品获取商品价格区间
         */
        @Override
        public void clickFilter(String service, String discount, String min_price, String max_price, String group, String between) {
            // All six price and service fields are replaced together. The last argument, named
            // between, is stored as the brand string.
            mShopPresenter.mServiceString = service;
            mShopPresenter.mDiscountString = discount;
            mShopPresenter.mMinprice = min_price;
            mShopPresenter.mMaxprice = max_price;
            mShopPresenter.mGroupString = group;
            mShopPresenter.mBrandString = between;
            mShopPresenter.genShopData(true,0);//重新获取全部商品
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }

        //商品
        @Override
        public void expand() {
            // Only scrolls when the filter bar is still near the top. For example, with
            // stickyPosition 1 and first fully visible item 3, 3 > 2 and nothing moves; with first
            // visible item 2 the list jumps to position 1.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() > stickyPosition + 1) {
                return;
            }
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }

        @Override
        public void getFilterHotId(String item_id) {
            mShopPresenter.item_id = item_id;
            mShopPresenter.genShopData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }

        @Override
        public void getFilterSort(String sort) {
            mShopPresenter.sort = sort;
            mShopPresenter.genShopData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }

        @Override
        public void getFilterCircle(String circleKey, String all_id, String dist, String circle_id, String district2) {
            // Only the four circle fields change here; district_id and the other filters keep
            // their values.
            mShopPresenter.mCircleId = circle_id;
            mShopPresenter.mAllId = all_id;
            mShopPresenter.mDist = dist;
            mShopPresenter.mDistrict2 = district2;
            mShopPresenter.genShopData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }

        @Override
        public void getFilterCity(String district_id) {//筛选城市并请求数据
            // A new city clears the circle selection first, so a circle from the old city is not
            // sent with the new district. Then new filter data is requested for that district and
            // the current item_id.
            mShopPresenter.mCircleId = "";
            mShopPresenter.mAllId = "";
            mShopPresenter.mDist = "";
            mShopPresenter.mDistrict2 = "";
            mShopPresenter.getShopFilterData(district_id,item_id);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }
    };

    /**
     * Receives diary filter actions. Each sets fields on the diary presenter, reloads, and scrolls
     * back to the filter bar.
     */
    private VlayoutGetValueLisener diaryVlayoutGetValueLisener = new VlayoutGetValueLisener() {
        //日记点击最热
        @Override
        public void getDiaryFilter(String filter1, String filter2, String filter3) {
            // All three filter slots are overwritten on each call, so an empty argument clears
            // that slot.
            mDiaryPresenter.filter_1 = filter1;
            mDiaryPresenter.filter_2 = filter2;
            mDiaryPresenter.filter_3 = filter3;
            mDiaryPresenter.genDiaryData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }

        @Override
        public void expand() {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() > stickyPosition + 1) {
                return;
            }
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }

        @Override
        public void getFilterHotId(String id) {
            // Stores the chosen id on the diary presenter. Page 0 is then requested through the
            // single-argument genDiaryData, not the two-argument form used by getDiaryFilter.
            mDiaryPresenter.id = id;
            mDiaryPresenter.genDiaryData(0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }
    };

    /**
     * Receives doctor tab filter actions and writes them into mDocPresenter. It is only reached
     * after the doctor tab click has created that presenter.
     */
    private VlayoutGetValueLisener docVlayoutGetValueLisener = new VlayoutGetValueLisener() {
        @Override
        public void expand() {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() > stickyPosition + 1) {
                return;
            }
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }

        @Override
        public void getFilterCircle(String circleKey, String all_id, String dist, String circle_id, String district2) {
            // The circle filter replaces all four area fields and reloads the doctor list from
            // page 0.
            mDocPresenter.mAllId = all_id;
            mDocPresenter.mCircleId = circle_id;
            mDocPresenter.mDist = dist;
            mDocPresenter.mDistrict2 = district2;
            mDocPresenter.genDocData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }

        @Override
        public void getFilterCity(String filter_3, String mCityId) {
            // A city change clears the area fields, then stores filter_3 and the new city, and
            // requests the filter data for that city. Nothing here reloads the doctor list
            // directly.
            mDocPresenter.mAllId = "";
            mDocPresenter.mCircleId = "";
            mDocPresenter.mDist= "";
            mDocPresenter.mDistrict2 = "";
            mDocPresenter.filter_3 = filter_3;
            mDocPresenter.mCityId = mCityId;
            mDocPresenter.genDocHosFilterData(mDocPresenter.mCityId);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }

        @Override
        public void getFilterSort(String sort) {
            // The sort choice goes into filter_1 before the reload.
            mDocPresenter.filter_1 = sort;
            mDocPresenter.genDocData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }
    };

    /**
     * Institution counterpart of docVlayoutGetValueLisener. It writes the same fields, but into
     * mHosPresenter.
     */
    private VlayoutGetValueLisener hosVlayoutGetValueLisener = new VlayoutGetValueLisener() {
        @Override
        public void expand() {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() > stickyPosition + 1) {
                return;
            }
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }

        @Override
        public void getFilterCircle(String circleKey, String all_id, String dist, String circle_id, String district2) {
            mHosPresenter.mAllId = all_id;
            mHosPresenter.mCircleId = circle_id;
            mHosPresenter.mDist = dist;
            mHosPresenter.mDistrict2 = district2;
            mHosPresenter.genHosData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }

        @Override
        public void getFilterCity(String filter_3, String mCityId) {
            // A city change clears the area fields, stores filter_3 and the new city, and requests
            // the filter data for that city. Nothing here reloads the institution list directly.
            mHosPresenter.mAllId = "";
            mHosPresenter.mCircleId = "";
            mHosPresenter.mDist= "";
            mHosPresenter.mDistrict2 = "";
            mHosPresenter.filter_3 = filter_3;
            mHosPresenter.mCityId = mCityId;
            mHosPresenter.genDocHosFilterData(mHosPresenter.mCityId);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }

        @Override
        public void getFilterSort(String sort) {//全部医院,最热等排序类型
            // The sort choice goes into filter_1, and the list reloads from page 0.
            mHosPresenter.filter_1 = sort;
            mHosPresenter.genHosData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66.0f));
        }
    };


    /**
     * Builds the filter bar only once; later calls do nothing. It passes all four listeners, sets
     * the shop filter state, installs the tab handler, and then appends the empty-state adapter
     * after the adapters already in the list.
     */
    @Override
    public void showShopFilter() {
        if (mDentistryVlayoutFilterAdapter == null) {
            mDentistryVlayoutFilterAdapter = mPresenter.genToothFilter(context,viewPool,viewPoolIndex,mDentistryVlayoutFilterAdapter,adapters,
                    shopVlayoutGetValueLisener,diaryVlayoutGetValueLisener,hosVlayoutGetValueLisener,docVlayoutGetValueLisener);
            mDentistryVlayoutFilterAdapter.setShopFilterView(item_list,mShopPresenter.mFilterMode,mShopPresenter.item1List,
                    mShopPresenter.district_id,mShopPresenter.quick_screen_list,mShopPresenter.cityList,mShopPresenter.mCircleList,mShopPresenter.yuehuiFilterModel.getMenu1_info());

            // The lambda parameter has the same name as the field, so the next line is what
            // actually records the new tab.
            mDentistryVlayoutFilterAdapter.setOnClickTabListener(mCurrentPosition -> {
                DentistItemThirdActivity.this.mCurrentPosition = mCurrentPosition;
                if (mCurrentPosition == 0) {
                    statisticBuilder.setClickFlag("0").setFromAction("item_level_two:tab").setFromActionExt("content", "商品", "serial_num", "1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    // Cached products are shown again without a new request, and the list scrolls
                    // to the filter bar. When the cache is empty the code falls through to the
                    // empty row at the end, without a refetch.
                    if (allFeedModel.productInfoList != null && allFeedModel.productInfoList.size() > 0) {
                        hideNoDataLayout();
                        mDentistryVlayoutFilterAdapter.setShopFilterView(item_list,mShopPresenter.mFilterMode,mShopPresenter.item1List,
                                mShopPresenter.district_id,mShopPresenter.quick_screen_list,mShopPresenter.cityList,mShopPresenter.mCircleList,mShopPresenter.yuehuiFilterModel.getMenu1_info());
                        allFeedAdapter.setCount(allFeedModel.productInfoList.size());
                        allFeedModel.type = 1;
                        allFeedAdapter.notifyDataSetChanged();
                        recyclerViewScroll();
                        return;
                    }
                } else if (mCurrentPosition == 1) {
                    statisticBuilder.setClickFlag("0").setFromAction("item_level_two:tab").setFromActionExt("content", "日记", "serial_num", "2");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    hideNoDataLayout();
                    // The first visit to the diary tab has no filter model yet. The presenter's id
                    // is set to the item and filter data is requested; the list is then filled
                    // through the filter and data callbacks.
                    if(mDiaryPresenter.mDiaryItemCityModel == null){
                        mDiaryPresenter.id = item_id;
                        mDiaryPresenter.getDiaryFilterData(mCityId,"");
                        return;
                    }
                    mDentistryVlayoutFilterAdapter.setDiaryFilterView(item_list,mDiaryPresenter.mDiaryItemCityModel);
                    if (allFeedModel.diaryList != null && allFeedModel.diaryList.size() > 0) {
                        hideNoDataLayout();
                        allFeedAdapter.setCount(allFeedModel.diaryList.size());
                        allFeedModel.type = 2;
                        allFeedAdapter.notifyDataSetChanged();
                        recyclerViewScroll();
                        return;
                    }
                } else if (mCurrentPosition == 2) {
                    statisticBuilder.setClickFlag("0").setFromAction("item_level_two:tab").setFromActionExt("content", "机构", "serial_num", "3");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    hideNoDataLayout();
                    // The first visit creates the institution presenter and scopes it with the
                    // "&item_id=" fragment in filter_2 before requesting filter data. Later visits
                    // reuse its stored itemCityModel and cached rows.
                    if(mHosPresenter == null){
                        mHosPresenter = mPresenter.getToothHosPresenter();
                        mHosPresenter.filter_2 = "&item_id=" + item_id;
                        mHosPresenter.genDocHosFilterData(mCityId);
                        return;
                    }
                    mDentistryVlayoutFilterAdapter.setHosFilterView(mHosPresenter.itemCityModel);
                    if (allFeedModel.hosModelList != null && allFeedModel.hosModelList.size() > 0) {
                        hideNoDataLayout();
                        allFeedAdapter.setCount(allFeedModel.hosModelList.size());
                        allFeedModel.type = 4;
                        allFeedAdapter.notifyDataSetChanged();
                        recyclerViewScroll();
                        return;
                    }
                }else{
                    statisticBuilder.setClickFlag("0").setFromAction("item_level_two:tab").setFromActionExt("content", "医生", "serial_num", "4");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    hideNoDataLayout();
                    // Doctor tab counterpart of the institution branch above: lazy creation, item
                    // scoping through filter_2, then a filter request.
                    if(mDocPresenter == null){
                        mDocPresenter = mPresenter.getToothDocPresenter();
                        mDocPresenter.filter_2 = "&item_id=" + item_id;
                        mDocPresenter.genDocHosFilterData(mCityId);
                        return;
                    }
                    mDentistryVlayoutFilterAdapter.setDocFilterView(mDocPresenter.itemCityModel);
                    if (allFeedModel.docModelList != null && allFeedModel.docModelList.size() > 0) {
                        hideNoDataLayout();
                        allFeedAdapter.setCount(allFeedModel.docModelList.size());
                        allFeedModel.type = 3;
                        allFeedAdapter.notifyDataSetChanged();
                        recyclerViewScroll();
                        return;
                    }
                }

                // Reached only when the chosen tab is already set up but has no cached rows. The
                // empty row is shown and the feed collapses to zero rows.
                showNoDataLayout();
            });

            genNoDataLayout();
        }
    }

    /**
     * Appended after the filter bar and after any feed adapter created earlier. It starts with the
     * count VlayoutItemNoProductAdapter sets on construction, which is not set here.
     */
    private void genNoDataLayout() {
        noProductAdapter = new VlayoutItemNoProductAdapter(context, new LinearLayoutHelper());
        adapters.add(noProductAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    private void showNoDataLayout() {
        // Shows a single empty-state row. The shared feed is collapsed to zero rows so that rows
        // from another tab do not show under it.
        noProductAdapter.setCount(1);
        noProductAdapter.notifyDataSetChanged();
        if(allFeedAdapter!=null){
            allFeedAdapter.setCount(0);
            allFeedAdapter.notifyDataSetChanged();
        }
    }

    private void hideNoDataLayout() {
        // Only hides the empty row. Callers restore the feed count themselves.
        noProductAdapter.setCount(0);
        noProductAdapter.notifyDataSetChanged();
    }

    private void recyclerViewScroll() {
        // Unlike the filter callbacks, this scrolls without the 66dp offset. It is used after a
        // tab switch shows cached rows.
        recyclerView.scrollToPosition(stickyPosition);
    }


    private void setShopCartNum() {
        String cartString = FlagSpUtils.getCartNum(context);
        // The stored count is text. "" and "0" hide the badge, "150" shows "99+", "7" shows "7",
        // and a negative number hides it. Integer.parseInt throws on text that is not a number.
        if (!TextUtils.isEmpty(cartString)&&!"0".equals(cartString)) {
            int num = Integer.parseInt(cartString);
            if (num>99) {
                cart_num_tv.setVisibility(View.VISIBLE);
                cart_num_tv.setText("99+");
            }else if(num>0){
                cart_num_tv.setText(num+"");
                cart_num_tv.setVisibility(View.VISIBLE);
            }else{
                cart_num_tv.setVisibility(View.INVISIBLE);
            }
        } else {
            cart_num_tv.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void clickAllFocusOn(int position) {
        // Sends the current statistic before the login check, so taps by logged-out users are
        // recorded too.
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        if (Tools.isLogin(this)) {
            String action_type = "";
            // Reads the diary row through calendarlist, so the position is taken as an index into
            // the diary list. Action "2" unfollows a followed author ("1"); any other state sends
            // "1" to follow.
            if ("1".equals(calendarlist.get(position).getFollow())) {
                // 已关注---->取消关注
                action_type = "2";
            } else {
                // 未关注---->关注
                action_type = "1";
            }
            AddFollowUtils.followByType(context, action_type, calendarlist.get(position).getUid(), 0, true, new HttpResponse.Listener<String>() {
                @Override
                public void onResponse(HttpResponse<String> response) {
                    if (response.isSuccess()) {
                        if (response != null) {
                            // Only a result of "0" counts as success; any other result shows the
                            // failure toast and keeps the rows unchanged.
                            if ("0".equals(response.result)) {

                                String follow = "";
                                if ("1".equals(calendarlist.get(position).getFollow())) {//1 已关注 0 未关注
                                    follow = "0";
                                } else {
                                    follow = "1";
                                }

                                if(response.request instanceof UserFollowUserRequest){
                                    UserFollowUserRequest userFollowUserRequest = (UserFollowUserRequest)response.request;
                                    TaskToastMode taskModel = userFollowUserRequest.missionStatus;
                                    // The message is chosen before the loop below flips the flag.
                                    // A row that was "1" (followed) therefore gets the unfollow
                                    // text.
                                    String message =  "1".equals(calendarlist.get(position).getFollow()) ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed) ;
                                    TaskToastUtils.showTaskToast(context,taskModel, message);
                                }else{
                                    ToastUtils.showShortToast(context, "1".equals(calendarlist.get(position).getFollow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                                }
                                // One author can own several diaries, so every row with the same
                                // uid gets the new follow value. For example, rows 0 and 3 by the
                                // same uid both change from "0" to "1".
                                for (int i = 0; i < calendarlist.size(); i++) {
                                    if (calendarlist.get(position).getUid().equals(calendarlist.get(i).getUid())) {
                                        calendarlist.get(i).setFollow(follow);
                                    }
                                }
                                allFeedAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShortToast(context, R.string.control_fail);
                            }
                        }
                    }
                }
            }, null);
        }
    }

    /**
     * Reports this page with the user key and the item and menu ids. It runs on each resume and
     * each pull-to-refresh.
     */
    private void thisPageStatist() {
        statisticBuilder
                .setCurrPage("item_level_two", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt("item_id", item_id,
                        "menu1_id", menu1_id,
                        "menu2_id", menu2_id);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press, the activity stays open.
        if (JZVideoPlayer.backPress()) return;
        super.onBackPressed();
    }

    /**
     * Names the refresh layout as this screen's content view id.
     */
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShoppCartShowNumEvent event) {
        // An event can arrive before initView has found the badge view; it is ignored then.
        if(cart_num_tv == null){
            return;
        }
        setShopCartNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {
        // Only location results tagged for this page are handled. With a location, the shop list
        // reloads from page 0; without one, a one-button dialog asks the user to turn on GPS.
        if("DentistItemThirdActivity".equals(event.tag)){
            if(event.hasLocation){
                mShopPresenter.genShopData(0);
            }else{
                AlertDialogCommonUtil.showOneButtonDialogMessage(this, "定位未开启，请打开GPS定位", "知道了", null,false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        thisPageStatist();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every playing video when the page leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Clears pending callbacks registered through Global before the base class tears down the
        // page.
        Global.removeAllCallbacks();
        super.onDestroy();
    }

}
