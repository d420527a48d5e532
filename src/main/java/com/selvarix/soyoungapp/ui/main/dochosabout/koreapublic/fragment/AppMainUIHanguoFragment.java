/*
 * Loads and shows one of four paged lists (products, hospitals, cases or information posts),
 * picking which by mFreagmentTag. request(index) sends the matching network request. Each response
 * listener does the same steps: it clears its list on page 0, appends the results, refreshes the
 * banner images and the adapter, records mListSize and calls onLoadDataComplete, which sizes the
 * bottom padding and adds the footer. onLoad asks for the next page while has_more is 1. A failed
 * load installs a footer reload click that sends the same page again. District, filter, paging and
 * list state are fields shared with the parent fragment.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.fragment;

import android.app.Activity;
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

public class AppMainUIHanguoFragment extends AppMainUIPublicDoctorsFragment {
    /**
     * Without arguments, onAttach leaves mFronAction unset.
     */
    public static AppMainUIHanguoFragment getInstance() {
        return new AppMainUIHanguoFragment();
    }

    /**
     * A "from_action" string in args is read into mFronAction during onAttach.
     */
    public static AppMainUIHanguoFragment getInstance(Bundle args) {
        AppMainUIHanguoFragment fragemnt = new AppMainUIHanguoFragment();
        fragemnt.setArguments(args);
        return fragemnt;
    }

    /**
     * One listener instance serves every product request, so it cannot capture a page index and
     * must read the index from the request that produced the response.
     */
    private HttpResponse.Listener<ShopModel> mListener = new HttpResponse.Listener<ShopModel>() {
        @Override
        public void onResponse(final HttpResponse<ShopModel> response) {
            onLoadingSucc(mPublicListview);
            if (null != response && response.isSuccess()) {
                ShopModel shopModel = response.result;
                // has_more decides whether onLoad fetches another page.
                has_more = shopModel.getHas_more();
                // A non-empty district from the server replaces the local one, so later product,
                // hospital and post requests are sent with it.
                if(!TextUtils.isEmpty(shopModel.getCur_district_id())){
                    district_id=shopModel.getCur_district_id();
                }
                if (response.request instanceof HanguoShopRequest) {
                    mIndex = ((HanguoShopRequest) response.request).index;
                }
                // Page 0 replaces the list instead of appending to it.
                if (mIndex == 0) {
                    mProductShopList.clear();
                    // 首次请求当前城市无商品时，切换为全部城市并重新请求
                    if (FLITER_TYPE == 1) {
                        // The retry runs only while district_id is not "0", and it sets
                        // district_id to "0", so a second empty first page does not trigger
                        // another retry. This response still goes on to finish with its empty
                        // list. The retry's page-0 response then clears and refills that list.
                        if (mIsFirst && (shopModel.getProduct_info() == null || shopModel.getProduct_info().size() == 0) && !"0".equals(district_id)) {
                            district_id = "0";
                            ToastUtils.showShortToast(context, R.string.yuehui_city_none);
                            menuItemChange(getResources().getString(R.string.yuehui_item3), mCityStv, mHeaderCityStv);
                            getHotShopData(mIndex);
                        }
                    }
                }
                if (shopModel.getProduct_info() != null) {
                    mProductShopList.addAll(shopModel.getProduct_info());
                }
                // A pushed block is added only when the flag is not "0" and the pushed list is
                // non-empty. A bare ProductInfo carrying just the push flag and text goes in
                // first, ahead of the pushed items, to act as their header row.
                if(!"0".equals(shopModel.getIs_push_product())){
                    if(shopModel.getPush_product_info()!=null&&shopModel.getPush_product_info().size()>0){
                        ProductInfo productInfo = new ProductInfo();
                        productInfo.setIs_push_product(shopModel.getIs_push_product());
                        productInfo.setIs_push_text(shopModel.getIs_push_text());
                        mProductShopList.add(productInfo);
                        mProductShopList.addAll(shopModel.getPush_product_info());
                    }
                }
                genViewPagerImgs(shopModel.banner);
                mShopAdapter.notifyDataSetChanged();
                // onLoadDataComplete reads mListSize to choose the padding, so it must be set
                // before that call.
                mListSize = mProductShopList.size();
                onLoadDataComplete();
            } else {
                // The retry sends the page that failed. If there is no response to read it from,
                // mIndex is used.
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
     * The request is built from the current filter fields, with numeric ids turned into strings by
     * concatenation. Every response arrives at the shared mListener.
     */
    public void getHotShopData(final int index) {
        HanguoShopRequest request = new HanguoShopRequest(mUid, "" + district_id, index, "" + menu1_id, "" + menu2_id, "" + item_id, mServiceString, mDiscountString, mMinprice, mMaxprice, mGroupString, mBrandString, "" + sort, mListener);
        sendRequest(request);
    }


    /**
     * A new listener is made per call so that it captures its page index.
     */
    private HttpResponse.Listener<CalendarDocHosModel> getListener(final int index) {
        return new HttpResponse.Listener<CalendarDocHosModel>() {
            @Override
            public void onResponse(HttpResponse<CalendarDocHosModel> response) {
                onLoadingSucc(mPublicListview);
                if (null != response && response.isSuccess()) {
                    // mIndex changes only on success. After a failed page, onLoad therefore asks
                    // for the same next page again.
                    mIndex = index;
                    CalendarDocHosModel mCalendarInfoModel = response.result;
                    has_more = mCalendarInfoModel.getHas_more();
                    if (mIndex == 0) {
                        mListHos.clear();
                    }
                    mListHos.addAll(mCalendarInfoModel.getHosList());
                    hosAdapter.notifyDataSetChanged();
                    genViewPagerImgs(mCalendarInfoModel.banner);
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
     * 获取医院列表数据
     */
    public void getHospitalData(final int index) {
        // Unlike the product request, this one sends no discount string and no sort value.
        HanguoHospitalRequest request = new HanguoHospitalRequest(mUid, "" + district_id, index, "" + menu1_id, "" + menu2_id, "" + item_id, mServiceString, mMinprice, mMaxprice, mGroupString, mBrandString,getListener(index));
        sendRequest(request);
    }

    /**
     * 案例列表数据
     */
    private void getCaseData(final int index) {
        // Case requests are filtered by filter_1 and filter_2 rather than by district or menu ids.
        HanguoCaseRequest request = new HanguoCaseRequest(mUid, index, filter_1, filter_2,"", new HttpResponse.Listener<MainPageModel>() {
            @Override
            public void onResponse(HttpResponse<MainPageModel> response) {
                onLoadingSucc(mPublicListview);
                if (null != response && response.isSuccess()) {
                    mIndex = index;
                    model = response.result;
                    // If the result is null, the lists are left untouched and onLoadDataComplete
                    // is not called. The loading state has already been cleared above.
                    if (null != model) {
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
        });
        sendRequest(request);
    }
    @Override
    protected int getContentID() {
        return R.id.app_mian_ui_public_content;
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // The layout is inflated without a parent, and the view is kept in mView for the parent
        // fragment's use.
        mView = paramLayoutInflater.inflate(R.layout.fragment_hanguo_public, null);
        return mView;
    }


    @Override
    public void onListRefresh() {
        // Resetting to page 0 makes whichever listener answers clear its list before refilling it.
        mIndex = 0;
        request(mIndex);
    }



    @Override
    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
        // Later toasts and requests use this context.
        context = getActivity();
        if (getArguments() != null) {
            mFronAction = getArguments().getString("from_action");
        }
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        type = 4;
        initView();

        initLisener();
        onLoading(R.color.transprent);
        mReqGongYn = "2";
        // mReqGongYn is assigned just before this call.
        getFilterData();
        initDiaryFilter();
    }

    @Override
    public void initView() {
        super.initView();
    }


    /**
     * An empty or unrecognised tag sends no request, so the list keeps its current contents.
     */
    public void request(int index) {
        if (!TextUtils.isEmpty(mFreagmentTag)) {
            if ("product".equals(mFreagmentTag)) {//商品
                getHotShopData(index);
            } else if ("hospital".equals(mFreagmentTag)) {
                getHospitalData(index);
            } else if ("group".equals(mFreagmentTag)) {//案例
                getCaseData(index);
            } else if ("post".equals(mFreagmentTag)) {
                getCaseInformationData(index);
            }
        }
    }


    /**
     * 资讯列表数据
     */
    private void getCaseInformationData(final int index) {
        // District and filter values are passed as they stand. The menu and item ids are turned
        // into strings.
        sendRequest(new HanguoInformationRequest(mUid, district_id, index, menu1_id + "", menu2_id + "", item_id + "", mServiceString, mMinprice, mMaxprice, mGroupString, mBrandString, new HttpResponse.Listener<DiscoverModel>() {
            @Override
            public void onResponse(HttpResponse<DiscoverModel> response) {
                onLoadingSucc(mPublicListview);
                if (null != response && response.isSuccess()) {
                    DiscoverModel discoverModel = response.result;
                    mIndex = index;
                    // hasMore arrives as a string. Anything that is not an integer makes parseInt
                    // throw inside this callback.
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

    public void autoFresh() {
        // Scrolling to the top first keeps the list in view while the refresh layout starts its
        // automatic refresh.
        if (mPublicListview != null) {
            mPublicListview.setSelection(0);
        }
        if (null != mRefreshLayout) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onLoad() {
        // Only the value 1 allows paging. For example, after page 0 succeeds, mIndex is 0 and this
        // requests page 1.
        if(has_more==1){
            request(mIndex+1);
        }
    }


    @Override
    public void onLoadDataComplete() {
        // An empty list gets no padding. A short list gets padding computed from the display
        // height and its item count. For example, with 3 products calculateOffset gets count 3,
        // but with 4 or more products the padding is 0. Case and post lists switch at 2 items and
        // use calculateWidthForIndex. A tag outside the four keeps the previous emptyHeight.
        if(mListSize > 0){
            if ("product".equals(mFreagmentTag)) {
                if(mProductShopList.size()>=4){
                    emptyHeight=0;
                }else{
                    emptyHeight=MedicalBeantyProjectLogicUtils.calculateOffset(mActivity, SystemUtils.getDisplayHeight(mActivity), mProductShopList.size());
                }
            }else if ("hospital".equals(mFreagmentTag)) {
                if(mListHos.size()>=4){
                    emptyHeight=0;
                }else{
                    emptyHeight=MedicalBeantyProjectLogicUtils.calculateOffset(mActivity, SystemUtils.getDisplayHeight(mActivity), mListHos.size());
                }
            }else if("group".equals(mFreagmentTag)){
                if(mCaseList.size()>=2){
                    emptyHeight=0;
                }else{
                    emptyHeight=MedicalBeantyProjectLogicUtils.calculateWidthForIndex(mActivity, SystemUtils.getDisplayHeight(mActivity), mCaseList.size());
                }
            }else if("post".equals(mFreagmentTag)){
                if(dataList.size()>=2){
                    emptyHeight=0;
                }else{
                    emptyHeight=MedicalBeantyProjectLogicUtils.calculateWidthForIndex(mActivity, SystemUtils.getDisplayHeight(mActivity), dataList.size());
                }
            }
        }else{
            emptyHeight=0;
        }

        // The footer is added after every completed load, using the emptyHeight just computed.
        addFooterView();
    }

}
