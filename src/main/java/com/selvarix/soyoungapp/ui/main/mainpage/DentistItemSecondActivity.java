/*
 * Runs a second-level dentistry category page that stacks an optional project header, a four-tab
 * filter bar, a "no data" placeholder and one shared feed list in a single RecyclerView built from
 * vlayout delegate adapters. Startup reads the launch parameters and city, then asks the
 * DentistSecondPresenter for the menu; showDentistSecond builds the header and requests filter
 * data, and showShopFilter then builds the filter bar once. The shop, diary, hospital and doctor
 * sub-presenters fetch pages and call back into the show*Data methods. Those methods fill the
 * shared allFeedModel, whose type field picks which list the feed adapter draws. Filter listeners
 * write filter fields into a sub-presenter, reload page 0 and scroll the filter bar back into
 * view.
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
import com.selvarix.soyoungapp.ui.main.mainpage.items.presenter.DentistSecondPresenter;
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
 * Reached through the ARouter path below. It is both the feed adapter's follow listener and the
 * ToothView the presenters report results to.
 */
@Route(path = "/app/dentist_item_second")
@CreatePresenter(DentistSecondPresenter.class)
public class DentistItemSecondActivity extends BaseActivity implements VlayoutItemAllFeedAdapter.AllFocusOnListener, ToothView {

    private static final String TAG = DentistItemSecondActivity.class.getSimpleName();
    private ImageView back;
    private ImageView search_iv;
    private LinearLayout loadView;
    private LinearLayout topbar_rl;
    private SyTextView topbar_line;
    private SyTextView topbar_title;
    private View top_view;
    private RecyclerView recyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool viewPool;
    private VlayoutItemNoProductAdapter noProductAdapter;
    private DelegateAdapter delegateAdapter;
    /**
     * Holds the vlayout sections in display order. The header and filter sections are added by the
     * presenter, then the no-data section, and then the feed section when the first non-empty page
     * arrives. It must be handed to delegateAdapter.setAdapters again after each add.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private List<DiaryListModelNew> calendarlist = new ArrayList<>();
    private VlayoutItemAllFeedAdapter allFeedAdapter = null;
    /**
     * Shared by all four tabs. Each tab refills only its own list, and type (1 shop, 2 diary, 3
     * doctor, 4 hospital) tells the feed adapter which list to draw.
     */
    private ItemSecondFeedModel allFeedModel=new ItemSecondFeedModel();
    /**
     * Stays at "0" in this class and is only sent as a statistics parameter.
     */
    public String menu1_id = "0";
    public String menu2_id = "";
    public String item_id = "";
    public String mCityId = "";
    int range = 20;
    private String keyword = "";
    private int mCurrentPosition = 0;
    private RelativeLayout shopping_rl;
    private SyTextView cart_num_tv;
    /**
     * Adapter position of the filter bar. It is 0 with no header and 1 when a project header was
     * added in showDentistSecond. Every "scroll back to filter" call targets it.
     */
    private int stickyPosition = 0;
    private DentistSecondPresenter mPresenter;
    private DentistryVlayoutFilterAdapter mDentistryVlayoutFilterAdapter;
    private ToothShopPresenter mShopPresenter;
    private ToothDiaryPresenter mDiaryPresenter;
    private ToothDocHosPresenter mHosPresenter, mDocPresenter;
    /**
     * Set only when the page was opened through a VIEW intent with data. It keeps the header, cart
     * and search icon hidden.
     */
    private boolean isFromH5 = false;
    private String seq = "";
    private String order = "";
    private String title_str = "";
    private RelativeLayout rlShopCart;
    private DentistMenuModel dentistMenuModel;

    int viewPoolIndex = 0;
    List<ScreenModel> item_list = new ArrayList<>();

