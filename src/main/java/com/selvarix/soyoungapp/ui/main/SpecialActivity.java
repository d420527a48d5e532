/*
 * Shows a paged, pull-to-refresh product list narrowed by sort order, a three-level project tree,
 * a city and extra filter criteria. A "tag" extra on the launch intent selects the tag endpoint;
 * without it the general product endpoint is used. onCreate reads the location and intent extras,
 * and getData(0) then requests the first page, also fetching filter metadata while the sort list
 * is empty. Each filter change (tab dropdown, city popup, filter panel callback or quick-screen
 * chip) updates the shared id and filter fields and calls getData(0) again. mListener merges every
 * response into productShopList and keeps paging state in shopIndex and has_more_shangcheng.
 */
package com.selvarix.soyoungapp.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.ShopListViewAdapter;
import com.fenberex.component_data.adapter.YueHuiSortPopAdapter;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.MedicalBeautyLogicBean;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.ShopModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.listener.IMedicalBeantyMode;
import com.fenberex.component_data.listener.IMedicalBeantyPop;
import com.fenberex.component_data.listener.IMedicalBeantyPopView;
import com.fenberex.component_data.listener.MedicalBeantyPopImpl;
import com.fenberex.component_data.listener.QuickScreenBtnClick;
import com.fenberex.component_data.manager.SearchWordController;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.FilterStatisticUtil;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.component_data.widget.ViewMidSpecial;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.shopcart.ShoppCartShowNumEvent;
import com.selvarix.soyoungapp.main.home.search.SearchMainActivity;
import com.selvarix.soyoungapp.net.ShopRequest;
import com.selvarix.soyoungapp.net.ShopTagRequest;
import com.selvarix.soyoungapp.net.YueHuiFilterRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.shoppingcart.ShopCarCountRequest;
import com.selvarix.soyoungapp.ui.yuehui.adapter.YueHuiIconPopAdapter;
import com.selvarix.soyoungapp.ui.yuehui.adapter.YueHuiMenu1PopAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IMedicalBeantyPopView so the popup helper created in onCreate can report results and
 * dismissals back to this screen; among those callbacks only onFilterGet and onFilterDismiss
 * change anything here.
 */
@Route(path = "/app/special")
public class SpecialActivity extends BaseActivity implements IMedicalBeantyPopView {

    private static final String TAG = "SpecialActivity";


    /**
     * Top bar with back, search and cart buttons; its title is set from the "title" extra in
     * getIntentData.
     */
    private TopBar topBar;

    /**
     * Dimmed backdrop behind the sort dropdown; it is shown and hidden only through messages to
     * delayedHandler.
     */
    private View yuehui_bg;

    /**
     * Tab containers and their labels. A tap gives the label the selected color and an open-state
     * icon, and the dismiss listener of the popup that tab opened restores the grey color and down
     * arrow.
     */
    private RelativeLayout rl_tv_item0;

    private SyTextView tv_item0;

    private RelativeLayout rl_tv_item1;

    private SyTextView tv_item1;

    private RelativeLayout rl_tv_item2;

    private SyTextView tv_item2;

    private RelativeLayout rl_tv_item3;

    private SyTextView tv_item3;

    /**
     * Paged product list; its footer shows has-more and failure states, and it is swapped with
     * rl_no_product when no products remain.
     */
    private PullToRefreshListView yuehui_shop_listview;

    /**
     * Empty-state view, made visible whenever productShopList is empty after a response has been
     * merged.
     */
    private RelativeLayout rl_no_product;

    /**
     * Filter bar that every dropdown is anchored below; it is also handed to the filter panel
     * through mFilterMode.
     */
    private LinearLayout ll_filter;


    //弹出窗
    private SupportPopupWindow mPopup;

    private SupportPopupWindow midPop;

    /**
     * Built on the first city tap and reused afterwards, so the city list it shows is the one that
     * existed when it was first built.
     */
    private SupportPopupWindow cityPopup;

    /**
     * Starts as the located city name and is replaced by the label of any city picked in the city
     * popup.
     */
    private String cityName = "";

    /**
     * Sort options from the filter request. While this list is empty, every list request also
     * refetches the filter metadata.
     */
    final List<SortFilterModel> item1List = new ArrayList<SortFilterModel>();

    /**
     * Top-level project entries handed to the project popup. Both the filter response and any list
     * response with a non-empty menu1_info refill it.
     */
    final List<Menu1FilerModel> projList = new ArrayList<Menu1FilerModel>();

    /**
     * Cities from the filter response, used by the city popup unless the hanritai extra is true.
     */
    final List<ProvinceListModel> cityList = new ArrayList<>();

    /**
     * These three lists are cleared, together with the price range, when an empty first page falls
     * back to all cities.
     */
    private List<String> serviceNewList = new ArrayList<>();

    private List<String> groupNewList = new ArrayList<>();

    private List<String> brandNewList = new ArrayList<>();

    private YueHuiMenu1PopAdapter menu1PopAdapter = null;

    private YueHuiSortPopAdapter sortPopAdapter = null;

    private YueHuiIconPopAdapter iconPopAdapter = null;

    /**
     * Set when a sort is picked or an empty first page arrives.
     */
    private boolean isFilterClick = false;

    private boolean locationGet = false;

    private boolean iconcity = false;

    /**
     * Ad position from the "AdPos" extra, sent with both kinds of list request.
     */
    private String mAdPos = "";

    /**
     * Has-more flag of the last list response; load-more fires only when it equals 1.
     */
    private int has_more_shangcheng = 0;

    /**
     * Stops a second load-more request from starting while one is pending; every response clears
     * it, success or failure.
     */
    private boolean isLoadingMore = false;

    /**
     * Project ids sent with every list request. They start from intent extras and are then
     * overwritten by the filter response, by the project handler or by the all-city fallback,
     * which sets menu1_id to "0".
     */
    public String menu1_id = "0";

    public String menu2_id = "";

    public String item_id = "";

    /**
     * Depth of the project preselected by the launcher. At 0 the intent's menu1_id and menu2_id
     * are matched against the tree; at 1 to 3, getTempMenuId takes that many levels from the
     * server's selected flags.
     */
    public int level;

    /**
     * City id for both list and filter requests. It starts from the located district or the
     * locator's default, changes when a city is picked, and is reset to "0" by the all-city
     * fallback.
     */
    public String district_id = "";

    /**
     * Sort id as a string, taken from the picked SortFilterModel and sent with each request.
     */
    private String sort = "0";

    /**
     * Tag id from the intent, sent with tag requests and with the page statistics.
     */
    private String mTag = "0";

    int range = 20;

    /**
     * Index of the last page received. It is read back from the request object inside mListener,
     * and both load-more and reload start from it.
     */
    int shopIndex = 0;

    String mOrder = "";

