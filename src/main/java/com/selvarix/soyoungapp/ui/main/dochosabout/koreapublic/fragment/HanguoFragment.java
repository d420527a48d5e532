/*
 * Shows a Korea-focused listing that switches between four paged lists (products, hospitals, cases
 * and posts), chosen by the string in mFreagmentTag. request routes a page index to the matching
 * loader. Each loader's listener clears its list on page 0, appends the results, refreshes the
 * banner and adapter, and records mIndex, has_more and mListSize. onListRefresh restarts at page
 * 0, while onLoad asks for mIndex + 1 only when has_more is 1. After each success,
 * onLoadDataComplete sizes a footer spacer for short lists; on failure, a footer reload retries
 * the same page.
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
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.model.zone.DiscoverModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.hanguo.HanguoCaseRequest;
import com.selvarix.soyoungapp.net.hanguo.HanguoHospitalRequest;
import com.selvarix.soyoungapp.net.hanguo.HanguoInformationRequest;
import com.selvarix.soyoungapp.net.hanguo.HanguoShopRequest;

/**
 * 韩国专区
 */
public class HanguoFragment extends PublicDoctorsFragment {

    /**
     * A single listener is shared by every shop request, so the page index is read back from the
     * request itself rather than captured as the other loaders do.
     */
    private HttpResponse.Listener<ShopModel> mListener = new HttpResponse.Listener<ShopModel>() {
        @Override
        public void onResponse(HttpResponse<ShopModel> response) {
            // Clears the loading state on success and on failure alike, ending the overlay shown
            // in onActivityCreated.
            mActivity.onLoadingSucc(mPublicListview);
            if (response != null && response.isSuccess()) {
                ShopModel shopModel = response.result;
                has_more = shopModel.getHas_more();
                if (!TextUtils.isEmpty(shopModel.getCur_district_id())) {
                    // An empty district id from the server keeps the current filter instead of
                    // overwriting it.
                    district_id = shopModel.getCur_district_id();
                }
                if (response.request instanceof HanguoShopRequest) {
                    // mIndex only changes when the response carries a shop request, so any other
                    // request type keeps the previous page number.
                    mIndex = ((HanguoShopRequest) response.request).index;
                }
                if (mIndex == 0) {
                    mProductShopList.clear();
                    //当前城市无对应数据时，切换到全部城市重新拉取
                    if (FLITER_TYPE == 1 && mIsFirst && (shopModel.getProduct_info() == null || shopModel.getProduct_info().size() == 0) && !"0".equals(district_id)) {
                        // Resetting district_id to "0" also stops this branch from firing again,
                        // because the check requires a district other than "0". The refetch asks
                        // for page 0, so its response clears the list again.
                        district_id = "0";
                        ToastUtils.showShortToast(context, R.string.yuehui_city_none);
                        menuItemChange(getResources().getString(R.string.yuehui_item3), mCityStv, mHeaderCityStv);
                        getHotShopData(mIndex);
                    }
                }
                if (shopModel.getProduct_info() != null) {
                    mProductShopList.addAll(shopModel.getProduct_info());
                }

                // When pushed products exist and the flag isn't "0", a bare ProductInfo carrying
                // only the push flag and text is inserted before them as a divider row. For
                // example, 10 normal items, 1 divider and 3 pushed items give 14 rows.
                if (!"0".equals(shopModel.getIs_push_product()) && shopModel.getPush_product_info() != null && shopModel.getPush_product_info().size() > 0) {
                    ProductInfo item = new ProductInfo();
                    item.setIs_push_product(shopModel.getIs_push_product());
                    item.setIs_push_text(shopModel.getIs_push_text());
                    mProductShopList.add(item);
                    mProductShopList.addAll(shopModel.getPush_product_info());
                }
                genViewPagerImgs(shopModel.banner);
                mShopAdapter.notifyDataSetChanged();
                // mListSize includes the divider row, and onLoadDataComplete uses it to tell an
                // empty list from a filled one.
                mListSize = mProductShopList.size();
                onLoadDataComplete();
            } else {
                // Falls back to the current mIndex when the response or its shop request is
                // missing, so Reload repeats the failed page where that can be known.
                final int failedIndex = (response != null && response.request instanceof HanguoShopRequest)
                        ? ((HanguoShopRequest) response.request).index : mIndex;
                onLoadFail(mPublicListview, new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        getHotShopData(failedIndex);
                    }
                });
            }
        }
    };

    /**
     * Builds a new listener per call so the requested index is captured. mIndex is set only on
     * success, so a failed page never advances paging.
     */
    private HttpResponse.Listener<CalendarDocHosModel> getListener(final int index) {
        return new HttpResponse.Listener<CalendarDocHosModel>() {
            @Override
            public void onResponse(HttpResponse<CalendarDocHosModel> response) {
                mActivity.onLoadingSucc(mPublicListview);
                if (response != null && response.isSuccess()){
                    mIndex = index;
                    CalendarDocHosModel distinationCenterModel = response.result;
                    has_more = distinationCenterModel.getHas_more();
                    if (mIndex == 0) {
                        mListHos.clear();
                    }
                    mListHos.addAll(distinationCenterModel.getHosList());
                    hosAdapter.notifyDataSetChanged();
                    genViewPagerImgs(distinationCenterModel.banner);
                    mListSize = mListHos.size();
                    onLoadDataComplete();
                } else {
                    onLoadFail(mPublicListview, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getHospitalData(index);
                        }
                    });
                }
            }
        };
    }

    /**
     * Loads case diary pages filtered by filter_1 and filter_2. The index is captured for both the
     * page-0 clear and the retry.
     */
    private void getCaseData(final int index) {
        sendRequest(new HanguoCaseRequest(mUid, index, filter_1, filter_2, "", new HttpResponse.Listener<MainPageModel>() {
            @Override
            public void onResponse(HttpResponse<MainPageModel> response) {
                mActivity.onLoadingSucc(mPublicListview);
                if (response != null && response.isSuccess()) {
                    mIndex = index;
                    model = response.result;
                    // A successful response with no result leaves the list, has_more and the
                    // footer unchanged.
                    if (model != null){
                        has_more = model.getHas_more();
                        if (index == 0) {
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
                            getCaseData(index);
                        }
                    });
                }
            }
        }));
    }

    /**
     * Sends the same district, menu, price, group and brand filters as the hospital loader,
     * without discount or sort.
     */
    private void getCaseInformationData(final int index) {
        sendRequest(new HanguoInformationRequest(mUid, district_id, index, menu1_id + "", menu2_id + "", item_id + "", mServiceString, mMinprice, mMaxprice, mGroupString, mBrandString, new HttpResponse.Listener<DiscoverModel>() {
            @Override
            public void onResponse(HttpResponse<DiscoverModel> response) {
                mActivity.onLoadingSucc(mPublicListview);
                if (response != null && response.isSuccess()) {
                    DiscoverModel discoverModel=response.result;
                    mIndex = index;
                    // hasMore arrives as a string and is parsed into the has_more flag that onLoad
                    // compares with 1.
                    has_more = Integer.parseInt(discoverModel.hasMore);
                    if (mIndex == 0) {
                        dataList.clear();
                    }
                    dataList.addAll(discoverModel.postList);
                    genViewPagerImgs(discoverModel.banner);
                    mZoneAdapter.notifyDataSetChanged();
                    mListSize = dataList.size();

                    onLoadDataComplete();
                } else {
                    onLoadFail(mPublicListview, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getCaseInformationData(index);
                        }
                    });
                }
            }
        }));
    }

    public static HanguoFragment newInatance() {
        return new HanguoFragment();
    }

    /**
     * The numeric ids are joined with "" to turn them into strings for the request.
     */
    public void getHospitalData(int index){
        sendRequest(new HanguoHospitalRequest(mUid,district_id+"",index,menu1_id+"",menu2_id+"",item_id+"",mServiceString,mMinprice,mMaxprice,mGroupString,mBrandString,getListener(index)));
    }

    public void getHotShopData(int index) {
        // Unlike the other loaders, this one also sends the discount and sort filters. Its
        // response goes to the shared mListener.
        sendRequest(new HanguoShopRequest(mUid, district_id + "", index, menu1_id + "", menu2_id + "", item_id + "", mServiceString, mDiscountString, mMinprice, mMaxprice, mGroupString, mBrandString, sort + "", mListener));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // type is set after super.onActivityCreated and before initView and the filter setup, so
        // those calls see the value 4.
        type = 4;
        initView();
        initLisener();
        // The overlay shown here is dismissed by onLoadingSucc at the start of every listener.
        mActivity.onLoading(R.color.transprent);
        getFilterData();
        initDiaryFilter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params aren't resolved
        // against container. The root is kept in mView.
        mView = inflater.inflate(R.layout.main_fragment_hanguo_public, null);
        return mView;
    }

    @Override
    public void onListRefresh() {
        // Because mIndex is reset first, the page-0 response clears the current list before
        // refilling it.
        mIndex = 0;
        request(mIndex);
    }

    @Override
    public void onLoad() {
        // When has_more isn't 1, no request is sent. Since mIndex only moves on success, a failed
        // page is asked for again on the next load.
        if (has_more == 1) {
            request(mIndex + 1);
        }
    }

    public void request(int index) {
        // An empty or unrecognised tag sends no request.
        if (!TextUtils.isEmpty(mFreagmentTag)) {
            if ("product".equals(mFreagmentTag)) {
                getHotShopData(index);
            } else if ("hospital".equals(mFreagmentTag)) {
                getHospitalData(index);
            } else if ("group".equals(mFreagmentTag)) {
                getCaseData(index);
            } else if ("post".equals(mFreagmentTag)) {
                getCaseInformationData(index);
            }
        }
    }

    @Override
    public void onLoadDataComplete() {
        // Product and hospital lists count as full at 4 rows, case and post lists at 2. Below
        // that, the spacer height is computed from the screen height and item count. For example,
        // 3 products call calculateOffset with 3, while 4 or more give 0.
        if (mListSize > 0) {
            if ("product".equals(mFreagmentTag)) {
                if (mProductShopList.size() >= 4) {
                    emptyHeight = 0;
                } else {
                    emptyHeight = MedicalBeantyProjectLogicUtils.calculateOffset(mActivity, SystemUtils.getScreenHeight(mActivity), mProductShopList.size());
                }
            } else if ("hospital".equals(mFreagmentTag)) {
                if (mListHos.size() >= 4) {
                    emptyHeight = 0;
                } else {
                    emptyHeight = MedicalBeantyProjectLogicUtils.calculateOffset(mActivity, SystemUtils.getScreenHeight(mActivity), mListHos.size());
                }
            } else if ("group".equals(mFreagmentTag)) {
                if (mCaseList.size() >= 2) {
                    emptyHeight = 0;
                } else {
                    emptyHeight = MedicalBeantyProjectLogicUtils.calculateWidthForIndex(mActivity, SystemUtils.getScreenHeight(mActivity),  mCaseList.size());
                }
            } else if ("post".equals(mFreagmentTag)) {
                if (dataList.size() >= 2) {
                    emptyHeight = 0;
                } else {
                    emptyHeight = MedicalBeantyProjectLogicUtils.calculateWidthForIndex(mActivity, SystemUtils.getScreenHeight(mActivity),  dataList.size());
                }
            }

        } else {
            // With no items at all, no spacer is added.
            emptyHeight = 0;
        }
        // The footer is added after every completed load, using the emptyHeight just computed.
        addMyFooterView();
    }
}
