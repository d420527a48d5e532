/*
 * Loads one of four paged lists (shop products, doctors, cases or posts), chosen by mFreagmentTag
 * and filtered by the district, menu and filter fields inherited from PublicDoctorsFragment.
 * request(i) sends the matching request, and each response listener first hides the loading
 * overlay. On success a listener clears its list when the page is 0, appends the new items,
 * refreshes the banner and adapter, and records has_more and mListSize. It then calls
 * onLoadDataComplete to size the footer spacer. On failure the listener puts a reload action in
 * the footer, and a location event from EventBus starts the first load.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.MedicalBeantyProjectLogicUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ShopModel;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.model.zone.DiscoverModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.publicmuseum.PublicMuseumCaseRequest;
import com.selvarix.soyoungapp.net.publicmuseum.PublicMuseumDoctor;
import com.selvarix.soyoungapp.net.publicmuseum.PublicMuseumInformationRequest;
import com.selvarix.soyoungapp.net.publicmuseum.PublicMuseumShopRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublicMuseumFragment extends PublicDoctorsFragment {

    /**
     * Shared by every shop request, so the page number is read back from the request object
     * instead of being captured per call; mIndex moves to it only on a successful response.
     */
    private HttpResponse.Listener<ShopModel> mListener = new HttpResponse.Listener<ShopModel>() {

        @Override
        public void onResponse(HttpResponse<ShopModel> response) {
            mActivity.onLoadingSucc(mPublicListview);

            if (response != null && response.isSuccess()) {
                ShopModel shopModel = response.result;
                has_more = shopModel.getHas_more();
                if (!TextUtils.isEmpty(shopModel.getCur_district_id())) {
                    district_id = shopModel.getCur_district_id();
                }
                if (response.request instanceof PublicMuseumShopRequest) {
                    mIndex = ((PublicMuseumShopRequest) response.request).index;
                }
                // The first page replaces the list, so a pull-to-refresh or filter change does not
                // stack new items onto old ones.
                if (mIndex == 0) {
                    mProductShopList.clear();

                    // With FLITER_TYPE 1 on the first load, an empty first page for a specific
                    // city switches district_id to "0", shows a toast, relabels both city menus
                    // and asks again for page 0; this response's empty results are still applied
                    // below until the new first page clears them.
                    if (FLITER_TYPE == 1 && mIsFirst && (shopModel.getProduct_info() == null || shopModel.getProduct_info()
                            .size() == 0) && !"0".equals(district_id)) {
                        district_id = "0";//当前城市无结果，自动跳转到全城
                        ToastUtils.showShortToast(context,R.string.yuehui_city_none);
                        menuItemChange(getResources().getString(R.string.yuehui_item3), mCityStv, mHeaderCityStv);
                        getHotShopData(mIndex);
                    }
                }

                if (shopModel.getProduct_info() != null) {
                    mProductShopList.addAll(shopModel.getProduct_info());
                }

                // Promoted products are appended only when the push flag is not "0" and the push
                // list has items. A marker entry holding only the push flag and text goes before
                // them, so 3 products plus 2 promoted ones give 6 entries and mListSize 6.
                if (!"0".equals(shopModel.getIs_push_product()) && shopModel.getPush_product_info() != null && shopModel.getPush_product_info().size() > 0) {
                    ProductInfo info = new ProductInfo();
                    info.setIs_push_product(shopModel.getIs_push_product());
                    info.setIs_push_text(shopModel.getIs_push_text());
                    mProductShopList.add(info);
                    mProductShopList.addAll(shopModel.getPush_product_info());
                }

                genViewPagerImgs(shopModel.banner);
                mShopAdapter.notifyDataSetChanged();
                mListSize = mProductShopList.size();
                onLoadDataComplete();
            } else {
                // The reload retries the page that failed, taken from the failed request; when the
                // response itself is null it falls back to the current mIndex.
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

    public static PublicMuseumFragment newInatance(){
        return new PublicMuseumFragment();
    }


    /**
     * 医生列表请求
     */
    public void getDocHospitalData(final int index) {
        // The numeric filter values are concatenated with "" to pass them as strings; results
        // arrive through a listener built for this exact page.
        sendRequest(new PublicMuseumDoctor(mUid, district_id+"",index, menu1_id +"",menu2_id+"",item_id+"",mServiceString,mMinprice,mMaxprice,mGroupString,mBrandString,getListener(index)));
    }

    /**
     * Each doctor request gets its own listener that captures its page index. mIndex moves to that
     * index only on success; a reload after failure asks again for the page that failed.
     */
    private HttpResponse.Listener<CalendarDocHosModel> getListener(final int index){
        return new HttpResponse.Listener<CalendarDocHosModel>() {
            @Override
            public void onResponse(HttpResponse<CalendarDocHosModel> response) {
                mActivity.onLoadingSucc(mPublicListview);
                if (response != null && response.isSuccess()) {
                    mIndex = index;
                    CalendarDocHosModel calendarModel = response.result;
                    has_more = calendarModel.getHas_more();
                    // Page 0 empties the doctor list before appending, so a refresh replaces the
                    // list; later pages add to the end of it.
                    if (mIndex == 0) {
                        mListDoc.clear();
                    }
                    mListDoc.addAll(calendarModel.getDocList());
                    docAdapter.notifyDataSetChanged();
                    genViewPagerImgs(calendarModel.banner);
                    mListSize = mListDoc.size();
                    onLoadDataComplete();
                } else {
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
     *获取热门店铺数据
     */
    public void getHotShopData(final int index) {
        // Unlike the doctor, case and post requests, the shop request also sends the discount
        // filter and the sort order.
        PublicMuseumShopRequest request = new PublicMuseumShopRequest(mUid, district_id+"",index, menu1_id +"",menu2_id+"",item_id+"",mServiceString,mDiscountString,mMinprice,mMaxprice,mGroupString,mBrandString,sort+"",mListener);
        sendRequest(request);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // type is set before initView and initLisener run, so both see the value 3.
        type = 3;
        initView();
        initLisener();
        // The loading overlay stays up until a response listener or the failed-location branch
        // calls onLoadingSucc.
        mActivity.onLoading(R.color.transprent);
        getFilterData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.main_fragment_hanguo_public, null);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register call in onActivityCreated, so events stop
        // reaching a fragment whose view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {
        // Only location events tagged "PublicDoctorsFragment" are handled; any other tag is
        // ignored.
        if ("PublicDoctorsFragment".equals(event.tag)) {
            if (event.success) {//定位成功
                // Location succeeded, so the first page for the current tag is loaded.
                request(0);
            } else {
                mActivity.onLoadingSucc(mPublicListview);
                // Location failed: the overlay is removed and a single-button dialog asks the user
                // to enable GPS; no data request is sent.
                AlertDialogCommonUtil.showOneButtonDialogMessage(getActivity(), "定位未开启，请打开GPS定位", "知道了", null, false);
            }
        }
    }

    @Override
    public void onListRefresh() {
        // mIndex is reset before the reply arrives, so a load-more sent while the refresh is
        // pending asks for page 1.
        mIndex = 0;
        request(mIndex);
    }

    @Override
    public void onLoad() {
        // Paging continues only while the server reports exactly 1. mIndex holds the last page
        // that loaded, so with pages 0 and 1 shown the next request is for page 2.
        if (has_more == 1) {
            request(mIndex + 1);
        }
    }

    @Override
    public void onLoadDataComplete() {
        // A short list gets a spacer height from the display height and the item count, while a
        // full or empty list gets 0. Product and doctor lists count as full at 4 items, case and
        // post lists at 2. An unknown tag with items keeps the previous emptyHeight.
        if (mListSize > 0) {
            if ("product".equals(mFreagmentTag)) {

                if (mProductShopList.size() >= 4) {
                    emptyHeight = 0;
                } else {
                    emptyHeight = MedicalBeantyProjectLogicUtils.calculateOffset(mActivity, SystemUtils.getDisplayHeight(mActivity), mProductShopList.size());
                }

            } else if ("docotor".equals(mFreagmentTag)) {

                if (mListDoc.size() >= 4) {
                    emptyHeight = 0;
                } else {
                    emptyHeight = MedicalBeantyProjectLogicUtils.calculateOffset(mActivity, SystemUtils.getDisplayHeight(mActivity), mListDoc.size());
                }
            } else if ("group".equals(mFreagmentTag)) {
                if (mCaseList.size() >= 2) {
                    emptyHeight = 0;
                } else {
                    emptyHeight = MedicalBeantyProjectLogicUtils.calculateWidthForIndex(mActivity, SystemUtils.getDisplayHeight(mActivity), mCaseList.size());
                }

            } else if ("post".equals(mFreagmentTag)) {
                if (dataList.size() >= 2) {
                    emptyHeight = 0;
                } else {
                    emptyHeight = MedicalBeantyProjectLogicUtils.calculateWidthForIndex(mActivity, SystemUtils.getDisplayHeight(mActivity), dataList.size());
                }
            }

        } else {
            emptyHeight = 0;
        }

        // The footer is added after emptyHeight is set, so it uses the height just computed.
        addMyFooterView();

    }

    /**
     * Sends nothing when the tag is empty or is not one of the four known values ("docotor" is
     * matched with this exact spelling).
     */
    public void request(int i) {
        if (!TextUtils.isEmpty(mFreagmentTag)) {
            if ("product".equals(mFreagmentTag)) {
                getHotShopData(i);
            } else if ("docotor".equals(mFreagmentTag)) {
                getDocHospitalData(i);
            } else if ("group".equals(mFreagmentTag)) {
                getCaseData(i);
            } else if ("post".equals(mFreagmentTag)) {
                getCaseInformationData(i);
            }
        }
    }

    private void getCaseData(final int _index) {

        // district_id is passed as it is here, without the string concatenation used by the shop
        // and doctor requests.
        PublicMuseumCaseRequest request = new PublicMuseumCaseRequest(mUid, district_id,_index, menu1_id +"",menu2_id+"",item_id+"",mServiceString,mMinprice,mMaxprice,mGroupString,mBrandString, new HttpResponse.Listener<MainPageModel>
                () {

            @Override
            public void onResponse(HttpResponse<MainPageModel> response) {
                mActivity.onLoadingSucc(mPublicListview);

                if (response != null && response.isSuccess()) {
                    // mIndex is updated before the null check below, so a success with a null
                    // result still advances paging even though no items are added.
                    mIndex = _index;
                    model = response.result;
                    // A successful response with a null result changes no list, shows no reload
                    // footer and does not call onLoadDataComplete.
                    if (model != null) {
                        has_more = model.getHas_more();
                        // The captured _index decides whether the list is cleared; here it equals
                        // the value just stored in mIndex.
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
     * 资讯帖子数据
     */
    private void getCaseInformationData(final int _index){

        PublicMuseumInformationRequest request = new PublicMuseumInformationRequest(mUid, district_id,_index, menu1_id +"",menu2_id+"",item_id+"",mServiceString,mMinprice,mMaxprice,mGroupString,mBrandString,new HttpResponse.Listener<DiscoverModel>(){

            @Override
            public void onResponse(HttpResponse<DiscoverModel> response) {

                mActivity.onLoadingSucc(mPublicListview);

                if (response != null && response.isSuccess()) {
                    DiscoverModel discoverModel = response.result;
                    mIndex = _index;
                    // The server sends hasMore as a string; Integer.parseInt throws
                    // NumberFormatException when it is null or not numeric.
                    has_more = Integer.parseInt(discoverModel.hasMore);
                    if (mIndex == 0) {
                        dataList.clear();
                    }
                    // Posts on page 0 replace the list, as in the other lists; later pages add to
                    // the end of it.
                    dataList.addAll(discoverModel.postList);
                    genViewPagerImgs(discoverModel.banner);
                    mZoneAdapter.notifyDataSetChanged();
                    mListSize = dataList.size();
                    onLoadDataComplete();
                } else {
                    onLoadFail(mPublicListview, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            // The reload repeats the same page, and mIndex is left unchanged until
                            // that retry succeeds.
                            getCaseInformationData(_index);
                        }
                    });
                }
            }
        });

        sendRequest(request);

    }
}
