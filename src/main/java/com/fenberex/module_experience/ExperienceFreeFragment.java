/*
 * A paged list of free-experience products with a four-column drop-down filter, pull-to-refresh
 * and load-more, driven by a presenter. initView builds the list and a LoadSir state wrapper.
 * initData builds the request from the current location and loads page 0 with filters. The
 * presenter answers through notifyFilterViewSuccess, which builds the menu, and notifyListView,
 * which fills or appends pages. An empty first page outside the nationwide scope resets the
 * request to nationwide. EventBus messages about login, location and a finished application reload
 * page 0. mIndex and mRequestProductBean hold the shared paging and filter state.
 */
package com.fenberex.module_experience;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.divider.HorizontalDividerItemDecoration;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.state_page.EmptyCallbackNoButton;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.RequestFilterBean;
import com.fenberex.component_data.entity.RequestProductBean;
import com.fenberex.component_data.entity.ShopModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_experience.adapter.DropMenuAdapter;
import com.fenberex.module_experience.adapter.ExperienceFreeAdapter;
import com.fenberex.module_experience.persenter.ExperienceFreePresenter;
import com.fenberex.module_experience.tool.ExperienceStatisticUtils;
import com.fenberex.module_experience.tool.FilterUrl;
import com.fenberex.module_experience.view.ExperienceFreeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(ExperienceFreePresenter.class)
public class ExperienceFreeFragment extends BaseFragment implements ExperienceFreeView {

    private static final String TAG = "ExperienceFreeFragment";
    private DropDownMenu mDropDownMenu;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private DropMenuAdapter mDropMenuAdapter;
    /**
     * Page index. 0 is the first page. onLoadMore raises it before requesting, and notifyListView
     * lowers it again when a later page comes back empty.
     */
    private int mIndex;
    /**
     * The request shared with the filter menu. FilterUrl and DropMenuAdapter receive it, and
     * onFilterDone replaces this reference with the menu's bean.
     */
    private RequestProductBean mRequestProductBean;

    private ExperienceFreePresenter mMvpPresenter;


    private ExperienceFreeAdapter mExperienceFreeAdapter;

    /**
     * LoadSir wraps the RecyclerView with loading, empty, fail, timeout and no-network states,
     * with loading as the default. A reload tap from any of them runs onRefreshData, which
     * restarts at page 0.
     */
    private void initCallback() {
        mBaseLoadService = new LoadSir.Builder().addCallback(new LoadFailCallback())
                                                .addCallback(new EmptyCallbackNoButton(R.drawable.error_no_search_circle,
                                                        R.string.special_no_product))
                                                .addCallback(new LoadingCallback())
                                                .addCallback(new OverTimeCallback())
                                                .addCallback(new NoNetWorkCallback())
                                                .setDefaultCallback(LoadingCallback.class)
                                                .build()
                                                .register(mRecyclerView, new Callback.OnReloadListener() {
                                                    @Override
                                                    public void onReload(View v) {
                                                        onRefreshData();
                                                    }
                                                });
    }

