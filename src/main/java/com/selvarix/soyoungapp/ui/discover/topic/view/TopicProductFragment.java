/*
 * Shows the product list of one discussion topic as a single-column vlayout list, paged through
 * TopicProductPresenter. onAttach reads the theme id and type from the arguments, onCreateView
 * wraps the list in LoadSir, and initView fetches the presenter. onRefresh and onLoadMore set
 * mIndex and request that page. Results arrive in notifyView, which builds the list on the first
 * response and replaces its contents on each later one. Results are also forwarded by cast to the
 * host, which must be a DiscoverTopicActivity.
 */
package com.selvarix.soyoungapp.ui.discover.topic.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BasePageFragment;
import com.fenberex.common.state_page.EmptyCallbackNoButton;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.component_data.entity.ProductInfo;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.topic.TopicProductContract;
import com.selvarix.soyoungapp.ui.discover.topic.presenter.TopicProductPresenter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemAllFeedAdapter;
import com.selvarix.soyoungapp.ui.main.model.ItemSecondFeedModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 发现 - 话题 - 产品列表
 */

@CreatePresenter(TopicProductPresenter.class)
public class TopicProductFragment extends BasePageFragment implements TopicProductContract.TopicProductView {

    private TopicProductPresenter mMvpPresenter;
    private VlayoutItemAllFeedAdapter mVlayoutItemAllFeedAdapter;
    private String mThemeId;
    private String mType;
    private RecyclerView mRecyclerView;

    /**
     * Page number sent with each request. notifyView never reads it: building versus replacing
     * depends only on whether the RecyclerView already has an adapter.
     */
    private int mIndex;
    private int mHasMore;
    /**
     * Model handed to the adapter on the first response. Later responses update its
     * productInfoList in place instead of building a new adapter.
     */
    private ItemSecondFeedModel mItemModel;

    private void getIntentData() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            mThemeId = arguments.getString("themeId");
            mType = arguments.getString("type");
        }
    }

    /**
     * Same LoadSir setup as the new-posts list: the loading page comes first, showEmpty switches
     * to the empty page, and a tap on a state page reloads through onRefreshData. mRecyclerView
     * must be set before this runs.
     */
    private void initCallback() {
        mBaseLoadService = new LoadSir.Builder().addCallback(new LoadFailCallback(R.layout.load_failed_scroll_view))
                .addCallback(new EmptyCallbackNoButton(R.drawable.empty_topic, R.string.no_content_text, R.color.transparent, R.layout.load_failed_scroll_view))
                .addCallback(new LoadingCallback(R.layout.loading_layout_include))
                .addCallback(new OverTimeCallback(R.layout.base_state_scroll_layout))
                .addCallback(new NoNetWorkCallback(R.layout.base_state_scroll_layout))
                .setDefaultCallback(LoadingCallback.class)//设置默认
                .build()
                .register(mRecyclerView, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }

    /**
     * Unlike the new-posts list there is no post id; only the theme id and type travel in the
     * arguments.
     */
    public static TopicProductFragment newInstance(String themeId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("themeId", themeId);
        bundle.putString("type", type);
        TopicProductFragment fragment = new TopicProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    private void requestData(int index) {
        mMvpPresenter.getListData(mThemeId, mType, index);
    }

    public int getHasMore() {
        return mHasMore;
    }

    @Override
    public void showEmpty() {
        if (null != mBaseLoadService)
            mBaseLoadService.showCallback(EmptyCallbackNoButton.class);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_topic_new;
    }

    /**
     * Only fetches the presenter and the list. The layout manager, pool and adapter are built
     * lazily in notifyView.
     */
    @Override
    protected void initView() {
        super.initView();
        mMvpPresenter = (TopicProductPresenter) getMvpPresenter();
        mRecyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void notifyView(List<ProductInfo> data, int hasMore, boolean firstLoad) {

        mHasMore = hasMore;
        if (getActivity() != null) {
            ((DiscoverTopicActivity) getActivity()).notifyRefreshLayout(hasMore, firstLoad);
        }
        // A fresh model is made for every response, but it is kept only when the adapter is first
        // built; otherwise it is discarded and mItemModel is updated instead.
        ItemSecondFeedModel model = new ItemSecondFeedModel();
        model.productInfoList = data;
        model.type = 1;
        RecyclerView.Adapter rvAdapter = mRecyclerView.getAdapter();
        // The layout manager, view pool and adapter are built only on the first response, detected
        // by the RecyclerView having no adapter yet. Later responses swap in the new list, reset
        // the count and redraw.
        if (rvAdapter == null) {
            //创建VirtualLayoutManager对象
            VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
            mRecyclerView.setLayoutManager(virtualLayoutManager);
            RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
            mRecyclerView.setRecycledViewPool(viewPool);
            viewPool.setMaxRecycledViews(1, 10);
            //新建LinearLayoutHelper
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            mVlayoutItemAllFeedAdapter = new VlayoutItemAllFeedAdapter(getContext(), model, linearLayoutHelper);
            mItemModel = model;
            //用对应的Adapter对象为LayoutHelper设置数据
            mVlayoutItemAllFeedAdapter.setCount(data.size());
            List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
            adapterList.add(mVlayoutItemAllFeedAdapter);
            DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
            delegateAdapter.setAdapters(adapterList);
            mRecyclerView.setAdapter(delegateAdapter);
        } else {
            // The shown list is replaced, not appended. A load-more response with 10 items after
            // 20 were shown leaves 10 items, so whatever list a response carries is exactly what
            // is displayed.
            mItemModel.productInfoList = data;
            mVlayoutItemAllFeedAdapter.setCount(data.size());
            //adapter加载
            mVlayoutItemAllFeedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getIntentData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class binds views only in onViewCreated; LoadSir needs the list now.
        mRecyclerView = view.findViewById(R.id.recyclerView);
        initCallback();
        return view;
    }

    /**
     * Increments the page before requesting. The page number goes only to the presenter.
     */
    public void onLoadMore() {
        mIndex++;
        requestData(mIndex);
    }

    public void onRefresh() {
        mIndex = 0;
        requestData(mIndex);
    }

    @Override
    public void onRequestData() {
        onRefresh();
    }


}
