/*
 * Shows the recommended topics of the topic square as a plain vertical list, paged through
 * TopicRecommendPresenter. The adapter is built once in initView. notifyView then replaces its
 * data on page 0 or appends later pages, based on mIndex as set by onRefresh and onLoadMore. Head
 * data and refresh-layout updates go to the host, which must be a TopicSquareActivity for the
 * casts to succeed.
 */
package com.selvarix.soyoungapp.ui.discover.topic.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BasePageFragment;
import com.fenberex.common.state_page.EmptyCallbackNoButton;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.topic.TopicRecommendContract;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicCollectItem;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicRecommendItem;
import com.selvarix.soyoungapp.ui.discover.topic.presenter.TopicRecommendPresenter;
import com.selvarix.soyoungapp.ui.discover.topic.view.adapter.TopicRecommendAdapter;

import java.util.List;

@CreatePresenter(TopicRecommendPresenter.class)
public class TopicRecommendFragment extends BasePageFragment implements TopicRecommendContract.TopicRecommendView {

    private TopicRecommendPresenter mMvpPresenter;
    private RecyclerView mRecyclerView;
    private TopicRecommendAdapter mTopicFollowAdapter;
    private int mHasMore;
    /**
     * Last page requested. 0 makes notifyView replace the list; any other value makes it append.
     */
    private int mIndex;

    /**
     * Same state pages as the other topic lists, except that the empty page uses the col_f3f7f7
     * colour. mRecyclerView must already be found when this runs.
     */
    private void initCallback() {
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(new LoadFailCallback(R.layout.load_failed_scroll_view))
                .addCallback(new EmptyCallbackNoButton(R.drawable.empty_topic, R.string.no_content_text, R.color.col_f3f7f7, R.layout.load_failed_scroll_view))
                .addCallback(new LoadingCallback(R.layout.loading_layout_include))
                .addCallback(new OverTimeCallback(R.layout.base_state_scroll_layout))
                .addCallback(new NoNetWorkCallback(R.layout.base_state_scroll_layout))
                .setDefaultCallback(LoadingCallback.class).build()
                .register(mRecyclerView, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }

    /**
     * getArguments will return this empty bundle; no keys are read from it.
     */
    public static TopicRecommendFragment newInstance() {
        Bundle bundle = new Bundle();
        TopicRecommendFragment fragment = new TopicRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the page number is sent; this list takes no topic id.
     */
    private void requestData(int index) {
        mMvpPresenter.getListData(index);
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
        return R.layout.fragment_topic_recommend;
    }

    /**
     * Unlike the product list, the layout manager and adapter are created here once, so notifyView
     * only feeds data into them.
     */
    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = findViewById(R.id.recyclerView);
        mMvpPresenter = (TopicRecommendPresenter) getMvpPresenter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTopicFollowAdapter = new TopicRecommendAdapter(getContext());
        mRecyclerView.setAdapter(mTopicFollowAdapter);
    }

    @Override
    public void notifyHeadView(List<TopicCollectItem> data) {
        // Skipped while detached; the head items go to the host activity.
        if (getActivity() != null) {
            ((TopicSquareActivity) getActivity()).initHeadView(data);
        }
    }

    @Override
    public void notifyView(List<TopicRecommendItem> data, int hasMore, boolean firstLoad) {
        mHasMore = hasMore;
        if (getActivity() != null) {
            ((TopicSquareActivity) getActivity()).notifyRefreshLayout(hasMore, firstLoad);
        }
        // On page 0 the whole data set is replaced, with null passed through to setNewData as is.
        // On later pages a null list is ignored.
        if (mIndex == 0) {
            mTopicFollowAdapter.setNewData(data);
        }else {
            if(data!=null)
                mTopicFollowAdapter.addData(data);
        }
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
     * Advances the page before requesting so the response appends. For example, a refresh followed
     * by two load-mores requests pages 0, 1 and 2.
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
     * Restarts from page 0 through onRefresh.
     */
    @Override
    public void onRequestData() {
        onRefresh();
    }


}
