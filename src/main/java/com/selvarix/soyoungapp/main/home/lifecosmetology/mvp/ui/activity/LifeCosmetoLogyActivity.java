/*
 * Builds a scrolling page from three presenter responses: header content (showCosmetology), the
 * city filter model (showCity) and a paged list (showLifeList). renderAll waits until all three
 * are stored, then appends one section adapter after another to the shared adapters list, and a
 * DelegateAdapter on a VirtualLayoutManager lays them out in that order, with the menu section
 * sticky. Filter changes arrive as CheckItemBean events over EventBus, reset pageIndex to 0 and
 * request the list again. Load-more increments pageIndex while hasMore is "1", and addHospitalList
 * either replaces the list (page 0) or appends to it.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity;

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

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelperEx;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.home.lifecosmetology.di.DaggerLifeConsmetologyComponent;
import com.selvarix.soyoungapp.main.home.lifecosmetology.di.LifeCosmetologyModule;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.contract.LifeCosmetologyContract;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model.BeautyListParamsBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model.CheckItemBean;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model.LifeListBean;
import com.fenberex.module_lifecosmetology.mvp.model.MenuModel;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.presenter.LifeConsmetologyPresenter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter.LifeBannerAdapter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter.LifeBrandAdapter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter.LifeFlashSaleAdapter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter.LifeHospitalListAdapter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter.LifeItem1Adapter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter.LifeItemImgAdapter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter.LifeListEndAdapter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter.LifeMenuAdapter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter.LifeNoDataAdapter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter.LifeTitleAdapter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter.LifeVideoAdapter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.utils.LifeStatisticUtil;
import com.selvarix.soyoungapp.main.home.lifecosmetology.net.DaggerNetComponent;
import com.selvarix.soyoungapp.main.home.lifecosmetology.net.NetComponent;
import com.selvarix.soyoungapp.main.home.lifecosmetology.net.NetModule;
import com.selvarix.soyoungapp.main.home.search.SearchMainActivity;
import com.selvarix.soyoungapp.model.main.Tofu;
import com.selvarix.soyoungapp.model.yh.YueHUiTopInfoModel;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutWzProductAdapter;
import com.selvarix.soyoungapp.ui.main.model.additem.ItemCityModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生活美容页Activity
 */
@Route(a = "/app/Life_Cosmeto_Logy")
public class LifeCosmetoLogyActivity extends BaseActivity implements LifeCosmetologyContract.View {

    /**
     * Filled from each header response and handed to the search screen when the search view is
     * clicked.
     */
    private String keyword = "";
    private SyTextView titleSearch;
    private NetComponent netComponent;
    /**
     * Read from the "seq" intent extra in readSeq and sent with the header request in loadData.
     */
    private String seq = "";
    /**
     * Passed unchanged to every product adapter built in addTofuSections; this class does not
     * reassign it.
     */
    private String tag = "";
    /**
     * Stays true until renderAll has all three responses. While true, showCosmetology starts the
     * first list request and showLifeList renders the whole page; afterwards showLifeList only
     * updates the list.
     */
    private boolean firstLoad = true;
    private LinearLayout topViewLayout;
    private View topView;
    private SyTextView searchView;
    /**
     * Created at most once; both renderAll and addHospitalList check for null before building it,
     * so the footer is added only once.
     */
    private LifeListEndAdapter listEndAdapter = null;
    private DelegateAdapter delegateAdapter;
    /**
     * Display order equals the order of add calls. The list only reaches the DelegateAdapter
     * through the setAdapters calls in addListEndSection and in the first-time branch of
     * addHospitalList.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Each section builder uses the current value as a view type key, caps it at 5 cached views in
     * recycledViewPool, and then increments it.
     */
    int viewTypeCount = 0;
    /**
     * Counts rows from the banner, yan_xuan, item1, brand, flash-sale, tofu, video, title and
     * hospital sections. Tofu groups add 1, 3, 4 or 5, and scrollToFooter targets position
     * itemCount - 1.
     */
    private int itemCount = 0;
    /**
     * 0 makes addHospitalList replace the list and rebuild the footer and empty state; any higher
     * value appends.
     */
    private int pageIndex = 0;                          //页数
    LifeHospitalListAdapter hospitalAdapter = null;
    /**
     * Copied from each list response; only "1" enables load-more and lets onLoadMore advance the
     * page.
     */
    private String hasMore = "1";
    private String sortType = "0";                      //排序
    private String menu2Id = "";                        //二级分类ID
    private String menu1Id = "";                        //一级分类ID
    private String itemId = "";                         //项目ID
    /**
     * Uses the selected city if one is set, otherwise the located city. addHospitalList can later
     * force it to "0" when the list comes back empty.
     */
    private String cityId = !TextUtils.isEmpty(LocationHelper.getInstance().selectedCityId) ?
            LocationHelper.getInstance().selectedCityId : LocationHelper.getInstance().locationCityId;//地区ID
    private String buscircleId = "";                    //商圈ID
    private String district2Id = "";                    //行政区2id
    private String district3Id = "";                    //行政区3id
    private String distId = "";                         //行政id
    /**
     * data, listBean and cityModel hold the three responses; renderAll does nothing until none of
     * them is null.
     */
    private LifeCosmetologyBean data;
    private LifeListBean listBean;
    private ItemCityModel cityModel;
    private ImageView backView;
    private StickyLayoutHelper stickyHelper;
    private LifeNoDataAdapter noDataAdapter;
    private ImmersionBar immersionBar;
    private LifeMenuAdapter menuAdapter;
    @Inject
    LifeConsmetologyPresenter presenter;

