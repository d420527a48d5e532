/*
 * Shows the new-posts list of one discussion topic as a two-column staggered grid, paged through
 * TopicNewPresenter. onAttach reads the ids from the arguments, onCreateView wraps the list in
 * LoadSir, and initView fetches the presenter and installs the layout manager. onRequestData,
 * onRefresh and onLoadMore set the page counter mIndex and ask the presenter for that page.
 * Results return through notifyView, which rebuilds the grid on page 0 and appends on any other
 * page, and through notifyHeadView and showEmpty. The host must be a DiscoverTopicActivity,
 * because results are forwarded to it by cast.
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
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BasePageFragment;
import com.fenberex.common.state_page.EmptyCallbackNoButton;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.discover.topic.TopicNewContract;
import com.selvarix.soyoungapp.ui.discover.topic.model.DiscoverTopicBaseBean;
import com.selvarix.soyoungapp.ui.discover.topic.presenter.TopicNewPresenter;
import com.selvarix.soyoungapp.ui.discover.topic.view.adapter.DiscoverTopicListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 发现 - 话题 - 新帖列表
 */

@CreatePresenter(TopicNewPresenter.class)
public class TopicNewFragment extends BasePageFragment implements TopicNewContract.TopicNewView {

    private TopicNewPresenter mMvpPresenter;
    private DiscoverTopicListAdapter mDiscoverTopicListAdapter;
    private String mThemeId;
    /**
     * Post id from the arguments. requestData sends it with the first request only and then clears
     * it.
     */
    private String mPostId;
    private String mType;
    private RecyclerView mRecyclerView;
    DelegateAdapter delegateAdapter;
    VirtualLayoutManager layoutManager;

    /**
     * Page number last requested; 0 means a refresh. notifyView reads it when a response arrives
     * to choose between rebuilding and appending.
     */
    private int mIndex;
    private int mHasMore;

