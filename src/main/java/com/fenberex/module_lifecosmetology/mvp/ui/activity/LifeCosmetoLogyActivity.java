/*
 * Builds a scrolling beauty-services page from three presenter responses: header content (banners,
 * menus, promotions, videos), city data and a paged list. onCreate injects the presenter,
 * registers for EventBus and fires the header and city requests; the list request follows once the
 * header sets the menu id. Each show callback stores its result, and buildPage appends one vlayout
 * adapter per section to the shared adapters list only after all three are present. Later list
 * pages, refreshes and filter events from the menu section reuse loadPage and update the list
 * section in place rather than rebuilding the page.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.activity;

import cn.jzvd.JZVideoPlayer;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayerManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelperEx;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.Tofu;
import com.fenberex.component_data.entity.YueHUiTopInfoModel;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.fenberex.component_data.widget.VlayoutWzProductAdapter;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.di.DaggerLifeConsmetologyComponent;
import com.fenberex.module_lifecosmetology.di.LifeCosmetologyModule;
import com.fenberex.module_lifecosmetology.mvp.contract.LifeCosmetologyContract;
import com.fenberex.module_lifecosmetology.mvp.model.BeautyListParamsBean;
import com.fenberex.module_lifecosmetology.mvp.model.CheckItemBean;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.fenberex.module_lifecosmetology.mvp.model.LifeListBean;
import com.fenberex.module_lifecosmetology.mvp.model.MenuModel;
import com.fenberex.module_lifecosmetology.mvp.presenter.LifeConsmetologyPresenter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeBannerAdapter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeBrandAdapter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeFlashSaleAdapter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeHospitalListAdapter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeItem1Adapter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeItemImgAdapter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeListEndAdapter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeMenuAdapter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeNoDataAdapter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeTitleAdapter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeVideoAdapter;
import com.fenberex.module_lifecosmetology.net.DaggerNetComponent;
import com.fenberex.module_lifecosmetology.net.NetComponent;
import com.fenberex.module_lifecosmetology.net.NetModule;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Route path under which the activity is registered; launch navigates to this same path.
 */
@Route(path = "/lifecosmetology/Life_Cosmeto_Logy")
public class LifeCosmetoLogyActivity extends BaseActivity implements LifeCosmetologyContract.View {

    /**
     * Filled by initInjector from the Dagger component, so it is null until onCreate has run
     * initInjector.
     */
    @Inject
    LifeConsmetologyPresenter presenter;


    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout; // 上拉刷新控件


     /**
      * Incremented once per added section and used as the view-type key for
      * viewPool.setMaxRecycledViews, so each section gets its own pool limit of 5.
      */
     int viewTypeCount = 0; // 视图类型数量 - 提供给RecycledViewPool
    private SyTextView keywordText;

    private NetComponent netComponent;


    /**
     * Created on the first page-0 list result and then reused: later refreshes replace its items
     * and later pages append to them.
     */
    LifeHospitalListAdapter hospitalListAdapter = null;  // 美院列表


    private String keyword = "";
    private String seqId = "";
    private String tagKey = "";
    /**
     * Stays true until buildPage has all three responses; while true, showList sends results to
     * buildPage instead of updateHospitalSection.
     */
    private boolean firstLoad = true;
    private LifeListEndAdapter listEndAdapter = null;

    /**
     * Order of insertion here is the order sections appear on screen; delegateAdapter.setAdapters
     * is handed this list.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    /**
     * Running count of positions before the list, used by scrollToLastSection; tofu groups add
     * their tofu_list size (3, 4 or 5), other sections add 1, and the menu section adds nothing.
     */
    private int sectionCount = 0;// 段落数量

    private int pageIndex = 0;


    /**
     * "1" means the server reported another page; onLoadMore only advances pageIndex while this
     * holds.
     */
    private String hasMore = "1";
    private String sortType = "0";
    private String filterTag = "";

    private ImageView backButton;
    private String menuId = "";

    private String spareValue = "";
    private String distance = "";
    /**
     * Starts from the user's selected city when one is set, otherwise the located city id; filter
     * events and the empty-result fallback overwrite it later.
     */
    private String cityId = !TextUtils.isEmpty(LocationHelper.getInstance().selectedCityId) ? LocationHelper.getInstance().selectedCityId : LocationHelper.getInstance().cityId;
    private String buscircleId = "";

