/*
 * Shows one of four paged lists (products, doctors, group items or posts), chosen by
 * mFreagmentTag, and fills it page by page from network requests. A refresh sets mIndex to 0, and
 * request sends the query that matches the tag. Loading more asks for mIndex + 1, but only while
 * has_more is 1. On success, each response listener stores its page as mIndex, clears its list
 * when that page is 0, appends the rows, updates the adapter and banner, and then calls
 * onLoadDataComplete to size the footer spacer. On failure it shows a reload footer that retries
 * the same page, and PublicMuseunEvent posts trigger scrolling plus a refresh while the fragment
 * is registered on EventBus.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StateHospitalSonFragment extends AppMainUIPublicDoctorsFragment {

    /**
     * Takes no arguments; the fragment's setup happens in onActivityCreated rather than from a
     * Bundle.
     */
    public static StateHospitalSonFragment getInstance() {
        return new StateHospitalSonFragment();
    }

    /**
     * The null checks let this run before the list and refresh views have been assigned; in that
     * case it does nothing.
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration is paired with the unregister in onDestroyView; EventBus throws if the
        // same subscriber registers twice without unregistering.
        EventBus.getDefault().register(this);
        type = 3;
        initView();
        mFilterLineView = mView.findViewById(R.id.filter_line);
        mFilterLineView.setVisibility(View.VISIBLE);
        initLisener();
        onLoading(R.color.transprent);
        mReqGongYn = "1";
        getFilterData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent to inflate means the layout root's own layout params are not
        // resolved against any container.
        mView = inflater.inflate(R.layout.fragment_state_hospital, null);

        return mView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView stops any further event from reaching this
        // fragment once its views are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublicMuseunEvent event) {
        // onLoading runs for every event, before the type is checked, so it also runs for types
        // that return without refreshing.
        onLoading(R.color.transparent);
        // Type 1 uses listscrollToTop and type 2 jumps straight to the first row; both then reload
        // page 0, while any other type stops here.
        switch (event.type) {
            case 1:
                listscrollToTop();
                break;
            case 2:
                mPublicListview.setSelection(0);
                break;
            default:
                return;
        }
        onListRefresh();
    }

    /**
     * 刷新
     */
    @Override
    public void onListRefresh() {
        // Page 0 makes the matching response listener clear its list, so the refreshed data
        // replaces the old rows instead of being appended.
        mIndex = 0;
        request(mIndex);
    }

    @Override
    public void onLoad() {
        // has_more comes from the last successful response; while it is not 1, load-more sends
        // nothing.
        if (has_more == 1) {
            request(mIndex + 1);
        }
    }

    @Override
    protected int getContentID() {
        return R.id.app_mian_ui_public_content;
    }

    @Override
    public void onLoadDataComplete() {
        // mListSize holds the total row count across all loaded pages, not just the last page. For
        // products or doctors, 4 or more rows give a spacer of 0, and fewer rows take an offset
        // computed from the display height and the count; for example, 3 doctors call
        // calculateOffset(activity, displayHeight, 3). Group and post lists use a threshold of 2
        // and calculateWidthForIndex instead.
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
            // With no rows, the spacer is dropped and load-more is marked finished, so no further
            // pages are requested from the footer.
            emptyHeight = 0;
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        addFooterView();
    }


    public void request(int i) {
        // An empty tag, or a tag other than the four checked below, sends no request at all.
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

    public void getDocHospitalData(final int _index) {
        // The numeric ids are turned into strings by concatenating them with "". A new listener is
        // built for each call so that it captures _index and knows which page it answers.
        PublicMuseumDoctor request = new PublicMuseumDoctor(mUid, district_id + "", _index, menu1_id + "", menu2_id + "", item_id + "", mServiceString, mMinprice, mMaxprice, mGroupString, mBrandString, getListener(_index));
        sendRequest(request);
    }

    private HttpResponse.Listener<CalendarDocHosModel> getListener(final int _index) {
        return new HttpResponse.Listener<CalendarDocHosModel>() {
            @Override
            public void onResponse(HttpResponse<CalendarDocHosModel> response) {
                // This is called on failure as well as on success, before the result is checked.
                onLoadingSucc(mPublicListview);
                if (response != null && response.isSuccess()) {
                    // mIndex only advances on success. onLoad then asks for the page after the
                    // last one that loaded, and onReload asks for the page that failed again.
                    mIndex = _index;
                    CalendarDocHosModel docModel = response.result;
                    has_more = docModel.getHas_more();
                    if (mIndex == 0) {
                        // Only page 0 clears the list; later pages are appended after the existing
                        // rows.
                        mListDoc.clear();
                    }
                    mListDoc.addAll(docModel.getDocList());
                    docAdapter.notifyDataSetChanged();
                    genViewPagerImgs(docModel.banner);
                    mListSize = mListDoc.size();
                    onLoadDataComplete();
                } else {
                    onLoadFail(mPublicListview, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getDocHospitalData(_index);
                        }
                    });
                }
            }
        };
    }

    /**
     * 热密商品接口请求
     */
    public void getHotShopData(final int _index) {

        // Joins propertyNewList with commas, so ["a","b","c"] becomes "a,b,c"; a null or empty
        // list gives "".
        StringBuffer mPopertyBuffer = new StringBuffer();

        if (filterMode1 != null && filterMode1.propertyNewList != null && filterMode1.propertyNewList.size() > 0) {
            for (int i = 0; i < filterMode1.propertyNewList.size(); i++) {
                if (i != 0) {
                    mPopertyBuffer.append(",");
                }
                mPopertyBuffer.append(filterMode1.propertyNewList.get(i));
            }
        }
        // All product requests share one mListener, so the page number is read back from
        // response.request rather than captured here.
        PublicMuseumShopRequest cityRequest = new PublicMuseumShopRequest(mUid, district_id + "", _index, menu1_id + "", menu2_id + "", item_id + "", mServiceString, mDiscountString, mMinprice, mMaxprice, mGroupString, mBrandString, sort + "", mPopertyBuffer.toString(), mDist, mCircleId, mAllId, mListener);
        sendRequest(cityRequest);
    }

    /**
     * One listener serves every product page. Because it cannot capture the page, it reads the
     * index from the PublicMuseumShopRequest attached to the response.
     */
    private HttpResponse.Listener<ShopModel> mListener = new HttpResponse.Listener<ShopModel>() {
        @Override
        public void onResponse(HttpResponse<ShopModel> response) {
            onLoadingSucc(mPublicListview);
            if (response != null && response.isSuccess()) {
                ShopModel model = response.result;
                has_more = model.getHas_more();
                // A non-empty district id from the server replaces the current one, and later
                // requests in every list send it.
                if (!TextUtils.isEmpty(model.getCur_district_id())) {
                    district_id = model.getCur_district_id();
                }
                if (response.request instanceof PublicMuseumShopRequest) {
                    mIndex = ((PublicMuseumShopRequest) response.request).index;
                }
                if (mIndex == 0) {
                    mProductShopList.clear();
                        if (FLITER_TYPE == 1) {
                            // Fallback for page 0 when FLITER_TYPE is 1: if mIsFirst is set, no
                            // products came back and the district is not "0", the district becomes
                            // "0", a toast is shown, the city labels are updated and page 0 is
                            // requested again. Processing of this empty response still carries on
                            // below.
                            if (mIsFirst && (model.getProduct_info() == null || model.getProduct_info().size() == 0)&&!"0".equals(district_id)) {
                                district_id = "0";
                                ToastUtils.showShortToast(context,R.string.yuehui_city_none);
                                menuItemChange(getResources().getString(R.string.yuehui_item3), mCityStv, mHeaderCityStv);
                                getHotShopData(mIndex);
                            }
                    }
                }
                if (model.getProduct_info() != null) {
                    mProductShopList.addAll(model.getProduct_info());
                }
                // Any value other than "0" enables pushed products. A ProductInfo carrying only
                // the push flag and text is added ahead of them as a marker entry, so the marker
                // counts toward mListSize too.
                if (!"0".equals(model.getIs_push_product())) {
                    if (model.getPush_product_info() != null && model.getPush_product_info().size() > 0) {
                        ProductInfo productInfo = new ProductInfo();
                        productInfo.setIs_push_product(model.getIs_push_product());
                        productInfo.setIs_push_text(model.getIs_push_text());
                        mProductShopList.add(productInfo);
                        mProductShopList.addAll(model.getPush_product_info());
                    }
                }
                genViewPagerImgs(model.banner);
                mShopAdapter.notifyDataSetChanged();
                mListSize = mProductShopList.size();
                onLoadDataComplete();
            } else {
                // The retry page comes from the failed request when it is available; otherwise it
                // falls back to mIndex, the last page that loaded successfully.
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

    //团购
    private void getCaseData(final int _index) {
        // Unlike the other loaders, the result is stored in the shared model field rather than a
        // local variable.
        PublicMuseumCaseRequest cityRequest = new PublicMuseumCaseRequest(mUid, district_id + "", _index, menu1_id + "", menu2_id + "", item_id + "", mServiceString, mMinprice, mMaxprice, mGroupString, mBrandString, new HttpResponse.Listener<MainPageModel>() {
            @Override
            public void onResponse(HttpResponse<MainPageModel> response) {
                onLoadingSucc(mPublicListview);
                if (response != null && response.isSuccess()) {
                    mIndex = _index;
                    model = response.result;
                    // A null result stops here: the adapter is not refreshed and
                    // onLoadDataComplete is not called, so the footer keeps its previous state.
                    if (model != null) {
                        has_more = model.getHas_more();
                        if (0 == _index) {
                            mCaseList.clear();
                        }
                        // The group list threshold used in onLoadDataComplete is 2, so even a
                        // single loaded page of 2 items removes the spacer.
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
        sendRequest(cityRequest);
    }

    //贴文列表
    private void getCaseInformationData(final int _index) {
        PublicMuseumInformationRequest cityRequest = new PublicMuseumInformationRequest(mUid, district_id + "", _index, menu1_id + "", menu2_id + "", item_id + "", mServiceString, mMinprice, mMaxprice, mGroupString, mBrandString, new HttpResponse.Listener<DiscoverModel>() {
            @Override
            public void onResponse(HttpResponse<DiscoverModel> response) {
                onLoadingSucc(mPublicListview);
                if (response != null && response.isSuccess()) {
                    DiscoverModel discoverModel = response.result;
                    mIndex = _index;
                    // hasMore arrives as a string and is parsed here; a value that is not numeric
                    // makes Integer.parseInt throw NumberFormatException.
                    has_more = Integer.parseInt(discoverModel.hasMore);
                    if (0 == _index) {
                        dataList.clear();
                    }
                    // As in the other loaders, page 0 has already cleared dataList above, so a
                    // refresh replaces the old posts.
                    dataList.addAll(discoverModel.postList);
                    genViewPagerImgs(discoverModel.banner);
                    mZoneAdapter.notifyDataSetChanged();
                    mListSize = dataList.size();
                    onLoadDataComplete();
                } else {
                    // The retry reuses the captured _index, so it asks for the same page that just
                    // failed.
                    onLoadFail(mPublicListview, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getCaseInformationData(_index);
                        }
                    });
                }
            }
        });
        sendRequest(cityRequest);
    }
}