    /**
     * Backing list of yuehuiShopAdapter. A first-page response clears it, later pages append to
     * it, and push items are appended after the normal products.
     */
    private List<ProductInfo> productShopList = new ArrayList<ProductInfo>();

    private ShopListViewAdapter yuehuiShopAdapter;

    /**
     * Alternative city list shown by the city popup when the hanritai extra is true.
     */
    private List<ProvinceListModel> listIconCity = new ArrayList<ProvinceListModel>();

    private List<Menu1FilerModel> mTopProjectList = new ArrayList<>();    // 顶级项目的集合

    private List<Menu1FilerModel> mTwoProjectList = new ArrayList<>();    // 二级项目的集合

    private List<Menu1FilerModel> mThreeProjectList = new ArrayList<>();  // 三级项目的集合

    /**
     * Kept in step with menu1_id so that the project popup opens on the matching top entry.
     */
    private int mItemLeftindex = 0;  // 左菜单的索引

    private int mItemRightindex = 0; // 右菜单的索引

    /**
     * Counts successful list responses; the all-city fallback checks for 1, so it can run only on
     * the very first response.
     */
    private int switchCity = 0;

    /**
     * Filter state shared with the popup helper. Responses fill its option lists, onFilterGet
     * replaces it with the panel's result, and quick-screen chips edit its temp lists and option
     * flags.
     */
    private FilterMode mFilterMode = new FilterMode();

    private boolean isShowScreenPop = false;

    private boolean isShowMenuPop = false;

    /**
     * Row of quick-screen chips, drawn by the popup helper in setProductQuickScreenData.
     */
    private RecyclerView pro_screen_recyclerview;

    //快速筛选项
    private List<ScreenModel> quick_screen_list = new ArrayList<>();

    /**
     * Shows the filter panel, the project popup and the quick-screen row, and calls back into this
     * activity. It is created in onCreate before the first load.
     */
    private IMedicalBeantyPop mMedicalBeantyPop;

    /**
     * All six strings below are sent unchanged with every list request; setTvStatus treats the
     * case where all six are null or empty as having no filter.
     */
    private String mServiceString;//服务ID，多条id有逗号拼接

    private String mDiscountString;//优惠ID,多条id有逗号拼接

    private String mBrandString;//品牌ID，多条id有逗号拼接

    private String mGroupString;//分组条件，多个id有逗号拼接

    private String mMaxprice;//最高价格

    private String mMinprice;//最低价格


    /**
     * The service and discount lists here are turned into mServiceString and mDiscountString by
     * selectData and reverseSelectData; onFilterGet refills all three lists from the panel's
     * selections.
     */
    private List<String> quickHospitalString = new ArrayList<>();//快速筛选选中判断用，医院类型

    private List<String> quickServerString = new ArrayList<>();//快速筛选选中判断用，服务

    private List<String> quickDiscountString = new ArrayList<>();//快速筛选选中判断用，优惠

    /**
     * 从接口中取品项的id值,通过handler赋给成员变量
     *
     * @param topProjectList 医院品项数据
     * @param productInfo    商品信息数据
     */
    private void forMenuInfoData(List<Menu1FilerModel> topProjectList, List<ProductInfo> productInfo) {
        isFirstAllReq = false;
        String id = "0";  // 顶级菜单的 id
        String menu1_id = "0"; // 次级菜单的 id
        String item_id = "0";  // 三级菜单的 id
        int mItemLeftindex = 0;
        String name = "全部项目";
        for (int i = 0; i < topProjectList.size(); i++) {
            if ("1".equals(topProjectList.get(i).selected)) {
                id = topProjectList.get(i).menu1_id;
                name = this.mTopProjectList.get(i).getName();
                mTwoProjectList = topProjectList.get(i).son;
                mItemLeftindex = i;
                break;
            }
        }

        for (int j = 0; j < mTwoProjectList.size(); j++) {
            if ("1".equals(mTwoProjectList.get(j).selected)) {
                mItemRightindex = j;
                menu1_id = mTwoProjectList.get(j).menu2_id;
                name = mTwoProjectList.get(j).getName();
                mThreeProjectList = mTwoProjectList.get(j).son;
                break;
            }
        }

        if (mThreeProjectList != null && mThreeProjectList.size() > 0) {
            for (int k = 0; k < mThreeProjectList.size(); k++) {
                if ("1".equals(mThreeProjectList.get(k).selected)) {
                    item_id = mThreeProjectList.get(k).item_id;
                    name = mThreeProjectList.get(k).getName();
                    break;
                }
            }
        }

        if (productInfo == null || productInfo.size() == 0) {
            id = "0";
            menu1_id = "0";
            item_id = "0";
            mItemLeftindex = 0;
            name = "全部项目";
        }
        MedicalBeautyLogicBean pm = new MedicalBeautyLogicBean();
        pm.menu1_id = id;
        pm.mItemLeftindex = mItemLeftindex;
        pm.mTempItemLeftindex = mItemLeftindex;
        pm.name = name;
        pm.menu2_id = menu1_id;
        pm.item_id = item_id;
        pm.mTopProjectList = topProjectList;
        if (!mHanritai) {
            ToastUtils.showToast(context, cityName + "没有该分类下的商品，已为您切换至全部分类");
        }

        Message m = handler.obtainMessage();
        m.obj = pm;
        m.what = 200;
        handler.sendMessage(m);
    }


    /**
     * 获取美项数据接口
     */
    private void getData(int begin) {
        // Whether the intent has a "tag" extra fixes the endpoint for the whole life of the
        // screen. begin is the page index to request, and 0 makes mListener replace the list
        // instead of appending to it.
        if (getIntent().hasExtra("tag")) {
            getShopTagData(begin);
        } else {
            getYueHuiShopData(begin);
        }
    }


    /**
     * Copies optional launch extras into the filter fields and sets the title, using the default
     * all-items title when no "title" extra is given. It then shows a transparent loading layer
     * and requests page 0. It must run after initView because it uses topBar.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("tag")) {
            mTag = intent.getStringExtra("tag");
        }
        if (intent.hasExtra("level")) {
            level = intent.getIntExtra("level", 0);
        }
        if (intent.hasExtra("menu1_id")) {
            menu1_id = intent.getStringExtra("menu1_id");
        }
        if (intent.hasExtra("menu2_id")) {
            menu2_id = intent.getStringExtra("menu2_id");
        }
        if (intent.hasExtra("item_id")) {
            item_id = intent.getStringExtra("item_id");
        }
        if (intent.hasExtra("order")) {  // 排序类型的id
            mOrder = intent.getStringExtra("order");
        }
        if (getIntent().hasExtra("AdPos")) {
            mAdPos = getIntent().getStringExtra("AdPos");
        }
        if (getIntent().hasExtra("title")) {
            topBar.setCenterTitle(getIntent().getStringExtra("title"));
        } else {
            topBar.setCenterTitle(R.string.all_item_product);
        }
        getIntent().hasExtra("iconcity");
        if (getIntent().hasExtra("typecon")) {
            mTypecon = intent.getStringExtra("typecon");
        }
        if (getIntent().hasExtra("icon_id")) {
            mIcon_id = intent.getStringExtra("icon_id");
        }
        if (getIntent().hasExtra("icontype")) {
            mIconType = intent.getStringExtra("icontype");
        }
        // A true hanritai extra makes the city popup use listIconCity and suppresses the
        // empty-city toast on the tag fallback.
        if (getIntent().hasExtra("hanritai")) {
            mHanritai = intent.getBooleanExtra("hanritai", false);
        }

        onLoading(R.color.transparent);
        getData(0);

    }

    /**
     * Icon id, sent only with tag requests.
     */
    private String mIcon_id;

