/*
 * Shows one of four paged lists (products, doctors, cases or posts), chosen by mFreagmentTag, in a
 * pull-to-refresh list with a banner pager. request sends the matching request, and each listener
 * then clears its list for page 0 or appends for later pages, refreshes the banner and adapter,
 * and calls onLoadDataComplete to size the footer padding. Paging state is shared through the
 * inherited fields mIndex, has_more and mListSize. Refresh always restarts at page 0, and
 * load-more asks for mIndex + 1 only while has_more is 1. Events are received only between
 * onActivityCreated and onDestroyView.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.MedicalBeantyProjectLogicUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ShopModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.PublicMuseunEvent;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.model.zone.DiscoverModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.publicmuseum.PublicMuseumCaseRequest;
import com.selvarix.soyoungapp.net.publicmuseum.PublicMuseumDoctor;
import com.selvarix.soyoungapp.net.publicmuseum.PublicMuseumInformationRequest;
import com.selvarix.soyoungapp.net.publicmuseum.PublicMuseumShopRequest;
import com.selvarix.soyoungapp.ui.MainActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 韩国公立医院
 *
 */
public class AppMainUIPublicMuseumFragment extends AppMainUIPublicDoctorsFragment {

    public AppMainUIPublicMuseumFragment() {

    }


    /**
     * Returns a new instance on each call and passes no arguments.
     */
    public static AppMainUIPublicMuseumFragment getInstance() {

        return new AppMainUIPublicMuseumFragment();

    }

    /**
     * The null checks matter because both views exist only after initView has run in
     * onActivityCreated; the list jumps to the first row before the refresh layout starts its own
     * refresh.
     */
    public void autoFresh() {
        if (mPublicListview != null) {
            mPublicListview.setSelection(0);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * 医生
     */
    public void getDocHospitalData(final int i) {
        //韩国公立医院医生
        PublicMuseumDoctor museumDoctor = new PublicMuseumDoctor(mUid, district_id + "", i, menu1_id + "", menu2_id + "", item_id + "",
                mServiceString, mMinprice, mMaxprice, mGroupString, mBrandString, getListener(i));
        // Numeric ids are concatenated with "" because the request takes strings; the listener is
        // bound to page i so the response knows which page it answers.
        sendRequest(museumDoctor);
    }

    /**
     * The captured index means mIndex advances only when that page succeeds. For example, a
     * refresh at index 0 clears mListDoc before adding, while load-more at index 1 appends to the
     * rows already there.
     */
    private HttpResponse.Listener<CalendarDocHosModel> getListener(final int index) {
        return new HttpResponse.Listener<CalendarDocHosModel>() {

            @Override
            public void onResponse(HttpResponse<CalendarDocHosModel> response) {
                onLoadingSucc(mPublicListview);
                if (response != null && response.isSuccess()) {
                    mIndex = index;
                    CalendarDocHosModel model = response.result;
                    has_more = model.getHas_more();

                    if (mIndex == 0) {
                        mListDoc.clear();
                    }

                    mListDoc.addAll(model.getDocList());
                    docAdapter.notifyDataSetChanged();
                    genViewPagerImgs(model.banner);
                    mListSize = mListDoc.size();
                    onLoadDataComplete();
                } else {
                    // On failure both the refresh and load-more indicators are stopped, load-more
                    // is marked as having no more data, and the retry footer re-requests the same
                    // page index.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    onLoadFail(mPublicListview, new PullToRefreshListView.IFootClick() {

                        @Override
                        public void onReload() {
                            getDocHospitalData(index);
                        }
                    });
                }
            }
        };
    }

    /**
     * 案例
     */
    private void getCaseData(final int _index) {
        // Unlike the other requests, this one filters by the diary filters filter_1 to filter_3
        // rather than district, menu and price.
        PublicMuseumCaseRequest request = new PublicMuseumCaseRequest(mUid, _index, filter_1, filter_2, filter_3,
                new HttpResponse.Listener<MainPageModel>() {

                    @Override
                    public void onResponse(HttpResponse<MainPageModel> response) {
                        onLoadingSucc(mPublicListview);
                        if (response != null && response.isSuccess()) {
                            mIndex = _index;
                            // The result goes into the field model, not a local. When it is null
                            // the list is left untouched, although the loading view has already
                            // been dismissed.
                            model = response.result;
                            if (model != null) {
                                has_more = model.getHas_more();
                                if (_index == 0) {
                                    mCaseList.clear();
                                }
                                mCaseList.addAll(model.getCalendarlist());
                                genViewPagerImgs(model.ganguoBannner);
                                diaryAdapter.notifyDataSetChanged();
                                mListSize = mCaseList.size();
                                onLoadDataComplete();
                            }
                        } else {
                            onLoadFail(mPublicListview, new PullToRefreshListView.IFootClick() {

                                @Override
                                public void onReload() {
                                    getCaseData(_index);
                                }
                            });
                        }
                    }
                });
        sendRequest(request);
    }

