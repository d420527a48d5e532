/*
 * Loads one of four paged lists into a shared list screen: products from shops, hospitals, case
 * diaries or posts, chosen by the mFreagmentTag string in request. Every load takes a page index
 * and ends in a listener that either replaces the list (page 0) or appends to it, updates
 * has_more, the banner and mListSize, then calls onLoadDataComplete to size the footer padding.
 * onListRefresh starts again at page 0, and onLoad asks for mIndex + 1 only while has_more is 1. A
 * failed load shows a footer whose reload retries the same page. All loaders share mIndex,
 * has_more, mListSize and the filter fields such as district_id.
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

public class StateHanguoSonFragment extends AppMainUIPublicDoctorsFragment {
    public static StateHanguoSonFragment getInstance() {
        return new StateHanguoSonFragment();
    }

    /**
     * The bundle becomes the fragment's arguments, which onAttach reads for the "from_action"
     * value.
     */
    public static StateHanguoSonFragment getInstance(Bundle bundle) {
        StateHanguoSonFragment fragment  = new StateHanguoSonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When there are no arguments, mFronAction keeps whatever value it already held.
        context = getActivity();
        if(getArguments() != null){
            mFronAction=getArguments().getString("from_action");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_state_hospital, null);
        return mView;
    }

    /**
     * This one listener serves every shop request, so the page number is read back from the
     * request that answered rather than captured per call.
     */
    private HttpResponse.Listener<ShopModel> mListener = new HttpResponse.Listener<ShopModel>() {
        @Override
        public void onResponse(HttpResponse<ShopModel> response) {
            onLoadingSucc(mPublicListview);
            if (response != null && response.isSuccess()) {

                ShopModel data = response.data;
                has_more = data.getHas_more();
                if (!TextUtils.isEmpty(data.getCur_district_id()))
                    district_id = data.getCur_district_id();


                if (response.request instanceof HanguoShopRequest)
                    mIndex = ((HanguoShopRequest) response.request).index;

                if (mIndex == 0) {
                    // Page 0 replaces the product list, and any later page is added to the end of
                    // it.
                    mProductShopList.clear();

                    // nothing found in the chosen city on first load: fall back to all cities
                    if (FLITER_TYPE == 1) {
                        // The fallback needs all of these at once: the first load, no products at
                        // all, and a district other than "0". For example, district "12" with an
                        // empty product list becomes district "0", the menu label is reset and
                        // page 0 is requested again.
                        if (mIsFirst && (data.getProduct_info() == null || data.getProduct_info().size() == 0) && !"0".equals(district_id)) {
                            district_id = "0";
                            ToastUtils.showShortToast(context, R.string.yuehui_city_none);
                            menuItemChange(getResources().getString(R.string.yuehui_item3), mCityStv, mHeaderCityStv);
                            getHotShopData(mIndex);
                        }
                    }
                }
                if (data.getProduct_info() != null)
                    mProductShopList.addAll(data.getProduct_info());
                // When pushed products exist, a bare ProductInfo carrying only the push flag and
                // text goes in first. The list then holds the regular products, that entry and the
                // pushed items, in that order.
                if (!"0".equals(data.getIs_push_product()) && data.getPush_product_info() != null && data.getPush_product_info().size() > 0) {
                    ProductInfo info = new ProductInfo();
                    info.setIs_push_product(data.getIs_push_product());
                    info.setIs_push_text(data.getIs_push_text());
                    mProductShopList.add(info);
                    mProductShopList.addAll(data.getPush_product_info());
                }
                genViewPagerImgs(data.banner);
                mShopAdapter.notifyDataSetChanged();
                mListSize = mProductShopList.size();
                onLoadDataComplete();
            } else {
                // The failed page comes from the request when it is a shop request, otherwise from
                // the current mIndex, so reload asks for the page that failed.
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
     * Joins the selected property values with commas, for example ["a","b","c"] gives "a,b,c". A
     * null or empty list sends "". The numeric filter ids are turned into strings by
     * concatenation.
     */
    public void getHotShopData(int index) {

        StringBuffer buffer=new StringBuffer();
        if(filterMode1!=null&&filterMode1.propertyNewList!=null&&filterMode1.propertyNewList.size()>0){
            for (int i = 0; i < filterMode1.propertyNewList.size(); i++) {
                if(i!=0){
                    buffer.append(",");
                }
                buffer.append(filterMode1.propertyNewList.get(i));
            }
        }
        HanguoShopRequest shopRequest = new HanguoShopRequest(mUid, district_id + "", index, menu1_id + "", menu2_id + "", item_id + "", mServiceString, mDiscountString, mMinprice, mMaxprice, mGroupString, mBrandString, "" + sort, buffer.toString(), mDist, mCircleId,mAllId, mListener);
        sendRequest(shopRequest);

    }
    /**
     * The index is captured by its own listener from getListener, so each response and each retry
     * is tied to the page it asked for.
     */
    public void getHospitalData(int index) {
        HanguoHospitalRequest hospitalRequest = new HanguoHospitalRequest(mUid, district_id + "", index, menu1_id + "", menu2_id + "", item_id + "", mServiceString, mMinprice, mMaxprice, mGroupString, mBrandString, getListener(index));
        sendRequest(hospitalRequest);

    }

    private HttpResponse.Listener<CalendarDocHosModel> getListener(final int index) {
        return new HttpResponse.Listener<CalendarDocHosModel>() {

            @Override
            public void onResponse(HttpResponse<CalendarDocHosModel> response) {
                onLoadingSucc(mPublicListview);
                if (response != null && response.isSuccess()) {
                    // mIndex moves only on success, so onReload after a failure asks again for the
                    // page that failed.
                    mIndex = index;
                    CalendarDocHosModel data = response.data;
                    has_more = data.getHas_more();
                    if (mIndex == 0) {
                        mListHos.clear();
                    }
                    mListHos.addAll(data.getHosList());
                    hosAdapter.notifyDataSetChanged();

                    genViewPagerImgs(data.banner);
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
     * Case diaries are filtered by filter_1 and filter_2 only. No district or price filters are
     * sent.
     */
    private void getCaseData(final int _index) {
        HanguoCaseRequest hanguoCaseRequest = new HanguoCaseRequest(mUid, _index, filter_1, filter_2, "", new HttpResponse.Listener<MainPageModel>() {
            @Override
            public void onResponse(HttpResponse<MainPageModel> response) {
                onLoadingSucc(mPublicListview);
                if (response != null && response.isSuccess()) {
                    mIndex = _index;
                    model = response.data;
                    // If the response has no body, the list, adapter and footer are left as they
                    // were.
                    if (model != null) {

                        has_more = model.getHas_more();
                        // Page 0 replaces the diary list, and later pages are added to the end.
                        if (_index == 0)
                            mCaseList.clear();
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
        sendRequest(hanguoCaseRequest);

    }

    /**
     * Posts use the same district, menu, price, group and brand filters as hospitals.
     */
    private void getCaseInformationData(final int _index) {
        HanguoInformationRequest hanguoInformationRequest = new HanguoInformationRequest(mUid, district_id, _index, menu1_id + "", menu2_id + "", item_id + "", mServiceString, mMinprice, mMaxprice, mGroupString, mBrandString, new HttpResponse.Listener<DiscoverModel>() {

            @Override
            public void onResponse(HttpResponse<DiscoverModel> response) {
                onLoadingSucc(mPublicListview);
                if (response != null && response.isSuccess()) {
                    DiscoverModel data = response.data;
                    mIndex = _index;
                    // hasMore comes as text and is parsed into the int flag that onLoad compares
                    // with 1.
                    has_more = Integer.parseInt(data.hasMore);

                    if (mIndex == 0) {
                        dataList.clear();
                    }
                    dataList.addAll(data.postList);

                    genViewPagerImgs(data.banner);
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
        sendRequest(hanguoInformationRequest);

    }

    /**
     * Scrolls the list back to the top and then starts the refresh layout's own refresh. Each view
     * is checked for null so this can be called before the views exist.
     */
    public void autoFresh() {
        if (mPublicListview != null) {
            mPublicListview.setSelection(0);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getContentID() {
        return R.id.app_mian_ui_public_content;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        type = 4;
        initView();
        mFilterLineView = mView.findViewById(R.id.filter_line);
        mFilterLineView.setVisibility(View.VISIBLE);
        initLisener();
        onLoading(R.color.transprent);
        mReqGongYn = "2";
        getFilterData();
        initDiaryFilter();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onLoad() {
        // Paging stops as soon as a response reports any has_more value other than 1.
        if (has_more == 1) {
            request(mIndex + 1);
        }
    }

    @Override
    public void onListRefresh() {
        // A refresh always starts again from page 0, so the chosen loader clears its list when the
        // answer arrives.
        mIndex = 0;
        request(mIndex);
    }

    public void request(int index) {
        // An empty or unknown tag sends no request, and no loading or failure state is changed.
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
        if (mListSize > 0) {
            if ("product".equals(mFreagmentTag)) {
                if(mProductShopList.size()>=4) {
                    emptyHeight = 0;
                }else {
                    emptyHeight = MedicalBeantyProjectLogicUtils.calculateOffset(mActivity, SystemUtils.getScreenWidth(mActivity), mProductShopList.size());
                }

            } else if ("hospital".equals(mFreagmentTag)) {
                if(mListHos.size()>=4) {
                    emptyHeight = 0;
                }else {
                    emptyHeight = MedicalBeantyProjectLogicUtils.calculateOffset(mActivity, SystemUtils.getScreenWidth(mActivity), mListHos.size());
                }

            } else if ("group".equals(mFreagmentTag)) {
                if(mCaseList.size()>=2) {
                    emptyHeight = 0;
                }else {
                    emptyHeight = MedicalBeantyProjectLogicUtils.calculateWidthForIndex(mActivity, SystemUtils.getScreenWidth(mActivity), mCaseList.size());
                }

            } else if ("post".equals(mFreagmentTag)) {
                if(dataList.size()>=2) {
                    emptyHeight = 0;
                }else {
                    emptyHeight = MedicalBeantyProjectLogicUtils.calculateWidthForIndex(mActivity, SystemUtils.getScreenWidth(mActivity),dataList.size());
                }

            }
        } else
            emptyHeight = 0;
        // The footer is added again after every load, successful or not, so it always follows the
        // emptyHeight just set.
        addFooterView();
    }


}