    /**
     * Icon type, sent with both request types and passed to the quick-screen row.
     */
    private String mIconType;

    /**
     * Project name last delivered through handler, shown on the project tab.
     */
    private String mName;

    /**
     * Applies project-menu state arriving as a MedicalBeautyLogicBean; the bean built in
     * showMidMenuNewPop carries this handler. It copies the ids, the left index and the tree into
     * the fields, labels the project tab, and reloads page 0 scrolled to the top.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a MedicalBeautyLogicBean; any other object fails this cast.
            MedicalBeautyLogicBean beautyLogicBean = (MedicalBeautyLogicBean) msg.obj;
            mName = beautyLogicBean.name;
            mTopProjectList = beautyLogicBean.mTopProjectList;
            menu1_id = beautyLogicBean.menu1_id;
            menu2_id = beautyLogicBean.menu2_id;
            item_id = beautyLogicBean.item_id;
            mItemLeftindex = beautyLogicBean.mItemLeftindex;
            tv_item2.setText(mName);

            onLoading(R.color.transparent);
            if (msg.what == 200) {
                menu1_id = beautyLogicBean.menu1_id;
                menu2_id = beautyLogicBean.menu2_id;
                item_id = beautyLogicBean.item_id;
            }
            getData(0);
            yuehui_shop_listview.getRefreshableView().setSelection(0);
        }
    };

    /**
     * Sent along with the filter metadata request.
     */
    private String mTypecon;

    private boolean mHanritai = false;