    /**
     * 热门商家
     */
    public void getHotShopData(int i) {
        // The shop request also sends discount and sort. Because mListener is one shared listener,
        // the page index is recovered from the response's request rather than captured.
        PublicMuseumShopRequest shopRequest = new PublicMuseumShopRequest(mUid, district_id + "", i, menu1_id + "", menu2_id + "",
                item_id + "", mServiceString, mDiscountString, mMinprice, mMaxprice, mGroupString, mBrandString, sort + "", mListener);
        sendRequest(shopRequest);
    }

    /**
     * A single listener shared by every shop page request.
     */
    private HttpResponse.Listener<ShopModel> mListener = new HttpResponse.Listener<ShopModel>() {

        @Override
        public void onResponse(HttpResponse<ShopModel> response) {
            onLoadingSucc(mPublicListview);
            if (response != null && response.isSuccess()) {
                ShopModel model = response.result;
                has_more = model.getHas_more();

                // When the server reports a current district, it replaces the local filter, so
                // later pages and refreshes use it.
                if (!TextUtils.isEmpty(model.getCur_district_id())) {
                    district_id = model.getCur_district_id();

                }
                // mIndex follows the index of the request that produced this response, so
                // out-of-order pages still clear or append correctly.
                if (response.request instanceof PublicMuseumShopRequest) {
                    mIndex = ((PublicMuseumShopRequest) response.request).index;
                }
                if (mIndex == 0) {
                    mProductShopList.clear();
                    // First-load fallback: filter type 1, page 0, no products and a district other
                    // than "0". The district is reset to "0", a toast is shown, the city menus are
                    // relabelled and the same page is requested again. Because district_id is now
                    // "0", this branch cannot fire again on the retried response.
                    if (FLITER_TYPE == 1 && mIsFirst && (model.getProduct_info() == null || model.getProduct_info().size() == 0) && !"0".equals(district_id)) {
                        // 当前城市无数据时，默认为不限。
                        district_id = "0";
                        ToastUtils.showShortToast(context, R.string.yuehui_city_none);
                        menuItemChange(getResources().getString(R.string.yuehui_item3), mCityStv, mHeaderCityStv);
                        getHotShopData(mIndex);
                    }

                }
                if (model.getProduct_info() != null) {
                    mProductShopList.addAll(model.getProduct_info());
                }

                //推送数据
                if (!"0".equals(model.getIs_push_product()) && model.getPush_product_info() != null && model.getPush_product_info().size() > 0) {
                    // An entry holding only the push flags is added ahead of the pushed products,
                    // marking where they begin in mProductShopList.
                    ProductInfo pushData = new ProductInfo();
                    pushData.setIs_push_product(model.getIs_push_product());
                    pushData.setIs_push_text(model.getIs_push_text());
                    mProductShopList.add(pushData);
                    mProductShopList.addAll(model.getPush_product_info());
                }

                genViewPagerImgs(model.banner);
                mShopAdapter.notifyDataSetChanged();
                // The count includes the push entry and pushed products, so they affect the footer
                // padding.
                mListSize = mProductShopList.size();
                onLoadDataComplete();
            } else {
                // If the response is null or came from another request type, the retry falls back
                // to the current mIndex.
                final int failedIndex = (response != null && response.request instanceof PublicMuseumShopRequest)
                        ? ((PublicMuseumShopRequest) response.request).index : mIndex;
                onLoadFail(mPublicListview, new PullToRefreshListView.IFootClick() {

                    @Override
                    public void onReload() {
                        getHotShopData(failedIndex);
                    }
                });
            }
        }

    };

    @Override
    protected int getContentID() {

        // Id of the container view that the parent class uses for its content.
        return R.id.app_mian_ui_public_content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root layout_ attributes are not applied
        // against the container.
        mView = inflater.inflate(R.layout.fragment_hanguo_public, null);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration is paired with unregister in onDestroyView; registering twice without it
        // would make EventBus throw when the view is recreated.
        EventBus.getDefault().register(this);
        // Set before initView and the filter setup run.
        type = 3;
        initView();
        initLisener();
        onLoading(R.color.transprent);

        // 初始化筛选条件
        mReqGongYn = "1";
        getFilterData();
        // 日记筛选
        initDiaryFilter();

    }