    /**
     * The arguments bundle is empty. Nothing here reads arguments.
     */
    public static ExperienceFreeFragment newInstance() {
        ExperienceFreeFragment fragment = new ExperienceFreeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestData(int index, boolean filter) {
        // The loading dialog appears only for the first page. Later pages show none from here.
        if (index == 0) {
            showLoadingDialog();
        }
        mRequestProductBean.setIndex(index);
        // The filter path also sends a filter request marked free_activity "1" for the current
        // district, alongside the product request. The plain path asks only for the product list.
        if (filter) {
            RequestFilterBean bean = new RequestFilterBean();
            bean.setFree_activity("1");
            bean.setDistrictId(mRequestProductBean.getDistrictId());
            mMvpPresenter.getData(bean, mRequestProductBean);
        } else {
            mMvpPresenter.getProductList(mRequestProductBean);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Prefers the district id and falls back to the city id when the district is null or
        // empty.
        String districtId = ! TextUtils.isEmpty(LocationHelper.getInstance().districtId) ? LocationHelper.getInstance().districtId : LocationHelper
                .getInstance().cityId;
        mRequestProductBean = new RequestProductBean();
        // mIndex is still its default of 0 here.
        mRequestProductBean.setIndex(mIndex);
        mRequestProductBean.setHotCity(false);
        mRequestProductBean.setDistrictId(districtId);
        mMvpPresenter = (ExperienceFreePresenter) getMvpPresenter();
        // First load. It needs the presenter assigned on the line above.
        onRequestData();
    }

    @Override
    protected void initView() {
        mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initCallback();
        // Called right after the LoadSir wrapper is registered, so the list content is displayed
        // instead of the default loading state.
        showSuccess();
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(getResources().getColor(R.color
                .col_f3f7f7))
                                                                                                 .sizeResId(R.dimen.dp_10)
                                                                                                 .build());
        mExperienceFreeAdapter = new ExperienceFreeAdapter();
        mRecyclerView.setAdapter(mExperienceFreeAdapter);
    }
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    public void notifyFilterViewSuccess(YuehuiFilterModel filterModel) {
        // A null model leaves any existing menu untouched.
        if (filterModel == null) {
            return;
        }
        // Updates FilterUrl from the city data before the title array below reads FilterUrl's
        // mCityTitle.
        if (filterModel.getCity() != null) {
            FilterUrl.instance()
                     .getCurrentCity(filterModel.getCity(),
                             mRequestProductBean);
        }
        // Four columns, indexed 0 to 3: the current city title, business district, category and
        // smart sort.
        Pair[] itemList = {new Pair<>(0, FilterUrl.instance().mCityTitle), new Pair<>(1, "商圈"),
                new Pair<>(2, "分类"),
                new Pair<>(3, "智能排序")};
        mDropMenuAdapter = new DropMenuAdapter(getContext(), itemList, new OnFilterDoneListener<RequestProductBean>() {
            @Override
            public void onFilterDone(int position, String title, boolean isReloadDataFlag, final RequestProductBean requestProduct) {
                // Adopts the menu's bean, so later page loads keep the chosen filters.
                mRequestProductBean = requestProduct;
                mDropDownMenu.close();
                if (! TextUtils.isEmpty(title)) {
                    mDropDownMenu.setPositionIndicatorText(position, title);
                }
                if (isReloadDataFlag) {
                    mIndex = 0;
                    // Only the city column (position 0) takes the filter path. For example,
                    // picking a category at position 2 calls requestData(0, false).
                    requestData(mIndex, position == 0);
                }
            }
        });
        mDropMenuAdapter.setData(filterModel, mRequestProductBean);
        mDropMenuAdapter.setOnTitleItemClickListener(new DropMenuAdapter.OnTitleItemClickListener() {
            @Override
            public void onItemClick(int menuIndex, int itemIndex, String itemName) {
                // Statistics are chosen by itemIndex 0 to 3. Any other index posts nothing, and
                // menuIndex is not used.
                if (itemIndex == 0) {
                    ExperienceStatisticUtils.filterCityClick();
                } else if (itemIndex == 1) {
                    ExperienceStatisticUtils.filterDistrictClick();
                } else if (itemIndex == 2) {
                    ExperienceStatisticUtils.filterClassificationClick();
                } else if (itemIndex == 3) {
                    ExperienceStatisticUtils.filterSortClick();
                }
            }
        });

        mDropDownMenu.setMenuAdapter(mDropMenuAdapter);
        // A value of "1" shows column 1 with its default label. Any other value, including null,
        // hides the column.
        if ("1".equals(filterModel.getShowbuscircle())) {
            mDropDownMenu.setPositionIndicatorText(1, "商圈");
            mDropDownMenu.setPositionIndicatorVisibility(1, View.VISIBLE);
        } else {
            mDropDownMenu.setPositionIndicatorVisibility(1, View.GONE);
        }
    }

    @Override
    public void notifyListView(ShopModel shopModel, boolean isRefresh) {
        // A null model ends both the refresh and load-more animations and turns load-more off
        // before the cases below.
        if (null == shopModel) {
            Log.e("www", "setEnableLoadMoresetEnableLoadMore");
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setEnableLoadMore(false);
            // On the first page with a district other than "0": a refresh resets every filter to
            // nationwide ("0" or empty) and reloads with filters, and a non-refresh shows the
            // empty state. When the district is already "0", the list is left as it is.
            if (mIndex == 0 && ! "0".equals(mRequestProductBean.getDistrictId())) {
                //如果当前城市没有该项目，则跳转到全国
                if (isRefresh) {
                    showMessage("当前城市没有免费体验项目，将为您切换到全国");
                    mRequestProductBean.setHotCity(false);
                    mRequestProductBean.setDistrictId("0");
                    mRequestProductBean.setBuscircleId("");
                    mRequestProductBean.setDist("");
                    mRequestProductBean.setDistrict2("");
                    mRequestProductBean.setDistrict3("");
                    mRequestProductBean.setMenu1Id("0");
                    mRequestProductBean.setMenu2Id("0");
                    mRequestProductBean.setItemId("0");
                    mRequestProductBean.setEffectId("0");
                    mRequestProductBean.setSort("0");
                    requestData(mIndex, true);
                } else {
                    showEmpty();
                }
            }
            // Undoes the increment from onLoadMore. For example, if page 3 comes back empty,
            // mIndex returns to 2, so the next load-more asks for page 3 again.
            if (mIndex > 0) {
                mIndex--;
            }
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableLoadMore(true);
        // A has_more of 0 marks the end of the list. Any other value allows more pages.
        mRefreshLayout.setNoMoreData(shopModel.getHas_more() != 0 ? false : true);
        List<ProductInfo> lists = shopModel.getProduct_info();
        // Page 0 replaces the adapter's data. Later pages append, and a null list is skipped.
        if (mIndex == 0) {
            mExperienceFreeAdapter.setNewData(lists);
        } else {
            if (lists != null) {
                mExperienceFreeAdapter.addData(lists);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers below receive events
        // for the fragment's whole lifetime.
        EventBus.getDefault()
                .register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared FilterUrl instance when this fragment is destroyed.
        FilterUrl.instance()
                 .clear();
        EventBus.getDefault()
                .unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final BaseEventMessage event) {
        String key = event.getName();
        // Only "login_success" triggers a reload from page 0. Other names are ignored.
        switch (key) {
            case "login_success":
                mIndex = 0;
                requestData(mIndex, true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LocationNoDataEvent event) {
        // Acts only when the event names DropMenuAdapter's simple class name. With location
        // enabled it reloads page 0 with filters. Otherwise a one-button dialog asks the user to
        // turn on GPS.
        if (mDropMenuAdapter.getClass()
                            .getSimpleName()
                            .equals(event.className)) {
            if (event.locationEnabled) {
                mIndex = 0;
                requestData(mIndex, true);
            } else {
                AlertDialogCommonUtil.showOneButtonDialogText(getActivity(), "定位未开启，请打开GPS定位", "知道了", null,
                        false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final String key) {
        // Posted by ExperienceSuccessActivity after an application; reloads the list from page 0.
        if (!TextUtils.isEmpty(key) && "go_to_experience_list".equals(key)) {
            mIndex = 0;
            requestData(mIndex, true);
        }
    }

    @Override
    public void onRefreshData() {
        // A reload from any LoadSir error state restarts the list at page 0 with filters.
        onRequestData();
    }

    @Override
    public void onRequestData() {
        mIndex = 0;
        requestData(mIndex, true);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_experience_free;
    }

    @Override
    public void setListener() {
        mDropDownMenu.setOnShowListener(new DropDownMenu.OnShowListener() {
            @Override
            public void onShow(boolean show) {
                Log.e("www", "isShow: " + show);
                // Load-more is off while the menu is open and turns back on when it closes.
                // Closing re-enables it even after notifyListView had turned it off.
                mRefreshLayout.setEnableLoadMore(! show);
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // The pull-to-refresh callback is empty, so pulling requests no data here.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page and requests the list without the filter request.
                mIndex++;
                requestData(mIndex, false);
            }
        });
    }

    @Override
    public void showEmpty() {
        // The null check covers calls made before initView has built the LoadSir wrapper.
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(EmptyCallbackNoButton.class);
        }
    }
}