    /**
     * Called from onAttach. The arguments come from newInstance, and a key that was never put
     * leaves its field null.
     */
    private void getIntentData() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            mThemeId = arguments.getString("themeId");
            mPostId = arguments.getString("postId");
            mType = arguments.getString("type");
        }
    }

    /**
     * Lets LoadSir swap the list for loading, failure, empty, timeout and no-network pages,
     * starting on the loading page. mRecyclerView must be set first. Tapping a state page calls
     * the inherited onRefreshData.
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
     * Putting the ids in the arguments bundle keeps them across fragment re-creation, so
     * getIntentData can read them back.
     */
    public static TopicNewFragment newInstance(String themeId, String postId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("themeId", themeId);
        bundle.putString("postId", postId);
        bundle.putString("type", type);
        TopicNewFragment fragment = new TopicNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * mPostId is nulled after the call, so any later refresh or load-more sends null in place of
     * the post id.
     */
    private void requestData(int index) {
        mMvpPresenter.getListData(mThemeId, mPostId, mType, index);
        mPostId = null;
    }


    public int getHasMore() {
        return mHasMore;
    }

    @Override
    public void showEmpty() {
        // mBaseLoadService exists only after onCreateView has run initCallback, hence the null
        // check.
        if (null != mBaseLoadService)
            mBaseLoadService.showCallback(EmptyCallbackNoButton.class);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_topic_new;
    }

    @Override
    protected void initView() {
        super.initView();
        mMvpPresenter = (TopicNewPresenter) getMvpPresenter();
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        //创建VirtualLayoutManager对象
        layoutManager = new VirtualLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 scrapped views of view type 1 in the pool set just above.
        viewPool.setMaxRecycledViews(1, 10);
    }

    @Override
    public void notifyHeadView(DiscoverTopicBaseBean data) {

        // Skipped while detached. Otherwise the head data goes to the host, and the cast throws if
        // the host is not a DiscoverTopicActivity.
        if(getActivity()!= null){
            ((DiscoverTopicActivity)getActivity()).initHeadView(data);
        }
    }

    @Override
    public void notifyView(List<DiscoverMainModel.ResponseDataBean.DataBean> data, int hasMore, boolean firstLoad) {

        // The flag is stored and forwarded before the null check, so the refresh layout is updated
        // even when data is null.
        mHasMore = hasMore;
        if (getActivity() != null) {
            ((DiscoverTopicActivity) getActivity()).notifyRefreshLayout(hasMore, firstLoad);
        }
        if (data != null) {
            // Page 0 discards the old grid: a new helper, adapter and DelegateAdapter are set on
            // the RecyclerView, so refreshed data never mixes with earlier pages.
            if (mIndex == 0) {
                // A single-item result builds the same grid as the else branch. The only
                // difference is that onClear is called on the helper with the layout manager
                // before the DelegateAdapter is created and again after the data is set.
                if(data.size()==1){
                    MStaggeredLayoutHelper linearLayoutHelper = new MStaggeredLayoutHelper(2);
                    linearLayoutHelper.setBgColor(ResUtils.getColor(R.color.color_f3f7f7));
                    // Gaps between cells are 10dp converted to pixels; the outer padding on all
                    // four sides comes from the d_15 dimension.
                    int margin = SystemUtils.dip2px(mActivity, 10);
                    int padding = mActivity.getResources().getDimensionPixelOffset(R.dimen.d_15);
                    linearLayoutHelper.setPadding(padding, padding, padding, padding);
                    linearLayoutHelper.setHGap(margin);
                    linearLayoutHelper.setVGap(margin);
                    mDiscoverTopicListAdapter = new DiscoverTopicListAdapter(getContext(), linearLayoutHelper);

                    List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
                    adapterList.add(mDiscoverTopicListAdapter);
                    linearLayoutHelper.onClear(layoutManager);
                    delegateAdapter = new DelegateAdapter(layoutManager, false);
                    delegateAdapter.setAdapters(adapterList);
                    mRecyclerView.setAdapter(delegateAdapter);

                    mDiscoverTopicListAdapter.setData(data);
                    mDiscoverTopicListAdapter.notifyDataSetChanged();
                    linearLayoutHelper.onClear(layoutManager);
                }else {
                    MStaggeredLayoutHelper linearLayoutHelper = new MStaggeredLayoutHelper(2);
                    linearLayoutHelper.setBgColor(ResUtils.getColor(R.color.color_f3f7f7));
                    int margin = SystemUtils.dip2px(mActivity, 10);
                    int padding = mActivity.getResources().getDimensionPixelOffset(R.dimen.d_15);
                    linearLayoutHelper.setPadding(padding, padding, padding, padding);
                    linearLayoutHelper.setHGap(margin);
                    linearLayoutHelper.setVGap(margin);
                    mDiscoverTopicListAdapter = new DiscoverTopicListAdapter(getContext(), linearLayoutHelper);

                    List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
                    adapterList.add(mDiscoverTopicListAdapter);
                    delegateAdapter = new DelegateAdapter(layoutManager, false);
                    delegateAdapter.setAdapters(adapterList);
                    mRecyclerView.setAdapter(delegateAdapter);

                    mDiscoverTopicListAdapter.setData(data);
                    mDiscoverTopicListAdapter.notifyDataSetChanged();
                }

            } else {
                // Later pages are appended to the current adapter. If no page 0 has been shown yet
                // the adapter is null and the page is dropped.
                if(data!=null && mDiscoverTopicListAdapter!=null){
                    mDiscoverTopicListAdapter.addData(data);
                }
            }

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
     * The page is advanced before the request, so notifyView sees a nonzero mIndex and appends.
     * For example, a refresh followed by two load-mores requests pages 0, 1 and 2.
     */
    public void onLoadMore() {
        mIndex++;
        requestData(mIndex);
    }

    public void onRefresh() {
        mIndex = 0;
        requestData(mIndex);
    }

    /**
     * Override of the base-class hook; it always restarts from page 0 through onRefresh.
     */
    @Override
    public void onRequestData() {
        onRefresh();
    }


}