    /**
     * Navigates to this activity's route with seq as the "seq" extra, which readSeq picks up in
     * onCreate.
     */
    public static void launch(Context ct, String source, String seq) {
        new Router("/app/Life_Cosmeto_Logy")
                .build()
                .withString("seq", seq)
                .navigation(ct);
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses any playing video together with the activity.
        JZVideoPlayer.goOnPlayOnPause();
    }


    @Override
    public void showEmpty() {
        // Ends the refresh indicator and the loading state without touching any section.
        refreshLayout.finishRefresh();
        onLoadingSucc();

    }

    /**
     * Section order here is the order on screen. firstLoad is cleared before the sections are
     * built, so later list responses go straight to addHospitalList instead of rebuilding the
     * page.
     */
    private synchronized void renderAll() {
        if (data == null || listBean == null || cityModel == null) {
            return;
        }
        firstLoad = false;
        addBannerSection(data.getBanner());
        addYanXuanSection(data.getYan_xuan());
        addItem1Section(data.getItem_list());
        addBrandSection(data.getBrand());
        addFlashSaleSection(data.getTopic_info());
        addTofuSections(data.getPgc());
        addVideoSection(data.getVideo());
        addTitleSection();
        addMenuSection();
        addNoDataSection();
        addHospitalList();
        // addHospitalList has usually created the footer already; this check adds it only if it
        // has not.
        if (listEndAdapter == null) {
            addListEndSection();
        }
    }

    private void addYanXuanSection(LifeCosmetologyBean.YanXuanBean yan_xuan) {
        if (yan_xuan == null) return;
        // The image section is skipped entirely when the header has no yan_xuan block.
        recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
        LifeItemImgAdapter imgAdapter = new LifeItemImgAdapter(context, new LinearLayoutHelper(), yan_xuan);
        adapters.add(imgAdapter);
        itemCount++;
    }

    private void addTitleSection() {
        recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
        itemCount++;
        LifeTitleAdapter adapter = new LifeTitleAdapter(context, new LinearLayoutHelper());
        adapters.add(adapter);
    }