    public LifeCosmetoLogyActivity() {

    }

    private LinearLayout topViewLayout;
    private View topView;

    private SyTextView titleSearch;
    private LifeNoDataAdapter noDataAdapter;
    private LifeCosmetologyBean cosmetologyBean;
    private String district2Id = "";
    private LifeListBean listBean;
    private ItemCityModel cityModel;

    /**
     * Only seq is passed, as the "seq" extra that readSeqFromIntent reads back into seqId.
     */
    public static void launch(Context context, String tag, String seq) {

        new Router("/lifecosmetology/Life_Cosmeto_Logy").build().withString("seq", seq).navigation(context);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_life_cosmetology;
    }

    private StickyLayoutHelper stickyHelper;
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool viewPool;
    private DelegateAdapter delegateAdapter; // 用于注册视图组件
    private String district_3 = "";

    private LifeMenuAdapter menuAdapter;


    // 空数据提示
    private void addNoDataSection() {
        // Adapter always created, but it shows nothing until showNoData sets its count to 1.
        viewPool.setMaxRecycledViews(viewTypeCount++, 5);
        noDataAdapter = new LifeNoDataAdapter(context, new LinearLayoutHelper());
        adapters.add(noDataAdapter);
    }

    /**
     * 展示空数据效果
     */
    private void showNoData() {
        // Shows the single empty-state row; updateHospitalSection calls this when page 0 comes
        // back with no items.
        noDataAdapter.setItemCount(1);
        noDataAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏空数据效果
     */
    private void hideNoData() {
        noDataAdapter.setItemCount(0);
        noDataAdapter.notifyDataSetChanged();
    }


    /**
     * Wires the title bar, refresh layout and vlayout manager; the RecyclerView gets no adapter
     * here, only in updateHospitalSection once the page is built.
     */
    private void initViews() {
        topViewLayout = findViewById(R.id.top_view_ll);
        topView = findViewById(R.id.top_view);
        titleSearch = findViewById(R.id.title_search);
        titleSearch.setOnClickListener(this::onSearchClicked);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(this::onBackClicked);

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Auto load more is off, so paging runs only through the onLoadMore callback below.
        refreshLayout.setEnableAutoLoadMore(false);


        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        delegateAdapter = new DelegateAdapter(layoutManager);

        viewPool = new RecyclerView.RecycledViewPool();
        // Both title bar backgrounds start fully transparent; mutate keeps the alpha change from
        // touching other users of the same drawable.
        topViewLayout.getBackground().mutate().setAlpha(0);
        topView.getBackground().mutate().setAlpha(0);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fades the title bar in over the first 400 px of scroll: alpha = offset * 255 /
                // 400, so an offset of 200 gives 127.5, cast to 127, and beyond 400 it stays
                // opaque.
                if (layoutManager.getOffsetToStart() <= 400) {

                    float f = layoutManager.getOffsetToStart() * 255 / (float) 400;

                    topViewLayout.getBackground().mutate().setAlpha((int) f);
                    topView.getBackground().mutate().setAlpha((int) f);

                } else {
                    topViewLayout.getBackground().mutate().setAlpha(255);
                    topView.getBackground().mutate().setAlpha(255);
                }

                // At 200 px the icons switch from the white variants over the banner to the dark
                // ones on the opaque bar.
                if (layoutManager.getOffsetToStart() <= 200) {

                    backButton.setImageResource(R.drawable.top_white_b);
                    titleSearch.setBackgroundResource(R.drawable.corner_search_white);
                } else {

                    backButton.setImageResource(R.drawable.top_back_b);
                    titleSearch.setBackgroundResource(R.drawable.corner_search);
                }
                // Padding is set again after each background swap, since setBackgroundResource can
                // replace the padding the view had.
                titleSearch.setPadding(SystemUtils.dip2px(context, 5), 0, 0, 0);


            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested only when the last response reported more; otherwise
                // the load-more spinner is stopped at once.
                if ("1".equalsIgnoreCase(hasMore)) {
                    pageIndex += 1;
                    loadPage(pageIndex);
                } else {
                    LifeCosmetoLogyActivity.this.refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts from page 0, which makes updateHospitalSection
                // replace the list items instead of appending.
                pageIndex = 0;
                loadPage(pageIndex);
            }
        });
    }


    private void initNetComponent() {
        // Must run before initInjector, which passes netComponent into the activity component.
        netComponent = DaggerNetComponent.builder().netModule(new NetModule()).build();
    }

    private void initInjector() {

        DaggerLifeConsmetologyComponent.builder().lifeCosmetologyModule(new LifeCosmetologyModule(this)).netComponent(netComponent).build()
                .injectActivity(this);
    }


    // 列表底部
    private void addListEndSection() {
        // Adds the footer after the hospital list and re-sets the adapters so the delegate adapter
        // picks up the new section.
        viewPool.setMaxRecycledViews(viewTypeCount++, 5);
        listEndAdapter = new LifeListEndAdapter(context, new LinearLayoutHelper());
        adapters.add(listEndAdapter);
        delegateAdapter.setAdapters(adapters);
    }


    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void showEmpty() {
        // Stops the refresh spinner and dialog without changing any section.
        refreshLayout.finishRefresh();
        hideLoadingDialog();
    }

    // 页面整体数据刷新完成之后，准备好所有数据并且排序，然后将各种类型的模块加入其中
    private synchronized void buildPage() {

        // Each of the three callbacks calls this, and only the last to arrive gets past this
        // check; section order here is the on-screen order, with the sticky menu directly below
        // the title and the list last.
        if (cosmetologyBean != null && listBean != null && cityModel != null) {
            firstLoad = false;
            addBannerSection(cosmetologyBean.getBanner());
            addYanXuanSection(cosmetologyBean.getYan_xuan());
            addItemListSection(cosmetologyBean.getItem_list());
            addBrandSection(cosmetologyBean.getBrand());
            addFlashSaleSection(cosmetologyBean.getTopic_info());
            addTofuSections(cosmetologyBean.getPgc());
            addVideoSection(cosmetologyBean.getVideo());
            // 列表标题
            addTitleSection();
            updateMenuSection();
            addNoDataSection();
            updateHospitalSection();

        }
    }

    // 视频
    private void addVideoSection(List<LifeCosmetologyBean.VideoBean> video) {
        // Unlike banner and item list, there is no null check on video before size() is called.
        if (video.size() > 0) {
            sectionCount += 1;
            viewPool.setMaxRecycledViews(viewTypeCount++, 5);
            LifeVideoAdapter videoAdapter = new LifeVideoAdapter(context, video, new LinearLayoutHelper());
            adapters.add(videoAdapter);
        }
    }

    private void addTitleSection() {
        viewPool.setMaxRecycledViews(viewTypeCount++, 5);

        sectionCount += 1;

        LifeTitleAdapter titleAdapter = new LifeTitleAdapter(context, new LinearLayoutHelper());
        adapters.add(titleAdapter);
    }

    /**
     * 热门品牌百科
     *
     * @param gat_info
     */
    private void addBrandSection(List<LifeCosmetologyBean.BrandBean> gat_info) {
        if (gat_info.size() > 0) {
            sectionCount += 1;
            viewPool.setMaxRecycledViews(viewTypeCount++, 5);
            LifeBrandAdapter itemAdapter = new LifeBrandAdapter(context, new LinearLayoutHelper(), gat_info);
            adapters.add(itemAdapter);
        }
    }

    // 添加banner
    private void addBannerSection(List<LifeCosmetologyBean.BannerBean> banner) {
        // Sections are skipped when their data is null or empty, so neither viewTypeCount nor
        // sectionCount moves for them.
        if (banner != null && banner.size() > 0) {
            viewPool.setMaxRecycledViews(viewTypeCount++, 5);
            LifeBannerAdapter bannerAdapter = new LifeBannerAdapter(context, new LinearLayoutHelper(), banner);
            adapters.add(bannerAdapter);
            sectionCount += 1;
        }
    }

    private void addItemListSection(List<MenuModel> item_list) {
        if (item_list != null && item_list.size() > 0) {
            viewPool.setMaxRecycledViews(viewTypeCount++, 5);
            LifeItem1Adapter lifeItem1Adapter = new LifeItem1Adapter(context, new LinearLayoutHelper(), item_list, "type_lifeCosmetology");
            adapters.add(lifeItem1Adapter);
            sectionCount += 1;
        }

    }

    private void addYanXuanSection(LifeCosmetologyBean.YanXuanBean yanXuanBean) {
        if (yanXuanBean != null) {
            viewPool.setMaxRecycledViews(viewTypeCount++, 5);
            LifeItemImgAdapter titleAdapter = new LifeItemImgAdapter(context, new LinearLayoutHelper(), yanXuanBean);
            adapters.add(titleAdapter);
            sectionCount += 1;


        }
    }

    /**
     * 限时抢购专题
     *
     * @param topic_info
     */
    private void addFlashSaleSection(YueHUiTopInfoModel topic_info) {
        // Skipped unless the topic info carries an ms_topic, even when topic_info itself is
        // present.
        if (topic_info != null && topic_info.ms_topic != null) {
            sectionCount += 1;

            viewPool.setMaxRecycledViews(viewTypeCount++, 5);
            LifeFlashSaleAdapter flashSaleAdapter = new LifeFlashSaleAdapter(context, new LinearLayoutHelper(), topic_info);
            adapters.add(flashSaleAdapter);

        }
    }

    // 更新美院列表
    private void updateHospitalSection() {
        // Page 0 covers the first load, pull-to-refresh and every filter change, since each resets
        // pageIndex to 0 before loadPage.
        if (pageIndex == 0) {


            if (hospitalListAdapter == null) {
                sectionCount += 1;

                viewPool.setMaxRecycledViews(viewTypeCount++, 5);

                LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                hospitalListAdapter = new LifeHospitalListAdapter(context, layoutHelper, listBean);

                adapters.add(hospitalListAdapter);

                // The RecyclerView gets its adapter only here, so no section is visible until the
                // first list result has been built into the page.
                delegateAdapter.setAdapters(adapters);
                recyclerView.setAdapter(delegateAdapter);
            } else {
                hospitalListAdapter.setItems(listBean.getList());
            }
            if (listEndAdapter == null) {
                addListEndSection();
            }
            if (listBean.getList().size() > 0) {
                hideNoData();
                // Short lists show the footer with the item count as its ratio, e.g. 3 items gives
                // setCountAndRatio(1, 3); 5 or more items hide it with (0, 0).
                if (listBean.getList().size() < 5) {
                    listEndAdapter.setCountAndRatio(1, listBean.getList().size());
                } else {
                    listEndAdapter.setCountAndRatio(0, 0);
                }
                listEndAdapter.notifyDataSetChanged();

            } else {
                // 没有了
                showNoData();
                LogUtils.e(cityId + "===============mBuscircleId===" + buscircleId);
                // An empty result for a specific city with no business circle falls back to city
                // "0" with filters cleared; because cityId is then "0", a second empty result
                // shows the empty state without retrying again.
                if (!"0".equalsIgnoreCase(cityId) && TextUtils.isEmpty(buscircleId)) {
                    ToastUtils.showShortToast(context, R.string.yuehui_city_none);
                    cityId = "0";
                    buscircleId = "";
                    district2Id = "";
                    district_3 = "";
                    distance = "";
                    sortType = "0";
                    pageIndex = 0;
                    // Reloads city data for the new city id; showCity then updates the existing
                    // menu section instead of rebuilding.
                    presenter.loadCity(cityId);
                    loadPage(pageIndex);
                }


            }
        } else {
            // Later pages are appended to the existing adapter's items.
            hospitalListAdapter.addItems(listBean.getList());
        }

        // Reached on every path, so spinners and the dialog stop even after the fallback request
        // has been sent.
        hideLoadingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    // 滚动到列表位置
    private void scrollToLastSection() {


        // With the counts as kept, sectionCount - 1 is the position after the title section, where
        // the sticky menu was added; the 69 dp offset matches the sticky offset set on KitKat and
        // later.
        layoutManager.scrollToPositionWithOffset(sectionCount - 1, SystemUtils.dip2px(context, 69));
    }


    private void onSearchClicked(View view) {
        // 跳搜索
        new Router("/app/search_main").build().withInt("default_position", 0).withString("homesearchwords", keyword).withString("source", "").navigation(context);
        // Records the search tap through the statistics helper with the shared statisticBuilder.
        LifeStatisticUtil.trackSearchClick(statisticBuilder);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 加入官推
     *
     * @param pgc
     */
    private void addTofuSections(List<Tofu> pgc) {
        if (pgc != null && pgc.size() > 0) {
            // Left-hand tile is 40% of screen width with a 15:17 aspect, e.g. a 1080 px screen
            // gives 432 x 489 (432 * 17 / 15 = 489.6, cast down).
            int width = (int) (ScreenUtils.getScreenWidth((Activity) context) * 0.4f);
            FrameLayout.LayoutParams maskLayoutParams = new FrameLayout.LayoutParams(width, (int) (width * (17f / 15f)));
            for (int i = 0; i < pgc.size(); i++) {
                // 官推
                if (pgc.get(i).tofu_list != null && pgc.get(i).tofu_list.size() == 1) {
                    // Defaults used when the image size cannot be read; on a 1080 px screen 170 /
                    // 375 gives a 489 px tall full-width banner.
                    float w1 = 375;
                    float h1 = 170;
                    viewPool.setMaxRecycledViews(viewTypeCount++, 5);
                    sectionCount += 1;

                    // Any exception while reading the first item's image size, e.g. a null img,
                    // leaves the 375 x 170 defaults in place.
                    try {
                        w1 = pgc.get(i).tofu_list.get(0).img.getW();
                        h1 = pgc.get(i).tofu_list.get(0).img.getH();
                    } catch (Exception e) {

                    }
                    final float h1w1 = h1 / w1;
                    int screenWidth = ScreenUtils.getScreenWidth((Activity) context);
                    final FrameLayout.LayoutParams maskLayoutParams1 = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * h1w1));
                    OnePlusNLayoutHelper layoutHelper1 = new OnePlusNLayoutHelper(1);

                    // The bottom margin goes only on the last group and the top margin only on the
                    // first, so single-item banners between groups sit flush.
                    if (i == pgc.size() - 1) {
                        layoutHelper1.setMarginBottom(SystemUtils.dip2px(context, 10));
                    }
                    if (i == 0) {
                        layoutHelper1.setMarginTop(SystemUtils.dip2px(context, 10));
                    }

                    // The one-based group index is passed as a string, e.g. "1" for the first
                    // group, together with tagKey.
                    VlayoutWzProductAdapter vlayoutWzProductAdapter = new VlayoutWzProductAdapter(context, layoutHelper1, maskLayoutParams1, maskLayoutParams1, null, "" + (i + 1), tagKey,
                            pgc.get(i).tofu_list);
                    adapters.add(vlayoutWzProductAdapter);
                } else if (pgc.get(i).tofu_list != null && pgc.get(i).tofu_list.size() == 2) {
                    // 两个的类别
                }

                // 1大图
                else if (pgc.get(i).tofu_list != null && pgc.get(i).tofu_list.size() == 3) {

                    viewPool.setMaxRecycledViews(viewTypeCount++, 5);
                    sectionCount += 3;

                    // Right column is 60% of screen width with a 45:17 aspect, e.g. 648 x 257 on a
                    // 1080 px screen.
                    int rightWidth = (int) (ScreenUtils.getScreenWidth((Activity) context) * 0.6f);

                    int rightHeight = (int) (rightWidth * (17f / 45f));
                    FrameLayout.LayoutParams maskLayoutParams1 = new FrameLayout.LayoutParams(rightWidth, rightHeight);

                    OnePlusNLayoutHelper layoutHelper1 = new OnePlusNLayoutHelper(3);

                    if (i == 0) {
                        layoutHelper1.setMarginTop(SystemUtils.dip2px(context, 10));
                    }
                    layoutHelper1.setMarginBottom(SystemUtils.dip2px(context, 10));
                    // Left column weight as a percentage of both widths: 432 * 100 / (432 + 648) =
                    // 40 on a 1080 px screen.
                    layoutHelper1.setColWeights(new float[]{width * 100f / (width + rightWidth)});
                    adapters.add(new VlayoutWzProductAdapter(context, layoutHelper1, maskLayoutParams, maskLayoutParams1, null, "" + (i + 1), tagKey, pgc.get(i).tofu_list));


                }
                // 2大图
                else if (pgc.get(i).tofu_list != null && pgc.get(i).tofu_list.size() == 4) {
                    viewPool.setMaxRecycledViews(viewTypeCount++, 5);
                    sectionCount += 4;

                    int rightWidth = (int) (ScreenUtils.getScreenWidth((Activity) context) * 0.6f);

                    int rightHeight = (int) (rightWidth * (17f / 45f));
                    FrameLayout.LayoutParams maskLayoutParams1 = new FrameLayout.LayoutParams(rightWidth, rightHeight);
                    // The two lower right tiles each take half the right column width at the same
                    // height.
                    FrameLayout.LayoutParams maskLayoutParams2 = new FrameLayout.LayoutParams(rightWidth / 2, rightHeight);

                    OnePlusNLayoutHelper layoutHelper1 = new OnePlusNLayoutHelper(4);
                    if (i == 0) {
                        layoutHelper1.setMarginTop(SystemUtils.dip2px(context, 10));

                    }

                    layoutHelper1.setMarginBottom(SystemUtils.dip2px(context, 10));
                    layoutHelper1.setColWeights(new float[]{width * 100f / (width + rightWidth)});
                    adapters.add(new VlayoutWzProductAdapter(context, layoutHelper1, maskLayoutParams, maskLayoutParams1, maskLayoutParams2, "" + (i + 1), tagKey, pgc.get(i).tofu_list));


                }
                // 五个
                else if (pgc.get(i).tofu_list != null && pgc.get(i).tofu_list.size() == 5) {
                    viewPool.setMaxRecycledViews(viewTypeCount++, 5);
                    sectionCount += 5;
                    // Three columns: the 40% left tile plus two right columns of about 32.7% of
                    // screen width each with a 49:34 aspect.
                    int rightWidth = (int) (ScreenUtils.getScreenWidth((Activity) context) * 0.32666665f);
                    int rightHeight = (int) (rightWidth * (34f / 49f));
                    FrameLayout.LayoutParams maskLayoutParams1 = new FrameLayout.LayoutParams(rightWidth, rightHeight);
                    OnePlusNLayoutHelperEx onePlusNLayoutHelperEx = new OnePlusNLayoutHelperEx(5);
                    if (i == 0) {
                        onePlusNLayoutHelperEx.setMarginTop(SystemUtils.dip2px(context, 10));
                    }

                    onePlusNLayoutHelperEx.setMarginBottom(SystemUtils.dip2px(context, 10));
                    // Weights are percentages of the summed widths, e.g. on a 1080 px screen 432
                    // and 352 give 38.0, 31.0 and 31.0.
                    onePlusNLayoutHelperEx.setColWeights(new float[]{width * 100f / (width + rightWidth * 2), rightWidth * 100f / (width + rightWidth * 2), rightWidth * 100f / (width + rightWidth * 2)});
                    adapters.add(new VlayoutWzProductAdapter(context, onePlusNLayoutHelperEx, maskLayoutParams, maskLayoutParams1, maskLayoutParams1, "" + (i + 1), tagKey, pgc.get(i).tofu_list));


                }

            }
        }


    }

    @Override
    public void showCity(ItemCityModel city) {
        // Returns without touching views when context is null.
        if (context == null) {
            return;
        }
        cityModel = city;

        // A null menuAdapter means the page is not built yet, so this may be the last of the three
        // responses; afterwards a city reload only refreshes the menu.
        if (menuAdapter == null) {
            buildPage();

        } else {
            updateMenuSection();
        }

    }

    @Override
    public void showLifeCosmetology(LifeCosmetologyBean bean) {
        if (context == null) {
            return;
        }
        LogUtils.e("=========" + bean);
        cosmetologyBean = bean;
        // The search keyword is kept for onSearchClicked and also shown in the title search field.
        keyword = bean.getKeyword();
        keywordText.setText(bean.getKeyword());
        // Only the first response picks a default menu id, the first entry's id; a menu id already
        // chosen through a filter event is kept.
        if (TextUtils.isEmpty(menuId)) {
            if (bean.getMenu_list().size() > 0) {
                menuId = bean.getMenu_list().get(0).getId() + "";
            }
        }
        // Sends the first list request only once, before any list result has arrived.
        if (firstLoad && listBean == null) {
            loadPage(pageIndex);
        }

        buildPage();

    }

    @Override
    public void showList(LifeListBean listBean) {
        if (context == null) {
            return;
        }
        this.listBean = listBean;
        LogUtils.e("=================lifeListBean============" + listBean);
        // Load more is enabled or disabled to follow the server's has_more flag on every list
        // result.
        hasMore = listBean.getHas_more();
        if ("1".equalsIgnoreCase(hasMore)) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }

        // Until the page is built, list results go to buildPage, which may still be waiting for
        // header or city data.
        if (firstLoad) {
            buildPage();

        } else {
            updateHospitalSection();
        }


    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(context, message);

    }


    /**
     * Both requests run in parallel; their results reach showLifeCosmetology and showCity in
     * either order.
     */
    public void loadData() {

        // The first list request follows the header response, so it carries the category; the
        // three callbacks meet in buildPage.
        presenter.loadCosmetology(seqId, 0, 20, true);
        presenter.loadCity(cityId);

    }

    public void readSeqFromIntent() {
        seqId = getIntent().getStringExtra("seq");
    }


    /**
     * Every list request sends the current filter fields with a page size of 20 and the page index
     * as a string; the city filter goes in district_id while cityId, menu2_id and item_id are sent
     * empty.
     */
    public void loadPage(int pageIndex) {
        BeautyListParamsBean params = new BeautyListParamsBean();
        params.index = "" + pageIndex;
        params.sort = sortType;
        params.range = "20";
        params.menu1_id = menuId;
        params.menu2_id = "";
        params.item_id = "";
        params.district_id = cityId;
        params.dist = distance;
        params.district3_id = district_3;
        params.cityId = "";
        params.buscircle_id = buscircleId;
        params.district_2 = district2Id;
        presenter.loadList(params);
    }

    @Override
    public void onBackPressed() {
        // While JZVideoPlayer.backPress() is true, back presses are consumed and the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_life_cosmetology);
        keywordText = findViewById(R.id.title_search);
        initNetComponent();
        initInjector();


        // Registered here and unregistered in onDestroy, so filter events from the menu section
        // are received for the activity's whole lifetime.
        EventBus.getDefault().register(this);

        readSeqFromIntent();

        // initViews must run before loadData so that refreshLayout, viewPool and delegateAdapter
        // exist when the responses arrive.
        initViews();
        showLoadingDialog();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playing video from the video section before leaving.
        JZVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        // Requests still running are dropped when the activity is destroyed.
        presenter.disposeRequests();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckItemBean checkItemBean) {
        // 滚动过去
        if (checkItemBean.iSScroll) {

            scrollToLastSection();
        } else {
            scrollToLastSection();
            pageIndex = 0;

            // changeType chooses which filters change: 0 menu, city and circle; 1 a new city,
            // which clears circle, districts, distance and sort; 2 circle, districts and distance;
            // 3 sort only. Other values change nothing but still reload.
            switch (checkItemBean.changeType) {
                case 0:
                    menuId = checkItemBean.item_id;
                    cityId = checkItemBean.city_id;
                    buscircleId = checkItemBean.buscircle_id;
                    break;
                case 1:
                    cityId = checkItemBean.city_id;
                    buscircleId = "";
                    district2Id = "";
                    district_3 = "";
                    distance = "";
                    sortType = "";
                    break;
                case 2:
                    buscircleId = checkItemBean.buscircle_id;
                    district2Id = checkItemBean.district_2;
                    district_3 = checkItemBean.district_3;
                    distance = checkItemBean.dist;
                    break;
                case 3:
                    sortType = checkItemBean.sort;
                    break;
            }

            // Reloading the city makes showCity refresh the existing menu with the new city model.
            if (checkItemBean.refreshCircle) {
                presenter.loadCity(cityId);
            }
            showLoadingDialog();
            loadPage(pageIndex);

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the video player keep or pause playback in step with the activity lifecycle.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
        // A page view is recorded on every resume, including returns from other screens.
        LifeStatisticUtil.trackCosmetologyPageView(statisticBuilder);
    }


    private void updateMenuSection() {


        // Created once, inside buildPage; later calls only push the current city id and model into
        // the existing adapter.
        if (menuAdapter == null) {

            viewPool.setMaxRecycledViews(viewTypeCount++, 5);
            stickyHelper = new StickyLayoutHelper();
            // The sticky offset keeps the menu below the title bar: 69 dp on KitKat and later, 44
            // dp on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                stickyHelper.setOffset(SystemUtils.dip2px(context, 69)); // 设置偏移
            } else {
                stickyHelper.setOffset(SystemUtils.dip2px(context, 44)); // 设置偏移
            }
            menuAdapter = new LifeMenuAdapter(context, stickyHelper, cosmetologyBean.getMenu_list(), cityModel);
            adapters.add(menuAdapter);

        } else {
            menuAdapter.setCityId(cityId);
            menuAdapter.setCityModel(cityModel);
            menuAdapter.notifyDataSetChanged();
        }

    }


}