    /**
     * Computes emptyHeight, the filler the footer adds under short lists. Product and doctor lists
     * with fewer than 4 rows, and case and post lists with fewer than 2, get a height from the
     * display width and row count. For example, 3 products use calculateOffset with count 3, while
     * 5 products give 0.
     */
    @Override
    public void onLoadDataComplete() {
        // ListView数据加载完成，更新相关显示信息
        if (mListSize > 0) {
            if ("product".equals(mFreagmentTag)) {
                if (mProductShopList.size() >= 4) {
                    emptyHeight = 0;

                } else {
                    emptyHeight = (MedicalBeantyProjectLogicUtils.calculateOffset(mActivity, SystemUtils.getDisplayWidth(mActivity), mProductShopList.size()));

                }

            } else if ("docotor".equals(mFreagmentTag)) {
                if (mListDoc.size() >= 4) {
                    emptyHeight = 0;

                } else {
                    emptyHeight = (MedicalBeantyProjectLogicUtils.calculateOffset(mActivity, SystemUtils.getDisplayWidth(mActivity), mListDoc.size()));

                }

            } else if ("group".equals(mFreagmentTag)) {
                if (mCaseList.size() >= 2) {
                    emptyHeight = 0;

                } else {
                    emptyHeight = (MedicalBeantyProjectLogicUtils.calculateWidthForIndex(mActivity, SystemUtils.getDisplayWidth(mActivity), mCaseList.size()));
                }
            } else if ("post".equals(mFreagmentTag)) {
                if (dataList.size() >= 2) {
                    emptyHeight = 0;

                } else {
                    emptyHeight = (MedicalBeantyProjectLogicUtils.calculateWidthForIndex(mActivity, SystemUtils.getDisplayWidth(mActivity), dataList.size()));
                }
            }
        } else {
            // An empty list gets no filler.
            emptyHeight = 0;
        }
        addFooterView();
    }

    @Override
    public void onListRefresh() {
        // Restarting at page 0 makes the matching listener clear its list before adding.
        mIndex = 0;
        request(mIndex);

    }

    @Override
    public void onLoad() {
        // mIndex is advanced only by successful responses, so after a failed page the next
        // load-more asks for that same page again.
        if (has_more == 1) {
            request(mIndex + 1);
        }
    }

    public void request(int index) {
        // With an empty or unknown tag, nothing is requested.
        if (TextUtils.isEmpty(mFreagmentTag)) {
            return;
        }
        if ("product".equals(mFreagmentTag)) {
            getHotShopData(index);
        } else if ("docotor".equals(mFreagmentTag)) {
            getDocHospitalData(index);
        } else if ("group".equals(mFreagmentTag)) {
            getCaseData(index);
        } else if ("post".equals(mFreagmentTag)) {
            getCaseInformationData(index);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublicMuseunEvent event) {
        // The loading overlay is shown before the type check, so an event of any other type
        // returns without starting a refresh.
        onLoading(R.color.transparent);
        if (event.type == 1) {
            listscrollToTop();
        } else if (event.type == 2) {
            mPublicListview.setSelection(0);
        } else {
            return;
        }

        onListRefresh();
    }

    /**
     * 资讯
     */
    private void getCaseInformationData(final int _index) {
        // district_id is passed as-is here; the other requests append "" to it.
        PublicMuseumInformationRequest infoRequest = new PublicMuseumInformationRequest(mUid, district_id, _index, menu1_id + "", menu2_id + "", item_id + "", mServiceString, mMinprice, mMaxprice, mGroupString, mBrandString, new HttpResponse.Listener<DiscoverModel>() {

            @Override
            public void onResponse(HttpResponse<DiscoverModel> response) {
                onLoadingSucc(mPublicListview);
                if (response != null && response.isSuccess()) {
                    DiscoverModel model = response.result;
                    mIndex = _index;
                    // hasMore arrives as a string and is parsed into the integer has_more that
                    // onLoad checks.
                    has_more = Integer.parseInt(model.hasMore);
                    if (mIndex == 0) {
                        dataList.clear();
                    }

                    dataList.addAll(model.postList);
                    genViewPagerImgs(model.banner);
                    mZoneAdapter.notifyDataSetChanged();
                    mListSize = dataList.size();
                    onLoadDataComplete();
                } else {
                    onLoadFail(mPublicListview, new PullToRefreshListView.IFootClick() {

                        @Override
                        public void onReload() {
                            getCaseInformationData(_index);
                        }
                    });
                }
            }
        });
        sendRequest(infoRequest);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super keeps events from reaching this fragment once its view is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