    private void addListEndSection() {
        recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
        // Because the footer is added last, this setAdapters call hands every section built so far
        // to the DelegateAdapter.
        listEndAdapter = new LifeListEndAdapter(context, new LinearLayoutHelper());
        adapters.add(listEndAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    private void addNoDataSection() {
        recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
        noDataAdapter = new LifeNoDataAdapter(context, new LinearLayoutHelper());
        adapters.add(noDataAdapter);
    }

    private void showNoData() {
        // The empty-state section is always present but shows one row only while the list has no
        // results.
        noDataAdapter.setItemCount(1);
        noDataAdapter.notifyDataSetChanged();
    }

    private void hideNoData() {
        noDataAdapter.setItemCount(0);
        noDataAdapter.notifyDataSetChanged();
    }

    private void addHospitalList() {
        // Page 0 means first load, refresh or filter change, so the list is replaced; other pages
        // append.
        if (pageIndex == 0) {
            // On first use the hospital adapter is added, the adapters are pushed to the
            // DelegateAdapter, and that adapter is attached to the RecyclerView. This branch is
            // the only place the attachment happens.
            if (hospitalAdapter == null) {
                itemCount++;
                recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
                LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
                hospitalAdapter = new LifeHospitalListAdapter(context, linearLayoutHelper, listBean);
                adapters.add(hospitalAdapter);
                delegateAdapter.setAdapters(adapters);
                recyclerView.setAdapter(delegateAdapter);
            } else {
                hospitalAdapter.setItems(listBean.getList());
            }
            if (listEndAdapter == null) {
                addListEndSection();
            }
            // With fewer than 5 results the footer shows one row and gets the result count, for
            // example 3 results give setItemCountAndMode(1, 3). With 5 or more results it is
            // hidden with (0, 0).
            if (listBean.getList().size() > 0) {
                hideNoData();
                if (listBean.getList().size() < 5) {
                    listEndAdapter.setItemCountAndMode(1, listBean.getList().size());
                } else {
                    listEndAdapter.setItemCountAndMode(0, 0);
                }
                listEndAdapter.notifyDataSetChanged();
            } else {
                showNoData();
                LogUtils.e(cityId + "===============mBuscircleId===" + buscircleId);
                // An empty result for a specific city with no business circle falls back to all
                // cities: it shows a toast, clears the area and sort filters, reloads cities for
                // "0" and requests page 0. If that search is empty too, cityId is already "0", so
                // the fallback does not repeat.
                if (!"0".equalsIgnoreCase(cityId) && TextUtils.isEmpty(buscircleId)) {
                    ToastUtils.showShortToast(context, R.string.yuehui_city_none);
                    cityId = "0";
                    buscircleId = "";
                    district2Id = "";
                    district3Id = "";
                    distId = "";
                    sortType = "0";
                    pageIndex = 0;
                    presenter.loadItemCities(cityId);
                    loadPage(pageIndex);
                }
            }
        } else {
            // Later pages are appended without changing the footer or the empty state.
            hospitalAdapter.addItems(listBean.getList());
        }
        // Each branch ends the loading state and both the refresh and load-more indicators.
        onLoadingSucc();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 添加菜单模块
     */
    private void addMenuSection() {
        // The menu is built once with a sticky layout. Its offset is 69dp on KitKat and above and
        // 44dp below. Later calls only push the current city id and city model into the existing
        // adapter.
        if (menuAdapter == null) {
            recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
            stickyHelper = new StickyLayoutHelper();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                stickyHelper.a(SystemUtils.dip2px(context, 69));
            } else {
                stickyHelper.a(SystemUtils.dip2px(context, 44));
            }
            menuAdapter = new LifeMenuAdapter(context, stickyHelper, data.getMenu_list(), cityModel);
            adapters.add(menuAdapter);
        } else {
            menuAdapter.setCityId(cityId);
            menuAdapter.updateCityModel(cityModel);
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCosmetology(LifeCosmetologyBean mLifeCosmetologyBean) {
        // Responses that arrive while context is null are dropped.
        if (context == null)
            return;
        LogUtils.e("=========" + mLifeCosmetologyBean);
        data = mLifeCosmetologyBean;
        keyword = mLifeCosmetologyBean.getKeyword();
        titleSearch.setText(getString(R.string.life_top_search_hot) + mLifeCosmetologyBean.getKeyword());
        // Defaults the category to the first menu entry only when none is chosen yet; an empty
        // menu list leaves menu1Id as "".
        if (TextUtils.isEmpty(menu1Id) && mLifeCosmetologyBean.getMenu_list().size() > 0) {
            menu1Id = mLifeCosmetologyBean.getMenu_list().get(0).getId() + "";
        }
        // The first list request is sent here, after menu1Id has been set, so it carries the
        // default category.
        if (firstLoad && listBean == null) {
            loadPage(pageIndex);
        }
        renderAll();
    }

    private void addTofuSections(List<Tofu> tofu) {
        if (tofu != null && tofu.size() > 0) {
            // The left large image takes 40% of the screen width, for example 1080px gives 432px.
            // Its height is 1.1333333 times that, about 489px. This width is also used for the
            // column weights below.
            int oneWidth = (int) (Tools.getScreenWidth((Activity) context) * 0.4F);//左侧大图的宽 也用于计算各列占宽百分比
            float oneWidthF = oneWidth;
            FrameLayout.LayoutParams oneLayoutParams = new FrameLayout.LayoutParams(oneWidth, (int) (1.1333333F * oneWidthF));
            for (int i = 0; i < tofu.size(); i++) {
                // A group is drawn only when tofu_list holds exactly 1, 3, 4 or 5 entries; other
                // sizes add no section and no rows.
                if (tofu.get(i).tofu_list != null && tofu.get(i).tofu_list.size() == 1) {
                    recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
                    itemCount++;
                    // If the image size cannot be read, the exception is swallowed and 375x170 is
                    // kept. On 1080px that gives a height of 1080 * 170/375 ≈ 489px.
                    float imgW = 375.f;
                    float imgH = 170.f;
                    try {
                        imgW = tofu.get(i).tofu_list.get(0).img.getW();
                        imgH = tofu.get(i).tofu_list.get(0).img.getH();
                    } catch (Exception e) {
                    }
                    float f = imgH / imgW;
                    int screenWidth = Tools.getScreenWidth((Activity) context);
                    FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * f));

                    OnePlusNLayoutHelper layoutHelper = new OnePlusNLayoutHelper(1);
                    // Only the last group gets the 10dp bottom margin and only the first gets the
                    // 10dp top margin.
                    if (i == tofu.size() - 1)
                        layoutHelper.setMarginBottom(SystemUtils.dip2px(context, 10));
                    if (i == 0) {
                        layoutHelper.setMarginTop(SystemUtils.dip2px(context, 10));
                    }
                    VlayoutWzProductAdapter productAdapter = new VlayoutWzProductAdapter(context,
                            layoutHelper, imgLayoutParams, imgLayoutParams, null, String.valueOf(i + 1), tag, tofu.get(i).tofu_list);
                    adapters.add(productAdapter);
                } else if (tofu.get(i).tofu_list != null && tofu.get(i).tofu_list.size() == 3) {
                    recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
                    itemCount += 3;
                    float r = 0.6f;
                    int screenWidth = Tools.getScreenWidth((Activity) context);
                    // The right image is 60% of the screen width at a 170:450 ratio, for example
                    // 1080px gives 648x244.
                    int bigWidth = (int) (screenWidth * r);
                    float k = (float) (170 / 450.0);
                    int bigHeight = (int) (bigWidth * k);
                    FrameLayout.LayoutParams bigLayoutParams = new FrameLayout.LayoutParams(bigWidth, bigHeight);
                    OnePlusNLayoutHelper layoutHelper = new OnePlusNLayoutHelper(3);
                    if (i == 0) {
                        layoutHelper.setMarginTop(SystemUtils.dip2px(context, 10));
                    }
                    layoutHelper.setMarginBottom(SystemUtils.dip2px(context, 10));
                    // Gives the left column its share of the total width: 100 * 432 / (648 + 432)
                    // = 40 on a 1080px screen.
                    layoutHelper.setColWeights(new float[]{100.0F * oneWidthF / (bigWidth + oneWidth)});
                    VlayoutWzProductAdapter productAdapter = new VlayoutWzProductAdapter(context, layoutHelper,
                            oneLayoutParams, bigLayoutParams, null, String.valueOf(i + 1), tag, tofu.get(i).tofu_list);
                    adapters.add(productAdapter);
                } else if (tofu.get(i).tofu_list != null && tofu.get(i).tofu_list.size() == 4) {
                    recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
                    itemCount += 4;
                    float r = 0.6f;
                    int screenWidth = Tools.getScreenWidth((Activity) context);
                    int bigWidth = (int) (screenWidth * r);
                    float k = (float) (170 / 450.0);
                    int bigHeight = (int) (bigWidth * k);
                    FrameLayout.LayoutParams bigLayoutParams = new FrameLayout.LayoutParams(bigWidth, bigHeight);
                    // The two small cells are half the big width at the same height, 324x244 on a
                    // 1080px screen.
                    FrameLayout.LayoutParams smallLayoutParams = new FrameLayout.LayoutParams(bigWidth / 2, bigHeight);
                    OnePlusNLayoutHelper layoutHelper = new OnePlusNLayoutHelper(4);
                    if (i == 0) {
                        layoutHelper.setMarginTop(SystemUtils.dip2px(context, 10));
                    }
                    layoutHelper.setMarginBottom(SystemUtils.dip2px(context, 10));
                    layoutHelper.setColWeights(new float[]{100.0F * oneWidthF / (bigWidth + oneWidth)});
                    VlayoutWzProductAdapter productAdapter = new VlayoutWzProductAdapter(context, layoutHelper,
                            oneLayoutParams, bigLayoutParams, smallLayoutParams, String.valueOf(i + 1), tag, tofu.get(i).tofu_list);
                    adapters.add(productAdapter);
                } else if (tofu.get(i).tofu_list != null && tofu.get(i).tofu_list.size() == 5) {
                    recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
                    itemCount += 5;
                    // Each right column is 32.67% of the screen width, for example 1080px gives
                    // 352px, with a height of 352 * 0.6938776 ≈ 244px.
                    float r = 0.32666665f;
                    int tiebaWidth = (int) (Tools.getScreenWidth((Activity) context) * r);
                    float k = 0.6938776F;
                    int tiebaHeight = (int) (tiebaWidth * k);
                    FrameLayout.LayoutParams tiebaLayoutParams = new FrameLayout.LayoutParams(tiebaWidth, tiebaHeight);

                    OnePlusNLayoutHelperEx layoutHelper = new OnePlusNLayoutHelperEx(5);
                    if (i == 0) {
                        layoutHelper.setMarginTop(SystemUtils.dip2px(context, 10));
                    }
                    layoutHelper.setMarginBottom(SystemUtils.dip2px(context, 10));

                    // The three weights sum to 100. With 432 + 352 + 352 = 1136 they come to about
                    // 38.0, 31.0 and 31.0.
                    float totalWidth = tiebaWidth * 2 + oneWidth;
                    float[] weights = new float[3];
                    weights[0] = oneWidthF * 100.0F / totalWidth;
                    weights[1] = tiebaWidth * 100.0F / totalWidth;
                    weights[2] = tiebaWidth * 100.0F / totalWidth;
                    layoutHelper.setColWeights(weights);
                    VlayoutWzProductAdapter productAdapter = new VlayoutWzProductAdapter(context, layoutHelper,
                            oneLayoutParams, tiebaLayoutParams, tiebaLayoutParams, String.valueOf(i + 1), tag, tofu.get(i).tofu_list);
                    adapters.add(productAdapter);
                }
            }
        }
    }

    private void addBannerSection(List<LifeCosmetologyBean.BannerBean> banner) {
        // An absent or empty banner list adds no section.
        if (banner == null || banner.size() <= 0) return;
        recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
        LifeBannerAdapter bannerAdapter = new LifeBannerAdapter(context, new LinearLayoutHelper(), banner);
        adapters.add(bannerAdapter);
        itemCount++;
    }

    private void addItem1Section(List<MenuModel> item_list) {
        // An absent or empty item list adds no section.
        if (item_list == null || item_list.size() <= 0) return;
        recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
        LifeItem1Adapter item1Adapter = new LifeItem1Adapter(context, new LinearLayoutHelper(), item_list, "type_lifeCosmetology");
        adapters.add(item1Adapter);
        itemCount++;
    }

    private void addFlashSaleSection(YueHUiTopInfoModel topic_info) {
        // The flash-sale section needs both topic_info and its ms_topic to be present.
        if (topic_info == null || topic_info.ms_topic == null) {
            return;
        }
        itemCount++;
        recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
        LifeFlashSaleAdapter flashSaleAdapter = new LifeFlashSaleAdapter(context, new LinearLayoutHelper(), topic_info);
        adapters.add(flashSaleAdapter);
    }

    private void addVideoSection(List<LifeCosmetologyBean.VideoBean> videoModels) {
        // An empty video list adds no section.
        if (videoModels.size() <= 0) {
            return;
        }
        itemCount++;
        recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
        LifeVideoAdapter videoAdapter = new LifeVideoAdapter(context, videoModels, new LinearLayoutHelper());
        adapters.add(videoAdapter);
    }

    private void addBrandSection(List<LifeCosmetologyBean.BrandBean> brandModels) {
        // An empty brand list adds no section.
        if (brandModels.size() <= 0) {
            return;
        }
        itemCount++;
        recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
        LifeBrandAdapter brandAdapter = new LifeBrandAdapter(context, new LinearLayoutHelper(), brandModels);
        adapters.add(brandAdapter);
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the press is consumed and the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 将列表区域滚动到顶部标题栏下方
     */
    private void scrollToFooter() {
        // The target is position itemCount - 1, placed 69dp below the top, for example itemCount 6
        // scrolls position 5 to that offset.
        layoutManager.scrollToPositionWithOffset(itemCount - 1, SystemUtils.dip2px(context, 69));
    }

    @Override
    public void showCity(ItemCityModel itemCityModel) {
        // Before the first render the menu does not exist, so a full render is attempted; after
        // that only the menu section is refreshed.
        if (context == null)
            return;
        cityModel = itemCityModel;
        if (null == menuAdapter) {
            renderAll();
        } else {
            addMenuSection();
        }
    }

    @Override
    public void showLifeList(LifeListBean lifeListBean) {
        if (context == null)
            return;
        listBean = lifeListBean;
        LogUtils.e("=================lifeListBean============" + listBean);
        hasMore = lifeListBean.getHas_more();
        // Load-more stays enabled only while the server reports "1"; any other value disables it
        // until a later response says otherwise.
        if ("1".equalsIgnoreCase(hasMore)) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        // Until the full page has been built, a list response can complete the page; after that it
        // only updates the list.
        if (firstLoad) {
            renderAll();
        } else {
            addHospitalList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // netComponent must exist before initDagger builds the component that depends on it.
        // Injection, readSeq and initViews must all run before loadData, which uses the presenter,
        // seq and the views touched by the responses.
        setContentView(R.layout.activity_life_cosmetology);
        titleSearch = findViewById(R.id.title_search);
        initNetComponent();
        initDagger();
        EventBus.getDefault().register(this);
        readSeq();
        initViews();
        onLoading(R.color.transparent);
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckItemBean modle) {
        // A scroll-only event moves the list under the top bar. Any other event also resets to
        // page 0, applies the change for its changeType and reloads.
        if (modle.iSScroll) {
            scrollToFooter();
        } else {
            scrollToFooter();
            pageIndex = 0;
            switch (modle.changeType) {
                //治疗类目改变
                case 0:
                    // Category change: takes the category, city and business circle from the
                    // event.
                    menu1Id = modle.item_id;
                    cityId = modle.city_id;
                    buscircleId = modle.buscircle_id;
                    break;
                //切换城市改变
                case 1:
                    // City change: clears the business circle, the district filters and the sort.
                    cityId = modle.city_id;
                    buscircleId = "";
                    district2Id = "";
                    district3Id = "";
                    distId = "";
                    sortType = "";
                    break;
                //区域筛选改变
                case 2:
                    // Area change: replaces the business circle and all three district fields.
                    buscircleId = modle.buscircle_id;
                    district2Id = modle.district_2;
                    district3Id = modle.district_3;
                    distId = modle.dist;
                    break;
                //排序方式改变
                case 3:
                    sortType = modle.sort;
                    break;
            }
            // Reloads the city model for the new cityId when the event asks for it.
            if (modle.refreshCircle) {
                presenter.loadItemCities(cityId);
            }
            onLoading(R.color.transparent);
            loadPage(pageIndex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases videos, stops receiving filter events, and disposes the presenter once the
        // activity is gone.
        JZVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        presenter.dispose();
    }


    private void initViews() {
        topViewLayout = findViewById(R.id.top_view_ll);
        topView = findViewById(R.id.top_view);
        searchView = findViewById(R.id.title_search);
        // Opens search with the hot keyword from the header and records the click.
        searchView.setOnClickListener(v -> {
            SearchMainActivity.launch(context, 0, keyword);
            LifeStatisticUtil.trackSearchClick(statisticBuilder);
        });
        backView = findViewById(R.id.back);
        backView.setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Turns pull-to-refresh off during setup.
        refreshLayout.setEnableRefresh(false);
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        // mutate gives each view its own drawable state, so the alpha changes do not spread to
        // other users of the same background. Both bars start fully transparent.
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
                // While layoutManager.getOffsetToStart() is at most 400, alpha rises linearly. For example, 200
                // gives 200 * 255 / 400 = 127.5, cast to 127. Beyond 400 the bars stay fully
                // opaque.
                if (layoutManager.getOffsetToStart() <= 400) {
                    float scrolledY = layoutManager.getOffsetToStart() * 255 / 400f;
                    topViewLayout.getBackground().mutate().setAlpha((int) scrolledY);
                    topView.getBackground().mutate().setAlpha((int) scrolledY);
                } else {
                    topViewLayout.getBackground().mutate().setAlpha(255);
                    topView.getBackground().mutate().setAlpha(255);
                }
                // Up to 200 of scroll offset, the back icon and the search background use the
                // white variants; beyond that, the dark ones.
                if (layoutManager.getOffsetToStart() <= 200) {
                    backView.setImageResource(R.drawable.top_back_white);
                    searchView.setBackgroundResource(R.drawable.corner_search_white);
                    searchView.setPadding(SystemUtils.dip2px(context, 5), 0, 0, 0);

                } else {
                    backView.setImageResource(R.drawable.top_back_b);
                    searchView.setBackgroundResource(R.drawable.corner_search);
                    searchView.setPadding(SystemUtils.dip2px(context, 5), 0, 0, 0);

                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Moves to the next page only while hasMore is "1"; otherwise it just stops the
                // load-more indicator.
                if ("1".equalsIgnoreCase(hasMore)) {
                    pageIndex++;
                    loadPage(pageIndex);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Reloads from the first page, which makes addHospitalList replace the list.
                pageIndex = 0;
                loadPage(pageIndex);
            }
        });
    }

    @Override
    public void setStatusBar() {
        // Asks ImmersionBar for dark status bar text.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    private void initNetComponent() {
        netComponent = DaggerNetComponent.builder()
                .netModule(new NetModule())
                .build();
    }

    private void initDagger() {
        DaggerLifeConsmetologyComponent.builder()
                .lifeCosmetologyModule(new LifeCosmetologyModule(this))
                .netComponent(netComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
        LifeStatisticUtil.trackPageShow(statisticBuilder);
    }

    /**
     * Sends the header and city requests; the first list request follows the header response so
     * it carries the category. The page is drawn by renderAll once all three have answered.
     */
    public void loadData() {
        // The cities request uses the initial cityId; both responses feed renderAll.
        presenter.loadCosmetologyList(seq, 0, 20, true);
        presenter.loadItemCities(cityId);
    }

    public void loadPage(int index) {
        // Builds a list request with a page size of 20, for example pageIndex 2 sends index "2".
        // menu2_id, item_id and cityId go out empty, and the city is sent as district_id.
        BeautyListParamsBean beautyListParamsBean = new BeautyListParamsBean();
        beautyListParamsBean.index = index + "";
        beautyListParamsBean.sort = sortType;
        beautyListParamsBean.range = "20";
        beautyListParamsBean.menu1_id = menu1Id;
        beautyListParamsBean.menu2_id = "";
        beautyListParamsBean.item_id = "";
        beautyListParamsBean.district_id = cityId;
        beautyListParamsBean.dist = distId;
        beautyListParamsBean.district3_id = district3Id;
        beautyListParamsBean.cityId = "";
        beautyListParamsBean.buscircle_id = buscircleId;
        beautyListParamsBean.district_2 = district2Id;
        presenter.loadFilteredList(beautyListParamsBean);
    }

    public void readSeq() {
        // getStringExtra returns null when the extra is absent, so seq can become null here.
        seq = getIntent().getStringExtra("seq");
    }

    @Override
    public void showRefreshState(boolean isRefreshing) {

    }
}