    /**
     * Handles filter changes on the shop tab. Each callback copies the chosen values into
     * mShopPresenter, reloads from page 0 and scrolls so the filter bar sits 66dp below the top,
     * just under the title bar. The presenter has to be fetched in initData before any of these
     * run.
     */
    public VlayoutGetValueLisener shopVlayoutGetValueLisener = new VlayoutGetValueLisener() {
        @Override
        public void getFilterHotId(String coupon_id) {
            mShopPresenter.item_id = coupon_id;
            mShopPresenter.genShopData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }

        @Override
        public void getFilterSort(String sort) {
            mShopPresenter.sort = sort;
            mShopPresenter.genShopData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }

        @Override
        public void getFilterCircle(String district_name, String mAllId, String mDist, String mCircleId, String mDistrict2) {
            mShopPresenter.mCircleId = mCircleId;
            mShopPresenter.mAllId = mAllId;
            mShopPresenter.mDist = mDist;
            mShopPresenter.mDistrict2 = mDistrict2;
            mShopPresenter.genShopData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }

        @Override
        public void getFilterCity(String city_id) {
            // A new city makes the old district and business-circle choices meaningless, so they
            // are cleared first.
            mShopPresenter.mCircleId = "";
            mShopPresenter.mAllId = "";
            mShopPresenter.mDist = "";
            mShopPresenter.mDistrict2 = "";
            mShopPresenter.menu2_id = menu2_id;
            // Reloads the city's filter options rather than the product list; the list is
            // refreshed after the new filter data comes back.
            mShopPresenter.getShopFilterData(city_id, "");
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }

        @Override
        public void clickFilter(String service, String discount, String mMinprice, String mMaxprice, String group_id, String brand_id) {
            mShopPresenter.mServiceString = service;
            mShopPresenter.mDiscountString = discount;
            mShopPresenter.mMinprice = mMinprice;
            mShopPresenter.mMaxprice = mMaxprice;
            mShopPresenter.mGroupString = group_id;
            mShopPresenter.mBrandString = brand_id;
            mShopPresenter.genShopData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }

        @Override
        public void expand() {
            // Only pulls the filter bar up when the list is near the top. With stickyPosition 1, a
            // first fully visible item at position 3 returns early. At position 2 or less the list
            // scrolls so the expanded panel has room.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() > stickyPosition + 1)
                return;
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }

        @Override
        public void getFilterHorItem(List<String> item_list) {
            mShopPresenter.genShopData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }
    };
    /**
     * Handles filter changes on the diary tab. The hot-id callback uses the single-argument
     * genDiaryData, while the three-filter callback uses the (true, 0) form. Both reload from page
     * 0 and re-anchor the filter bar.
     */
    private VlayoutGetValueLisener diaryVlayoutGetValueLisener = new VlayoutGetValueLisener() {
        @Override
        public void getFilterHotId(String coupon_id) {
            mDiaryPresenter.id = coupon_id;
            mDiaryPresenter.genDiaryData(0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }

        @Override
        public void getDiaryFilter(String filter_1, String filter_2, String filter_3) {
            mDiaryPresenter.filter_1 = filter_1;
            mDiaryPresenter.filter_2 = filter_2;
            mDiaryPresenter.filter_3 = filter_3;
            mDiaryPresenter.genDiaryData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }

        @Override
        public void expand() {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() > stickyPosition + 1)
                return;
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }
    };
    /**
     * Handles filter changes on the doctor tab. The field is read on use, and mDocPresenter is
     * only assigned once the doctor tab has been opened, so these callbacks depend on that first
     * tab switch.
     */
    private VlayoutGetValueLisener docVlayoutGetValueLisener = new VlayoutGetValueLisener() {
        @Override
        public void getFilterCity(String sort, String city_id) {
            mDocPresenter.mAllId = "";
            mDocPresenter.mCircleId = "";
            mDocPresenter.mDist = "";
            mDocPresenter.mDistrict2 = "";
            mDocPresenter.filter_3 = sort;
            mDocPresenter.mCityId = city_id;
            mDocPresenter.genDocHosFilterData(mDocPresenter.mCityId);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }

        @Override
        public void getFilterSort(String sort) {
            mDocPresenter.filter_1 = sort;
            mDocPresenter.genDocData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }

        @Override
        public void getFilterCircle(String city_id, String all_id, String dist_id, String circle_id, String district2) {
            mDocPresenter.mAllId = all_id;
            mDocPresenter.mCircleId = circle_id;
            mDocPresenter.mDist = dist_id;
            mDocPresenter.mDistrict2 = district2;
            mDocPresenter.genDocData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }

        @Override
        public void expand() {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() > stickyPosition + 1)
                return;
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }
    };
    /**
     * Same contract as the doctor listener, but against mHosPresenter and genHosData.
     * mHosPresenter is created the first time the hospital tab is chosen.
     */
    private VlayoutGetValueLisener hosVlayoutGetValueLisener = new VlayoutGetValueLisener() {
        @Override
        public void getFilterCity(String sort, String city_id) {
            mHosPresenter.mAllId = "";
            mHosPresenter.mCircleId = "";
            mHosPresenter.mDist = "";
            mHosPresenter.mDistrict2 = "";
            mHosPresenter.filter_3 = sort;
            mHosPresenter.mCityId = city_id;
            mHosPresenter.genDocHosFilterData(mHosPresenter.mCityId);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }

        @Override
        public void getFilterSort(String sort) {
            mHosPresenter.filter_1 = sort;
            mHosPresenter.genHosData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }

        @Override
        public void getFilterCircle(String city_id, String all_id, String dist_id, String circle_id, String district2) {
            mHosPresenter.mAllId = all_id;
            mHosPresenter.mCircleId = circle_id;
            mHosPresenter.mDist = dist_id;
            mHosPresenter.mDistrict2 = district2;
            mHosPresenter.genHosData(true,0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }

        @Override
        public void expand() {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() > stickyPosition + 1)
                return;
            layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dip2px(context, 66f));
        }
    };


    @Override
    protected int setLayoutId() {
        return R.layout.item_dentist_layout;
    }

    /**
     * Opens this page and sets level to "2". The extra keys match the ones getIntentData reads
     * (menu2_id, order, seq, title_str). item_id and keyword are not passed, so on this path they
     * come back null from the intent.
     */
    public static void DentistItemSecond(Context context, String menu2_id, String order, String seq, String title_str) {
        new Router("/app/dentist_item_second").build()
                .withString("menu2_id", menu2_id)
                .withString("level", "2")
                .withString("order", order)
                .withString("seq", seq)
                .withString("title_str", title_str)
                .navigation(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // A city the user picked takes priority. The located city is used only when no city was
        // selected, and the result seeds every tab's filter request.
        mCityId = !TextUtils.isEmpty(LocationHelper.getInstance().selectCityId) ? LocationHelper.getInstance().selectCityId : LocationHelper.getInstance().locationCityId;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter = (DentistSecondPresenter) getMvpPresenter();
        // Starts the page load; its result arrives in showDentistSecond. The shop and diary
        // sub-presenters are taken right after, while the hospital and doctor ones are taken
        // lazily on their first tab click.
        mPresenter.getData(seq, menu2_id, order);
        mShopPresenter = mPresenter.getToothShopPreseenter();
        mDiaryPresenter = mPresenter.getToothDiaryPresenter();
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        thisPageStatist();
    }

    @Override
    public void showData(ToothModel toothModel) {
    }

    /**
     * Adds the placeholder section after the filter bar and rebuilds the delegate adapter.
     * hide/showNoDataLayout dereference noProductAdapter, so they must not run before this, which
     * happens inside showShopFilter.
     */
    private void genNoDataLayout() {
        noProductAdapter = new VlayoutItemNoProductAdapter(context, new LinearLayoutHelper());
        adapters.add(noProductAdapter);
        delegateAdapter.setAdapters(adapters);
    }


    /**
     * Two entry modes are read. A VIEW intent carrying a URI comes from a web link and takes
     * values from query parameters; any other start takes them from extras. initView calls this
     * first, before the title text is set from title_str.
     */
    private void getIntentData() {
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            if (null != data) {
                isFromH5 = true;
                item_id = data.getQueryParameter("item_id");
                // seq and order are read only when the "item_id" query parameter is missing and
                // the "itemId" spelling is tried. A link that does carry item_id leaves seq and
                // order empty.
                if (TextUtils.isEmpty(item_id)) {
                    item_id = data.getQueryParameter("itemId");
                    seq = data.getQueryParameter("seq");
                    order = data.getQueryParameter("order");
                }
            }
        } else {
            item_id = getIntent().getStringExtra("item_id");
            menu2_id = getIntent().getStringExtra("menu2_id");
            keyword = getIntent().getStringExtra("keyword");
            seq = getIntent().getStringExtra("seq");
            order = getIntent().getStringExtra("order");
            title_str = getIntent().getStringExtra("title_str");
        }
    }

    @Override
    protected void initView() {
        getIntentData();
        topbar_rl = (LinearLayout) findViewById(R.id.topbar_rl);
        top_view = findViewById(R.id.top_view);
        rlShopCart = findViewById(R.id.rlShopCart);
        topbar_line = (SyTextView) findViewById(R.id.topbar_line);
        back = (ImageView) findViewById(R.id.back);
        topbar_title = (SyTextView) findViewById(R.id.topbar_title);
        topbar_title.setText(title_str);
        search_iv = (ImageView) findViewById(R.id.search_iv);
        shopping_rl = (RelativeLayout) findViewById(R.id.rlShopCart);
        cart_num_tv = findViewById(R.id.cartNum);
        setShopCartNum();
        shopping_rl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (Tools.isLogin(DentistItemSecondActivity.this)) {
                    new Router("/app/shopping_cart").build().navigation( context);
                }
            }
        });
        back.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        search_iv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent( "home.project.search");
                statisticBuilder.setFromAction("item_level_two:search").setFromActionExt(new String[0]).setPassThrough("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router ("/app/search_main").build()
                        .withInt("default_position", 0)
                        .withString("homesearchwords",keyword)
                        .navigation(context);
            }
        });
        // Link-opened pages hide the cart and search entries here, and the scroll listener below
        // keeps them hidden.
        if (isFromH5) {
            shopping_rl.setVisibility(View.GONE);
            search_iv.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Load-more only fires when the user pulls up; it is not triggered just by reaching the
        // list end.
        mRefreshLayout.setEnableAutoLoadMore(false);
        loadView = (LinearLayout) findViewById(R.id.loading);
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Tapping the loading view retries the whole page request with the same seq,
                // menu2_id and order.
                mPresenter.getData(seq, menu2_id, order);
            }
        });
        layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps recycled holders at 5 for view types 0 to 3 in the pool that is also passed to the
        // presenter's header and filter builders.
        viewPool.setMaxRecycledViews(0, 5);
        viewPool.setMaxRecycledViews(1, 5);
        viewPool.setMaxRecycledViews(2, 5);
        viewPool.setMaxRecycledViews(3, 5);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks the active tab's presenter for its next page, one above its current index.
                // A tab whose presenter was never created is never the current tab, so its branch
                // is not reached.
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
                is_back = "0";   //不是下级页面
                statisticBuilder.setIsBack(is_back);
                thisPageStatist();
                // A pull-to-refresh reloads only the visible tab from page 0; the other tabs'
                // cached lists stay as they are.
                if (mCurrentPosition == 0)
                    mShopPresenter.genShopData(0);
                else if (mCurrentPosition == 1)
                    mDiaryPresenter.genDiaryData(0);
                else if (mCurrentPosition == 2)
                    mHosPresenter.genHosData(0);
                else if (mCurrentPosition == 3)
                    mDocPresenter.genDocData(0);
            }
        });


         // The bar starts transparent with white icons over the list. Cart and search are hidden
         // here, and the scroll listener shows them again above 200 unless opened from H5.
         topbar_rl.setBackgroundColor(ResUtils.getColor(R.color.transparent));
         back.setImageResource(R.drawable.top_white_b);
         topbar_title.setTextColor(getResources().getColor(R.color.white));
         rlShopCart.setVisibility(View.GONE);
         search_iv.setVisibility(View.GONE);
         topbar_line.setVisibility(View.GONE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getOffsetToStart is the distance scrolled from the list start. Past 200 the bar
                // turns white with a dark back icon and divider. At 200 or less it goes back to
                // the transparent look set up above.
                if (layoutManager.getOffsetToStart() > 200) {
                    back.setImageResource(R.drawable.top_back_b);
                    topbar_rl.setBackgroundColor(ResUtils.getColor(R.color.white));
                    top_view.setBackgroundColor(ResUtils.getColor(R.color.white));
                    topbar_title.setTextColor(getResources().getColor(R.color.topbar_btn));
                    topbar_line.setVisibility(View.VISIBLE);
                    // Cart and search come back only for pages not opened from a web link, so the
                    // header rule from initView still holds after scrolling.
                    if (!isFromH5) {
                        rlShopCart.setVisibility(View.VISIBLE);
                        search_iv.setVisibility(View.VISIBLE);
                    }

                } else {
                    back.setImageResource(R.drawable.top_white_b);
                    topbar_rl.setBackgroundColor(ResUtils.getColor(R.color.transparent));
                    top_view.setBackgroundColor(ResUtils.getColor(R.color.transparent));
                    topbar_title.setTextColor(getResources().getColor(R.color.white));
                    topbar_line.setVisibility(View.GONE);
                    rlShopCart.setVisibility(View.GONE);
                    search_iv.setVisibility(View.GONE);
                }

            }
        });
    }


    private void recyclerViewScroll() {
        // Jumps back to the filter bar so a newly chosen tab's list starts just below it.
        recyclerView.scrollToPosition(stickyPosition);
    }

    private void hideNoDataLayout() {
        // A count of 0 removes the placeholder row, and 1 shows it. showNoDataLayout also empties
        // the feed section so the stale list of another tab is not left on screen.
        noProductAdapter.setCount(0);
        noProductAdapter.notifyDataSetChanged();
    }

    private void showNoDataLayout() {
        noProductAdapter.setCount(1);
        noProductAdapter.notifyDataSetChanged();
        if (allFeedAdapter != null) {
         allFeedAdapter.setCount(0);
         allFeedAdapter.notifyDataSetChanged();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShoppCartShowNumEvent event) {
        // Cart-count events can arrive before initView has bound the badge, so they are ignored
        // until it exists.
        if (null == cart_num_tv) {
            return;
        }
        setShopCartNum();
    }

    /**
     * 购物车数量
     */
    private void setShopCartNum() {
        // The stored count is a string. Empty or "0" hides the badge, and anything above 99 shows
        // "99+". For example, "150" gives "99+", "7" gives "7", and "-3" parses to a value of 0 or
        // less and hides the badge.
        String num = FlagSpUtils.getShopCartCount(this);
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            cart_num_tv.setVisibility(View.INVISIBLE);
        } else {
            int goodsNumber = Integer.parseInt(num);
            if (goodsNumber > 99) {
                cart_num_tv.setVisibility(View.VISIBLE);
                cart_num_tv.setText("99+");
            } else if (goodsNumber <= 0) {
                cart_num_tv.setVisibility(View.INVISIBLE);
            } else {
                cart_num_tv.setText("" + goodsNumber);
                cart_num_tv.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void showShopFilter() {
        // Runs on every filter-data callback but builds the filter bar only once. Later calls
        // leave the existing adapter, tab listener and placeholder as they are.
        if (mDentistryVlayoutFilterAdapter == null) {
            mDentistryVlayoutFilterAdapter = mPresenter.genToothFilter(context, viewPool, viewPoolIndex, mDentistryVlayoutFilterAdapter, adapters, shopVlayoutGetValueLisener, diaryVlayoutGetValueLisener, hosVlayoutGetValueLisener, docVlayoutGetValueLisener);
            mDentistryVlayoutFilterAdapter.setShopFilterView(item_list, mShopPresenter.mFilterMode, mShopPresenter.item1List, mShopPresenter.district_id, mShopPresenter.quick_screen_list, mShopPresenter.cityList, mShopPresenter.mCircleList, mShopPresenter.yuehuiFilterModel.getMenu1_info());
            // Tab switch handler; the lambda parameter shadows the field, so it is copied over
            // first. A tab that already has data reuses its cached list: set the count, set the
            // type, notify and scroll to the filter bar. A tab opened for the first time requests
            // its filter data, and its list follows through the matching show callback.
            mDentistryVlayoutFilterAdapter.setOnClickTabListener(mCurrentPosition -> {
                this.mCurrentPosition = mCurrentPosition;
                if (mCurrentPosition == 0) {
                    /// 商品 1
                    statisticBuilder.setPassThrough("0").setFromAction("item_level_middle:tab").setFromActionExt("content", "商品", "serial_num", "1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    // The shop tab has no first-time branch because its filter data is always
                    // loaded during page setup.
                    if (allFeedModel.productInfoList != null && allFeedModel.productInfoList.size() > 0) {
                        hideNoDataLayout();
                        mDentistryVlayoutFilterAdapter.setShopFilterView(item_list, mShopPresenter.mFilterMode, mShopPresenter.item1List, mShopPresenter.district_id, mShopPresenter.quick_screen_list, mShopPresenter.cityList, mShopPresenter.mCircleList, mShopPresenter.yuehuiFilterModel.getMenu1_info());
                        allFeedAdapter.setCount(allFeedModel.productInfoList.size());
                        allFeedModel.type=1;
                        allFeedAdapter.notifyDataSetChanged();
                        recyclerViewScroll();
                    } else {
                        showNoDataLayout();
                    }
                } else if (mCurrentPosition == 1) {
                    ///  日记 2
                    statisticBuilder.setPassThrough("0").setFromAction("item_level_middle:tab").setFromActionExt("content", "日记", "serial_num", "2");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    hideNoDataLayout();
                    // A null diary filter model means the diary tab has never loaded. menu2_id is
                    // put into filter_2 as a query fragment, and the filter request answers
                    // through showDiaryFilterDate.
                    if (mDiaryPresenter.mDiaryItemCityModel == null) {
                        mDiaryPresenter.filter_2="&menu2_id="+menu2_id;
                        mDiaryPresenter.getDiaryFilterData(mCityId, "");
                    } else {
                        mDentistryVlayoutFilterAdapter.setDiaryFilterView(item_list,mDiaryPresenter.mDiaryItemCityModel);
                        if (allFeedModel.diaryList != null && allFeedModel.diaryList.size() > 0) {
                            hideNoDataLayout();
                            allFeedAdapter.setCount(allFeedModel.diaryList.size());
                            allFeedModel.type=2;
                            allFeedAdapter.notifyDataSetChanged();
                            recyclerViewScroll();
                        } else {
                            showNoDataLayout();
                        }
                    }
                } else if (mCurrentPosition == 2) {
                    /// 机构 3
                    statisticBuilder.setPassThrough("0").setFromAction("item_level_middle:tab").setFromActionExt("content", "机构", "serial_num", "3");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    hideNoDataLayout();
                    // Creating the hospital presenter marks the tab as visited, so from then on
                    // switching to it reuses the stored itemCityModel instead of reloading.
                    if (mHosPresenter == null) {
                        mHosPresenter = mPresenter.getToothHosPresenter();
                        mHosPresenter.filter_2="&menu2_id="+menu2_id;
                        mHosPresenter.genDocHosFilterData(mCityId);
                    } else {
                        mDentistryVlayoutFilterAdapter.setHosFilterView(mHosPresenter.itemCityModel);
                        if (allFeedModel.hosModelList != null && allFeedModel.hosModelList.size() > 0) {
                            hideNoDataLayout();
                            allFeedAdapter.setCount(allFeedModel.hosModelList.size());
                            allFeedModel.type=4;
                            allFeedAdapter.notifyDataSetChanged();
                            recyclerViewScroll();
                        } else {
                            showNoDataLayout();
                        }
                    }
                } else {
                    /// 医生 4
                    statisticBuilder.setPassThrough("0").setFromAction("item_level_middle:tab").setFromActionExt("content", "医生", "serial_num", "4");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    hideNoDataLayout();
                    // Same lazy first-visit setup as the hospital tab, for the doctor presenter.
                    if (mDocPresenter == null) {
                        mDocPresenter = mPresenter.getToothDocPresenter();
                        mDocPresenter.filter_2="&menu2_id="+menu2_id;
                        mDocPresenter.genDocHosFilterData(mCityId);
                    } else {
                        mDentistryVlayoutFilterAdapter.setDocFilterView(mDocPresenter.itemCityModel);
                        if (allFeedModel.docModelList != null && allFeedModel.docModelList.size() > 0) {
                            hideNoDataLayout();
                            allFeedAdapter.setCount(allFeedModel.docModelList.size());
                            allFeedModel.type=3;
                            allFeedAdapter.notifyDataSetChanged();
                            recyclerViewScroll();
                        } else {
                            showNoDataLayout();
                        }
                    }
                }

            });
            // Placed after the tab listener so the no-data section follows the filter section in
            // the adapters list.
            genNoDataLayout();
        }

    }

    @Override
    public void showShopData(List<ProductInfo> productInfoList) {
        // Each shop page replaces the whole product list rather than appending to it. The feed
        // count is set from the new size.
        allFeedModel.productInfoList.clear();
        allFeedModel.productInfoList.addAll(productInfoList);
        if (allFeedModel.productInfoList.size() > 0) {
            hideNoDataLayout();
            // The feed section is created on the first non-empty page of any tab and reused
            // afterwards. Only the type and count change between tabs.
            if (allFeedAdapter == null) {
                allFeedModel.type=1;
                allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, new LinearLayoutHelper());
                allFeedAdapter.setAllFocusOnListener(this);
                allFeedAdapter.setCount(allFeedModel.productInfoList.size());
                adapters.add(allFeedAdapter);
                delegateAdapter.setAdapters(adapters);

            } else {
                allFeedModel.type=1;
                allFeedAdapter.setCount(allFeedModel.productInfoList.size());
                allFeedAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty result for a specific district triggers one automatic retry across all
            // cities ("0"). The district and circle filters are cleared and the city label is
            // reset. An empty result that is already for all cities shows the placeholder, so the
            // retry cannot loop.
            if (!"0".equals(mShopPresenter.district_id)) {
                ToastUtils.showToast(context, "当前城市暂无商品,切换到全部城市");
                mShopPresenter.mCircleId = "";
                mShopPresenter.mAllId = "";
                mShopPresenter.mDist = "";
                mShopPresenter.mDistrict2 = "";
                mShopPresenter.district_id = "0";
                mShopPresenter.genShopData(true,0);
                mDentistryVlayoutFilterAdapter.resetCityNoDataView("0", "全部城市");
            } else {
                showNoDataLayout();
            }

        }
        mRefreshLayout.finishRefresh();
        // Refresh and load-more spinners are always stopped. Load-more is switched off when the
        // presenter reports shopHasMore as 0.
        mRefreshLayout.setNoMoreData(mShopPresenter.shopHasMore == 0);
        mRefreshLayout.finishLoadMore();

    }

    @Override
    public void shopResetCircleView(List<DistrictBuscircleMode> mCircleList) {
        if (mDentistryVlayoutFilterAdapter != null) {
            mDentistryVlayoutFilterAdapter.resetCircle(mCircleList);
        }
    }

    @Override
    public void showDiaryData(List<DiaryListModelNew> diaryList) {
        // The type is set before the list is filled, so a redraw of an existing feed adapter
        // already draws diary rows.
        allFeedModel.type=2;
        allFeedModel.diaryList.clear();
        allFeedModel.diaryList.addAll(diaryList);
        if (allFeedModel.diaryList.size() > 0) {
            hideNoDataLayout();
            if (allFeedAdapter == null) {
                allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, new LinearLayoutHelper());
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

    @Override
    public void showHosData(List<RemarkHosModel> hosList) {
        // Hospital rows use type 4; the doctor callback below uses 3, matching the values the tab
        // switcher sets.
        allFeedModel.type=4;
        allFeedModel.hosModelList.clear();
        allFeedModel.hosModelList.addAll(hosList);
        if (allFeedModel.hosModelList.size() > 0) {
            hideNoDataLayout();
            if (allFeedAdapter == null) {
                allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, new LinearLayoutHelper());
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
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(mHosPresenter.hosHasMore == 0);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showDocData(List<RemarkDocModel> docList) {
        // Reads docHasMore from mDocPresenter at the end, which exists once the doctor tab has
        // been opened.
        allFeedModel.type=3;
        allFeedModel.docModelList.clear();
        allFeedModel.docModelList.addAll(docList);
        if (allFeedModel.docModelList.size() > 0) {
            hideNoDataLayout();
            if (allFeedAdapter == null) {
                allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, new LinearLayoutHelper());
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
    public void showDiaryFilterDate() {
        // Called when the first diary filter request returns. It fills the diary filter view and
        // redraws the filter section; the diary list itself arrives separately through
        // showDiaryData.
        mDentistryVlayoutFilterAdapter.setDiaryFilterView(item_list,mDiaryPresenter.mDiaryItemCityModel);
        mDentistryVlayoutFilterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDocHosFilterData(ItemCityModel itemCityModel) {
        // One entry point for both the hospital and doctor filter data; the filter adapter places
        // the model for whichever tab is active.
        mDentistryVlayoutFilterAdapter.setHosDocFilterView(itemCityModel);
        mDentistryVlayoutFilterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDentistSecond(DentistMenuModel dentistMenuModel) {
        if (dentistMenuModel != null) {
            this.dentistMenuModel = dentistMenuModel;
            // Reset before the header check, so a repeated call does not push the filter position
            // past 1.
            stickyPosition = 0;
            // The header is built only for pages not opened from a link that have a non-empty
            // project list. Building it moves the filter bar down one position.
            if (!isFromH5 && this.dentistMenuModel != null && this.dentistMenuModel.project != null && this.dentistMenuModel.project.size() > 0) {
                mPresenter.genHead(this, viewPool, viewPoolIndex, adapters, dentistMenuModel.project);
                stickyPosition++;
            }
            // Starts the filter-data request for the current tab. On first load that is the shop
            // tab, whose response leads to showShopFilter and the shop list.
            if (mCurrentPosition == 0) {
                mShopPresenter.menu2_id = menu2_id;
                mShopPresenter.getShopFilterData(mCityId, "");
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
    public void showDentistThird(DentistItemModel dentistItemModel) {
    }

    @Override
    public void onBackPressed() {
        // Lets the video player handle back first, for example to leave full screen. The activity
        // closes only when the player did not consume the press.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {
        // Location results are broadcast with a tag, and only those tagged with this class's
        // simple name are handled. On success the shop list reloads from page 0; otherwise a
        // dialog asks the user to turn on GPS.
        if (DentistItemSecondActivity.class.getSimpleName().equals(event.tag)) {
            if (event.success) {
                mShopPresenter.genShopData(0);
            } else {
                AlertDialogCommonUtil.showOneButtonDialogMessage(this, "定位未开启，请打开GPS定位", "知道了", null, false);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all playing videos whenever the page goes to the background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        Global.release();
        super.onDestroy();
    }

    protected int getContentID() {
        return R.id.refreshLayout;
    }

    /**
     * 关注
     */
    @Override
    public void clickAllFocusOn(final int position) {
        /// 统计 关注
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        // The tap is tracked even when the user is not logged in. Tools.isLogin is the gate before
        // any follow request.
        if (!Tools.isLogin(this)) {
            return;
        }
        //关注状态：1关注 2取消关注
        calendarlist = allFeedModel.diaryList;
        // The request flips the current state: an author shown as followed ("1") gets an unfollow
        // request ("2"), and any other value gets a follow request ("1"). calendarlist points at
        // the same list as allFeedModel.diaryList, so changes to it show in the feed.
        final String follow = "1".equals(calendarlist.get(position).getFollow()) ? "2" : "1";
        AddFollowUtils.followByType(context, follow, calendarlist.get(position).getUid(), 0, true, new HttpResponse.Listener<String>() {

            @Override
            public void onResponse(HttpResponse<String> response) {
                if (!response.isSuccess()) {
                    return;
                }

                // Only a successful response with result "0" updates the rows; any other result
                // shows the failure toast and changes nothing.
                if ("0".equals(response.result)) {
                    // Computed before any row is changed, so the toast text below still reads the
                    // old state. Followed "1" becomes "0", and anything else becomes "1".
                    final String followType = "1".equals(calendarlist.get(position).getFollow()) ? "0" : "1";
                    if (response.request instanceof UserFollowUserRequest) {
                        TaskToastMode missionStatus = ((UserFollowUserRequest) response.request).missionStatus;
                        TaskToastUtils.showTaskToast(context, missionStatus, "1".equals(calendarlist.get(position).getFollow()) ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed));
                    } else {
                        ToastUtils.showShortToast(context, "1".equals(calendarlist.get(position).getFollow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                    }
                    // The same author can own several diaries. Every row with the tapped row's uid
                    // gets the new state; for example, rows 0 and 3 by the same uid both flip.
                    for (int i = 0; i < calendarlist.size(); i++) {
                        if (calendarlist.get(position).getUid().equals(calendarlist.get(i).getUid())) {
                            calendarlist.get(i).setFollow(followType);
                        }
                    }

                    // Redraws the whole feed, since several rows may have changed.
                    allFeedAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShortToast(context, R.string.control_fail);
                }

            }

        }, null);
    }
        private void thisPageStatist () {
            // Page view tracking with the current item_id, menu1_id and menu2_id. It runs on each
            // resume and on each pull-to-refresh.
            statisticBuilder.setCurrentPage("item_level_middle", LoginDataCenterController.getInstance().userKey).setCurrentPageExt("item_id", item_id, "menu1_id", menu1_id, "menu2_id", menu2_id);
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
    }