    /**
     * http数据请求监听
     */
    private HttpResponse.Listener<ShopModel> mListener = new HttpResponse.Listener<ShopModel>() {
        // Handles responses to both ShopRequest and ShopTagRequest, so one code path serves first
        // pages, load-more pages, reloads and the all-city retry.
        @Override
        public void onResponse(HttpResponse<ShopModel> response) {
            // Cleared before anything else, so a failed load-more does not block later scrolling.
            isLoadingMore = false;
            onLoadingSucc(yuehui_shop_listview);
            if (response == null || !response.isSuccess()) {
                // On failure the footer's reload asks for shopIndex again, which is the last page
                // that arrived successfully.
                onLoadFail(yuehui_shop_listview, new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        getData(shopIndex);
                    }
                });
            } else {
                ShopModel model = response.result;
                has_more_shangcheng = model.getHas_more();

                // shopIndex comes from the request that produced this response, so paging follows
                // the page that was actually answered.
                if (response.request instanceof ShopRequest) {
                    shopIndex = ((ShopRequest) response.request).index;
                } else if (response.request instanceof ShopTagRequest) {
                    shopIndex = ((ShopTagRequest) response.request).index;
                }
                // Page statistics are recorded on every successful response, including load-more
                // pages.
                thisPageStatistics();
                switchCity++;

                // An empty first page with a specific city triggers a single retry for all cities.
                if (shopIndex == 0) {

                    productShopList.clear();
                    if (model.getProduct_info() == null || model.getProduct_info().size() < 1) {
                        isFilterClick = true;
                        boolean switchedToAllCity = false;
                        // The general endpoint is retried when there is no tag; the tag endpoint
                        // is retried when there is one, and the toast is skipped for hanritai.
                        // Example: district "12" returns an empty first page, so district_id and
                        // menu1_id become "0" and the retry is sent. The retry's response makes
                        // switchCity 2, so an empty retry shows the empty view instead of retrying
                        // again.
                        if (!getIntent().hasExtra("tag") && 1 == switchCity) {
                            if (!"0".equals(district_id)) {
                                district_id = "0";
                                menu1_id = "0";
                                ToastUtils.showShortToast(context, R.string.yuehui_city_none);
                                getYueHuiShopData(shopIndex);
                                switchedToAllCity = true;
                            }
                        } else if (!"0".equals(district_id) && 1 == switchCity) {
                            district_id = "0";
                            menu1_id = "0";
                            if (!mHanritai) {
                                ToastUtils.showShortToast(context, R.string.yuehui_city_none);
                            }
                            getShopTagData(shopIndex);
                            switchedToAllCity = true;
                        }
                        // 切换到全部城市后，恢复默认城市和筛选条件
                        if (switchedToAllCity) {
                            tv_item3.setText(R.string.yuehui_item3);
                            mMinprice = null;
                            mMaxprice = null;
                            serviceNewList.clear();
                            groupNewList.clear();
                            brandNewList.clear();
                        }
                    }
                }

                // This code runs for every page, including the empty first page that has just
                // started the retry, so the empty view can appear until the retry's answer
                // arrives.
                if (model.getProduct_info() != null) {
                    productShopList.addAll(model.getProduct_info());
                }
                // A push section follows the normal products: first a marker item that carries
                // only the push flag and text, then the pushed products.
                if (!"0".equals(model.getIs_push_product())) {
                    ProductInfo info = new ProductInfo();
                    info.setIs_push_product(model.getIs_push_product());
                    info.setIs_push_text(model.getIs_push_text());
                    productShopList.add(info);
                    productShopList.addAll(model.getPush_product_info());
                }
                // A list response replaces the project popup entries only when its menu1_info is
                // non-empty.
                if (model.menu1_info != null && model.menu1_info.size() > 0) {
                    projList.clear();
                    projList.addAll(model.menu1_info);
                }

                if (productShopList != null && productShopList.size() == 0) {
                    if (!isShowMenuPop) {
                        if (mServiceString == null && mDiscountString == null && mBrandString == null && mGroupString == null && mMinprice == null && mMaxprice == null) {
                        }
                    }
                }

                // Brands are cleared on every response and refilled only if present, while
                // hospital types and price ranges keep their old values when the response has
                // none.
                mFilterMode.brandList.clear();
                if (model.getBrand() != null && model.getBrand().size() > 0) {
                    mFilterMode.brandList.addAll(model.getBrand());//品牌
                }
                if (model.hospital_type != null && model.hospital_type.size() > 0) {
                    mFilterMode.hospital_type.clear();
                    mFilterMode.hospital_type.addAll(model.hospital_type);
                }
                if (model.priceRange != null && model.priceRange.size() > 0) {
                    mFilterMode.priceRange.clear();
                    mFilterMode.priceRange.addAll(model.priceRange);
                }


                // The adapter reads productShopList directly, so this one notify shows every
                // change made above.
                yuehuiShopAdapter.notifyDataSetChanged();

                yuehui_shop_listview.setHasMore(has_more_shangcheng);

                if (productShopList.size() < 1) {
                    yuehui_shop_listview.setVisibility(View.INVISIBLE);
                    rl_no_product.setVisibility(View.VISIBLE);
                } else {
                    yuehui_shop_listview.setVisibility(View.VISIBLE);
                    rl_no_product.setVisibility(View.GONE);
                }
                // Only a first page scrolls back to the top; load-more pages keep the user's
                // position.
                if (shopIndex == 0) {
                    yuehui_shop_listview.getRefreshableView().setSelection(0);
                }

            }
        }
    };

    /**
     * 美项二级商品列表接口
     *
     * @param begin int型，表示每页的起始数
     */
    public void getYueHuiShopData(int begin) {
        // The filter metadata request is sent alongside the list request while the sort list is
        // empty, so a failed filter fetch is tried again on the next list request.
        if (item1List == null || item1List.size() < 1) {
            getFilterData(yuehui_shop_listview);
        }
        // The current filter fields are captured when the request is built; a later change needs
        // another getData call to take effect.
        sendRequest(new ShopRequest("" + sort, "" + menu1_id, menu2_id, item_id, "" + district_id, begin, mIconType, mServiceString, mDiscountString, mMinprice, mMaxprice, mGroupString, mBrandString, mAdPos, admin_set, mListener));

    }

    /**
     * 标签商品列表接口
     *
     * @param begin int型，表示每页的起始数
     */
    private void getShopTagData(int begin) {
        if (item1List == null || item1List.size() < 1) {
            getFilterData(yuehui_shop_listview);
        }
        // Same as the general request, plus mTag and mIcon_id.
        sendRequest(new ShopTagRequest("" + sort, mTag, "" + menu1_id, menu2_id, item_id, "" + district_id, begin, mIcon_id, mIconType, mServiceString, mDiscountString, mMinprice, mMaxprice, mGroupString, mBrandString, mAdPos, admin_set, mListener));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        // initView runs first because tv_item3 and topBar are used right after it.
        initView();
        cityName = LocationHelper.getInstance().city;
        if (!TextUtils.isEmpty(cityName)) {
            locationGet = true;
            // With the "iconcity" extra the city tab shows the generic label instead of the
            // located city, while district_id is still taken from the locator below.
            if (getIntent().hasExtra("iconcity")) {
                tv_item3.setText(R.string.yuehui_item3);
            } else {
                tv_item3.setText(cityName);
            }
        }
        // Falls back to the locator's default district when no located district id is available.
        district_id = !TextUtils.isEmpty(LocationHelper.getInstance().districtId) ? LocationHelper.getInstance().districtId : LocationHelper.getInstance().defaultDistrictId;
        // Registered before the first load so that the location event from a nearest-first sort
        // can arrive; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Created before getIntentData because the filter response that the first load triggers
        // draws the quick-screen chips through this helper.
        mMedicalBeantyPop = new MedicalBeantyPopImpl(context, this);
        getIntentData();
    }

    /**
     * Binds the views and attaches the tab, refresh and load-more listeners; it requests no data
     * itself.
     */
    private void initView() {
        Intent intent = getIntent();
        // Stores the "tagsearch" extra if one is present.
        if (getIntent().hasExtra("tagsearch")) {
            tagsearch = intent.getStringExtra("tagsearch");
        }
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setRightImg(getResources().getDrawable(R.drawable.top_search_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent i = new Intent(SpecialActivity.this, SearchMainActivity.class);
                i.putExtra("default_position", 1);
                i.putExtra("district_id", district_id);
                // Prefills the search page with a random hot word that is never the last one.
                // nextInt(size - 1) gives 0 to size - 2, so 4 words give index 0, 1 or 2. With a
                // single word the index stays 0, and with no words no extra is added.
                if (SearchWordController.getInstance().hotWords != null && SearchWordController.getInstance().hotWords.size() > 0) {
                    int index = 0;
                    if (SearchWordController.getInstance().hotWords.size() > 1) {
                        Random r = new Random();
                        index = r.nextInt((SearchWordController.getInstance().hotWords.size() - 1));//不取最后一个默认词
                    }
                    i.putExtra("homesearchwords", SearchWordController.getInstance().hotWords.get(index));
                }
                startActivity(i);
            }
        });
        // The cart badge starts from the stored count and is updated later by onActivityResult and
        // ShoppCartShowNumEvent.
        topBar.setShopCartCount(FlagSpUtils.getShopCartCount(context));
        topBar.setShopCartClick("chart.goods.icons", context, false, "callback");
        yuehui_bg = findViewById(R.id.yuehui_bg);
        ll_filter = (LinearLayout) findViewById(R.id.ll_filter);
        rl_tv_item0 = (RelativeLayout) findViewById(R.id.rl_tv_item0);
        tv_item0 = (SyTextView) findViewById(R.id.tv_item0);
        rl_tv_item1 = (RelativeLayout) findViewById(R.id.rl_tv_item1);
        tv_item1 = (SyTextView) findViewById(R.id.tv_item1);
        rl_tv_item2 = (RelativeLayout) findViewById(R.id.rl_tv_item2);
        tv_item2 = (SyTextView) findViewById(R.id.tv_item2);
        rl_tv_item3 = (RelativeLayout) findViewById(R.id.rl_tv_item3);
        tv_item3 = (SyTextView) findViewById(R.id.tv_item3);
        // 0 筛选，1 排序，2 项目，3 城市
        rl_tv_item0.setOnClickListener(getMenuClick(0, tv_item0));
        rl_tv_item1.setOnClickListener(getMenuClick(1, tv_item1));
        rl_tv_item2.setOnClickListener(getMenuClick(2, tv_item2));
        rl_tv_item3.setOnClickListener(getMenuClick(3, tv_item3));


        yuehui_shop_listview = (PullToRefreshListView) findViewById(R.id.yuehui_shop_list);

        // The adapter is given productShopList itself, so the response handler changes that list
        // and then only has to notify.
        yuehuiShopAdapter = new ShopListViewAdapter(context, productShopList, 11, "goods.choice.tag");
        yuehui_shop_listview.getRefreshableView().setAdapter(yuehuiShopAdapter);
        yuehui_shop_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase base) {
                // Pull-to-refresh always restarts from page 0, which makes mListener clear the
                // list.
                getData(0);
            }
        });
        yuehui_shop_listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Load-more runs only while the server reports more pages and no page is pending.
                // Tag lists advance the index by 10 and other lists by 1, so from shopIndex 20 the
                // next tag request uses 30 and the next general request uses 21.
                if (has_more_shangcheng == 1 && !isLoadingMore) {
                    int index = shopIndex;
                    if (getIntent().hasExtra("tag")) {
                        index += 10;
                    } else {
                        index++;
                    }
                    isLoadingMore = true;
                    getData(index);
                }
            }

        });

        rl_no_product = (RelativeLayout) findViewById(R.id.rl_no_product);

        pro_screen_recyclerview = (RecyclerView) findViewById(R.id.pro_screen_recyclerview);

    }

    /**
     * Lets onResume skip statistics on the first resume, because the first successful response
     * already records the page.
     */
    private boolean isFirst = true;

    @Override
    public void onProjectDismiss() {

    }

    @Override
    public void onFilterDismiss() {
        // Restores the filter tab's normal look if the panel closed with no criteria set.
        setTvStatus();
    }

    /**
     * Takes the panel's result as the new filter state, copies its selections into the
     * quick-screen lists and chip flags, redraws the chips and reloads page 0 from the top.
     */
    @Override
    public void onFilterGet(IMedicalBeantyMode mode) {
        mFilterMode = (FilterMode) mode;
        mServiceString = mFilterMode.mServiceString;
        mDiscountString = mFilterMode.mDiscountString;
        mBrandString = mFilterMode.mBrandString;
        mGroupString = mFilterMode.mGroupString;
        mMinprice = mFilterMode.mMinprice;
        mMaxprice = mFilterMode.mMaxprice;
        // Keeps the panel's popup so that the next filter tap passes it back through
        // mFilterMode.mPopup.
        mPopup = mFilterMode.mPopup;

//        用来判断 快速筛选是否选中状态
        quickHospitalString.clear();
        quickHospitalString.addAll(mFilterMode.hospital_type_new);

        quickServerString.clear();
        quickServerString.addAll(mFilterMode.serviceNewList);

        quickDiscountString.clear();
        quickDiscountString.addAll(mFilterMode.discountNewList);


        //设置快速筛选的选中状态

        for (int q = 0; q < quick_screen_list.size(); q++) {
            // A chip counts as chosen if its value appears in any of the panel's service, discount
            // or hospital-type selection lists.
            if (mFilterMode.serviceNewList.contains(quick_screen_list.get(q).value) || mFilterMode.discountNewList.contains(quick_screen_list.get(q).value) || mFilterMode.hospital_type_new.contains(quick_screen_list.get(q).value)) {
                quick_screen_list.get(q).click = true;
            } else {
                quick_screen_list.get(q).click = false;
            }
        }

        setProductQuickScreenData();


        onLoading();
        getData(0);
        yuehui_shop_listview.getRefreshableView().setSelection(0);

    }

    @Override
    public void onCityPopDismiss() {

    }

    @Override
    public void onCitySelect(IMedicalBeantyMode mode, String cityid, String info) {

    }

    @Override
    public void onCircleSelect(IMedicalBeantyMode mode, String item_id, String menu2_id, String menu1_id, String chooseCircle, String tempSelectCircle) {

    }

    @Override
    public void onCircleDismiss() {

    }

    @Override
    public void onSortPopDismiss() {

    }

    @Override
    public void onSortSelect(int pos) {

    }

    @Override
    public void onDefaultSelect() {

    }

    private String tagsearch;

    /**
     * 菜单点击事件
     */
    private View.OnClickListener getMenuClick(final int type, final SyTextView selView) {

        // Builds the click handler for one tab. Type 2 opens the project popup, 0 the filter panel
        // and 3 the city popup, and every other value, including 1, opens the sort dropdown.
        FLITER_TYPE = type;
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Set again on every tap so that showMenuPop and getPopClick know which tab opened
                // the dropdown.
                FLITER_TYPE = type;
                selView.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                if (type == 2) {
                    TongJiUtils.onEvent("filter.sort");
                    // Each branch records a click event under its own action name before it opens
                    // its popup.
                    statisticBuilder.setFromAction("product_list_operation:project_filter").setFromActionExt(new String[0]).setTouchUp("0");

                    FenberexStatistic.getInstance().track(statisticBuilder.build());

                    selView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    showMidMenuNewPop(selView);
                } else if (type == 0) {

                    TongJiUtils.onEvent("goods.choice.tag.filter");
                    statisticBuilder.setFromAction("filter").setFromActionExt(new String[0]).setTouchUp("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());

                    selView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);

                    // The panel gets the earlier popup and the anchor bar through mFilterMode,
                    // which is also the object returned later in onFilterGet.
                    mFilterMode.mPopup = mPopup;
                    mFilterMode.mCommonFilterLl = ll_filter;
                    mMedicalBeantyPop.showFilterMode(mFilterMode);
                } else if (type == 3) {
                    TongJiUtils.onEvent("goods.choice.tag.lbs");
                    statisticBuilder.setFromAction("filter_location").setFromActionExt(new String[0]).setTouchUp("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());

                    selView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    showCityMenuPop(selView);
                } else {
                    TongJiUtils.onEvent("goods.choice.tag.sort");
                    statisticBuilder.setFromAction("filter_sort").setFromActionExt(new String[0]).setTouchUp("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    selView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    showMenuPop(selView);
                }
            }
        };
    }


    /**
     * 当前点击的筛选菜单类型
     */
    private static int FLITER_TYPE = 1;

    /**
     * 下拉菜单，监听器
     */
    private AdapterView.OnItemClickListener getPopClick(final PopupWindow popupw) {

        // Handles a pick in the sort dropdown. It stores the chosen sort id, updates the label and
        // its arrow, and reloads page 0, except for sort 15, which asks for a location first and
        // leaves the reload to the LocationNoDataEvent handler.
        return new BaseOnItemClickListener() {

            @Override
            public void onViewItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                try {
                    if (FLITER_TYPE == 1) {
                        String name = item1List.get(position).getName();
                        sort = item1List.get(position).getSort() + "";
                        sortPopAdapter.setSelectedSort(sort);
                        try {
                            // Odd sort ids get a down arrow and even ids an up arrow, so 3 gives
                            // filter_down and 4 gives filter_up. A non-numeric id keeps the
                            // current arrow and goes on.
                            if (Integer.parseInt(sort) % 2 == 1) {
                                tv_item1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                            } else {
                                tv_item1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        tv_item1.setText(name);
                        if (15 == item1List.get(position).getSort()) {
                            TongJiUtils.onEvent("filter.sort.nearest");
                            // The "SpecialActivity" tag on the event is what onEventMainThread
                            // checks to recognise the answer to this request.
                            LocationHelper.getInstance().requestLocation(Global.getAppContext(), new LocationNoDataEvent("SpecialActivity"));
                        }
                    }
                    isFilterClick = true;
                    onLoading(R.color.transprent);

                    if (15 != item1List.get(position).getSort()) {
                        getData(0);
                    }
                    // Dismissing runs the dropdown's dismiss listener, which hides the backdrop
                    // and resets the label's color and arrow.
                    popupw.dismiss();
                    yuehui_shop_listview.getRefreshableView().setSelection(0);

                    isShowMenuPop = true;

                } catch (Exception e) {
                }
            }
        };
    }

    /**
     * 获取筛选数据
     */
    public void getFilterData(PullToRefreshListView shop_pull_layout) {
        // Fetches filter metadata for the current district and fills the sort, project, city,
        // brand, coupon, group, service and quick-screen lists. The request runs independently of
        // the list request, so either answer may arrive first. On failure the footer's reload asks
        // for page 0.
        sendRequestOther(new YueHuiFilterRequest(district_id, new HttpResponse.Listener<YuehuiFilterModel>()

        {
            @Override
            public void onResponse(HttpResponse<YuehuiFilterModel> response) {
                if (response == null
                        || !response.isSuccess()) {

                    onLoadFail(shop_pull_layout, new PullToRefreshListView.IFootClick() {

                        @Override
                        public void onReload() {

                            getData(0);
                        }
                    });
                } else {

                    YuehuiFilterModel model = response.result;
                    if (model != null) {

                        if (model.getSort() != null && model.getSort().size() > 0) {
                            item1List.clear();
                            item1List.addAll(model.getSort());
                        }

                        if (model.getMenu1_info() != null && model.getMenu1_info().size() > 0) {
                            mTopProjectList.clear();
                            mTopProjectList.addAll(model.getMenu1_info());

                            // At level 0 the intent's menu1_id and then its menu2_id are looked up
                            // in the tree, and the indexes found become the starting selection of
                            // the project popup.
                            if (level == 0) {

                                for (int i = 0; i < mTopProjectList.size(); i++) {

                                    if (menu1_id.equals(String.valueOf(mTopProjectList.get(i).menu1_id))) {
                                        mItemLeftindex = i;

                                        mTwoProjectList = mTopProjectList.get(i).son;


                                        break;
                                    }
                                }

                                // If no top entry matched menu1_id, this loop walks whatever
                                // second-level list was kept before.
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
                        // listIconCity is replaced by the response's list object rather than
                        // filled.
                        if (model.getIconcity() != null && model.getIconcity().size() > 0) {
                            listIconCity.clear();
                            listIconCity = model.getIconcity();
                        }

                        if (model.getSort() != null && model.getSort().size() > 0) {
                            item1List.clear();
                            item1List.addAll(model.getSort());
                        }

                        // The project tab shows the name of the entry whose id matches menu1_id
                        // and keeps its old label when nothing matches.
                        if (model.getMenu1_info() != null && model.getMenu1_info().size() > 0) {
                            projList.clear();
                            projList.addAll(model.getMenu1_info());
                            for (int j = 0; j < projList.size(); j++) {
                                if (menu1_id.equals(String.valueOf(projList.get(j).menu1_id))) {
                                    tv_item2.setText(projList.get(j).getName());
                                    break;
                                }
                            }
                        }
                        if (model.getBrand() != null && model.getBrand().size() > 0) {
                            mFilterMode.brandList.clear();
                            mFilterMode.brandList.addAll(model.getBrand());//品牌
                        }
                        if (model.getCoupon() != null && model.getCoupon().size() > 0) {
                            mFilterMode.discountList.clear();
                            mFilterMode.discountList.addAll(model.getCoupon());
                        }
                        if (model.getGroup() != null && model.getGroup().size() > 0) {
                            mFilterMode.groupList.clear();
                            mFilterMode.groupList.addAll(model.getGroup());
                        }
                        if (model.getService() != null && model.getService().size() > 0) {
                            mFilterMode.serviceList.clear();
                            mFilterMode.serviceList.addAll(model.getService());
                        }

                        // The city list is replaced, and the city tab is relabelled with the entry
                        // whose id equals district_id.
                        cityList.clear();

                        cityList.addAll(model.getCity());
                        for (int j = 0; j < cityList.size(); j++) {
                            if (district_id.equals(String.valueOf(cityList.get(j).getId()))) {
                                tv_item3.setText(cityList.get(j).getName());
                                break;
                            }

                        }

                        // The chips are redrawn only when the response contains quick-screen
                        // items.
                        if (model.getQuick_screen() != null && model.getQuick_screen().size() > 0) {
                            quick_screen_list.clear();
                            quick_screen_list.addAll(model.getQuick_screen());
                            setProductQuickScreenData();
                        }

                    }
                }
            }
        }

                , mTypecon));
    }

    /**
     * 城市弹出列表
     */
    private void showCityMenuPop(final SyTextView selView) {

        // The popup and its view are built on the first tap only; later taps show the same
        // instance again below the filter bar.
        if (cityPopup == null) {
            CityPopView cp = null;
            List<ProvinceListModel> list = null;
            // hanritai switches the popup to listIconCity; the list chosen here stays in use for
            // as long as the popup is reused.
            if (mHanritai) {
                cp = new CityPopView(context, listIconCity);
                list = listIconCity;
            } else {
                cp = new CityPopView(context, cityList);
                list = cityList;
            }
            setSelectCity(cp, list);
            cityPopup = new SupportPopupWindow(cp, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            cityPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            cityPopup.setBackgroundDrawable(new BitmapDrawable());
            cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    selView.setTextColor(Color.parseColor("#777777"));
                    selView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                }
            });
            cp.setOnSelectListener(new CityPopView.OnSelectListener() {
                @Override
                public void getValue(String value, String info) {
                    // A value without a comma only closes the popup. A value "p,d" sets
                    // district_id to d, relabels the tab and reloads page 0 from the top.
                    if (value.contains(",")) {
                        cityName = info;
                        selView.setText(cityName);
                        String[] pro = value.split(",");
                        district_id = pro[1];
                        onLoading(R.color.transparent);
                        getData(0);
                        yuehui_shop_listview.getRefreshableView().setSelection(0);
                    }
                    cityPopup.dismiss();
                }
            });

            cityPopup.setOutsideTouchable(true);
            cityPopup.setFocusable(true);
            cityPopup.setTouchable(true);
        }

        cityPopup.showAsDropDown(ll_filter, 0, 1);
    }

    /**
     * Marks each entry whose selected flag is "1" as the default in turn, so when several are
     * flagged the last one is preselected.
     */
    private void setSelectCity(CityPopView cityPopView, List<ProvinceListModel> cityList) {
        for (int i = 0; i < cityList.size(); i++) {
            if ("1".equals(cityList.get(i).getSelected())) {
                cityPopView.setDefaultSelect(i);
            }
        }
    }

    /**
     * 排序，下拉菜单
     */
    private void showMenuPop(final SyTextView selectView) {
        // Builds a new sort dropdown on every tap with the current sort marked. Message 0 to
        // delayedHandler shows the backdrop, and the dismiss listener sends 1 to hide it again.
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(
                    R.layout.yuehui_filter_pop_layout, null);
            final SupportPopupWindow popup = new SupportPopupWindow(contentView,
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            popup.setAnimationStyle(R.style.PopupWindowAnimation);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    delayedHandler.sendEmptyMessageDelayed(1, 0);
                    selectView.setTextColor(Color.parseColor("#777777"));
                    selectView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                }
            });
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            popup.setTouchable(true);
            ListView listview = (ListView) contentView.findViewById(R.id.listView);

            // Only the sort tab gets an adapter; the item listener reads the same tab type.
            if (FLITER_TYPE == 1) {
                sortPopAdapter = new YueHuiSortPopAdapter(context, sort, item1List,
                        true);
                listview.setAdapter(sortPopAdapter);
            }
            listview.setOnItemClickListener(getPopClick(popup));
            popup.showAsDropDown(ll_filter, 0, 1);
            delayedHandler.sendEmptyMessageDelayed(0, 0);
        } catch (Exception e) {
            // Any failure while building the dropdown is shown to the user as a long toast.
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 项目弹出列表（新）
     */
    private void showMidMenuNewPop(final SyTextView selView) {
        // Packs the current project ids, the left index, the anchor bar and projList into a bean
        // for the popup helper. The bean also carries handler, which applies a bean of project
        // state and reloads.
        MedicalBeautyLogicBean bean = new MedicalBeautyLogicBean();
        bean.handler = handler;
        bean.context = context;
        bean.mPopShowView = ll_filter;
        bean.menu1_id = menu1_id;
        bean.menu2_id = menu2_id;
        bean.item_id = item_id;
        bean.mItemLeftindex = mItemLeftindex;
        bean.mTempItemLeftindex = mItemLeftindex;
        // Passes projList, which list responses with menu1_info may also have refreshed.
        bean.mTopProjectList = projList;
        mMedicalBeantyPop.showDefaultMode(bean);
        // The dismiss listener goes on the popup that showDefaultMode left in the bean.
        bean.mTopPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selView.setTextColor(Color.parseColor("#777777"));
                selView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            }
        });
    }

    /**
     * Walks the project tree by the server's selected flags down to the depth in level. Level 1
     * sets menu1_id, level 2 also sets menu2_id and level 3 also sets item_id, while a level below
     * 1 changes nothing. When no entry is flagged at some depth, the index already stored is used
     * for the next level.
     */
    public void getTempMenuId() {
        if (level >= 1) {
            for (int i = 0; i < mTopProjectList.size(); i++) {
                if ("1".equals(mTopProjectList.get(i).selected)) {
                    mItemLeftindex = i;
                    menu1_id = mTopProjectList.get(i).menu1_id;
                    break;
                }
            }
            if (level >= 2) {
                mTwoProjectList.clear();
                mTwoProjectList = mTopProjectList.get(mItemLeftindex).son;
                for (int j = 0; j < mTwoProjectList.size(); j++) {
                    if ("1".equals(mTwoProjectList.get(j).selected)) {
                        mItemRightindex = j;
                        menu2_id = mTwoProjectList.get(j).menu2_id;
                        break;
                    }
                }
                if (level >= 3) {
                    mThreeProjectList.clear();
                    mThreeProjectList = mTwoProjectList.get(mItemRightindex).son;
                    for (int k = 0; k < mThreeProjectList.size(); k++) {
                        if ("1".equals(mThreeProjectList.get(k).selected)) {
                            item_id = mThreeProjectList.get(k).item_id;
                            break;
                        }
                    }
                }
            }
        }
    }


    /**
     * 项目弹出列表展示
     */
    private void showMidMenuPop(final SyTextView tvView) {
        if (midPop == null) {
            View midView = new ViewMidSpecial(context, projList);

            if (!TextUtils.isEmpty(menu1_id)) {
                for (int j = 0; j < projList.size(); j++) {
                    if (projList.get(j).menu1_id.equals(menu1_id)) {
                        ((ViewMidSpecial) midView).setDefaultSelect(j);
                    }
                }
            }

            midPop = new SupportPopupWindow(midView, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            midPop.setAnimationStyle(R.style.PopupWindowAnimation);
            midPop.setBackgroundDrawable(new BitmapDrawable());
            midPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvView.setTextColor(Color.parseColor("#777777"));
                    tvView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                }
            });

            ((ViewMidSpecial) midView).setOnSelectListener(new ViewMidSpecial.OnSelectListener() {
                @Override
                public void getValue(String value, String info) {
                    if (value.contains(",")) {
                        tv_item2.setText(info);
                        String[] pro = value.split(",");
                        menu1_id = pro[0];
                        menu2_id = pro[1];
                        onLoading(R.color.transparent);
                        getData(0);
                    }
                    midPop.dismiss();
                }
            });

            midPop.setOutsideTouchable(true);
            midPop.setFocusable(true);
            midPop.setTouchable(true);
        }

        midPop.showAsDropDown(ll_filter, 0, 2);

    }

    private boolean isFirstAllReq = true;
    /**
     * Message 0 shows the sort backdrop and any other message hides it; both senders post with
     * zero delay.
     */
    private Handler delayedHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                yuehui_bg.setVisibility(View.VISIBLE);
            } else {
                yuehui_bg.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Answers the location request made by a nearest-first sort, and only events tagged
     * "SpecialActivity" count. On success the list reloads with the new sort; otherwise loading
     * stops and a dialog asks the user to turn on GPS.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {
        if ("SpecialActivity".equals(event.tag)) {
            if (event.located) {
                getData(0);
            } else {
                onLoadingSucc(yuehui_shop_listview);
                AlertDialogCommonUtil.showOneButtonDialogMessage(this, "定位未开启，请打开GPS定位", "知道了", null, false);
            }
        }
    }

    /**
     * Value of a selected "admin_set" chip, sent with every request. It is set on select and
     * emptied on deselect.
     */
    private String admin_set;

    /**
     * 页面统计
     */
    private void thisPageStatistics() {
        // Records the page with the current project ids and tag, so each entry reflects the
        // filters of the response just handled.
        statisticBuilder.setCurrPage("product_list_operation", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt("item_id", item_id, "menu1_id", menu1_id, "menu2_id", menu2_id, "tag_id", mTag);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }


    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        getData(shopIndex);
    }

    @Override
    protected void onResume() {
        // Skips the first resume because the first successful response records the page; every
        // later return to the screen records it again.
        if (!isFirst) {
            thisPageStatistics();
        } else {
            isFirst = false;
        }
        super.onResume();
    }

    /**
     * Only resets the filter tab to its normal color and icon, and only when all six criteria are
     * null or empty; the focused look is set by the tab tap and by selectData.
     */
    public void setTvStatus() {
        if ((mServiceString == null || TextUtils.isEmpty(mServiceString)) && (mDiscountString == null || TextUtils.isEmpty(mDiscountString)) && (mBrandString == null || TextUtils.isEmpty(mBrandString)) && (mGroupString == null || TextUtils.isEmpty(mGroupString)) && (mMinprice == null || TextUtils.isEmpty(mMinprice)) && (mMaxprice == null || TextUtils.isEmpty(mMaxprice))) {
            tv_item0.setTextColor(context.getResources().getColor(R.color.normal_color_7));
            tv_item0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 111) {
            HttpManager.sendOther(new ShopCarCountRequest(new HttpResponse.Listener<String>() {
                @Override
                public void onResponse(HttpResponse<String> response) {

                    if (response != null && response.isSuccess()) {
                        AppPreferencesHelper.put("shopcart", response.result);
                        topBar.setShopCartCount(response.result);
                    }
                }
            }));
        }
    }

    /**
     * Hands the chip row, the chip list and mIconType to the popup helper. A chip turning red
     * selects it and logs a quick-filter event with its 1-based position, and a chip turning black
     * deselects it.
     */
    public void setProductQuickScreenData() {
        mMedicalBeantyPop.showScreenList(pro_screen_recyclerview, quick_screen_list, mIconType, new QuickScreenBtnClick() {
            @Override
            public void setBlackBg(int position) {
                modifySeclcetListData(position, "0");

            }

            @Override
            public void setRedBg(int position) {
                modifySeclcetListData(position, "1");
                FilterStatisticUtil.trackQuickFilter(statisticBuilder, quick_screen_list.get(position).name, String.valueOf(position + 1), "1");//1表示选中快速筛选项
            }
        });
    }

    //点击之后执行操作-操作的条件
    public void modifySeclcetListData(int position, String selected) {

        // When selecting, service and coupon chips go through selectData, which reloads by itself.
        // The early return prevents a second reload, so only an admin_set chip reaches the reload
        // at the end.
        if ("1".equals(selected)) {
            //设置服务条件各个值
            if ("service".equals(quick_screen_list.get(position).key)) {
                selectData(position, mFilterMode.serviceNewTempList, mFilterMode.serviceList, quickServerString, "1");
            }

            if ("coupon".equals(quick_screen_list.get(position).key)) {
                selectData(position, mFilterMode.discountNewTempList, mFilterMode.discountList, quickDiscountString, "2");
            }

            if (!"admin_set".equals(quick_screen_list.get(position).key)) {
                return;
            }
            admin_set = quick_screen_list.get(position).value;
        } else {
            //去除服务条件各个值
            if ("service".equals(quick_screen_list.get(position).key)) {
                // Deselecting a service chip removes its value from both the service and the
                // hospital-type lists; flag "3" changes neither joined string.
                reverseSelectData(position, mFilterMode.serviceNewTempList, mFilterMode.serviceList, quickServerString, "1");
                reverseSelectData(position, mFilterMode.hospital_type_temp_new, mFilterMode.hospital_type, quickHospitalString, "3");

            }

            if ("coupon".equals(quick_screen_list.get(position).key)) {
                reverseSelectData(position, mFilterMode.discountNewTempList, mFilterMode.discountList, quickDiscountString, "2");

            }

            if ("admin_set".equals(quick_screen_list.get(position).key)) {
                admin_set = "";
            }
        }

        // Reached by every deselect and by a selected admin_set chip.
        onLoading(R.color.transparent);
        getData(0);
    }

    //快速筛选Item的选中
    public void selectData(int selectPosition, List<String> serverTempList, List<ScreenModel> list, List<String> quickList, String serviceFlag) {
        //点击赋值给各个筛选条件
        if (!serverTempList.contains(quick_screen_list.get(selectPosition).value)) {
            // Adds the chip value to the panel's temp list, marks matching panel options as
            // chosen, adds the value to quickList if it is new, rebuilds the joined id string and
            // reloads page 0.
            serverTempList.add(quick_screen_list.get(selectPosition).value);
        }

        //点击后修改选中状态
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).value.equals(quick_screen_list.get(selectPosition).value)) {
                list.get(i).click = true;
            }

        }

        //点击选中快速筛选
        if (!quickList.contains(quick_screen_list.get(selectPosition).value)) {
            quickList.add(quick_screen_list.get(selectPosition).value);
            if ("1".equals(serviceFlag)) {
                // quickList.toString() gives "[a, b]". The brackets are cut off, each
                // one-character value is wrapped in single quotes and spaces are removed, so ["1",
                // "3"] becomes "'1','3'". Flag "1" writes mServiceString and any other flag writes
                // mDiscountString.
                mServiceString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickList.toString().substring(1, quickList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            } else {
                mDiscountString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickList.toString().substring(1, quickList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            }

        }

        //选中的时候更改筛选颜色
        if (serverTempList.size() > 0) {
            // Any entry in the temp list gives the filter tab its focused look.
            tv_item0.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
            tv_item0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
        }

        onLoading(R.color.transparent);
        getData(0);
    }

    //快速筛选Item的去除选中
    public void reverseSelectData(int selectPosition, List<String> tempNewList, List<ScreenModel> List, List<String> quickList, String flag) {
        // Undoes selectData: removes the value from the temp list, clears the matching panel flags
        // and drops the value from quickList. It rebuilds the joined string only for flags "1" and
        // "2" and does not reload, because the caller does.
        if (tempNewList.contains(quick_screen_list.get(selectPosition).value)) {
            tempNewList.remove(quick_screen_list.get(selectPosition).value);
        }
        //点击后修改选中状态-点击item的item项去除选中
        for (int i = 0; i < List.size(); i++) {
            if (List.get(i).value.equals(quick_screen_list.get(selectPosition).value)) {
                List.get(i).click = false;
            }

        }

        //点击去除快速筛选
        if (quickList.contains(quick_screen_list.get(selectPosition).value)) {
            quickList.remove(quick_screen_list.get(selectPosition).value);
            if ("1".equals(flag)) {
                // An emptied list gives "[]", which is cut to an empty string; setTvStatus counts
                // that as no criterion.
                mServiceString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickList.toString().substring(1, quickList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            } else if ("2".equals(flag)) {
                mDiscountString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickList.toString().substring(1, quickList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            }
        }


        // Called after the removal so the tab returns to normal once the last criterion is gone.
        setTvStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that no further events reach this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShoppCartShowNumEvent event) {
        // Cart changes elsewhere reach this screen as this event, and the badge is reloaded from
        // the stored count.
        topBar.setShopCartCount(FlagSpUtils.getShopCartCount(context));
    }
}
